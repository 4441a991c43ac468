/*
 * Pager that reorders child drawing so the current page is drawn last, on top of its neighbours.
 */
package com.elterix.apexconsumer.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class CompareToProViewPager extends ViewPager {

    public CompareToProViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (i == childCount - 1) {
            return getCurrentItem();
        } else if (i >= getCurrentItem()) {
            return i + 1;
        }

        return i;
    }
}
