/*
 * Assigns the leaderboard activity's six view fields from its inflated layout, matching each view
 * id to its field and expected type.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.elterix.apexconsumer.R;

public class ActivityLeaderboards_ViewBinding implements Unbinder {
    /**
     * Each lookup is required: a missing id or a view of another type fails, naming the quoted
     * field. The layout and the annotated fields must therefore stay in step.
     */
    public ActivityLeaderboards_ViewBinding(ActivityLeaderboards target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.tabLayoutLeaderBoards = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayoutLeaderBoards'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
        target.cvOverlay = Utils.findRequiredViewAsType(source, R.id.cv_leaderboard_overlay, "field 'cvOverlay'", ConstraintLayout.class);
        target.llProceedBtn = Utils.findRequiredViewAsType(source, R.id.btn_leaderboard_tutorial_proceed, "field 'llProceedBtn'", Button.class);
    }

    /**
     * Nothing is released here, so the activity keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
