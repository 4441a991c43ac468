/*
 * Measuring and drawing go through one helper, so the width used for layout matches the glyphs
 * that are drawn.
 */
package com.elterix.apexconsumer.model.ui_model;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Draws its text in the given typeface, and at the given size when one is set.
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface newType;

    private final float newSize;

    public CustomTypefaceSpan(String family, Typeface type) {
        // Size 0 means the surrounding text size is kept.
        this(0, family, type);
    }

    public CustomTypefaceSpan(float size, String family, Typeface type) {
        super(family);
        newType = type;
        newSize = size;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyCustomTypeFace(ds);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyCustomTypeFace(paint);
    }

    private void applyCustomTypeFace(Paint paint) {
        paint.setTypeface(newType);
        // Only positive sizes apply; 0 or less leaves the paint's size unchanged, so only the
        // typeface changes.
        if (newSize > 0) {
            paint.setTextSize(newSize);
        }
    }
}
