/*
 * Serves pages from a list filled through addFragment, in insertion order, and inherits the
 * position cache from CachingFragmentPagerAdapter. The count is the list size, so adding after the
 * pager is attached needs a notifyDataSetChanged call.
 */
package com.elterix.apexconsumer.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class DynamicFragmentPagerAdapter extends CachingFragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    
    public DynamicFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
    
    @Override
    public int getCount() {
        return fragments.size();
    }
    
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
    
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }
}
