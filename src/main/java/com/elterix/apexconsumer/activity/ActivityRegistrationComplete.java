/*
 * Shows the registration-complete screen with two ways out: a skip row that clears the task and
 * opens the dashboard, and a pair button that clears the task and opens the Apex pairing screen
 * marked as a pairing right after registration. onCreate binds the views, wires the listeners and
 * underlines the skip text, then starts the welcome screen. Each resume reports the screen name to
 * analytics.
 */
package com.elterix.apexconsumer.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.fragment.FragmentApexPairing;
import com.elterix.apexconsumer.model.enums.ApexPairingScopeEnum;

/**
 * This activity asks whether the player wishes to pair an Apex device
 * with the application at registration.
 */
public class ActivityRegistrationComplete extends AppCompatActivity
{
  @BindView( R.id.tva_reg_complete_skip ) LinearLayout tvaSkip;
  @BindView( R.id.tv_skip_this_step ) TextView tvSkipThisStep;
  @BindView( R.id.btn_complete_pair ) Button btnComplete;

  @SuppressLint( "ClickableViewAccessibility" )
  private void setupClickListeners()
  {
    // Skip and complete both act on click; complete also gets a touch listener that only changes
    // its text colour.
    tvaSkip.setOnClickListener( this::onSkipClicked );
    btnComplete.setOnClickListener( this::onCompleteClicked );
    btnComplete.setOnTouchListener( this::onCompleteTouch );
  }

  private void onSkipClicked( View view )
  {
    goToDashboard();
  }

  private void onCompleteClicked( View view )
  {
    goToApexPairing();
  }

  /**
   * Recolours the button text on press and on release. Returning false for every action leaves the
   * event to the button's own handling, so the click listener still fires. Other actions, such as
   * moves, leave the colour as it is.
   */
  private boolean onCompleteTouch( View v, MotionEvent event )
  {
    switch( event.getAction() )
    {
      case MotionEvent.ACTION_DOWN:
        btnComplete.setTextColor( ContextCompat.getColor( getApplicationContext(), ( R.color.button_motion_down ) ) );
        return false;

      case MotionEvent.ACTION_UP:
        btnComplete.setTextColor( ContextCompat.getColor( getApplicationContext(), ( R.color.button_motion_up ) ) );
        return false;
    }

    return false;
  }

  private void trackScreen()
  {
    App app = (App) getApplication();
    app.getAnalytics().setCurrentScreen( this, "Registration Complete", null );
  }

  private void underlineSkipText()
  {
    // ORing the underline flag into the current flags keeps any paint flags the view already has.
    tvSkipThisStep.setPaintFlags( tvSkipThisStep.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG );
  }

  private void openWelcome()
  {
    Intent intent = new Intent( this, ActivityWelcome.class );
    startActivity( intent );
  }

  private void goToDashboard()
  {
    Intent intent = new Intent( this, ActivityDashboard.class );

    // finishAffinity closes this activity and the ones below it in the task, so back from the
    // dashboard does not lead to the registration screens. finish then closes this one as well.
    finishAffinity();
    startActivity( intent );
    finish();
  }

  private void goToApexPairing()
  {
    Intent intent = new Intent( this, ActivityApexPair.class );
    // Both extras tell the pairing screen it was reached straight after registration. The scope is
    // sent as the enum's toString text, not as the enum itself.
    intent.putExtra( "BUNDLE_REGISTERING", true );
    intent.putExtra( FragmentApexPairing.EXTRA_PAIRING_SCOPE, ApexPairingScopeEnum.PAIR_AFTER_REGISTER.toString() );

    finishAffinity();
    startActivity( intent );
    finish();
  }

  @Override
  protected void onCreate( Bundle savedInstanceState )
  {
    super.onCreate( savedInstanceState );

    setContentView( R.layout.activity_registration_complete );
    ButterKnife.bind( this );
    setupClickListeners();
    underlineSkipText();

    // The welcome activity is started as soon as this screen is built, so it opens above it.
    openWelcome();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Runs on every resume, not only the first, so coming back from the welcome screen reports
    // this screen again.
    trackScreen();
  }
}
