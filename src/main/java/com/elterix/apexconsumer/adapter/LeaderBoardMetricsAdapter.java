/*
 * Shows one card per LeaderBoardMetric at a fixed width given by the caller, each with a name, a
 * percentage score and an arc. Tapping a card's info icon builds and shows a dialog for the same
 * list index. The dialog repeats the name, score and arc, and adds an icon and a description
 * chosen by index: 0 distance, 1 average pace or HMLD, 2 max speed, 3 HSR. It reads the metrics
 * list again at tap time, so it shows the list's contents then.
 */
package com.elterix.apexconsumer.adapter;

import android.content.Context;
import android.graphics.drawable.InsetDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.model.ui_model.LeaderBoardMetric;

import java.util.List;

public class LeaderBoardMetricsAdapter extends RecyclerView.Adapter<LeaderBoardMetricsAdapter.MetricViewHolder> {
    
    private Context context;
    private List<LeaderBoardMetric> metrics;
    private int itemWidth;
    
    public LeaderBoardMetricsAdapter(Context context, List<LeaderBoardMetric> metricData, int itemWidth) {
        this.context = context;
        this.metrics = metricData;
        this.itemWidth = itemWidth;
    }
    
    
    @Override
    public LeaderBoardMetricsAdapter.MetricViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.page_leaderboard_metrics, parent, false);
        // Each card gets the width passed to the constructor and fills the parent's height,
        // replacing whatever size the layout declared.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(lp);
        return new MetricViewHolder(v);
    }
    
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
    
    @Override
    public void onBindViewHolder(LeaderBoardMetricsAdapter.MetricViewHolder holder, final int position) {
        LeaderBoardMetric metric = metrics.get(position);
        holder.nameText.setText(metric.getLeaderBoardMetricName());
    
        String metricName = metric.getLeaderBoardMetricName();
        // Zero or negative scores show "0%" (for example -5 gives "0%"), while the arc below still
        // receives the raw value.
        if(metric.getLeaderBoardMetricScore() <= 0) {
            holder.scoreText.setText("0%");
        } else {
            holder.scoreText.setText(metric.getLeaderBoardMetricScore() + "%");
        }
        
        holder.progressArc.setProgress(metric.getLeaderBoardMetricScore());
        // A new listener is set on every bind, replacing the one from the holder's previous
        // position; it captures the position as of this bind.
        holder.infoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMetricInfoDialog(position);
            }
        });
    }
    
    private void showMetricInfoDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog dialog;
        
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_leaderboard_info, null, false);
        builder.setView(view);
        
        ArcProgress progressArc = view.findViewById(R.id.arc_progress_leaderboard_arch);
        TextView nameText = view.findViewById(R.id.tva_leaderboard_metric_name);
        TextView scoreText = view.findViewById(R.id.tva_leaderboard_metric_score);
        TextView descriptionText = view.findViewById(R.id.tva_leaderboard_metric_description);
        AppCompatImageView icon = view.findViewById(R.id.leaderboard_card_icon);
        ImageView gotItButton = view.findViewById(R.id.cus_dialog_close);
        
        // Because builder holds this same view object, the dialog shows the contents filled in
        // after create.
        dialog = builder.create();
        
        /*
            dialog background padding
        */
        int padding = (int) (context.getResources().getDimension(R.dimen.dim_leaderboard_pager_padding) /
                context.getResources().getDisplayMetrics().density);
        
        // getDimension returns pixels, and dividing by density gives the dp figure, which is then
        // used as the inset in pixels; for example, 48 px at density 3 gives a 16 px inset on
        // every side.
        InsetDrawable insetDrawable = new InsetDrawable(context.getDrawable(R.drawable.shape_leaderboard_dialog_bg), padding);
        dialog.getWindow().setBackgroundDrawable(insetDrawable);
        
        nameText.setText(metrics.get(position).getLeaderBoardMetricName());
        progressArc.setProgress(metrics.get(position).getLeaderBoardMetricScore());
        String name = "";
    
        // Unlike the card, the dialog shows the raw score, so a negative score appears as it is.
        scoreText.setText(metrics.get(position).getLeaderBoardMetricScore() + "%");
    
        
        // Positions above 3 leave name empty and the icon as the layout sets it.
        if (position == 0) {
            name = context.getResources().getString(R.string.str_leaderboard_widget_total_distance);
            icon.setImageResource(R.drawable.img_leaderboard_distance);
        } else if (position == 1) {
            // Chooses by the displayed metric name: exactly "AVG PACE" picks the average pace
            // string, and anything else picks the HMLD string.
            name = nameText.getText().toString().equals("AVG PACE") ?
                    context.getResources().getString(R.string.str_leaderboard_widget_avgpace) :
                    context.getResources().getString(R.string.str_leaderboard_widget_hmld);
            icon.setImageResource(R.drawable.img_leaderboard_metabolic);
        } else if (position == 2) {
            name = context.getResources().getString(R.string.str_leaderboard_widget_max_speed);
            icon.setImageResource(R.drawable.img_leaderboard_max_speed);
        } else if (position == 3) {
            name = context.getResources().getString(R.string.str_leaderboard_widget_hsr);
            icon.setImageResource(R.drawable.img_leaderboard_average);
        }
        
        // A score of exactly 100 uses the top-rank sentence. Otherwise the score is joined
        // straight onto the within-rank string, so a score of 40 gives name + " 40" + that string,
        // and any spacing after the number comes from the string resource.
        if (metrics.get(position).getLeaderBoardMetricScore() == 100) {
            descriptionText.setText( name + " " + context.getResources().getString(R.string.str_leaderboard_widget_top_rank));
        } else {
            descriptionText.setText(name + " " + metrics.get(position).getLeaderBoardMetricScore() + context.getResources().getString(R.string.str_leaderboard_widget_within_rank));
        }
        
        builder.setView(view);
        dialog.show();
        
        // Tapping the close image dismisses the dialog captured above.
        gotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
    
    @Override
    public int getItemCount() {
        return metrics.size();
    }
    
    /**
     * Looks up the card's views once per created holder, so each bind only sets values.
     */
    public static class MetricViewHolder extends RecyclerView.ViewHolder {
        private View overlay;
        private TextView nameText;
        private TextView scoreText;
        private ArcProgress progressArc;
        private ImageView infoIcon;
        
        public MetricViewHolder(View itemView) {
            super(itemView);
            overlay = itemView.findViewById(R.id.overlay);
            nameText = itemView.findViewById(R.id.tva_leaderboard_metric_name);
            scoreText = itemView.findViewById(R.id.tva_leaderboard_metric_score);
            progressArc = itemView.findViewById(R.id.arc_progress_leaderboard_arch);
            infoIcon = itemView.findViewById(R.id.leaderboard_card_info);
        }
        
        public void setOverlayColor(int color) {
            overlay.setBackgroundColor(color);
        }
    }
}
