/*
 * Fills the fields of an AdapterListWorkouts$ViewHolder by finding each view under the given
 * source view by resource id and casting it to the field's type. All eleven lookups run in the
 * constructor, so the holder is usable only once this object has been created. The holder must
 * already exist when it is passed in.
 */
package com.elterix.apexconsumer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.views.RoundedImageView;

public class AdapterListWorkouts$ViewHolder_ViewBinding implements Unbinder {

    public AdapterListWorkouts$ViewHolder_ViewBinding(AdapterListWorkouts$ViewHolder target, View source) {
        // Each lookup is required: ButterKnife's Utils.findRequiredViewAsType throws if the id is
        // absent or the view has another type, and the quoted field name appears in that error.
        target.workoutTitleTextview = Utils.findRequiredViewAsType(source, R.id.cell_workout_tvp_title, "field 'workoutTitleTextview'", TextView.class);
        target.dateTextview = Utils.findRequiredViewAsType(source, R.id.cell_workout_tvp_date, "field 'dateTextview'", TextView.class);
        target.totalDistanceTextview = Utils.findRequiredViewAsType(source, R.id.cell_workout_tvp_distance, "field 'totalDistanceTextview'", TextView.class);
        target.distancePerMinuteTextview = Utils.findRequiredViewAsType(source, R.id.cell_workout_tvp_distance_per_min, "field 'distancePerMinuteTextview'", TextView.class);
        target.totalDistanceUnit = Utils.findRequiredViewAsType(source, R.id.cell_workout_tvp_distance_unit, "field 'totalDistanceUnit'", TextView.class);
        target.distancePerMinUnit = Utils.findRequiredViewAsType(source, R.id.cell_workout_tvp_distance_per_min_unit, "field 'distancePerMinUnit'", TextView.class);
        target.workoutTypeCellMetric = Utils.findRequiredViewAsType(source, R.id.cell_workout_type_metric, "field 'workoutTypeCellMetric'", TextView.class);
        target.ivSessionImage = Utils.findRequiredViewAsType(source, R.id.cell_workout_iv_workout_image, "field 'ivSessionImage'", RoundedImageView.class);
        target.sessionEditorIv = Utils.findRequiredViewAsType(source, R.id.cell_workout_session_editor_imageview, "field 'sessionEditorIv'", ImageView.class);
        target.workoutBreakDownll = Utils.findRequiredViewAsType(source, R.id.cell_workout_breakdown_linearlayout, "field 'workoutBreakDownll'", LinearLayout.class);
        target.workoutll = Utils.findRequiredViewAsType(source, R.id.cell_workout_ll, "field 'workoutll'", LinearLayout.class);
    }

    /**
     * Nothing is released here, so the holder's fields keep pointing at their views after unbind.
     */
    @Override
    public void unbind() {
    }
}
