/*
 * Draws bars and their shadows as rounded rectangles by overriding the chart library's
 * per-data-set drawing step. drawDataSet fills the inherited bar buffer for the data set and
 * converts it to pixels with the axis transformer. It then walks the buffer four floats per bar,
 * clipping to the viewport and painting each bar in its own color or the set's single color. The
 * cornerRadius set through setCornerRadius decides between rounded and plain rectangles on later
 * draws.
 */
package com.elterix.apexconsumer.util;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class RoundedBarRenderer extends BarChartRenderer {

    /**
     * Radius in pixels, used for both corner axes. Zero or a negative value draws plain
     * rectangles.
     */
    private float cornerRadius = 5f;


    public RoundedBarRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    public void setCornerRadius(float cornerRadius){
        this.cornerRadius = cornerRadius;
    }

    @Override
    protected void drawDataSet(Canvas canvas, IBarDataSet dataSet, int index) {

        // Each data set uses the transformer of the axis it is plotted against.
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        mShadowPaint.setColor(dataSet.getBarShadowColor());

        BarBuffer buffer = mBarBuffers[index];
        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();

        // Phases, bar width and inversion must be set before feed so that they shape the computed
        // corners. feed must come before pointValuesToPixel, which converts those values in place
        // to screen pixels.
        buffer.setPhases(phaseX, phaseY);
        buffer.setDataSet(index);
        buffer.setBarWidth(mChart.getBarData().getBarWidth());
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.feed(dataSet);

        trans.pointValuesToPixel(buffer.buffer);

        // With several colors, each bar picks its color by index. Otherwise a single color is set
        // once before the loop.
        if (dataSet.getColors().size() > 1) {

            // buffer.buffer holds four floats per bar (left, top, right, bottom), so j / 4 is the bar
            // index.
            for (int j = 0; j < buffer.size(); j += 4) {

                // A bar whose right edge lies left of the viewport is skipped. The first bar whose
                // left edge lies right of the viewport ends the loop for all remaining bars.
                if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                    continue;

                if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                    break;

                if (mChart.isDrawBarShadowEnabled()) {
                    //Background Item Chart
                    if(cornerRadius > 0){
                        // The shadow spans the full content height behind the bar, not just up to
                        // the bar's value.
                        RectF rect = new RectF(buffer.buffer[j], mViewPortHandler.contentTop(), buffer.buffer[j + 2], mViewPortHandler.contentBottom());
                        canvas.drawRoundRect(rect,cornerRadius,cornerRadius, mShadowPaint);
                    } else {
                        canvas.drawRect(buffer.buffer[j], mViewPortHandler.contentTop(), buffer.buffer[j + 2],
                                mViewPortHandler.contentBottom(), mShadowPaint);
                    }

                }

                // Line Item Chart
                mRenderPaint.setColor(dataSet.getColor(j / 4));
                if(cornerRadius > 0){
                    // The bottom edge is moved 8 pixels down, so the lower rounded corners fall
                    // below the bar's computed base.
                    RectF rect = new RectF(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3]+8);
                    canvas.drawRoundRect(rect,cornerRadius,cornerRadius, mRenderPaint);
                } else {
                    canvas.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mRenderPaint);
                }

            }
        } else {
            mRenderPaint.setColor(dataSet.getColor());
            for (int j = 0; j < buffer.size(); j += 4) {

                // Uses the same viewport clipping as the multi-color loop: skip bars to the left,
                // stop at the first bar to the right.
                if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                    continue;

                if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                    break;

                if (mChart.isDrawBarShadowEnabled()) {
                    //Box Item Chart
                    if(cornerRadius > 0){
                        RectF rect = new RectF(buffer.buffer[j], mViewPortHandler.contentTop(), buffer.buffer[j + 2], mViewPortHandler.contentBottom());
                        canvas.drawRoundRect(rect,cornerRadius,cornerRadius, mShadowPaint);
                    } else {
                        canvas.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mRenderPaint);
                    }

                }

                if(cornerRadius > 0){
                    // Here the bottom edge is moved 9 pixels down instead of 8.
                    RectF rect = new RectF(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3]+9);
                    canvas.drawRoundRect(rect,cornerRadius,cornerRadius, mRenderPaint);
                } else {
                    canvas.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mRenderPaint);
                }
            }
        }
    }
}
