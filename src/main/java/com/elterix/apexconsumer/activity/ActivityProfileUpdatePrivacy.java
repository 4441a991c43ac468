/*
 * Shows the profile visibility and marketing opt-in switches, links to the privacy policy and
 * terms, and an account deletion action. Switch changes are collected as keys in the view model's
 * profile JSON and reveal the save item; saving refreshes the Cognito session, stores its tokens
 * and asks the view model to send the update, whose response syncs the switch states into the user
 * model, and the sync status then closes the screen. Deletion goes through a confirm dialog, the
 * same session refresh with the path user/delete, and a Volley POST whose success clears stored
 * credentials and logs out.
 */
package com.elterix.apexconsumer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.http.volley.VolleyRequestQueue;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.constraints.ConstraintsApi;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.network.response.AwsUserUpdateResponse;
import com.elterix.apexconsumer.viewmodel.DashboardViewModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityProfileUpdatePrivacy extends ActivityBase {

    @BindView (R.id.toolbar) Toolbar toolbar;
    @BindView (R.id.toolbar_title) TextView tvToolbarTitle;
    @BindView (R.id.policy_tvp_privacy) TextView tvpPrivacyPolicy;
    @BindView (R.id.policy_tvp_terms) TextView tvpTerms;
    @BindView (R.id.ll_marketing) LinearLayout llBtnMarketing;
    @BindView (R.id.switchPrivacy) SwitchCompat switchPrivacy;
    @BindView (R.id.switchMarketing) SwitchCompat switchMarketing;
    @BindView (R.id.ll_btn_delete_account) TextView llBtnDeleteAccount;

    /**
     * Captured when the options menu is built; null until then.
     */
    private Menu menu;
    private DashboardViewModel viewModel;

    /**
     * Assigned from the shared queue singleton on each delete request.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_update_privacy);
        // Views must exist before bind, and observeViewModel runs before setupClickListeners
        // because the switch listeners read viewModel.
        ButterKnife.bind(this);
        setupToolbar();
        observeViewModel();
        setupClickListeners();
        underlinePolicyLinks();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_tab_update_profile, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Take appropriate action for each action item click
        switch (item.getItemId()) {
            case R.id.menu_item_update_profile_save:
                // A non-empty profile JSON means at least one switch listener has put a key; with
                // nothing recorded, save just leaves the screen.
                if (viewModel.getProfileJson().length() > 0) {
                    showProgressDialog(getResources().getString(R.string.str_progress_text));
                    // The empty path selects the update branch in authenticateAndSend, so this new
                    // JSONObject is never sent; the progress shown here is hidden later by
                    // finishScreen or onFailure.
                    authenticateAndSend("", new JSONObject());
                } else
                    onBackPressed();
                return true;

            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume.
        trackScreen();
    }

    /**Show save menu item*/
    private void showSaveButton() {
        // The guard covers switch changes that arrive before the options menu exists, such as
        // those set off while binding the user.
        if (menu != null)
            menu.findItem(R.id.menu_item_update_profile_save).setVisible(true);
    }

    private void trackScreen() {
        App app = (App) getApplication();
        app.getAnalytics()
                .setCurrentScreen(this, "Profile Privacy Update", null);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The back arrow acts like the system back action.
        toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
    }

    private void underlinePolicyLinks() {
        // OR-ing keeps the existing paint flags while adding the underline.
        tvpPrivacyPolicy.setPaintFlags(tvpPrivacyPolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvpTerms.setPaintFlags(tvpTerms.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    private void setupClickListeners() {
        llBtnDeleteAccount.setOnClickListener(v -> onDeleteClicked(v));
        switchMarketing.setOnCheckedChangeListener(
                (buttonView, isChecked) -> this.onMarketingChanged(buttonView, isChecked));
        switchPrivacy.setOnCheckedChangeListener(
                (buttonView, isChecked) -> this.onPrivacyChanged(buttonView, isChecked));
        tvpPrivacyPolicy.setOnClickListener(v -> onPrivacyPolicyClick(v));
        tvpTerms.setOnClickListener(v -> onTermsClick(v));
    }

    private void observeViewModel() {
        viewModel = ViewModelProviders.of(this).get(DashboardViewModel.class);
        // User emissions drive bindUser, update responses drive handleUpdateResponse and any sync
        // status ends the screen; together they carry a save from request to finish.
        viewModel.getUserLiveData().observe(this, user -> bindUser(user));
        viewModel.getUserLiveData();
        viewModel.getUpdateResponse().observe(this, response -> handleUpdateResponse(response));
        viewModel.getSyncStatus().observe(this, statusFlag -> onUpdateFinished(statusFlag));
    }

    /*******************************************************************************************
     * Event handling
     ******************************************************************************************/
    private void onDeleteClicked(View v) {
        showDeleteDialog();
    }

    private void onMarketingChanged(CompoundButton buttonView, boolean isChecked) {
        showSaveButton();
        try {
            if (isChecked) {
                // JSONObject.put returns the same object, so this rewrites the one
                // userMarketingMaterialOptIn key; toggling on then off leaves false. The activated
                // flag mirrors the checked state and is what applyUserUpdate reads.
                viewModel.setProfileJson(viewModel.getProfileJson().put("userMarketingMaterialOptIn", true));
                switchMarketing.setActivated(true);
            } else  {
                viewModel.setProfileJson(viewModel.getProfileJson().put("userMarketingMaterialOptIn", false));
                switchMarketing.setActivated(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onPrivacyChanged(CompoundButton buttonView, boolean isChecked) {
        showSaveButton();
        try {
            if (isChecked) {
                // Visibility is stored as an int: checked gives 1, unchecked 0.
                viewModel.setProfileJson(viewModel.getProfileJson().put("userProfileVisibility", 1));
                switchPrivacy.setActivated(true);
            } else {
                viewModel.setProfileJson(viewModel.getProfileJson().put("userProfileVisibility", 0));
                switchPrivacy.setActivated(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onPrivacyPolicyClick(View v) {
        openPrivacyPolicyUrl();
    }

    private void onTermsClick(View v) {
        openEulaUrl();
    }

    private void bindUser(User user) {
        if (user != null) {
            // Only the first non-null user is stored on the view model; later emissions update the
            // switches but leave currentUser as it was.
            if (viewModel.currentUser == null) {
                viewModel.currentUser = user;
            }

            // Any visibility other than 0 counts as visible, so a value of 2 checks the switch.
            // The listeners are already attached, so a setChecked that changes state also runs
            // onPrivacyChanged or onMarketingChanged, adding a key and revealing save.
            if (user.getUserProfileVisibility() == 0) {
                switchPrivacy.setChecked(false);
            } else {
                switchPrivacy.setChecked(true);
            }

            if (user.isUserMarketingMaterialOptIn()) {
                switchMarketing.setChecked(true);
            } else {
                switchMarketing.setChecked(false);
            }
        }
    }

    private void handleUpdateResponse(AwsUserUpdateResponse response) {
        // An error takes precedence; the returned profile is applied only when no error is set.
        if (response.getError() != null) {
            showError(response.getError());
        } else {
            applyUserUpdate(response.getUserProfile());
        }
    }

    private void onUpdateFinished(String status) {
        // The status value is not inspected; any emission hides the progress and finishes.
        finishScreen();
    }

    private void authenticateAndSend(String path, JSONObject json) {
        // Initialised with the application context before the pool is read.
        AuthManager.init(App.getAppContext());
        // Only onSuccess sends. Failure, or a session that needs a new sign-in, closes the progress
        // and shows an alert. The challenge and MFA callbacks are empty.
        AuthManager.getPool().getCurrentUser().getSessionInBackground(new AuthenticationHandler() {
            @Override public void onSuccess(CognitoUserSession userSession, CognitoDevice newDevice) {
                AppPreferences prefs = new AppPreferences();
                // Both tokens are saved on each successful session, before the branch on path.
                prefs.setCognitoIdToken(getApplicationContext(), userSession.getIdToken().getJWTToken());
                prefs.setCognitoAccessToken(getApplicationContext(), userSession.getAccessToken().getJWTToken());
                // Case-insensitive match: only user/delete goes out as a direct request, with the
                // access token added to the body and the ID token used for authorisation; any
                // other path, including the empty one from save, goes to the view model.
                if (path.equalsIgnoreCase("user/delete")) {
                    try {
                        json.put("cognitoAccessToken", userSession.getAccessToken().getJWTToken());
                    }  catch (JSONException e) {
                        e.printStackTrace();
                    }
                    sendJsonRequest(userSession.getIdToken().getJWTToken(), path, json);
                } else {
                    viewModel.sendUserUpdate(userSession.getIdToken().getJWTToken(), ActivityProfileUpdatePrivacy.this);
                }
            }
            @Override public void authenticationChallenge(ChallengeContinuation cc) { }
            @Override public void getAuthenticationDetails(AuthenticationContinuation ac, String userId) { onFailure(null); }
            @Override public void onFailure(Exception ex) {
                hideProgressDialog();
                showAlertDialog(getResources().getString(R.string.str_authentication_error_title),
                        getResources().getString(R.string.str_authentication_error_description));
            }
            @Override public void getMFACode(MultiFactorAuthenticationContinuation mfac) { }
        });
    }

    private void sendJsonRequest(final String token, String path, JSONObject json) {
        requestQueue = VolleyRequestQueue.getInstance(getApplicationContext()).getRequestQueue();
        // This is the only progress shown on the delete path, since startDeleteAccount shows none;
        // the save path never reaches this method.
        showProgressDialog(getResources().getString(R.string.str_progress_text_profile));

        // The path is appended directly with no separator added, so the base URL's form decides
        // the result.
        String mRequestUrl = ConstraintsApi.getBaseUrl() + path;

        // With a non-null body, Volley's JsonObjectRequest sends a POST.
        Request<JSONObject> request = new JsonObjectRequest(
                mRequestUrl,
                json,
                response -> onRequestSuccess(path, response),
                error -> onRequestError(error)) {

            @Override public Map<String, String> getHeaders() {
                Map<String, String> map = new HashMap<>();
                map.put("Content-Type", "application/json");
                // The ID token is the whole Authorization value, with no scheme prefix.
                map.put("Authorization", token);
                map.put("Cache-Control", "no-cache");
                return map;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Caching is off so a repeated delete is not answered from the cache.
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    private void onRequestSuccess(String path, JSONObject response) {
        hideProgressDialog();
        // Progress is hidden before routing, so a failed parse below leaves no spinner.
        handleResponse(path, response);
    }

    private void onRequestError(VolleyError error) {
        hideProgressDialog();
        // Errors are only logged; the user sees the progress disappear with no message.
        VolleyLog.e("Error: ", error.getMessage());
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        startDeleteAccount();
    }


    /*******************************************************************************************
     * Web launch utils
     ******************************************************************************************/
    private void openPrivacyPolicyUrl() {
        // open privacy policy
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.str_web_url_privacy_policy)));
        startActivity(intent);
    }

    private void openEulaUrl() {
        // open EULA
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.str_web_url_eula)));
        startActivity(intent);
    }

    private void applyUserUpdate(User user) {
        if (user != null) {
            // The returned profile serves only as a null check: the two fields are written onto
            // the LiveData's current user from the switches' activated flags, and that object is
            // synced.
            User model = viewModel.getUserLiveData().getValue();
            model.setUserMarketingMaterialOptIn(switchMarketing.isActivated());
            model.setUserProfileVisibility(switchPrivacy.isActivated() ? 1 : 0);
            viewModel.syncUser(model);
        }
    }

    private void showError(Throwable error) {
        // The error is logged and a fixed toast shown; the screen stays open.
        Log.e("TAG", "error occured: " + error.toString());
        Toast.makeText(this, getResources().getString(R.string.str_privacy_api_update_error), Toast.LENGTH_SHORT).show();
    }

    private void handleResponse(String path, JSONObject response) {
        try {
            // Only the delete path is handled; a missing status or message key raises
            // JSONException, which is caught and printed.
            if (path.equalsIgnoreCase("user/delete")) {
                handleDeleteResponse(response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleDeleteResponse(JSONObject response) throws JSONException {
        // The status is compared case-insensitively.
        if (response.getString("status").equalsIgnoreCase("success")) {
            AppPreferences prefs = new AppPreferences();
            // Stored tokens, the marketing preference and the registration email are cleared
            // before logout.
            prefs.setCognitoIdToken(this, "");
            prefs.setCognitoAccessToken(this, "");
            prefs.setCognitoRefreshToken(this, "");
            prefs.setMarketingOptIn(this, false);
            prefs.setRegistrationUserEmail(this, "");
            logout();
        } else {
            // The server's message is shown as it is.
            showAlertDialog(getResources().getString(R.string.str_update_toast_delete_error_title),
                    response.getString("message"));
        }
    }

    public void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.str_update_delete_dialog_title);
        builder.setMessage(R.string.str_update_delete_dialog_description);

        // Confirm dismisses the dialog and starts the delete; cancel only dismisses.
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> onDeleteConfirmed(dialog, which));
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // The buttons exist only after show, so the colours are applied afterwards.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.apex_blue_dark));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.apex_blue_dark));
    }

    private void finishScreen() {
        // Hides the progress shown by save before closing.
        hideProgressDialog();
        finish();
    }

    private void startDeleteAccount() {
        authenticateAndSend("user/delete", new JSONObject());
    }
}
