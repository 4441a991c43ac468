package com.elterix.apexconsumer.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.google.android.material.tabs.TabLayout;
import com.elterix.apexconsumer.R;

/**
 * Binds the pager and dots by their sessionCalendarTutorial ids. Both ids must exist in
 * activity_session_calendar_tutorial, the layout set in onCreate.
 */
public class ActivityCustomTutorial_ViewBinding implements Unbinder {
  public ActivityCustomTutorial_ViewBinding(ActivityCustomTutorial target, View source) {
    target.viewPager = c_2.c(source, R.id.sessionCalendarTutorial_viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayoutDots = c_2.c(source, R.id.sessionCalendarTutorial_tabLayout, "field 'tabLayoutDots'", TabLayout.class);
  }
}
