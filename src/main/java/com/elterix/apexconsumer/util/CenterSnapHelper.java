package com.elterix.apexconsumer.util;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

public class CenterSnapHelper extends LinearSnapHelper {
    /**
     * Compared against velocityX in the units the caller passes.
     */
    private static final int MINMUM_VELOCITY_THRESHOLD = 400;

    /**
     * Returns NO_POSITION when the type check fails, when no current view is found, or when the
     * chosen position is NO_POSITION.
     */
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return RecyclerView.NO_POSITION;
        }

        final View currentView = findSnapView(layoutManager);
        if(currentView == null){
            return RecyclerView.NO_POSITION;
        }

        // Here the layout manager must be a LinearLayoutManager, or this cast throws
        // ClassCastException.
        LinearLayoutManager helper = (LinearLayoutManager) layoutManager;

        int firstCompletelyVisiblePos = helper.findFirstCompletelyVisibleItemPosition();
        int lastCompletelyVisiblePos = helper.findLastCompletelyVisibleItemPosition();

        int currentPos = layoutManager.getPosition(currentView);

        // this controls the direction of our snap relative to the motion of the finger:
        // a fast fling above the threshold snaps to one edge, a slower one to the other,
        // and a velocity of exactly the threshold keeps the current item
        if (velocityX > MINMUM_VELOCITY_THRESHOLD) {
            currentPos = lastCompletelyVisiblePos;
        } else if (velocityX < MINMUM_VELOCITY_THRESHOLD) {
            // Any velocity under 400, including every negative one, lands here.
            currentPos = firstCompletelyVisiblePos;
        }

        if(currentPos == RecyclerView.NO_POSITION){
            return RecyclerView.NO_POSITION;
        }

        return currentPos;
    }


}
