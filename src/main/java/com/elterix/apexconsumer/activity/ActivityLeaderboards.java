/*
 * Shows a two-tab leaderboard screen for one league. The league comes from the launching intent
 * and names the toolbar, and a pager holds one fragment per tab, kept in step with the tabs in
 * both directions. onCreate binds the views, then sets up the toolbar, reads the league and builds
 * the tabs; the options menu is created after that and uses the league read there. A user LiveData
 * drives a tutorial shown once per user id. Each resume reports the screen and a view event to
 * analytics, and sport choices from the menu are pushed into both pager fragments.
 */
package com.elterix.apexconsumer.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.adapter.LeaderBoardPagerAdapter;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.dialogs.TutorialDialog;
import com.elterix.apexconsumer.fragment.FragmentLeaderBoardWeekly;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.viewmodel.DashboardViewModel;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.ui_model.League;

import java.util.ArrayList;

public class ActivityLeaderboards extends ActivityBase  {

    /**
     * Passed as the request code when the members screen is opened; onActivityResult compares
     * incoming result codes against this value and REQUEST_RENAME_LEAGUE.
     */
    public static int REQUEST_LEAGUE_MEMBERS = 22;
    public static int REQUEST_RENAME_LEAGUE = 23;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayoutLeaderBoards;
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.cv_leaderboard_overlay)
    ConstraintLayout cvOverlay;
    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.btn_leaderboard_tutorial_proceed)
    Button llProceedBtn;
    private Menu menu;
    /**
     * Stays empty unless the intent carries a league; getLeagueId returns whatever is here.
     */
    private String leagueId = "";
    private League league;
    private ArrayList<League> leagues = new ArrayList<>();

    /**
     * instantiateItem returns the fragment the adapter already holds at each position, or makes
     * one, so both tabs get the new sport type. Both casts need the adapter to give a
     * FragmentLeaderBoardWeekly at positions 0 and 1. The menu passes 0 or 4.
     */
    private void updateSportFragments(int sportType) {
        FragmentLeaderBoardWeekly fragmentLeaderBoardWeekly = (FragmentLeaderBoardWeekly) viewPager.getAdapter().instantiateItem(viewPager, 0);
        fragmentLeaderBoardWeekly.setSportType(sportType);
        FragmentLeaderBoardWeekly fragmentLeaderBoardMonthly = (FragmentLeaderBoardWeekly) viewPager.getAdapter().instantiateItem(viewPager, 1);
        fragmentLeaderBoardMonthly.setSportType(sportType);
    }

    /**
     * The observer is tied to this activity's lifecycle, so showTutorial runs on every user
     * emission while the screen is active.
     */
    private void observeUser() {
        ViewModelProviders.of(this).get(DashboardViewModel.class)
                .getUserLiveData()
                .observe(this, user -> showTutorial(user));
    }

    /**
     * Without the BUNDLE_LEAGUE extra, league stays null and the toolbar title is left as the
     * layout sets it. A null league also keeps onCreateOptionsMenu from changing the menu items.
     */
    private void readLeagueFromIntent() {
        if(getIntent().hasExtra("BUNDLE_LEAGUE")) {
            league = getIntent().getParcelableExtra("BUNDLE_LEAGUE");
            leagueId = league.getLeagueId();
            tvToolbarTitle.setText(league.getLeagueName().toUpperCase());
        }
    }

    /**
     * The flag is written before the dialog is shown. A later emission for the same user id
     * therefore finds it set and shows nothing, so each user id sees the tutorial at most once. A
     * null user is ignored until a real one arrives.
     */
    private void showTutorial(User user) {
        if(user == null) return;
        AppPreferences appPreferences = new AppPreferences();
        boolean isLeaderboardsViewed = appPreferences.isTutorialLeaderboardsViewed(this, user.getUserId());
        if(!isLeaderboardsViewed){
             appPreferences.addTutorialLeaderboardsViewed(this, user.getUserId());
            TutorialDialog tutorialDialog = new TutorialDialog(this, getString(R.string.str_second_tutorial_leaderboard_title),
                    getString(R.string.str_second_tutorial_leaderboard_description),
                    getDrawable(R.drawable.screenshot_tutorial_leaderboard));
            tutorialDialog.setCloseListeners();
            tutorialDialog.show();
        }
    }

    /**
     * Shows the open-league item and hides the sport-change item. The menu null check covers a
     * call made before onCreateOptionsMenu has stored the menu.
     */
    private void updateMenuItems() {
        if (menu != null) {
            MenuItem openLeagueItem = menu.findItem(R.id.menu_item_open_league);
            openLeagueItem.setVisible(true);
            MenuItem sportTypeItem = menu.findItem(R.id.menu_item_change_sport);
            sportTypeItem.setVisible(false);
        }
    }

    private void logLeaderboardView() {
        AppPreferences appPreferences = new AppPreferences();
        Bundle bundle = new Bundle();
        // Sent with an empty parameter bundle, once per onResume.
        App.analytics.logEvent("leaderboard_view", bundle);
    }

    private void trackScreen() {
        App application = (App) getApplication();
        application.getAnalytics().setCurrentScreen(this, "Leaderboards", null);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // The built-in title is turned off because the league name goes into the custom
        // tvToolbarTitle view.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The tabs must be added before applyTabTypeface walks their views and before the adapter is
     * built, because the adapter takes its page count from getTabCount (2 here).
     */
    private void setupTabs() {
        tabLayoutLeaderBoards.addTab(tabLayoutLeaderBoards.newTab().setText(R.string.str_leaderboard_weekly));
        tabLayoutLeaderBoards.addTab(tabLayoutLeaderBoards.newTab().setText(R.string.str_leaderboard_monthly));
        tabLayoutLeaderBoards.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayoutLeaderBoards.setTabIndicatorFullWidth(false);
        tabLayoutLeaderBoards.setSelectedTabIndicatorHeight(20);

        applyTabTypeface();

        final LeaderBoardPagerAdapter adapter = new LeaderBoardPagerAdapter(getSupportFragmentManager(), tabLayoutLeaderBoards.getTabCount(), leagues);
        viewPager.setAdapter(adapter);
        // This listener moves the tab selection when the user swipes pages; the tab listener below
        // moves the pager when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayoutLeaderBoards));
        tabLayoutLeaderBoards.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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

    public String getLeagueId() {
        return leagueId;
    }

    public boolean isOverlayVisible() {
        return cvOverlay.getVisibility() == View.VISIBLE;
    }

    /**
     * Walks the TabLayout's first child, which holds one view per tab, and sets the bundled bold
     * font on every TextView inside each tab view. It only reaches tabs that exist at call time.
     */
    public void applyTabTypeface() {
        ViewGroup vg = (ViewGroup) tabLayoutLeaderBoards.getChildAt(0);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code equal to REQUEST_LEAGUE_MEMBERS closes this screen as well. A result code
        // equal to REQUEST_RENAME_LEAGUE replaces the toolbar title with the returned LEAGUE_NAME,
        // which is not upper-cased, unlike the title set from the intent.
        if(resultCode == REQUEST_LEAGUE_MEMBERS) {
            finish();
        } else if(resultCode == REQUEST_RENAME_LEAGUE && data != null) {
            if (data.hasExtra("LEAGUE_NAME")) {
                String leagueName = data.getStringExtra("LEAGUE_NAME");
                tvToolbarTitle.setText(leagueName);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboards);
        // Binding must come before any setup step below, since each one reads the bound view
        // fields.
        ButterKnife.bind(this);

        setupToolbar();
        readLeagueFromIntent();
        setupTabs();

        observeUser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen();
        logLeaderboardView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_leaderboard_league, menu);
        this.menu = menu;
        if (league != null) {
            updateMenuItems();
        }
        // Returning true displays the inflated menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.menu_item_open_league:
                intent = new Intent(this, ActivityLeagueMembers.class);
                intent.putExtra("BUNDLE_LEAGUE", league);
                // The league is passed on so the members screen can load it; its result returns to
                // onActivityResult.
                startActivityForResult(intent, REQUEST_LEAGUE_MEMBERS);
                return true;
            case R.id.menu_sport_football:
                updateSportFragments(0);
                return true;
            case R.id.menu_sport_running:
                updateSportFragments(4);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
