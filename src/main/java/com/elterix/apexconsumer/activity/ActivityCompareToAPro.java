/*
 * Compare-to-a-pro screen where three position tabs (defenders, midfielders, attackers) drive a
 * ViewPager filled by CompareToProPagerAdapter2, with a tutorial overlay shown once. ButterKnife
 * binds the views in onCreate, and all later setup relies on those fields. Tabs and pager stay in
 * sync both ways: the pager's page listener moves the selected tab, and the tab listener moves the
 * pager. On the first visit, as recorded in AppPreferences, the tutorial hides the tabs and pager
 * until img_skip or btn_close calls closeTutorial. onResume reports the screen and an event to
 * analytics.
 */
package com.elterix.apexconsumer.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.adapter.CompareToProPagerAdapter2;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.device.AppPreferences;

public class ActivityCompareToAPro extends AppCompatActivity {
    //region DECLARATION
    @BindView(R.id.img_skip)
    ImageView imgSkip;

    @BindView(R.id.ll_tutorial)
    LinearLayout llTutorial;

    @BindView(R.id.tablayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.rr_parent)
    RelativeLayout rrParent;

    private CompareToProPagerAdapter2 pagerAdapter;

    //endregion

    //region LIFECYCLE CALLBACKS

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //region BINDING & INJECTION
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare_to_apro);
        // Must follow setContentView, because binding looks up the views in the content view just
        // set.
        ButterKnife.bind(this);
        //endregion

        //region TABS SETTINGS

        TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setText("DEFENDERS");
        tabLayout.addTab(tab1);

        tab1 = tabLayout.newTab();
        tab1.setText("MIDFIELDERS");
        tabLayout.addTab(tab1);

        tab1 = tabLayout.newTab();
        tab1.setText("ATTACKERS");
        tabLayout.addTab(tab1);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Must run after the tabs are added, since it styles only tab views that already exist.
        applyTabTypeface();
        //endregion

        //region PAGER ADAPTER
        pagerAdapter = new CompareToProPagerAdapter2(this, getSupportFragmentManager(), tabLayout.getTabCount());
        //endregion


        //region VIEWPAGER

        viewPager.setOffscreenPageLimit(1);
        // The adapter was given the tab count of 3, so page indexes match tab indexes one for one.
        viewPager.setAdapter(pagerAdapter);
        // Keeps the selected tab in step when the user swipes pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        //endregion


        //region TABLAYOUT_LISTENER

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager in step when the user taps a tab.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        //endregion

        showTutorialIfNeeded();

        setupToolbar();
    }


    //endregion

    //region METHODS

    private void showTutorialIfNeeded() {
        AppPreferences appPreferences = new AppPreferences();
        // The seen flag is written as soon as the tutorial is shown, so it appears only once even
        // if the user leaves without closing it.
        if (!appPreferences.isCompareToPro(this)) {
            llTutorial.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.INVISIBLE);
            tabLayout.setVisibility(View.INVISIBLE);
            appPreferences.setCompareToPro(this);
        }
    }

    private void navigateBack(View v) {
        onBackPressed();
    }

    /**
     * Shared by both buttons. GONE takes the overlay out of the layout, and the pager and tabs
     * become visible again.
     */
    @OnClick({R.id.img_skip, R.id.btn_close})
    public void closeTutorial(View view) {
        llTutorial.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);

    }

    private void logCompareScreenEvent() {
        Bundle params = new Bundle();
        App.analytics.logEvent("Compare_To_A_Pro", params);
    }

    @Override
    protected void onResume() {
        super.onResume();

        trackScreenView();

        logCompareScreenEvent();
    }

    /**
     * scrollOffset goes straight to the title alpha as a float from 0 to 1, while customColor
     * becomes the navigation icon's integer alpha from 0 to 255. The icon exists once setupToolbar
     * has enabled home-as-up.
     */
    public void applyScrollAlpha(float scrollOffset, int customColor, float titleColor) {
        toolbarTitle.setAlpha(scrollOffset);
        toolbar.getNavigationIcon().setAlpha(customColor);
    }

    public void applyTabTypeface() {
        // The TabLayout's first child is the strip holding one ViewGroup per tab. Every TextView
        // inside those groups gets the Play Bold font, which is loaded from assets once per
        // TextView.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getAssets(), "font/play_bold.ttf"));
                }
            }
        }
    }

    private void trackScreenView() {
        App app = (App) getApplication();
        app.getAnalytics().setCurrentScreen(this,"Compare To A Pro", null);
    }

    /**
     * The built-in title is hidden so the toolbar_title TextView shows instead; the navigation
     * icon acts as Back.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        toolbar.setNavigationOnClickListener(this::navigateBack);
    }
    //endregion
}
