/*
 * Static helpers that move a view horizontally by the display's pixel width with a 300 ms property
 * animation. Every call re-reads the width, so a rotation between calls uses the new width.
 */
package com.elterix.apexconsumer.views;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/**
 * Slides a screen container in from the right edge of the display and back out again.
 */
public class ContainerAnimator {

    private static final long DURATION_MS = 300;

    /**
     * Starts the view one screen width to the right and slides it into place.
     */
    public static void animateIn(View view, WindowManager windowManager) {
        // The offset is set before the animation starts, so the first frame already draws the view
        // off-screen and it never flashes at its resting position.
        view.setTranslationX(screenWidth(windowManager));
        view.animate().translationX(0).setDuration(DURATION_MS).start();
    }

    /**
     * Slides the view from where it is to one screen width to the right.
     */
    public static void animateOut(View view, WindowManager windowManager) {
        // The animation starts from the view's current translation, so calling this mid-slide
        // continues from where the view is.
        view.animate().translationX(screenWidth(windowManager)).setDuration(DURATION_MS).start();
    }

    /**
     * Slides the container off to the right, out of sight, so the screen under it shows again.
     */
    public static void slideContainer(View view, WindowManager windowManager) {
        view.animate().translationX(screenWidth(windowManager)).setDuration(DURATION_MS).start();
    }

    private static int screenWidth(WindowManager windowManager) {
        // getMetrics fills the passed object with the default display's size. widthPixels is in
        // pixels, the same unit translationX uses.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
}
