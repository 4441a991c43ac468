// Stand-in for MPAndroidChart's ChartAnimator: the drawing phases the renderer scales bars by; no caller animates, so both stay at 1.
package com.github.mikephil.charting.animation;

/**
 * Lacks the library's animateX and animateY.
 */
public class ChartAnimator {

    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
