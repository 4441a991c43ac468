/*
 * Holds the views of one workout list cell so the list adapter can fill in the title, date,
 * distance totals and units, workout type, image and breakdown layouts without looking them up
 * again.
 */
package com.elterix.apexconsumer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.views.RoundedImageView;

public class AdapterListWorkouts$ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Fields are package-private and start null. The binding class in this package assigns each
     * one from the cell view by resource id.
     */
    @BindView(R.id.cell_workout_tvp_title) TextView workoutTitleTextview;
    @BindView(R.id.cell_workout_tvp_date) TextView dateTextview;
    @BindView(R.id.cell_workout_tvp_distance) TextView totalDistanceTextview;
    @BindView(R.id.cell_workout_tvp_distance_per_min) TextView distancePerMinuteTextview;
    @BindView(R.id.cell_workout_tvp_distance_unit) TextView totalDistanceUnit;
    @BindView(R.id.cell_workout_tvp_distance_per_min_unit) TextView distancePerMinUnit;
    @BindView(R.id.cell_workout_type_metric) TextView workoutTypeCellMetric;
    @BindView(R.id.cell_workout_iv_workout_image) RoundedImageView ivSessionImage;
    @BindView(R.id.cell_workout_session_editor_imageview) ImageView sessionEditorIv;
    @BindView(R.id.cell_workout_breakdown_linearlayout) LinearLayout workoutBreakDownll;
    @BindView(R.id.cell_workout_ll) LinearLayout workoutll;

    /**
     * Only passes the cell view to RecyclerView; it binds no fields itself.
     */
    protected AdapterListWorkouts$ViewHolder(View itemView) {
        super(itemView);
    }
}
