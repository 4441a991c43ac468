/*
 * Maps pager positions to position-specific fragments: 0 defenders, 1 midfielders, 2 forwards,
 * with a new instance on each getItem call. The count is supplied by the caller, and positions
 * outside 0 to 2 return null.
 */
package com.elterix.apexconsumer.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.elterix.apexconsumer.fragment.FragmentDefenders;
import com.elterix.apexconsumer.fragment.FragmentForwards;
import com.elterix.apexconsumer.fragment.FragmentMidfielders;

public class PositionPagerAdapter extends FragmentStatePagerAdapter {
    
    /**
     * Fixed at construction; getCount returns it unchanged.
     */
    int pageCount;
    
    public PositionPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }
    
    @Override
    public int getCount() {
        return pageCount;
    }
    
    @Override
    public Fragment getItem(int position) {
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
