/*
 * Runs the live running-session screen: it starts and binds a local data service, polls it each
 * second for device metrics and shows them through view model observers, draws the route and a
 * pulsing position circle on a map, and walks the user from device pairing through a countdown,
 * the running session and its end. Session state is split between this activity's flags
 * (isSessionRunning, isServiceBound) and the view model's isSessionActive() and isPaused()
 * results. Setup order in onCreate matters: the route line must exist before the location observer
 * fires, and the blink handler must exist before anything removes its callbacks. Ending a session
 * unbinds the service, hands the latest map snapshot to the view model and switches the layout to
 * the sync buttons.
 */
package com.elterix.apexconsumer.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.bluetooth.ApexScanner;
import com.elterix.apexconsumer.listeners.MessageListener;
import com.elterix.apexconsumer.listeners.CountListener;
import com.elterix.apexconsumer.util.DateUtils2;
import com.elterix.apexconsumer.util.ImageUtils;
import com.elterix.apexconsumer.util.NumberFormatUtils;
import com.elterix.apexconsumer.viewmodel.LiveSessionViewModel;
import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.model.APEXMetrics;
import com.elterix.apexconsumer.service.DataService;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the CountListener through which the session id is read from and written to the view
 * model, and as the MessageListener that receives the BLE address found by a pairing scan.
 */
public class ActivityLiveSessionRunning extends ActivityBase implements CountListener, MessageListener {

    private final String TAG = ActivityLiveSessionRunning.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_toolbar_close)
    ImageView ivToolbarClose;

    @BindView(R.id.tv_countdown_timer)
    TextView countdown_timer;

    @BindView(R.id.toolbar_bluetooth_connected_icon)
    ImageView tvToolbarBluetoothConnectedIcon;

    @BindView(R.id.gps_lock_view)
    View gpsLockView;

    @BindView(R.id.iv_overlay_toolbar_close)
    ImageView ivBtnOverlayClose;

    // Stats section ===================================================================================
    @BindView(R.id.live_session_stats_container)
    LinearLayout llStatsContainer;

    @BindView(R.id.live_session_other_metric_current_speed)
    TextView tvCurrentSpeedValue;

    @BindView(R.id.live_session_other_metric_max_speed)
    TextView tvMaxSpeedValue;

    @BindView(R.id.live_session_other_metric_current_speed_unit)
    TextView tvCurrentSpeedUnit;

    @BindView(R.id.live_session_other_metric_max_speed_unit)
    TextView tvMaxSpeedUnit;

    @BindView(R.id.live_session_other_metric_total_distance)
    TextView tvTotalDistanceValue;

    @BindView(R.id.live_session_other_metric_total_distance_unit)
    TextView tvTotalDistanceUnit;

    @BindView(R.id.live_session_other_metric_duration)
    TextView tvTotalDurationValue;

    @BindView(R.id.live_session_other_metric_left_step_balance)
    TextView tvStepBalanceLeftValue;

    @BindView(R.id.live_session_other_metric_heart_Rate)
    TextView tvHeartRateValue;

    @BindView(R.id.live_session_other_metric_right_step_balance)
    TextView tvStepBalanceRightValue;

    @BindView(R.id.btn_start_live_session)
    Button btnStartSession;

    @BindView(R.id.btn_sync)
    Button llBtnSyncSessionComplete;

    @BindView(R.id.ll_live_session_down_toggle)
    LinearLayout llLiveSessionDownToggle;

    @BindView(R.id.btn_live_session_start_stop)
    ImageView ivBtnStartStop;

    // MAIN MAP SECTION ================================================================================

    @BindView(R.id.live_session_map_container)
    LinearLayout llMapContainer;

    @BindView(R.id.start_stop_session_btn)
    Button startStopSession;

    @BindView(R.id.btn_sync_session)
    Button llBtnSync;

    @BindView(R.id.center_map_iv)
    ImageView centerMap;

    // Details section =================================================================================
    @BindView(R.id.live_session_up_toggle)
    LinearLayout llToggleUp;

    @BindView(R.id.live_session_other_metric_additional_total_distance_unit)
    TextView tvTotalDistanceAdditionalUnit;

    @BindView(R.id.live_session_other_metric_additional_current_speed_unit)
    TextView tvCurrentSpeedAdditionalUnit;

    @BindView(R.id.live_session_other_metric_additional_duration)
    TextView tvDurationAdditionalValue;

    @BindView(R.id.live_session_other_metric_additional_total_distance)
    TextView tvTotalDistanceAdditionalValue;

    @BindView(R.id.live_session_other_metric_additional_current_speed)
    TextView tvCurrentSpeedAdditionalValue;

    @BindView(R.id.live_session_down_toggle)
    LinearLayout llToggleDown;

    private com.elterix.apexconsumer.viewmodel.LiveSessionViewModel sessionViewModel;

    /**
     * Becomes true only when the countdown finishes while the service flag is set, and false again
     * when the end of the session is confirmed; toggleSession uses it to choose between starting
     * and ending.
     */
    private boolean isSessionRunning = false;
    /**
     * Set to true as soon as bindService is called, before onServiceConnected delivers the
     * service, so code that uses the service also checks dataService for null.
     */
    private boolean isServiceBound = false;

    /**
     * Filled by onServiceConnected and kept after a disconnect; only the bound flag is cleared
     * then.
     */
    private DataService dataService;
    /**
     * Last device delivered by the view model; toggleSession refuses to start while it is null or
     * has an empty BLE address.
     */
    private APEXDevice device;
    private Intent serviceIntent = null;
    /**
     * Created in startMetricsPolling and cancelled in stopMetricsPolling; both calls are tied to
     * binding and unbinding, so it exists whenever the bound flag is true.
     */
    private Timer metricsTimer = null;

    private Handler blinkHandler;
    private Runnable blinkRunnable;
    /**
     * Means "show the icon on the next tick": when true the blink makes the icon visible and flips
     * it to false.
     */
    private boolean bluetoothIconVisible = true;

    private SupportMapFragment mapFragment;
    private GoogleMap googleMap;
    /**
     * Latest known position, from the fused provider's last location or from the view model's
     * valid positions; moveCameraToLocation does nothing while it is null.
     */
    private Location lastLocation = null;
    /**
     * Accumulates every route point of the session; each new point adds a fresh polyline built
     * from all points so far.
     */
    private PolylineOptions routePolylineOptions = null;
    /**
     * Most recent map image; it is encoded and passed to the view model when the session stops and
     * to the detailed screen as an intent extra.
     */
    private Bitmap mapSnapshot = null;

    /**
     * Built in the map ready callback; every snapshot it receives replaces mapSnapshot.
     */
    private GoogleMap.SnapshotReadyCallback snapshotCallback = null;

    /**
     * Created lazily by the first pulse animation update and then only moved and resized.
     */
    private Circle pulseCircle;
    private ValueAnimator pulseAnimator;
    /**
     * Length in milliseconds of one grow cycle of the pulse circle.
     */
    private long animationDuration = 2000;
    /**
     * Target radius for the next pulse; moveCameraToLocation keeps it cycling within 6 to 11 after
     * its first call.
     */
    private int pulseScale = 10;
    private FusedLocationProviderClient fusedLocationClient;

    /**
     * Initialise and setup toolbar
     */
    private void setupToolbar() {
        // The home-as-up arrow is disabled, so the navigation click listener below only acts if a
        // navigation icon is set elsewhere; it returns to the dashboard only while no session is
        // active and is ignored otherwise.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setToolbarCloseVisible(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!sessionViewModel.isSessionActive()) {
                    endAndGoToDashboard();
                }
            }
        });
    }

    /**
     * Show/Hide the GPS lock overlay
     * @param visible true if visible otherwise hidden
     */
    private void setGpsLockVisible(boolean visible) {
        // bringToFront is needed so the overlay draws above the map and stats containers; hiding
        // uses INVISIBLE, which keeps its layout space.
        if (visible) {
            gpsLockView.setVisibility(View.VISIBLE);
            gpsLockView.bringToFront();
        } else {
            gpsLockView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Show/hide the top right toolbar close icon
     * @param visible to show if true otherwise hidden
     */
    private void setToolbarCloseVisible(boolean visible) {
        if (visible) {
            ivToolbarClose.setVisibility(View.VISIBLE);
        } else {
            ivToolbarClose.setVisibility(View.GONE);
        }
    }

    /**
     * Show/hide start and stop buttons
     */
    private void showSyncButtons() {
        // Used once a session has ended: the start/stop controls are removed, the sync button is
        // shown and the close icon returns so the user can leave.
        startStopSession.setVisibility(View.GONE);
        llBtnSync.setVisibility(View.VISIBLE);
        setToolbarCloseVisible(true);
        ivBtnStartStop.setVisibility(View.GONE);
    }

    /**
     * Confirm to user they really wants to end the session
     */
    private void confirmEndSession() {
        // Only the positive button changes anything; choosing no leaves the session running.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Warning");
        builder.setMessage("Do you want to end the live session?");
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Unbinding first stops metric polling and the service, so no further metrics
                // reach the view model after the session is stopped.
                unbindDataService();
                blinkHandler.removeCallbacks(blinkRunnable);
                tvToolbarBluetoothConnectedIcon.setVisibility(View.INVISIBLE);
                isSessionRunning = false;
                startStopSession.setText(getResources().getString(R.string.start));
                // The snapshot passed here is whatever the last map snapshot captured, which the
                // location observer refreshes after each route point.
                sessionViewModel.stopSession(ImageUtils.encodeBitmap(mapSnapshot));
                showSyncButtons();
                logSessionComplete();
                ivBtnStartStop.setImageDrawable(getDrawable(R.drawable.img_live_play_black));
                llBtnSyncSessionComplete.setVisibility(View.VISIBLE);
                llMapContainer.setVisibility(View.GONE);
                llStatsContainer.setVisibility(View.VISIBLE);
            }
        });
        builder.setNegativeButton(android.R.string.no, null);
        builder.show();

    }

    /**
     * Show and start a 3 second countdown then start the live session
     */
    private void startCountdown() {
        // Both start controls are disabled for the countdown so a second tap cannot start another
        // timer; onFinish re-enables them.
        startStopSession.setEnabled(false);
        countdown_timer.bringToFront();
        ivBtnStartStop.setEnabled(false);
        // The fade-in runs over 0 to 2000 ms and the fade-out over 1000 to 3000 ms, so the two
        // overlap for a second; AnimationSet(false) lets each keep its own interpolator.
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
        // Ticks every 1000 ms over 4000 ms; the whole seconds shown come from truncating the
        // remaining milliseconds, so a tick at 2,999 ms displays 2.
        new CountDownTimer(4000, 1000) {

            @Override
            public void onTick(long l) {
                countdown_timer.setText(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(l)));
                // Each tick restarts the fade set, so every displayed number gets a fresh fade
                // from transparent.
                countdown_timer.startAnimation(animation);
            }
            @Override
            public void onFinish() {
                countdown_timer.clearAnimation();
                countdown_timer.setVisibility(View.INVISIBLE);
                startStopSession.setEnabled(true);
                ivBtnStartStop.setEnabled(true);
                // The session is only marked running if the service flag is set; otherwise the
                // user sees a toast and both flags stay as they were, so a later tap starts the
                // flow again.
                if (isServiceBound) {
                    setToolbarCloseVisible(false);
                    isSessionRunning = true;
                    startStopSession.setText(getResources().getString(R.string.stop));
                    // Switching the view model to active is what lets the metrics timer and the
                    // location observer start feeding data.
                    sessionViewModel.startSession2();
                    ivBtnStartStop.setImageDrawable(getDrawable(R.drawable.img_live_stop_red));
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.service_not_started), Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "Unable to start live data service");
                }
            }
        }.start();
    }

    /**
     * Poll the data service for APEX metrics every second and pass them to the view model
     */
    private void startMetricsPolling() {
        // TimerTask.run executes on the Timer's own background thread, not the main thread, so the
        // view model calls below are made from that thread.
        metricsTimer = new Timer();
        // The first run comes after a 1000 ms delay and then repeats at a fixed rate of 1000 ms
        // until the timer is cancelled.
        metricsTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Guarding on dataService as well covers the gap between bindService and
                // onServiceConnected, when the flag is already true but no service has been
                // delivered.
                if (isServiceBound && dataService != null) {
                    APEXMetrics metrics = dataService.getApexMetrics();

                    // Metrics are read every tick but applied only while the view model reports an
                    // active session.
                    if (sessionViewModel.isSessionActive()) {
                        sessionViewModel.applyMetrics(metrics);
                    }
                    // The device activity flag is passed to setPaused on every tick, and the blink
                    // runnable shows activity while isPaused() returns true.
                    boolean isDeviceActive = dataService.isDeviceActive();
                    sessionViewModel.setPaused(isDeviceActive);
                }
            }
        }, 1000, 1000); // Send every second
    }

    /**
     * Start the device pairing process
     * @param device
     */
    private void startDevicePairing(APEXDevice device) {
        // The activity is passed as both context and message listener, so a successful scan
        // arrives in onMessage.
        ApexScanner manager = new ApexScanner(this, this, device, 40000L, 0);
        manager.startScan();
    }

    /**
     * Stop or start session based on its current status
     */
    private void toggleSession() {
        // A device with a null or empty BLE address counts as unpaired, and the countdown cannot
        // begin until pairing has stored an address.
        if (!isSessionRunning) { // Note this will be changed to true once countdown is finished
            if (device == null || device.getApexBleAddress() == null || device.getApexBleAddress().equals("")) { // If so display error message and stop processing
                Toast.makeText(this, getResources().getString(R.string.no_apex_paired_error), Toast.LENGTH_SHORT).show();
                return;
            }
            // The countdown runs only while the service reports isThrottled(). Otherwise the GPS
            // lock overlay is shown; its start button hides it and runs the countdown.
            if (dataService != null && dataService.isThrottled()) {
                startCountdown();
            } else {
                setGpsLockVisible(true);
            }

        } else {
            // End Session
            confirmEndSession();
        }
    }

    /**
     * Unbind from running service
     */
    private void unbindDataService() {
        // Everything here depends on the bound flag, so a second call, such as from onDestroy
        // after the session was ended, does nothing.
        if (isServiceBound) {
            if (dataService != null) {
                // The listener is detached first so the service stops calling back into this
                // activity after unbinding.
                dataService.setListener(null);
            }
            unbindService(serviceConnection);
            isServiceBound = false;
            stopMetricsPolling();
            // Stopping the service as well as unbinding ends it, since startDataService both
            // started and bound it.
            stopService(serviceIntent);
        }
    }

    /**
     * Move the camera to the last updated location
     */
    private void moveCameraToLocation() {
        // Nothing to show until a location and the map are available
        if (lastLocation == null || googleMap == null) {
            // This covers the case where the fused last location arrives before the map is ready;
            // the camera is not moved until a later call.
            return;
        }
        // Each call re-centres on lastLocation and restarts the pulse; pulseScale starts at 10, so
        // the first call gives 11, the next resets to 5 and gives 6, then 7 up to 11 again.
        LatLng latLngCenter = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        if(pulseScale > 10){
            pulseScale = 5;
        }
        pulseScale += 1;

        // End previous GPS circle animation
        if(pulseAnimator!=null){
            // Only one pulse animator may run, otherwise several would set the same circle's
            // radius at once.
            pulseAnimator.cancel();
        }
        //Update location
        if(pulseCircle != null){
            // Once the circle exists the camera moves at zoom 15 and the circle is re-centred
            // straight away, rather than waiting for the next animation frame.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 15));
            pulseCircle.setCenter(latLngCenter);
        }

        //GPS circle animation
        pulseAnimator = startPulseAnimation(pulseScale, animationDuration,animation -> {

            if(pulseCircle!=null) {
                pulseCircle.setRadius((float) animation.getAnimatedValue());
            }
            else {
                // The first frame with no circle moves the camera and creates the circle at the
                // current animated radius; later frames only resize it.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 15));
                pulseCircle = googleMap.addCircle(new CircleOptions()
                        .center(latLngCenter).radius((float) animation.getAnimatedValue())
                        .strokeColor(getResources().getColor(R.color.primary_color_white))
                        .fillColor(getResources().getColor(R.color.apex_blue_light)));
            }
        });
    }

    /**
     * Assign click listeners to views
     */
    private void setupClickListeners() {
        // Both down toggles show the stats container in place of the map and hide the close icon;
        // the up toggle reverses this.
        llToggleDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llMapContainer.setVisibility(View.GONE);
                ivToolbarClose.setVisibility(View.GONE);
                llStatsContainer.setVisibility(View.VISIBLE);
            }
        });

        llLiveSessionDownToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llMapContainer.setVisibility(View.GONE);
                ivToolbarClose.setVisibility(View.GONE);
                llStatsContainer.setVisibility(View.VISIBLE);
            }
        });

        llToggleUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llMapContainer.setVisibility(View.VISIBLE);
                ivToolbarClose.setVisibility(View.VISIBLE);
                llStatsContainer.setVisibility(View.GONE);
            }
        });

        // The image button and the start/stop button both lead to toggleSession, so starting and
        // ending behave the same from either control.
        ivBtnStartStop.setOnClickListener(this::onStartStopClick);
        btnStartSession.setOnClickListener(this::onStartSessionClick);

        // Starts the countdown, shows the GPS lock overlay, or asks to end the session, depending
        // on the running flag and the service's isThrottled() result.
        startStopSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSession();
            }
        });

        // Button that shows at end of session
        llBtnSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Go to the download screen when done
                Intent intent = new Intent(getApplicationContext(), ActivityDownload.class);
                // Finishing here triggers onDestroy, which unbinds the service if it is still
                // bound.
                startActivity(intent);
                finish();
            }
        });

        llBtnSyncSessionComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Go to the download screen when done
                Intent intent = new Intent(getApplicationContext(), ActivityDownload.class);
                startActivity(intent);
                finish();
            }
        });

        ivToolbarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only finishes the activity; cleanup of the blink and service is left to
                // onDestroy.
                finish();
            }
        });

        // This replaces the method-reference listener set above.
        btnStartSession.setOnClickListener(new View.OnClickListener() {
            // The overlay's start button is the second path into the countdown, used when
            // toggleSession showed the overlay instead of counting down.
            @Override
            public void onClick(View v) {
                setGpsLockVisible(false); // Hide GPS Lock Overlay
                startCountdown();
            }
        });
        // Closing the overlay only hides it; no countdown starts and the session stays not
        // running.
        ivBtnOverlayClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setGpsLockVisible(false); // Hide GPS Lock Overlay
            }
        });

        // Re-centres the map and restarts the pulse at the last known position.
        centerMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveCameraToLocation();
            }
        });
    }

    /**
     * Start and bind the data service and start polling it for metrics
     */
    private void startDataService() {
        // The guard makes the second call, from onStart right after onCreate, a no-op; after the
        // service has been unbound, the next onStart starts and binds it again.
        if (!isServiceBound) {
            serviceIntent = new Intent(this, DataService.class);
            startService(serviceIntent);
            // Flag 0 means bindService does not create the service itself; startService just above
            // is what creates it.
            bindService(serviceIntent, serviceConnection, 0);
            // The flag is set before the connection callback arrives so the metrics timer and
            // onFinish treat the service as usable straight away.
            isServiceBound = true;
            startMetricsPolling();
        }
    }

    /**
     * Check is location providers are enabled otherwise request that they are enabled
     */
    private void checkLocationProviders() {
        //Check this is enabled first
        String location_context = Context.LOCATION_SERVICE;
        // A provider whose check throws is treated as disabled, and the dialog appears only when
        // both the GPS and network providers are off.
        LocationManager locationManager = (LocationManager) getSystemService(location_context);
        boolean gpsEnabled = false;
        boolean networkEnabled = false;
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!gpsEnabled && !networkEnabled) {
            // notify user
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.gps_network_not_enabled));
            // The positive button opens the system location settings; the negative button just
            // dismisses the dialog.
            builder.setPositiveButton(getResources().getString(R.string.open_location_settings), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface paramDialogInterface,int paramInt) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });
            builder.setNegativeButton(getString(R.string.cancel),new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface paramDialogInterface,int paramInt) {
                }
            });
            builder.show();
        }
    }

    /**
     * Unbind bound and running service
     * Stop the bluetooth icon blink
     * Send user to ActivityDashboard
     */
    private void endAndGoToDashboard() {
        // Used when leaving with no active session: the service is released and the self-reposting
        // blink runnable removed before the dashboard opens.
        unbindDataService();
        blinkHandler.removeCallbacks(blinkRunnable);
        Intent intent = new Intent(this, ActivityDashboard.class);
        startActivity(intent);
        finish();
    }

    /**
     * Track completion of live running session for analytics
     */
    private void logSessionComplete() {
        // The event carries an empty bundle, so only the completion itself is recorded.
        Bundle bundle = new Bundle();
        App.analytics.logEvent("live_running_session_complete", bundle);
    }

    /**
     * Handle start and stop button click
     */
    private void onStartStopClick(View view) {
        toggleSession();
    }

    /**
     * Handle the start button click
     */
    private void onStartSessionClick(View view) {
        // This handler is replaced later in setupClickListeners, so the overlay's start button
        // ends up running the countdown as well.
        setGpsLockVisible(false); // Hide GPS Lock Overlay
    }

    /**
     * Method to request location permissions programatically if not given already
     */
    private void requestLocationPermission() {
        // Only fine location is requested, with request code 2, which onRequestPermissionsResult
        // checks for.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
        }
    }

    /**
     * Create the callback that sets up the main map once it is ready
     * @return map ready callback that styles the map and prepares the snapshot callback
     */
    private OnMapReadyCallback createMapReadyCallback() {
        // Runs once the map fragment has its map: it stores the map for the observers and camera
        // code, applies the raw style resource and sets up snapshot capture.
        return new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                ActivityLiveSessionRunning.this.googleMap = googleMap;
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(ActivityLiveSessionRunning.this, R.raw.running_map_style);
                googleMap.setMapStyle(style);

                // One callback object is reused for every snapshot, whether requested on map load
                // or after each route point.
                snapshotCallback =
                        new GoogleMap.SnapshotReadyCallback() {
                            @Override
                            public void onSnapshotReady(Bitmap snapshot) {
                                mapSnapshot = snapshot;
                            }
                        };
                // The first snapshot waits for the map to finish loading so mapSnapshot holds a
                // rendered map even before any route is drawn.
                googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                    @Override
                    public void onMapLoaded() {
                        // Requests a snapshot once the map has finished loading.
                        ActivityLiveSessionRunning.this.googleMap.snapshot(snapshotCallback);
                    }
                });
            }
        };
    }

    /**
     * Log current screen view to analytics
     */
    private void trackScreenView() {
        // Called from onResume, so the screen is reported again each time the activity returns to
        // the foreground.
        App application = (App) getApplication();
        // Set screen name.
        application.getAnalytics().setCurrentScreen(this, "Live Session Running",null);
    }

    /**
     * Load and assign the last known location
     */
    private void loadLastLocation() {
        // Either fine or coarse permission is enough here; on a first run the permission request
        // from onCreate is still pending, so this returns without a location.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        if (fusedLocationClient == null) { return; }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                return;
            }
            // Passing the activity ties the listener to its lifecycle; a null last location is
            // ignored and lastLocation stays unset.
            fusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                lastLocation = location;
                                moveCameraToLocation();
                            }
                        }
                    });
    }

    /**
     * Initialise the google maps object
     */
    private void initMap() {
        // If the fragment is not found, no map is ever set and the map-dependent code keeps
        // returning early.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.running_map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(createMapReadyCallback());
        }
    }

    /**
     * Setup all elements that require listeners and observers
     */
    private void observeViewModel() {
        // This observer and the next unsubscribe themselves on their first value, so they react at
        // most once and change no views.
        Observer<Integer> cadenceObserver = new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                sessionViewModel.getDistanceUnitSelection().removeObserver(this);
            }
        };
        sessionViewModel.getDistanceUnitSelection().observe(this, cadenceObserver);

        Observer<Integer> cadenceBalanceObserver = new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                sessionViewModel.getSpeedUnitSelection().removeObserver(this);
            }
        };
        sessionViewModel.getSpeedUnitSelection().observe(this, cadenceBalanceObserver);

        // Positions are dropped unless the view model reports an active session, so the route
        // covers only the running period.
        Observer<Location> locationObserver = new Observer<Location>() {
            @Override
            public void onChanged(Location location) {
                // Only update the location if live session is running
                if (location != null && sessionViewModel.isSessionActive()) {
                    lastLocation = location;
                    // It uses routePolylineOptions and googleMap directly, so it relies on
                    // setupRouteLine having run first and on the map ready callback having set the
                    // map.
                    routePolylineOptions.add(new LatLng(location.getLatitude(), location.getLongitude()));
                    // Each call adds a new polyline made of all points so far, on top of the ones
                    // already drawn.
                    googleMap.addPolyline(routePolylineOptions);
                    // A snapshot after each point keeps mapSnapshot current for the stop and
                    // detailed-screen hand-off.
                    googleMap.snapshot(snapshotCallback);
                    moveCameraToLocation();
                }
            }
        };
        sessionViewModel.getValidPosition().observe(this, locationObserver);

        // The device and the service connection can arrive in either order: whichever comes second
        // connects the device, this observer through dataService or onServiceConnected through the
        // stored device.
        Observer<APEXDevice> deviceObserver = new Observer<APEXDevice>() {
            @Override
            public void onChanged(APEXDevice device) {
                if (device != null) {
                    ActivityLiveSessionRunning.this.device = device;
                    if (dataService != null) {
                        dataService.connectDevice(device);
                    }

                    // If ApexBleAddress is null assume device has never been paired previously. Conduct pairing immediately.
                    if (ActivityLiveSessionRunning.this.device.getApexBleAddress() == null || ActivityLiveSessionRunning.this.device.getApexBleAddress().equals("")) {
                        // An empty or null BLE address starts a pairing scan straight away; its
                        // result comes back through onMessage.
                        startDevicePairing(ActivityLiveSessionRunning.this.device);
                    }
                }
            }
        };
        sessionViewModel.getApexDevice().observe(this, deviceObserver);

        Observer<Long> durationObserver = new Observer<Long>() {
            @Override
            public void onChanged(Long duration) {
                // Negative durations are skipped, leaving the last shown value in place; the same
                // value fills both the stats and map-overlay labels.
                if (duration >= 0) {
                    tvTotalDurationValue.setText(DateUtils2.formatSeconds(duration));
                    tvDurationAdditionalValue.setText(DateUtils2.formatSeconds(duration));
                }
            }
        };
        sessionViewModel.getElapsedTime().observe(this, durationObserver);

        // Negative distances are skipped; otherwise both distance labels get the same formatted
        // number.
        Observer<Double> distanceObserver = new Observer<Double>() {
            @Override
            public void onChanged(Double distance) {
                if (distance >= 0) {
                    tvTotalDistanceValue.setText(NumberFormatUtils.formatNumber(distance));
                    tvTotalDistanceAdditionalValue.setText(NumberFormatUtils.formatNumber(distance));
                }
            }
        };
        sessionViewModel.getTotalDistanceDisplay().observe(this, distanceObserver);

        Observer<String> distanceUnitObserver = new Observer<String>() {
            @Override
            public void onChanged(String unit) {
                // An empty unit is not written to the main label but is still written to the
                // additional label, which can leave it blank.
                if (!unit.equals("")) { tvTotalDistanceUnit.setText(unit);}
                tvTotalDistanceAdditionalUnit.setText(unit);
            }
        };
        sessionViewModel.getDistanceLabel().observe(this, distanceUnitObserver);

        Observer<String> currentSpeedUnitObserver = new Observer<String>() {
            @Override
            public void onChanged(String unit) {
                // The current speed unit is reused for max speed, so both speeds always show the
                // same unit.
                if (!unit.equals("")) { tvCurrentSpeedUnit.setText(unit); }
                tvCurrentSpeedAdditionalUnit.setText(unit);
                tvMaxSpeedUnit.setText(unit);
            }
        };
        sessionViewModel.getSpeedLabel().observe(this, currentSpeedUnitObserver);

        // Negative speeds are skipped; the current value goes to both the stats and map-overlay
        // labels.
        Observer<Double> currentSpeedObserver = new Observer<Double>() {
            @Override
            public void onChanged(Double speed) {
                if (speed >= 0) {
                    tvCurrentSpeedValue.setText(NumberFormatUtils.formatNumber(speed));
                    tvCurrentSpeedAdditionalValue.setText(NumberFormatUtils.formatNumber(speed));
                }
            }
        };
        sessionViewModel.getCurrentSpeedDisplay().observe(this, currentSpeedObserver);

        // Negative max speeds are skipped, so the label keeps its previous value.
        Observer<Double> maxSpeedObserver = new Observer<Double>() {
            @Override
            public void onChanged(Double speed) {
                if (speed >= 0) {
                    tvMaxSpeedValue.setText(NumberFormatUtils.formatNumber(speed));
                }
            }
        };
        sessionViewModel.getMaxSpeedDisplay().observe(this, maxSpeedObserver);

        Observer<Double> heartRateObserver = new Observer<Double>() {
            @Override
            public void onChanged(Double value) {
                if (value >= 0) {
                    // intValue truncates, so a heart rate of 72.9 shows as 72.
                    tvHeartRateValue.setText(String.valueOf(value.intValue()));
                }
            }
        };
        sessionViewModel.getHeartRate2().observe(this, heartRateObserver);

        // The left balance is truncated to a whole number like the heart rate, and negative values
        // are skipped.
        Observer<Double> stepbalanceLeftObserver = new Observer<Double>() {
            @Override
            public void onChanged(Double value) {
                if (value >= 0) {
                    tvStepBalanceLeftValue.setText(String.valueOf(value.intValue()));
                }
            }
        };
        sessionViewModel.getStepBalanceLeft2().observe(this, stepbalanceLeftObserver);

        // The right balance follows the same rule: truncated to a whole number, negative values
        // skipped.
        Observer<Double> stepbalanceRightObserver = new Observer<Double>() {
            @Override
            public void onChanged(Double value) {
                if (value >= 0) {
                    tvStepBalanceRightValue.setText(String.valueOf(value.intValue()));
                }
            }
        };
        sessionViewModel.getStepBalanceRight2().observe(this, stepbalanceRightObserver);

        Observer<Integer> sessionIdObserver = new Observer<Integer>() {
            @Override
            public void onChanged(Integer sessionId) {
                // Any non-null value from the observed source opens the detailed session screen
                // with that number as SESSION_ID and the encoded map snapshot as SESSION_IMAGE.
                if (sessionId != null) {
                    Intent intent = new Intent(ActivityLiveSessionRunning.this, ActivitySessionDetailed.class);
                    intent.putExtra("SESSION_ID", sessionId);
                    intent.putExtra("SESSION_IMAGE", ImageUtils.encodeBitmap(mapSnapshot));
                    startActivity(intent);
                }
            }
        };
        sessionViewModel.getDistanceUnitIndex().observe(this, sessionIdObserver);
    }

    /**
     * Setup map route line settings
     */
    private void setupRouteLine() {
        // Called in onCreate before observeViewModel, so the options exist before the first
        // position can arrive.
        routePolylineOptions = new PolylineOptions();
        routePolylineOptions.color(getResources().getColor(R.color.poly_line_overlay));
        routePolylineOptions.width(16);
        // Geodesic segments follow the earth's curvature between points; width 16 is in screen
        // pixels.
        routePolylineOptions.geodesic(true);
    }

    /**
     * Start bluetooth connection indicator blink on navigation bar
     * to indicate to user that data are passing through
     */
    public void startBluetoothBlink() {
        // The handler is created on the main thread in onCreate, so the runnable can change views
        // directly.
        if (blinkHandler == null) {
            blinkHandler = new Handler();
        }
        // The runnable posts itself again every 1000 ms for as long as the activity lives, so
        // every exit path must call removeCallbacks on it.
        blinkRunnable = new Runnable() {
            @Override
            public void run() {
                // If the device is sending data blink the bluetooth icon to show activity
                if (sessionViewModel.isPaused()) {
                    // While isPaused() is true the icon alternates each second: visible,
                    // invisible, visible.
                    if (bluetoothIconVisible) {
                        tvToolbarBluetoothConnectedIcon.setVisibility(View.VISIBLE);
                        bluetoothIconVisible = false;
                    } else {
                        tvToolbarBluetoothConnectedIcon.setVisibility(View.INVISIBLE);
                        bluetoothIconVisible = true;
                    }
                } else {
                    // When isPaused() is false the icon is hidden but the flag is left as it was,
                    // so the next blink phase continues from there.
                    tvToolbarBluetoothConnectedIcon.setVisibility(View.INVISIBLE);
                }

                blinkHandler.postDelayed(blinkRunnable, 1000); // Schedule the next blink
            }
        };
        blinkHandler.postDelayed(blinkRunnable, 1000);
    }

    /**
     * Stop polling the Apex service for metrics
     */
    public void stopMetricsPolling() {
        // Timer.cancel stops future runs; a run already in progress on the timer thread can still
        // complete.
        metricsTimer.cancel();
    }

    /**
     * Pass the value on to the view model
     * @param value
     */
    @Override
    public void setValue(int value) {
        // Bridges the CountListener interface to the view model, so a caller that sets a count
        // stores it as the session id.
        sessionViewModel.setSessionId(value);
    }

    /**
     * Service connection setup to pass data from service to activity and views
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // We've bound to DataService, cast the IBinder and get the DataService instance
            DataService.LocalBinder binder = (DataService.LocalBinder) service;
            // binder.getService hands back the running service object, which the timer, the device
            // observer and the unbind path all use.
            dataService = binder.getService();
            isServiceBound = true;
            // Registering the activity lets the service call back into it until unbindDataService
            // clears the listener.
            dataService.setListener(ActivityLiveSessionRunning.this);
            // The device may still be null if the view model has not delivered it yet; in that
            // case the device observer connects it later.
            dataService.connectDevice(device);
            Log.i("BOUND", "Bound to service");
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Only the flag is cleared; dataService keeps its reference, but the timer's check on
            // the flag stops further polling.
            isServiceBound = false;
            Log.i("BOUND", "Un-Bound from service");
        }
    };

    /**
     * Animation to control GPS circle
     * @param targetCount Target radius
     * @param durationMs Animation duration
     * @param updateListener Listener to updates
     * @return animation created using parameters
     */
    protected ValueAnimator startPulseAnimation(float targetCount, long durationMs, ValueAnimator.AnimatorUpdateListener updateListener) {
        // The animator runs from 0 to targetCount and restarts forever, so the caller must cancel
        // the returned animator before starting another.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, targetCount);
        valueAnimator.setDuration(durationMs);
        valueAnimator.addUpdateListener(updateListener);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.start();
        return valueAnimator;
    }

    /**
     * Receive messages from the apex scanner and perform post scan operation
     * @param message Message received
     */
    @Override
    public void onMessage(String message) {
        // On message result broadcasted from pairing attempts.
        if (!message.equals("")) {
            // A non-empty message is taken as the paired device's BLE address; storing it on the
            // device and passing it to the view model lets toggleSession accept the device.
            device.setApexBleAddress(message);
            sessionViewModel.connectDevice(device); // Update our model with the new Mac address.
        }
    }

    /**
     * Return the value held by the view model
     * @return
     */
    @Override
    public int getValue() {
        // Reads the session id held by the view model, matching what setValue stored.
        return sessionViewModel.getSessionId();
    }

    /**
     * Check that user has turned on bluetooth
     */
    public void checkBluetoothEnabled() {
        // Devices without Bluetooth return a null adapter and get no prompt; the alert only
        // appears when an adapter exists but is switched off.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                showAlertDialog(getResources().getString(R.string.pairing_dialog_bluetooth_title), getResources().getString(R.string.pairing_dialog_bluetooth_message));
            }
        }
    }

    /**
     * On back pressed while no session is running, unbind from the service and go to the dashboard
     */
    @Override
    public void onBackPressed() {
        // Back is ignored while a session is active, because super is not called; otherwise it
        // leaves to the dashboard the same way the toolbar navigation does.
        if(!sessionViewModel.isSessionActive()){
            endAndGoToDashboard();
        }
    }

    /**
     * @param savedInstanceState Create the activity and perform all setup
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The setup order matters: views are bound before use, the view model exists before
        // observers and listeners need it, and the route line is built before observers can
        // deliver positions.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_session_running);
        ButterKnife.bind(this);
        // The view model is scoped to this activity, so it keeps session state across
        // configuration changes.
        sessionViewModel = ViewModelProviders.of(this).get(LiveSessionViewModel.class);
        checkBluetoothEnabled();
        checkLocationProviders();
        requestLocationPermission();
        // Runs right after the permission request, so it only succeeds when permission was granted
        // earlier.
        loadLastLocation();
        initMap();
        setupToolbar();
        setupClickListeners();
        setupRouteLine();
        observeViewModel();
        // Starting the service after observeViewModel means the device observer is already
        // registered when the connection callback arrives.
        startDataService();
        // Creates blinkHandler, which confirmEndSession, endAndGoToDashboard and onDestroy all
        // use, so it must run during onCreate.
        startBluetoothBlink();
    }

    /**
     * Unbind and kill running services
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the blink runnable stops it from posting again after the activity is gone.
        blinkHandler.removeCallbacks(blinkRunnable);
        if (isServiceBound) {
            unbindDataService();
        }
    }

    /**
     * Set the response to permission request
     */
    @Override
    public void onRequestPermissionsResult(int req, String[] permissions, int[] results) {
        switch (req) {
            case 2:
                // A denial, or an empty result from a cancelled request, closes the screen, since
                // the map and route depend on location.
                if (results.length <= 0 || results[0] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                }
                break;
        }
    }

    /**
     * Track this current screen for analytics
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen on every resume, not just on first creation.
        trackScreenView();
    }

    /**
     * Start the activity and set the toolbar closing icon to be visible
     */
    @Override
    protected void onStart() {
        // On the first start this call finds the service already bound from onCreate and does
        // nothing; after an unbind it starts and binds the service again.
        setToolbarCloseVisible(true);
        startDataService();
        super.onStart();
    }
}
