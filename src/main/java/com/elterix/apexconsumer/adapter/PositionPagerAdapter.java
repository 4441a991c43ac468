package com.elterix.apexconsumer.adapter;

import b.l.a.d_2;
import b.l.a.i_2;
import b.l.a.o;

import com.elterix.apexconsumer.fragment.FragmentDefenders;
import com.elterix.apexconsumer.fragment.FragmentForwards;
import com.elterix.apexconsumer.fragment.FragmentMidfielders;

/**
 * Fixed page order: 0 defenders, 1 midfielders, 2 forwards.
 */
public class PositionPagerAdapter extends o {
    
    int pageCount;
    
    /**
     * pageCount is not checked; any value above 3 makes getItem return null for the extra pages.
     */
    public PositionPagerAdapter(i_2 fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }
    
    @Override
    public int getCount() {
        return pageCount;
    }
    
    @Override
    public d_2 getItem(int position) {
        switch (position) {
            case 0:
                return FragmentDefenders.newInstance();
            case 1:
                return FragmentMidfielders.newInstance();
            case 2:
                return FragmentForwards.newInstance();
            default:
                return null;
        }
    }
}
