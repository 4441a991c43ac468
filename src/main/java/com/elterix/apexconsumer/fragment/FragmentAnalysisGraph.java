/*
 * Draws one page of up to nine breakdowns as a bar chart and sets the labels around it. Its data
 * arrives through the argument constructor and is kept in fields. onCreate prepares the entry
 * list; onCreateView binds the views and styles the chart in setupChart. When a group is present,
 * onCreateView then fills the bars in populateChart and sets the titles in updateMetricLabels.
 * showTotalDistance chooses whether each bar shows total distance or HMLD, and the learn button
 * opens ActivityToolTip with the session, benchmark and units.
 */
package com.elterix.apexconsumer.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import com.github.mikephil.charting.charts.BarChart;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.activity.ActivityToolTip;
import com.elterix.apexconsumer.model.Benchmark;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.enums.DistanceUnitsEnum;
import com.elterix.apexconsumer.model.enums.SessionTypeEnum;
import com.elterix.apexconsumer.model.enums.SpeedUnitsEnum;
import com.elterix.apexconsumer.model.ui_model.AnalysisBreakdown;
import com.elterix.apexconsumer.model.ui_model.AnalysisBreakdownGroup;
import com.elterix.apexconsumer.util.RoundedBarRenderer;
import com.elterix.apexconsumer.util.UnitConverter2;
import com.elterix.apexconsumer.views.AnalysisInfoWindow;

import java.util.ArrayList;
import java.util.List;

public class FragmentAnalysisGraph extends Fragment {

    @BindView(R.id.bc_metric_graph)
    BarChart bcMetricGraph;
    @BindView(R.id.tv_drill_title)
    TextView tvDrillTile;
    @BindView(R.id.tv_metric_1_name)
    TextView tvMetric1Name;
    @BindView(R.id.tv_metric_unit)
    TextView tvMetricUnit;
    @BindView(R.id.ll_learn_breakdown)
    LinearLayout llLearnButton;
    @BindView(R.id.tva_breakdown_progress)
    TextView tvaProgress;

    private AnalysisBreakdownGroup breakdownGroup;
    private SessionTypeEnum sessionType;
    /**
     * Reused across calls: populateChart clears it before adding one entry per breakdown.
     */
    private ArrayList<BarEntry> barEntries;
    private BarDataSet barDataSet;
    /**
     * Bar width in x-axis units; each bar sits at its own integer x index, so 0.2 leaves a wide
     * gap between bars.
     */
    private float barWidth = 0.2f;
    /**
     * Zero-based page index, shown as position + 1 out of totalCount.
     */
    private int position;
    private int totalCount;
    /**
     * True charts total distance, false charts HMLD; it also selects the metric name label.
     */
    private boolean showTotalDistance;
    private DistanceUnitsEnum distanceUnit;
    private SpeedUnitsEnum speedUnit;
    private Session session;
    private Benchmark benchmark;

    /**
     * With this constructor breakdownGroup stays null, so onCreateView skips the progress text, the bars and
     * the metric labels.
     */
    public FragmentAnalysisGraph() {

    }


    /**
     * Stores its arguments directly in fields, which onCreateView reads later. The lint annotation
     * suppresses the warning about fragment constructors that take arguments.
     */
    @SuppressLint("ValidFragment")
    public FragmentAnalysisGraph(AnalysisBreakdownGroup breakdownGroup, SessionTypeEnum sessionType, boolean showTotalDistance, int position, int totalCount, int totalChartCount, int graphPosition, DistanceUnitsEnum distanceUnit, SpeedUnitsEnum speedUnit, Session session, Benchmark benchmark) {
        this.breakdownGroup = breakdownGroup;
        this.sessionType = sessionType;
        this.position = position;
        this.showTotalDistance = showTotalDistance;
        this.totalCount = totalCount;
        this.distanceUnit = distanceUnit;
        this.speedUnit  = speedUnit;
        this.session  = session;
        this.benchmark = benchmark;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is created before onCreateView so that populateChart can append entries to it.
        barEntries = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.fragment_fragment_analysis_top_graph, container, false);

        // Setup butter knife view binding
        ButterKnife.bind(this, rootView);

        //Setup graph
        this.setupChart();

        //Populate graph from the breakdown group
        if(this.breakdownGroup !=null) {

            // For example, position 0 and totalCount 3 show "1/3".
            tvaProgress.setText((position +1) + "/" + totalCount);

            //Setup data
            this.populateChart(breakdownGroup.getBreakdownList(), breakdownGroup.getPage());
            this.updateMetricLabels(breakdownGroup.isFirstHalf());
        }

        // The listener is set whether or not a breakdown group was given.
        llLearnButton.setOnClickListener(v -> {
            openTooltip(v);
        });

        return rootView;
    }

    private void openTooltip(View v)
    {
        getActivity().startActivity(new Intent(getActivity(), ActivityToolTip.class).
                putExtra("CONST_TOOLTIP", "CONST_TOOLTIP_SPLITS")
                .putExtra("CONST_TOOLTIP_SESSION", session)
                .putExtra("CONST_TOOLTIP_BENCHMARK", benchmark)
                .putExtra("CONST_TOOLTIP_DISTANCE_UNIT", distanceUnit.getValue())
                .putExtra("CONST_TOOLTIP_SPEED_UNIT", speedUnit.getValue()));

    }

    /**
     * Puts one bar per breakdown at x = i. If the chart already holds a data set, its first set
     * gets the new values; otherwise a new set and BarData are created and installed. Both paths
     * set the left axis to run from 0 to the ceiling of the largest bar.
     */
    private void populateChart(final List<AnalysisBreakdown> breakdownList, int page) {

        //Create bar entries
        barEntries.clear();
        for (int i = 0; i < breakdownList.size(); i++) {
            float value = 0;

            //Metric 1 (total distance / HMLD)
            if(showTotalDistance) {
                // Both MILES and YARDS convert to YARDS; every other unit charts the stored value
                // unchanged.
                if(distanceUnit == DistanceUnitsEnum.MILES || distanceUnit == DistanceUnitsEnum.YARDS)
                    value = (float)UnitConverter2.convertDistanceValue(breakdownList.get(i).getTotalDistance(), DistanceUnitsEnum.YARDS);
                else {
                    value = (float) breakdownList.get(i).getTotalDistance();
                }

                barEntries.add(new BarEntry(i, value));
            } else {//HMLD
                if(distanceUnit == DistanceUnitsEnum.MILES || distanceUnit == DistanceUnitsEnum.YARDS)
                    value = (float)UnitConverter2.convertDistanceValue(breakdownList.get(i).getHmld(), DistanceUnitsEnum.YARDS);
                else {
                    value = (float) breakdownList.get(i).getHmld();
                }
                barEntries.add(new BarEntry(i, value));
            }
        }

        //Create bar data set
        if (bcMetricGraph.getData() != null &&
                ((BarData) bcMetricGraph.getData()).getDataSetCount() > 0) {
            // This cast assumes the chart's first data set is a BarDataSet, which holds when it
            // was created by the else branch below.
            barDataSet = (BarDataSet) ((BarData) bcMetricGraph.getData()).getDataSetByIndex(0);
            if (barDataSet != null) {
                barDataSet.setValues(barEntries);
                barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                barDataSet.setHighLightAlpha(0);
                barDataSet.setDrawValues(false);


                bcMetricGraph.getAxisLeft().setAxisMinimum(0);
                // For example, a tallest bar of 112.4 gives an axis maximum of 113. When all
                // values are zero the maximum is also 0.
                if (barDataSet.getYMax() > 0) {
                    bcMetricGraph.getAxisLeft().setAxisMaximum((float) Math.ceil(barDataSet.getYMax()));
                } else {
                    bcMetricGraph.getAxisLeft().setAxisMaximum(0.0f);
                }


                    bcMetricGraph.getXAxis().setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
                            // Turns bar index and page into a label: (index + page*9 + 1) * 5. For
                            // example, bar 2 on page 1 gives (2 + 9 + 1) * 5 = 60, which continues
                            // the numbering from the previous page of nine bars.
                            return String.valueOf((int)((value + (page*9)+1)*5));
                        }

                    });



                // Shows at most 10 x units at once; the chart scrolls when there are more bars.
                bcMetricGraph.setVisibleXRangeMaximum(10.0f);
                ((BarData) bcMetricGraph.getData()).notifyDataChanged();
                // The BarData and the chart both need notifying so that the replaced values are
                // recalculated before invalidate redraws them.
                bcMetricGraph.notifyDataSetChanged();
            }
        } else {
            // First fill for this chart, so the colour, width and formatters are set here only
            // once.
            barDataSet = new BarDataSet(barEntries, "");
            barDataSet.setColor(getResources().getColor(R.color.bar_graph_color, null));
            barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            barDataSet.setHighLightAlpha(0);
            barDataSet.setDrawValues(false);

            bcMetricGraph.getAxisLeft().setAxisMinimum(0);
            if (barDataSet.getYMax() > 0) {
                bcMetricGraph.getAxisLeft().setAxisMaximum((float) Math.ceil(barDataSet.getYMax()));
            } else {
                bcMetricGraph.getAxisLeft().setAxisMaximum(0.0f);
            }

            //Create data and add bar set
            BarData barData = new BarData(barDataSet);

            barData.setValueFormatter(new com.github.mikephil.charting.formatter.LargeValueFormatter());
            barData.setBarWidth(barWidth);
            barData.setDrawValues(false);

            bcMetricGraph.setData(barData);

            //Label count, and visible range for practice sessions
            if (sessionType == SessionTypeEnum.PRACTICE) {
                bcMetricGraph.getXAxis().setLabelCount((breakdownList.size()));
                bcMetricGraph.setVisibleXRangeMaximum(10.0f);

            } else {
                bcMetricGraph.getXAxis().setLabelCount((breakdownList.size()));
            }

            bcMetricGraph.getXAxis().setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
                    return String.valueOf((int)((value + (page*9)+1)*5));
                }

            });

        }
        // The bold font is loaded from assets on each call and applied to the left axis, whichever
        // branch ran.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/play_bold.ttf");
        bcMetricGraph.getAxisLeft().setTypeface(typeface);

        //Refresh graph
        bcMetricGraph.invalidate();
    }

    /**
     * Styling that is applied once per view before any data is set: no legend, description or
     * right axis; x labels at the bottom; left-axis grid lines only; rounded bars with a radius of
     * 20; and an AnalysisInfoWindow marker.
     */
    private void setupChart() {
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/play_regular.ttf");
        //Disable grid background

        bcMetricGraph.setDrawGridBackground(false);

        //Disable description
        bcMetricGraph.getDescription().setEnabled(false);

        //Make chart non-clickable
        bcMetricGraph.setClickable(false);


        bcMetricGraph.setDrawBarShadow(false);

        //Remove the chart legend
        bcMetricGraph.getLegend().setEnabled(false);

        //Show x-axis
        bcMetricGraph.getXAxis().setEnabled(true);
        bcMetricGraph.getXAxis().setDrawGridLines(false);
        bcMetricGraph.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        bcMetricGraph.getXAxis().setTextColor(getResources().getColor((R.color.graph_text_color)));

        //Left axis text and grid colours
        bcMetricGraph.getAxisLeft().setTextColor(getResources().getColor((R.color.graph_text_color)));
        // An ARGB string with alpha 0x80, giving a half-transparent white for the grid.
        bcMetricGraph.getAxisLeft().setGridColor(Color.parseColor("#80ffffff"));


        bcMetricGraph.getXAxis().setDrawAxisLine(false);

        //Setup axis
        bcMetricGraph.getAxisRight().setEnabled(false);
        bcMetricGraph.getAxisLeft().setDrawGridLines(true);
        bcMetricGraph.getAxisRight().setDrawGridLines(false);
        bcMetricGraph.getAxisRight().setDrawAxisLine(false);



        //Set typeface
        bcMetricGraph.getXAxis().setTypeface(typeface);


        //Set rounded bars
        RoundedBarRenderer renderer = new RoundedBarRenderer(bcMetricGraph, bcMetricGraph.getAnimator(), bcMetricGraph.getViewPortHandler());
        renderer.setCornerRadius(20.0f);
        bcMetricGraph.setRenderer(renderer);



        //Set graph info window
        AnalysisInfoWindow mv = new AnalysisInfoWindow(getContext(), R.layout.analysis_graph_info_window);
        bcMetricGraph.setMarker(mv);

    }

    /**
     * The unit label is overwritten only for miles or yards; for other units the layout's own text
     * stays. The title is the first or second half for matchdays, empty for practice, and left
     * untouched for any other type. isFirstHalf is a Boolean that is unboxed, so it must not be
     * null on the matchday path.
     */
    private void updateMetricLabels(Boolean isFirstHalf) {
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "font/play_bold.ttf");

        //Update Metric 1
        if(showTotalDistance) {
            tvMetric1Name.setText(getResources().getString(R.string.total_distance));
        } else {
            tvMetric1Name.setText(getResources().getString(R.string.highMetabolicLoadDistance));
        }

        tvMetric1Name.setTypeface(typeface);
        tvMetricUnit.setTypeface(typeface);
        if(distanceUnit == DistanceUnitsEnum.MILES || distanceUnit == DistanceUnitsEnum.YARDS)
            tvMetricUnit.setText(this.getString(R.string.yards));



        //Set split title
        switch (sessionType) {
            case MATCHDAY:
                if(isFirstHalf) {
                    tvDrillTile.setText(getResources().getString(R.string.first_half));
                } else {
                    tvDrillTile.setText(getResources().getString(R.string.second_half));
                }
                break;
            case PRACTICE:
                tvDrillTile.setText("");
                break;
            default:
                break;
        }

        tvDrillTile.setTypeface(typeface);

    }
}
