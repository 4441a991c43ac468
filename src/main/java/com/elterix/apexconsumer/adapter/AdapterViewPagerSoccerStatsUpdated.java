/*
 * Builds the five swipeable cards that compare one recorded session with a middle figure
 * (community, or team benchmark when no community data is given) and a pro benchmark: total
 * distance, high speed running, HMLD, max speed and distance per minute. For each page,
 * instantiateItem inflates a fresh layout, binds the annotated view fields to it, fills the shared
 * header, then calls the one card method that matches the page index. Each card converts its three
 * figures into display units, writes them as text, and sets the bars and arc as percentages of the
 * pro figure. The info button on each page opens a tooltip screen keyed to the same index.
 */
package com.elterix.apexconsumer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.activity.ActivityToolTip;
import com.elterix.apexconsumer.model.Benchmark;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.enums.DistanceUnitsEnum;
import com.elterix.apexconsumer.model.enums.MetricEnum;
import com.elterix.apexconsumer.model.enums.SpeedUnitsEnum;
import com.elterix.apexconsumer.network.response.CommunitySeniorDataResponse;
import com.elterix.apexconsumer.util.DateUtils2;
import com.elterix.apexconsumer.util.UnitConverter2;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdapterViewPagerSoccerStatsUpdated extends PagerAdapter {

    /**
     * ButterKnife rebinds all of these fields on every instantiateItem call, so they point at the
     * most recently inflated page. The card methods must therefore run right after that bind and
     * before another page is created.
     */
    @BindView(R.id.iv_you) CircleImageView youImageView;
    @BindView(R.id.academy_imageview) CircleImageView academyImageView;
    @BindView(R.id.pro_player_imageview) CircleImageView proPlayerImage;

    @BindView(R.id.card_page_number) TextView tvaCardProgress;
    @BindView(R.id.pro_payer_name_textview) TextView tvProPlayerName;
    @BindView(R.id.tv_community_placeholder) TextView tvCommunityPlaceholder;
    @BindView(R.id.tv_user_name_position) TextView tvUserNamePosition;
    @BindView(R.id.statsOneTitle) TextView tvBottomTitleOne;
    @BindView(R.id.statsTwoTitle) TextView tvBottomTitleTwo;
    @BindView(R.id.statsThreeTitle) TextView tvBottomTitleThree;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.statsOneValue) TextView tvBottomValueOne;
    @BindView(R.id.statsTwoValue) TextView tvBottomValueTwo;
    @BindView(R.id.statsThreeValue) TextView tvBottomValueThree;
    @BindView(R.id.tv_you_value) TextView tvYouValue;
    @BindView(R.id.tv_community_value) TextView tvCommunityValue;
    @BindView(R.id.tv_pro_value) TextView tvProValue;
    @BindView(R.id.tva_card_arch_progress) TextView tvaArchProgress;

    @BindView(R.id.arc_progress_card) ArcProgress archProgress;

    @BindView(R.id.split_progress_you) ContentLoadingProgressBar youBarValue;
    @BindView(R.id.split_progress_community) ContentLoadingProgressBar communityBarValue;
    @BindView(R.id.split_progress_pro) ContentLoadingProgressBar proBarValue;
    @BindView(R.id.llBtnInfo) LinearLayout llBtnInfo;

    private Context context;
    /**
     * teamBenchmark feeds the middle column only when communityData is null. proBenchmark is the
     * reference that every bar is measured against, and it is also the figure that is drawn at
     * 100.
     */
    private Benchmark teamBenchmark, proBenchmark;
    private Session session;

    private DistanceUnitsEnum distanceUnit;
    private SpeedUnitsEnum speedUnit;
    /**
     * When this is non-null, its figures replace teamBenchmark for the middle column on all five
     * cards.
     */
    private CommunitySeniorDataResponse communityData;
    /**
     * Only selects the middle column's label. It is unboxed in bindPlayerInfo, so passing null to
     * the constructor would throw there.
     */
    private Boolean academy = false;

    /**
     * Only stores the references and checks nothing, so a null session, benchmark or unit shows up
     * later, when a page is built or its info button is tapped.
     */
    public AdapterViewPagerSoccerStatsUpdated(Context aContext, Benchmark teamBenchmark, Benchmark proBenchmark, Session aSession, DistanceUnitsEnum distanceUnitsEnum, SpeedUnitsEnum speedUnitsEnum, CommunitySeniorDataResponse communityData, Boolean academy) {

        context = aContext;
        this.teamBenchmark = teamBenchmark;
        this.proBenchmark = proBenchmark;
        session = aSession;
        distanceUnit = distanceUnitsEnum;
        speedUnit = speedUnitsEnum;
        this.communityData = communityData;
        this.academy = academy;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because the adapter adds the view to the pager itself further
        // down. Attaching it here as well would add it twice.
        ViewGroup layoutView = (ViewGroup) inflater.inflate(R.layout.cell_analysis_soccer, container, false);
        // Binding must happen before bindPlayerInfo and the card methods, because they write into
        // the fields bound here.
        ButterKnife.bind(this,layoutView);
        bindPlayerInfo();


        if (position == 0){
            // Benchmark distances are per-minute rates, so the session length is turned into whole
            // minutes to scale them up. For example, 5430 seconds gives 90.5, which rounds to 91
            // minutes.
            bindTotalDistanceCard((int)Math.round(session.getSessionTotalDuration()/60.0));
        }else if (position == 1){
            bindHighSpeedRunningCard((int)Math.round(session.getSessionTotalDuration()/60.0));
        }else if (position == 2){
            bindHmldCard((int)Math.round(session.getSessionTotalDuration()/60.0));
        }else if (position == 3){
            // Max speed and distance per minute are compared as peak and rate values, so they need
            // no minute count.
            bindMaxSpeedCard();
        }else if (position == 4){
            bindDistancePerMinCard();
        }


        // The lambda captures this page's index, so the tooltip it opens matches the card that was
        // tapped.
        llBtnInfo.setOnClickListener(view -> {
                    onInfoClicked(position,view);
            });

        // The inflated view doubles as the page key: isViewFromObject compares it by identity and
        // destroyItem removes it.
        container.addView(layoutView);
        return layoutView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // This must stay equal to the number of indexes handled by instantiateItem and
        // onInfoClicked (0 to 4). Any extra index would get a page with only the header filled in.
        return 5;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @SuppressLint("SetTextI18n")
    private void bindPlayerInfo(){

        // All three avatar images stay hidden on every card, so the columns show only their text
        // labels.
        youImageView.setVisibility(View.GONE);
        academyImageView.setVisibility(View.GONE);
        proPlayerImage.setVisibility(View.GONE);

        if (academy) {
            tvCommunityPlaceholder.setText(context.getResources().getString(R.string.academy));
        } else {
            tvCommunityPlaceholder.setText(context.getResources().getString(R.string.community));
        }

        tvProPlayerName.setText(context.getResources().getString(R.string.pro));

        String position;
        // Matching is exact and case-sensitive, and several full names share one label, for
        // example "Inside Centre" and "Outside Centre" both become "Centre". A null position would
        // throw a NullPointerException at the switch.
        String sessionPosition = session.getSessionFieldPosition();
        switch (sessionPosition) {
            case "Hooker":
                position = "Hooker";
                break;
            case "Fly Half":
                position = "Fly Half";
                break;
            case "Right Second Row":
                position = "Second Row";
                break;
            case "Left Defender":
                position = "LD";
                break;
            case "Number 8":
                position = "No 8";
                break;
            case "Right Full Back":
                position = "RFB";
                break;
            case "Right Half Back":
                position = "RHB";
                break;
            case "Right Midfield":
                position = "LM";
                break;
            case "Midfield":
                position = "MF";
                break;
            case "Right Centre Back":
                position = "CB";
                break;
            case "Blindside Flanker":
                position = "Flanker";
                break;
            case "Scrum Half":
                position = "Scrum Half";
                break;
            case "Left Fullback":
                position = "LB";
                break;
            case "Left Forward":
                position = "LF";
                break;
            case "Left Centre Back":
                position = "CB";
                break;
            case "Right Striker":
                position = "CF";
                break;
            case "Left Half Forward":
                position = "LHF";
                break;
            case "Right Centre Midfield":
                position = "CM";
                break;
            case "Left Wing":
                position = "Left Wing";
                break;
            case "Left Full Forward":
                position = "LCF";
                break;
            case "Left Winger":
                position = "LW";
                break;
            case "Centre Defender":
                position = "CD";
                break;
            case "Loosehead Prop":
                position = "Prop";
                break;
            case "Left Midfield":
                position = "LM";
                break;
            case "Full Back":
                position = "Full Back";
                break;
            case "Right Forward":
                position = "RF";
                break;
            case "Centre Half Forward":
                position = "CHF";
                break;
            case "Right Wing":
                position = "Right Wing";
                break;
            case "Right Defender":
                position = "RD";
                break;
            case "Tighthead Prop":
                position = "Prop";
                break;
            case "Openside Flanker":
                position = "Flanker";
                break;
            case "Centre Full Forward":
                position = "FF";
                break;
            case "Outside Centre":
                position = "Centre";
                break;
            case "Left Full Back":
                position = "LFB";
                break;
            case "Left Half Back":
                position = "LHB";
                break;
            case "Right Fullback":
                position = "RB";
                break;
            case "Right Winger":
                position = "RW";
                break;
            case "Centre Full Back":
                position = "CFB";
                break;
            case "Inside Centre":
                position = "Centre";
                break;
            case "Centre Half Back":
                position = "CHB";
                break;
            case "Right Half Forward":
                position = "RHF";
                break;
            case "Left Centre Midfield":
                position = "CM";
                break;
            case "Right Full Forward":
                position = "RCF";
                break;
            case "Centre Midfield":
                position = "CM";
                break;
            case "Left Striker":
                position = "CF";
                break;
            case "Left Second Row":
                position = "Second Row";
                break;
            case "Centre Forward":
                position = "CF";
                break;
            // Any name not listed above, including an empty one, falls through to this label.
            default:
                position = "No Position";
                break;
        }

        // For example, "Left Centre Back" is shown as "YOU (CB)".
        tvUserNamePosition.setText("YOU" + " " + "(" + position + ")");
    }

    @SuppressLint("SetTextI18n")
    private void bindTotalDistanceCard(int minute){

        // The middle bottom stat is unused on this card. Only the distance-per-minute card makes
        // it visible.
        tvBottomTitleTwo.setVisibility(View.INVISIBLE);
        tvBottomValueTwo.setVisibility(View.INVISIBLE);


        tvaCardProgress.setText("1/5");
        double value1, value2, value3;

        tvTitle.setText("TOTAL DISTANCE");

        tvBottomTitleOne.setText("DURATION");
        // Duration is passed as seconds and formatted as hours, minutes and seconds.
        tvBottomValueOne.setText(DateUtils2.formatSecondsHms(session.getSessionTotalDuration()));

        tvBottomTitleThree.setText("CALORIES");
        tvBottomValueThree.setText(String.valueOf(Math.round(session.getSessionMetricData().getCalories())));


        DistanceUnitsEnum distanceUnitsEnum = this.distanceUnit;

        // With kilometres chosen, a raw total below 1000 switches the whole card to METERS. A raw
        // 850, for example, is then shown as a rounded whole number with " M", and the community
        // and pro figures use the same unit so all three can be compared.
        if (distanceUnitsEnum == DistanceUnitsEnum.KILOMETERS && session.getSessionTotalDistance() < 1000) {
            distanceUnitsEnum = DistanceUnitsEnum.METERS;
        }

        value1 = UnitConverter2.convertDistanceValue(session.getSessionTotalDistance(), distanceUnitsEnum);
        // Metres and yards are rounded to whole numbers. Other units are concatenated as the raw
        // double value.
        if(distanceUnitsEnum == DistanceUnitsEnum.METERS || distanceUnitsEnum == DistanceUnitsEnum.YARDS) {
            tvYouValue.setText(Math.round(value1) + getUnitSuffix(distanceUnitsEnum));
        } else {
           tvYouValue.setText(value1 + getUnitSuffix(distanceUnitsEnum));
        }


        if(communityData == null){
            // The per-minute benchmark for the session's position is multiplied by the rounded
            // minutes before conversion, so it becomes an expected total for a session of this
            // length.
            value2 = UnitConverter2.convertDistanceValue(teamBenchmark.getBenchMarkValueForPosition(session.getSessionPositionId(), MetricEnum.DISTANCE) * minute, distanceUnitsEnum);
        }else{
            value2 = UnitConverter2.convertDistanceValue(communityData.getBenchmarkDistance() * minute, distanceUnitsEnum);
        }
        if(distanceUnitsEnum == DistanceUnitsEnum.METERS || distanceUnitsEnum == DistanceUnitsEnum.YARDS) {
            tvCommunityValue.setText(Math.round(value2) + getUnitSuffix(distanceUnitsEnum));

        } else {
           tvCommunityValue.setText(value2 + getUnitSuffix(distanceUnitsEnum));
        }

        // The pro figure uses the same position, minutes and unit as the other two columns. Every
        // percentage below is relative to it.
        value3 = UnitConverter2.convertDistanceValue(proBenchmark.getBenchMarkValueForPosition(session.getSessionPositionId(), MetricEnum.DISTANCE) * minute, distanceUnitsEnum);
        if(distanceUnitsEnum == DistanceUnitsEnum.METERS || distanceUnitsEnum == DistanceUnitsEnum.YARDS) {
            tvProValue.setText(Math.round(value3) + getUnitSuffix(distanceUnitsEnum));

        } else {
            tvProValue.setText(value3 + getUnitSuffix(distanceUnitsEnum));
        }

        //Progress Bar Value
        youBarValue.setProgress(calculateProgress(value3, value1));

        // The arc and its label are capped at 100, while the "you" bar receives the uncapped
        // percentage. For example, you at 9000 against a pro 8000 gives 113, and the arc shows
        // 100%.
        if  (calculateProgress(value3, value1) > 100){
            archProgress.setProgress(100);
            tvaArchProgress.setText(100 + "%");
        } else {
            archProgress.setProgress(calculateProgress(value3, value1));
            tvaArchProgress.setText(calculateProgress(value3, value1) + "%");
        }

        // The middle bar is scaled against the pro figure, not against the user's value.
        communityBarValue.setProgress(calculateProgress(value3, value2));
        // The pro bar is always drawn full because it is the reference.
        proBarValue.setProgress(100);
    }

    @SuppressLint("SetTextI18n")
    private void bindHighSpeedRunningCard(int minute){

        tvBottomTitleTwo.setVisibility(View.INVISIBLE);
        tvBottomValueTwo.setVisibility(View.INVISIBLE);

        tvaCardProgress.setText("2/5");


        double value1, value2, value3;

        tvTitle.setText("HIGH SPEED RUNNING");

        tvBottomTitleOne.setText("STEP BALANCE");
        tvBottomValueOne.setText(session.getSessionMetricData().getStepBalanceLeft() + "/" +
                session.getSessionMetricData().getStepBalanceRight());

        tvBottomTitleThree.setText("DSL");
        tvBottomValueThree.setText(String.valueOf((int)session.getSessionMetricData().getDynamicStressLoad()));


        // This card is always shown in metres or yards: kilometres and metres map to METERS, and
        // every other unit maps to YARDS. The units are not switched to kilometres or miles here.
        DistanceUnitsEnum distanceUnitsEnum = distanceUnit == DistanceUnitsEnum.KILOMETERS || distanceUnit == DistanceUnitsEnum.METERS ? DistanceUnitsEnum.METERS : DistanceUnitsEnum.YARDS;

        // Unlike total distance, the user's high speed running value comes from the metric data,
        // not from the session totals.
        value1 = UnitConverter2.convertDistanceValue(session.getSessionMetricData().getHighSpeedRunning(), distanceUnitsEnum);

        if(distanceUnitsEnum == DistanceUnitsEnum.METERS || distanceUnitsEnum == DistanceUnitsEnum.YARDS) {
            tvYouValue.setText(Math.round(value1) + getUnitSuffix(distanceUnitsEnum));
        } else {
            tvYouValue.setText(value1 + getUnitSuffix(distanceUnitsEnum));
        }

        if(communityData == null){
            // As on the distance card, the per-minute benchmark is multiplied by the rounded
            // session minutes.
            value2 = UnitConverter2.convertDistanceValue(teamBenchmark.getBenchMarkValueForPosition(session.getSessionPositionId(), MetricEnum.HSR) * minute, distanceUnitsEnum);
        }else{
            value2 = UnitConverter2.convertDistanceValue(communityData.getBenchmarkHighSpeedRunning() * minute, distanceUnitsEnum);
        }
        if(distanceUnitsEnum == DistanceUnitsEnum.METERS || distanceUnitsEnum == DistanceUnitsEnum.YARDS) {
            tvCommunityValue.setText(Math.round(value2) + getUnitSuffix(distanceUnitsEnum));

        } else {
            tvCommunityValue.setText(value2 + getUnitSuffix(distanceUnitsEnum));
        }

        value3 = UnitConverter2.convertDistanceValue(proBenchmark.getBenchMarkValueForPosition(session.getSessionPositionId(), MetricEnum.HSR) * minute, distanceUnitsEnum);
        if(distanceUnitsEnum == DistanceUnitsEnum.METERS || distanceUnitsEnum == DistanceUnitsEnum.YARDS) {
            tvProValue.setText(Math.round(value3) + getUnitSuffix(distanceUnitsEnum));

        } else {
            tvProValue.setText(value3 + getUnitSuffix(distanceUnitsEnum));
        }


        //Progress Bar Value
        youBarValue.setProgress(calculateProgress(value3, value1));

        // The arc is capped at 100 in the same way as on the total distance card.
        if  (calculateProgress(value3, value1) > 100){
            archProgress.setProgress(100);
            tvaArchProgress.setText(100 + "%");
        } else {
            archProgress.setProgress(calculateProgress(value3, value1));
            tvaArchProgress.setText(calculateProgress(value3, value1) + "%");
        }

        communityBarValue.setProgress(calculateProgress(value3, value2));
        proBarValue.setProgress(100);
    }

    @SuppressLint("SetTextI18n")
    private void bindHmldCard(int minute){

        tvBottomTitleTwo.setVisibility(View.INVISIBLE);
        tvBottomValueTwo.setVisibility(View.INVISIBLE);

        tvaCardProgress.setText("3/5");


        double value1, value2, value3;

        tvTitle.setText("HMLD");

        tvBottomTitleOne.setText("ACCELS");
        tvBottomValueOne.setText(String.valueOf(session.getSessionMetricData().getAccelerations()));

        tvBottomTitleThree.setText("DECELS");
        tvBottomValueThree.setText(String.valueOf(session.getSessionMetricData().getDecelerations()));


        // This uses the same metres-or-yards choice as the high speed running card.
        DistanceUnitsEnum distanceUnitsEnum = distanceUnit == DistanceUnitsEnum.KILOMETERS || distanceUnit == DistanceUnitsEnum.METERS ? DistanceUnitsEnum.METERS : DistanceUnitsEnum.YARDS;

        // HMLD here is the session's high metabolic load distance, converted like the other
        // distances.
        value1 = UnitConverter2.convertDistanceValue(session.getSessionMetricData().getHighMetabolicLoadDistance(), distanceUnitsEnum);

        if(distanceUnitsEnum == DistanceUnitsEnum.METERS || distanceUnitsEnum == DistanceUnitsEnum.YARDS) {
            tvYouValue.setText(Math.round(value1) + getUnitSuffix(distanceUnitsEnum));

        } else {
            tvYouValue.setText(value1 + getUnitSuffix(distanceUnitsEnum));
        }

        if(communityData == null){
            // The per-minute HMLD benchmark is scaled by the rounded minutes so it can be compared
            // with the session total.
            value2 = UnitConverter2.convertDistanceValue(teamBenchmark.getBenchMarkValueForPosition(session.getSessionPositionId(), MetricEnum.HMLD) * minute, distanceUnitsEnum);
        }else{
            value2 = UnitConverter2.convertDistanceValue(communityData.getBenchmarkHMLD() * minute, distanceUnitsEnum);
        }
        if(distanceUnitsEnum == DistanceUnitsEnum.METERS || distanceUnitsEnum == DistanceUnitsEnum.YARDS) {
            tvCommunityValue.setText(Math.round(value2) + getUnitSuffix(distanceUnitsEnum));

        } else {
            tvCommunityValue.setText(value2 + getUnitSuffix(distanceUnitsEnum));
        }

        value3 = UnitConverter2.convertDistanceValue(proBenchmark.getBenchMarkValueForPosition(session.getSessionPositionId(), MetricEnum.HMLD) * minute, distanceUnitsEnum);
        if(distanceUnitsEnum == DistanceUnitsEnum.METERS || distanceUnitsEnum == DistanceUnitsEnum.YARDS) {
            tvProValue.setText(Math.round(value3) + getUnitSuffix(distanceUnitsEnum));

        } else {
            tvProValue.setText(value3 + getUnitSuffix(distanceUnitsEnum));
        }


        //Progress Bar Value
        youBarValue.setProgress(calculateProgress(value3, value1));

        // The arc is capped at 100, while the "you" bar keeps the raw percentage.
        if  (calculateProgress(value3, value1) > 100){
            archProgress.setProgress(100);
            tvaArchProgress.setText(100 + "%");
        } else {
            archProgress.setProgress(calculateProgress(value3, value1));
            tvaArchProgress.setText(calculateProgress(value3, value1) + "%");
        }

        communityBarValue.setProgress(calculateProgress(value3, value2));
        proBarValue.setProgress(100);
    }

    @SuppressLint("SetTextI18n")
    private void bindMaxSpeedCard(){

        tvaCardProgress.setText("4/5");

        double value1, value2, value3;

        tvTitle.setText("MAX SPEED");

        tvBottomTitleOne.setText("NO OF SPRINTS");
        tvBottomValueOne.setText(String.valueOf(this.session.getSessionMetricData().getNumberOfSprints()));

        // The middle stat is hidden again because pages are inflated fresh and this card does not
        // use it.
        tvBottomTitleTwo.setVisibility(View.INVISIBLE);
        tvBottomValueTwo.setVisibility(View.INVISIBLE);

        tvBottomTitleThree.setText("SPRINT DIST.");
        // Sprint distance goes through toYardUnits with the chosen distance unit and is then
        // rounded to a whole number with no unit suffix.
        tvBottomValueThree.setText(String.valueOf(Math.round(UnitConverter2.toYardUnits(this.session.getSessionMetricData().getSprintDistance(), distanceUnit))));


        // The speed unit starts as metres per second with the " M/S" suffix and changes only if
        // speedUnit's numeric value matches the kilometres, miles or yards entry of
        // DistanceUnitsEnum. Any other value keeps metres per second.
        SpeedUnitsEnum speedUnitsEnum = SpeedUnitsEnum.METERS_PER_SECOND;

        String suffix = " M/S";
        if (speedUnit.getValue() == DistanceUnitsEnum.KILOMETERS.getValue()) {
            speedUnitsEnum = SpeedUnitsEnum.KILOMETERS_PER_HOUR;
            suffix = " KM/H";

        } else
        if (speedUnit.getValue() == DistanceUnitsEnum.MILES.getValue()) {
            speedUnitsEnum = SpeedUnitsEnum.MILES_PER_HOUR;
            suffix = " MPH";
        }else
        if (speedUnit.getValue() == DistanceUnitsEnum.YARDS.getValue()) {
            speedUnitsEnum = SpeedUnitsEnum.YARDS_PER_SECOND;
            suffix = " YD/S";
        }

        // The speed is written unrounded, as the double value followed by the suffix.
        value1 =  UnitConverter2.convertSpeed(this.session.getSessionMetricData().getMaxSpeed(), speedUnitsEnum);
        tvYouValue.setText(value1 + suffix);

        if(communityData == null){
            // The max-speed benchmark is used as-is, with no minute scaling, because it is a peak
            // value rather than a rate.
            value2 = UnitConverter2.convertSpeed(teamBenchmark.getBenchMarkValueForPosition(this.session.getSessionPositionId(), MetricEnum.MAXSPEED), speedUnitsEnum);
        }else{
            value2 = UnitConverter2.convertSpeed(communityData.getBenchmarkSpeedValue(), speedUnitsEnum);
        }
        tvCommunityValue.setText(value2 + suffix);

        value3 = UnitConverter2.convertSpeed(proBenchmark.getBenchMarkValueForPosition(this.session.getSessionPositionId(), MetricEnum.MAXSPEED), speedUnitsEnum);
        tvProValue.setText(value3 + suffix);

        //Progress Bar Value
        youBarValue.setProgress(calculateProgress(value3, value1));

        // The arc is capped at 100 in the same way as on the other cards.
        if  (calculateProgress(value3, value1) > 100){
            archProgress.setProgress(100);
            tvaArchProgress.setText(100 + "%");
        } else {
            archProgress.setProgress(calculateProgress(value3, value1));
            tvaArchProgress.setText(calculateProgress(value3, value1) + "%");
        }

        communityBarValue.setProgress(calculateProgress(value3, value2));
        proBarValue.setProgress(100);
    }

    @SuppressLint("SetTextI18n")
    private void bindDistancePerMinCard(){

        // This is the only card that shows the middle stat, and it uses it for average heart rate.
        tvBottomTitleTwo.setVisibility(View.VISIBLE);
        tvBottomValueTwo.setVisibility(View.VISIBLE);

        double value1, value2, value3;

        tvTitle.setText("DISTANCE PER MIN");

        tvaCardProgress.setText("5/5");

        tvBottomTitleOne.setText("MAX HR");
        // The heart rates are truncated to whole numbers by the int cast, not rounded.
        tvBottomValueOne.setText(String.valueOf((int)session.getSessionMetricData().getMaxHeartRate()));

        tvBottomTitleTwo.setText("AVG HR");
        tvBottomValueTwo.setText(String.valueOf((int)session.getSessionMetricData().getAverageHr()));

        tvBottomTitleThree.setText("RED ZONE");
        // Red-zone time is cast to long seconds before it is formatted as hours, minutes and
        // seconds.
        tvBottomValueThree.setText(DateUtils2.formatSecondsHms((long)session.getSessionMetricData().getTimeInRedZone()));


        DistanceUnitsEnum distanceUnitsEnum;
        String suffix =  " M/MIN";
        // Miles and yards display yards per minute. Every other unit displays metres per minute,
        // and all three figures are rounded.
        if (distanceUnit.getValue() == DistanceUnitsEnum.MILES.getValue() || distanceUnit.getValue() == DistanceUnitsEnum.YARDS.getValue()){
            distanceUnitsEnum = DistanceUnitsEnum.YARDS;
            suffix =  " YD/Min";
        } else {
            distanceUnitsEnum = DistanceUnitsEnum.METERS;
        }

        value1 = UnitConverter2.convertDistanceValue(session.getSessionMetricData().getDistancePerMinute(), distanceUnitsEnum);
        tvYouValue.setText(Math.round(value1) + suffix);

        if(communityData == null){
            // Both benchmarks are already per-minute rates, so they are converted without being
            // multiplied by the session minutes.
            value2 = UnitConverter2.convertDistanceValue(teamBenchmark.getBenchMarkValueForPosition(session.getSessionPositionId(), MetricEnum.DISTANCEPM), distanceUnitsEnum);
        }else{
            value2 = UnitConverter2.convertDistanceValue(communityData.getBenchmarkMetersMin(), distanceUnitsEnum);
        }
        tvCommunityValue.setText(Math.round(value2) + suffix);


        value3 = UnitConverter2.convertDistanceValue(proBenchmark.getBenchMarkValueForPosition(session.getSessionPositionId(), MetricEnum.DISTANCEPM), distanceUnitsEnum);
        tvProValue.setText(Math.round(value3) + suffix);


        //Progress Bar Value
        youBarValue.setProgress(calculateProgress(value3, value1));

        // The arc is capped at 100, while the "you" bar receives the uncapped value.
        if  (calculateProgress(value3, value1) > 100){
            archProgress.setProgress(100);
            tvaArchProgress.setText(100 + "%");
        } else {
            archProgress.setProgress(calculateProgress(value3, value1));
            tvaArchProgress.setText(calculateProgress(value3, value1) + "%");
        }

        communityBarValue.setProgress(calculateProgress(value3, value2));
        proBarValue.setProgress(100);
    }

    /**
     * Returns value2 as a rounded percentage of value1. Callers pass the pro figure first. For
     * example, value1 = 8000 and value2 = 6000 gives 6000 * 100 / 8000 = 75.
     */
    private int calculateProgress(double value1, double value2) {
        // A zero reference returns 0 instead of dividing by zero, which would give an infinite or
        // NaN ratio before the int cast.
        if (value1 == 0) return 0;
        double progress = (value2*100)/value1;
        return (int) Math.round(progress);
    }

    /**
     * Returns the empty string for any unit other than the four listed, so the number is then
     * shown with no unit.
     */
    private String getUnitSuffix(DistanceUnitsEnum distanceUnit) {
        String suffix = "";
        if (distanceUnit == DistanceUnitsEnum.KILOMETERS) {
            suffix = " KM";

        } else if (distanceUnit == DistanceUnitsEnum.MILES) {
            suffix = " MI";

        } else if (distanceUnit == DistanceUnitsEnum.METERS) {
            suffix = " M";

        } else if (distanceUnit == DistanceUnitsEnum.YARDS) {
            suffix = " YD";
        }

        return suffix;
    }

    /**
     * Opens the tooltip screen with a key naming this index's metric, the session, the team
     * benchmark (not the community or pro figures) and the numeric values of both unit settings.
     * Indexes outside 0 to 4 do nothing.
     */
    private void onInfoClicked(int position, View view) {
        if (position == 0){
            // putExtra needs session and teamBenchmark to be Serializable or Parcelable so they
            // can be carried in the Intent.
            context.startActivity(new Intent(context, ActivityToolTip.class)
                    .putExtra("CONST_TOOLTIP", "CONST_TOOLTIP_TOTAL_DISTANCE")
                    .putExtra("CONST_TOOLTIP_SESSION", session)
                    .putExtra("CONST_TOOLTIP_BENCHMARK", teamBenchmark)
                    .putExtra("CONST_TOOLTIP_DISTANCE_UNIT", this.distanceUnit.getValue())
                    .putExtra("CONST_TOOLTIP_SPEED_UNIT", this.speedUnit.getValue()));
        }else if (position == 1){
            context.startActivity(new Intent(context, ActivityToolTip.class)
                    .putExtra("CONST_TOOLTIP", "CONST_TOOLTIP_HSR")
                    .putExtra("CONST_TOOLTIP_SESSION", session)
                    .putExtra("CONST_TOOLTIP_BENCHMARK", teamBenchmark)
                    .putExtra("CONST_TOOLTIP_DISTANCE_UNIT", this.distanceUnit.getValue())
                    .putExtra("CONST_TOOLTIP_SPEED_UNIT", this.speedUnit.getValue()));
        }
        else if (position == 2){
            context.startActivity(new Intent(context, ActivityToolTip.class)
                    .putExtra("CONST_TOOLTIP", "CONST_TOOLTIP_HMLD")
                    .putExtra("CONST_TOOLTIP_SESSION", session)
                    .putExtra("CONST_TOOLTIP_BENCHMARK", teamBenchmark)
                    .putExtra("CONST_TOOLTIP_DISTANCE_UNIT", this.distanceUnit.getValue())
                    .putExtra("CONST_TOOLTIP_SPEED_UNIT", this.speedUnit.getValue()));
        }
        else if (position == 3){
            context.startActivity(new Intent(context, ActivityToolTip.class)
                    .putExtra("CONST_TOOLTIP", "CONST_TOOLTIP_MAX_SPEED")
                    .putExtra("CONST_TOOLTIP_SESSION", session)
                    .putExtra("CONST_TOOLTIP_BENCHMARK", teamBenchmark)
                    .putExtra("CONST_TOOLTIP_DISTANCE_UNIT", this.distanceUnit.getValue())
                    .putExtra("CONST_TOOLTIP_SPEED_UNIT", this.speedUnit.getValue()));
        }
        else if (position == 4){
            context.startActivity(new Intent(context, ActivityToolTip.class)
                    .putExtra("CONST_TOOLTIP", "CONST_TOOLTIP_DISTANCE_PER_MIN")
                    .putExtra("CONST_TOOLTIP_SESSION", session)
                    .putExtra("CONST_TOOLTIP_BENCHMARK", teamBenchmark)
                    .putExtra("CONST_TOOLTIP_DISTANCE_UNIT", this.distanceUnit.getValue())
                    .putExtra("CONST_TOOLTIP_SPEED_UNIT", this.speedUnit.getValue()));
        }
    }
}
