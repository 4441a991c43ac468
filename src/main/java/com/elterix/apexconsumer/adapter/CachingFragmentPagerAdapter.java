/*
 * Keeps a position-to-fragment map of the pages the underlying FragmentStatePagerAdapter currently
 * holds. Each instantiated fragment is stored under its position and dropped when that page is
 * destroyed.
 */
package com.elterix.apexconsumer.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class CachingFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private SparseArray<Fragment> fragmentCache = new SparseArray<>();
    
    
    public CachingFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before the superclass saves and detaches the fragment, so the map
        // drops a fragment as soon as the pager releases it.
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment f = (Fragment) super.instantiateItem(container, position);
        fragmentCache.put(position, f);
        return f;
    }
}
