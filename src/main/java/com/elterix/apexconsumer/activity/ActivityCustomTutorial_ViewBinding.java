/*
 * ButterKnife binding for ActivityCustomTutorial that fills viewPager and tabLayoutDots from
 * source, throwing at bind time if either ID is missing or has the wrong type. Its unbind does
 * nothing.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elterix.apexconsumer.R;

public class ActivityCustomTutorial_ViewBinding implements Unbinder {
  public ActivityCustomTutorial_ViewBinding(ActivityCustomTutorial target, View source) {
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.sessionCalendarTutorial_viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayoutDots = Utils.findRequiredViewAsType(source, R.id.sessionCalendarTutorial_tabLayout, "field 'tabLayoutDots'", TabLayout.class);
  }

  @Override
  public void unbind() {
  }
}
