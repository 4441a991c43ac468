/*
 * Dashboard tab that shows the user's profile, a bar chart of session distances and three
 * navigation buttons. Data comes from an activity-scoped DashboardViewModel through LiveData for
 * the user, the paired device and the graph list. It also comes from DashboardGraphHolder events
 * on EventBus while the fragment is resumed, and both paths end in drawBarGraph on the UI thread.
 * The user's distance unit, kept in distanceUnit, sets both the y-axis maximum and the y-label
 * format. A launch counter in the default SharedPreferences decides when to offer a Play in-app
 * review. onCreateView must bind the views before onActivityCreated wires the observers, styles
 * the chart and checks the review prompt.
 */
package com.elterix.apexconsumer.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.activity.ActivityApexPair;
import com.elterix.apexconsumer.activity.ActivityCompareToAPro;
import com.elterix.apexconsumer.activity.ActivityDashboard;
import com.elterix.apexconsumer.activity.ActivityFeedback;
import com.elterix.apexconsumer.activity.ActivityLeaderboards;
import com.elterix.apexconsumer.activity.ActivityLeagueList;
import com.elterix.apexconsumer.activity.ActivityPlayerPassport;
import com.elterix.apexconsumer.activity.ActivityProfileUpdate;
import com.elterix.apexconsumer.dialogs.ReviewDialog;
import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.model.DashboardGraphTuple;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.enums.DistanceUnitsEnum;
import com.elterix.apexconsumer.model.enums.SessionTypeEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.util.DashboardGraphHolder;
import com.elterix.apexconsumer.util.DateUtils2;
import com.elterix.apexconsumer.util.RoundedBarRenderer;
import com.elterix.apexconsumer.util.UnitConverter2;
import com.elterix.apexconsumer.viewmodel.DashboardViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentTabDash extends Fragment {

  /**
   * Counts consecutive null users from the user LiveData and is reset to 0 when a real user
   * arrives.
   */
  private int                       loadRetryCount    = 0;
  /**
   * With 5, nulls one to four each re-subscribe; the fifth makes loadRetryCount 5, which is not
   * below 5, so the host activity is finished.
   */
  private int                       maxLoadRetries    = 5;
  /**
   * One color per bar, indexed by bar position. The length is read from the static visibleBarCount
   * when the instance is created, so it is 7 unless that static was changed first.
   */
  private int[]                     barColors         = new int[visibleBarCount];
  /**
   * Replaced wholesale, either by the sorted LiveData list or by a copy of an EventBus event's
   * list.
   */
  private List<DashboardGraphTuple> graphTuples       = new ArrayList<>();
  private DashboardViewModel        viewModel;
  /**
   * One of "m", "km", "mi" or "y" once a user is bound. It stays empty until then, and the empty
   * value falls into the default branches of both the axis and label code.
   */
  private String                    distanceUnit      = "";
  public static  int                visibleBarCount   = 7;
  /**
   * Assigned in onCreate and used only for the FIRST_TIME_LAUNCH counter.
   */
  private        SharedPreferences  prefs;
  @BindView(R.id.dash_profile_avatar)
  CircleImageView ivProfileAvatar;
  @BindView(R.id.dash_tvp_name)
  TextView        tvaUserName;
  @BindView(R.id.dash_tvp_sport)
  TextView        tvaUserSport;
  @BindView(R.id.dashboard_chart)
  BarChart        bcMetricGraph;
  @BindView(R.id.dashboard_chart_empty)
  ImageView       ivGraphEmpty;
  @BindView(R.id.graph_leged)
  LinearLayout    llGraphLeged;
  @BindView(R.id.tva_distance)
  TextView        tvaDistance;
  @BindView(R.id.compare_to_pro_leagues_nav)
  View            compareToProLeaguesNav;
  private ImageView compareToProIcon;
  @BindView(R.id.leaderboards_nav)
  View              leaderboardsNav;
  private ImageView leaderboardsIcon;
  @BindView(R.id.personal_bests_nav)
  View              personalBestsNav;
  private ImageView personalBestsIcon;
  private TextView  compareToProText;
  private TextView  leaderboardsText;
  private TextView  personalBestsText;
  /**
   * Stays false until the device LiveData delivers a non-null device, so early nav taps lead to
   * pairing.
   */
  private boolean   hasDevice;

  public static FragmentTabDash newInstance() {
    return new FragmentTabDash();
  }

  /**
   * The sport line indexes the registration sports string array with the user's sport type, so a
   * value outside that array throws ArrayIndexOutOfBoundsException.
   */
  private void bindUser(User user) {
    if (user.getUserName() != null) {
      tvaUserName.setText(user.getUserName().toUpperCase());
    }

    tvaUserSport.setText(getResources().getStringArray(R.array.str_registration_array_sports)[user.getUserSportType()].toUpperCase());

    // Skipping both Picasso's memory cache and the network cache makes every bind fetch the image
    // again, so a changed profile picture shows at once.
    RequestCreator request = Picasso.get().load(user.getUserProfileImageUrl());
    request.memoryPolicy(MemoryPolicy.NO_CACHE);
    request.networkPolicy(NetworkPolicy.NO_CACHE);
    request.into(ivProfileAvatar);
  }

  private void drawBarGraph(List<DashboardGraphTuple> graphTuples) {
    ArrayList<BarEntry> barEntries = new ArrayList<>();

    // Bar x is the list index and bar height is the session's total distance, so bars follow list
    // order; onGraphDataLoaded sorts that list first.
    for (int i = 0; i < graphTuples.size(); i++) {
      barEntries.add(new BarEntry(i, (float) graphTuples.get(i).getTotalDistance()));
    }

    // Practice sessions get the practice color and every other session type gets the match-day
    // color.
    for (int i = 0; i < barEntries.size(); i++) {
      if (graphTuples.get(i).getSessionType() == SessionTypeEnum.PRACTICE) {
        barColors[i] = ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.apex_graph_practice);
      } else {
        barColors[i] = ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.apex_graph_matchday);
      }
    }

    BarDataSet barDataSet = new BarDataSet(barEntries, "");
    barDataSet.setColors(barColors);
    barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
    bcMetricGraph.getAxisLeft().setAxisMinimum(0);// this one makes the 0 value impacted correctly
    // limits the yAxis based on the session metrics
    if (barDataSet.getYMax() > 0) {
      // The km axis never tops out below 1000: a largest bar of 640 gives a maximum of 1000, while
      // 2350.2 gives ceil 2351.
      if (distanceUnit.equals("km")) {
        if (Math.ceil(barDataSet.getYMax()) <= 1000) {
          bcMetricGraph.getAxisLeft().setAxisMaximum(1000);
        } else {
          bcMetricGraph.getAxisLeft().setAxisMaximum((float) Math.ceil(barDataSet.getYMax()));
        }
      } else if (distanceUnit.equals("mi")) {
        // Same rule for miles with a floor of 1609.344. A largest bar of 1609.0 rounds up to 1609
        // and gets 1609.344, while 1609.2 rounds up to 1610 and gets 1610.
        if (Math.ceil(barDataSet.getYMax()) <= 1609) {
          bcMetricGraph.getAxisLeft().setAxisMaximum(1609.344f);
        } else {
          bcMetricGraph.getAxisLeft().setAxisMaximum((float) Math.ceil(barDataSet.getYMax()));
        }
      } else {
        bcMetricGraph.getAxisLeft().setAxisMaximum((float) Math.ceil(barDataSet.getYMax()));
      }
    } else {
      // When every bar is zero or lower, the range is pinned to 0..0.
      bcMetricGraph.getAxisLeft().setAxisMaximum(0);
    }

    BarData data = new BarData(barDataSet);
    data.setBarWidth(0.2f);
    barDataSet.setDrawValues(false);
    bcMetricGraph.setData(data);

    // The label count follows visibleBarCount, and the visible x range is capped only when there
    // are two or more bars.
    bcMetricGraph.getXAxis().setLabelCount(visibleBarCount);
    if (graphTuples.size() > 1) {
      bcMetricGraph.setVisibleXRangeMaximum(visibleBarCount);
    }

    bcMetricGraph.getAxisLeft().setDrawGridLines(false);
    // A granularity of 1 keeps x labels on whole indices, which formatXLabel rounds to tuple
    // positions.
    bcMetricGraph.getXAxis().setGranularityEnabled(true);
    bcMetricGraph.getXAxis().setGranularity(1f);

    // The lambda captures this call's list, not the field, so labels stay with the data that was
    // drawn.
    bcMetricGraph.getXAxis().setValueFormatter((value, axis) -> formatXLabel(graphTuples, value, axis));

    bcMetricGraph.getAxisLeft().setValueFormatter((value, axis) -> formatYLabel(value, axis));

    // The bold face is applied only while the fragment has a context, so a detached fragment keeps
    // the earlier y-axis face.
    if (getContext() != null) {
      Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "font/play_bold.ttf");
      bcMetricGraph.getAxisLeft().setTypeface(tf);
    }

    bcMetricGraph.invalidate();

    bcMetricGraph.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
      // The selected entry's x is the tuple index, and its session id and sport value go to the
      // host. The cast assumes the host activity is an ActivityDashboard. Each draw installs a new
      // listener over the list it drew.
      @Override
      public void onValueSelected(Entry e, Highlight h) {
        ((ActivityDashboard) getActivity()).openSessionDetail(graphTuples.get((int) e.getX())
                                                                         .getSessionId(),
            graphTuples.get((int) e.getX())
                       .getSessionSport()
                       .getValue());
      }

      @Override
      public void onNothingSelected() {
      }
    });
  }

  /**
   * apply() updates the in-memory preferences at once and writes them to disk later, so the next
   * read here already sees the new count.
   */
  private void incrementLaunchCount() {
    int count = prefs.getInt("FIRST_TIME_LAUNCH", 0);
    count++;
    SharedPreferences.Editor editor = prefs.edit();
    editor.putInt("FIRST_TIME_LAUNCH", count);
    editor.apply();
  }

  /**
   * Sets the styling that does not depend on data; drawBarGraph sets the data-dependent axis
   * range, formatters and fonts on each draw.
   */
  private void setupChart() {
    Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "font/play_regular.ttf");
    bcMetricGraph.setNoDataText(getResources().getString(R.string.str_tab_dashboard_no_chart_data));
    bcMetricGraph.setNoDataTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()),
        R.color.primary_color_white));

    bcMetricGraph.setDrawGridBackground(false);
    bcMetricGraph.getDescription()
                 .setEnabled(false);
    bcMetricGraph.setDrawBarShadow(false);
    bcMetricGraph.getLegend()
                 .setEnabled(false);

    bcMetricGraph.getXAxis()
                 .setEnabled(true);
    bcMetricGraph.getAxisLeft()
                 .setGranularityEnabled(true);
    bcMetricGraph.getAxisLeft()
                 .setGranularity(1f);

    bcMetricGraph.getXAxis()
                 .setDrawGridLines(false);
    bcMetricGraph.getXAxis()
                 .setPosition(XAxis.XAxisPosition.BOTTOM);
    bcMetricGraph.getXAxis()
                 .setDrawAxisLine(false);
    bcMetricGraph.getXAxis()
                 .setTextColor(getResources().getColor(R.color.primary_color_white));
    bcMetricGraph.getAxisLeft()
                 .setTextColor(getResources().getColor(R.color.primary_color_white));
    bcMetricGraph.getAxisLeft()
                 .setGridColor(Color.parseColor("#80ffffff"));

    bcMetricGraph.getXAxis()
                 .setTypeface(tf);

    bcMetricGraph.getAxisRight()
                 .setEnabled(false);

    bcMetricGraph.getAxisLeft()
                 .setDrawGridLines(false);
    bcMetricGraph.getAxisRight()
                 .setDrawGridLines(false);
    bcMetricGraph.getAxisRight()
                 .setDrawAxisLine(false);
    // zooming
    bcMetricGraph.setScaleEnabled(false);
    bcMetricGraph.setDragEnabled(false);
    bcMetricGraph.setHighlightPerDragEnabled(false);

    // The custom renderer replaces the chart's default bar renderer and draws bars with 20-pixel
    // rounded corners.
    RoundedBarRenderer roundedBarRenderer = new RoundedBarRenderer(bcMetricGraph, bcMetricGraph.getAnimator(), bcMetricGraph.getViewPortHandler());
    roundedBarRenderer.setCornerRadius(20f);
    bcMetricGraph.setRenderer(roundedBarRenderer);
  }

  /**
   * The owner is the fragment, so each observer stays registered until the fragment is destroyed
   * or removeObservers is called.
   */
  private void observeViewModel() {
    observeUser();
    viewModel.getDeviceLiveData()
             .observe(this, this::onDeviceChanged);
    viewModel.getDashboardGraphs()
             .observe(this, this::onGraphListChanged);
  }

  private void checkReviewPrompt() {
    int launchCount = prefs.getInt("FIRST_TIME_LAUNCH", 0);
    // The prompt can appear only on a run where the stored count is exactly 2. Launches one and
    // two raise it from 0 to 2. At 2 with fewer than 3 sessions nothing changes, so the check
    // repeats on the next run. Once a dialog choice or a finished review flow raises it to 3,
    // later runs keep incrementing and never prompt again. Dismissing with cancel leaves it at 2.
    if (launchCount == 2) {
      if (viewModel.getSessionCount() >= 3) {
        showReviewDialog();
      }
    } else {
      incrementLaunchCount();
    }
  }

  private void requestInAppReview() {
    // Asks Play for review info, and handleReviewTask launches the flow only when that request
    // succeeds.
    ReviewManager manager = ReviewManagerFactory.create(getContext());
    manager.requestReviewFlow()
               .addOnCompleteListener(task -> handleReviewTask(manager, task));
  }

  /**
   * Kept separate so onUserChanged can subscribe again with a fresh observer after a null user.
   */
  private void observeUser() {
    Observer<User> watcher = this::onUserChanged;
    viewModel.getUserLiveData()
             .observe(this, watcher);
  }

  private void setupAvatarClick() {
    ivProfileAvatar.setOnClickListener(this::onAvatarClick);
  }

  private void setupCompareToProNav(User user) {
    // These views are set in onCreateView, so the check skips the update when the view has not
    // been built.
    if (compareToProText == null || compareToProIcon == null) return;
    // Soccer players get the compare-to-a-pro button, and everyone else keeps the leagues button.
    // Either way the listener from onCreateView is replaced by one that does not check hasDevice.
    if (user.getUserSportType() == SportEnum.SOCCER.getValue()) {
      compareToProText.setText(getString(R.string.compare_to_a_pro_title));
      compareToProIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.compare_to_a_pro_icon, null));
      compareToProIcon.setOnClickListener(this::onCompareToProClick);
    } else {
      compareToProText.setText(getString(R.string.nav_drawer_leagues));
      compareToProIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.img_dash_button_leagues_white, null));
      compareToProIcon.setOnClickListener(this::onLeagueListClick);
    }
  }

  private void showReviewDialog() {
    // Posts the dialog to the main thread's executor so it is built and shown there.
    ContextCompat.getMainExecutor(getActivity())
                 .execute(this::showReviewPrompt);
  }

  private void handleReviewTask(ReviewManager manager, Task<ReviewInfo> task) {
    // On failure nothing happens and the launch counter is not raised.
    if (task.isSuccessful()) {
      ReviewInfo reviewInfo = task.getResult();
      manager.launchReviewFlow(getActivity(), reviewInfo)
             .addOnCompleteListener(this::onReviewFlowComplete);
    }
  }

  private void onAvatarClick(View view) {
    openProfileUpdate();
  }

  private void onCompareToProClick(View view) {
    Intent intent = new Intent(getActivity(), ActivityCompareToAPro.class);
    getActivity().startActivity(intent);
  }

  private void onLeagueListClick(View view) {
    Intent intent = new Intent(getActivity(), ActivityLeagueList.class);
    getActivity().startActivity(intent);
  }

  private void showReviewPrompt() {
    ReviewDialog dialog = new ReviewDialog(getContext(),
        getString(R.string.str_yes_review),
        getString(R.string.str_no_review),
        getString(R.string.str_enjoying_athlete_series));

    // The dialog's negative button leads to onReviewYes, its positive button to onReviewNo, and
    // cancel only dismisses.
    dialog.setNegativeListener(view -> onReviewYes(dialog, view));
    dialog.setPositiveListener(view -> onReviewNo(dialog, view));
    dialog.setCancelListener(view -> dialog.dismiss());
    dialog.show();
  }

  private void onGraphDataLoaded(List list) {
    // The list is stored as given and sorted in place by DashboardGraphTuple's natural ordering,
    // which the x-index layout depends on.
    graphTuples = list;
    Collections.sort(graphTuples);
    if (getActivity() != null) {
      getActivity().runOnUiThread(this::showGraph);
    }
    Log.i("Item", "is contained!");
  }

  private void onReviewYes(ReviewDialog dialog, View view) {
    dialog.dismiss();
    requestInAppReview();
  }

  private void onReviewNo(ReviewDialog dialog, View view) {
    // Raising the counter past 2 stops further prompts before the feedback screen opens.
    dialog.dismiss();
    incrementLaunchCount();
    startActivity(new Intent(getActivity(), ActivityFeedback.class));
  }

  private void onReviewFlowComplete(Task<Void> task) {
    incrementLaunchCount();
  }

  /**
   * Reverses the empty state that onGraphListChanged sets for a null or empty list.
   */
  private void showGraph() {
    drawBarGraph(graphTuples);
    bcMetricGraph.setVisibility(View.VISIBLE);
    llGraphLeged.setVisibility(View.VISIBLE);
    tvaDistance.setVisibility(View.VISIBLE);
    ivGraphEmpty.setVisibility(View.GONE);
  }

  private void onLeagueNavClick(View view) {
    // Without a paired device, both the leagues and leaderboards buttons open pairing instead of
    // their screens.
    if (!hasDevice) {
      openApexPair();
    } else {
      Intent intent = new Intent(getActivity(), ActivityLeagueList.class);
      getActivity().startActivity(intent);
    }
  }

  private void onLeaderboardsNavClick(View view) {
    if (!hasDevice) {
      openApexPair();
    } else {
      Intent intent = new Intent(getActivity(), ActivityLeaderboards.class);
      getActivity().startActivity(intent);
    }
  }

  private void onPersonalBestsNavClick(View view) {
    Intent intent = new Intent(getActivity(), ActivityPlayerPassport.class);
    getActivity().startActivity(intent);
  }

  private String formatXLabel(List graphTuples, float value, AxisBase axis) {
    // The axis may ask for positions past the last bar. With 3 tuples, a value of 2.6 rounds to 3,
    // which is not below 3, so the label is blank.
    if (Math.round(value) < graphTuples.size()) {
      DashboardGraphTuple tuple =
          (DashboardGraphTuple) graphTuples.get(Math.round(value));
      return DateUtils2.formatDayMonth(tuple.getSessionStartTime(),
          getActivity());
    } else {
      return "";
    }
  }

  /**
   * Each unit converts the raw axis value with UnitConverter2 and appends distanceUnit. Meters and
   * yards show no decimals. Kilometers and miles choose two or one decimals from the current axis
   * maximum.
   */
  private String formatYLabel(float value, AxisBase axis) {
    switch (distanceUnit) {
      case "y":
        return new DecimalFormat("##").format(UnitConverter2.convertDistanceValue(value,
            DistanceUnitsEnum.YARDS)) + distanceUnit;
      case "km":
        // A km axis at its floor of 1000 or lower shows two decimals, for example 1.27km. Any
        // larger maximum shows one decimal, so the same value reads 1.3km.
        if (bcMetricGraph.getAxisLeft().getAxisMaximum() <= 1000f) {
          return new DecimalFormat("##.##").format(UnitConverter2.convertDistanceValue(value,
              DistanceUnitsEnum.KILOMETERS)) + distanceUnit;
        } else {
          return new DecimalFormat("##.#").format(UnitConverter2.convertDistanceValue(value,
              DistanceUnitsEnum.KILOMETERS)) + distanceUnit;
        }
      case "mi":
        if (bcMetricGraph.getAxisLeft().getAxisMaximum() <= 0.09) {
          return new DecimalFormat("##.##").format(UnitConverter2.convertDistanceValue(value,
              DistanceUnitsEnum.MILES)) + distanceUnit;
        } else {
          return new DecimalFormat("##.#").format(UnitConverter2.convertDistanceValue(value,
              DistanceUnitsEnum.MILES)) + distanceUnit;
        }
      default:
        // Covers "m" and the empty unit used before a user is bound; the empty case gets no
        // suffix.
        return new DecimalFormat("##").format(UnitConverter2.convertDistanceValue(value,
            DistanceUnitsEnum.METERS)) + distanceUnit;
    }
  }

  /**
   * Draws the event's own list, which is the same content setupBarGraph copied into the field,
   * unsorted.
   */
  private void drawGraphFromEvent(DashboardGraphHolder event) {
    drawBarGraph(event.graphTuples);
  }

  private void onGraphListChanged(List list) {
    if (list != null && list.size() > 0) {
      // LiveData calls observers on the main thread, so this posts the load to the main looper and
      // runs it after the current dispatch finishes.
      new Handler().post(() -> onGraphDataLoaded(list));
    } else {
      // A null or empty list hides the chart, legend and distance label and shows the empty-graph
      // image.
      bcMetricGraph.setVisibility(View.GONE);
      llGraphLeged.setVisibility(View.GONE);
      tvaDistance.setVisibility(View.GONE);
      ivGraphEmpty.setVisibility(View.VISIBLE);
    }
  }

  private void onDeviceChanged(APEXDevice device) {
    hasDevice = device != null;
  }

  private void onUserChanged(User user) {
    if (user != null) {
      loadRetryCount = 0;
      // The distance codes 0 to 3 map to m, km, mi and y. Any other code keeps the previous unit.
      bindUser(user);

      // set the distance unit used by the graph labels
      if (user.getUserDistanceUnit() == 0) {
        distanceUnit = "m";
      } else if (user.getUserDistanceUnit() == 1) {
        distanceUnit = "km";
      } else if (user.getUserDistanceUnit() == 2) {
        distanceUnit = "mi";
      } else if (user.getUserDistanceUnit() == 3) {
        distanceUnit = "y";
      }
      // set the nav button appropriate for the user
      setupCompareToProNav(user);
    } else {
      Log.d("RecapTest", "Was NULL");

      // A null user counts as one failed load and is retried until maxLoadRetries is reached.
      loadRetryCount += 1;

      // try again to get a user if loadRetryCount is less than maxLoadRetries
      if (loadRetryCount < maxLoadRetries) {
        // Removing and re-adding the observer makes LiveData deliver its current value again once
        // the fragment is active. That redelivery drives the next attempt.
        viewModel.getUserLiveData()
                 .removeObservers(this);
        observeUser();
      } else {
        // give up and close the activity
        if (getActivity() != null) getActivity().finish();
      }
    }
  }

  private void openApexPair() {
    Intent i = new Intent(getActivity(), ActivityApexPair.class);
    // Sets the boolean extra "path" to true for ActivityApexPair to read.
    i.putExtra("path", true);
    getActivity().startActivity(i);
  }

  private void openProfileUpdate() {
    Intent i = new Intent(getActivity(), ActivityProfileUpdate.class);
    startActivity(i);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (bcMetricGraph != null) {
      // Clears any selected bar so no highlight is left on the chart after the view is destroyed.
      bcMetricGraph.highlightValues(null);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Events are received only between onResume and onPause, so a DashboardGraphHolder posted
    // while paused is not drawn.
    EventBus.getDefault()
            .register(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    EventBus.getDefault()
            .unregister(this);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // setup view model
    viewModel = ViewModelProviders.of(Objects.requireNonNull(getActivity()))
                                  .get(DashboardViewModel.class);
    observeViewModel();
    setupAvatarClick();
    // LiveData delivers nothing until the fragment is started, which comes after this callback, so
    // the chart is styled before the first user or graph data arrives.
    setupChart();
    checkReviewPrompt();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The counter lives in the app's default preferences, so the launch count is kept across runs
    // and fragment instances.
    prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
  }
  /**
   * With EventBus's default thread mode this runs on the poster's thread, so drawing is moved to
   * the UI thread. The field gets its own copy of the event's list.
   */
  @Subscribe
  public void setupBarGraph(DashboardGraphHolder event) {
    graphTuples = new ArrayList<>();
    graphTuples.addAll(event.graphTuples);
    if (getActivity() != null) {
      getActivity().runOnUiThread(() -> drawGraphFromEvent(event));
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_tab_dash, container, false);
    // Fills the @BindView fields through the binding class before any of them are used below.
    ButterKnife.bind(this, view);

    // set up the dashboard nav buttons
    compareToProText = compareToProLeaguesNav.findViewById(R.id.dash_btn_text);
    compareToProText.setText(getString(R.string.nav_drawer_leagues));
    compareToProIcon = compareToProLeaguesNav.findViewById(R.id.dash_btn_img);
    compareToProIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
        R.drawable.img_dash_button_leagues_white,
        null));

    leaderboardsText = leaderboardsNav.findViewById(R.id.dash_btn_text);
    leaderboardsIcon = leaderboardsNav.findViewById(R.id.dash_btn_img);
    leaderboardsText.setText(getString(R.string.str_tab_dashboard_pager_leaderbaords));
    leaderboardsIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
        R.drawable.img_dash_button_leaderboard_white,
        null));

    personalBestsText = personalBestsNav.findViewById(R.id.dash_btn_text);
    personalBestsIcon = personalBestsNav.findViewById(R.id.dash_btn_img);
    personalBestsText.setText(getString(R.string.str_tab_dashboard_pager_personalBests));
    personalBestsIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(),
        R.drawable.img_dash_player_passport,
        null));

    // These listeners apply until setupCompareToProNav replaces the first one once a user is
    // bound.
    compareToProIcon.setOnClickListener(this::onLeagueNavClick);
    leaderboardsIcon.setOnClickListener(this::onLeaderboardsNavClick);
    personalBestsIcon.setOnClickListener(this::onPersonalBestsNavClick);
    return view;
  }

}
