/*
 * Builds one FragmentCompareToPro page per playing position. The page index maps straight to the
 * PositionEnum constant of the same ordinal.
 */
package com.elterix.apexconsumer.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elterix.apexconsumer.fragment.FragmentCompareToPro;
import com.elterix.apexconsumer.model.enums.PositionEnum;

public class CompareToProPagerAdapter2 extends FragmentPagerAdapter {

    private int positionCount;

    public CompareToProPagerAdapter2(Context context, FragmentManager fm, int positionCount) {
        super(fm);
        this.positionCount = positionCount;
    }

    @Override
    public int getCount() {
        return positionCount;
    }

    @Override
    public Fragment getItem(int position) {
        // positionCount must not exceed the number of PositionEnum constants; a larger index makes
        // values()[position] throw ArrayIndexOutOfBoundsException.
        return FragmentCompareToPro.newInstance(PositionEnum.values()[position]);
    }
}
