/*
 * A chart marker view inflated from a layout, whose offset places it over the highlighted entry.
 */
package com.elterix.apexconsumer.views;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * The info window shown over the selected bar of an analysis graph, built from the given layout.
 * It sits centred above the bar.
 */
public class AnalysisInfoWindow extends MarkerView {

    public AnalysisInfoWindow(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    @Override
    public MPPointF getOffset() {
        // Shifting x by half the width centres the marker, and shifting y by the full height puts
        // its bottom edge at the point. A 200×80 marker gets (-100, -80).
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
