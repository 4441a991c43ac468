// Stand-in for MPAndroidChart's BarBuffer: the rectangles of a set's bars, four floats each (left, top, right, bottom), in values until a Transformer turns them into pixels.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarBuffer {

    public final float[] buffer;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected float mBarWidth = 1f;
    protected int mDataSetIndex = 0;
    protected boolean mInverted = false;

    public BarBuffer(int size) {
        buffer = new float[size];
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public void setDataSet(int index) {
        mDataSetIndex = index;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public void setInverted(boolean inverted) {
        mInverted = inverted;
    }

    public int size() {
        return buffer.length;
    }

    /**
     * Fills the buffer with one rectangle per bar: centred on the bar's x, mBarWidth wide, from 0
     * to its value (scaled by phaseY). Only the first phaseX part of the bars is filled.
     */
    public void feed(IBarDataSet data) {
        // Each entry gives one rectangle from its y value alone; unlike the library, stacked
        // entries are not split into one rectangle per stacked value.
        int count = (int) Math.ceil(data.getEntryCount() * phaseX);
        int index = 0;
        float half = mBarWidth / 2f;
        for (int i = 0; i < count && index + 4 <= buffer.length; i++) {
            BarEntry e = data.getEntryForIndex(i);
            float y = e.getY();
            float top = y >= 0 ? y : 0;
            float bottom = y >= 0 ? 0 : y;
            if (mInverted) {
                float t = top;
                top = bottom;
                bottom = t;
            }
            buffer[index++] = e.getX() - half;
            buffer[index++] = top * phaseY;
            buffer[index++] = e.getX() + half;
            buffer[index++] = bottom * phaseY;
        }
    }
}
