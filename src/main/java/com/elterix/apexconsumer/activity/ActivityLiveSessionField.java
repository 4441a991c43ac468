/*
 * Runs a live field-training session screen. It starts and binds DataService and shows the session
 * metrics the service provides. Once a second a background Timer pulls APEXMetrics from the bound
 * service into LiveSessionViewModel, and LiveData observers write the view model's values into the
 * metric text views. A session goes from a start tap, through an optional GPS-lock overlay and a
 * four-second countdown, to startSession2. A stop tap asks for confirmation in a dialog, after
 * which completeSession unbinds, stops the service and switches the screen to its sync state. The
 * serviceBound flag guards binding, unbinding and the countdown's session start, and a main-thread
 * Handler blinks the toolbar Bluetooth icon while the view model reports paused.
 */
package com.elterix.apexconsumer.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.bluetooth.ApexScanner;
import com.elterix.apexconsumer.dialogs.TutorialDialog;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.listeners.CountListener;
import com.elterix.apexconsumer.listeners.MessageListener;
import com.elterix.apexconsumer.util.DateUtils2;
import com.elterix.apexconsumer.util.NumberFormatUtils;
import com.elterix.apexconsumer.viewmodel.DashboardViewModel;
import com.elterix.apexconsumer.viewmodel.LiveSessionViewModel;
import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.model.APEXMetrics;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.service.DataService;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class ActivityLiveSessionField extends ActivityBase implements CountListener, MessageListener {

    private final String TAG = ActivityLiveSessionField.class.getSimpleName();

    /**
     * True from a countdown that finishes while bound until completeSession; the start/stop tap
     * reads it to choose between starting and asking to stop.
     */
    private boolean sessionRunning = false;
    /**
     * Set as soon as binding is requested, not when the connection arrives, and cleared by
     * stopTracking or onServiceDisconnected.
     */
    private boolean serviceBound = false;
    /**
     * Kept so stopService in stopTracking is given the same intent that startService was.
     */
    private Intent serviceIntent = null;

    /**
     * Filled by the view model's device LiveData and by onMessage, and handed to the service
     * whenever it connects.
     */
    private APEXDevice device;

    private DataService dataService;
    private LiveSessionViewModel viewModel;

    /**
     * A new Timer is made on every startMetricsTimer call, because a cancelled Timer cannot
     * schedule again.
     */
    private Timer metricsTimer = null;

    /**
     * Created lazily by startBluetoothBlink on the main thread, so the blink task runs on the main
     * thread too.
     */
    private Handler handler;
    private Runnable bluetoothBlinkTask;
    /**
     * When true, the next blink step shows the icon; each step flips it.
     */
    private boolean iconBlinkOn = true;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.btn_live_session_start_stop)
    ImageView ivBtnStartStop;

    @BindView(R.id.btn_live_sync)
    Button llBtnSync;

    @BindView(R.id.tva_live_info)
    TextView tvaLiveInfo;



    @BindView(R.id.live_session_metric_duration)
    TextView tvDurationValue;

    @BindView(R.id.live_session_metric_total_distance)
    TextView tvTotalDistanceValue;

    @BindView(R.id.live_session_metric_current_speed)
    TextView tvCurrentSpeedValue;

    @BindView(R.id.live_session_metric_max_speed)
    TextView tvMaxSpeedValue;

    @BindView(R.id.live_session_metric_heart_Rate)
    TextView tvheartRateValue;


    @BindView(R.id.live_session_metric_left_step_balance)
    TextView tvSpepBalanceLeftValue;

    @BindView(R.id.live_session_metric_right_step_balance)
    TextView tvSpepBalanceRightValue;



    @BindView(R.id.live_session_unit_total_distance)
    TextView tvTotalDistanceUnit;

    @BindView(R.id.live_session_unit_current_speed)
    TextView tvCurrentSpeedUnit;

    @BindView(R.id.live_session_unit_max_speed)
    TextView tvMaxSpeedUnit;

    @BindView(R.id.tv_countdown_timer)
    TextView countdown_timer;

    @BindView(R.id.toolbar_bluetooth_connected_icon)
    ImageView tvToolbarBluetoothConnectedIcon;


    @BindView(R.id.gps_lock_view)
    View gpsLockView;

    @BindView(R.id.btn_start_live_session)
    Button btnStartLiveSession;


    @BindView(R.id.iv_toolbar_close)
    ImageView ivBtnToolarClose;

    @BindView(R.id.iv_overlay_toolbar_close)
    ImageView ivBtnOverlayClose;

    @BindView(R.id.btn_sync)
    Button llBtnSyncSessionComplete;


    /**
     * The cast below only works if the service's binder is a DataService.LocalBinder.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {

            DataService.LocalBinder binder = (DataService.LocalBinder) service;
            dataService = binder.getService();
            serviceBound = true;
            // The service reports to this activity from here on. The connect request uses whatever
            // device has arrived so far, which is still null if the device LiveData has not
            // emitted.
            dataService.setListener(ActivityLiveSessionField.this);
            dataService.connectDevice(device);
            Log.i("BOUND", "Bound to service");
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Only the flag is cleared: the metrics timer keeps running but stops pulling, because
            // its guard reads this flag.
            serviceBound = false;
            Log.i("BOUND", "Un-Bound from service");
        }
    };


    /**
     * The first poll runs after 1000 ms and then every 1000 ms, on the Timer's own thread rather
     * than the main thread.
     */
    private void startMetricsTimer() {
        metricsTimer = new Timer();
        metricsTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // dataService stays null between the bind request and onServiceConnected even
                // though serviceBound is already true, so both are checked.
                if (serviceBound && dataService != null) {
                    APEXMetrics metrics = dataService.getApexMetrics();
                    // Metrics reach the view model only while its session is active, so readings
                    // from before start or after stop are dropped; the paused flag is updated
                    // either way.
                    if (viewModel.isSessionActive()) {
                        viewModel.applyMetrics(metrics);
                    }
                    boolean paused = dataService.isDeviceActive();
                    viewModel.setPaused(paused);
                }
            }
        }, 1000, 1000);
    }

    private void startBlePairing(APEXDevice device) {
        new ApexScanner(this, this, device, 40 * 1000L, 0).startScan();
    }

    /**
     * Not running: with no paired address it shows a toast, with a throttled service it goes
     * straight to the countdown, otherwise it shows the GPS-lock overlay. Running: it asks for
     * confirmation before stopping.
     */
    private void onStartStopClick() {
        if (!sessionRunning) {
                // A device without a stored BLE address counts as unpaired; the null test comes
                // first so equals is never called on null.
                if ((device == null) || (device.getApexBleAddress() == null) || device.getApexBleAddress().equals("")) {
                    Toast.makeText(this, getResources().getString(R.string.no_apex_paired_error), Toast.LENGTH_SHORT).show();
                } else if ((dataService != null) && (dataService.isThrottled())) {
                    startCountdown();
                } else {
                    // The overlay's start button hides it and runs the countdown, while its close
                    // button only hides it.
                    setGpsLockVisible(true);
                }
        } else {
            showStopDialog();
        }
    }

    private void openDownloads() {
        Intent nextScreen = new Intent(ActivityLiveSessionField.this, ActivityDownload.class);
        startActivity(nextScreen);
        finish();
    }

    /**
     * Ends a session after the stop dialog is confirmed.
     */
    private void completeSession() {
        // Tracking stops first, so the service loses its listener and the metrics timer is
        // cancelled before the view model session ends, and no metrics are applied afterwards.
        stopTracking();
        setCloseButtonVisible(true);


        // The blink task is removed and the icon hidden here, because no later run of the task
        // will hide it.
        handler.removeCallbacks(bluetoothBlinkTask);
        tvToolbarBluetoothConnectedIcon.setVisibility(View.INVISIBLE);

        sessionRunning = false;
        tvaLiveInfo.setText(getResources().getText(R.string.str_live_play_info));
        ivBtnStartStop.setImageDrawable(getDrawable(R.drawable.img_live_play_black));

        viewModel.stopSession(null);
        showSessionCompleteState();
        logSessionCompleteEvent();

        // Leaves the start/stop button hidden and only the session-complete sync button visible.
        llBtnSync.setVisibility(View.GONE);
        llBtnSyncSessionComplete.setVisibility(View.VISIBLE);

        tvaLiveInfo.setText(getResources().getString(R.string.str_live_session_conplete_info));
    }

    /**
     * Every step depends on serviceBound, so a second call (completeSession followed by onDestroy)
     * does nothing.
     */
    private void stopTracking() {
        if (serviceBound) {
            if (dataService != null) {
                // The listener is cleared before unbinding so the service no longer reports to
                // this activity.
                dataService.setListener(null);
            }
            unbindService(serviceConnection);
            serviceBound = false;
            stopMetricsTimer();
            // Unbinding alone leaves a started service running, so it is also stopped explicitly.
            stopService(serviceIntent);
        }
    }

    private void setupClickListeners() {
        ivBtnStartStop.setOnClickListener(this::onStartStopClicked);
        btnStartLiveSession.setOnClickListener(this::onStartLiveClicked);
        ivBtnOverlayClose.setOnClickListener(this::onOverlayCloseClicked);
        ivBtnToolarClose.setOnClickListener(this::onToolbarCloseClicked);
        llBtnSync.setOnClickListener(this::onSyncClicked);
        llBtnSyncSessionComplete.setOnClickListener(this::onSyncCompleteClicked);
    }

    /**
     * Called from both onCreate and onStart. While bound, the second call is a no-op; once
     * stopTracking has cleared the flag, the next onStart starts and binds again.
     */
    private void startAndBindService() {
        if (!serviceBound) {
            serviceIntent = new Intent(this, DataService.class);
            startService(serviceIntent);  // start it first.. bind won't start it.. will only bind if its started
            bindService(serviceIntent, serviceConnection, 0);
            // Marked bound right away, so the countdown can start a session before
            // onServiceConnected has supplied dataService.
            serviceBound = true;
            startMetricsTimer();
            startBluetoothBlink();  // start the timer that blinks the bluetooth icon on and off
        }
    }


    /**
     * An exception while reading a provider leaves it counted as disabled. The dialog appears only
     * when both GPS and network location are off: its positive button opens the system location
     * settings, and its negative button only dismisses it.
     */
    private void checkLocationProviders() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (!gps_enabled && !network_enabled) {
            // notify user
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(getResources().getString(R.string.gps_network_not_enabled));
            dialog.setPositiveButton(getResources().getString(R.string.open_location_settings), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(myIntent);
                }
            });
            dialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                }
            });
            dialog.show();
        }
    }

    /**
     * Used by back and toolbar navigation, and only when no session is active.
     */
    private void stopAndFinish() {
        stopTracking();

        handler.removeCallbacks(bluetoothBlinkTask);
        finish();
    }

    /**
     * Uses a separate DashboardViewModel; the local variable shadows the viewModel field.
     */
    private void observeUser() {
        //subscribe to notifications of changes in user
        DashboardViewModel viewModel = ViewModelProviders.of(this).get(DashboardViewModel.class);
        viewModel.getUserLiveData().observe(this, this::showTutorialIfNeeded);
    }

    private void logSessionCompleteEvent() {
        Bundle bundle = new Bundle();
        // Logs the completion event with an empty bundle.
        App.analytics.logEvent("live_team_session_complete", bundle);
    }

    private void showSessionCompleteState() {
        tvaLiveInfo.setText(getResources().getString(R.string.str_live_session_conplete_info));
        ivBtnStartStop.setVisibility(View.GONE);
        llBtnSync.setVisibility(View.VISIBLE);
    }

    private void onStartStopClicked(View view) {
        onStartStopClick();
    }

    private void onStartLiveClicked(View view) {
        setGpsLockVisible(false);
        startCountdown();
    }

    private void onOverlayCloseClicked(View view) {
        setGpsLockVisible(false);
    }

    private void onToolbarCloseClicked(View view) {
        finish();
    }

    private void onSyncClicked(View view) {
        openDownloads();
    }

    private void onSyncCompleteClicked(View view) {
        Intent nextScreen = new Intent(ActivityLiveSessionField.this, ActivityDownload.class);
        startActivity(nextScreen);
        finish();
    }

    /**
     * A null user is ignored and a later emission is handled again. The tutorial is marked as
     * viewed before it is shown, so it appears once per user id.
     */
    private void showTutorialIfNeeded(User user) {
        //if we've been passed a user
        if (user != null ) {

            AppPreferences prefs = new AppPreferences();

            //Check if we need to watch tutorial
            if (!prefs.isTutorialLiveWorkoutViewed(this, user.getUserId())) {
                prefs.addTutorialLiveWorkoutViewed(this, user.getUserId());

                TutorialDialog dialog = new TutorialDialog(
                        this,
                        getString(R.string.str_live_workout_tutorial_title),
                        getString(R.string.str_live_workout_tutorial_description),
                        getDrawable(R.drawable.screenshot_tutorial_live_workout)
                );
                dialog.setCloseListeners();
                dialog.show();
            }
        }
    }

    /**
     * Navigation is ignored while a session is active, the same rule as back.
     */
    private void onNavigationClicked(View view) {
        if (!viewModel.isSessionActive()) {
            stopAndFinish();
        }
    }

    private void onStopTrackingConfirmed(DialogInterface dialog, int id) {
        completeSession();
    }

    /**
     * Request code 2 is the one onRequestPermissionsResult checks.
     */
    private void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    2
            );
        }
    }

    private void trackScreen() {
        App app = (App) getApplication();
        app.getAnalytics().setCurrentScreen(this, "Live Session Team", null);
    }

    private void observeLiveData() {

        // The two unit-selection observers remove themselves on their first value and change
        // nothing on screen.
        Observer distanceUnitObserver = new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer distanceIndex) {
                viewModel.getDistanceUnitSelection().removeObserver(this);
            }
        };
        viewModel.getDistanceUnitSelection().observe(this, distanceUnitObserver);


        Observer viewModelObserver = new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer speedIndex) {
                viewModel.getSpeedUnitSelection().removeObserver(this);
            }
        };
        viewModel.getSpeedUnitSelection().observe(this, viewModelObserver);


        // Stores the device, connects it through the service if already bound, and starts a
        // pairing scan when it has no BLE address.
        Observer viewModelObserver1 = new Observer<APEXDevice>() {
            @Override
            public void onChanged(@Nullable APEXDevice device) {
                if (device != null) {
                    ActivityLiveSessionField.this.device = device;
                    if (dataService != null) {
                        dataService.connectDevice(device);
                    }
                    if ((ActivityLiveSessionField.this.device.getApexBleAddress() == null) || ActivityLiveSessionField.this.device.getApexBleAddress().equals("")) {
                        startBlePairing(ActivityLiveSessionField.this.device);
                    }
                }
            }
        };
        viewModel.getApexDevice().observe(this, viewModelObserver1);


        Observer elapsedTimeObserver = new Observer<Long>() {
            @Override
            public void onChanged(@Nullable Long elapsedTime) {
                // A negative value leaves the previous text on screen; the same rule holds for
                // distance, speeds, heart rate and step balance.
                if (elapsedTime >= 0) {
                    tvDurationValue.setText(DateUtils2.formatSeconds(elapsedTime));
                }
            }
        };
        viewModel.getElapsedTime().observe(this, elapsedTimeObserver);


        Observer totalDistanceObserver = new Observer<Double>() {
            @Override
            public void onChanged(@Nullable Double distance) {
                if (distance >= 0) {
                    tvTotalDistanceValue.setText(NumberFormatUtils.formatNumber(distance));
                }
            }
        };
        viewModel.getTotalDistanceDisplay().observe(this, totalDistanceObserver);

        Observer distanceLabelObserver = new Observer<String>() {
            @Override
            public void onChanged(@Nullable String label) {
                if (!label.equals("")) {
                    tvTotalDistanceUnit.setText(label);
                }
            }
        };
        viewModel.getDistanceLabel().observe(this, distanceLabelObserver);

        Observer currentSpeedObserver = new Observer<Double>() {
            @Override
            public void onChanged(@Nullable Double speed) {
                if (speed >= 0) {
                    tvCurrentSpeedValue.setText(NumberFormatUtils.formatNumber(speed));
                }
            }
        };
        viewModel.getCurrentSpeedDisplay().observe(this, currentSpeedObserver);

        // An empty label leaves the current-speed unit unchanged but is still written to the
        // max-speed unit.
        Observer speedLabelObserver = new Observer<String>() {
            @Override
            public void onChanged(@Nullable String label) {
                if (!label.equals("")) {
                    tvCurrentSpeedUnit.setText(label);
                }
                tvMaxSpeedUnit.setText(label);
            }
        };
        viewModel.getSpeedLabel().observe(this, speedLabelObserver);

        Observer maxSpeedObserver = new Observer<Double>() {
            @Override
            public void onChanged(@Nullable Double speed) {
                if (speed >= 0) {
                    tvMaxSpeedValue.setText(NumberFormatUtils.formatNumber(speed));
                }
            }
        };
        viewModel.getMaxSpeedDisplay().observe(this, maxSpeedObserver);

        // The value is truncated, not rounded: 72.9 shows as "72".
        Observer heartRateObserver = new Observer<Double>() {
            @Override
            public void onChanged(@Nullable Double heartRate) {
                if (heartRate >= 0) {
                    tvheartRateValue.setText(String.valueOf(heartRate.intValue()));
                }
            }
        };
        viewModel.getHeartRate2().observe(this, heartRateObserver);

        Observer stepBalanceLeftObserver = new Observer<Double>() {
            @Override
            public void onChanged(@Nullable Double stepBalance) {
                if (stepBalance >= 0) {
                    tvSpepBalanceLeftValue.setText(String.valueOf(stepBalance.intValue()));
                }
            }
        };
        viewModel.getStepBalanceLeft2().observe(this, stepBalanceLeftObserver);

        Observer stepBalanceRightObserver = new Observer<Double>() {
            @Override
            public void onChanged(@Nullable Double stepBalance) {
                if (stepBalance >= 0) {
                    tvSpepBalanceRightValue.setText(String.valueOf(stepBalance.intValue()));
                }
            }
        };
        viewModel.getStepBalanceRight2().observe(this, stepBalanceRightObserver);


        // launch detailed session screen

        Observer goToSessionObserver = new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer sessionId) {
                // A non-null session id opens ActivitySessionDetailed with it under the SESSION_ID
                // extra; finish is not called, so this screen stays on the back stack.
                if (sessionId != null) {
                    Intent nextScreen = new Intent(ActivityLiveSessionField.this, ActivitySessionDetailed.class);
                    nextScreen.putExtra("SESSION_ID", sessionId);
                    startActivity(nextScreen);
                }
            }
        };
        viewModel.getDistanceUnitIndex().observe(this, goToSessionObserver);
    }

    /**
     * The close button is hidden here, but onStart runs after onCreate and shows it again.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        setCloseButtonVisible(false);

        //noinspection ConstantConditions
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
    }

    /**
     * Only the positive button acts: it calls completeSession. Cancel just dismisses the dialog.
     */
    private void showStopDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityLiveSessionField.this, R.style.dialog_theme);

        builder.setMessage(getResources().getString(R.string.str_live_dialog_title));
        builder.setPositiveButton(getResources().getString(R.string.str_live_dialog_stop_tracking), (dialog, id) -> onStopTrackingConfirmed(dialog, id));
        builder.setNegativeButton(getString(R.string.str_live_dialog_cancel), (dialog, id) -> {
        });

        builder.show();
    }

    /**
     * bringToFront draws the overlay above the metric views; hiding uses INVISIBLE, so the view
     * keeps its layout space.
     */
    private void setGpsLockVisible(boolean visible) {
        if (visible) {
            gpsLockView.setVisibility(View.VISIBLE);
            gpsLockView.bringToFront();
        } else {
            gpsLockView.setVisibility(View.INVISIBLE);
        }
    }

    private void setCloseButtonVisible(boolean visible) {
        if (visible) {
            ivBtnToolarClose.setVisibility(View.VISIBLE);
        } else {
            ivBtnToolarClose.setVisibility(View.GONE);
        }
    }

    private void startCountdown() {
        // The start/stop button is disabled for the length of the countdown so it cannot be tapped
        // again.
        ivBtnStartStop.setEnabled(false);
        countdown_timer.bringToFront();

        // Fade-in runs from 0 to 2000 ms and fade-out from 1000 to 3000 ms, so the two overlap.
        // AnimationSet(false) keeps each animation's own interpolator, and because the set
        // restarts on every 1000 ms tick, only about its first second plays per digit.
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(2000);


        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(1000);
        fadeOut.setDuration(2000);

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeIn);
        animation.addAnimation(fadeOut);

        // Ticks every 1000 ms over 4000 ms. The text shows whole seconds truncated, so a tick at
        // 2950 ms left shows 2.
        new CountDownTimer(4000, 1000) {
            public void onTick(long millisUntilFinished) {
                countdown_timer.setText(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));
                countdown_timer.startAnimation(animation);
            }

            public void onFinish() {
                countdown_timer.clearAnimation();
                countdown_timer.setVisibility(View.INVISIBLE);
                ivBtnStartStop.setEnabled(true);
                // The session starts only if binding was requested; otherwise a toast appears and
                // the button is already re-enabled for another try.
                if (serviceBound) {
                    setCloseButtonVisible(false);
                    sessionRunning = true;
                    tvaLiveInfo.setText(getResources().getText(R.string.str_live_stop_info));
                    ivBtnStartStop.setImageDrawable(getDrawable(R.drawable.img_live_stop_red));
                    viewModel.startSession2();

                } else {
                    Toast.makeText(getApplicationContext(), "Live Data Service Not Started, Try Again!", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "Unable to start live data service");
                }
            }
        }.start();
    }

    /**
     * Requires startMetricsTimer to have run; in the shown code it is called only from
     * stopTracking while bound.
     */
    public void stopMetricsTimer() {
        metricsTimer.cancel();
    }

    @Override
    public void setValue(int value) {
        // CountListener hands the session id to the view model, and getValue reads it back from
        // there.
        viewModel.setSessionId(value);
    }


    public void checkBluetoothEnabled() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on devices without Bluetooth, and then no prompt is
        // shown.
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                // ask to turn on bluetooth
                showAlertDialog(getResources().getString(R.string.pairing_dialog_bluetooth_title),
                        getResources().getString(R.string.pairing_dialog_bluetooth_message));
            }
        }
    }

    @Override
    public void onMessage(String mac) {
        // An empty address is ignored; a non-empty one is stored on the device, which is then
        // passed to the view model to connect.
        if (!mac.equals("")) {
            device.setApexBleAddress(mac);
            viewModel.connectDevice(device);
        }
    }

    @Override
    public int getValue() {
        return viewModel.getSessionId();
    }

    @Override
    public void onBackPressed() {
        // While a session is active, back does nothing, since super is not called.
        if (!viewModel.isSessionActive()) {
            stopAndFinish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_session_field);

        // Views must be bound before the toolbar, listeners and observers touch them.
        ButterKnife.bind(this);

        // Obtained before observeLiveData and startAndBindService, because the observers, the
        // metrics timer and the blink task all read it.
        viewModel = ViewModelProviders.of(this).get(LiveSessionViewModel.class);


        checkBluetoothEnabled();

        checkLocationProviders();

        requestLocationPermission();

        setupToolbar();
        setupClickListeners();
        observeLiveData();

        startAndBindService();

        observeUser();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // handler is null if the blink was never started.
        if (handler != null) {
            handler.removeCallbacks(bluetoothBlinkTask);
        }

        if (serviceBound) {
            stopTracking();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // An empty result array, which happens when the request is interrupted, is treated
                // as a denial, and the screen closes.
                if ((grantResults.length <= 0) || (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reports the screen name on every resume.
        trackScreen();
    }

    @Override
    protected void onStart() {
        // Runs after onCreate, so the close button shows again; startAndBindService here is a
        // no-op if onCreate's call already bound.
        setCloseButtonVisible(true);
        startAndBindService();
        super.onStart();
    }


    public void startBluetoothBlink() {
        if (handler == null) {
            handler = new Handler();
        }
        // The runnable is stored in the field as it is posted, so removeCallbacks can later find
        // it.
        handler.postDelayed(bluetoothBlinkTask = new Runnable() {
            @Override
            public void run() {

                // While paused, the icon alternates each second between visible and hidden; when
                // not paused it stays hidden.
                if (viewModel.isPaused()) {
                    // set bluetooth icon to visible/invisible
                    if (iconBlinkOn) {
                        // show it
                        tvToolbarBluetoothConnectedIcon.setVisibility(View.VISIBLE);
                        iconBlinkOn = false;
                    } else {
                        // hide it
                        tvToolbarBluetoothConnectedIcon.setVisibility(View.INVISIBLE);
                        iconBlinkOn = true;
                    }
                } else {
                    // set bluetooth icon to invisible
                    tvToolbarBluetoothConnectedIcon.setVisibility(View.INVISIBLE);
                }

                // The task reposts itself every time, so only removeCallbacks stops it.
                handler.postDelayed(bluetoothBlinkTask, 1000); // callback every second
            }
        }, 1000);
    }
}
