/*
 * Binds a list of DetailedSessionModel entries to metric cards in a RecyclerView. The list
 * position alone picks each card's icon and how its value is printed. onCreateViewHolder inflates
 * a wrap-content card and caches its views in MetricViewHolder, and onBindViewHolder fills name,
 * unit, icon and value for one position.
 */
package com.elterix.apexconsumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.model.ui_model.DetailedSessionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * This class manages the metric cards of a session
 */
public class MetricCardAdapter extends RecyclerView.Adapter<MetricCardAdapter.MetricViewHolder> {

    private List<DetailedSessionModel> metrics = new ArrayList<>();

    public MetricCardAdapter(Context context, List<DetailedSessionModel> data) {
        // The caller's list is stored directly, so changes the caller makes to it appear at the
        // next bind.
        metrics = data;
    }

    @Override
    public int getItemCount() {
        return this.metrics.size();
    }

    @Override
    public void onBindViewHolder(MetricViewHolder holder, int position) {

        holder.titleText.setText(metrics.get(position).getName());
        holder.unitText.setText(metrics.get(position).getUnit());

        // The card order is fixed by position: 0 and 1 print a double value, 2 prints two ints as
        // "primary / secondary", and 3 or more print one int. Example: position 2 with values 40
        // and 60 shows "40 / 60". Appending "" turns the number into text with Java's default
        // conversion, so a double such as 5.0 prints as "5.0".
        if (position == 0) {
            holder.icon.setImageResource(R.drawable.img_live_map_pin_workout);
            holder.valueText.setText(metrics.get(position).getPrimaryValueDouble() + "");
        } else if (position == 1) {
            holder.icon.setImageResource(R.drawable.img_live_pointer);
            holder.valueText.setText(metrics.get(position).getPrimaryValueDouble() + "");
        } else if (position == 2) {
            holder.icon.setImageResource(R.drawable.img_live_step);
            holder.valueText.setText(metrics.get(position).getPrimaryValueInt() + " / " + metrics.get(position).getSecondaryValueInt());
        } else {
            holder.icon.setImageResource(R.drawable.img_live_heart);
            holder.valueText.setText(metrics.get(position).getPrimaryValueInt() + "");
        }

    }

    @Override
    public MetricViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View cellView = layoutInflater.inflate(R.layout.cell_workout_analysis_updated, viewGroup, false);

        // Replaces the inflated layout params with wrap-content in both directions, so a card
        // sizes itself to its content rather than to the parent.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        cellView.setLayoutParams(lp);

        return new MetricViewHolder(cellView);
    }

    /**
     * Define the metric card UI elements
     */
    public static class MetricViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views looked up once per holder so binding avoids repeated findViewById calls.
         */
        private ImageView icon;
        private TextView titleText;
        private TextView valueText;
        private TextView unitText;

        public MetricViewHolder(View v) {
            super(v);
            icon = (ImageView) v.findViewById(R.id.iv_metric_icon);
            titleText = (TextView) v.findViewById(R.id.tva_metric_title);
            valueText = (TextView) v.findViewById(R.id.tva_metric_value);
            unitText = (TextView) v.findViewById(R.id.tva_metric_unit);
            v.findViewById(R.id.overlay);
        }

    }
}
