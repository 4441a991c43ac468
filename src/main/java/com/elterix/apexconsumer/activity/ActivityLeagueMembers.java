/*
 * Shows one league's name, image and member list, and lets the league's owner rename it, delete
 * it, re-invite or remove members and change the image, while other members can only leave. The
 * league arrives as a parcelable extra and is then refreshed from the server; with the create
 * extra, a name dialog creates a new league first. Every server action builds a JSON body and
 * calls sendRequest, which gets a Cognito session, posts the request with Volley and hands the
 * reply to dispatchResponse. dispatchResponse routes it by path to a handler that updates the
 * league field and the views. Ownership is recomputed from the league's owner list wherever the
 * controls, the menu, the member list or the bottom sheet are set up.
 */
package com.elterix.apexconsumer.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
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
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.adapter.AdapterListLeagueMembers;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.constraints.ConstraintsApi;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.http.volley.VolleyRequestQueue;
import com.elterix.apexconsumer.model.ui_model.League;
import com.elterix.apexconsumer.model.ui_model.LeagueMember;
import com.elterix.apexconsumer.parsers.LeagueParser;
import com.elterix.apexconsumer.util.PermissionUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.alhazmy13.mediapicker.Image.ImagePicker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one league plus the member selected in the list, and keeps the views, adapter and bottom
 * sheet in step with whichever league object the latest server reply produced.
 */
public class ActivityLeagueMembers extends ActivityBase {

    /**
     * Id of the member last tapped in the list; remove and invite requests and the remove-reply
     * handler read it, and it is reset to "" after a successful removal.
     */
    private String selectedMemberId = "";
    /**
     * Status ("ADMIN", "USER" or "PENDING") of the member last tapped; it decides whether the
     * resend-invite action is shown.
     */
    private String selectedMemberStatus = "";
    /**
     * Null until the intent extra is read or a create reply arrives; every request builder
     * dereferences it, so those actions assume a league is loaded.
     */
    private League league;
    /**
     * Rebuilt from the league's active and pending users on each fetch, and shared by reference
     * with the adapter and the friends-search screen.
     */
    private ArrayList<LeagueMember> leagueMembers = new ArrayList<>();
    private AdapterListLeagueMembers adapter;
    private BottomSheetBehavior bottomSheetBehavior;

    private String mediaBase64;
    /**
     * Request codes that onActivityResult compares against: 0 routes to the path-list handler and
     * 1 to the gallery handler.
     */
    private int cameraRequestCode = 0, galleryRequestCode = 1;
    /**
     * Refreshed on each checkPermissionsAndPickImage call; on Android 11 and later storage counts
     * as granted without a check.
     */
    public boolean cameraPermissionGranted = false, storagePermissionGranted = false;
    /**
     * Only ever set to true, by isCurrentUserOwner, and never cleared; removeMember and
     * handleRemoveMemberResponse read it instead of recomputing ownership.
     */
    private boolean isOwner = false;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView tvToolbarTitle;
    @BindView(R.id.listViewLeagueMembers) RecyclerView mRecyclerView;
    @BindView(R.id.ll_league_members) LinearLayout llLeagueMembers;
    @BindView(R.id.bottom_sheet) LinearLayout llBottomSheet;
    @BindView(R.id.linear_admin_rename_delete_container) LinearLayout llSheetDeleteRename;
    @BindView(R.id.linear_admin_league_remove) LinearLayout llSheetResendRemove;
    @BindView(R.id.linear_leave_league) LinearLayout llSheetLeave;
    @BindView(R.id.tva_sheet_delete) TextView tvaDeleteLeague;
    @BindView(R.id.tva_sheet_rename) TextView tvaEditLeagueName;
    @BindView(R.id.tva_sheet_cancel) TextView tvaCancel;
    @BindView(R.id.tva_sheet_remove) TextView tvaRemoveUser;
    @BindView(R.id.tva_sheet_resend_invite) TextView tvaResendInvite;
    @BindView(R.id.tva_sheet_leave) TextView tvaLeaveLeague;

    @BindView(R.id.league_name) TextView tvaLeagueName;
    @BindView(R.id.league_members) TextView tvaLeagueMember;
    @BindView(R.id.cv_league_image) CircleImageView civLeagueImage;
    @BindView(R.id.league_members_arrow) ImageView ivArrow;
    @BindView(R.id.league_content_league) LinearLayout llLeagueContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_league_members);

        // Binding has to come first because every later setup step touches the bound views.
        ButterKnife.bind(this);
        setupToolbar();
        // The league is loaded before updateEditControls runs so that the image and arrow
        // clickability reflects the league from the intent. In create mode the league is still
        // null, so both start disabled.
        loadLeagueFromIntent();
        setupClickListeners();
        updateEditControls();
        // The sheet behavior is created last, but before any reply can arrive, because network
        // replies are delivered on the main thread only after onCreate returns.
        setupBottomSheet();
    }

    private void setupClickListeners() {
        civLeagueImage.setOnClickListener(this::onLeagueImageClick);
        ivArrow.setOnClickListener(this::onArrowClick);
    }

    private void onLeagueImageClick(View v) {
        checkPermissionsAndPickImage();
    }

    private void onArrowClick(View v) {
        // Passing true for isLeagueButtonClear selects the league-level actions. A non-owner never
        // reaches this, because the arrow is hidden and unclickable for them.
        updateBottomSheetVisibility(isCurrentUserOwner(), true);
    }

    private boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissionsCompat(Activity activity, String[] permissions, int requestCode) {
        // Calls the activity's own requestPermissions; the activity argument is not used.
        requestPermissions(permissions, requestCode);
    }

    /**
     * Picks a new league image once camera and storage permissions are held. Otherwise it asks for
     * all three permissions with request code 101, and onRequestPermissionsResult calls back in
     * here when enough were granted.
     */
    private void checkPermissionsAndPickImage() {

        hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        // On API 30 (R) and later storage is treated as granted without a check; below that it
        // needs WRITE_EXTERNAL_STORAGE.
        storagePermissionGranted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                || hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        cameraPermissionGranted = PermissionUtils.hasPermission(this, Manifest.permission.CAMERA);
        if (!cameraPermissionGranted || !storagePermissionGranted || !cameraPermissionGranted) {
            requestPermissionsCompat(this, new String[]{
                            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    101);
        } else {

            //open media picker.
            ImagePicker.Builder imagePicker = new ImagePicker.Builder(this);
            imagePicker.mode(ImagePicker.Mode.CAMERA_AND_GALLERY);
            imagePicker.compressLevel(ImagePicker.ComperesLevel.MEDIUM);
            imagePicker.directory(ImagePicker.Directory.DEFAULT);
            imagePicker.extension(ImagePicker.Extension.PNG);
            // Asks for one PNG picture, compressed at the medium level and scaled to 600 by 600,
            // from either the camera or the gallery.
            imagePicker.scale(600, 600);
            imagePicker.allowMultipleImages(false);
            imagePicker.enableDebuggingMode(true);
            imagePicker.build();
        }
    }
    /**
     * Gets the Cognito session in the background, then sends the request. Only onSuccess sends
     * anything. Failure shows an alert. When a challenge or MFA is asked for, the request is
     * dropped with no progress dialog and no response.
     */
    private void sendRequest(final String path, JSONObject params) {

        AuthManager.initialize(App.getAppContext());
        AuthManager.getInstance().getCurrentUser().getSessionInBackground(new AuthenticationHandler() {
            @Override
            public void onSuccess(CognitoUserSession userSession, CognitoDevice device) {
                // The ID token, not the access token, is sent as the Authorization value, without
                // any scheme prefix.
                String accessToken = userSession.getIdToken().getJWTToken();
                sendAuthenticatedRequest(accessToken, path, params);
            }

            @Override
            public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String userId) {
            }

            @Override
            public void authenticationChallenge(ChallengeContinuation continuation) {
            }
            @Override
            public void onFailure(Exception exception) {
                // No request was sent and no progress dialog was opened on this path, so there is
                // nothing to hide.
                showAlertDialog(getResources()
                    .getString(R.string.str_authentication_error_title), getResources()
                    .getString(R.string.str_authentication_error_description));
            }
            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation continuation) {
            }
        });
    }

    /**
     * Posts params to base URL plus path. Because the body is non-null, Volley's JsonObjectRequest
     * uses POST. The progress dialog opened here is closed by either handleResponse or
     * onRequestError, whichever runs.
     */
    private void sendAuthenticatedRequest(String accessToken, final String path, JSONObject params) {

        RequestQueue queue = VolleyRequestQueue.getInstance(getApplicationContext()).getRequestQueue();
        showProgressDialog(getResources().getString(R.string.str_progress_text_league_list));
        String url  = ConstraintsApi.getBaseUrl();
        url = url + path;
        Request<JSONObject> request = new JsonObjectRequest(url, params,
                response -> handleResponse(path, response), error -> onRequestError(error)) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                // The raw JWT is the whole header value.
                headers.put("Authorization", accessToken);
                headers.put("Cache-Control", "no-cache");
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Caching is switched off so that repeated calls with the same URL, such as league/get
        // after each change, always reach the server.
        request.setShouldCache(false);
        queue.add(request);
    }

    private void handleResponse(String path, JSONObject response) {
        // The dialog is hidden before dispatch so that a handler that finishes the activity does
        // not leave it showing.
        hideProgressDialog();
        dispatchResponse(path,response);
    }

    /**
     * Matches the path case-insensitively; an unknown path is ignored. A JSONException from any
     * handler, for example a reply without "status", is printed and swallowed, so the league and
     * views keep their earlier state.
     */
    private void dispatchResponse(String path, JSONObject response)
    {
        try {
            if(path.equalsIgnoreCase("league/get")){
                handleFetchResponse(response);
            }else if(path.equalsIgnoreCase("league/delete")){
                handleDeleteResponse(response);
            }else if(path.equalsIgnoreCase("league/create")){
                handleCreateResponse(response);
            }else if(path.equalsIgnoreCase("league/remove")){
                handleRemoveMemberResponse(response);
            }else if(path.equalsIgnoreCase("league/update")){
                handleUpdateNameResponse(response);
            }else if(path.equalsIgnoreCase("media/upload")){
                handleUploadResponse(response);
            }else if(path.equalsIgnoreCase("league/invite")){
                handleInviteResponse(response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleInviteResponse(JSONObject response) throws JSONException {
        // A successful resend only prints a console line; the list and the sheet are left as they
        // are.
        if ((response.getString("status")).equalsIgnoreCase("success")) {
            System.out.println("Here");
        }
    }
    /**
     * Any reply to league/get is parsed, without a status check, and the result replaces the whole
     * league object.
     */
    private void handleFetchResponse(JSONObject response) {
        // League is replaced before the views, edit controls and menu are refreshed, because all
        // read ownership from the new league.
        league = LeagueParser.parseLeague(response);
        populateLeagueViews();
        updateEditControls();
        invalidateOptionsMenu();
    }
    private void handleCreateResponse(JSONObject response) throws JSONException {
        if ((response.getString("status")).equalsIgnoreCase("success")) {
            // The new league holds only its id at first. fetchLeague reads that id, so it must be
            // set before the fetch, and the league/get reply then fills in the rest.
            league = new League();
            league.setLeagueId(response.getJSONObject("data").getString("leagueId"));
            fetchLeague();
            logLeagueCreated(league.getLeagueId());
        }
    }
    private void logLeagueCreated(String leagueId) {
        Bundle bundle = new Bundle();
        // The leagueId argument is not added; the event is sent with an empty bundle.
        App.analytics.logEvent("league_created", bundle);
    }
    private void handleDeleteResponse(JSONObject response) throws JSONException {
        if ((response.getString("status")).equalsIgnoreCase("success")) {
            // This result code tells the caller that the league is gone; the activity then closes
            // without going through onBackPressed's rename result.
            setResult(ActivityLeaderboards.REQUEST_LEAGUE_MEMBERS);
            finish();
        }
    }
    private void handleUpdateNameResponse(JSONObject response) throws JSONException {
        if ((response.getString("status")).equalsIgnoreCase("success")) {
            // The server's name overwrites the one the dialog already put in the title, so both
            // end up showing the stored value.
            league.setLeagueName(response.getJSONObject("data").getString("leagueName"));
            tvaLeagueName.setText(response.getJSONObject("data").getString("leagueName"));
        }
    }
    private void handleUploadResponse(JSONObject response) throws JSONException {
        if ((response.getString("status")).equalsIgnoreCase("success")) {
            // The returned URL is stored and loaded with both Picasso caches bypassed, so a
            // replaced image at the same URL is fetched fresh.
            league.setLeagueImageUrl(response.getJSONObject("data").getString("sessionImage"));
            RequestCreator ltr = Picasso.get().load(response.getJSONObject("data").getString("sessionImage"));
            ltr.memoryPolicy(MemoryPolicy.NO_CACHE);
            ltr.networkPolicy(NetworkPolicy.NO_CACHE);
            ltr.into(civLeagueImage);
        }
    }
    /**
     * Removes the member whose id equals selectedMemberId, ignoring case, from the shared list,
     * then refreshes the adapter. Breaking right after the remove keeps the for-each loop from
     * touching the modified list. A non-owner who leaves closes the screen once their entry is
     * found.
     */
    private void handleRemoveMemberResponse(JSONObject response) throws JSONException {
        if ((response.getString("status")).equalsIgnoreCase("success")) {
            for(LeagueMember member : leagueMembers){
                if(member.getLeagueMemberId().equalsIgnoreCase(selectedMemberId)){
                    leagueMembers.remove(member);
                    if(!isOwner){
                        finish();
                    }
                    break;
                }
            }
            // Cleared so that a later remove or invite cannot reuse an old selection.
            selectedMemberId = "";
            adapter.notifyDataSetChanged();
        }
    }

    private void trackScreen() {
        App analyticsApplication = (App) getApplication();
        // Records the screen under the name "League Detailed" each time the activity resumes.
        analyticsApplication.getAnalytics().setCurrentScreen(this, "League Detailed", null);
    }

    private void onRequestError(VolleyError error) {
        hideProgressDialog();
        // Only the progress dialog is closed and the error is logged; the user gets no message.
        VolleyLog.e("Error: ", error.getMessage());
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The toolbar's up arrow goes through onBackPressed, so it returns the same rename result
        // as the back key.
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    private void setupBottomSheet() {

        // With a peek height of 0 and hiding turned off, the collapsed state keeps the sheet out
        // of sight, and every action below collapses it before it runs.
        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheetBehavior.setPeekHeight(0);
        bottomSheetBehavior.setHideable(false);

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(View view, int newState) {

            }

            @Override
            public void onSlide(View view, float slideOffset) {
            }
        });

        tvaCancel.setOnClickListener(this::onCancelSheetClick);
        tvaDeleteLeague.setOnClickListener(this::onDeleteLeagueClick);
        tvaEditLeagueName.setOnClickListener(this::onEditNameClick);
        tvaLeaveLeague.setOnClickListener(this::onLeaveLeagueClick);
        tvaRemoveUser.setOnClickListener(this::onRemoveUserClick);
        tvaResendInvite.setOnClickListener(this::onResendInviteClick);
    }

    private void onCancelSheetClick(View view) {
        bottomSheetBehavior.setState((BottomSheetBehavior.STATE_COLLAPSED));
    }

    private void onDeleteLeagueClick(View view) {
        bottomSheetBehavior.setState((BottomSheetBehavior.STATE_COLLAPSED));
        // The league is deleted only after the user confirms in the dialog.
        showDeleteConfirmation();
    }

    private void onEditNameClick(View view) {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        showLeagueNameDialog(true);
    }

    private void onLeaveLeagueClick(View view) {
        bottomSheetBehavior.setState((BottomSheetBehavior.STATE_COLLAPSED));
        // Leaving and removing send the same request; removeMember adds the userId only when the
        // current user is an owner, so a plain member's request carries just the leagueId.
        removeMember();
    }

    private void onRemoveUserClick(View view) {
        bottomSheetBehavior.setState((BottomSheetBehavior.STATE_COLLAPSED));
        removeMember();
    }

    private void onResendInviteClick(View view) {
        bottomSheetBehavior.setState((BottomSheetBehavior.STATE_COLLAPSED));
        // Resend uses the selected member's id, which the sheet only offers for PENDING rows.
        inviteMember();
    }

    /**
     * Returns true when the stored Cognito user id appears in the league's owner array, and false
     * when no league is loaded yet. A true result also sets the isOwner field.
     */
    private boolean isCurrentUserOwner() {

        if(league == null){
            return false;
        }

        boolean isOwnerLocal = false;
        AppPreferences aPrefs = new AppPreferences();
        String currentUserId = aPrefs.getCognitoUserId(this);

        // Owners may be listed either as plain ids or as objects with a userId
        for (int i = 0; i < league.getLeagueUsersOwner().length(); i++) {
            try {
                if (league.getLeagueUsersOwner().getString(i).equals(currentUserId)) {
                    isOwnerLocal = true;
                    isOwner = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try{
                if(league.getLeagueUsersOwner().getJSONObject(i).get("userId").equals(currentUserId)){
                    isOwnerLocal = true;
                    isOwner = true;
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isOwnerLocal;
    }

    /**
     * Chooses which action group the sheet shows, then expands it. Owner with the league arrow
     * gives delete/rename. Owner with a member row gives resend/remove, with resend only for
     * PENDING. A non-owner with a member row gives leave. A non-owner with the arrow changes no
     * visibility.
     */
    private void updateBottomSheetVisibility(boolean editable, boolean isLeagueButtonClear) {

        if (isLeagueButtonClear && editable) {
            llSheetDeleteRename.setVisibility(View.VISIBLE);
            llSheetResendRemove.setVisibility(View.GONE);
            llSheetLeave.setVisibility(View.GONE);
        }
        else if (!isLeagueButtonClear && editable) {

            llSheetDeleteRename.setVisibility(View.GONE);
            llSheetResendRemove.setVisibility(View.VISIBLE);
            llSheetLeave.setVisibility(View.GONE);

            // Resend is shown only for a status of exactly PENDING (ignoring case); ADMIN and USER
            // rows hide it.
            if(selectedMemberStatus.equalsIgnoreCase("PENDING")) {
                tvaResendInvite.setVisibility(View.VISIBLE);
            }
            else if(!selectedMemberStatus.equalsIgnoreCase("PENDING")){
                tvaResendInvite.setVisibility(View.GONE);
            }
        }
        else if(!isLeagueButtonClear && !editable) {

            llSheetDeleteRename.setVisibility(View.GONE);
            llSheetResendRemove.setVisibility(View.GONE);
            llSheetLeave.setVisibility(View.VISIBLE);
        }

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void updateEditControls() {

        // Only owners may change the image or open the league actions, so for others the arrow is
        // hidden and both views ignore taps.
        boolean editable = isCurrentUserOwner();
        if (!editable) {
            civLeagueImage.setClickable(false);
            ivArrow.setClickable(false);
            ivArrow.setVisibility(View.GONE);
        }
        else {
            civLeagueImage.setClickable(true);
            ivArrow.setClickable(true);
            ivArrow.setVisibility(View.VISIBLE);
        }
    }

    private void showDeleteConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.str_league_dialog_title));
        builder.setMessage(getResources().getString(R.string.str_league_dialog_description));
        builder.setPositiveButton(android.R.string.ok, this::onDeleteConfirmed);
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
        // Button colors can only be set after show(), because the buttons do not exist before the
        // dialog is displayed.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.apex_blue_dark));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.apex_blue_dark));
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        deleteLeague();
    }

    private void deleteLeague() {

        JSONObject params = new JSONObject();
        try {
            params.put("leagueId", league.getLeagueId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("league/delete", params);
    }

    /**
     * Fills the header and rebuilds leagueMembers: first every active user, then every pending
     * user, each marked with a status, before a new adapter is attached. For example, 3 users and
     * 2 pending invites give 5 rows, and the header reads "3" followed by the members label.
     */
    private void populateLeagueViews() {

        if (league.getLeagueName() != null) {
            tvaLeagueName.setText(league.getLeagueName());
        }

        if(league.getLeagueUsers() != null){
            // The count covers active users only; pending invites are not counted.
            tvaLeagueMember.setText(league.getLeagueUsers().length()+ " " + getResources().getString(R.string.str_league_members));
        }
        else{
            tvaLeagueMember.setText("0" + "  " + getResources().getString(R.string.str_league_members));
        }

        // A null URL leaves the image from the intent in place. Otherwise it is reloaded with the
        // caches bypassed, so a changed image is not served from cache.
        if (league.getLeagueImageUrl() != null) {
            RequestCreator ltr = Picasso.get().load(league.getLeagueImageUrl());
            ltr.noFade();
            ltr.memoryPolicy(MemoryPolicy.NO_CACHE);
            ltr.networkPolicy(NetworkPolicy.NO_CACHE);
            ltr.into(civLeagueImage);
        }

        // Cleared in place rather than replaced, because the adapter and the friends-search intent
        // hold this same list.
        leagueMembers.clear();

        if (league.getLeagueUsers() != null) {

            try {
                for (int i = 0; i < league.getLeagueUsers().length(); i++) {

                    LeagueMember leagueMember = new LeagueMember();

                    if(league.getLeagueUsers().getJSONObject(i).has("userName")) {
                        leagueMember.setLeagueMemberName(league.getLeagueUsers().getJSONObject(i).getString("userName"));
                    }

                    if(league.getLeagueUsers().getJSONObject(i).has("userId")) {
                        leagueMember.setLeagueMemberId(league.getLeagueUsers().getJSONObject(i).getString("userId"));
                    }

                    if(league.getLeagueUsers().getJSONObject(i).has("userProfileImageUrl")){
                        leagueMember.setLeagueMemberImage(league.getLeagueUsers().getJSONObject(i).getString("userProfileImageUrl"));
                    }

                    // Only the first entry of the owner array, read as a string, marks a member as
                    // ADMIN. An empty owner array throws here, and the catch then ends the loop,
                    // keeping the rows already added.
                    if(leagueMember.getLeagueMemberId().equalsIgnoreCase(league.getLeagueUsersOwner().getString(0))) {
                        leagueMember.setLeagueMemberStatus("ADMIN");
                    }
                    else{
                        leagueMember.setLeagueMemberStatus("USER");
                    }

                    leagueMembers.add(leagueMember);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (league.getLeaguePendingUsers() != null) {
            try {
                for (int i = 0; i < league.getLeaguePendingUsers().length(); i++) {

                    LeagueMember leagueMember = new LeagueMember();

                    if(league.getLeaguePendingUsers().getJSONObject(i).has("userName")) {
                        leagueMember.setLeagueMemberName(league.getLeaguePendingUsers().getJSONObject(i).getString("userName"));
                    }

                    if(league.getLeaguePendingUsers().getJSONObject(i).has("userId")) {
                        leagueMember.setLeagueMemberId(league.getLeaguePendingUsers().getJSONObject(i).getString("userId"));
                    }

                    if(league.getLeaguePendingUsers().getJSONObject(i).has("userProfileImageUrl")){
                        leagueMember.setLeagueMemberImage(league.getLeaguePendingUsers().getJSONObject(i).getString("userProfileImageUrl"));
                    }

                    // Pending entries are always marked PENDING, whatever their id, which lets the
                    // sheet offer resend for them.
                    leagueMember.setLeagueMemberStatus("PENDING");
                    leagueMembers.add(leagueMember);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        setupMemberList(leagueMembers);
    }

    private void setupMemberList(List<LeagueMember> members) {

        AppPreferences aPrefs = new AppPreferences();
        String currentUserId = aPrefs.getCognitoUserId(this);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // A new adapter is built for each fetch, with the current user's id, the league name and
        // ownership computed at this moment.
        adapter = new AdapterListLeagueMembers(members, this, currentUserId, league.getLeagueName(), isCurrentUserOwner());
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Public entry point that takes a tapped member. The id and status have to be stored before
     * updateBottomSheetVisibility runs, because that method reads selectedMemberStatus to decide
     * whether to show resend.
     */
    public void onMemberSelected(int position, LeagueMember member) {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        selectedMemberId = member.getLeagueMemberId();
        selectedMemberStatus = member.getLeagueMemberStatus();
        updateBottomSheetVisibility(isCurrentUserOwner(), false);
    }

    private void fetchLeague() {

        JSONObject params = new JSONObject();
        try {
            params.put("leagueId", league.getLeagueId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("league/get", params);
    }

    private void removeMember() {

        JSONObject params = new JSONObject();
        try {
            params.put("leagueId", league.getLeagueId());
            String memId = "";
            // Only an owner names a target user; otherwise the request identifies just the league.
            if(isOwner){
                memId = selectedMemberId;
                params.put("userId", memId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("league/remove", params);
    }

    private void inviteMember() {
        JSONObject params = new JSONObject();
        try {
            params.put("leagueId", league.getLeagueId());
            params.put("userId", selectedMemberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("league/invite", params);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up from the menu finishes without setting the rename result, and it hides the keyboard
        // if a view still has focus.
        if (id == android.R.id.home) {
            finish();
            View vc = getCurrentFocus();
            if (vc != null){
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(vc.getWindowToken(), 0);
            }
            return true;
        }
        else if(id == R.id.search) {
            // Even if the menu was inflated earlier, the search screen opens only after ownership
            // is checked again.
            if(isCurrentUserOwner()) {
                startSearchActivity();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void startSearchActivity() {

        Intent intent = new Intent(ActivityLeagueMembers.this, ActivityLeagueFriends.class);
        // The league and the member list are handed over, and request code 99 makes
        // onActivityResult refetch the league when that screen returns OK.
        intent.putExtra("BUNDLE_LEAGUE", league);
        intent.putParcelableArrayListExtra("BUNDLE_LEAGUE_MEMBERS", leagueMembers);
        startActivityForResult(intent, 99);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The search menu is inflated only if ownership is known when the menu is created. Each
        // league/get reply rebuilds the menu.
        if(isCurrentUserOwner()) {
            inflater.inflate(R.menu.menu_league_search, menu);
        }
        return true;
    }

    private void loadLeagueFromIntent() {

        // In create mode no league is loaded; the name dialog's OK button starts league/create,
        // and its Cancel button closes the activity.
        if (getIntent().hasExtra("BUNDLE_LEAGUE_CREATE")) {
            showLeagueNameDialog(false);
        }
        else {
            // Assumes the intent carries extras; the stored image is shown at once and then
            // replaced by the fetched data.
            league = getIntent().getExtras().getParcelable("BUNDLE_LEAGUE");
            if (league != null) {
                RequestCreator ltr = Picasso.get().load(league.getLeagueImageUrl());
                ltr.noFade();
                ltr.into(civLeagueImage);
                fetchLeague();
            }
        }
    }

    /**
     * Serves both create (false) and rename (true); only the title text differs, and the OK action
     * calls either updateLeagueName or createLeague.
     */
    private void showLeagueNameDialog(boolean isUpdate) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_text_input, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog_theme);
        builder.setView(v);
        Typeface playBoldFont = Typeface.createFromAsset(getAssets(), getString(R.string.font_play_bold));
        Typeface openSansBoldFont = Typeface.createFromAsset(getAssets(), getString(R.string.font_open_sans_bold));
        EditText editText = (EditText) v.findViewById(R.id.etWorkoutTitle);
        TextView tvTitle = (TextView) v.findViewById(R.id.dialogTitle);

        tvTitle.setTypeface(playBoldFont);
        editText.setTypeface(openSansBoldFont);

        if (isUpdate) {
            tvTitle.setText(getResources().getString(R.string.str_league_dialog_update_title));
        } else {
            tvTitle.setText(getResources().getString(R.string.str_league_dialog_create_title));
        }

        // The dialog cannot be dismissed with back or an outside tap, so the user has to choose OK
        // or Cancel.
        builder.setCancelable(false);
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> { });
        builder.setPositiveButton(getString(R.string.ok), (dialog, which) -> { });
        AlertDialog dialog = builder.create();
        dialog.show();
        // Replace the default button handlers so an empty name keeps the dialog open
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener((v1)->
        {
            String leagueName = editText.getText().toString().trim();
            // After trim an empty or all-space name only swaps the hint and leaves the dialog
            // open; for example "   " trims to "" and is rejected.
            if (leagueName == null || leagueName.equals("")) {
                editText.setHint(getResources().getString(R.string.str_league_dialog_create_hint));
                return;
            }
            dialog.dismiss();

            if (isUpdate) {
                updateLeagueName(leagueName);
                // In rename mode the title is set at once, before the server answers;
                // handleUpdateNameResponse later sets the stored name.
                tvaLeagueName.setText(leagueName);
            } else {
                createLeague(leagueName);
            }
        });

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener((nv) -> {
            dialog.dismiss();
            // Cancel closes the whole activity in both modes, not only the dialog.
            finish();
        });
    }

    private void updateLeagueName(String leagueName) {

        JSONObject params = new JSONObject();
        try {
            params.put("leagueId", league.getLeagueId());
            params.put("leagueName", leagueName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("league/update", params);
    }

    private void createLeague(String leagueName) {

        JSONObject params = new JSONObject();
        try {
            params.put("leagueName", leagueName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("league/create", params);
    }

    /**
     * A null bitmap leaves mediaBase64 unchanged, so the upload then carries the previous
     * encoding, or null if none exists yet.
     */
    private void uploadLeagueImage(Bitmap bitmap) {
        if (bitmap != null) {
            mediaBase64 = encodeBitmapToBase64(bitmap);
        }
        uploadMedia();
    }

    private void uploadMedia() {
        JSONObject params = new JSONObject();
        try {
            params.put("leagueId", league.getLeagueId());
            // The value 2 is sent as given with the base64 media and the league id.
            params.put("mediaType", 2);
            params.put("media", mediaBase64);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendRequest("media/upload", params);
    }

    private String encodeBitmapToBase64(Bitmap image) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect. Base64.DEFAULT adds line
        // breaks to the encoded text.
        image.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOS);
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent();
        // Whatever the title shows, including a rename not yet confirmed by the server, is
        // returned to the caller with the REQUEST_RENAME_LEAGUE result code.
        intent.putExtra("LEAGUE_NAME", tvaLeagueName.getText().toString());
        setResult(ActivityLeaderboards.REQUEST_RENAME_LEAGUE, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 101 is handled; other codes do nothing.
        switch (requestCode) {

            case 101:
                // The first result, CAMERA, and the storage state that checkPermissionsAndPickImage
                // checks must both allow the picker before it is retried.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        || hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                    checkPermissionsAndPickImage();
                }

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled or failed results are ignored, so a dismissed picker or search screen leaves
        // the league as it was.
        if (resultCode == RESULT_OK) {

            // Results with code 42141 and results with cameraRequestCode (0) are both read as a
            // list of file paths under EXTRA_IMAGE_PATH.
            if (requestCode == 42141 && resultCode == RESULT_OK)
            {
                List uriPath = (List) intent.getSerializableExtra("EXTRA_IMAGE_PATH");
                handleImagePathResult(intent);
            }
            else if (requestCode == galleryRequestCode) {
                handleGalleryResult(intent);
            }
            else if (requestCode == cameraRequestCode) {
                handleImagePathResult(intent);
            }
            else if (requestCode == 99) {
                fetchLeague();
            }
        }
    }

    /**
     * Loads the picked content URI into a bitmap. A missing intent or a read failure gives null,
     * which uploadLeagueImage accepts.
     */
    private void handleGalleryResult(Intent intent) {
        Bitmap bitmap = null;
        if (intent != null) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(this.getApplicationContext().getContentResolver(), intent.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        uploadLeagueImage(bitmap);
    }

    /**
     * Only the first path in the list is decoded; if the file cannot be decoded, BitmapFactory
     * returns null and the upload follows the null-bitmap rule.
     */
    private void handleImagePathResult(Intent intent) {
        List<String> uriPath = (List<String>) intent.getSerializableExtra("EXTRA_IMAGE_PATH");
        Bitmap b = BitmapFactory.decodeFile(uriPath.get(0));
        uploadLeagueImage(b);
    }
}
