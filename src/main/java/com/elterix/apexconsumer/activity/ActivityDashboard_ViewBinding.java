/*
 * Assigns the dashboard activity's view fields by looking each one up by id under the given root
 * view and casting it to the field's declared type. Each lookup is required, so a layout that
 * lacks one of these ids, or holds a view of another type there, makes construction throw before
 * the activity can use a null field. The quoted text only names the field in that error. The
 * binding holds no references of its own, so unbinding has nothing to release.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.views.NoSwipePager;

public class ActivityDashboard_ViewBinding implements Unbinder {
  /**
   * source is the root whose descendants are searched; for an activity this is its window's decor
   * view, so binding must come after setContentView.
   */
  public ActivityDashboard_ViewBinding(ActivityDashboard target, View source) {
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", AHBottomNavigation.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NoSwipePager.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.activity_dashboard_main_layout, "field 'mainLayout'", RelativeLayout.class);
    target.ivVectorLogo = Utils.findRequiredViewAsType(source, R.id.iv_vector_logo, "field 'ivVectorLogo'", ImageView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.fmNotificationBubble = Utils.findRequiredViewAsType(source, R.id.fm_notification_bubble, "field 'fmNotificationBubble'", FrameLayout.class);
    target.tvNotificationBubble = Utils.findRequiredViewAsType(source, R.id.tv_notification_bubble, "field 'tvNotificationBubble'", TextView.class);
  }

  /**
   * Leaves every field set on the target, so the views stay reachable from it after unbinding.
   */
  @Override
  public void unbind() {
  }
}
