/*
 * Routes a navigation drawer selection to the matching action on the dashboard screen. The
 * selected item's id is compared against each drawer entry in turn. Most entries open another
 * screen through openActivity, while sync, live session and logout call their own dashboard
 * methods. An id that matches no entry triggers no action, but the options menu is still
 * invalidated.
 */
package com.elterix.apexconsumer.util;

import android.app.Activity;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.activity.ActivityAbout;
import com.elterix.apexconsumer.activity.ActivityDashboard;
import com.elterix.apexconsumer.activity.ActivityGetStarted;
import com.elterix.apexconsumer.activity.ActivityHrPairing;
import com.elterix.apexconsumer.activity.ActivityLeaderboards;
import com.elterix.apexconsumer.activity.ActivityLeagueList;
import com.elterix.apexconsumer.activity.ActivityProfileUpdate;
import com.elterix.apexconsumer.activity.ActivitySquads;
import com.elterix.apexconsumer.fragment.ActivityApexManagement;

public class NavigationItemHandler {

    /**
     * Every branch casts context to ActivityDashboard, so passing any other Activity with a
     * matching id throws ClassCastException.
     */
    public void onNavigationItemSelected(Activity context, MenuItem item, ViewPager mViewPager) {
        if (item.getItemId() == R.id.nav_my_profile) {
            ((ActivityDashboard) context).openActivity(ActivityProfileUpdate.class);
        } else if (item.getItemId() == R.id.nav_sync_data) {
            ((ActivityDashboard) context).openDownloadScreen();
        } else if (item.getItemId() == R.id.nav_live_session) {
            ((ActivityDashboard) context).openLiveSession();
        } else if (item.getItemId() == R.id.nav_configure_device) {
            ((ActivityDashboard) context).openActivity(ActivityApexManagement.class);
        } else if (item.getItemId() == R.id.nav_configure_hr_monitor) {
            ((ActivityDashboard) context).openActivity(ActivityHrPairing.class);
        } else if (item.getItemId() == R.id.nav_leaderboard) {
            ((ActivityDashboard) context).openActivity(ActivityLeaderboards.class);
        } else if (item.getItemId() == R.id.nav_about) {
            ((ActivityDashboard) context).openActivity(ActivityAbout.class);
        } else if (item.getItemId() == R.id.nav_leagues) {
            ((ActivityDashboard) context).openActivity(ActivityLeagueList.class);
        } else if (item.getItemId() == R.id.nav_squads) {
            ((ActivityDashboard) context).openActivity(ActivitySquads.class);
        } else if (item.getItemId() == R.id.nav_help) {
            ((ActivityDashboard) context).openActivity(ActivityGetStarted.class);
        } else if (item.getItemId() == R.id.nav_logout) {
            ((ActivityDashboard) context).showLogoutConfirmDialog();
        }

        // This runs after every branch, including the no-match case. invalidateOptionsMenu makes
        // the framework rebuild the activity's options menu, so its creation and preparation
        // callbacks run again.
        context.invalidateOptionsMenu();
    }

}
