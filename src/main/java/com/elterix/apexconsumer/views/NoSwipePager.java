/*
 * Pager whose swiping can be switched off with setPagingEnabled: while disabled, both touch hooks
 * return false without consulting ViewPager, so drags never change the page. Paging starts
 * enabled.
 */
package com.elterix.apexconsumer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoSwipePager extends ViewPager {

    private boolean pagingEnabled;


    public NoSwipePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pagingEnabled = true;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(ev);
        }

        // Returning false also lets the children keep receiving the touches.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.pagingEnabled) {
            return super.onTouchEvent(ev);
        }

        return false;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}
