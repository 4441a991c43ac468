/*
 * Shows the signed-in user's leagues as a name-sorted list and offers several ways to start
 * creating a league. Each onResume gets a Cognito session in the background, sends its ID token in
 * a POST to league/get/list through the shared Volley queue, and on success parses the reply with
 * LeagueParser and rebuilds the list, or shows an empty view when no leagues come back. Session
 * failures and some request errors end in an alert dialog. A one-time instructions overlay appears
 * on the first visit, and while it is visible no progress dialog is shown during the fetch.
 */
package com.elterix.apexconsumer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.android.volley.toolbox.StringRequest;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.adapter.AdapterListLeagues;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.constraints.ConstraintsApi;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.http.volley.VolleyRequestQueue;
import com.elterix.apexconsumer.parsers.LeagueParser;
import com.elterix.apexconsumer.model.ui_model.League;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityLeagueList extends ActivityBase {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.listViewLeagues)
    RecyclerView recyclerView;
    @BindView(R.id.leagues_empty)
    LinearLayout llEmptyListView;
    @BindView(R.id.btn_add_league)
    Button btnAddLeague;
    @BindView(R.id.cv_league_overlay)
    ConstraintLayout cvLeagueOverlay;
    @BindView(R.id.iv_league_create_icon)
    ImageView ivLeagueCreate;

    /**
     * Replaced, not refilled, by each successful response; the adapter built in setupRecyclerView
     * holds whichever list was current at that time.
     */
    private ArrayList<League> leagues = new ArrayList<>();

    private AdapterListLeagues adapter;
    private RecyclerView.LayoutManager layoutManager;

    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set and bound before the setup calls below, since they use the
        // @BindView fields, which stay null until ButterKnife.bind runs.
        setContentView(R.layout.activity_league_list);
        ButterKnife.bind(this);
        setupToolbar();
        setAddLeagueListener();
        setupOverlay();
    }

    private void setAddLeagueListener() {
        btnAddLeague.setOnClickListener(view -> {
            onAddLeagueClicked(view);
        });
    }

    private void onAddLeagueClicked(View view) {
        openLeagueCreation();
    }

    private void onNavigationClicked(View view) {
        onBackPressed();
    }

    /**
     * Tapping anywhere on the overlay only hides it; the create icon inside it has its own
     * listener that also opens league creation.
     */
    private void onOverlayClicked(View view) {
        cvLeagueOverlay.setVisibility(View.GONE);
    }

    private void onCreateIconClicked(View view) {
        cvLeagueOverlay.setVisibility(View.GONE);
        openLeagueCreation();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tab_league_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the create item is consumed here; any other id, including home, falls through to
        // the base class.
        if (item.getItemId() == R.id.menu_item_create_league){
            openLeagueCreation();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shared by the add button, the create menu item and the overlay's create icon, each of which
     * opens ActivityLeagueMembers with the BUNDLE_LEAGUE_CREATE extra set to true.
     */
    private void openLeagueCreation() {
        Intent intent = new Intent(this, ActivityLeagueMembers.class);
        intent.putExtra("BUNDLE_LEAGUE_CREATE", true);
        startActivity(intent);
    }

    /**
     * accessKey is sent unchanged as the Authorization value with no scheme prefix;
     * fetchWithSession passes the Cognito ID token here, not the access token.
     */
    private void fetchLeagues(String accessKey){
        requestQueue = VolleyRequestQueue.getInstance(getApplicationContext()).getRequestQueue();

        String url = ConstraintsApi.getBaseUrl() + "league/get/list";

        // Only show the progress dialog when the instructions overlay is hidden
        if (cvLeagueOverlay.getVisibility() == View.GONE){
            showCustomDialog();
        }

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // hideCustomDialog runs on both outcomes, including when a visible overlay kept
                // the dialog from being shown.
                hideCustomDialog();
                showLeagues(response);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                hideCustomDialog();
                VolleyLog.d("volley", "Error: " + error.getMessage());

                // Timeouts and lost connections share the network message, and AuthFailureError,
                // raised for a 401 or 403 reply, gets the authentication one. Any other error that
                // is not a NetworkError, such as a server or parse error, is only logged, leaving
                // the screen as it was with no dialog.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {

                    showAlertDialog(getResources()
                        .getString(R.string.str_network_error_title), getResources()
                        .getString(R.string.str_network_error_description));
                } else if (error instanceof AuthFailureError) {
                    showAlertDialog(getResources()
                        .getString(R.string.str_authentication_error_title), getResources()
                        .getString(R.string.str_authentication_error_description));
                } else if (error instanceof NetworkError) {
                    showAlertDialog(getResources()
                        .getString(R.string.str_network_error_title), getResources()
                        .getString(R.string.str_network_error_description));
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley reads these when it sends the request; Cache-Control: no-cache asks any
                // cache along the way to revalidate instead of reusing a stored reply.
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", accessKey);
                headers.put("Cache-Control", "no-cache");

                return headers;
            }

        };

        // Keeps Volley from storing the reply, so each resume shows data fetched from the server
        // rather than a cached list.
        stringRequest.setShouldCache(false);
        // Add the request to the RequestQueue.
        requestQueue.add(stringRequest);

    }

    private void requestLeagues() {
        fetchWithSession("WEB_SERVICE_LEAGUES_GET");
    }

    private void showLeagues(String response) {

        // This empties the list the current adapter was built on before the field points at the
        // newly parsed one, so the old adapter no longer holds the previous leagues.
        leagues.clear();

        leagues = LeagueParser.parseLeagues(response);

        if (leagues.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            llEmptyListView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            llEmptyListView.setVisibility(View.GONE);

            if (leagues.size() > 0) {

                // String.compareTo orders by character code, so the sort is case-sensitive: "Zeta"
                // sorts before "alpha" because 'Z' is 90 and 'a' is 97. A league with a null name
                // throws NullPointerException here.
                Collections.sort(leagues, new Comparator<League>() {
                    @Override
                    public int compare(League m1, League m2) {
                        return m1.getLeagueName().compareTo(m2.getLeagueName());
                    }
                });
            }

            setupRecyclerView(leagues);
        }
    }

    /**
     * type picks the request to send once the session callback succeeds. Only
     * "WEB_SERVICE_LEAGUES_GET" is handled, and it is compared ignoring case. Failure shows an
     * alert. Challenge callbacks send nothing and leave the screen as it is.
     */
    private void fetchWithSession(final String type) {

        AuthManager.init(App.getAppContext());

        ///AuthenticationHandler callback
        AuthManager.getPool().getCurrentUser().getSessionInBackground(new AuthenticationHandler() {
            @Override
            public void onSuccess(CognitoUserSession userSession, CognitoDevice newDevice) {

                // The request is built only here, after getSessionInBackground delivers a session,
                // and it carries the ID token's JWT string.
                if (type.equalsIgnoreCase("WEB_SERVICE_LEAGUES_GET")) {
                    fetchLeagues(userSession.getIdToken().getJWTToken());
                }

            }

            @Override
            public void onFailure(Exception exception) {
                // Any failure to get a session ends here with the authentication alert, and no
                // fetch is attempted.
                showAlertDialog(getResources()
                    .getString(R.string.str_authentication_error_title), getResources()
                    .getString(R.string.str_authentication_error_description));
            }

            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation continuation) {

            }

            @Override
            public void getAuthenticationDetails(AuthenticationContinuation continuation, String userId) {

            }

            @Override
            public void authenticationChallenge(ChallengeContinuation continuation) {

            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from league creation; each
        // reload goes through the session lookup again.
        requestLeagues();
        trackScreenView();
    }

    private void trackScreenView(){

        ((App) this.getApplication()).getAnalytics().setCurrentScreen(this, "Leagues List", null);

    }

    private void setupRecyclerView(List<League> leagues) {
        // A new layout manager and adapter are created on every non-empty response instead of
        // updating the existing adapter.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new AdapterListLeagues(leagues, this);

        recyclerView.setAdapter(adapter);

    }

    private void setupToolbar() {

        setSupportActionBar(toolbar);
        // getSupportActionBar returns the bar only after setSupportActionBar, so these calls must
        // follow it; the bar's own title is hidden here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Set after setSupportActionBar so it replaces the navigation listener the action bar
        // installs; the up arrow then calls onBackPressed directly.
        toolbar.setNavigationOnClickListener(view -> {
            onNavigationClicked(view);
        });
    }

    private void setupOverlay(){

        AppPreferences appPreferences = new AppPreferences();

        // The overlay shows only while the instructions are not yet marked viewed, and its click
        // listeners are attached only in that case.
        if (!appPreferences.isLeagueInstructionsViewed(this)){

        cvLeagueOverlay.setVisibility(View.VISIBLE);

        cvLeagueOverlay.setOnClickListener(view -> {
            onOverlayClicked(view);
        });

        ivLeagueCreate.setOnClickListener(view -> {
            onCreateIconClicked(view);
        });

        // The flag is saved as soon as the overlay appears, not when it is dismissed, so leaving
        // the screen without tapping it still keeps it from showing again.
        appPreferences.markLeagueInstructionsViewed(this);

        }
    }

}
