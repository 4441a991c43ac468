/*
 * Builds a five-page swipeable recap of one training session. Each page compares the user's figure
 * for one metric with an academy benchmark and a pro-player benchmark. The constructor stores the
 * session, user, benchmarks and unit settings, and fills any missing benchmark with defaults whose
 * metrics are 1.0. For each page the pager requests, instantiateItem inflates a fresh card,
 * rebinds the annotated view fields to it and calls one bind method chosen by position. Each bind
 * method writes the title, page counter, footer stats, the three comparison rows and the bars,
 * treating the pro value as 100 percent.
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

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.activity.ActivityToolTip;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;
import com.elterix.apexconsumer.util.DateUtils2;
import com.elterix.apexconsumer.util.NameInitials;
import com.elterix.apexconsumer.util.UnitConverter2;
import com.elterix.apexconsumer.model.AcademyBenchmarkData;
import com.elterix.apexconsumer.model.ProPlayerBenchmarkData;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.enums.DistanceUnitsEnum;
import com.elterix.apexconsumer.model.enums.GenderEnum;
import com.elterix.apexconsumer.model.enums.PositionEnum;
import com.elterix.apexconsumer.model.enums.SpeedUnitsEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.UUID;

/**
 * <h1>{@link AdapterSessionRecap}</h1>
 * This class is an {@link PagerAdapter} that shows the session recap cards.
 */
public class AdapterSessionRecap extends PagerAdapter {

    /**
     * The annotated view fields are shared by every page. Each ButterKnife.bind call in
     * instantiateItem repoints them at the most recently inflated card, so they refer to a given
     * card only while that card's bind method runs.
     */
    @BindView(R.id.iv_you)
    CircleImageView youImageView;
    @BindView(R.id.tv_user_name_position)
    TextView tvYouPosition;


    /**
     * Card heading, set to the metric name by each bind method.
     */
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Text beside the arc showing the user's percent of the pro value, capped at 100.
     */
    @BindView(R.id.tva_card_arch_progress)
    TextView tvaArchProgress;

    @BindView(R.id.arc_progress_card)
    ArcProgress archProgress;

    /**
     * Page counter such as "1/5". The bind methods hard-code it to match the position order in
     * instantiateItem, so reordering the cards means updating both.
     */
    @BindView(R.id.card_page_number)
    TextView tvaCardProgress;

    /**
     * Three bars: the user's value and the academy's value as a percent of the pro value, and the
     * pro bar, which is always set to 100 as the reference.
     */
    @BindView(R.id.split_progress_you)
    ContentLoadingProgressBar youBarValue;
    @BindView(R.id.split_progress_community)
    ContentLoadingProgressBar communityBarValue;
    @BindView(R.id.split_progress_pro)
    ContentLoadingProgressBar proBarValue;

    @BindView(R.id.tv_you_value)
    TextView tvYouValue;
    @BindView(R.id.tv_community_value)
    TextView tvCommunityValue;
    @BindView(R.id.tv_pro_value)
    TextView tvProValue;

    /**
     * Label over the academy row. instantiateItem sets it to "ACADEMY", and each bind method then
     * replaces it with the academy name.
     */
    @BindView(R.id.tv_community_placeholder)
    TextView tvCommunityPlaceholder;
    @BindView(R.id.academy_imageview)
    CircleImageView academyImageView;

    @BindView(R.id.pro_player_imageview)
    CircleImageView proPlayerImage;
    @BindView(R.id.pro_payer_name_textview)
    TextView tvProPlayerName;

    /**
     * Footer stats one to three. Slot two is made invisible on the first four cards, keeping its
     * space, and is shown only on the distance-per-minute card.
     */
    @BindView(R.id.statsOneTitle)
    TextView tvBottomTitleOne;
    @BindView(R.id.statsOneValue)
    TextView tvBottomValueOne;

    @BindView(R.id.statsTwoTitle)
    TextView tvBottomTitleTwo;
    @BindView(R.id.statsTwoValue)
    TextView tvBottomValueTwo;

    @BindView(R.id.statsThreeTitle)
    TextView tvBottomTitleThree;
    @BindView(R.id.statsThreeValue)
    TextView tvBottomValueThree;

    /**
     * Info button container; instantiateItem sets its click listener per page.
     */
    @BindView(R.id.llBtnInfo)
    LinearLayout llBtnInfo;

    /**
     * Used to inflate the card layouts and to start the tooltip activity.
     */
    private Context context;
    private User user;
    private Session session;
    /**
     * The user's chosen distance unit. Each card derives its display unit from it, and some cards
     * override it.
     */
    private DistanceUnitsEnum distanceUnits;
    /**
     * The user's chosen speed unit. Only the max speed card reads it, and it is also passed on to
     * the tooltip.
     */
    private SpeedUnitsEnum speedUnits;

    /**
     * Benchmarks the user is compared against. They are never null after the constructor, because
     * ensureBenchmarkDefaults replaces a null with default data.
     */
    private ProPlayerBenchmarkData proPlayerBenchmark;
    private AcademyBenchmarkData academyBenchmark;

    /**
     * Fills card 1 with total distance. The academy and pro benchmark figures are multiplied by
     * time, the session length in whole minutes. For example, a benchmark of 100 with a 91 minute
     * session gives 9100 before unit conversion. The footer shows the formatted duration and the
     * calories.
     */
    @SuppressLint("SetTextI18n")
    private void bindTotalDistanceCard(final int time) {
        tvBottomTitleTwo.setVisibility(View.INVISIBLE);
        tvBottomValueTwo.setVisibility(View.INVISIBLE);
        tvaCardProgress.setText("1/5");
        tvTitle.setText("TOTAL DISTANCE");
        tvBottomTitleOne.setText("DURATION");
        tvBottomValueOne.setText(DateUtils2.formatSecondsHms(session.getSessionTotalDuration()));
        tvBottomTitleThree.setText("CALORIES");
        // Calories are rounded half up to a whole number.
        tvBottomValueThree.setText(String.valueOf(Math.round(session.getSessionMetricData().getCalories())));

        // YOU
        RequestCreator userPicassoImage = Picasso.get().load(user.getUserProfileImageUrl());
        // With both cache policies set to NO_CACHE, Picasso neither reads nor stores this image in
        // its memory cache and bypasses the HTTP cache. The image is therefore fetched again each
        // time a page is inflated, and the placeholder shows until it arrives.
        userPicassoImage.memoryPolicy(MemoryPolicy.NO_CACHE);
        userPicassoImage.networkPolicy(NetworkPolicy.NO_CACHE);
        userPicassoImage.placeholder(R.drawable.person_placeholder);
        userPicassoImage.into(youImageView);
        // Only the session's field position is passed through NameInitials for this label.
        tvYouPosition.setText("YOU " + NameInitials.getInitials(session.getSessionFieldPosition()));

        // Kilometers switch to meters when the raw session distance is below 1000, so short
        // sessions display as a whole number. Miles, meters and yards are kept as chosen. The same
        // selectedUnit is then used for all three rows, so their values are compared in one unit.
        DistanceUnitsEnum selectedUnit = distanceUnits;
        if (distanceUnits == DistanceUnitsEnum.KILOMETERS && session.getSessionTotalDistance() < 1000) {
            selectedUnit = DistanceUnitsEnum.METERS;
        }
        final double userTotalDistance = UnitConverter2.convertDistanceValue(session.getSessionTotalDistance(), selectedUnit);
        // Meters and yards are rounded to a whole number. Kilometers and miles are appended as the
        // raw double, so the text carries whatever decimals the converter returns.
        if (selectedUnit == DistanceUnitsEnum.METERS || selectedUnit == DistanceUnitsEnum.YARDS) {
            tvYouValue.setText(Math.round(userTotalDistance) + getUnitSuffix(selectedUnit));
        } else {
            tvYouValue.setText(userTotalDistance + getUnitSuffix(selectedUnit));
        }

        // ACADEMY
        RequestCreator academyPicassoImage = Picasso.get().load(academyBenchmark.getAcademyAvatar());
        academyPicassoImage.memoryPolicy(MemoryPolicy.NO_CACHE);
        academyPicassoImage.networkPolicy(NetworkPolicy.NO_CACHE);
        academyPicassoImage.placeholder(R.drawable.person_placeholder);
        academyPicassoImage.into(academyImageView);
        tvCommunityPlaceholder.setText(academyBenchmark.getAcademyName());
        double academyTotalDistance = academyBenchmark.getAcademyTotalDistance();
        academyTotalDistance = UnitConverter2.convertDistanceValue(academyTotalDistance * time, selectedUnit);
        if (selectedUnit == DistanceUnitsEnum.METERS || selectedUnit == DistanceUnitsEnum.YARDS) {
            tvCommunityValue.setText(Math.round(academyTotalDistance) + getUnitSuffix(selectedUnit));
        } else {
            tvCommunityValue.setText(academyTotalDistance + getUnitSuffix(selectedUnit));
        }

        // PRO PLAYER
        RequestCreator proPlayerPicassoImage = Picasso.get().load(proPlayerBenchmark.getPlayerAvatar());
        proPlayerPicassoImage.memoryPolicy(MemoryPolicy.NO_CACHE);
        proPlayerPicassoImage.networkPolicy(NetworkPolicy.NO_CACHE);
        proPlayerPicassoImage.placeholder(R.drawable.person_placeholder);
        proPlayerPicassoImage.into(proPlayerImage);
        tvProPlayerName.setText(proPlayerBenchmark.getPlayerName());
        double proTotalDistance = proPlayerBenchmark.getPlayerTotalDistance();
        proTotalDistance = UnitConverter2.convertDistanceValue(proTotalDistance * time, selectedUnit);
        if (selectedUnit == DistanceUnitsEnum.METERS || selectedUnit == DistanceUnitsEnum.YARDS) {
            tvProValue.setText(Math.round(proTotalDistance) + getUnitSuffix(selectedUnit));
        } else {
            tvProValue.setText(proTotalDistance + getUnitSuffix(selectedUnit));
        }

        // Values
        youBarValue.setProgress(calculatePercent(proTotalDistance, userTotalDistance));
        int arcPercent = calculatePercent(proTotalDistance, userTotalDistance);
        if (arcPercent > 100) {
            archProgress.setProgress(100);
            arcPercent = 100;
        } else {
            archProgress.setProgress(calculatePercent(proTotalDistance, userTotalDistance));
        }
        tvaArchProgress.setText(arcPercent + "%");
        // The academy bar is also measured against the pro value, not against the user's.
        communityBarValue.setProgress(calculatePercent(proTotalDistance, academyTotalDistance));
        proBarValue.setProgress(100);
    }

    /**
     * Fills card 2 with high-speed running distance. Unlike card 1, the unit is forced to meters
     * for kilometer or meter settings and to yards otherwise, and every row is rounded to a whole
     * number. Benchmarks are scaled by session minutes in the same way as on card 1. The footer
     * shows step balance and DSL.
     */
    @SuppressLint("SetTextI18n")
    private void bindHighSpeedRunningCard(final int time) {
        tvTitle.setText("HIGH SPEED RUNNING");
        tvaCardProgress.setText("2/5");
        tvBottomTitleTwo.setVisibility(View.INVISIBLE);
        tvBottomValueTwo.setVisibility(View.INVISIBLE);

        tvBottomTitleOne.setText("STEP BALANCE");
        // Left and right step balance are joined as they are, so 48 and 52 show as "48/52".
        tvBottomValueOne.setText(session.getSessionMetricData().getStepBalanceLeft() + "/" + session.getSessionMetricData().getStepBalanceRight());
        tvBottomTitleThree.setText("DSL");
        // DSL is cast to int, which truncates toward zero: 87.9 shows as 87.
        tvBottomValueThree.setText(String.valueOf((int)session.getSessionMetricData().getDynamicStressLoad()));

        // YOU
        RequestCreator userPicassoImage = Picasso.get().load(user.getUserProfileImageUrl());
        userPicassoImage.memoryPolicy(MemoryPolicy.NO_CACHE);
        userPicassoImage.networkPolicy(NetworkPolicy.NO_CACHE);
        userPicassoImage.placeholder(R.drawable.person_placeholder);
        userPicassoImage.into(youImageView);
        tvYouPosition.setText("YOU " + NameInitials.getInitials(session.getSessionFieldPosition()));

        DistanceUnitsEnum selectedUnit = distanceUnits;
        // Kilometer and meter settings show meters; miles and any other setting show yards, so
        // this card never uses the larger units.
        if (distanceUnits == DistanceUnitsEnum.KILOMETERS || distanceUnits == DistanceUnitsEnum.METERS) {
            selectedUnit = DistanceUnitsEnum.METERS;
        } else {
            selectedUnit = DistanceUnitsEnum.YARDS;
        }

        double userHighSpeedRunning = session.getSessionMetricData().getHighSpeedRunning();
        userHighSpeedRunning = UnitConverter2.convertDistanceValue(userHighSpeedRunning, selectedUnit);
        tvYouValue.setText(Math.round(userHighSpeedRunning) + getUnitSuffix(selectedUnit));

        // ACADEMY
        RequestCreator academyPicassoImage = Picasso.get().load(academyBenchmark.getAcademyAvatar());
        academyPicassoImage.memoryPolicy(MemoryPolicy.NO_CACHE);
        academyPicassoImage.networkPolicy(NetworkPolicy.NO_CACHE);
        academyPicassoImage.placeholder(R.drawable.person_placeholder);
        academyPicassoImage.into(academyImageView);
        tvCommunityPlaceholder.setText(academyBenchmark.getAcademyName());
        double academyHighSpeedRunning = academyBenchmark.getAcademyHighSpeedRunning();
        // The academy figure is multiplied by session minutes and converted into the same unit as
        // the user row, so the bar compares like with like.
        academyHighSpeedRunning = UnitConverter2.convertDistanceValue(academyHighSpeedRunning * time, selectedUnit);
        tvCommunityValue.setText(Math.round(academyHighSpeedRunning) + getUnitSuffix(selectedUnit));

        // PRO PLAYER
        RequestCreator proPlayerPicassoImage = Picasso.get().load(proPlayerBenchmark.getPlayerAvatar());
        proPlayerPicassoImage.memoryPolicy(MemoryPolicy.NO_CACHE);
        proPlayerPicassoImage.networkPolicy(NetworkPolicy.NO_CACHE);
        proPlayerPicassoImage.placeholder(R.drawable.person_placeholder);
        proPlayerPicassoImage.into(proPlayerImage);
        tvProPlayerName.setText(proPlayerBenchmark.getPlayerName());
        double proHighSpeedRunning = proPlayerBenchmark.getPlayerHighSpeedRunning();
        proHighSpeedRunning = UnitConverter2.convertDistanceValue(proHighSpeedRunning * time, selectedUnit);
        tvProValue.setText(Math.round(proHighSpeedRunning) + getUnitSuffix(selectedUnit));

        // Values
        youBarValue.setProgress(calculatePercent(proHighSpeedRunning, userHighSpeedRunning));
        int arcPercent = calculatePercent(proHighSpeedRunning, userHighSpeedRunning);
        if (arcPercent > 100) {
            archProgress.setProgress(100);
            arcPercent = 100;
        } else {
            archProgress.setProgress(calculatePercent(proHighSpeedRunning, userHighSpeedRunning));
        }
        tvaArchProgress.setText(arcPercent + "%");
        communityBarValue.setProgress(calculatePercent(proHighSpeedRunning, academyHighSpeedRunning));
        proBarValue.setProgress(100);
    }

    /**
     * Fills card 4 with top speed. The user and benchmark speeds are compared as stored, with no
     * scaling by session minutes. The footer sprint distance uses meters for kilometer or meter
     * settings and yards otherwise, rounded to a whole number.
     */
    @SuppressLint("SetTextI18n")
    private void bindMaxSpeedCard() {
        tvTitle.setText("MAX SPEED");
        tvaCardProgress.setText("4/5");
        tvBottomTitleTwo.setVisibility(View.INVISIBLE);
        tvBottomValueTwo.setVisibility(View.INVISIBLE);

        tvBottomTitleOne.setText("NO OF SPRINTS");
        tvBottomValueOne.setText(String.valueOf(session.getSessionMetricData().getNumberOfSprints()));
        tvBottomTitleThree.setText("SPRINT DIST.");
        tvBottomValueThree.setText(String.valueOf(Math.round(UnitConverter2.convertDistanceValue(session.getSessionMetricData().getSprintDistance(),
                (distanceUnits == DistanceUnitsEnum.KILOMETERS || distanceUnits == DistanceUnitsEnum.METERS) ? DistanceUnitsEnum.METERS : DistanceUnitsEnum.YARDS))));

        // YOU
        RequestCreator userPicassoImage = Picasso.get().load(user.getUserProfileImageUrl());
        userPicassoImage.memoryPolicy(MemoryPolicy.NO_CACHE);
        userPicassoImage.networkPolicy(NetworkPolicy.NO_CACHE);
        userPicassoImage.placeholder(R.drawable.person_placeholder);
        userPicassoImage.into(youImageView);
        tvYouPosition.setText("YOU " + NameInitials.getInitials(session.getSessionFieldPosition()));

        // The display speed unit is chosen by comparing the speed setting's numeric value with the
        // DistanceUnitsEnum values for kilometers, miles and yards. If none matches, meters per
        // second with " M/S" stays in place. The suffix and the converted unit are set together in
        // each branch, so they always agree.
        SpeedUnitsEnum speedUnits2 = SpeedUnitsEnum.METERS_PER_SECOND;
        String speedUnitMeasure = " M/S";
        if (speedUnits.getValue() == DistanceUnitsEnum.KILOMETERS.getValue()) {
            speedUnits2 = SpeedUnitsEnum.KILOMETERS_PER_HOUR;
            speedUnitMeasure = " KM/H";
        } else if (speedUnits.getValue() == DistanceUnitsEnum.MILES.getValue()) {
            speedUnits2 = SpeedUnitsEnum.MILES_PER_HOUR;
            speedUnitMeasure = " MPH";
        } else if (speedUnits.getValue() == DistanceUnitsEnum.YARDS.getValue()) {
            speedUnits2 = SpeedUnitsEnum.YARDS_PER_SECOND;
            speedUnitMeasure = " YD/S";
        }

        final double userMaxSpeed = UnitConverter2.convertSpeed(session.getSessionMetricData().getMaxSpeed(), speedUnits2);
        // Speed values are appended unrounded, so their decimals come straight from
        // UnitConverter2.convertSpeed.
        tvYouValue.setText(userMaxSpeed + speedUnitMeasure);

        // ACADEMY
        RequestCreator academyPicassoImage = Picasso.get().load(academyBenchmark.getAcademyAvatar());
        academyPicassoImage.memoryPolicy(MemoryPolicy.NO_CACHE);
        academyPicassoImage.networkPolicy(NetworkPolicy.NO_CACHE);
        academyPicassoImage.placeholder(R.drawable.person_placeholder);
        academyPicassoImage.into(academyImageView);
        tvCommunityPlaceholder.setText(academyBenchmark.getAcademyName());
        // Both benchmark speeds are converted with the same speedUnits2 as the user's speed before
        // the percentages are taken.
        final double academyMaxSpeed = UnitConverter2.convertSpeed(academyBenchmark.getAcademyMaxSpeed(), speedUnits2);
        tvCommunityValue.setText(academyMaxSpeed + speedUnitMeasure);

        // PRO PLAYER
        RequestCreator proPlayerPicassoImage = Picasso.get().load(proPlayerBenchmark.getPlayerAvatar());
        proPlayerPicassoImage.memoryPolicy(MemoryPolicy.NO_CACHE);
        proPlayerPicassoImage.networkPolicy(NetworkPolicy.NO_CACHE);
        proPlayerPicassoImage.placeholder(R.drawable.person_placeholder);
        proPlayerPicassoImage.into(proPlayerImage);
        tvProPlayerName.setText(proPlayerBenchmark.getPlayerName());
        final double proMaxSpeed = UnitConverter2.convertSpeed(proPlayerBenchmark.getPlayerMaxSpeed(), speedUnits2);
        tvProValue.setText(proMaxSpeed + speedUnitMeasure);

        youBarValue.setProgress(calculatePercent(proMaxSpeed, userMaxSpeed));
        int arcPercent = calculatePercent(proMaxSpeed, userMaxSpeed);
        if (arcPercent > 100) {
            archProgress.setProgress(100);
            arcPercent = 100;
        } else {
            archProgress.setProgress(calculatePercent(proMaxSpeed, userMaxSpeed));
        }
        tvaArchProgress.setText(arcPercent + "%");
        communityBarValue.setProgress(calculatePercent(proMaxSpeed, academyMaxSpeed));
        proBarValue.setProgress(100);
    }

    /**
     * Fills card 3 with high metabolic load distance. It uses the same meters-or-yards rule and
     * per-minute benchmark scaling as card 2, and shows acceleration and deceleration counts in
     * the footer.
     */
    @SuppressLint("SetTextI18n")
    private void bindHmldCard(final int time) {
        tvTitle.setText("HMLD");
        tvaCardProgress.setText("3/5");
        tvBottomTitleTwo.setVisibility(View.INVISIBLE);
        tvBottomValueTwo.setVisibility(View.INVISIBLE);

        tvBottomTitleOne.setText("ACCELS");
        tvBottomValueOne.setText(String.valueOf(session.getSessionMetricData().getAccelerations()));
        tvBottomTitleThree.setText("DECELS");
        tvBottomValueThree.setText(String.valueOf(session.getSessionMetricData().getDecelerations()));

        // YOU
        RequestCreator userPicassoImage = Picasso.get().load(user.getUserProfileImageUrl());
        userPicassoImage.memoryPolicy(MemoryPolicy.NO_CACHE);
        userPicassoImage.networkPolicy(NetworkPolicy.NO_CACHE);
        userPicassoImage.placeholder(R.drawable.person_placeholder);
        userPicassoImage.into(youImageView);
        tvYouPosition.setText("YOU " + NameInitials.getInitials(session.getSessionFieldPosition()));

        DistanceUnitsEnum selectedUnit = distanceUnits;
        if (distanceUnits == DistanceUnitsEnum.KILOMETERS || distanceUnits == DistanceUnitsEnum.METERS) {
            selectedUnit = DistanceUnitsEnum.METERS;
        } else {
            selectedUnit = DistanceUnitsEnum.YARDS;
        }

        // The user's own figure is converted without the time factor; only the benchmarks below
        // are multiplied by session minutes.
        double userHmld = session.getSessionMetricData().getHighMetabolicLoadDistance();
        userHmld = UnitConverter2.convertDistanceValue(userHmld, selectedUnit);
        tvYouValue.setText(Math.round(userHmld) + getUnitSuffix(selectedUnit));

        // ACADEMY
        RequestCreator academyPicassoImage = Picasso.get().load(academyBenchmark.getAcademyAvatar());
        academyPicassoImage.memoryPolicy(MemoryPolicy.NO_CACHE);
        academyPicassoImage.networkPolicy(NetworkPolicy.NO_CACHE);
        academyPicassoImage.placeholder(R.drawable.person_placeholder);
        academyPicassoImage.into(academyImageView);
        tvCommunityPlaceholder.setText(academyBenchmark.getAcademyName());
        double academyHmld = academyBenchmark.getAcademyHmld();
        academyHmld = UnitConverter2.convertDistanceValue(academyHmld * time, selectedUnit);
        tvCommunityValue.setText(Math.round(academyHmld) + getUnitSuffix(selectedUnit));

        // PRO PLAYER
        RequestCreator proPlayerPicassoImage = Picasso.get().load(proPlayerBenchmark.getPlayerAvatar());
        proPlayerPicassoImage.memoryPolicy(MemoryPolicy.NO_CACHE);
        proPlayerPicassoImage.networkPolicy(NetworkPolicy.NO_CACHE);
        proPlayerPicassoImage.placeholder(R.drawable.person_placeholder);
        proPlayerPicassoImage.into(proPlayerImage);
        tvProPlayerName.setText(proPlayerBenchmark.getPlayerName());
        double proHmld = proPlayerBenchmark.getPlayerHmld();
        proHmld = UnitConverter2.convertDistanceValue(proHmld * time, selectedUnit);
        tvProValue.setText(Math.round(proHmld) + getUnitSuffix(selectedUnit));

        // Values
        youBarValue.setProgress(calculatePercent(proHmld, userHmld));
        int arcPercent = calculatePercent(proHmld, userHmld);
        if (arcPercent > 100) {
            archProgress.setProgress(100);
            arcPercent = 100;
        } else {
            archProgress.setProgress(calculatePercent(proHmld, userHmld));
        }
        tvaArchProgress.setText(arcPercent + "%");
        communityBarValue.setProgress(calculatePercent(proHmld, academyHmld));
        proBarValue.setProgress(100);
    }

    /**
     * Fills card 5 with distance per minute. Because this metric is already a rate, the benchmarks
     * are not multiplied by session minutes. This is the only card that shows the middle footer
     * slot, which holds average heart rate between max heart rate and time in the red zone.
     */
    @SuppressLint("SetTextI18n")
    private void bindDistancePerMinCard() {
        tvTitle.setText("DISTANCE PER MIN");
        tvaCardProgress.setText("5/5");
        tvBottomTitleTwo.setVisibility(View.VISIBLE);
        tvBottomValueTwo.setVisibility(View.VISIBLE);

        tvBottomTitleOne.setText("MAX HR");
        // Heart rates are truncated by the int cast, so 171.9 shows as 171.
        tvBottomValueOne.setText(String.valueOf((int)session.getSessionMetricData().getMaxHeartRate()));
        tvBottomTitleTwo.setText("AVG HR");
        tvBottomValueTwo.setText(String.valueOf((int)session.getSessionMetricData().getAverageHr()));
        tvBottomTitleThree.setText("RED ZONE");
        // The red-zone time is cast to long before formatting, which drops any fractional seconds.
        tvBottomValueThree.setText(DateUtils2.formatSecondsHms((long)session.getSessionMetricData().getTimeInRedZone()));

        // YOU
        RequestCreator userPicassoImage = Picasso.get().load(user.getUserProfileImageUrl());
        userPicassoImage.memoryPolicy(MemoryPolicy.NO_CACHE);
        userPicassoImage.networkPolicy(NetworkPolicy.NO_CACHE);
        userPicassoImage.placeholder(R.drawable.person_placeholder);
        userPicassoImage.into(youImageView);
        tvYouPosition.setText("YOU " + NameInitials.getInitials(session.getSessionFieldPosition()));

        // Defaults to meters per minute. The comparison is on getValue, and miles or yards
        // settings switch the row to yards with " YD/Min".
        DistanceUnitsEnum selectedUnit = DistanceUnitsEnum.METERS;
        String suffix = " M/MIN";

        if (distanceUnits.getValue() == DistanceUnitsEnum.MILES.getValue() || distanceUnits.getValue() == DistanceUnitsEnum.YARDS.getValue()) {
            selectedUnit = DistanceUnitsEnum.YARDS;
            suffix = " YD/Min";
        }

        double userDistancePerMin = session.getSessionMetricData().getDistancePerMinute();
        userDistancePerMin = UnitConverter2.convertDistanceValue(userDistancePerMin, selectedUnit);
        tvYouValue.setText(Math.round(userDistancePerMin) + suffix);

        // ACADEMY
        RequestCreator academyPicassoImage = Picasso.get().load(academyBenchmark.getAcademyAvatar());
        academyPicassoImage.memoryPolicy(MemoryPolicy.NO_CACHE);
        academyPicassoImage.networkPolicy(NetworkPolicy.NO_CACHE);
        academyPicassoImage.placeholder(R.drawable.person_placeholder);
        academyPicassoImage.into(academyImageView);
        tvCommunityPlaceholder.setText(academyBenchmark.getAcademyName());
        // Benchmark distance per minute is converted as stored and is not multiplied by time.
        double academyDistancePerMinute = academyBenchmark.getAcademyDistancePerMinute();
        academyDistancePerMinute = UnitConverter2.convertDistanceValue(academyDistancePerMinute, selectedUnit);
        tvCommunityValue.setText(Math.round(academyDistancePerMinute) + suffix);

        // PRO PLAYER
        RequestCreator proPlayerPicassoImage = Picasso.get().load(proPlayerBenchmark.getPlayerAvatar());
        proPlayerPicassoImage.memoryPolicy(MemoryPolicy.NO_CACHE);
        proPlayerPicassoImage.networkPolicy(NetworkPolicy.NO_CACHE);
        proPlayerPicassoImage.placeholder(R.drawable.person_placeholder);
        proPlayerPicassoImage.into(proPlayerImage);
        tvProPlayerName.setText(proPlayerBenchmark.getPlayerName());
        double proDistancePerMin = proPlayerBenchmark.getPlayerDistancePerMinute();
        proDistancePerMin = UnitConverter2.convertDistanceValue(proDistancePerMin, selectedUnit);
        tvProValue.setText(Math.round(proDistancePerMin) + suffix);

        // Values
        youBarValue.setProgress(calculatePercent(proDistancePerMin, userDistancePerMin));
        int arcPercent = calculatePercent(proDistancePerMin, userDistancePerMin);
        if (arcPercent > 100) {
            archProgress.setProgress(100);
            arcPercent = 100;
        } else {
            archProgress.setProgress(calculatePercent(proDistancePerMin, userDistancePerMin));
        }
        tvaArchProgress.setText(arcPercent + "%");
        communityBarValue.setProgress(calculatePercent(proDistancePerMin, academyDistancePerMinute));
        proBarValue.setProgress(100);
    }

    /**
     * The unit settings are dereferenced with getValue in onInfoClicked and in two of the cards,
     * and user and session are read on every page, so all four must be non-null. Either benchmark
     * may be null.
     */
    public AdapterSessionRecap(final Context context,
                               final User user,
                               final Session session,
                               final ProPlayerBenchmarkData proPlayerBenchmarkData,
                               final AcademyBenchmarkData academyBenchmarkData,
                               final DistanceUnitsEnum distanceUnits,
                               final SpeedUnitsEnum speedUnits) {
        this.context = context;
        this.user = user;
        this.session = session;
        this.distanceUnits = distanceUnits;
        this.speedUnits = speedUnits;
        this.proPlayerBenchmark = proPlayerBenchmarkData;
        this.academyBenchmark = academyBenchmarkData;
        // Runs after the fields are assigned, so its null checks see the benchmark arguments just
        // stored.
        this.ensureBenchmarkDefaults();
    }

    /**
     * Replaces each missing benchmark with a default object. Its metrics are all 1.0, its name is
     * "NOT SET", and it has a fresh random id. With 1.0 as the record, the user's percentages
     * become large. For example, a 91 minute session gives a pro total of 91 before conversion, so
     * most real distances push the arc to its 100 cap.
     */
    private void ensureBenchmarkDefaults() {
        if (proPlayerBenchmark == null) {
            ProPlayerBenchmarkData defaultProPlayerBenchmark = new ProPlayerBenchmarkData();
            defaultProPlayerBenchmark.setId(UUID.randomUUID().toString());
            defaultProPlayerBenchmark.setCpFlag(ClubPartnershipDefaults.getDefaultPartnership());
            defaultProPlayerBenchmark.setPlayerAvatar("https://media.example/benchmark/pro-players/no_player_img.png");
            defaultProPlayerBenchmark.setPlayerName("NOT SET");
            defaultProPlayerBenchmark.setPlayerGender(GenderEnum.MALE);
            defaultProPlayerBenchmark.setPlayerDistancePerMinute(1d);
            defaultProPlayerBenchmark.setPlayerTotalDistance(1d);
            defaultProPlayerBenchmark.setPlayerMaxSpeed(1d);
            defaultProPlayerBenchmark.setPlayerHmld(1d);
            defaultProPlayerBenchmark.setPlayerHighSpeedRunning(1d);
            defaultProPlayerBenchmark.setPlayerPosition(PositionEnum.DEFENDER);
            defaultProPlayerBenchmark.setPlayerSport(SportEnum.SOCCER);
            this.proPlayerBenchmark = defaultProPlayerBenchmark;
        }
        if (academyBenchmark == null) {
            AcademyBenchmarkData defaultAcademyBenchmark = new AcademyBenchmarkData();
            defaultAcademyBenchmark.setId(UUID.randomUUID().toString());
            defaultAcademyBenchmark.setCpFlag(ClubPartnershipDefaults.getDefaultPartnership());
            defaultAcademyBenchmark.setAcademyAvatar("https://media.example/benchmark/pro-players/no_player_img.png");
            defaultAcademyBenchmark.setAcademyName("NOT SET");
            defaultAcademyBenchmark.setAcademyGender(GenderEnum.MALE);
            defaultAcademyBenchmark.setAcademyDistancePerMinute(1d);
            defaultAcademyBenchmark.setAcademyTotalDistance(1d);
            defaultAcademyBenchmark.setAcademyMaxSpeed(1d);
            defaultAcademyBenchmark.setAcademyHmld(1d);
            defaultAcademyBenchmark.setAcademyHighSpeedRunning(1d);
            defaultAcademyBenchmark.setAcademyPosition(PositionEnum.DEFENDER);
            defaultAcademyBenchmark.setAcademySport(SportEnum.SOCCER);
            this.academyBenchmark = defaultAcademyBenchmark;
        }
    }

    /***
     * <p> This method calculates the value as a percentage of the record.</p>
     * @param record value as double.
     * @param value value as double.
     * @return int.
     */
    private int calculatePercent(final double record, final double value) {
        // A zero record returns 0 instead of dividing by zero, which leaves every bar that uses
        // that record empty.
        if (record == 0) {
            return 0;
        }
        // The value is scaled by 100, divided by the record and rounded half up. A value of 6.66
        // against a record of 10 gives 66.6, which rounds to 67. Values above the record give
        // results over 100, and callers clamp only the arc.
        return (int) Math.round((value * 100) / record);
    }

    /***
     * <p>This method returns the suffix of a distance unit.</p>
     * @param distanceUnits the enum value.
     * @return String.
     */
    private String getUnitSuffix(final DistanceUnitsEnum distanceUnits) {
        // A unit outside the four listed yields an empty suffix, so the number is shown with no
        // unit.
        String suffix = "";
        if (distanceUnits == DistanceUnitsEnum.KILOMETERS) {
            suffix = " KM";
        } else if (distanceUnits == DistanceUnitsEnum.MILES) {
            suffix = " MI";
        } else if (distanceUnits == DistanceUnitsEnum.METERS) {
            suffix = " M";
        } else if (distanceUnits == DistanceUnitsEnum.YARDS) {
            suffix = " YD";
        }
        return suffix;
    }

    /***
     * <p>Opens the tooltip for the card at the given position.</p>
     */
    private void onInfoClicked(int position, View view) {
        // Positions 0 to 4 map to tooltip keys in the same order as the cards in instantiateItem;
        // any other position starts nothing. Each intent carries the session and the numeric
        // values of both unit settings, so the tooltip can present figures in the user's units.
        if (position == 0) {
            context.startActivity(new Intent(context, ActivityToolTip.class)
                    .putExtra("CONST_TOOLTIP", "CONST_TOOLTIP_TOTAL_DISTANCE")
                    .putExtra("CONST_TOOLTIP_SESSION", session)
                    .putExtra("CONST_TOOLTIP_DISTANCE_UNIT", distanceUnits.getValue())
                    .putExtra("CONST_TOOLTIP_SPEED_UNIT", speedUnits.getValue()));
        } else if (position == 1) {
            context.startActivity(new Intent(context, ActivityToolTip.class)
                    .putExtra("CONST_TOOLTIP", "CONST_TOOLTIP_HSR")
                    .putExtra("CONST_TOOLTIP_SESSION", session)
                    .putExtra("CONST_TOOLTIP_DISTANCE_UNIT", distanceUnits.getValue())
                    .putExtra("CONST_TOOLTIP_SPEED_UNIT", speedUnits.getValue()));
        } else if (position == 2) {
            context.startActivity(new Intent(context, ActivityToolTip.class)
                    .putExtra("CONST_TOOLTIP", "CONST_TOOLTIP_HMLD")
                    .putExtra("CONST_TOOLTIP_SESSION", session)
                    .putExtra("CONST_TOOLTIP_DISTANCE_UNIT", distanceUnits.getValue())
                    .putExtra("CONST_TOOLTIP_SPEED_UNIT", speedUnits.getValue()));
        } else if (position == 3) {
            context.startActivity(new Intent(context, ActivityToolTip.class)
                    .putExtra("CONST_TOOLTIP", "CONST_TOOLTIP_MAX_SPEED")
                    .putExtra("CONST_TOOLTIP_SESSION", session)
                    .putExtra("CONST_TOOLTIP_DISTANCE_UNIT", distanceUnits.getValue())
                    .putExtra("CONST_TOOLTIP_SPEED_UNIT", speedUnits.getValue()));
        } else if (position == 4) {
            context.startActivity(new Intent(context, ActivityToolTip.class)
                    .putExtra("CONST_TOOLTIP", "CONST_TOOLTIP_DISTANCE_PER_MIN")
                    .putExtra("CONST_TOOLTIP_SESSION", session)
                    .putExtra("CONST_TOOLTIP_DISTANCE_UNIT", distanceUnits.getValue())
                    .putExtra("CONST_TOOLTIP_SPEED_UNIT", speedUnits.getValue()));
        }
    }

    @Override
    public int getCount() {
        // Fixed at five cards. This count must match the position branches in instantiateItem and
        // onInfoClicked.
        return 5;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // Removes the view that instantiateItem added; the key object is that same view.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // A new layout is inflated for every page with attachToRoot false, so it is added to the
        // container explicitly at the end.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.cell_analysis_soccer, container, false);
        // Must come before the bind methods. It repoints every annotated field at this new card,
        // and a field read before it would still refer to the previously inflated page.
        ButterKnife.bind(this, viewGroup);

        // The total duration, which card 1 formats as seconds, is divided by 60.0 and rounded half
        // up. For example, 5430 seconds gives 90.5, which rounds to 91 minutes. This value scales
        // the benchmarks on cards 1 to 3.
        int time = (int) Math.round(session.getSessionTotalDuration() / 60.0);
        tvCommunityPlaceholder.setText("ACADEMY");

        if (position == 0) {
            bindTotalDistanceCard(time);
        } else if (position == 1) {
            bindHighSpeedRunningCard(time);
        } else if (position == 2) {
            bindHmldCard(time);
        } else if (position == 3) {
            bindMaxSpeedCard();
        } else if (position == 4) {
            bindDistancePerMinCard();
        }

        // The lambda captures this page's position, so a tap opens the tooltip for the tapped card
        // even after the shared fields have moved on to a later page.
        llBtnInfo.setOnClickListener(v -> {
            onInfoClicked(position, v);
        });

        // Adding the view here and returning it as the key pairs with isViewFromObject and
        // destroyItem.
        container.addView(viewGroup);
        return viewGroup;
    }

}
