// Stand-in for MPAndroidChart's XAxis: the horizontal axis and the side it is drawn on.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /**
     * Two of MPAndroidChart's five positions.
     */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
