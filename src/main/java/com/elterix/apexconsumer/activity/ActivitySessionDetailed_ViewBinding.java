/*
 * Connects the layout's views to ActivitySessionDetailed's @BindView fields.
 * ButterKnife.bind(activity) constructs this class with the activity and its window's root view,
 * and the constructor finds each view by ID and writes it straight into the target's
 * package-visible fields. findRequiredViewAsType fails when an ID is missing or the view has
 * another type, naming the quoted field in its message, so layout changes must keep every ID
 * listed here. No reference is kept, and unbind does nothing.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

/**
 * Implements Unbinder because that is the type ButterKnife.bind returns to its caller.
 */
public class ActivitySessionDetailed_ViewBinding implements Unbinder {

    /**
     * Every lookup searches below source, so each ID must exist in the inflated layout;
     * workoutDuration has no line here, which is why it stays null in the activity.
     */
    public ActivitySessionDetailed_ViewBinding(ActivitySessionDetailed target, View source) {
        target.toolbar                = Utils.findRequiredViewAsType(source, R.id.toolbar,
                "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle         = Utils.findRequiredViewAsType(source, R.id.toolbar_title,
                "field 'tvToolbarTitle'", TextView.class);
        target.recyclerView           = Utils.findRequiredViewAsType(source, R.id.workout_detailed_recycler_view_splits,
                "field 'recyclerView'", RecyclerView.class);
        target.workoutStatLl1         = Utils.findRequiredViewAsType(source, R.id.workout_stat_ll1,
                "field 'workoutStatLl1'", LinearLayout.class);
        target.workoutStatLl2         = Utils.findRequiredViewAsType(source, R.id.workout_stat_ll2,
                "field 'workoutStatLl2'", LinearLayout.class);
        target.workoutStatLl3         = Utils.findRequiredViewAsType(source, R.id.workout_stat_ll3,
                "field 'workoutStatLl3'", LinearLayout.class);
        target.workoutStatLl4         = Utils.findRequiredViewAsType(source, R.id.workout_stat_ll4,
                "field 'workoutStatLl4'", LinearLayout.class);
        target.workoutSplitLL         = Utils.findRequiredViewAsType(source, R.id.workout_detailed__splits_container,
                "field 'workoutSplitLL'", LinearLayout.class);
        target.tvaC1Title             = Utils.findRequiredViewAsType(source, R.id.workout_stat_c1_title,
                "field 'tvaC1Title'", TextView.class);
        target.tvaC1Value             = Utils.findRequiredViewAsType(source, R.id.workout_stat_c1_measure,
                "field 'tvaC1Value'", TextView.class);
        target.tvaC1Unit              = Utils.findRequiredViewAsType(source, R.id.workout_stat_c1_metric_unit,
                "field 'tvaC1Unit'", TextView.class);
        target.tvaC2Title             = Utils.findRequiredViewAsType(source, R.id.workout_stat_c2_title,
                "field 'tvaC2Title'", TextView.class);
        target.tvaC2Value             = Utils.findRequiredViewAsType(source, R.id.workout_stat_c2_measure,
                "field 'tvaC2Value'", TextView.class);
        target.tvaC2Unit              = Utils.findRequiredViewAsType(source, R.id.workout_stat_c2_metric_unit,
                "field 'tvaC2Unit'", TextView.class);
        target.tvaC3Title             = Utils.findRequiredViewAsType(source, R.id.workout_stat_c3_title,
                "field 'tvaC3Title'", TextView.class);
        target.tvaC3Value             = Utils.findRequiredViewAsType(source, R.id.workout_stat_c3_measure,
                "field 'tvaC3Value'", TextView.class);
        target.tvaC3Unit              = Utils.findRequiredViewAsType(source, R.id.workout_stat_c3_metric_unit,
                "field 'tvaC3Unit'", TextView.class);
        target.tvaC4Title             = Utils.findRequiredViewAsType(source, R.id.workout_stat_c4_title,
                "field 'tvaC4Title'", TextView.class);
        target.tvaC4Value             = Utils.findRequiredViewAsType(source, R.id.workout_stat_c4_measure,
                "field 'tvaC4Value'", TextView.class);
        target.ivSessionImage         = Utils.findRequiredViewAsType(source, R.id.workout_detailed_image,
                "field 'ivSessionImage'", ImageView.class);
        target.workoutTitle           = Utils.findRequiredViewAsType(source, R.id.workout_title_tv,
                "field 'workoutTitle'", TextView.class);
        target.workoutDate            = Utils.findRequiredViewAsType(source, R.id.workout_title_tv_date,
                "field 'workoutDate'", TextView.class);
        target.workoutTime            = Utils.findRequiredViewAsType(source, R.id.workout_title_tv_time,
                "field 'workoutTime'", TextView.class);
        // Plain findRequiredView because the field is declared as View, so only presence is
        // checked, not type.
        target.detailedWorkoutMap     = Utils.findRequiredView(source, R.id.detailed_Workout_map,
                "field 'detailedWorkoutMap'");
        target.mMetricViewPager       = Utils.findRequiredViewAsType(source, R.id.metric_picker,
                "field 'mMetricViewPager'", DiscreteScrollView.class);
    }

    /**
     * Nothing is cleared, so the activity's fields keep their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
