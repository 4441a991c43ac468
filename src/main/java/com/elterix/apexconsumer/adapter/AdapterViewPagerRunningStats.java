/*
 * Builds the four pages of a running-stats pager for one session: total distance, max speed, max
 * heart rate and splits, each inflated from the same cell_analysis_running layout. instantiateItem
 * inflates a page and binds the adapter's own view fields to it. It then runs that page's show
 * method to fill the header, the main value and either the four metric rows or the splits list.
 * Finally it wires the info button to a tooltip for that position and adds the page to the
 * container. Distance figures go to UnitConverter2 with a unit picked from distanceUnit, and each
 * page's view is the key the pager tracks.
 */
package com.elterix.apexconsumer.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.activity.ActivityToolTip;
import com.elterix.apexconsumer.util.DateUtils2;
import com.elterix.apexconsumer.util.UnitConverter2;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.Split;
import com.elterix.apexconsumer.model.enums.DistanceUnitsEnum;
import com.elterix.apexconsumer.model.enums.SpeedUnitsEnum;

import java.util.ArrayList;
import java.util.List;

public class AdapterViewPagerRunningStats extends PagerAdapter {

    /**
     * Used to inflate pages, load drawables and start the tooltip activity.
     */
    private Context context;
    /**
     * Source of every figure shown; all pages except the splits page read it.
     */
    private Session session;
    /**
     * The user's distance unit. Each distance method maps it to the unit passed to UnitConverter2
     * and to a display suffix.
     */
    private DistanceUnitsEnum distanceUnit;
    /**
     * Replaced by the constructor argument, which may be null; showSplits checks for that.
     */
    private List<Split> splits = new ArrayList<>();
    /**
     * Both are recreated by setupSplitsList every time the splits page is instantiated.
     */
    private AdapterListSplits splitsAdapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * These fields are set by ButterKnife.bind in instantiateItem and point at the page inflated
     * last. The show methods write through them, so they must run right after that bind and before
     * another page is instantiated.
     */
    @BindView(R.id.llBtnInfo) LinearLayout llBtnInfo;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.card_page_number) TextView tvaCardProgress;

    /**
     * Large value block at the top of the metrics pages: icon, number and unit text.
     */
    @BindView(R.id.iv_running_top_icon) ImageView ivMainPageIcon;
    @BindView(R.id.tva_running_value) TextView tvaMainPageValue;
    @BindView(R.id.tva_running_metric_unit) TextView tvaMainPageUnit;

    /**
     * Container of the four icon, title and value rows, shown on pages 0 to 2 and hidden on the
     * splits page.
     */
    @BindView(R.id.ll_running_metrics) LinearLayout llRunningMetrics;
    @BindView(R.id.iv_row_one_image) ImageView ivCellOneImage;
    @BindView(R.id.tva_row_one_title) TextView tvaCellOneTitle;
    @BindView(R.id.tva_row_one_value) TextView tvaCellOneValue;

    @BindView(R.id.iv_row_two_image) ImageView ivCellTwoImage;
    @BindView(R.id.tva_row_two_title) TextView tvaCellTwoTitle;
    @BindView(R.id.tva_row_two_value) TextView tvaCellTwoValue;

    @BindView(R.id.iv_row_three_image) ImageView ivCellThreeImage;
    @BindView(R.id.tva_row_three_title) TextView tvaCellThreeTitle;
    @BindView(R.id.tva_row_three_value) TextView tvaCellThreeValue;

    @BindView(R.id.iv_row_four_image) ImageView ivCellFourImage;
    @BindView(R.id.tva_row_four_title) TextView tvaCellFourTitle;
    @BindView(R.id.tva_row_four_value) TextView tvaCellFourValue;

    /**
     * Splits container and its list, shown only on page 3.
     */
    @BindView(R.id.ll_running_splits) LinearLayout llRunningSplits;
    @BindView(R.id.recyclerViewRunningSplits) RecyclerView recyclerViewSplits;

    /**
     * Only stores the values the show methods read; nothing is inflated until instantiateItem.
     */
    public AdapterViewPagerRunningStats(Context context, Session session, DistanceUnitsEnum distanceUnit, SpeedUnitsEnum speedUnits, List<Split> splits){
        this.context = context;
        this.session = session;
        this.distanceUnit = distanceUnit;
        this.splits = splits;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated layout itself as the page key, so identity with the
        // view is enough.
        return view == o;
    }

    @Override
    public int getCount() {
        // Fixed page count; instantiateItem and onInfoClick handle exactly positions 0 to 3.
        return 4;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position){
        // attachToRoot is false because the layout is added to container explicitly at the end,
        // after it has been filled.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.cell_analysis_running, container, false);
        // Rebinds the shared view fields to this new layout, so it must come before the show
        // method below.
        ButterKnife.bind(this, layout);

        // Check which data to populate based on the page position
        if(position == 0){
            //Total Distance Page
            showTotalDistancePage();
        } else if(position == 1){
            //Max Speed Page
            showMaxSpeed();
        } else if(position == 2){
            //Max Heart Rate Page
            showMaxHeartRate();
        } else if(position == 3){
            //Splits Page
            showSplits();
        }

        //handle info button click
        llBtnInfo.setOnClickListener(view -> onInfoClick(position, view));

        // Add view
        container.addView(layout);

        // Return view
        return layout;
    }

    /**
     * object is the layout returned by instantiateItem, so it can be removed from the container
     * directly.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        // Remove the view
        container.removeView((View)object);
    }

    /**
     * Page 0. Rows one to three come from showHighSpeedRunning, showHighMetabolicLoad and
     * showDistancePerMinute, and row four shows calories.
     */
    private void showTotalDistancePage(){
        //Populate the header title
        tvTitle.setText("TOTAL DISTANCE");
        tvaCardProgress.setText("1/4");

        //We want to show the metrics list and hide the splits list
        llRunningMetrics.setVisibility(View.VISIBLE);
        llRunningSplits.setVisibility(View.GONE);

        //Populate the main icon
        ivMainPageIcon.setImageDrawable(context.getDrawable(R.drawable.img_running_distance));

        //Populate the main data fields
        updateTotalDistance();

        //Populate the metric list fields
        showHighSpeedRunning();
        showHighMetabolicLoad();
        showDistancePerMinute();

        ivCellFourImage.setImageDrawable(context.getDrawable(R.drawable.img_running_small_calories));
        tvaCellFourTitle.setText("CALORIES");
        // The (int) cast truncates, so 245.9 calories shows as 245.
        tvaCellFourValue.setText(String.valueOf((int)session.getSessionMetricData().getCalories()));
    }

    /**
     * Page 1: max speed as the main value, then sprint distance, sprint count, step balance and
     * DSL in the four rows.
     */
    private void showMaxSpeed(){
        //Populate the header title
        tvTitle.setText("MAX SPEED");
        tvaCardProgress.setText("2/4");

        //We want to show the metrics list and hide the splits list
        llRunningMetrics.setVisibility(View.VISIBLE);
        llRunningSplits.setVisibility(View.GONE);

        //Populate the main icon
        ivMainPageIcon.setImageDrawable(context.getDrawable(R.drawable.img_running_max_speed));

        //Populate the main data field
        DistanceUnitsEnum dueAdjusted = DistanceUnitsEnum.METERS;
        String units = " M/S";
        // Compares getValue() results. Kilometres or metres give metres per second, miles or yards
        // give yards per second, and any other unit keeps the metre default set above.
        if(distanceUnit.getValue() == DistanceUnitsEnum.KILOMETERS.getValue() || distanceUnit.getValue() == dueAdjusted.getValue()){
            dueAdjusted = DistanceUnitsEnum.METERS;
            units = " M/S";
        } else if(distanceUnit.getValue() == DistanceUnitsEnum.MILES.getValue() || distanceUnit.getValue() == DistanceUnitsEnum.YARDS.getValue()){
            dueAdjusted = DistanceUnitsEnum.YARDS;
            units = " YD/S";
        }

        double maxSpeed = UnitConverter2.convertDistanceValue(session.getSessionMetricData().getMaxSpeed(), dueAdjusted);
        // String.valueOf(double) prints the converted value unrounded, unlike the row values,
        // which go through Math.round.
        tvaMainPageValue.setText(String.valueOf(maxSpeed));
        tvaMainPageUnit.setText(units);

        //Populate the metric list fields
        showSprintDistance();

        ivCellTwoImage.setImageDrawable(context.getDrawable(R.drawable.img_running_small_num_sprints));
        tvaCellTwoTitle.setText("NO. SPRINTS");
        tvaCellTwoValue.setText(String.valueOf(session.getSessionMetricData().getNumberOfSprints()));

        ivCellThreeImage.setImageDrawable(context.getDrawable(R.drawable.img_running_small_step_balance));
        tvaCellThreeTitle.setText("STEP BALANCE");
        // Left and right step balance are joined with a slash in left/right order, each in its
        // default string form.
        tvaCellThreeValue.setText(session.getSessionMetricData().getStepBalanceLeft() + "/" + session.getSessionMetricData().getStepBalanceRight());

        ivCellFourImage.setImageDrawable(context.getDrawable(R.drawable.img_running_small_dsl));
        tvaCellFourTitle.setText("DSL");
        // Truncated by the (int) cast, like calories.
        tvaCellFourValue.setText(String.valueOf((int)session.getSessionMetricData().getDynamicStressLoad()));
    }

    /**
     * Row one of page 0. Kilometres and metres map to metres, and every other unit, miles
     * included, maps to yards. Math.round yields a long, so a converted 123.6 in metres reads as
     * 124 M.
     */
    private void showHighSpeedRunning(){

        DistanceUnitsEnum dueAdjusted;
        if(distanceUnit == DistanceUnitsEnum.KILOMETERS || distanceUnit == DistanceUnitsEnum.METERS){
            dueAdjusted = DistanceUnitsEnum.METERS;
        }
        else{
            dueAdjusted = DistanceUnitsEnum.YARDS;
        }

        double hsr = UnitConverter2.convertDistanceValue(session.getSessionMetricData().getHighSpeedRunning(), dueAdjusted);
        ivCellOneImage.setImageDrawable(context.getDrawable(R.drawable.img_running_small_distance));
        tvaCellOneTitle.setText("HSR");
        tvaCellOneValue.setText(String.valueOf(Math.round(hsr)) + unitSuffix(dueAdjusted));
    }

    /**
     * Row two of page 0, with the same unit rule and rounding as showHighSpeedRunning.
     */
    private void showHighMetabolicLoad(){

        DistanceUnitsEnum dueAdjusted;
        if(distanceUnit == DistanceUnitsEnum.KILOMETERS || distanceUnit == DistanceUnitsEnum.METERS){
            dueAdjusted = DistanceUnitsEnum.METERS;
        }
        else{
            dueAdjusted = DistanceUnitsEnum.YARDS;
        }

        double hmld = UnitConverter2.convertDistanceValue(session.getSessionMetricData().getHighMetabolicLoadDistance(), dueAdjusted);
        ivCellTwoImage.setImageDrawable(context.getDrawable(R.drawable.img_running_small_hmld));
        tvaCellTwoTitle.setText("HMLD");
        tvaCellTwoValue.setText(String.valueOf(Math.round(hmld)) + unitSuffix(dueAdjusted));
    }

    /**
     * Row one of page 1, with the same unit rule and rounding as showHighSpeedRunning.
     */
    private void showSprintDistance(){

        DistanceUnitsEnum dueAdjusted;
        if(distanceUnit == DistanceUnitsEnum.KILOMETERS || distanceUnit == DistanceUnitsEnum.METERS){
            dueAdjusted = DistanceUnitsEnum.METERS;
        }
        else{
            dueAdjusted = DistanceUnitsEnum.YARDS;
        }
        //Calculate sprint distance
        double sprintDistance = UnitConverter2.convertDistanceValue(session.getSessionMetricData().getSprintDistance(), dueAdjusted);
        ivCellOneImage.setImageDrawable(context.getDrawable(R.drawable.img_running_small_sprint_distance));
        tvaCellOneTitle.setText("SPRINT DIST");
        tvaCellOneValue.setText(String.valueOf(Math.round(sprintDistance)) + unitSuffix(dueAdjusted));
    }

    /**
     * Row three of page 0. Units are chosen as for max speed: metres or kilometres give metres
     * with M/MIN, miles or yards give yards with YD/Min, and other units keep the metre default.
     */
    private void showDistancePerMinute(){
        //Populate the third section
        DistanceUnitsEnum dueAdjusted = DistanceUnitsEnum.METERS;
        String units = " M/MIN";
        if(distanceUnit.getValue() == DistanceUnitsEnum.METERS.getValue() || distanceUnit.getValue() == DistanceUnitsEnum.KILOMETERS.getValue()){
            dueAdjusted = DistanceUnitsEnum.METERS;
            units = " M/MIN";
        } else if(distanceUnit.getValue() == DistanceUnitsEnum.MILES.getValue() || distanceUnit.getValue() == DistanceUnitsEnum.YARDS.getValue()){
            dueAdjusted = DistanceUnitsEnum.YARDS;
            units = " YD/Min";
        }

        double disPerMin = UnitConverter2.convertDistanceValue( session.getSessionMetricData().getDistancePerMinute(), dueAdjusted);

        ivCellThreeImage.setImageDrawable(context.getDrawable(R.drawable.img_running_small_distance));
        tvaCellThreeTitle.setText("DIST/MIN");
        tvaCellThreeValue.setText(String.valueOf(Math.round(disPerMin)) + units);
    }

    /**
     * Main value of page 0. The shown unit is distanceUnit, except that kilometres switch to
     * metres for short totals. Metres and yards are rounded to whole numbers, while kilometres and
     * miles print the full double: with KILOMETERS, a total of 850 gives a rounded value and M,
     * and 4200 gives the unrounded converted value and KM.
     */
    private void updateTotalDistance(){
        DistanceUnitsEnum dueAdjusted = distanceUnit;

        // The threshold is checked against the raw session total, before any conversion.
        if(distanceUnit == DistanceUnitsEnum.KILOMETERS && session.getSessionTotalDistance() < 1000){
            //we handle these cases for < 1 KM in Distance UNITS KM
            dueAdjusted = DistanceUnitsEnum.METERS;
        }

        //convert the metric distance to the correct units
        double metricAdjusted = UnitConverter2.convertDistanceValue(session.getSessionTotalDistance(), dueAdjusted);

        //set the text
        if(dueAdjusted == DistanceUnitsEnum.METERS || dueAdjusted == DistanceUnitsEnum.YARDS) {
            tvaMainPageValue.setText(String.valueOf(Math.round(metricAdjusted))); //need to handle M and YD differently
        }
        else {
            tvaMainPageValue.setText(String.valueOf(metricAdjusted));
        }

        //get the correct unit suffix to display
        tvaMainPageUnit.setText(unitSuffix(dueAdjusted));
    }

    /**
     * Page 2: heart-rate figures, then red-zone time and the acceleration and deceleration counts.
     */
    private void showMaxHeartRate(){

        //Populate the header title
        tvTitle.setText("MAX HEART RATE");
        tvaCardProgress.setText("3/4");

        //We want to show the metrics list and hide the splits list
        llRunningMetrics.setVisibility(View.VISIBLE);
        llRunningSplits.setVisibility(View.GONE);

        //Populate the main icon
        ivMainPageIcon.setImageDrawable(context.getDrawable(R.drawable.img_running_avg_heart_rate));

        //Populate the main data field
        if(session.getSessionMetricData().getMaxHeartRate() == 0.0){
            // A max heart rate of exactly 0.0 is treated as no heart data, so both max and average
            // show dashes instead of numbers.
            tvaMainPageValue.setText("-- ");
            tvaMainPageUnit.setText("BPM");

            //Populate the metric list fields
            ivCellOneImage.setImageDrawable(context.getDrawable(R.drawable.img_running_small_avg_hr));
            tvaCellOneTitle.setText("AVG HR");
            tvaCellOneValue.setText("-- ");
        } else {
            // %.0f rounds to a whole number in the default locale (187.5 becomes 188), while the
            // average below is truncated by the int cast (142.9 becomes 142).
            tvaMainPageValue.setText(String.format("%.0f", session.getSessionMetricData().getMaxHeartRate()));
            tvaMainPageUnit.setText("BPM");

            //Populate the metric list fields
            ivCellOneImage.setImageDrawable(context.getDrawable(R.drawable.img_running_small_avg_hr));
            tvaCellOneTitle.setText("AVG HR");
            tvaCellOneValue.setText(String.valueOf( (int) session.getSessionMetricData().getAverageHr()));
        }

        ivCellTwoImage.setImageDrawable(context.getDrawable(R.drawable.img_running_small_time_red_zone));
        tvaCellTwoTitle.setText("RED ZONE");
        // The red-zone time is cast to whole seconds, dropping any fraction, before DateUtils2
        // formats it.
        tvaCellTwoValue.setText( DateUtils2.formatSeconds( (long) session.getSessionMetricData().getTimeInRedZone()));

        ivCellThreeImage.setImageDrawable(context.getDrawable(R.drawable.img_running_small_accel));
        tvaCellThreeTitle.setText("ACCELS");
        tvaCellThreeValue.setText(String.valueOf(session.getSessionMetricData().getAccelerations()));

        ivCellFourImage.setImageDrawable(context.getDrawable(R.drawable.img_running_small_decel));
        tvaCellFourTitle.setText("DECELS");
        tvaCellFourValue.setText(String.valueOf(session.getSessionMetricData().getDecelerations()));
    }

    /**
     * Page 3: swaps the metric rows for the splits list.
     */
    private void showSplits(){
        //Populate the header title
        tvTitle.setText("SPLITS");
        tvaCardProgress.setText("4/4");

        //We want to hide the metrics list and show the splits list
        llRunningMetrics.setVisibility(View.GONE);
        llRunningSplits.setVisibility(View.VISIBLE);

        //Setup the splits used in creating the splits list
        setupSplitsList();

        //Populate the splits adapter
        if(splits != null && !splits.isEmpty()){
            // splitsAdapter exists only because setupSplitsList ran just above. A null or empty
            // splits list leaves the fresh adapter with its empty list.
            splitsAdapter.setSplits(splits);
        }
    }

    /**
     * Each call builds a new layout manager and a new AdapterListSplits that starts from an empty
     * list, replacing any from an earlier instantiation of this page.
     */
    private void setupSplitsList(){
        //Setup the splits list information
        layoutManager = new LinearLayoutManager(context);
        // Tells RecyclerView that adapter content changes don't alter its own size, so it can skip
        // relayout of itself.
        recyclerViewSplits.setHasFixedSize(true);
        recyclerViewSplits.setLayoutManager(layoutManager);

        //Set the adapter
        splitsAdapter = new AdapterListSplits(new ArrayList<Split>(), context);
        recyclerViewSplits.setAdapter(splitsAdapter);
    }

    private String unitSuffix(DistanceUnitsEnum unit){
        // returns the display suffix for a distance unit
        String suffix = "";

        // Any other value, null included, leaves the empty suffix, so the number shows with no
        // unit.
        if(unit == DistanceUnitsEnum.KILOMETERS) suffix = " KM";
        else if(unit == DistanceUnitsEnum.MILES) suffix = " MI";
        else if(unit == DistanceUnitsEnum.METERS) suffix = " M";
        else if(unit == DistanceUnitsEnum.YARDS) suffix = " YD";

        return suffix;
    }

    /**
     * Positions 0 to 3 each start ActivityToolTip with the CONST_TOOLTIP extra naming that page's
     * tooltip; any other position does nothing.
     */
    private void onInfoClick(int position, View view){
        if(position == 0){
            //total distance info
            Intent intent = new Intent(context, ActivityToolTip.class);
            intent.putExtra("CONST_TOOLTIP", "CONST_TOOLTIP_RUNNING_DISTANCE");
            context.startActivity(intent);
        } else if(position == 1) {
            //max speed info
            Intent intent = new Intent(context, ActivityToolTip.class);
            intent.putExtra("CONST_TOOLTIP", "CONST_TOOLTIP_RUNNING_MAX_SPEED");
            context.startActivity(intent);
        } else if(position == 2) {
            //max hr info
            Intent intent = new Intent(context, ActivityToolTip.class);
            intent.putExtra("CONST_TOOLTIP", "CONST_TOOLTIP_RUNNING_MAX_HR");
            context.startActivity(intent);
        } else if(position == 3) {
            //splits info
            Intent intent = new Intent(context, ActivityToolTip.class);
            intent.putExtra("CONST_TOOLTIP", "CONST_TOOLTIP_RUNNING_SPLITS");
            context.startActivity(intent);
        }
    }
}
