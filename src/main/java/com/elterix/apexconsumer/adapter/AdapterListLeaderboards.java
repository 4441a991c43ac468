/*
 * Shows leaderboard scores as ranked rows whose number and unit label depend on the score type and
 * on the chosen distance or speed unit. For each row, onBindViewHolder picks a branch by score
 * type and then by unit, converts the metric value through UnitConverter2 or formats it as a pace,
 * and writes the score and unit texts. The number it ends on also decides visibility, so rows at
 * zero or below are hidden. The signed-in user's row, found by comparing ids with the one in
 * AppPreferences, is drawn highlighted.
 */
package com.elterix.apexconsumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.model.enums.DistanceUnitsEnum;
import com.elterix.apexconsumer.model.enums.SpeedUnitsEnum;
import com.elterix.apexconsumer.model.ui_model.Score;
import com.elterix.apexconsumer.util.DateUtils2;
import com.elterix.apexconsumer.util.NumberFormatUtils;
import com.elterix.apexconsumer.util.UnitConverter2;

import java.util.List;

public class AdapterListLeaderboards extends RecyclerView.Adapter<AdapterListLeaderboards.ViewHolder> {

    /**
     * Kept by reference; the rank shown is position plus one, so the order of this list is the
     * ranking.
     */
    private List<Score> scores;
    private Context context;
    /**
     * Compared, ignoring case, against the CONST_LEADERBOARD_SCORE_ constants in onBindViewHolder;
     * any other string leaves the score and unit texts unset.
     */
    private String scoreType;
    /**
     * Compared with DistanceUnitsEnum values for distance, metabolic load, pace and high speed
     * running, while speedUnitType is used only for max speed.
     */
    private int distanceUnitType;
    private int speedUnitType;


    public AdapterListLeaderboards(List<Score> scores, Context context, String scoreType, int distanceUnitType, int speedUnitType) {
        this.scores = scores;
        this.context = context;
        this.scoreType = scoreType;
        this.distanceUnitType = distanceUnitType;
        this.speedUnitType = speedUnitType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Replaces the constructor's context with the parent's, which later supplies strings,
        // colors and drawables.
        this.context = context;

        View itemView = LayoutInflater.from(context).inflate(R.layout.cell_score, parent, false);
        AdapterListLeaderboards.ViewHolder viewHolder = new AdapterListLeaderboards.ViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterListLeaderboards.ViewHolder holder, int position) {
        holder.tvaName.setText(scores.get(position).getUserName().toUpperCase());
        // Position 0 shows rank 1. Hidden rows still count, so the ranks after a hidden row skip
        // its number.
        holder.tvaRank.setText(String.valueOf(position+1));

        // Starts at 1, so a score type or unit that matches no branch still leaves the row visible
        // at the check at the end.
        double value = 1;


        if (scoreType.equalsIgnoreCase("CONST_LEADERBOARD_SCORE_DISTANCE")){

            if (distanceUnitType == DistanceUnitsEnum.METERS.getValue()){
                // Meters use the raw value rounded to a whole number, so 1234.6 becomes 1235 and
                // displays as "1235".
                value = Math.round(scores.get(position).getMetricValue());
                holder.tvaScore.setText(String.valueOf((int)value));
                holder.tvaMetric.setText(context.getResources().getString(R.string.str_leaderboard_distance_meters_abb));

            }
            else if (distanceUnitType == DistanceUnitsEnum.KILOMETERS.getValue()){
                // Kilometers and miles keep a decimal value after
                // NumberFormatUtils.roundToTwoDecimals, while yards and meters are cast to int for
                // display.
                value = UnitConverter2.convertDistanceValue(scores.get(position).getMetricValue(), DistanceUnitsEnum.KILOMETERS);
                value = NumberFormatUtils.roundToTwoDecimals(value);
                // String.valueOf on a double always shows a decimal point, so 2.5 displays as
                // "2.5" and 3 as "3.0".
                holder.tvaScore.setText(String.valueOf(value));
                holder.tvaMetric.setText(context.getResources().getString(R.string.str_leaderboard_distance_km));

            }
            else if (distanceUnitType == DistanceUnitsEnum.YARDS.getValue()){
                value = UnitConverter2.convertDistanceValue(scores.get(position).getMetricValue(), DistanceUnitsEnum.YARDS);
                value = Math.round(value);
                holder.tvaScore.setText(String.valueOf((int)value));
                holder.tvaMetric.setText(context.getResources().getString(R.string.str_leaderboard_distance_yds));

            }
            else if (distanceUnitType == DistanceUnitsEnum.MILES.getValue()){
                value = UnitConverter2.convertDistanceValue(scores.get(position).getMetricValue(), DistanceUnitsEnum.MILES);
                value = NumberFormatUtils.roundToTwoDecimals(value);
                holder.tvaScore.setText(String.valueOf(value));
                holder.tvaMetric.setText(context.getResources().getString(R.string.str_leaderboard_distance_miles));

            }
        }
        else if (scoreType.equalsIgnoreCase("CONST_LEADERBOARD_SCORE_METABOLIC_LOAD")){
            // Any distance unit other than kilometers or meters, including miles, shows yards;
            // otherwise the metric value shows rounded as meters.
            if (distanceUnitType != DistanceUnitsEnum.KILOMETERS.getValue() &&
                    distanceUnitType != DistanceUnitsEnum.METERS.getValue()){
                value = UnitConverter2.convertDistanceValue(scores.get(position).getMetricValue(), DistanceUnitsEnum.YARDS);
                value = Math.round(value);
                holder.tvaScore.setText(String.valueOf((int)value));
                holder.tvaMetric.setText(context.getResources().getString(R.string.str_leaderboard_distance_yds));

            }
            else
            {
                value = Math.round(scores.get(position).getMetricValue());
                holder.tvaScore.setText(String.valueOf((int)value));
                holder.tvaMetric.setText(context.getResources().getString(R.string.str_leaderboard_distance_meters_abb));

            }

        }
        else if (scoreType.equalsIgnoreCase("CONST_LEADERBOARD_SCORE_AVERAGE_PACE")){

            // The pace text comes from DateUtils2.formatHoursMinutes with a factor of 1.609 for
            // miles and yards and 1.0 for kilometers and meters. value holds the unconverted
            // metric value, which is what the visibility check sees.
            if (distanceUnitType == DistanceUnitsEnum.MILES.getValue()){
                value = scores.get(position).getMetricValue();
                holder.tvaScore.setText(String.valueOf(DateUtils2.formatHoursMinutes(scores.get(position).getMetricValue(),1.609)));
                holder.tvaMetric.setText(context.getResources().getString(R.string.str_leaderboard_avg_pace_miles));

            }
            else if (distanceUnitType == DistanceUnitsEnum.KILOMETERS.getValue()){
                value = scores.get(position).getMetricValue();
                holder.tvaScore.setText(String.valueOf(DateUtils2.formatHoursMinutes(value,1.0)));
                holder.tvaMetric.setText(context.getResources().getString(R.string.str_leaderboard_avg_pace_km));

            }
            else if (distanceUnitType == DistanceUnitsEnum.YARDS.getValue()){
                // Yards reuse the miles factor and label.
                value = scores.get(position).getMetricValue();
                holder.tvaScore.setText(String.valueOf(DateUtils2.formatHoursMinutes(scores.get(position).getMetricValue(),1.609)));
                holder.tvaMetric.setText(context.getResources().getString(R.string.str_leaderboard_avg_pace_miles));

            }
            else if (distanceUnitType == DistanceUnitsEnum.METERS.getValue()){
                value = scores.get(position).getMetricValue();
                holder.tvaScore.setText(String.valueOf(DateUtils2.formatHoursMinutes(scores.get(position).getMetricValue(),1.0)));
                holder.tvaMetric.setText(context.getResources().getString(R.string.str_leaderboard_avg_pace_km));

            }
        }
        else if (scoreType.equalsIgnoreCase("CONST_LEADERBOARD_SCORE_MAX_SPEED")){

            // An unmatched speed unit leaves value at 1 and the texts unset. In the
            // meters-per-second branch, the raw metric value is printed to standard output before
            // conversion.
            if (speedUnitType == SpeedUnitsEnum.METERS_PER_SECOND.getValue()){
                System.out.println(scores.get(position).getMetricValue());
                value = UnitConverter2.convertSpeed(scores.get(position).getMetricValue(), SpeedUnitsEnum.METERS_PER_SECOND);
                value = NumberFormatUtils.roundToTwoDecimals(value);
                holder.tvaScore.setText(String.valueOf(value));
                holder.tvaMetric.setText(context.getResources().getString(R.string.str_leaderboard_speed_ms));

            }
            else if (speedUnitType == SpeedUnitsEnum.KILOMETERS_PER_HOUR.getValue()){
                value = UnitConverter2.convertSpeed(scores.get(position).getMetricValue(), SpeedUnitsEnum.KILOMETERS_PER_HOUR);
                value = NumberFormatUtils.roundToTwoDecimals(value);
                holder.tvaScore.setText(String.valueOf(value));
                holder.tvaMetric.setText(context.getResources().getString(R.string.str_leaderboard_speed_kmh));

            }
            else if (speedUnitType == SpeedUnitsEnum.MILES_PER_HOUR.getValue()){
                value = UnitConverter2.convertSpeed(scores.get(position).getMetricValue(), SpeedUnitsEnum.MILES_PER_HOUR);
                value = NumberFormatUtils.roundToTwoDecimals(value);
                holder.tvaScore.setText(String.valueOf(value));
                holder.tvaMetric.setText(context.getResources().getString(R.string.str_leaderboard_speed_mph));

            }
        }else if (scoreType.equalsIgnoreCase("CONST_LEADERBOARD_SCORE_HIGH_SPEED_RUNNING")){
            // Miles and yards both show yards, while kilometers and meters both show meters,
            // converted through the METERS case.
            if (distanceUnitType == DistanceUnitsEnum.MILES.getValue()||
                    distanceUnitType == DistanceUnitsEnum.YARDS.getValue()){
                value = UnitConverter2.convertDistanceValue(scores.get(position).getMetricValue(), DistanceUnitsEnum.YARDS);
                value = Math.round(value);
                holder.tvaScore.setText(String.valueOf((int)value));
                holder.tvaMetric.setText(context.getResources().getString(R.string.str_leaderboard_distance_yds));

            }
            else if (distanceUnitType == DistanceUnitsEnum.KILOMETERS.getValue()||
                    distanceUnitType == DistanceUnitsEnum.METERS.getValue())
            {
                value = UnitConverter2.convertDistanceValue(scores.get(position).getMetricValue(), DistanceUnitsEnum.METERS);
                value = Math.round(value);
                holder.tvaScore.setText(String.valueOf((int)value));
                holder.tvaMetric.setText(context.getResources().getString(R.string.str_leaderboard_distance_meters_abb));

            }
        }

        // Hides rows whose value is zero or negative, after rounding where a branch rounds, so a
        // meters distance of 0.4 rounds to 0 and the row is hidden. Visibility is set both ways
        // because rows are recycled.
        if (value <= 0){
            holder.itemView.setVisibility(View.GONE);
        }else {
            holder.itemView.setVisibility(View.VISIBLE);
        }

        // A new AppPreferences is built on every bind to read the signed-in user's id.
        AppPreferences preferences = new AppPreferences();
        String userId = preferences.getCognitoUserId(context);
        // Ids are compared ignoring case. Both branches set every color and background, so a
        // recycled row does not keep another row's highlight.
        if(scores.get(position).getUserId().equalsIgnoreCase(userId)){
           holder.tvaScore.setTextColor(context.getColor(R.color.primary_color_white));
           holder.tvaRank.setTextColor(context.getColor(R.color.primary_color_white));
           holder.tvaName.setTextColor(context.getColor(R.color.primary_color_white));
           holder.tvaMetric.setTextColor(context.getColor(R.color.primary_color_white));
           holder.llHighLight.setBackground(context.getDrawable(R.drawable.shape_leaderboard_highlight));
        }
        else {
           holder.tvaScore.setTextColor(context.getColor(R.color.primary_color_black));
           holder.tvaRank.setTextColor(context.getColor(R.color.primary_color_black));
           holder.tvaName.setTextColor(context.getColor(R.color.primary_color_black));
           holder.tvaMetric.setTextColor(context.getColor(R.color.primary_color_black));
           holder.llHighLight.setBackgroundColor(context.getColor(R.color.primary_color_white));
        }



    }

    @Override
    public int getItemCount() {
        // Counts every score, including rows hidden for a value at or below zero.
        return scores.size();
    }


    /**
     * Holds the five row views; ButterKnife fills them when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cell_leaderboard_rank)
        TextView tvaRank;
        @BindView(R.id.cell_leaderboard_name)
        TextView tvaName;
        @BindView(R.id.cell_leaderboard_score)
        TextView tvaScore;
        @BindView(R.id.cell_leaderboard_metric)
        TextView tvaMetric;
        @BindView(R.id.cell_leaderboard_highlight)
        LinearLayout llHighLight;



        public ViewHolder(View itemView) {
            super(itemView);


            ButterKnife.bind(this, itemView);

        }
    }


}
