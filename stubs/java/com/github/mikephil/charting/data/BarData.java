// Stand-in for MPAndroidChart's BarData: the bar sets a chart shows, the bar width and the value labels' formatter.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarData {

    private final List<IBarDataSet> mDataSets;
    private float mBarWidth = 0.85f;
    private IValueFormatter mValueFormatter;
    private float mXMin, mXMax, mYMin, mYMax;
    private int mEntryCount;

    public BarData(IBarDataSet... dataSets) {
        mDataSets = new ArrayList<>(Arrays.asList(dataSets));
        notifyDataChanged();
    }

    /**
     * Recomputes the extent of all sets after their bars changed.
     */
    public void notifyDataChanged() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        mEntryCount = 0;
        for (IBarDataSet set : mDataSets) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            mEntryCount += set.getEntryCount();
            mXMin = Math.min(mXMin, set.getXMin());
            mXMax = Math.max(mXMax, set.getXMax());
            mYMin = Math.min(mYMin, set.getYMin());
            mYMax = Math.max(mYMax, set.getYMax());
        }
    }

    public int getEntryCount() {
        return mEntryCount;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    /**
     * The formatter is kept only here, and null clears it; MPAndroidChart passes the formatter to
     * every set and ignores null.
     */
    public void setValueFormatter(IValueFormatter f) {
        mValueFormatter = f;
    }

    public IValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    /**
     * Switches the value labels of every set.
     */
    public void setDrawValues(boolean enabled) {
        for (IBarDataSet set : mDataSets) {
            set.setDrawValues(enabled);
        }
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public IBarDataSet getDataSetByIndex(int index) {
        if (index < 0 || index >= mDataSets.size()) {
            return null;
        }
        return mDataSets.get(index);
    }
}
