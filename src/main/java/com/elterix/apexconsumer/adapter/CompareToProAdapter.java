/*
 * Fills a fixed five-card pager that compares one pro player's metric values with the current
 * user's personal bests. Each card is inflated in instantiateItem from the pro's metric entry at
 * the card's index and a personal best looked up by metric name. Both sides are converted into the
 * user's chosen distance or speed unit before display. The pro is chosen once by the constructor's
 * position argument and stays the same for every card.
 */
package com.elterix.apexconsumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.model.CompareToPro;
import com.elterix.apexconsumer.model.CompareToProMetricData;
import com.elterix.apexconsumer.model.PersonalBests;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.enums.DistanceUnitsEnum;
import com.elterix.apexconsumer.model.enums.SpeedUnitsEnum;
import com.elterix.apexconsumer.util.UnitConverter2;
import com.elterix.apexconsumer.util.UnitLabels;
import com.elterix.apexconsumer.util.ReadingHolder;

import java.util.List;

public class CompareToProAdapter extends PagerAdapter {

    private Context context;
    /**
     * Index into compareToPros of the pro shown on every card; this differs from the per-card
     * metric index that instantiateItem receives.
     */
    private int position;
    private List<CompareToPro> compareToPros;
    private LayoutInflater inflater;
    private User user;
    List<PersonalBests> personalBests;

    public CompareToProAdapter(Context context1, List<CompareToPro> compareToProList, int position1, User user1, List<PersonalBests> personalBests1) {
        context = context1;
        position = position1;
        compareToPros = compareToProList;
        inflater = LayoutInflater.from(context);
        user = user1;
        personalBests = personalBests1;
    }

    /**
     * Scans every personal best and returns the value of the last entry whose metric name matches.
     * If nothing matches it returns 0, so a missing record shows as zero. The name is compared
     * with equals on each entry's metric name, so an entry with a null name would throw.
     */
    private double getPersonalBestValue(String name) {
        double val = 0;
        for (PersonalBests personalBest : personalBests) {
            if (personalBest.getMetricName().equals(name)) {
                val = personalBest.getMetricValue();
            }
        }
        return val;
    }

    /**
     * Whole numbers are shown for the "M" and "YD" labels, and two decimals for every other label.
     * Example: 1234.6 labelled "M" shows as "1235", while 3.456 under another label shows as
     * "3.46". Formatting uses the device's default locale, so the decimal separator can vary.
     */
    private String formatMetricValue(ReadingHolder holder) {
        String formattedAmount = "";
        if (holder.getLabel().equals("M") || holder.getLabel().equals("YD")) {
            formattedAmount = String.valueOf(Math.round(holder.getAmount()));
        } else {
            formattedAmount = String.format("%.2f", holder.getAmount());
        }
        return formattedAmount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int metricPosition) {
        // Inflated without attaching to the container; the view is added by hand at the end so the
        // pager controls when it joins the hierarchy.
        View view = inflater.inflate(R.layout.layout_metric_compare_to_pro, container, false);

        TextView metricName = view.findViewById(R.id.tv_metric_name);
        TextView proUsername = view.findViewById(R.id.tv_player_name);
        TextView proMetric = view.findViewById(R.id.tv_player_metric_value);
        TextView proMetricUnit = view.findViewById(R.id.tv_player_metric_unit);
        TextView userUsername = view.findViewById(R.id.tv_user_name);
        TextView userMetric = view.findViewById(R.id.tv_user_metric_value);
        TextView userMetricUnit = view.findViewById(R.id.tv_user_metric_unit);

        // The pro's name is shown as first initial, a dot, then the last name. Example: first name
        // "Alex", last name "Smith" gives "A.Smith". An empty first name makes substring throw.
        proUsername.setText(compareToPros.get(position).getFirstName().substring(0, 1) + "." + compareToPros.get(position).getLastName());
        metricName.setText(compareToPros.get(position).getCompareToProMetricData().get(metricPosition).getMetricName());

        // The card index selects both the pro's metric entry and the user's personal-best key.
        // Indices 0, 2, 3 and 4 are distance-style metrics and go through convertDistance. Index 1
        // is speed and goes through convertSpeed. The user's stored unit integers index straight
        // into the unit enums' values().
        switch (metricPosition) {

            case 0:
                ReadingHolder reading1 = UnitConverter2.convertDistance(compareToPros.get(position).getCompareToProMetricData().get(metricPosition).getMetricValue(), DistanceUnitsEnum.values()[user.getUserDistanceUnit()]);
                proMetric.setText(formatMetricValue(reading1));
                proMetricUnit.setText(reading1.getLabel());

                ReadingHolder userReading1 = UnitConverter2.convertDistance(getPersonalBestValue("highMetabolicLoadDistance"), DistanceUnitsEnum.values()[user.getUserDistanceUnit()]);
                userMetric.setText(formatMetricValue(userReading1));
                userMetricUnit.setText(userReading1.getLabel());
                break;

            case 1:
                // The speed card shows the converted value with String.valueOf instead of
                // formatMetricValue. Its unit label comes from UnitLabels rather than from a
                // ReadingHolder.
                proMetric.setText(String.valueOf(UnitConverter2.convertSpeed(compareToPros.get(position).getCompareToProMetricData().get(metricPosition).getMetricValue(), SpeedUnitsEnum.values()[user.getUserSpeedUnit()])));
                proMetricUnit.setText(UnitLabels.getSpeedLabel(SpeedUnitsEnum.values()[user.getUserSpeedUnit()], context));

                userMetric.setText(String.valueOf(UnitConverter2.convertSpeed(getPersonalBestValue("maxSpeed"), SpeedUnitsEnum.values()[user.getUserSpeedUnit()])));
                userMetricUnit.setText(UnitLabels.getSpeedLabel(SpeedUnitsEnum.values()[user.getUserSpeedUnit()], context));
                break;

            case 2:
                ReadingHolder reading3 = UnitConverter2.convertDistance(compareToPros.get(position).getCompareToProMetricData().get(metricPosition).getMetricValue(), DistanceUnitsEnum.values()[user.getUserDistanceUnit()]);
                proMetric.setText(formatMetricValue(reading3));
                proMetricUnit.setText(reading3.getLabel());

                ReadingHolder userReading3 = UnitConverter2.convertDistance(getPersonalBestValue("highSpeedRunning"), DistanceUnitsEnum.values()[user.getUserDistanceUnit()]);
                userMetric.setText(formatMetricValue(userReading3));
                userMetricUnit.setText(userReading3.getLabel());
                break;

            case 3:
                ReadingHolder reading4 = UnitConverter2.convertDistance(compareToPros.get(position).getCompareToProMetricData().get(metricPosition).getMetricValue(), DistanceUnitsEnum.values()[user.getUserDistanceUnit()]);
                proMetric.setText(formatMetricValue(reading4));
                proMetricUnit.setText(reading4.getLabel());

                ReadingHolder userReading4 = UnitConverter2.convertDistance(getPersonalBestValue("distancePerMinute"), DistanceUnitsEnum.values()[user.getUserDistanceUnit()]);
                userMetric.setText(formatMetricValue(userReading4));
                userMetricUnit.setText(userReading4.getLabel());
                break;

            case 4:
                ReadingHolder reading5 = UnitConverter2.convertDistance(compareToPros.get(position).getCompareToProMetricData().get(metricPosition).getMetricValue(), DistanceUnitsEnum.values()[user.getUserDistanceUnit()]);
                proMetric.setText(formatMetricValue(reading5));
                proMetricUnit.setText(reading5.getLabel());

                ReadingHolder userReading5 = UnitConverter2.convertDistance(getPersonalBestValue("totalDistance"), DistanceUnitsEnum.values()[user.getUserDistanceUnit()]);
                userMetric.setText(formatMetricValue(userReading5));
                userMetricUnit.setText(userReading5.getLabel());
                break;

            default:
                break;
        }

        // Resize the name labels when the pro's data asks for it
        if (compareToPros.get(position).getShouldResizeText()) {
            // Km/h users get the smaller 12sp name size and all other speed units get 14sp. This
            // only runs when the pro's data asks for resizing.
            if (user.getUserSpeedUnit() == SpeedUnitsEnum.KILOMETERS_PER_HOUR.getValue()) {
                proUsername.setTextSize(12f);
                userUsername.setTextSize(12f);
            } else {
                proUsername.setTextSize(14f);
                userUsername.setTextSize(14f);
            }
        }

        // The tag holds the pro's index, not the card index, so every card of this adapter carries
        // the same tag.
        view.setTag(position);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public int getCount() {
        // Fixed at five to match cases 0 to 4 of the switch in instantiateItem.
        return 5;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
