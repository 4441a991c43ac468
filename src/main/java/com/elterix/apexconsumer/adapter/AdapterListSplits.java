/*
 * Shows a list of Split entries as rows with distance, formatted time and a progress bar scaled
 * against the longest split time. maxTimeTaken is computed in the constructor and again in
 * setSplits before notifyDataSetChanged, so bars share the current list's maximum. Changing the
 * list in place without setSplits keeps the old maximum.
 */
package com.elterix.apexconsumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.model.Split;
import com.elterix.apexconsumer.util.DateUtils2;

import java.util.List;

public class AdapterListSplits extends RecyclerView.Adapter<AdapterListSplits.ViewHolder> {

    private List<Split> splits;
    private Context context;
    private long maxTimeTaken = 0;

    public AdapterListSplits(List<Split> splits, Context context) {
        this.splits = splits;
        this.context = context;
        computeMaxTimeTaken();
    }

    @Override
    public int getItemCount() {
        return splits.size();
    }

    @Override
    public void onBindViewHolder(final AdapterListSplits.ViewHolder holder, final int position) {
        // Distances under 1000 show as kilometres to three decimals, e.g. 750 gives "0.750 KM";
        // 1000 or more is shown as "1 KM".
        if (splits.get(position).getDistanceCovered() < 1000) {
            holder.tvaKm.setText(String.format("%.3f", splits.get(position).getDistanceCovered() / 1000.0) + " KM");
        } else {
            holder.tvaKm.setText("1 KM");
        }

        holder.tvaTime.setText(DateUtils2.formatSeconds(splits.get(position).getTimeTaken()));
        holder.clProgress.setProgress(toProgress(splits.get(position).getTimeTaken()));
    }

    @Override
    public AdapterListSplits.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.cell_split, parent, false);
        return new AdapterListSplits.ViewHolder(v);
    }

    public void setSplits(List<Split> splits) {
        this.splits = splits;
        computeMaxTimeTaken();
        notifyDataSetChanged();
    }

    private void computeMaxTimeTaken() {
        // Reset first so a new list with smaller times does not keep the previous, larger maximum.
        maxTimeTaken = 0;
        for (Split split : splits) {
            if (split.getTimeTaken() > maxTimeTaken)
                maxTimeTaken = split.getTimeTaken();
        }
    }

    /**
     * Percentage of the longest time, truncated: 45 against a maximum of 60 gives 0.75 * 100 = 75.
     * With float division, a list whose times are all zero gives 0/0 = NaN, which the long cast
     * turns into 0.
     */
    private int toProgress(long timeTaken) {
        return Long.valueOf((long) ((float) timeTaken / maxTimeTaken * 100)).intValue();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cell_split_km) TextView tvaKm;
        @BindView(R.id.cell_split_time) TextView tvaTime;
        @BindView(R.id.split_progress) ContentLoadingProgressBar clProgress;
        @BindView(R.id.cell_split_progress_container) LinearLayout llProgressContainer;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }
}
