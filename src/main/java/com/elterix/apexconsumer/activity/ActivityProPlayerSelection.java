/*
 * Hosts a three-tab pager for choosing players by position. onCreate binds views, sets up a
 * toolbar with no up arrow or title, adds the Defenders, Midfielders and Forwards tabs, applies a
 * font to their labels, then builds the pager adapter. setupTabs must run before applyTabTypeface,
 * which walks the tab views that addTab created, and before setupViewPager, which sizes the
 * adapter from the tab count. Tabs and pager stay in step both ways: a page swipe selects the
 * matching tab, and a tab selection moves the pager.
 */
package com.elterix.apexconsumer.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.adapter.PositionPagerAdapter;

public class ActivityProPlayerSelection extends AppCompatActivity {
    // butter knife bindings
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_player_selection);

        // Initialize butter knife
        ButterKnife.bind(this);

        // Initialize components
        setupToolbar();
        // The order matters: the tabs must exist before the font pass and before the adapter reads
        // getTabCount.
        setupTabs();
        applyTabTypeface();
        setupViewPager();
    }

    /**
     * Initialize the tabs
     */
    private void setupTabs() {
        TabLayout.Tab tab;
        tab = tabLayout.newTab();
        tab.setText(getResources().getString(R.string.defenders));
        tabLayout.addTab(tab);

        tab = tabLayout.newTab();
        tab.setText(getResources().getString(R.string.midfielders));
        tabLayout.addTab(tab);

        tab = tabLayout.newTab();
        tab.setText(getResources().getString(R.string.forwards));
        tabLayout.addTab(tab);
        // GRAVITY_FILL spreads the three tabs across the full width. The indicator is drawn only
        // under the label width.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabIndicatorFullWidth(false);
    }

    /**
     * Initialize the toolbar
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Initialize the view pager
     */
    private void setupViewPager() {
        // The page count equals the tab count, three here, so page indexes line up with tab
        // positions.
        PositionPagerAdapter adapter = new PositionPagerAdapter(getSupportFragmentManager(),
                tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping the pager moves the selected tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // setOnTabSelectedListener replaces any listener set earlier. Only selection moves the
        // pager, so the unselect and reselect callbacks are left empty.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Apply typeface for the tab texts
     */
    public void applyTabTypeface() {
        // The TabLayout's first child is the strip holding one view per tab. Each tab view's
        // TextView children get the font loaded from the assets path.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView)
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getAssets(), "font/play_bold.ttf"));
            }
        }
    }
}
