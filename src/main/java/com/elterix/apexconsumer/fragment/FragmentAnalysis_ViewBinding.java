/*
 * Binds six views from an inflated analysis layout into a FragmentAnalysis: a top and a bottom
 * ViewPager, a TabLayout of dots for each pager, and a no-data TextView for each.
 */
package com.elterix.apexconsumer.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elterix.apexconsumer.R;

public class FragmentAnalysis_ViewBinding implements Unbinder {
  /**
   * Each lookup searches source by resource ID and casts to the given class; ButterKnife's Utils
   * throws an IllegalStateException quoting the field text when a required view is absent, so the
   * layout must contain all six IDs.
   */
  public FragmentAnalysis_ViewBinding(final FragmentAnalysis target, View source) {
    target.topViewPager = Utils.findRequiredViewAsType(source, R.id.top_view_pager, "field 'topViewPager'", ViewPager.class);
    target.bottomViewPager = Utils.findRequiredViewAsType(source, R.id.bottom_view_pager, "field 'bottomViewPager'", ViewPager.class);
    target.tabDotsTop = Utils.findRequiredViewAsType(source, R.id.tab_dots_top, "field 'tabDotsTop'", TabLayout.class);
    target.tabDotsBottom = Utils.findRequiredViewAsType(source, R.id.tab_dots_bottom, "field 'tabDotsBottom'", TabLayout.class);
    target.tvaTopNoData = Utils.findRequiredViewAsType(source, R.id.top_view_pager_tv_no_data, "field 'tvaTopNoData'", TextView.class);
    target.tvaBottomNoData = Utils.findRequiredViewAsType(source, R.id.bottom_view_pager_tv_no_data, "field 'tvaBottomNoData'", TextView.class);
  }

  /**
   * Does nothing, so the target keeps its view references after unbinding.
   */
  @Override
  public void unbind() {}
}
