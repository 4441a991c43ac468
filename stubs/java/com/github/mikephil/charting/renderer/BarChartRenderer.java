// Stand-in for MPAndroidChart's BarChartRenderer: draws a bar chart's bars, value labels and selected bar; subclasses may draw a set's bars their own way through drawDataSet.
package com.github.mikephil.charting.renderer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class BarChartRenderer {

    protected BarDataProvider mChart;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected BarBuffer[] mBarBuffers;
    protected Paint mRenderPaint;
    protected Paint mShadowPaint;
    protected Paint mHighlightPaint;
    protected Paint mValuePaint;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRenderPaint.setStyle(Paint.Style.FILL);
        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.FILL);
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Black here; MPAndroidChart's renderers start value text at rgb(63, 63, 63).
        mValuePaint.setColor(Color.BLACK);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(9f * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Makes one buffer per set, four floats per bar.
     */
    public void initBuffers() {
        BarData data = mChart.getBarData();
        if (data == null) {
            mBarBuffers = null;
            return;
        }
        mBarBuffers = new BarBuffer[data.getDataSetCount()];
        for (int i = 0; i < mBarBuffers.length; i++) {
            mBarBuffers[i] = new BarBuffer(data.getDataSetByIndex(i).getEntryCount() * 4);
        }
    }

    private boolean buffersMatch(BarData data) {
        if (mBarBuffers == null || mBarBuffers.length != data.getDataSetCount()) {
            return false;
        }
        for (int i = 0; i < mBarBuffers.length; i++) {
            if (mBarBuffers[i].size() != data.getDataSetByIndex(i).getEntryCount() * 4) {
                return false;
            }
        }
        return true;
    }

    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) {
            return;
        }
        // Buffers are rebuilt here whenever the set or bar counts change; MPAndroidChart rebuilds
        // them only when the chart's notifyDataSetChanged calls initBuffers.
        if (!buffersMatch(data)) {
            initBuffers();
        }
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            // Sets are picked by having bars; MPAndroidChart instead skips sets whose visibility
            // is off.
            if (set.getEntryCount() > 0) {
                drawDataSet(c, set, i);
            }
        }
    }

    /**
     * Fills the set's buffer, turns it into pixels and draws each visible bar as a rectangle,
     * with a full-height shadow behind it when the chart asks for one.
     */
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mShadowPaint.setColor(dataSet.getBarShadowColor());

        BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(mAnimator.getPhaseX(), mAnimator.getPhaseY());
        buffer.setDataSet(index);
        buffer.setBarWidth(mChart.getBarData().getBarWidth());
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.feed(dataSet);
        trans.pointValuesToPixel(buffer.buffer);

        for (int j = 0; j < buffer.size(); j += 4) {
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                continue;
            }
            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) {
                break;
            }
            if (mChart.isDrawBarShadowEnabled()) {
                c.drawRect(buffer.buffer[j], mViewPortHandler.contentTop(), buffer.buffer[j + 2],
                        mViewPortHandler.contentBottom(), mShadowPaint);
            }
            mRenderPaint.setColor(dataSet.getColor(j / 4));
            c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mRenderPaint);
        }
    }

    /**
     * Writes each bar's value above it (below it when negative), for the sets that draw values.
     */
    public void drawValues(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) {
            return;
        }
        IValueFormatter formatter = data.getValueFormatter();
        float half = data.getBarWidth() / 2f;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IBarDataSet set = data.getDataSetByIndex(i);
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                float[] pt = {e.getX(), e.getY() * mAnimator.getPhaseY()};
                trans.pointValuesToPixel(pt);
                if (!mViewPortHandler.isInBoundsLeft(trans.valueToPixelX(e.getX() + half))
                        || !mViewPortHandler.isInBoundsRight(trans.valueToPixelX(e.getX() - half))) {
                    continue;
                }
                String text = formatter != null
                        ? formatter.getFormattedValue(e.getY(), e, i, mViewPortHandler)
                        : new DecimalFormat("#.#").format(e.getY());
                // A fixed 6 px gap; MPAndroidChart leaves 4.5 dp and can put labels inside the
                // bars when value-above-bar drawing is off.
                float y = e.getY() >= 0 ? pt[1] - 6f : pt[1] + mValuePaint.getTextSize() + 6f;
                c.drawText(text, pt[0], y, mValuePaint);
            }
        }
    }

    /**
     * Covers each selected bar with its set's highlight colour at the set's highlight alpha.
     */
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData data = mChart.getBarData();
        if (data == null || indices == null) {
            return;
        }
        float half = data.getBarWidth() / 2f;
        for (Highlight h : indices) {
            IBarDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
            if (set == null) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            // Takes the highlight's own y; MPAndroidChart looks up the set's entry at the
            // highlight's x, uses its y, and skips sets with highlighting off.
            float y = h.getY() * mAnimator.getPhaseY();
            float[] rect = {h.getX() - half, Math.max(y, 0f), h.getX() + half, Math.min(y, 0f)};
            trans.pointValuesToPixel(rect);
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setAlpha(set.getHighLightAlpha());
            c.drawRect(rect[0], rect[1], rect[2], rect[3], mHighlightPaint);
        }
    }
}
