package com.elterix.apexconsumer.activity;

import android.bluetooth.BluetoothProfile;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.bluetooth.ApexBleConnection;
import com.elterix.apexconsumer.bluetooth.ApexScanner;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.fragment.FragmentApexPairing;
import com.elterix.apexconsumer.listeners.MessageListener;
import com.elterix.apexconsumer.listeners.SettingsListener;
import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.model.enums.ApexPairingScopeEnum;
import com.elterix.apexconsumer.viewmodel.DeviceViewModel;

/**
 * This activity shows the pairing process for the heart rate monitor
 */
public class ActivityHrPairing extends ActivityBase implements SettingsListener, MessageListener,
    FragmentApexPairing.PairingListener {

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.iv_toolbar_refresh)
  ImageView ivToolbarRefresh;

  @BindView(R.id.incl_hr_progress_overlay)
  View connectingProgressOverlay;
  @BindView(R.id.incl_hr_connected_overlay)
  View connectedProgressOverlay;
  @BindView(R.id.ll_fake_cell)
  LinearLayout llFakeCell;
  @BindView(R.id.ll_no_hr_message)
  LinearLayout llNoHrFoundMessage;
  @BindView(R.id.tv_hr_name)
  TextView tvHrName;
  @BindView(R.id.cell_hr_pairing_btn_connect)
  LinearLayout llBtnHrPairing;
  @BindView(R.id.tv_progress)
  TextView tvProgressText;
  @BindView(R.id.tva_hr_connected_bpm)
  TextView tvaHeartRate;
  @BindView(R.id.btn_finish_hr_pairing)
  Button btnPairingFinish;
  @BindView(R.id.btn_retry)
  Button btnRetry;
  @BindView(R.id.incl_hr_no_apex_overlay)
  View connectionErrorOverlay;
  private final String tag = ActivityHrPairing.class.getSimpleName();
  private boolean pairingStarted = false;
  private boolean nameShown = false;
  private boolean retryRequested = false;
  private DeviceViewModel viewModel;
  private APEXDevice device;
  private ApexScanner hrConnector;
  private FragmentApexPairing pairingFragment;
  private ApexBleConnection hrSensorManager;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_hr_pairing);
    ButterKnife.bind(this);
    setupToolbar();
    viewModel = ViewModelProviders.of(this).get(DeviceViewModel.class);
    addPairingFragment();
    setupClickListeners();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    releaseHrSensor();

    if (hrConnector != null && hrConnector.isScanning()) {
      hrConnector.stopScan();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    trackScreen();
  }

  @Override
  public void onBackPressed() {

    if (pairingStarted) {
      hrSensorManager.sendShutdown(false);
    }

    releaseHrSensor();
    super.onBackPressed();
  }

  /**
   * Called when we received the name of the connected device
   *
   * @param name - Name of the connected heart monitor device
   */
  private void onHrNameReceived(String name) {
    if (!name.equalsIgnoreCase("") && !name.equalsIgnoreCase("")) {
      if (!retryRequested) {
        showHrName(name);
      }
    } else if (name.equalsIgnoreCase("")) {
      showNoHrFound();
    }
  }

  /**
   * @param apexDevice Called when device has been found
   *                   This could be null if no device has been assigned or chosen in the Account
   *                   Settings section of the app
   */
  private void onDeviceReceived(APEXDevice apexDevice) {
    if (apexDevice != null) {
      device = apexDevice;
      if (device.getApexBleAddress() != null && !device.getApexBleAddress().equals("")) {
        startConnection();
      } else {
        startHrConnector(device);
      }
    }
  }

  /**
   * Click Handler for refreshing UI
   */
  private void onRefreshClick(View view) {
    startConnection();
  }

  /**
   * Click listener for the Connect button
   */
  private void onConnectClick(View view) {

    if (device != null) {
      if (device.getApexBleAddress() != null && !device.getApexBleAddress().equals("")) {
        retryRequested = true;
        startConnection();
      } else {
        startHrConnector(device);
      }
    }
  }

  /**
   * Clicked listener for the Finish button
   * Will release the sensor and exit the activity
   */
  private void onFinishClick(View view) {
    hrSensorManager.stopPolling();
    hrSensorManager.sendShutdown(false);
    releaseHrSensor();
    finish();
  }

  /**
   * Click listener for the the retry button
   * Will attempt to reconnect to the heart rate sensor
   */
  private void onRetryClick(View view) {
    startConnection();
  }

  /**
   * Click listener for the navigation icon
   * Returns the user back
   */
  private void onNavigationClick(View view) {
    onBackPressed();
  }

  /**
   * Starts the connection process
   */
  private void startConnection() {

    if (device != null) {
      if (!pairingStarted) {
        showConnecting();
        new ConnectTask(device).execute();
      } else if (pairingStarted && !nameShown) {
        showConnecting();
        new ConnectTask(device).execute();
      } else if (pairingStarted && nameShown) {
        showConnecting();
        hrSensorManager.startPolling();
        logHrPaired(tvHrName.getText().toString());
      }
    }
  }

  /**
   * Shows the view indicating no heart rate monitor was found
   */
  private void showNoHrFound() {
    hideAllOverlays();
    llFakeCell.setVisibility(View.GONE);
    llNoHrFoundMessage.setVisibility(View.VISIBLE);
    ivToolbarRefresh.setVisibility(View.VISIBLE);
  }

  /**
   * Passes in the name of the connected heart rate monitor in question
   *
   * @param name - Connected HR device Bluetooth name
   */
  private void showHrName(String name) {
    nameShown = true;
    hideAllOverlays();
    ivToolbarRefresh.setVisibility(View.GONE);
    llFakeCell.setVisibility(View.VISIBLE);
    llNoHrFoundMessage.setVisibility(View.GONE);
    tvHrName.setText(name);
  }

  /**
   * Hides all overlays on the screen
   */
  private void hideAllOverlays() {
    Log.d("ConnText", "overlaysHideAll");
    if (connectedProgressOverlay.getVisibility() == View.VISIBLE) {
      connectedProgressOverlay.setVisibility(View.GONE);
    }

    if (connectingProgressOverlay.getVisibility() == View.VISIBLE) {
      connectingProgressOverlay.setVisibility(View.GONE);
    }

    if (connectionErrorOverlay.getVisibility() == View.VISIBLE) {
      connectionErrorOverlay.setVisibility(View.GONE);
    }
  }

  /**
   * Logs an analytics event for the paired heart rate monitor
   *
   * @param hrName - Name of heart rate monitor
   */
  private void logHrPaired(String hrName) {
    final AppPreferences appPreferences = new AppPreferences();
    final Bundle bundle = new Bundle();
    bundle.putString("Hr_Device_Name", hrName);
    App.analytics.logEvent("hr_paired", bundle);
  }

  /**
   * Tracks this screen in Firebase Analytics
   */
  private void trackScreen() {
    ((App) getApplication()).getAnalytics().setCurrentScreen(this, "Configure Heart Monitor", null);
  }

  /**
   * Sets up the listener for the Device model in our view model, so this class
   * is notified of device updates
   */
  private void observeDevice() {
    Observer<APEXDevice> apexDevice = device -> onDeviceReceived(device);
    viewModel.getDevice().observe(this, apexDevice);
  }

  /**
   * Displays the BPM of the last pulse received from HR monitor
   *
   * @param bpm - Beats per minute
   */
  private void showHeartRate(int bpm) {
    if (connectionErrorOverlay.getVisibility() == View.VISIBLE) {
      connectionErrorOverlay.setVisibility(View.GONE);
    }
    if (connectingProgressOverlay.getVisibility() == View.VISIBLE) {
      connectingProgressOverlay.setVisibility(View.GONE);
    }
    Log.d("ConnText", "setupBpmOverlay");
    if (connectedProgressOverlay.getVisibility() == View.GONE) {
      connectedProgressOverlay.setVisibility(View.VISIBLE);
    }

    tvaHeartRate.setText(String.valueOf(bpm) + "");
  }

  /**
   * Sets up various onClickListeners for the activity
   */
  private void setupClickListeners() {
    ivToolbarRefresh.setOnClickListener(this::onRefreshClick);
    llBtnHrPairing.setOnClickListener(this::onConnectClick);
    btnPairingFinish.setOnClickListener(this::onFinishClick);
    btnRetry.setOnClickListener(this::onRetryClick);
  }

  /**
   * Shows the connection error view
   */
  private void showConnectionError() {
    Log.d("ConnText", "setupErrorOverlay");
    if (connectedProgressOverlay.getVisibility() == View.VISIBLE) {
      connectedProgressOverlay.setVisibility(View.GONE);
    }
    if (connectingProgressOverlay.getVisibility() == View.VISIBLE) {
      connectingProgressOverlay.setVisibility(View.GONE);
    }
    connectionErrorOverlay.setVisibility(View.VISIBLE);

    ((ImageView) connectionErrorOverlay.findViewById(R.id.iv_overlay_close))
        .setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            finish();
          }
        });
  }

  /**
   * Shows the connecting view
   */
  private void showConnecting() {
    if (connectionErrorOverlay.getVisibility() == View.VISIBLE) {
      connectionErrorOverlay.setVisibility(View.GONE);
    }
    Log.d("ConnText", "setupProgressOverlay");
    if (connectedProgressOverlay.getVisibility() == View.VISIBLE) {
      connectedProgressOverlay.setVisibility(View.GONE);
    }
    connectingProgressOverlay.setVisibility(View.VISIBLE);
    ImageView ivConnecting = (ImageView) connectingProgressOverlay
        .findViewById(R.id.iv_hr_connecting_icon);

    Animation animation = AnimationUtils.loadAnimation(this, R.anim.pulse);
    ivConnecting.startAnimation(animation);
  }

  /**
   * Sets up the Toolbar with a back navigation icon so that the user can navigate back.
   */
  private void setupToolbar() {

    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    ivToolbarRefresh.setVisibility(View.GONE);
    toolbar.setNavigationOnClickListener(this::onNavigationClick);
  }

  /**
   * This fragment is responsible for scanning and getting a connection to the
   * HR monitor
   */
  private void addPairingFragment() {
    pairingFragment = FragmentApexPairing.newInstance(
        ApexPairingScopeEnum.PAIR_BLE_HR.toString(), null);
    pairingFragment.setListener(this);
    getSupportFragmentManager().beginTransaction().replace(R.id.apex_pairing_layout, pairingFragment).commit();
  }

  /**
   * Starts scanning for the heart rate monitor
   */
  private void startHrConnector(APEXDevice device) {
    showConnecting();
    hrConnector = new ApexScanner(this, this, device, 40000L, 0);
    hrConnector.startScan();
  }

  /**
   * Closes the pairing activity
   */
  @Override
  public void onPairingFinished() {
    finish();
  }

  /**
   * Called when initially connecting to HR monitor
   */
  @Override
  public void onConnected() {
    pairingStarted = true;

    hrSensorManager.selectStrongestHeartRate();
  }

  /**
   * Restarts the connection when a message is received from the HR monitor
   *
   * @param message - Message received from HR monitor
   */
  @Override
  public void onMessage(String message) {
    startConnection();
  }

  /**
   * Called when a packet is received from the Heart Rate Monitor.
   *
   * @param bpm - Beats Per Minute
   */
  @Override
  public void onCountChanged(int bpm) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        System.out.println("onReceiveCurrentHeartRate + Value +" + bpm);
        showHeartRate(bpm);
      }
    });
  }

  @Override
  public void onNameChanged(String name) {
      runOnUiThread(() -> onHrNameReceived(name));
  }

  @Override
  public void onDeviceConnected(ApexBleConnection connection) {
    hrSensorManager = connection;
    observeDevice();
  }

  @Override
  public void onDeviceConfigured(ApexBleConnection connection) {
    onDeviceConnected(connection);
  }

  @Override
  public void onDeviceResetRequested(boolean lastMessage, String deviceIdentifier) {

  }

  /**
   * Disconnects from the heart rate sensor a second later, without holding the main thread
   */
  private void releaseHrSensor() {
    new Handler(Looper.getMainLooper()).postDelayed(() -> {
      if (hrSensorManager != null) {
        hrSensorManager.disconnect();
      }
    }, 1000);
  }

  /**
   * Connects to the Heart Rate module so that we can show heart rate as well as grab
   * the Heart rate monitor name
   *
   * @param device APEXDevice type.
   */
  private boolean connectToHr(APEXDevice device) {
    boolean didConnect = false;
    if (hrSensorManager.connect(device.getApexBleAddress())) {
      int tries = 0;
      try {
        Thread.sleep(1000);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      while (hrSensorManager.getConnectionState() != BluetoothProfile.STATE_CONNECTED &&
          tries <= 30) {
        tries++;
        if (hrSensorManager.getConnectionState() != BluetoothProfile.STATE_CONNECTED &&
            hrSensorManager.getConnectionState() != BluetoothProfile.STATE_CONNECTING) {

          Log.d(tag, "Not connected...trying again");

          hrSensorManager.connect(device.getApexBleAddress());
        }
        try {
          Thread.sleep(1000);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }

      }
    }

    if (hrSensorManager.getConnectionState() == BluetoothProfile.STATE_CONNECTED) {
      didConnect = true;
      Log.d(tag, "Connected");
    } else {
      Log.d(tag, "Unable To Connect");
    }

    return didConnect;
  }

  /**
   * Connects to the device in the background and starts reading the heart rate
   * once connected.
   */
  private class ConnectTask extends AsyncTask<Void, Void, Boolean> {

    private APEXDevice device;

    public ConnectTask(APEXDevice device) {
      this.device = device;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
      return connectToHr(device);
    }

    @Override
    protected void onPostExecute(Boolean connected) {

      if (connected) {
        hrSensorManager.startHeartRateRead(ActivityHrPairing.this);
      } else {
        showConnectionError();
      }
    }
  }


}
