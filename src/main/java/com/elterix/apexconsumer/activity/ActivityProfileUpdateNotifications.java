/*
 * Lets the user turn league-invite notifications on or off and save the change. The current user
 * arrives through a view-model LiveData and is bound into the single switch. Toggling the switch
 * edits that same User object in place and reveals the save menu item, and choosing save hands the
 * edited object back to the view model for an asynchronous save. The menu reference is only
 * captured in onCreateOptionsMenu, so showing the save item is skipped until the menu exists.
 */
package com.elterix.apexconsumer.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.viewmodel.UserViewModel2;

public class ActivityProfileUpdateNotifications extends ActivityBase {

    /**** view binding ****/
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView tvToolbarTitle;
    @BindView(R.id.switchLeagueNotifications) SwitchCompat switchPrivacy;

    private User user;

    private Menu menu;
    private UserViewModel2 notificationsViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(R.layout.activity_profile_update_notifications);
        ButterKnife.bind(this);
        // The view model is fetched before observeUser, which subscribes to it; scoping it to this
        // activity keeps one instance across configuration changes.
        notificationsViewModel = ViewModelProviders.of(this).get(UserViewModel2.class);
        setupToolbar();
        observeUser();
        // The listener is attached in onCreate, so later setChecked calls in bindUser run
        // onSwitchChanged whenever they change the switch state.
        setupSwitchListener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_tab_update_profile, menu);
        // Kept so showSaveButton can find the save item; the field is null until this runs.
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Take appropriate action for each action item click
        switch (item.getItemId()) {
            case R.id.menu_item_update_profile_save:
                // Sends the object last bound by bindUser, carrying any flag change made through
                // the switch.
                notificationsViewModel.saveUserAsync(user);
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
        // Reports the screen name on every resume, not only on first creation.
        trackScreen();
    }

    /**Show save menu item*/
    private void showSaveButton() {
        // The guard covers switch changes that arrive before the options menu has been created.
        if (this.menu != null)
            this.menu.findItem(R.id.menu_item_update_profile_save).setVisible(true);
    }

    private void trackScreen() {
        App app = (App) getApplication();
        app.getAnalytics()
                .setCurrentScreen(this, "Profile Notifications Update", null);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The back arrow acts like the system back action; the built-in title is hidden.
        toolbar.setNavigationOnClickListener(this::onToolbarNavigationClick);
    }

    private void setupSwitchListener() {
        switchPrivacy.setOnCheckedChangeListener(
                (buttonView, isChecked) -> this.onSwitchChanged(buttonView, isChecked));
    }

    private void observeUser() {
        // Each emission goes to bindUser; null values are ignored there, so the last non-null user
        // stays in place.
        notificationsViewModel.getCurrentUser().observe(this, user -> bindUser(user));
    }

    /*******************************************************************************************
     * Event handling
     ******************************************************************************************/
    private void onToolbarNavigationClick(View v) {
        onBackPressed();
    }

    /*******************************************************************************************
     * Data binding
     ******************************************************************************************/
    private void bindUser(User user) {
        if (user != null){
            // Later switch changes mutate this same reference, which the save action passes on.
            this.user = user;
            if (user.isUserNotificationLeagueInvites()){
                switchPrivacy.setChecked(true);
            } else {
                switchPrivacy.setChecked(false);
            }
        }
    }

    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked){
        // This edits the user object held from bindUser, so a change made before a non-null user
        // has been bound is ignored.
        if (user == null)
            return;
        // The save item appears on every accepted change, even one that returns the switch to its
        // first state.
        showSaveButton();
        if (isChecked)
            user.setUserNotificationLeagueInvites(true);
        else
            user.setUserNotificationLeagueInvites(false);
    }
}
