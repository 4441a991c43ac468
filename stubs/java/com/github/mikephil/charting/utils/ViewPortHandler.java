// Stand-in for MPAndroidChart's ViewPortHandler: the chart's size and the rectangle inside it where bars are drawn.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    protected final RectF mContentRect = new RectF();
    protected float mChartWidth = 0f;
    protected float mChartHeight = 0f;

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
    }

    /**
     * Sets the content rectangle to the chart less the given offsets.
     */
    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    /**
     * Whether a point at pixel x is not left of the content.
     */
    public boolean isInBoundsLeft(float x) {
        // Exact here; MPAndroidChart allows one pixel of slack past the left edge.
        return mContentRect.left <= x;
    }

    /**
     * Whether a point at pixel x is not right of the content.
     */
    public boolean isInBoundsRight(float x) {
        // MPAndroidChart allows one pixel past the right edge too.
        return mContentRect.right >= x;
    }
}
