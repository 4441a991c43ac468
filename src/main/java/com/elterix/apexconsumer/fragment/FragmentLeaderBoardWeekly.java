/*
 * Shows a leaderboard for the period stored in the arguments, as a row of swipeable metric cards
 * above a ranked list. Each non-null User from the shared view model, or a call to setSportType,
 * starts a fetch: requestScores builds the path and body, requestLeaderboard gets a Cognito ID
 * token, and sendRequest posts through Volley. parseScores then sorts each reply into five score
 * lists, updateMetrics turns the user's own values into card percentages, and refreshViews shows
 * the list for selectedMetric. The static leagues list must be set through newInstance before
 * onCreateView, which takes the first league's id over the host's. leagueId, sportType and
 * selectedMetric are shared across these steps and decide which endpoint, cards and list are used.
 */
package com.elterix.apexconsumer.fragment;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.activity.ActivityLeaderboards;
import com.elterix.apexconsumer.adapter.AdapterListLeaderboards;
import com.elterix.apexconsumer.adapter.LeaderBoardMetricsAdapter;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.constraints.ConstraintsApi;
import com.elterix.apexconsumer.http.volley.VolleyRequestQueue;
import com.elterix.apexconsumer.viewmodel.UserSettingsViewModel;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.ui_model.LeaderBoardMetric;
import com.elterix.apexconsumer.model.ui_model.League;
import com.elterix.apexconsumer.model.ui_model.Score;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picker callbacks do two jobs: a settled item chooses which score list the recycler shows, and
 * scroll progress blends the overlay colours of the two cards involved.
 */
public class FragmentLeaderBoardWeekly extends Fragment implements DiscreteScrollView.OnItemChangedListener<LeaderBoardMetricsAdapter.MetricViewHolder>, DiscreteScrollView.ScrollListener<LeaderBoardMetricsAdapter.MetricViewHolder>, View.OnClickListener {

    @BindView(R.id.recyclerview_leaderboard_weekly)
    RecyclerView recyclerView;

    @BindView(R.id.leaderboard_name)
    TextView tvaRankName;

    @BindView(R.id.leaderboard_title_metric)
    TextView tvaRankScore;

    @BindView(R.id.leaderboard_weekly_header)
    LinearLayout llLeaderboardWeeklyHeader;

    @BindView(R.id.leaderboard_view_picker_metrics)
    DiscreteScrollView metricsViewPager;

    @BindView(R.id.linear_layout_view_pager_container)
    LinearLayout llPagerContainer;

    @BindView(R.id.scores_empty)
    LinearLayout llEmptyScoreText;

    private AdapterListLeaderboards adapter;
    private RecyclerView.LayoutManager layoutManager;
    private RequestQueue requestQueue;
    private UserSettingsViewModel viewModel;
    /**
     * One list per metric, each cleared at the start of parseScores and refilled by addScore in
     * reply order, so index 0 is the top entry that updateMetrics compares against; refreshViews
     * hands one of them to a new adapter.
     */
    private List<Score> distanceScores = new ArrayList<>();
    private List<Score> metabolicLoadScores = new ArrayList<>();
    private List<Score> averagePaceScores = new ArrayList<>();
    private List<Score> highSpeedRunningScores = new ArrayList<>();
    private List<Score> maxSpeedScores = new ArrayList<>();
    /**
     * Cards for the picker, rebuilt from empty on each reply in a fixed order: distance, then
     * average pace or high metabolic load, then max speed, then high speed running;
     * onCurrentItemChanged maps positions 0 to 3 back to metrics in the same order.
     */
    private List<LeaderBoardMetric> metrics = new ArrayList<>();
    /**
     * Created in setupPager together with the two colours that onScroll blends between.
     */
    private ArgbEvaluator argbEvaluator;
    private int selectedColor;
    private int unselectedColor;
    /**
     * Key that decides which list refreshViews shows; it starts at distance to match picker
     * position 0.
     */
    private String selectedMetric = "CONST_LEADERBOARD_SCORE_DISTANCE";

    /**
     * Static, so the list from the latest newInstance call is seen by every instance of this
     * fragment.
     */
    private static List<League> leagues = new ArrayList<League>();
    /**
     * An empty id selects the non-league endpoints, leaves leagueId out of the body and, in both
     * updateMetrics and onCurrentItemChanged, lets sportType choose the second metric.
     */
    private String leagueId = "";
    /**
     * Sent as "sport" in the request body; when no league is set, the value 4 makes the second
     * card and list average pace instead of high metabolic load.
     */
    private int sportType = 0;
    /**
     * The "user" object of the last reply, or an empty JSONObject when the reply has none, so the
     * has() checks in updateMetrics fail and the cards fall back to 0.
     */
    private JSONObject userData;

    /**
     * Passed to every adapter that refreshViews builds; onUserChanged sets them before it fetches.
     */
    public int distanceUnit = 0;
    public int speedUnit = 0;


    @Override
    public void onClick(View v) {
    }

    /**
     * The period goes into the arguments, where requestScores reads it, but leagues is written to
     * the static field and not into the Bundle.
     */
    public static FragmentLeaderBoardWeekly newInstance(String period, List<League> leagues ) {
        Bundle args = new Bundle();
        args.putString("period", period);
        FragmentLeaderBoardWeekly fragmentLeaderBoardWeekly = new FragmentLeaderBoardWeekly();
        fragmentLeaderBoardWeekly.setArguments(args);
        FragmentLeaderBoardWeekly.leagues = leagues;
        return fragmentLeaderBoardWeekly;
    }

    /**
     * The fragment is the lifecycle owner, so emissions are delivered while it is started, and
     * each non-null User leads to a new fetch.
     */
    private void observeUser() {

        Observer<User> userObserver = user -> onUserChanged(user);
        viewModel.getUser().observe(this, userObserver);
    }

    /**
     * The token arrives through the callback, and only onSuccess goes on to send a request. Failure
     * shows an alert. The other callbacks do nothing, so no request is sent and no progress is shown.
     * Once the fragment is detached, onSuccess and onFailure do nothing.
     */
    private void requestLeaderboard(final String path, final JSONObject data) {
        // The pool is read right after init, so init has to come first.
        AuthManager.init(App.getAppContext());
        AuthManager.getPool().getCurrentUser().getSessionInBackground(new AuthenticationHandler() {
            @Override
            public void onFailure(Exception exception) {
                if (!isAdded()) return;
                ((ActivityLeaderboards) getActivity()).showAlertDialog(getResources().getString(R.string.str_authentication_error_title), getResources().getString(R.string.str_authentication_error_description));
            }

            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {

            }

            @Override
            public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String s) {

            }

            @Override
            public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice cognitoDevice) {
                if (!isAdded()) return;
                // The raw JWT of the ID token becomes the Authorization header value, with no
                // scheme prefix.
                String authorization = cognitoUserSession.getIdToken().getJWTToken();
                sendRequest(authorization, path, data);
            }

            @Override
            public void authenticationChallenge(ChallengeContinuation challengeContinuation) {

            }
        });
    }

    // Percentage of value against max, rounded up and capped at 100; a value of 120000 gives 0
    private double toPercent(double value, double max) {
        if (value == 120000 ) {
            return 0.0;
        }
        // A value above max gives 100; the negated comparison also yields 100 when either argument
        // is NaN.
        if (!(value <= max)) {
            return 100.0;
        }
        // For example value 45 and max 60 give 75.0; value 45.2 gives 75.33, which rounds up to
        // 76.
        double percentage = value * 100 / max;
        double roundedUpPercentage = Math.ceil(percentage);
        if (roundedUpPercentage >= 100.0) {
            return 100.0;
        }
        return roundedUpPercentage;
    }

    /**
     * Each ARGB channel is interpolated separately: fraction 0 returns startValue and 1 returns
     * endValue.
     */
    private int evaluateColor(float fraction, int startValue, int endValue) {
        return (Integer) argbEvaluator.evaluate(fraction, startValue, endValue);
    }

    /**
     * A null User is ignored; any non-null one refetches, so unit changes redraw the list with the
     * new units once the reply arrives.
     */
    private void onUserChanged(User user) {
        if (user !=null) {
            this.distanceUnit = user.getUserDistanceUnit();
            this.speedUnit = user.getUserSpeedUnit();
            this.sportType = user.getUserSportType();
            requestScores();
        }
    }

    private void sendRequest(String token, final String path, JSONObject data) {

        // The queue comes from a singleton built on the application context rather than the
        // activity.
        requestQueue = VolleyRequestQueue.getInstance(getActivity().getApplicationContext()).getRequestQueue();
        // The progress dialog is not shown over an overlay or dialog the host already has, but on
        // every reply dismissProgress hides the host's custom dialog whether or not this call
        // showed it.
        if (!((ActivityLeaderboards) getActivity()).isOverlayVisible() && !((ActivityLeaderboards) getActivity()).isCustomDialogShowing()) {
            showProgress(getActivity().getResources().getString(R.string.str_progress_text));
        }
        // When the period is neither WEEKLY nor MONTHLY, path is empty and the request goes to the
        // base URL itself.
        String endPoint = ConstraintsApi.getBaseUrl() + path;
        // Volley's constructor without a method argument uses POST when the body is non-null, and
        // requestScores always passes a body.
        Request<JSONObject> request = new JsonObjectRequest(endPoint, data,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A reply that arrives after the screen has gone is dropped. Otherwise the
                        // progress view is dismissed on both the success and the error path
                        // before anything else runs.
                        if (!isAdded()) return;
                        dismissProgress();
                        handleResponse(path, response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                dismissProgress();
                VolleyLog.e("Error: ", error.getMessage());
                // NoConnectionError is a subclass of NetworkError in Volley, so it is tested
                // before the general network case; other VolleyErrors, such as ServerError or
                // ParseError, are only logged.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    ((ActivityLeaderboards) getActivity()).showAlertDialog(getResources().getString(R.string.str_network_error_title), getResources().getString(R.string.str_network_error_description));
                } else if (error instanceof AuthFailureError) {
                    ((ActivityLeaderboards) getActivity()).showAlertDialog(getResources().getString(R.string.str_authentication_error_title), getResources().getString(R.string.str_authentication_error_description));

                } else if (error instanceof NetworkError) {
                    ((ActivityLeaderboards) getActivity()).showAlertDialog(getResources().getString(R.string.str_network_error_title), getResources().getString(R.string.str_network_error_description));

                }
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            // The no-cache header, together with setShouldCache(false), asks for fresh data from
            // the server each time.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                params.put("Authorization", token);
                params.put("Cache-Control", "no-cache");
                return params;
            }
        };

        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * If parseScores throws JSONException, parsing stops and the exception is printed;
     * refreshViews is not reached, so the lists may be cleared while the screen still shows the
     * old adapter.
     */
    private void handleResponse(String path, JSONObject response) {
        try {
            parseScores(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Returns the last score in the list whose metric value is above -1
    public static Score findLastScore(List<Score> scoreList) {
        // Scans every entry and keeps the last index whose value is above -1; values [5, -1, 3,
        // -1] give index 2 and the score 3. On an empty list, or when no value is above -1,
        // get(-1) throws. updateMetrics checks the list is non-empty, and addScore keeps only
        // values above 0, so there this returns the last element.
        int topScorePos = -1;
        for (int i = 0; i < scoreList.size(); i++) {
            if (scoreList.get(i).getMetricValue() > -1.0) {
                topScorePos = i;
            }
        }
        return scoreList.get(topScorePos);
    }

    private void parseScores(JSONObject response) throws JSONException {
            // A reply without "data" clears nothing and redraws nothing.
            if (response.has("data")) {
                distanceScores.clear();
                averagePaceScores.clear();
                maxSpeedScores.clear();
                metabolicLoadScores.clear();
                highSpeedRunningScores.clear();
                metrics.clear();
                // Each metric has its own array under data; a missing array leaves that list
                // empty, so its card falls back to 0.
                JSONObject dataObject = (JSONObject) response.getJSONObject("data");
                if (dataObject.has("totalDistance")) {
                    JSONArray sportProfile = (JSONArray) dataObject.getJSONArray("totalDistance");
                    for (int k = 0; k < sportProfile.length(); k++) {
                        Score score = new Score();
                        addScore(sportProfile.getJSONObject(k),"CONST_LEADERBOARD_SCORE_DISTANCE");
                    }
                }

                if (dataObject.has("highMetabolicLoadDistance")) {
                    JSONArray hmlArray = (JSONArray) dataObject.getJSONArray("highMetabolicLoadDistance");
                    for (int k = 0; k < hmlArray.length(); k++) {
                        Score score = new Score();
                        addScore(hmlArray.getJSONObject(k),"CONST_LEADERBOARD_SCORE_METABOLIC_LOAD");
                    }
                }

                if (dataObject.has("averagePace")) {
                    JSONArray paceArray = (JSONArray) dataObject.getJSONArray("averagePace");
                    for (int k = 0; k < paceArray.length(); k++) {
                        Score score = new Score();
                        addScore(paceArray.getJSONObject(k),"CONST_LEADERBOARD_SCORE_AVERAGE_PACE");
                    }
                }
                if (dataObject.has("maxSpeed")) {
                    JSONArray msArray = (JSONArray) dataObject.getJSONArray("maxSpeed");
                    for (int k = 0; k < msArray.length(); k++) {
                        Score score = new Score();
                        addScore(msArray.getJSONObject(k),"CONST_LEADERBOARD_SCORE_MAX_SPEED");
                    }
                }

                if (dataObject.has("highSpeedRunning")) {
                    JSONArray hsrArray = (JSONArray) dataObject.getJSONArray("highSpeedRunning");
                    for (int k = 0; k < hsrArray.length(); k++) {
                        Score score = new Score();
                        addScore(hsrArray.getJSONObject(k),"CONST_LEADERBOARD_SCORE_HIGH_SPEED_RUNNING");
                    }
                }

                // When the reply has no user object, an empty one is stored, so a previous reply's
                // values are not reused.
                if (dataObject.has("user")) {
                    userData = dataObject.getJSONObject("user");
                } else {
                    userData = new JSONObject();
                }

                // Must run after all five lists are filled, since it compares the user's values
                // with entries in those lists. A reply without data leaves the screen as it was.
                updateMetrics();
                refreshViews();
        }
    }

    /**
     * userName, metricValue and userId must all be present; if one is missing, the JSONException
     * is caught here and only that entry is skipped. fieldPosition is optional, and a metric key
     * matching no branch drops the entry.
     */
    private void addScore(JSONObject s, String metric) {
        try {
            Score score = new Score();
            String rankName = s.getString("userName");

            double userMetricValue = s.getDouble("metricValue");

            score.setUserId(s.getString("userId"));

            if (s.has("fieldPosition"))  score.setFieldPosition(s.getInt("fieldPosition"));

            score.setUserName(rankName);

            score.setMetricValue(userMetricValue);
            // Skip records with default value i.e <= 0
            if (score.getMetricValue() > 0) {
                if (metric.equalsIgnoreCase("CONST_LEADERBOARD_SCORE_DISTANCE")) {
                    distanceScores.add(score);
                } else if (metric.equalsIgnoreCase("CONST_LEADERBOARD_SCORE_METABOLIC_LOAD")) {
                    metabolicLoadScores.add(score);
                } else if (metric.equalsIgnoreCase("CONST_LEADERBOARD_SCORE_MAX_SPEED")) {
                    maxSpeedScores.add(score);
                } else if (metric.equalsIgnoreCase("CONST_LEADERBOARD_SCORE_AVERAGE_PACE")) {
                    averagePaceScores.add(score);
                } else if (metric.equalsIgnoreCase("CONST_LEADERBOARD_SCORE_HIGH_SPEED_RUNNING")) {
                    highSpeedRunningScores.add(score);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception, for example from a host of another type, is printed and swallowed.
     */
    public void dismissProgress() {
        try {
            ((ActivityLeaderboards)getActivity()).hideCustomDialog();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The path depends on the period and on whether a league is set; MONTHLY with no league gives
     * "leaderboard/get/monthly", and WEEKLY with a league gives "league/leaderboard/get/weekly".
     */
    private void requestScores() {
        String path = "";
        if ("WEEKLY".equalsIgnoreCase(getArguments().getString("period"))) {
            path = leagueId.equalsIgnoreCase("")?"leaderboard/get/weekly":"league/leaderboard/get/weekly";
        } else if ("MONTHLY".equalsIgnoreCase(getArguments().getString("period"))) {
            path = leagueId.equalsIgnoreCase("")?"leaderboard/get/monthly":"league/leaderboard/get/monthly";
        }

        // The date is the current time in Unix seconds, so the server picks the period that
        // contains now.
        long now = System.currentTimeMillis();

        JSONObject data = new JSONObject();
        long timestamp = now / 1000L;

        try {
            data.put("date", timestamp);
            data.put("sport", sportType);
            // The server is asked for at most 20 entries per metric.
            data.put("limit", 20);
            if (!leagueId.equalsIgnoreCase("")) data.put("leagueId", leagueId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestLeaderboard(path, data);
    }

    private void refreshViews() {
        // Content shows when any of the distance, pace, max speed or metabolic load lists has
        // entries; high speed running entries alone count as empty.
        if (!(distanceScores.isEmpty() && averagePaceScores.isEmpty() && maxSpeedScores.isEmpty() && metabolicLoadScores.isEmpty())) {
            llLeaderboardWeeklyHeader.setVisibility(View.VISIBLE);
            llEmptyScoreText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            llPagerContainer.setVisibility(View.VISIBLE);
        } else  {
            llLeaderboardWeeklyHeader.setVisibility(View.GONE);
            llEmptyScoreText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            llPagerContainer.setVisibility(View.GONE);
        }
        // A new layout manager and a new adapter are built on each call. If selectedMetric matches
        // no branch, the previous adapter is set again.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        if (selectedMetric.equalsIgnoreCase("CONST_LEADERBOARD_SCORE_DISTANCE")) {

            adapter = new AdapterListLeaderboards(distanceScores, getActivity(), selectedMetric, distanceUnit, speedUnit);

        } else if (selectedMetric.equalsIgnoreCase("CONST_LEADERBOARD_SCORE_HIGH_SPEED_RUNNING")) {

            adapter = new AdapterListLeaderboards(highSpeedRunningScores, getActivity(), selectedMetric, distanceUnit, speedUnit);

        } else if (selectedMetric.equalsIgnoreCase("CONST_LEADERBOARD_SCORE_MAX_SPEED")) {

            adapter = new AdapterListLeaderboards(maxSpeedScores, getActivity(), selectedMetric, distanceUnit, speedUnit);

        } else if (selectedMetric.equalsIgnoreCase("CONST_LEADERBOARD_SCORE_AVERAGE_PACE")) {

            adapter = new AdapterListLeaderboards(averagePaceScores, getActivity(), selectedMetric, distanceUnit, speedUnit);

        } else if (selectedMetric.equalsIgnoreCase("CONST_LEADERBOARD_SCORE_METABOLIC_LOAD")) {

            adapter = new AdapterListLeaderboards(metabolicLoadScores, getActivity(), selectedMetric, distanceUnit, speedUnit);

        }
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Each card holds the user's value as a percent of a reference score, or 0 when the user
     * value, the list or a reference above 1 is missing. For distance, a user 4500 against a
     * leader 6000 gives 75.
     */
    private void updateMetrics() {
        int totalDistanceMetric = 0;
        try {

            if (userData != null && userData.has("totalDistance") && !distanceScores.isEmpty() && distanceScores.get(0).getMetricValue() > 1) {
                float metricPercentage = (float)(userData.getDouble("totalDistance") * 100 /distanceScores.get(0).getMetricValue());
                totalDistanceMetric = Math.round(metricPercentage);
                metrics.add(new LeaderBoardMetric(getResources().getString(R.string.str_league_metric_total_distance), totalDistanceMetric));
            } else {
                metrics.add(new LeaderBoardMetric(getResources().getString(R.string.str_league_metric_total_distance), 0));
            }


            // Without a league, sport type 4 shows average pace in the second card and any other
            // sport shows high metabolic load; with a league it is always high metabolic load.
            if (leagueId.equalsIgnoreCase("")) {
                if (sportType == 4) {
                    int averagePaceMetric = 0;
                    // Pace uses the last kept entry as its reference and toPercent, which rounds
                    // up and caps the result. A user 300 against a reference 400 gives 75, and
                    // anything over 400 gives 100.
                    if (userData != null && userData.has("averagePace") && !averagePaceScores.isEmpty() &&  averagePaceScores.get(averagePaceScores.size() - 1).getMetricValue() > 1) {
                        double maxRecord = findLastScore(averagePaceScores).getMetricValue();
                        double percentage = toPercent(userData.getDouble("averagePace"),maxRecord);
                        averagePaceMetric = (int) percentage;
                        metrics.add(new LeaderBoardMetric(getResources().getString(R.string.str_league_metric_average_pace), averagePaceMetric));
                    } else {
                        metrics.add(new LeaderBoardMetric(getResources().getString(R.string.str_league_metric_average_pace), 0));
                    }
                } else {
                    int hmldMetric = 0;
                    if (userData != null && userData.has("highMetabolicLoadDistance") && !metabolicLoadScores.isEmpty() && metabolicLoadScores.get(0).getMetricValue() > 1) {
                        // getInt truncates the user's value before dividing; a user 1234.7 against
                        // a leader 2000 gives 61.7, which rounds to 62.
                        float metricPercentage = (float)(userData.getInt("highMetabolicLoadDistance") * 100 /metabolicLoadScores.get(0).getMetricValue());
                        hmldMetric = Math.round(metricPercentage);
                        metrics.add(new LeaderBoardMetric(getResources().getString(R.string.str_league_metric_hmld), hmldMetric));
                    } else {
                        metrics.add(new LeaderBoardMetric(getResources().getString(R.string.str_league_metric_hmld), 0));
                    }
                }
            } else {
                int hmldMetric = 0;
                if (userData != null && userData.has("highMetabolicLoadDistance") && !metabolicLoadScores.isEmpty() && metabolicLoadScores.get(0).getMetricValue() > 1) {
                    float metricPercentage = (float)(userData.getInt("highMetabolicLoadDistance") * 100 /metabolicLoadScores.get(0).getMetricValue());
                    hmldMetric = Math.round(metricPercentage);
                    metrics.add(new LeaderBoardMetric(getResources().getString(R.string.str_league_metric_hmld), hmldMetric));
                } else {
                    metrics.add(new LeaderBoardMetric(getResources().getString(R.string.str_league_metric_hmld), 0));
                }
            }

            int maxSpeedMetric = 0;

            if (userData != null && userData.has("maxSpeed") && !maxSpeedScores.isEmpty() && maxSpeedScores.get(0).getMetricValue() > 1) {
                // Both operands are int, so the quotient is floored before it becomes a float;
                // user 27 against a leader 32.9 gives 27 * 100 / 32 = 84.
                float metricPercentage = userData.getInt("maxSpeed") * 100 / (int) maxSpeedScores.get(0).getMetricValue();
                maxSpeedMetric = (int)metricPercentage;
                metrics.add(new LeaderBoardMetric(getResources().getString(R.string.str_league_metric_max_speed), maxSpeedMetric));
            } else {
                metrics.add(new LeaderBoardMetric(getResources().getString(R.string.str_league_metric_max_speed), 0));
            }

            int highSpeedRunningMetric = 0;


            if (userData != null && userData.has("highSpeedRunning") && !highSpeedRunningScores.isEmpty() && highSpeedRunningScores.get(0).getMetricValue() > 1) {
                // The same integer division as max speed: the user's value and the leader's value
                // are both truncated first.
                float metricPercentage = userData.getInt("highSpeedRunning") * 100 / (int) highSpeedRunningScores.get(0).getMetricValue();
                highSpeedRunningMetric = (int)metricPercentage;
                metrics.add(new LeaderBoardMetric(getResources().getString(R.string.str_league_metric_high_speed_running), highSpeedRunningMetric));
            } else {
                metrics.add(new LeaderBoardMetric(getResources().getString(R.string.str_league_metric_high_speed_running), 0));
            }
            // The picker is rebuilt only after all four cards are in metrics, since the adapter is
            // built from that list.
            setupPager();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setupPager() {
        // The height is read now and passed to the adapter; it is 0 if the container has not been
        // laid out yet.
        int height = llPagerContainer.getHeight();
        argbEvaluator = new ArgbEvaluator();
        selectedColor = androidx.core.content.ContextCompat.getColor(getActivity(), R.color.apex_current_button_overlay);
        unselectedColor = androidx.core.content.ContextCompat.getColor(getActivity(), R.color.apex_button_overlay);
        metricsViewPager.setAdapter(new LeaderBoardMetricsAdapter(getActivity(), metrics, height));
        // Listeners are added again on each reply, not replaced.
        metricsViewPager.addOnItemChangedListener(this);
        metricsViewPager.addScrollListener(this);
        metricsViewPager.scrollToPosition(0);

        // With slide-on-fling off, a fling moves the picker by a single card.
        metricsViewPager.setSlideOnFling(false);
        // The centred card is drawn at 0.95 scale and its neighbours shrink toward 0.8, scaled
        // from the bottom centre.
        metricsViewPager.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(0.95f)
                .setMinScale(0.8f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.BOTTOM)
                .build());
    }

    /**
     * Lets the host switch sport; the fetch starts right away with the current league and period.
     */
    public void setSportType(int sportType) {
        this.sportType = sportType;
        requestScores();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to the activity, so the User is shared with the host and its
        // other fragments.
        viewModel = ViewModelProviders.of(getActivity()).get(UserSettingsViewModel.class);
        observeUser();
        // The host's league id is read here, but onCreateView replaces it with the first league passed to
        // newInstance when that list is non-empty.
        leagueId = ((ActivityLeaderboards) getActivity()).getLeagueId();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_fragment_leader_board_weekly, container, false);
        // The @BindView fields are null until this bind runs, and the view model observer can fire
        // before it does.
        ButterKnife.bind(this, fragmentView);
        // A non-empty leagues list overrides the host's league id read in onCreate.
        if (leagues.size()>0) {
            leagueId = leagues.get(0).getLeagueId();
        }
        return fragmentView;
    }

    /**
     * Shows the host's custom dialog, the same one that dismissProgress hides.
     */
    public void showProgress(String message) {
        ((ActivityLeaderboards) getActivity()).showCustomDialog();
    }

    @Override
    public void onCurrentItemChanged(LeaderBoardMetricsAdapter.MetricViewHolder holder, int position) {
        // A null holder is ignored. Positions above 3 keep the previous metric, but the list is
        // still rebuilt.
        if (holder != null) {
            holder.setOverlayColor(selectedColor);
            if (position == 0) {
                selectedMetric = "CONST_LEADERBOARD_SCORE_DISTANCE";
            }else if (position == 1) {
                if (leagueId.equalsIgnoreCase("")) {
                    if (sportType == 4) {
                        selectedMetric = "CONST_LEADERBOARD_SCORE_AVERAGE_PACE";
                    } else {
                        selectedMetric = "CONST_LEADERBOARD_SCORE_METABOLIC_LOAD";
                    }
                } else {
                    selectedMetric = "CONST_LEADERBOARD_SCORE_METABOLIC_LOAD";
                }
            }else if (position == 2) {
                selectedMetric = "CONST_LEADERBOARD_SCORE_MAX_SPEED";
            }else if (position == 3) {
                selectedMetric = "CONST_LEADERBOARD_SCORE_HIGH_SPEED_RUNNING";
            }
            refreshViews();
        }
    }

    @Override
    public void onScroll(float positionOffset, int currentPosition, int newPosition, @Nullable LeaderBoardMetricsAdapter.MetricViewHolder currentHolder, @Nullable LeaderBoardMetricsAdapter.MetricViewHolder newCurrentHolder) {
        // The absolute offset makes the blend the same for both swipe directions; at 0.5 both
        // cards show the midpoint colour, and at 1 the incoming card has the selected colour.
        if (currentHolder != null && newCurrentHolder != null) {
            float positionOffsetPixels = Math.abs(positionOffset);
            currentHolder.setOverlayColor(evaluateColor(positionOffsetPixels, selectedColor, unselectedColor));
            newCurrentHolder.setOverlayColor(evaluateColor(positionOffsetPixels, unselectedColor, selectedColor));
        }
    }
}
