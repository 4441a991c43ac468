package com.elterix.apexconsumer.adapter;

import android.content.Context;

import b.l.a.d_2;
import b.l.a.i_2;
import b.l.a.m;

import com.elterix.apexconsumer.fragment.FragmentCompareToPro;
import com.elterix.apexconsumer.model.enums.PositionEnum;

public class CompareToProPagerAdapter2 extends m {

    private int positionCount;

    public CompareToProPagerAdapter2(Context context, i_2 fm, int positionCount) {
        super(fm);
        this.positionCount = positionCount;
    }

    @Override
    public int e() {
        return positionCount;
    }

    @Override
    public d_2 v(int position) {
        // Position indexes PositionEnum in declaration order. positionCount must not exceed the
        // number of constants, and reordering the enum reorders the pages.
        return FragmentCompareToPro.newInstance(PositionEnum.values()[position]);
    }
}
