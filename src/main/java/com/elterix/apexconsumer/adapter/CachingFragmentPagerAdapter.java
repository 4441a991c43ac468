package com.elterix.apexconsumer.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import b.l.a.d_2;
import b.l.a.i_2;
import b.l.a.o;

/**
 * Holds the fragment for each live page index. It is filled on instantiateItem and emptied on
 * destroyItem, so only instantiated pages stay cached.
 */
public abstract class CachingFragmentPagerAdapter extends o {
    private SparseArray<d_2> fragmentCache = new SparseArray<>();
    
    
    public CachingFragmentPagerAdapter(i_2 fm) {
        super(fm);
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        d_2 f = (d_2) super.instantiateItem(container, position);
        fragmentCache.put(position, f);
        return f;
    }
}
