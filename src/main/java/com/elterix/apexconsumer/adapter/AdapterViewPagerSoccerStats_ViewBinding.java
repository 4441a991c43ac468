/*
 * Binds the single llBtnInfo view of a soccer stats page into the adapter's field; construction
 * throws if the layout has no LinearLayout under that id, and unbind does nothing.
 */
package com.elterix.apexconsumer.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class AdapterViewPagerSoccerStats_ViewBinding implements Unbinder {
    public AdapterViewPagerSoccerStats_ViewBinding(AdapterViewPagerSoccerStats adapterViewPagerSoccerStats, View view) {
        adapterViewPagerSoccerStats.llBtnInfo = Utils.findRequiredViewAsType(view, R.id.llBtnInfo, "field 'llBtnInfo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
