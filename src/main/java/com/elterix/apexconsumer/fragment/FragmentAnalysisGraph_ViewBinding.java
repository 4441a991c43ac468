/*
 * ButterKnife binding for FragmentAnalysisGraph: it looks up six views by id in the inflated root
 * and assigns them to the fragment's package-visible fields. findRequiredViewAsType fails with an
 * exception when a view is missing or has the wrong type, naming the field in its message.
 */
package com.elterix.apexconsumer.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.elterix.apexconsumer.R;

public class FragmentAnalysisGraph_ViewBinding implements Unbinder {
    public FragmentAnalysisGraph_ViewBinding(FragmentAnalysisGraph fragmentAnalysisGraph, View view) {
        fragmentAnalysisGraph.bcMetricGraph = Utils.findRequiredViewAsType(view, R.id.bc_metric_graph, "field 'bcMetricGraph'", BarChart.class);
        fragmentAnalysisGraph.tvDrillTile = Utils.findRequiredViewAsType(view, R.id.tv_drill_title, "field 'tvDrillTile'", TextView.class);
        fragmentAnalysisGraph.tvMetric1Name = Utils.findRequiredViewAsType(view, R.id.tv_metric_1_name, "field 'tvMetric1Name'", TextView.class);
        fragmentAnalysisGraph.tvMetricUnit = Utils.findRequiredViewAsType(view, R.id.tv_metric_unit, "field 'tvMetricUnit'", TextView.class);
        fragmentAnalysisGraph.llLearnButton = Utils.findRequiredViewAsType(view, R.id.ll_learn_breakdown, "field 'llLearnButton'", LinearLayout.class);
        fragmentAnalysisGraph.tvaProgress = Utils.findRequiredViewAsType(view, R.id.tva_breakdown_progress, "field 'tvaProgress'", TextView.class);
    }

    /**
     * Does nothing, so the fragment's fields keep pointing at the views after unbinding.
     */
    public void unbind() {
    }
}
