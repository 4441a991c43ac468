/*
 * Entry screen where the user picks login or registration. Each button starts the matching
 * activity through openActivity and leaves this screen on the back stack. The login button also
 * gets a touch listener that tints its text on press and release. onCreate inflates the layout,
 * binds views and attaches listeners, in that order, and onResume reports the screen to analytics.
 */
package com.elterix.apexconsumer.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.application.App;

public class ActivityLoginPath extends AppCompatActivity
{
    @BindView(R.id.btn_login)
    Button btnLogin;

    @BindView(R.id.btn_register)
    Button btnJoin;

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners()
    {
        btnJoin.setOnClickListener(view -> onJoinClicked(view));
        btnLogin.setOnClickListener(view -> onLoginClicked(view));
        btnLogin.setOnTouchListener((view, event) -> onLoginTouch(view, event));
    }

    private void onJoinClicked(View view)
    {
        openActivity(ActivityRegisterAccount.class);
    }

    private void onLoginClicked(View view)
    {
        openActivity(ActivityLogin.class);
    }

    /**
     * Returns false so the button still gets its click. Only ACTION_DOWN and ACTION_UP change the
     * color; other actions such as ACTION_MOVE or ACTION_CANCEL leave it as it is.
     */
    private boolean onLoginTouch(View view, MotionEvent event)
    {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                btnLogin.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.button_motion_down));
                break;

            case MotionEvent.ACTION_UP:
                btnLogin.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.button_motion_up));
                break;
        }

        return false;
    }

    private void trackScreen()
    {
        ((App) getApplication()).getAnalytics().setCurrentScreen(this, "Login or Sign-up", null);
    }

    /**
     * Builds a plain explicit intent with no extras or flags; this activity is not finished, so
     * Back returns to it.
     */
    private void openActivity(Class activityClass)
    {
        Intent intent = new Intent(this, activityClass);

        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_path);

        ButterKnife.bind(this);

        bindListeners();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        trackScreen();
    }
}
