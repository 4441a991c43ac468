/*
 * ButterKnife binding that assigns the soccer recap fragment's view pager and tab dots from the
 * inflated view, failing with an exception if either id is missing or has the wrong type.
 */
package com.elterix.apexconsumer.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elterix.apexconsumer.R;

public class FragmentAnalysisSoccerRecap_ViewBinding implements Unbinder {
    public FragmentAnalysisSoccerRecap_ViewBinding(FragmentAnalysisSoccerRecap fragmentAnalysisSoccerRecap, View view) {
        fragmentAnalysisSoccerRecap.viewPagerSoccer = Utils.findRequiredViewAsType(view, R.id.soccer_view_pager, "field 'viewPagerSoccer'", ViewPager.class);
        fragmentAnalysisSoccerRecap.tabDots = Utils.findRequiredViewAsType(view, R.id.tab_dots, "field 'tabDots'", TabLayout.class);
    }

    /**
     * Does nothing; the bound fields are not cleared.
     */
    public void unbind() {
    }
}
