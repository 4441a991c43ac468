package com.elterix.apexconsumer.adapter;

import b.l.a.d_2;
import b.l.a.i_2;

import java.util.ArrayList;
import java.util.List;

public class DynamicFragmentPagerAdapter extends CachingFragmentPagerAdapter {
    private final List<d_2> fragments = new ArrayList<>();
    
    public DynamicFragmentPagerAdapter(i_2 fragmentManager) {
        super(fragmentManager);
    }
    
    @Override
    public int getCount() {
        return fragments.size();
    }
    
    @Override
    public d_2 getItem(int position) {
        return fragments.get(position);
    }
    
    /**
     * Changes getCount, so call notifyDataSetChanged afterwards once the pager already shows
     * pages.
     */
    public void addFragment(d_2 fragment) {
        fragments.add(fragment);
    }
}
