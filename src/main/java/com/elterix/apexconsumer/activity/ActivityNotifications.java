/*
 * Shows the signed-in user's notifications in a list and lets them answer league invitations.
 * Every server call goes through sendAuthenticatedRequest, which gets a Cognito session in the
 * background and then posts a JSON body with sendRequest. The reply is routed by endpoint in
 * handleResponse. onCreate starts the cycle with fetchNotifications, and a successful league reply
 * triggers another fetch. Each fetch result rebuilds the list and then asks the server to delete
 * certain notification types. The adapter calls back into onNotificationAction and
 * onNotificationDecline, which store the chosen index in selectedPosition for the request body and
 * for the delete reply that reads it later.
 */
package com.elterix.apexconsumer.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.adapter.AdapterListNotifications;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.constraints.ConstraintsApi;
import com.elterix.apexconsumer.http.volley.VolleyRequestQueue;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;
import com.elterix.apexconsumer.model.DeleteNotificationModel;
import com.elterix.apexconsumer.model.ui_model.Notification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ActivityNotifications extends ActivityBase {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.recyclerview_notifications)
    RecyclerView recyclerView;

    @BindView(R.id.notifications_empty)
    LinearLayout llEmptyListView;

    private SharedPreferences preferences;

    /**
     * Shared list that is cleared and refilled by each fetch reply and shortened by a successful
     * delete reply. It is handed by reference to the adapter, so changes show once
     * notifyDataSetChanged is called.
     */
    private List<Notification> notifications = new ArrayList<Notification>();

    private AdapterListNotifications adapter;

    /**
     * Index into notifications set by the adapter callbacks; it is read when a request body is
     * built and read again when the delete reply arrives.
     */
    private int selectedPosition = 0;

    /**
     * Value sent as the invitation answer: true from onNotificationAction, false from
     * onNotificationDecline.
     */
    private boolean acceptInvitation = true;

    /**
     * Copy of the NEW_PERSONAL_BEST preference taken once in onCreate; clearing the preference
     * later does not change this field.
     */
    private boolean newPersonalBest = false;

    private void logLeagueAccept(String leagueId) {
        final Bundle bundle = new Bundle();
        // String.valueOf turns a null id into the text "null" rather than failing.
        bundle.putString("League_Id", String.valueOf(leagueId));
        App.analytics.logEvent("league_accept", bundle);

    }

    private void loadPreferences() {
        // Must run before the first fetch reply, because handleNotificationsGet uses both
        // preferences and newPersonalBest.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        newPersonalBest = preferences.getBoolean("NEW_PERSONAL_BEST", false);
    }

    /**
     * Only the callback that receives a CognitoUserSession sends the request. Failure shows an
     * alert, and the other callbacks do nothing.
     */
    private void sendAuthenticatedRequest(final String endpoint, final JSONObject body) {
        // Initialises AuthManager before the user pool is read; deleteStaleNotifications reads the
        // pool without this call, so it depends on a request having passed through here first.
        AuthManager.init(App.getAppContext());
        AuthManager.getUserPool().getCurrentUser().getSessionInBackground(new AuthenticationHandler() {
            @Override
            public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice device) {
                // The JWT of the Cognito ID token is passed as the whole Authorization header
                // value, with no scheme prefix.
                sendRequest(cognitoUserSession.getIdToken().getJWTToken(), endpoint, body);
            }

            @Override
            public void authenticationChallenge(ChallengeContinuation challengeContinuation) {

            }

            @Override
            public void onFailure(Exception exception) {
                showAlertDialog(getResources()
                    .getString(R.string.str_authentication_error_title), getResources()
                    .getString(R.string.str_authentication_error_description));
            }

            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {

            }

            @Override
            public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String s) {

            }
        });

    }

    private void onBackClicked(final View v) {
        onBackPressed();
    }

    private void sendRequest(final String token, final String endpoint, final JSONObject body) {

        RequestQueue requestQueue = VolleyRequestQueue.getInstance(getApplicationContext()).getRequestQueue();
        // The URL is the configured base plus the endpoint, for example the base followed by
        // "user/notifications/get".
        String url = ConstraintsApi.getBaseUrl() + endpoint;

        // The dialog is hidden in both the success and the error listener, so it closes whichever
        // way Volley answers.
        showCustomDialog();

        // A non-null body makes Volley send this as a POST; the reply is parsed as a JSONObject.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(url, body,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        hideCustomDialog();
                        handleResponse(endpoint, response);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        hideCustomDialog();
                        // Errors are only logged; the list and views stay as they were.
                        VolleyLog.e("Error: ", error.getMessage());
                    }
                }
        ) {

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

        // Caching is off so every fetch goes to the server.
        jsonObjReq.setShouldCache(false);
        requestQueue.add(jsonObjReq);
    }

    private void handleResponse(String endpoint, JSONObject response) {
        // Endpoints are matched case-insensitively and any other endpoint is ignored. A missing or
        // wrongly typed field in the reply lands in the catch with no change to the UI.
        try {
            if (endpoint.equalsIgnoreCase("league/receive")) {
                handleLeagueReceive(response);
            } else if (endpoint.equalsIgnoreCase("user/notifications/delete")) {
                handleNotificationDelete(response);
            } else if (endpoint.equalsIgnoreCase("user/notifications/get")) {
                handleNotificationsGet(response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleLeagueReceive(JSONObject response) throws JSONException {
        // Any status other than success leaves the list as it is; success reloads the whole list
        // from the server.
        if (response.getString("status").equalsIgnoreCase("success")) {
            fetchNotifications();
        }
    }

    private void handleNotificationsGet(JSONObject response) throws JSONException {

        // The list is cleared first, so a reply with an empty data array ends up showing the empty
        // view.
        notifications.clear();

        Notification notification;

        if (response.getJSONArray("data").length() > 0) {

            for (int i = 0; i < response.getJSONArray("data").length(); i++) {
                JSONObject data = response.getJSONArray("data").getJSONObject(i);
                notification = new Notification();

                // Each array element is turned back into a string and mapped onto Notification by
                // Gson, matching field names.
                notification = new Gson().fromJson(String.valueOf(data), Notification.class);

                notifications.add(notification);
            }
        }

        // The preference is cleared before a local entry is appended after the server items; that
        // entry has only its type set.
        if (newPersonalBest) {
            preferences.edit().putBoolean("NEW_PERSONAL_BEST", false).apply();
            notification = new Notification();
            notification.setType("NEW_PERSONAL_BEST");
            notifications.add(notification);
        }

        // Refreshes an adapter from an earlier load; when the list is non-empty a new adapter is
        // built below anyway.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (notifications.isEmpty()) {
            llEmptyListView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            llEmptyListView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            setupRecyclerView();
        }

        // Runs after the list is shown, so the removable types are still displayed from this load
        // while their server copies are deleted.
        deleteStaleNotifications();
    }

    private void handleNotificationDelete(JSONObject response) throws JSONException {
        if (response.getString("status").equalsIgnoreCase("success")) {
            // Removes the entry at whatever index selectedPosition holds when the reply arrives.
            notifications.remove(selectedPosition);
            adapter.notifyDataSetChanged();
        }
    }

    private void acceptLeagueInvite() {
        JSONObject body = new JSONObject();
        try {
            // If a put fails, the request is still sent with whichever fields were set.
            body.put("leagueId", notifications.get(selectedPosition).getLeagueId());
            body.put("acceptInvitiation", acceptInvitation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendAuthenticatedRequest("league/receive", body);

        // analytics, league accept
        logLeagueAccept(notifications.get(selectedPosition).getLeagueId());
    }

    private void fetchNotifications() {
        JSONObject body = new JSONObject();
        // The get endpoint receives an empty JSON object as its body.
        sendAuthenticatedRequest("user/notifications/get", body);
    }

    private void deleteNotification() {
        JSONObject body = new JSONObject();
        try {
            body.put("notificationId", notifications.get(selectedPosition).getNotificationId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendAuthenticatedRequest("user/notifications/delete", body);
    }

    private void deleteStaleNotifications() {
        // Same session lookup as in sendAuthenticatedRequest, but a failure is silent and no
        // progress dialog is shown.
        AuthManager.getUserPool().getCurrentUser().getSessionInBackground(new AuthenticationHandler() {
            @Override
            public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice device) {
                removeNotificationsOnServer(cognitoUserSession.getIdToken().getJWTToken());
            }

            @Override
            public void authenticationChallenge(ChallengeContinuation challengeContinuation) {

            }

            @Override
            public void onFailure(Exception exception) {

            }

            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {

            }

            @Override
            public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String s) {

            }
        });
    }

    private void removeNotificationsOnServer(final String token) {

        // Only the seven listed types are deleted, and any other type falls through the switch.
        // Each call is queued on its own with its result ignored, and the local list keeps these
        // entries.
        for (Notification notification : notifications) {
            switch (notification.getType()) {

                case "NEW_SESSIONS":
                case "WEEKLY_SESSIONS":
                case "SQUAD_REMINDER":
                case "SQUAD_ACCEPT":
                case "SQUAD_REJECT":
                case "SQUAD_LEAVE":
                case "SQUAD_REMOVE":

                    // One Retrofit call per matching notification, carrying the raw token and that
                    // notification's id.
                    ApiServiceFactory.createApiService().removeNotification(token,
                            new DeleteNotificationModel(notification.getNotificationId()))
                            .enqueue(new retrofit2.Callback<Object>() {
                                @Override
                                public void onResponse(Call<Object> call, retrofit2.Response<Object> response) {

                                }

                                @Override
                                public void onFailure(Call<Object> call, Throwable t) {

                                }
                            });

                    break;
            }
        }


    }

    private void trackScreenView() {
        App application = ((App) getApplication());
        application.getAnalytics().setCurrentScreen(this, "Notifications", null);
    }

    private void setupRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Each call builds a fresh adapter over the same list object.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new AdapterListNotifications(notifications, this);
        recyclerView.setAdapter(adapter);

    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // The up arrow behaves like the system back key.
        toolbar.setNavigationOnClickListener(v -> onBackClicked(v));
    }

    /**
     * Any type other than LEAGUE_ACCEPT is treated as a pending invitation and accepted;
     * LEAGUE_ACCEPT entries are deleted instead.
     */
    public void onNotificationAction(final int position, final String type) {
        selectedPosition = position;
        acceptInvitation = true;

        if (type.equalsIgnoreCase("LEAGUE_ACCEPT")) {
            deleteNotification();
        } else {
            acceptLeagueInvite();
        }
    }

    /**
     * Sends the same league/receive request as an accept, with acceptInvitation set to false.
     */
    public void onNotificationDecline(final int position) {
        selectedPosition = position;
        acceptInvitation = false;
        acceptLeagueInvite();
    }

    public void openPlayerPassport() {
        Intent intent = new Intent(this, ActivityPlayerPassport.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        // Views must be bound before setupToolbar and before any reply touches the list or the
        // empty view.
        ButterKnife.bind(this);
        setupToolbar();
        loadPreferences();
        fetchNotifications();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A screen view is reported on every resume, not only on creation.
        trackScreenView();
    }
}
