package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.google.android.material.tabs.TabLayout;
import com.elterix.apexconsumer.R;

public class ActivityLeaderboards_ViewBinding implements Unbinder {
    public ActivityLeaderboards_ViewBinding(ActivityLeaderboards target, View source) {
        target.toolbar = c_2.c(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = c_2.c(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.tabLayoutLeaderBoards = c_2.c(source, R.id.tab_layout, "field 'tabLayoutLeaderBoards'", TabLayout.class);
        target.viewPager = c_2.c(source, R.id.pager, "field 'viewPager'", ViewPager.class);
        target.cvOverlay = c_2.c(source, R.id.cv_leaderboard_overlay, "field 'cvOverlay'", ConstraintLayout.class);
        target.llProceedBtn = c_2.c(source, R.id.btn_leaderboard_tutorial_proceed, "field 'llProceedBtn'", Button.class);
    }

    @Override
    public void unbind() {
    }
}
