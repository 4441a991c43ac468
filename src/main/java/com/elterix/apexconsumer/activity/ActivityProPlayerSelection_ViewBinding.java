/*
 * Assigns ActivityProPlayerSelection's toolbar, tab layout and view pager from the source view by
 * id, throwing through findRequiredViewAsType when a view is absent or of another type. unbind
 * leaves the fields set.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elterix.apexconsumer.R;

public class ActivityProPlayerSelection_ViewBinding implements Unbinder {
    public ActivityProPlayerSelection_ViewBinding(ActivityProPlayerSelection target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
    }
}
