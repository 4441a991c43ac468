package com.elterix.apexconsumer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.application.App;

/**
 * This activity shows a screen indicating the user needs to visit a webpage on
 * their mobile browser to access documentation on our support page.
 */
public class ActivityGetStarted extends AppCompatActivity {

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.toolbar_close)
  ImageView ivToolbarClose;
  @BindView(R.id.btn_view_support_guide)
  Button btnGetStarted;
  private boolean startHome = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_get_started);
    ButterKnife.bind(this);
    setupToolbar();
    setupListeners();
    readIntentExtras();
  }

  @Override
  protected void onResume() {
    super.onResume();
    trackScreen();
  }


  /**
   * Click listener for Close button
   */
  private void onCloseClick(View view) {
    if (!startHome) {
      finish();
    } else {
      openDashboard();
    }
  }

  /**
   * Click listener for Get Started button. Begins intent
   * to Support Page.
   */
  private void onGetStartedClick(View view) {
    logSupportEvent();
    Intent support = new Intent(Intent.ACTION_VIEW,
        Uri.parse("https://company.example/getting-started/"));
    startActivity(support);
    if (!startHome) {
      finish();
    }
  }

  /**
   * Tracked this screen in Firebase Analytics
   */
  private void trackScreen() {
    ((App) getApplication()).getAnalytics().setCurrentScreen(this, "Get Started", null);
  }

  /**
   * Logs an event denoting the user pressing the get started button
   */
  private void logSupportEvent() {
    Bundle bundle = new Bundle();
    App.analytics.logEvent("view_support", bundle);
  }

  /**
   * Sets up the Toolbar
   */
  private void setupToolbar() {
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    getSupportActionBar().setDisplayShowTitleEnabled(false);

  }

  /**
   * Sets up various onClickListeners for the activity
   */
  private void setupListeners() {
    ivToolbarClose.setOnClickListener(this::onCloseClick);
    btnGetStarted.setOnClickListener(this::onGetStartedClick);
  }

  /**
   * Set flag depending on the intent extras
   */
  private void readIntentExtras() {
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      startHome = extras.getBoolean("SHOULD_START_HOME");
    }
  }

  /**
   * Opens the main dashboard activity
   */
  private void openDashboard() {
    Intent intent = new Intent(this, ActivityDashboard.class);
    startActivity(intent);
    finish();
  }

}
