/*
 * Hosts the main signed-in screen: a drawer, a toolbar and a three-tab bottom bar that drive a
 * non-swipeable pager of dashboard, live-session and session-history fragments. onCreate binds the
 * views, starts observing the device and user LiveData, resets push topic subscriptions, builds
 * the UI, then starts the data loads. Each network load first asks for a Cognito session and sends
 * its ID-token JWT as the Authorization value. Retrofit calls fetch benchmark and community data,
 * which is saved to BenchmarkRepository on a single-thread executor; Volley requests fetch
 * notifications and upload the push token. The deviceLinked and user fields decide where
 * live-session and leaderboard actions go, and session ids that analysis screens report as removed
 * are kept in sessionIds and mirrored into AppPreferences.
 */
package com.elterix.apexconsumer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.adapter.DynamicFragmentPagerAdapter;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.constraints.ConstraintsApi;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.fragment.FragmentPlayerPassport;
import com.elterix.apexconsumer.fragment.FragmentTabDash;
import com.elterix.apexconsumer.fragment.FragmentTabLiveSession;
import com.elterix.apexconsumer.fragment.FragmentTabSessionHistory;
import com.elterix.apexconsumer.listeners.BackPressListener;
import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.model.BenchmarkCommunityRawRequest;
import com.elterix.apexconsumer.model.BenchmarkRequest;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.network.response.CommunitiesSeniorResponse;
import com.elterix.apexconsumer.network.response.GetProDataResponse;
import com.elterix.apexconsumer.repository.BenchmarkRepository;
import com.elterix.apexconsumer.sync.TaskQueue;
import com.elterix.apexconsumer.services.TopicSubscriptions;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;
import com.elterix.apexconsumer.http.volley.VolleyRequestQueue;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;
import com.elterix.apexconsumer.util.MenuFontHelper;
import com.elterix.apexconsumer.util.NavigationItemHandler;
import com.elterix.apexconsumer.viewmodel.DashboardViewModel;
import com.elterix.apexconsumer.viewmodel.UserSettingsViewModel;
import com.elterix.apexconsumer.views.ContainerAnimator;
import com.elterix.apexconsumer.views.NoSwipePager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also receives drawer menu clicks and back-press handling; the bottom bar and the pager are kept
 * in step by hand rather than by the pager's own swiping.
 */
public class ActivityDashboard extends ActivityBase implements NavigationView.OnNavigationItemSelectedListener, BackPressListener {

  @BindView(R.id.activity_dashboard_main_layout) RelativeLayout mainLayout;

  @BindView(R.id.bottom_navigation)
  AHBottomNavigation bottomNavigationView;

  @BindView(R.id.viewpager) NoSwipePager viewPager;

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.nav_view) NavigationView navigationView;
  @BindView(R.id.drawer_layout) DrawerLayout drawerLayout;
  private ActionBarDrawerToggle drawerToggle;
  @BindView(R.id.appBarLayout) AppBarLayout appBarLayout;

  @BindView(R.id.fm_notification_bubble) FrameLayout fmNotificationBubble;
  @BindView(R.id.tv_notification_bubble) TextView tvNotificationBubble;
  @BindView(R.id.iv_vector_logo) ImageView ivVectorLogo;
  @BindView(R.id.toolbar_title) TextView tvToolbarTitle;
  public SportEnum sportType;
  private UserSettingsViewModel deviceViewModel;
  private DashboardViewModel userViewModel;
  /**
   * Starts true, so until the device LiveData first emits, live-session and leaderboard actions
   * act as if a device were paired; onDeviceChanged sets it false when the device is null.
   */
  private boolean deviceLinked = true;
  private FragmentTabDash dashFragment;
  private FragmentPlayerPassport passportFragment = null;
  private FragmentTabSessionHistory sessionHistoryFragment;
  private DynamicFragmentPagerAdapter pagerAdapter;
  private RequestQueue requestQueue;

  /**
   * Shared benchmark store; every write to it here goes through executor so that it stays off the
   * main thread.
   */
  private BenchmarkRepository dataStore;
  /**
   * A single worker thread, so benchmark and community saves run one after another in the order
   * their responses arrived, never at the same time.
   */
  private final Executor executor = Executors.newSingleThreadExecutor();

  /**
   * Last non-null user delivered by DashboardViewModel; openLiveSession reads its sport type.
   */
  private User user;
  /**
   * Request code passed to both analysis screens and matched in onActivityResult to pick up a
   * removed session id.
   */
  private Integer analysisRequestCode = 102;
  /**
   * Ids of sessions removed on analysis screens, kept without duplicates and written to
   * AppPreferences each time it changes.
   */
  private ArrayList<Integer> sessionIds = new ArrayList<>();

  /**
   * Running total of notifications from fetchNotifications; it is only ever added to, and
   * hideNotificationBubble clears only the text, not the count.
   */
  private int notificationCount = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dashboard);

    // Must come before any use of the @BindView fields; every setup call below touches bound
    // views.
    ButterKnife.bind(this);

    getWindow().getDecorView().setBackgroundColor(Color.BLACK);

    PreferenceManager.getDefaultSharedPreferences(this);
    this.deviceViewModel = ViewModelProviders.of(this).get(UserSettingsViewModel.class);
    this.userViewModel = ViewModelProviders.of(this).get(DashboardViewModel.class);
    dataStore = BenchmarkRepository.getInstance();
    // LiveData delivers values only once the activity is started, so onUserChanged and
    // onDeviceChanged fire after onCreate has finished and sessionHistoryFragment already exists.
    observeViewModels();

    // Drops partner, user and default topics, then subscribes again according to the current
    // partnership and stored topics.
    resetSubscriptions();

    setSupportActionBar(toolbar);

    // The drawer toggle must be wired after setSupportActionBar, because it draws its icon in the
    // toolbar installed there.
    setupDrawer();
    setupNavigationView();

    setupNotificationBubble();
    setupBottomNavigation();

    setupViewPager();

    // Runs only when a push token is already stored in AppPreferences.
    registerPushTokenIfPresent();

    loadNotifications();

    // Handles a launch from a push notification whose extra asks for the notifications screen.
    handleNotificationIntent();
    loadUserData();
    // These background jobs are queued after the UI is built; what they do is handled by
    // TaskQueue.
    TaskQueue.syncUserSessions();
    TaskQueue.fetchSessions();
    TaskQueue.fetchAcademyBenchmarks();
    TaskQueue.fetchCoachData();
  }

  @Override
  protected void onResume() {
    super.onResume();
    trackScreenView();
  }

  /**
   * Sets both the bottom bar highlight and the pager page, since neither follows the other on its
   * own.
   */
  public void selectTab(int tab) {
    bottomNavigationView.setCurrentItem(tab);
    viewPager.setCurrentItem(tab);
  }

  public void openLiveSession() {
    // The stored sport type is used as an index into SportEnum.values(), so it depends on
    // onUserChanged having stored a user and on the value being a valid ordinal.
    sportType = SportEnum.values()[user.getUserSportType()];
    // Running and every other sport open different live screens, but both fall back to the pairing
    // screen when no device is linked.
    if (sportType == SportEnum.RUNNING) {
      if (!deviceLinked) {
        openLeaderboard();
      } else {
        Intent intent = new Intent(this, ActivityLiveSessionRunning.class);
        startActivity(intent);
      }
    } else {
      if (!deviceLinked) {
        openLeaderboard();
      } else {
        Intent intent = new Intent(this, ActivityLiveSessionField.class);
        startActivity(intent);
      }
    }
    // Puts the bottom bar highlight back on the dashboard tab, since the live session opens in its
    // own activity.
    bottomNavigationView.setCurrentItem(0);
  }

  public void openDownloadScreen() {

    // Resetting the excluded id and the stored removed-id list means sessions removed earlier will
    // show again after the download screen has synced.
    sessionHistoryFragment.excludedSessionId = 0;
    clearSessionIds();
    openActivity(ActivityDownload.class);
  }

  /**
   * Running sessions open the running analysis screen and every other type the team screen; both
   * are started for a result so onActivityResult can learn about a removed session.
   */
  public void openSessionAnalysis(int sessionId, int typeId) {
    if (typeId == SportEnum.RUNNING.getValue()) {
      Intent intent = new Intent(this, ActivityRunningAnalysis.class);
      intent.putExtra("SESSION_ID", sessionId);
      startActivityForResult(intent, analysisRequestCode);
    } else {
      Intent intent = new Intent(this, ActivityTeamAnalysis.class);
      intent.putExtra("SESSION_ID", sessionId);
      startActivityForResult(intent, analysisRequestCode);
    }
  }

  /**
   * Routes by sport type exactly as openSessionAnalysis does, and also uses analysisRequestCode
   * for the result.
   */
  public void openSessionDetail(int sessionId, int typeId) {
    if (typeId == SportEnum.RUNNING.getValue()) {
      Intent intent = new Intent(this, ActivityRunningAnalysis.class);
      intent.putExtra("SESSION_ID", sessionId);
      startActivityForResult(intent, analysisRequestCode);
    } else {
      Intent intent = new Intent(this, ActivityTeamAnalysis.class);
      intent.putExtra("SESSION_ID", sessionId);
      startActivityForResult(intent, analysisRequestCode);
    }
  }

  /**
   * Full screen hides the app bar and bottom bar and turns the background black; leaving it shows
   * both again on a white background.
   */
  public void setFullscreenMode(boolean isFullScreen) {
    if (isFullScreen) {
      mainLayout.setBackgroundColor(getResources().getColor(R.color.primary_color_black, null));
      appBarLayout.setVisibility(View.GONE);
      bottomNavigationView.setVisibility(View.GONE);
    } else {
      mainLayout.setBackgroundColor(getResources().getColor(R.color.primary_color_white, null));
      appBarLayout.setVisibility(View.VISIBLE);
      bottomNavigationView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * On a valid session the same ID-token JWT feeds both the benchmark and community loads; the
   * challenge and failure callbacks are empty, so without a session neither load runs.
   */
  private void loadUserData() {
    AuthManager.getInstance().getCognitoUser().getSessionInBackground(new AuthenticationHandler() {
      @Override
      public void onSuccess(CognitoUserSession userSession, CognitoDevice newDevice) {
        loadBenchmarkData(userSession.getIdToken().getJWTToken());
        loadCommunityData(userSession.getIdToken().getJWTToken());
      }

      @Override
      public void getAuthenticationDetails(AuthenticationContinuation continuation, String UserId) {

      }

      @Override
      public void getMFACode(MultiFactorAuthenticationContinuation continuation) {

      }

      @Override
      public void authenticationChallenge(ChallengeContinuation continuation) {

      }

      @Override
      public void onFailure(Exception exception) {

      }
    });
  }

  private void hideNotificationBubble() {
    tvNotificationBubble.setText("");
    tvNotificationBubble.setVisibility(View.INVISIBLE);
  }

  /**
   * Shows the bubble only for a positive count, so a count of zero leaves it in whatever state it
   * was.
   */
  private void updateNotificationBubble() {
    if (notificationCount > 0) {
      tvNotificationBubble.setVisibility(View.VISIBLE);
      tvNotificationBubble.setText(String.valueOf(notificationCount));
    }
  }

  /**
   * Used whenever an action needs a paired device and none is linked; it opens the pairing screen
   * with the boolean extra "path" set to true.
   */
  private void openLeaderboard() {
    Intent intent = new Intent(this, ActivityApexPair.class);
    intent.putExtra("path", true);
    startActivity(intent);
  }

  /**
   * Positions follow the order items are added in setupBottomNavigation: 0 shows the dashboard
   * with the logo, 2 reloads the calendar and shows the title, and 1 never changes the pager page.
   */
  private void onTabSelected(int position, boolean wasSelected) {
    switch (position) {
      case 0:
        setFullscreenMode(false);
        ivVectorLogo.setVisibility(View.VISIBLE);
        tvToolbarTitle.setVisibility(View.INVISIBLE);
        setViewPagerPage(position);
        break;
      case 1:
        // The sync tab goes full screen, moves the highlight back to the dashboard and opens the
        // download activity instead of showing pager page 1.
        setFullscreenMode(true);
        bottomNavigationView.setCurrentItem(0);
        this.openDownloadScreen();
        break;
      case 2:
        sessionHistoryFragment.reloadCalendar();
        ivVectorLogo.setVisibility(View.INVISIBLE);
        tvToolbarTitle.setVisibility(View.VISIBLE);
        setViewPagerPage(position);
        break;
      default:
        break;
    }
  }

  private void onDeviceChanged(APEXDevice device) {
    deviceLinked = device != null;
  }

  private void onUserChanged(User user) {
    // Null values are ignored, so the last valid user stays in place.
    if (user == null) {
      return;
    }

    this.user = user;

    // Benchmarks and topic subscriptions are set up only for a complete profile; a JSONException
    // from ensureBenchmarks is printed and subscriptions are still updated.
    if (userViewModel.isProfileComplete(user)) {
      try {
        userViewModel.ensureBenchmarks(this, user);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      updateSubscriptions();
    }
    
  }

  private void loadBenchmarkData(String token) {

    // BenchmarkRequest is built with "true" and true; the JWT is passed as the first argument to
    // getUserBenchmarks.
    retrofit2.Call<GetProDataResponse> benchmarkRequest =
        ApiServiceFactory.createApiService().getUserBenchmarks(token, new BenchmarkRequest("true", true));

    benchmarkRequest.enqueue(new Callback<GetProDataResponse>() {
      @Override
      public void onResponse(Call<GetProDataResponse> call,
          retrofit2.Response<GetProDataResponse> response) {
        // This runs on UI thread
        if (response != null
            && response.isSuccessful()
            && response.body() != null
            && response.body().getBenchmarks() != null) {
          // Only a successful response with a non-null body and a non-null benchmark list is
          // saved, and the save is moved onto executor so repository writes do not block the main
          // thread.
          executor.execute(() -> saveBenchmarkData(response));
        }
      }

      @Override public void onFailure(Call<GetProDataResponse> call, Throwable t) {
        // This runs on UI thread
        if (t != null) {
          t.printStackTrace();
        }
      }

      private void saveBenchmarkData(Response<GetProDataResponse> response) {
        // This runs on diff thread
        for (int i = 0; i <= response.body().getBenchmarks().size() - 1; i++) {
          dataStore.saveBenchmark(response.body().getBenchmarks().get(i));
        }
      }
    });

  }

  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    int id = item.getItemId();

    // The leaderboard entry goes to the pairing screen when no device is linked; every other item,
    // and the leaderboard with a device, is handled by NavigationItemHandler, which is given the
    // pager.
    if (id == R.id.nav_leaderboard) {
      if (!deviceLinked) {
        openLeaderboard();
      } else {
        NavigationItemHandler nav = new NavigationItemHandler();
        nav.onNavigationItemSelected(this, item, viewPager);
      }
    } else {
      NavigationItemHandler nav = new NavigationItemHandler();
      nav.onNavigationItemSelected(this, item, viewPager);
    }
    // The drawer is closed in every case, and returning true tells NavigationView that the click
    // was handled.
    drawerLayout.closeDrawer(GravityCompat.START);
    return true;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Runs only for an analysis result with RESULT_OK and data; a missing removed-session extra
    // reads as 0, so 0 can enter the list.
    if (requestCode == analysisRequestCode && resultCode == RESULT_OK && data != null) {
      AppPreferences appPreferences = new AppPreferences();

      int sessionId = data.getIntExtra(ActivityRunningAnalysis.removedSessionIdExtra, 0);

      // Keeps sessionIds free of duplicates: returning twice with id 42 stores 42 once.
      if (!sessionIds.contains(sessionId)) {
        sessionIds.add(sessionId);
      }
      appPreferences.setDeletedSessionIds(ActivityDashboard.this, sessionIds);
      // The history fragment hides the most recently removed id and observes its session data
      // again, so the list updates without a fresh load.
      sessionHistoryFragment.excludedSessionId = data.getIntExtra(ActivityRunningAnalysis.removedSessionIdExtra, 0);
      sessionHistoryFragment.observeSessionTuples();
      sessionHistoryFragment.observeUpcomingSessions();
    }
  }

  @Override
  public void onBackPressed() {
    // When the pager shows page 1, back returns to the dashboard page and restores the toolbar and
    // bottom bar instead of leaving the activity.
    if (viewPager.getCurrentItem() == 1) {
      setFullscreenMode(false);
      viewPager.setCurrentItem(0);
      bottomNavigationView.setCurrentItem(0);
    } else {
      super.onBackPressed();
    }
    // Runs after both branches, so a passport slid in from the dashboard is slid away on every
    // back press.
    hidePassport();
  }

  public void setViewPagerPage(int page) {
    viewPager.setCurrentItem(page);
  }

  /**
   * Keeps a reference to the dashboard fragment it creates.
   */
  private FragmentTabDash createDashTab() {
    dashFragment = FragmentTabDash.newInstance();
    return dashFragment;
  }

  private FragmentTabLiveSession createLiveSessionTab() {
    FragmentTabLiveSession fragment = FragmentTabLiveSession.newInstance();
    return fragment;
  }

  /**
   * Keeps the reference that openDownloadScreen, onTabSelected and onActivityResult rely on; it is
   * set only here.
   */
  private FragmentTabSessionHistory createSessionHistoryTab() {
    sessionHistoryFragment = FragmentTabSessionHistory.newInstance();
    return sessionHistoryFragment;
  }

  private void setupNotificationBubble() {
    // Clicking the bubble clears its text and hides it, then opens the notifications screen;
    // notificationCount itself is left unchanged.
    fmNotificationBubble.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        hideNotificationBubble();
        Intent notificationIntent = new Intent(ActivityDashboard.this, ActivityNotifications.class);
        startActivity(notificationIntent);
      }
    });
  }

  private void setupDrawer() {
    drawerToggle = new ActionBarDrawerToggle(
        this, drawerLayout, toolbar, R.string.str_navigation_drawer_open,
        R.string.str_navigation_drawer_close);
    // The default hamburger indicator is turned off and a custom drawable is shown; with the
    // indicator off, the toolbar's navigation click goes to the listener below, which opens the
    // drawer itself.
    drawerToggle.setDrawerIndicatorEnabled(false);
    drawerToggle.setHomeAsUpIndicator(R.drawable.img_menu_icon);
    drawerLayout.addDrawerListener(drawerToggle);
    drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        drawerLayout.openDrawer(GravityCompat.START);
      }
    });
    // Brings the toggle's icon in line with the drawer's current open or closed state.
    drawerToggle.syncState();
  }

  private void setupNavigationView() {
    navigationView.setNavigationItemSelectedListener(this);
    // A null tint list lets menu icons keep their own colors.
    navigationView.setItemIconTintList(null);

    final float scale = this.getResources().getDisplayMetrics().density;
    // Turns 15 dp into pixels for MenuFontHelper: at a density of 3.0 this gives 45.
    final float textSize = 15 * scale;

    // Apply the font to the navigation view items.
    MenuFontHelper.applyFontToMenu(
        this, navigationView, textSize);
  }

  private void observeViewModels() {
    deviceViewModel.getDevice().observe(this, this::onDeviceChanged);
    userViewModel.getUserLiveData().observe(this, this::onUserChanged);
  }

  /**
   * Swiping is turned off so that pages change only through the bottom bar, the drawer or back;
   * pages 0, 1 and 2 are added in the order the tab positions expect.
   */
  private void setupViewPager() {
    viewPager.setPagingEnabled(false);
    pagerAdapter = new DynamicFragmentPagerAdapter(getSupportFragmentManager());
    pagerAdapter.addFragment(createDashTab());
    pagerAdapter.addFragment(createLiveSessionTab());
    pagerAdapter.addFragment(createSessionHistoryTab());
    viewPager.setAdapter(pagerAdapter);
    // A limit of 4 is more than the three pages, so every fragment is kept alive and the stored
    // fragment references stay attached.
    viewPager.setOffscreenPageLimit(4);
  }

  private void setupBottomNavigation() {
    // Create items

    AHBottomNavigationItem item1 =
        new AHBottomNavigationItem("DASHBOARD".toUpperCase(), R.drawable.img_dash_tab_home_new,
            R.color.apex_blue_dark);
    AHBottomNavigationItem item2 =
        new AHBottomNavigationItem("Sync".toUpperCase(), R.drawable.img_dash_tab_sync_new,
            R.color.apex_blue_dark);
    AHBottomNavigationItem item3 =
        new AHBottomNavigationItem("Sessions".toUpperCase(), R.drawable.img_dash_tab_cal_new,
            R.color.apex_blue_dark);

    // Add items
    bottomNavigationView.addItem(item1);
    bottomNavigationView.addItem(item2);
    bottomNavigationView.addItem(item3);

    // A later call turns this off again, so only the final setting applies.
    bottomNavigationView.setBehaviorTranslationEnabled(true);

    // Active and inactive colors are both white, and force-tint applies them to the icons too, so
    // a selected tab looks the same as the others.
    bottomNavigationView.setAccentColor(Color.parseColor("#ffffff"));
    bottomNavigationView.setInactiveColor(Color.parseColor("#ffffff"));
    bottomNavigationView.setForceTint(true);

    bottomNavigationView.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);

    bottomNavigationView.setColored(false);
    bottomNavigationView.setDefaultBackgroundColor(
        ContextCompat.getColor(this, R.color.bottom_navigation_bar_background));
    bottomNavigationView.setBehaviorTranslationEnabled(false);
    // Title sizes are given for the active and inactive states in that order.
    bottomNavigationView.setTitleTextSize(12, 11);

    // Setup typeface
    Typeface heavy =
        Typeface.createFromAsset(ActivityDashboard.this.getAssets(), getString(R.string.font_play_bold));
    bottomNavigationView.setTitleTypeface(heavy);

    // After each layout pass the container gets bottom padding equal to the bar's height, and the
    // bar's items are resized to share the screen width evenly.
    bottomNavigationView.getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            int height;
            FrameLayout container;
            LinearLayout.LayoutParams params;
            DisplayMetrics displayMetrics;
            int width;

            height = bottomNavigationView.getHeight();
            container = (FrameLayout) findViewById(R.id.container);
            container.setPadding(0, 0, 0, height);

            displayMetrics = new DisplayMetrics();
            ActivityDashboard.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            width = displayMetrics.widthPixels;

            for (int i = 0; i < bottomNavigationView.getItemsCount(); i++) {
              // Each item gets an equal share of the screen width: 1080 px across 3 items gives
              // 360 px each, with the item height equal to the bar's height.
              params = new LinearLayout.LayoutParams(width / bottomNavigationView.getItemsCount(), height);
              bottomNavigationView.getViewAtPosition(i)
                  .setLayoutParams(params);
            }
          }
        });
    // Returning true tells the bar to accept the selection; all routing happens in onTabSelected.
    bottomNavigationView.setOnTabSelectedListener(
        (position, wasSelected) -> {
          onTabSelected(position, wasSelected);
          return true;
        });
  }

  private void updateSubscriptions() {
    // For the ATHLETE_Series partnership only the stored primary and secondary topics are
    // subscribed, and an empty stored topic is skipped; every other partnership gets the default
    // and general topics.
    if (ClubPartnershipDefaults.getDefaultPartnership() == ClubPartnershipEnum.ATHLETE_Series) {
      AppPreferences appPreferences = new AppPreferences();
      if (!appPreferences.getPrimaryTopic(this).equalsIgnoreCase("")) {
        TopicSubscriptions.subscribeToTopic(appPreferences.getPrimaryTopic(this));
      }

      if (!appPreferences.getSecondaryTopic(this).equalsIgnoreCase("")) {
        TopicSubscriptions.subscribeToTopic(appPreferences.getSecondaryTopic(this));
      }
    } else {
      TopicSubscriptions.subscribeToDefaultTopics();
      TopicSubscriptions.subscribeToGeneralTopics();
    }
  }

  private void resetSubscriptions() {
    TopicSubscriptions.unsubscribeFromPartnerTopics();
    TopicSubscriptions.unsubscribeFromUserTopics();
    TopicSubscriptions.unsubscribeFromDefaultTopics();
    updateSubscriptions();
  }

  /**
   * A stored, non-empty push token starts the upload; the string passed to updatePushToken is the
   * value that updatePushToken checks before it uploads.
   */
  private void registerPushTokenIfPresent() {
    AppPreferences appPreferences = new AppPreferences();
    String pushToken = appPreferences.getPushToken(this);
    if (!pushToken.equalsIgnoreCase("")) {
      updatePushToken("WEB_SERVICE_PUSH_TOKEN");
    }
  }

  /**
   * Reports this activity as the current screen, named Dashboard, to the application's analytics
   * each time it resumes.
   */
  private void trackScreenView() {
    ((App) getApplication()).getAnalytics().setCurrentScreen(this, "Dashboard", null);
  }

  /**
   * Gets a session and uses its ID-token JWT to fetch notifications; as in loadUserData, failures
   * and challenges do nothing.
   */
  private void loadNotifications() {
    AuthManager.getInstance().getCognitoUser().getSessionInBackground(new AuthenticationHandler() {
      @Override
      public void onSuccess(CognitoUserSession userSession, CognitoDevice newDevice) {
        fetchNotifications(userSession.getIdToken().getJWTToken());
      }

      @Override
      public void getAuthenticationDetails(AuthenticationContinuation continuation, String UserId) {

      }

      @Override
      public void getMFACode(MultiFactorAuthenticationContinuation continuation) {

      }

      @Override
      public void authenticationChallenge(ChallengeContinuation continuation) {

      }

      @Override
      public void onFailure(Exception exception) {

      }
    });
  }

  /**
   * Empties the in-memory removed-id list and also writes the empty list to AppPreferences so the
   * two stay in step.
   */
  public void clearSessionIds() {
    sessionIds.clear();
    AppPreferences appPreferences = new AppPreferences();
    appPreferences.setDeletedSessionIds(this, sessionIds);
  }

  /**
   * Does nothing unless a passport fragment is set and was opened from the dashboard; the flag is
   * cleared before the slide so a second call does not slide the container again.
   */
  public void hidePassport() {
    if (passportFragment == null) {
      return;
    }

    if (passportFragment.getFromDashboard()) {
      passportFragment.setFromDashboard(false);
      ContainerAnimator.slideContainer(findViewById(R.id.secondContainer), getWindowManager());
    }
  }

  private void fetchNotifications(String token) {
    RequestQueue queue = VolleyRequestQueue.getInstance(this).getRequestQueue();
    String url = ConstraintsApi.getBaseUrl() + "user/notifications/get";
    JSONObject jsonBody = new JSONObject();

    // Passing a non-null JSON body makes Volley send this request as a POST, here with an empty
    // object; a success goes to handleNotificationResponse and errors are only logged.
    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, jsonBody,
        response -> {
          handleNotificationResponse(response);
        }, error -> VolleyLog.e("Error: ", error.getMessage())) {

      @Override
      public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // The raw JWT is sent as the Authorization value, with no scheme prefix.
        headers.put("Authorization", token);
        headers.put("Cache-Control", "no-cache");
        return headers;
      }

      @Override
      public String getBodyContentType() {
        return "application/json; charset=utf-8";
      }
    };

    queue.add(jsonObjectRequest);

  }

  private void handleNotificationResponse(JSONObject response) {
    try {
      // Pretty-prints the response with an indent of 4 for the debug log; a missing or malformed
      // "data" array in addNotificationCount is caught here as a JSONException.
      Log.d("Response-notifications:", response.toString(4));
      addNotificationCount(response);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  private void handleNotificationIntent() {
    Intent intent = getIntent();
    // Only the NOTIFICATION_SCREEN_NOTIFICATIONS target opens a screen, compared without regard to
    // case; any other target is ignored.
    if (intent.hasExtra("NOTIFICATION_SCREEN_TARGET")) {
      String targetScreen = intent.getStringExtra("NOTIFICATION_SCREEN_TARGET");
      if (targetScreen.equalsIgnoreCase("NOTIFICATION_SCREEN_NOTIFICATIONS")) {
        Intent newActivityIntent = new Intent(this, ActivityNotifications.class);
        startActivity(newActivityIntent);
      }
    }
  }

  private void updatePushToken(String refreshedToken) {
    // AuthManager is set up with the application context before getInstance is used.
    AuthManager.init(App.getAppContext());
    AuthManager.getInstance().getCognitoUser().getSessionInBackground(new AuthenticationHandler() {
      @Override
      public void onSuccess(CognitoUserSession userSession, CognitoDevice newDevice) {
        // The upload runs only when the caller passed WEB_SERVICE_PUSH_TOKEN; the token parameter
        // of uploadPushToken is the session JWT, not the push token.
        if (refreshedToken.equalsIgnoreCase("WEB_SERVICE_PUSH_TOKEN")) {
          uploadPushToken(userSession.getIdToken().getJWTToken());
        }
      }

      @Override
      public void getAuthenticationDetails(AuthenticationContinuation continuation, String UserId) {

      }

      @Override
      public void getMFACode(MultiFactorAuthenticationContinuation continuation) {

      }

      @Override
      public void authenticationChallenge(ChallengeContinuation continuation) {

      }

      @Override
      public void onFailure(Exception exception) {

      }
    });
  }

  private void uploadPushToken(String token) {
    // The shared queue is kept in requestQueue.
    requestQueue = VolleyRequestQueue.getInstance(getApplicationContext()).getRequestQueue();

    String url = ConstraintsApi.getBaseUrl() + "user/update";

    AppPreferences appPreferences = new AppPreferences();
    // The push token sent is read again from AppPreferences rather than passed in.
    String pushToken = appPreferences.getPushToken(this);

    JSONObject jsonBody = new JSONObject();
    try {
      // If building the body throws, the exception is printed and the request is still sent with
      // whatever fields were added.
      jsonBody.put("userPushToken", pushToken);
      jsonBody.put("userPlatform", "Android");
    } catch (JSONException e) {
      e.printStackTrace();
    }

    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, jsonBody,
        new com.android.volley.Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject response) {
            try {
              // Display the raw response body
              VolleyLog.v("Response:%n %s", response.toString(4));
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        }, new com.android.volley.Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        VolleyLog.e("Error: ", error.getMessage());
      }
    }) {
      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", token);
        headers.put("Cache-Control", "no-cache");
        return headers;
      }

      @Override
      public String getBodyContentType() {
        return "application/json; charset=utf-8";
      }
    };

    // Sent as a POST with the JWT header, in the same way as fetchNotifications; the response is
    // only logged.
    requestQueue.add(jsonObjectRequest);
  }

  private void addNotificationCount(JSONObject response) throws JSONException {
    // Adds the length of the "data" array to the running count: 3 entries when the count is 2 make
    // 5, and the bubble then shows "5".
    if (response.getJSONArray("data").length() > 0) {
      notificationCount += response.getJSONArray("data").length();
    }
    updateNotificationBubble();
  }

  private void loadCommunityData(String token) {

    Call<CommunitiesSeniorResponse> communitiesSeniorResponseCall =
        ApiServiceFactory.createApiService().getCommunityRawData(token, new BenchmarkCommunityRawRequest());

    communitiesSeniorResponseCall.enqueue(new Callback<CommunitiesSeniorResponse>() {
      @Override
      public void onResponse(Call<CommunitiesSeniorResponse> call, Response<CommunitiesSeniorResponse> response) {
        // Data is saved only when the call succeeded and the body holds a non-empty list; empty or
        // failed responses leave the store untouched.
        if (response != null
            && response.isSuccessful()
            && response.body() != null
            && response.body().getData() != null
            && response.body().getData().size() > 0) {
          executor.execute(() -> saveCommunityData(response));
        }
      }

      @Override
      public void onFailure(Call<CommunitiesSeniorResponse> call, Throwable t) {
        if (t != null) {
          t.printStackTrace();
        }
      }

      private void saveCommunityData(Response<CommunitiesSeniorResponse> response) {
        // This runs on diff thread
        dataStore.clearBenchmarks();
        for (int i = 0; i < response.body().getData().size(); i++) {
          dataStore.saveCommunitySeniorData(response.body().getData().get(i));
        }

      }
    });
  }
}
