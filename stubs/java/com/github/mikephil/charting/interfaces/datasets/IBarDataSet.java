// Stand-in for MPAndroidChart's IBarDataSet: what the chart and its renderer read from a set of bars.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    YAxis.AxisDependency getAxisDependency();

    List<Integer> getColors();

    int getColor();

    int getColor(int index);

    int getBarShadowColor();

    int getHighLightColor();

    int getHighLightAlpha();

    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();
}
