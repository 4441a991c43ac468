/*
 * Shared base activity that other screens extend to get a portrait lock, a progress dialog, a
 * full-screen loader dialog with an animated GIF, simple alert and logout-confirmation dialogs,
 * and the logout sequence. Each dialog field holds the latest instance that was shown, so the show
 * and hide calls work through those fields. Logout starts from the confirmation dialog's OK
 * button. It clears the stored user ID, signs out through AuthManager, refreshes the FCM token on
 * a background thread, and restarts at the login path with the task cleared.
 */
package com.elterix.apexconsumer.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.database.AppDatabase;
import com.elterix.apexconsumer.device.AppPreferences;

import java.io.IOException;

public class ActivityBase extends AppCompatActivity {

    private ProgressDialog progressDialog;

    private Dialog customDialog;

    public ActivityBase() {
    }

    public void openActivity(final Class activityClass) {
        Intent intent = new Intent(this, activityClass);
        startActivity(intent);
    }

    /**
     * Any exception from dismiss is caught and printed, so callers can hide the dialog at any
     * point, including when none was ever shown.
     */
    public void hideProgressDialog()
    {
        try {
            if (progressDialog != null)
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a new thread because the FirebaseInstanceId delete calls do blocking network I/O and
     * cannot run on the main thread; an IOException is only printed.
     */
    public void refreshFcmToken() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Deleting the instance ID first invalidates its tokens, so Firebase issues a
                    // fresh token the next time one is requested.
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                    FirebaseInstanceId.getInstance().deleteToken(FirebaseInstanceId.getInstance().getToken(), "FCM");

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Does nothing when no loader dialog has been shown yet.
     */
    public void hideCustomDialog() {
        if (customDialog != null)
            customDialog.dismiss();}

    public boolean isCustomDialogShowing() {
        if (customDialog == null) {
            return false;
        }
        else {
            return customDialog.isShowing();
        }
    }

    /**
     * Every subclass that calls super.onCreate is locked to portrait.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * The stored Cognito user ID becomes an empty string, which the splash screen treats as no
     * saved user and sends to login. finishAffinity closes this activity and the ones below it in
     * the task, so Back cannot return to signed-in screens.
     */
    public void logout() {
        AppDatabase.getInstance(getApplicationContext());
        AppDatabase.runAllDaoOperations();

        //Delete the Cognitoid of loggedin user from appprefrence
        AppPreferences appPreferences = new AppPreferences();
        Bundle params = new Bundle();
        App.analytics.logEvent("showLogoutDialog", params);
        appPreferences.setCognitoUserId(getApplicationContext(), "");

        AuthManager.init(App.getAppContext());
        AuthManager.signOut();

        refreshFcmToken();

        Intent intent = new Intent(getApplicationContext(), ActivityLoginPath.class);
        finishAffinity();
        startActivity(intent);
        finish();
    }

    /**
     * Each call builds a new full-screen, light-themed Dialog and replaces customDialog, so call
     * hideCustomDialog before showing again. Tapping the dialog_background layout or pressing Back
     * dismisses it.
     */
    public void showCustomDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.customer_progress, null, false);
        new AlertDialog.Builder(this).setView(view);

        customDialog = new Dialog(this, android.R.style.Theme_Light);
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.setContentView(R.layout.customer_progress);
        customDialog.setCancelable(true);

        ImageView ivGifHolder = customDialog.findViewById(R.id.iv_gif_holder);

        // Glide ties the GIF load to this activity's lifecycle.
        com.bumptech.glide.Glide.with(this)
            .asGif()
            .load(R.raw.apex_icon_loader)
            .into(ivGifHolder);

        LinearLayout ll = customDialog.findViewById(R.id.dialog_background);
        ll.setOnClickListener(view1 -> onDialogBackgroundClick(view1));


        customDialog.show();
    }
    /**
     * A null title leaves the dialog untitled, and the OK button only dismisses it.
     */
    public void showAlertDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog_theme);
        if (title != null) builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getString(android.R.string.ok), (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

    public void showLogoutConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog_theme);
        builder.setTitle(getResources().getString(R.string.str_hometabs_dialog_logout_title));
        builder.setMessage(getResources().getString(R.string.str_hometabs_dialog_logout_message));
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> onLogoutConfirmed(dialog, which));
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    private void onDialogBackgroundClick(View view) {
        customDialog.dismiss();
    }

    private void onLogoutConfirmed(DialogInterface dialog, int id) {
        dialog.dismiss();
        logout();
    }

    /**
     * Hides any earlier progress dialog first, so only one is tracked at a time; the message is
     * shown as the dialog's title.
     */
    public void showProgressDialog(final String message) {
        hideProgressDialog();

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(message);
        progressDialog.show();
    }
}
