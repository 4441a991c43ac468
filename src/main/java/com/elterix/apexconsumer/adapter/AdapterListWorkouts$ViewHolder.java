package com.elterix.apexconsumer.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elterix.apexconsumer.views.RoundedImageView;

/**
 * Holds the views of one workout cell. Every field is filled by
 * AdapterListWorkouts$ViewHolder_ViewBinding from the cell's layout ids.
 */
public class AdapterListWorkouts$ViewHolder extends RecyclerView.ViewHolder {
    @BindView TextView workoutTitleTextview;
    @BindView TextView dateTextview;
    @BindView TextView totalDistanceTextview;
    @BindView TextView distancePerMinuteTextview;
    @BindView TextView totalDistanceUnit;
    @BindView TextView distancePerMinUnit;
    @BindView TextView workoutTypeCellMetric;
    @BindView RoundedImageView ivSessionImage;
    @BindView ImageView sessionEditorIv;
    @BindView LinearLayout workoutBreakDownll;
    @BindView LinearLayout workoutll;

    protected AdapterListWorkouts$ViewHolder() {
        super(null);
    }
}
