/*
 * Shows the About screen. After the layout is inflated, ButterKnife fills the annotated view
 * fields, and then the toolbar, the fixed version text and the click handlers are set up in that
 * order. Each link opens a view intent or a mail chooser built from string resources, and the
 * feedback button opens ActivityFeedback. Every resume reports the screen to the app's analytics
 * under the name "About".
 */
package com.elterix.apexconsumer.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.application.App;

import java.util.Objects;

public class ActivityAbout extends AppCompatActivity {

    // Views
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView tvToolbarTitle;

    @BindView(R.id.activity_about_versionNumber)
    TextView tvVersionNumber;

    @BindView(R.id.tva_email)
    TextView tvaEmail;

    @BindView(R.id.tva_website)
    TextView tvaWebsite;

    @BindView(R.id.tv_version_value)
    TextView tvBuildNumber;

    @BindView(R.id.ll_privacy_policy)
    LinearLayout llPolicyLink;

    @BindView(R.id.ll_eula_policy)
    LinearLayout llEulaLink;

    @BindView(R.id.btn_send)
    Button btnSendFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        //butter knife
        ButterKnife.bind(this);
        //initialise views
        initToolbar();
        // These calls read the bound view fields, so they must stay after ButterKnife.bind or they
        // would meet null views.
        setVersionInfo();
        setClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only on create, so coming back from a link or the
        // feedback screen reports the screen again.
        trackScreen();
    }

    private void initToolbar(){
        // Set the support action bar
        setSupportActionBar(toolbar);
        // Get the ActionBar here to configure the look and behaviour.
        ActionBar actionBar = getSupportActionBar();
        // requireNonNull throws at once if the theme gives no support action bar, instead of
        // failing later on a null; the next line reuses that same bar.
        Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
        // Built-in title drawing is turned off, so only the toolbar_title TextView set below shows
        // a title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Set toolbar title
        tvToolbarTitle.setText(getResources().getString(R.string.str_about_title));
        // set a click listener for the toolbar's back arrow.
        toolbar.setNavigationOnClickListener(view -> {
            // The toolbar's back arrow behaves the same as the system back button.
            navigateBack(view);
        });
    }

    private void openPrivacyPolicy(View view) {
        // ACTION_VIEW with a URL from resources lets the system choose an app; startActivity
        // throws ActivityNotFoundException if no app can handle it.
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.str_web_url_privacy_policy)));
        startActivity(webIntent);
    }

    private void openEula(View view) {
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.str_web_url_eula)));
        startActivity(webIntent);
    }

    private void openFeedback(View view) {
        Intent feedbackIntent = new Intent(this, ActivityFeedback.class);
        startActivity(feedbackIntent);
    }

    private void openWebsite(View view) {
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.str_web_url_website)));
        startActivity(webIntent);
    }

    private void sendFeedbackEmail(View view) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a mailto: URI is answered only by apps that handle mailto, with the
        // address taken from str_about_email.
        emailIntent.setData(Uri.parse("mailto:" + getResources().getString(R.string.str_about_email)));
        // createChooser shows the app picker on every send, titled with the send feedback string.
        startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.str_about_send_feedback)));
    }

    private void navigateBack(View view){
        onBackPressed();
    }

    private void trackScreen(){
        ((App) getApplication()).getAnalytics().setCurrentScreen(this, "About", null);
    }

    private void setClickListeners(){
        llPolicyLink.setOnClickListener(this::openPrivacyPolicy);
        llEulaLink.setOnClickListener(this::openEula);
        btnSendFeedback.setOnClickListener(this::openFeedback);
        tvaWebsite.setOnClickListener(this::openWebsite);
        tvaEmail.setOnClickListener(this::sendFeedbackEmail);
    }

    @SuppressLint("SetTextI18n")
    private void setVersionInfo(){
        // The version and build shown are literals in this method, not read from the package info.
        // The leading space in the version string is part of what is displayed.
        tvVersionNumber.setText(" 3.5P");
        tvBuildNumber.setText("89");
    }
}
