/*
 * Subclasses get one callback per fling, with a direction, and return whether they consumed it;
 * the fling's velocity plays no part.
 */
package com.elterix.apexconsumer.model.ui_model;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a fling into a swipe direction: the larger of the horizontal and vertical moves decides.
 */
public abstract class OnSwipeListener extends GestureDetector.SimpleOnGestureListener {

    public enum Direction {
        up, down, left, right
    }

    public abstract boolean onSwipe(Direction direction);

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling can arrive without its down event; such a fling is left unhandled.
        if (e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        Direction direction;
        // A tie goes vertical: dx=10 and dy=-10 give up, since y grows downward on screen.
        if (Math.abs(dx) > Math.abs(dy)) {
            direction = dx > 0 ? Direction.right : Direction.left;
        } else {
            direction = dy > 0 ? Direction.down : Direction.up;
        }
        return onSwipe(direction);
    }
}
