package com.elterix.apexconsumer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.application.App;

import java.util.Objects;

/**
 * This activity displays the view that allows the consumer to open an
 * Email to send feedback to the Support Team
 */
public class ActivityFeedback extends AppCompatActivity {


  @BindView(R.id.toolbar)
  androidx.appcompat.widget.Toolbar toolbar;

  @BindView(R.id.et_feedback)
  EditText etFeedback;

  @BindView(R.id.btn_send_feedback)
  Button llBtnFeedback;



  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_feedback);

    ButterKnife.bind(this);

    setupToolbar();
    setupListeners();
  }

  /**
   * Tracks the page in Firebase Analytics
   */
  @Override
  protected void onResume() {
    super.onResume();
    trackScreen();

  }

  /**
   * Send click listener, will only send if there
   * is text entered in the EditText
   */
  private void onSendClick(View view) {
    String feedback = etFeedback.getText().toString();
    if (feedback.length() > 0) {
      sendFeedbackEmail();
    }
  }

  private void onBackClick(View view) {
    onBackPressed();
  }

  /**
   * Opens a view Intent carrying the entered feedback
   */
  private void sendFeedbackEmail() {

    String feedback = etFeedback.getText().toString();
    String to = "mailto:" + getString(R.string.str_about_email) + "?subject=";
    String subject = "Android Athlete Series Feedback";
    String message = feedback;
    String emailUri = to +
        Uri.encode(subject) + "&body=" + Uri.encode(message);
    String support = emailUri;
    Intent sendTo = new Intent(Intent.ACTION_VIEW);
    sendTo.setData(Uri.parse(support));
    startActivity(sendTo);
  }

  /**
   * Tracked the current screen in Firebase
   */
  private void trackScreen() {
    ((App) getApplication()).getAnalytics().setCurrentScreen(this, "Feedback", null);
  }

  /**
   * Sets up various onClickListeners for the activity
   */
  private void setupListeners() {
    llBtnFeedback.setOnClickListener(this::onSendClick);
  }

  /**
   * Sets up the Custom Toolbar that should be used instead of the
   * regular toolbar
   */
  private void setupToolbar() {

    setSupportActionBar(toolbar);
    Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    toolbar.setNavigationOnClickListener(this::onBackClick);
  }
}
