/*
 * Lets a league member search for users and invite them to the league, or cancel invites and
 * remove members. Every server call builds a JSON body, fetches a Cognito ID token in the
 * background and posts through a shared Volley queue. The response is then routed by its path to a
 * handler. After a successful invite or removal, the league is refetched and its users and pending
 * users rebuild the members list that the friends list is drawn against. Search input is
 * debounced, and a blank query lists the current members instead of calling the server. The
 * showProgress flag decides which step closes the progress dialog.
 */
package com.elterix.apexconsumer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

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
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.adapter.AdapterListFriendFind;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.constraints.ConstraintsApi;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.http.volley.VolleyRequestQueue;
import com.elterix.apexconsumer.model.ui_model.FriendsConnected;
import com.elterix.apexconsumer.model.ui_model.League;
import com.elterix.apexconsumer.model.ui_model.LeagueMember;
import com.elterix.apexconsumer.parsers.LeagueParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLeagueFriends extends ActivityBase {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview_friends_suggested)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;
    private RecyclerView.LayoutManager layoutManager;
    private AdapterListFriendFind adapter;
    private RequestQueue requestQueue;
    private List<FriendsConnected> friends = new ArrayList<>();
    private League league;
    /**
     * Updated as soon as a search is scheduled; requestFriendSearch sends this value, not a
     * parameter.
     */
    private String searchQuery = "";
    private ArrayList<LeagueMember> members = new ArrayList<>();
    /**
     * The user id of the invite or membership being cancelled; set by cancelInvite and cleared
     * after a successful removal.
     */
    private String selectedUserId = "";
    /**
     * Set to true only by checkOwner and never reset here. It decides whether requestRemove sends
     * a userId.
     */
    private boolean isOwner = false;
    /**
     * When false, the dialog opened by inviteFriend or cancelInvite stays open across responses.
     * For an invite: the invite response leaves it open, the follow-up league/get neither reopens
     * nor hides it, and populateMembers finally sets the flag back to true and hides it.
     */
    private boolean showProgress = true;
    /**
     * Handler and runnable hold the single pending debounced search so that a newer query can
     * cancel it.
     */
    private Handler searchHandler = new Handler();
    private Runnable searchRunnable;

    /**
     * Compares the stored Cognito user id with every entry of the league's owner array. A JSON
     * error stops the loop, and only a match found before it counts. The field is updated as well
     * as returned, which is what cancelInvite relies on.
     */
    private boolean checkOwner() {
        boolean isOwner = false;
        if (league != null) {
            String userId = new AppPreferences().getCognitoUserId(this);
            try {
                for (int i = 0; i < league.getLeagueUsersOwner().length(); i++) {
                    if (league.getLeagueUsersOwner().getString(i).equals(userId)) {
                        this.isOwner = true;
                        isOwner = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isOwner;
    }

    private void logLeagueInvite(String leagueId) {
        Bundle bundle = new Bundle();
        bundle.putString("League_Id", String.valueOf(leagueId));
        App.analytics.logEvent("league_invite", bundle);
    }

    private void readIntentExtras() {
        league = getIntent().getExtras().getParcelable("BUNDLE_LEAGUE");
        // The intent's member list replaces the initial empty list; runSearch and showFriends read
        // it.
        members = getIntent().getParcelableArrayListExtra("BUNDLE_LEAGUE_MEMBERS");
    }

    /**
     * Fetches the current user's session in the background; on success the ID token's JWT
     * authorises the request. On failure the flag is reset and the dialog closed. The MFA,
     * credentials and challenge callbacks do nothing, so in those cases no request is sent.
     */
    private void sendAuthenticatedRequest(final String path, final JSONObject jsonBody) {
        AuthManager.init(App.getAppContext());
        AuthenticationHandler cognitoHandler = new AuthenticationHandler() {

            @Override
            public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice newDevice) {
                CognitoUserSession session = cognitoUserSession;
                String token = session.getIdToken().getJWTToken();
                executeRequest(token, path, jsonBody);
            }

            @Override
            public void onFailure(Exception e) {
                showProgress = true;
                hideProgressDialog();
            }

            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {}

            @Override
            public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String s) {}

            @Override
            public void authenticationChallenge(ChallengeContinuation challengeContinuation) {

            }
        };

        AuthManager.getPool().getCurrentUser().getSessionInBackground(cognitoHandler);
    }

    /**
     * Debounces input: each call cancels the pending search and schedules a new one 650 ms later.
     * Typing "a" then "ab" within 650 ms cancels the "a" run, so only "ab" runs.
     */
    private void scheduleSearch(String query) {
        searchQuery = query;
        searchHandler.removeCallbacks(searchRunnable);
        searchRunnable = () -> runSearch(query);
        searchHandler.postDelayed(searchRunnable, 650);
    }

    /**
     * Two or more characters go to the server. A blank query lists the current members as rows
     * instead. A single non-blank character does nothing, leaving the last list shown. Because
     * length is checked first, two spaces still go to the server.
     */
    private void runSearch(String query) {
        if (query.length() >= 2) {
            requestFriendSearch();
        } else if (query.trim().isEmpty()) {
            friends = new ArrayList<>();
            for (LeagueMember member : members) {
                friends.add(new FriendsConnected(member.getLeagueMemberName(), member.getLeagueMemberId(), member.getLeagueMemberImage()));
            }
            showFriends(friends);
        }
    }

    private void onResponse(String path, JSONObject response) {
        // Skipped for invite and cancel requests, whose handlers or populateMembers close the
        // dialog themselves.
        if(showProgress) hideProgressDialog();
        handleResponse(path, response);
    }

    /**
     * Resets the flag so that the next request may show and hide its own dialog again.
     */
    private void onError(VolleyError error) {
        showProgress = true;
        hideProgressDialog();
        VolleyLog.e("Error: ", error.getMessage());
    }

    private void onSearchFocusChanged(View view, boolean hasFocus) {
        if(hasFocus){
            tvToolbarTitle.setVisibility(View.GONE);
        } else {
            tvToolbarTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used as the toolbar navigation listener; it does the same as onBackPressed.
     */
    private void navigateBack(View view) {
        Intent intent = new Intent(this, ActivityLeagueMembers.class);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void executeRequest(final String token, final String path, final JSONObject jsonBody) {
        // The queue comes from an app-wide singleton, so requests from this screen share it.
        requestQueue = VolleyRequestQueue.getInstance(getApplicationContext()).getRequestQueue();

        // When the flag is false, the dialog opened by inviteFriend or cancelInvite is already
        // showing and no second one opens.
        if(showProgress) showProgressDialog(getResources().getString(R.string.str_progress_text_friends));
        // Both callbacks keep the path so that handleResponse can pick the matching handler.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(ConstraintsApi.getBaseUrl() + path, jsonBody, response -> onResponse(path, response),
                error -> onError(error)) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                // The token goes in as-is, with no scheme prefix.
                headers.put("Authorization", token);
                headers.put("Cache-Control", "no-cache");

                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Caching is off so that a repeated league/get or search always reaches the server.
        jsonObjReq.setShouldCache(false);
        requestQueue.add(jsonObjReq);
    }

    /**
     * Paths match case-insensitively. A response for any other path is ignored, and JSON errors
     * are only logged.
     */
    private void handleResponse(String path, JSONObject response) {
        try {
            if (path.equalsIgnoreCase("league/get")) {
                handleLeagueGet(response);
            } else if (path.equalsIgnoreCase("league/invite")) {
                handleLeagueInvite(response);
            } else if (path.equalsIgnoreCase("social/friends/search")) {
                handleFriendSearch(response);
            } else if (path.equalsIgnoreCase("league/remove")) {
                handleLeagueRemove(response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a success status changes anything: Gson maps the data array onto a new friends list,
     * which replaces the old one and is redrawn.
     */
    private void handleFriendSearch(JSONObject response) throws JSONException {
        try {
            if (response.getString("status").equalsIgnoreCase("success")) {
                Gson gson = new GsonBuilder().create();
                Type type = new TypeToken<List<FriendsConnected>>() {
                }.getType();
                friends = gson.fromJson(String.valueOf(response.get("data")), type);
                showFriends(friends);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The parsed league replaces the current one before populateMembers reads its user arrays.
     */
    private void handleLeagueGet(JSONObject response) {
        league = LeagueParser.parseLeague(response);
        populateMembers();
    }

    /**
     * A failure closes the dialog and shows the server's message. A success logs the invite and
     * refetches the league, so the invitee comes back among the pending users and populateMembers
     * closes the dialog.
     */
    private void handleLeagueInvite(JSONObject response) throws JSONException {
        try {
            if (response.getString("status").equalsIgnoreCase("failure")) {
                showProgress = true;
                hideProgressDialog();
                showAlertDialog(getResources().getString(R.string.str_league_error_title), response.getString("message"));
            } else if (response.getString("status").equalsIgnoreCase("success")) {
                logLeagueInvite(league.getLeagueId());
                requestLeagueRefresh();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The break after each removal stops the for-each loop before it advances over a list it has
     * just changed, which would otherwise throw. Only the first case-insensitive match in each
     * list is removed. Any status other than success just closes the dialog.
     */
    private void handleLeagueRemove(JSONObject response) throws JSONException {
        if (response.getString("status").equalsIgnoreCase("success")) {
            for (FriendsConnected connected : friends) {
                if (connected.getUserId().equalsIgnoreCase(selectedUserId)) {
                    friends.remove(connected);
                    break;
                }
            }

            for (LeagueMember member : members) {
                if (member.getLeagueMemberId().equalsIgnoreCase(selectedUserId)) {
                    members.remove(member);
                    break;
                }
            }

            // The league is refetched, which also closes the cancel dialog.
            requestLeagueRefresh();
            // Cleared after the match is used, so a later removal cannot reuse this id.
            selectedUserId = "";
            adapter.notifyDataSetChanged();
        } else {
            showProgress = true;
            hideProgressDialog();
        }
    }

    private void requestFriendSearch() {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("userName", searchQuery);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendAuthenticatedRequest("social/friends/search", jsonBody);
    }

    private void requestLeagueRefresh() {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("leagueId", league.getLeagueId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendAuthenticatedRequest("league/get", jsonBody);
    }

    /**
     * The position indexes the friends list as currently shown. The timestamp is whole seconds
     * sent as a string, e.g. 12345 ms becomes "12".
     */
    private void requestInvite(int position) {
        long epochTime = System.currentTimeMillis() / 1000;
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("leagueId", league.getLeagueId());
            jsonBody.put("userId", friends.get(position).getUserId());
            jsonBody.put("dateInvite", String.valueOf(epochTime));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendAuthenticatedRequest("league/invite", jsonBody);
    }

    private void requestRemove() {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("leagueId", league.getLeagueId());
            // A userId is sent only when checkOwner found the current user among the owners;
            // otherwise the body holds only the league id.
            if (isOwner) {
                jsonBody.put("userId", selectedUserId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendAuthenticatedRequest("league/remove", jsonBody);
    }

    /**
     * Rebuilds members from the league: users become ADMIN when their id equals the first owner id
     * and USER otherwise, followed by pending users as PENDING. For users [A, B] with owner A and
     * pending [C], the result is A ADMIN, B USER, C PENDING. A JSON error ends that section and
     * keeps the members already added.
     */
    private void populateMembers() {
        members.clear();

        if (league.getLeagueUsers() != null) {
            try {
                for (int i = 0; i < league.getLeagueUsers().length(); i++) {
                    LeagueMember member = new LeagueMember();
                    if (league.getLeagueUsers().getJSONObject(i).has("userName")) {
                        member.setLeagueMemberName(league.getLeagueUsers().getJSONObject(i).getString("userName"));
                    }
                    if (league.getLeagueUsers().getJSONObject(i).has("userId")) {
                        member.setLeagueMemberId(league.getLeagueUsers().getJSONObject(i).getString("userId"));
                    }
                    if (league.getLeagueUsers().getJSONObject(i).has("userProfileImageUrl")) {
                        member.setLeagueMemberImage(league.getLeagueUsers().getJSONObject(i).getString("userProfileImageUrl"));
                    }
                    if (member.getLeagueMemberId().equalsIgnoreCase(league.getLeagueUsersOwner().getString(0))) {
                        member.setLeagueMemberStatus("ADMIN");
                    } else {
                        member.setLeagueMemberStatus("USER");
                    }
                    members.add(member);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (league.getLeaguePendingUsers() != null) {
            try {
                for (int i = 0; i < league.getLeaguePendingUsers().length(); i++) {
                    LeagueMember member = new LeagueMember();
                    if (league.getLeaguePendingUsers().getJSONObject(i).has("userName")) {
                        member.setLeagueMemberName(league.getLeaguePendingUsers().getJSONObject(i).getString("userName"));
                    }
                    if (league.getLeaguePendingUsers().getJSONObject(i).has("userId")) {
                        member.setLeagueMemberId(league.getLeaguePendingUsers().getJSONObject(i).getString("userId"));
                    }
                    if (league.getLeaguePendingUsers().getJSONObject(i).has("userProfileImageUrl")) {
                        member.setLeagueMemberImage(league.getLeaguePendingUsers().getJSONObject(i).getString("userProfileImageUrl"));
                    }
                    member.setLeagueMemberStatus("PENDING");
                    members.add(member);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Ends every invite or cancel flow that reached a league refetch: the flag is reset, the
        // list is redrawn against the new members and the dialog is closed.
        showProgress = true;
        showFriends(friends);
        hideProgressDialog();
    }

    // Show the friends list
    private void showFriends(List<FriendsConnected> friends) {
        // Builds a new layout manager and adapter on every call, passing the members list and this
        // activity alongside the rows.
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AdapterListFriendFind(friends, members, this);
        recyclerView.setAdapter(adapter);
    }

    private void trackScreen() {
        App application = (App) getApplication();
        application.getAnalytics().setCurrentScreen(this, "League Search Friends", null);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(this::navigateBack);
    }

    public void cancelInvite(String userId) {
        // Refreshes isOwner before requestRemove reads it. The flag is turned off so that the
        // dialog opened here survives until populateMembers or a failure closes it.
        checkOwner();
        selectedUserId = userId;
        showProgress = false;
        showProgressDialog(getResources().getString(R.string.str_progress_text_send_cancel));
        requestRemove();
    }

    public void inviteFriend(int position) {
        // Shows the dialog here and keeps it open through the invite and the following refetch.
        showProgress = false;
        showProgressDialog(getResources().getString(R.string.str_progress_text_send_invite));
        requestInvite(position);
    }

    /**
     * Returns RESULT_OK to the caller; the intent only carries the members activity class.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, ActivityLeagueMembers.class);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_friends);
        ButterKnife.bind(this);
        setupToolbar();
        // Extras must be read before the first search, because a blank query lists members from
        // the intent.
        readIntentExtras();
        // Starts the debounce with a blank query, so after 650 ms the current members are listed.
        scheduleSearch("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_friend_search, menu);

        MenuItem searchItem = menu.findItem(R.id.search);
        SearchView mSearchView = (SearchView) searchItem.getActionView();

        final EditText txtSearch = (EditText) mSearchView.findViewById(R.id.search_src_text);
        // Expanding the item and un-iconifying the view open the search field as soon as the menu
        // appears.
        searchItem.expandActionView();
        txtSearch.setTextColor(getResources().getColor(R.color.primary_color_black));
        txtSearch.setHintTextColor(getResources().getColor(R.color.apex_dark_grey));
        mSearchView.setOnQueryTextFocusChangeListener((view, hasFocus) -> {
            onSearchFocusChanged(view, hasFocus);
        });

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                scheduleSearch(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Every keystroke goes through the debounce; returning false leaves the
                // SearchView's default handling in place.
                scheduleSearch(s);
                return false;
            }
        });

        mSearchView.setFocusable(true);
        mSearchView.setIconified(false);
        mSearchView.requestFocusFromTouch();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Closes without setting a result, unlike onBackPressed, and hides the soft
                // keyboard if a view still has focus.
                finish();
                if (getCurrentFocus() != null) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
