package com.elterix.apexconsumer;

import static org.junit.Assert.assertTrue;

import android.view.View;

/** Taps a control as a user does: only one that is shown and laid out with a size. */
public final class Taps {

    private Taps() {
    }

    public static void tap(View control) {
        assertTrue("not shown: " + control, control.isShown() && control.getWidth() > 0 && control.getHeight() > 0);
        control.performClick();
    }
}
