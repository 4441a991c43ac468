/*
 * Pairs an APEX pod over BLE, or reconnects to one already stored, inside whatever activity hosts
 * it. Once the view exists and fine location is granted, startScanning loads the device from
 * DeviceManagementViewModel and arms connectionChecker, which polls bleManager on a Handler.
 * Meanwhile onApexDeviceReceived tries a blocking connect on a worker thread and falls back to an
 * ApexScanner that reports addresses to onMessage. A timeout leads to the pod-code dialog,
 * ActivityApexPair or an error overlay. The pod-code path swaps FragmentApexScanList and
 * FragmentApexScan into the shared frame, connects through AsyncTasks and finishes in callbacks
 * such as onId2Loaded and onDeviceInfoLoaded, which register and save the device; confirming the
 * pair-new-pod prompt instead gets a Cognito session and deletes the stored device from the server
 * and locally.
 */
package com.elterix.apexconsumer.fragment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.activity.ActivityApexPair;
import com.elterix.apexconsumer.activity.ActivityBase;
import com.elterix.apexconsumer.activity.ActivityDashboard;
import com.elterix.apexconsumer.activity.ActivityDownload;
import com.elterix.apexconsumer.activity.ActivityGetStarted;
import com.elterix.apexconsumer.activity.ActivityHrPairing;
import com.elterix.apexconsumer.activity.ActivityWelcome;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.bluetooth.ApexBleConnection;
import com.elterix.apexconsumer.bluetooth.ApexScanner;
import com.elterix.apexconsumer.constraints.ApexKeys;
import com.elterix.apexconsumer.database.converters.HrToggleConverter;
import com.elterix.apexconsumer.dialogs.ConfirmationDialog;
import com.elterix.apexconsumer.dialogs.PodCodeDialog;
import com.elterix.apexconsumer.listeners.MessageListener;
import com.elterix.apexconsumer.model.APEXDataPacketParser;
import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.bus.CustomMessageEvent;
import com.elterix.apexconsumer.model.enums.ApexPairingScopeEnum;
import com.elterix.apexconsumer.model.enums.HrToggleEnum;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;
import com.elterix.apexconsumer.viewmodel.DashboardViewModel;
import com.elterix.apexconsumer.viewmodel.DeviceManagementViewModel;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the package-level PairingListener and MessageListener so the BLE code can report back
 * here. The nested PairingListener declared at the bottom is a different type. Inside this class
 * the simple name refers to that nested type, which is used for the optional outgoing listener.
 */
public class FragmentApexPairing extends Fragment implements com.elterix.apexconsumer.listeners.PairingListener, MessageListener {
    /**
     * Created in onCreateView, so it is null before the view exists. Every device load, save,
     * registration and removal in this class goes through it.
     */
    public  DeviceManagementViewModel  apexViewModel;
    /**
     * The same key names the fragment argument read in onCreate and the extra forwarded to
     * ActivityApexPair.
     */
    public static String EXTRA_PAIRING_SCOPE = "extraPairingScope";

    private final String     logTag                 = FragmentApexPairing.class.getSimpleName();
    /**
     * Set to false in onCreate when the registering argument is present; exitToDashboard then
     * starts ActivityDashboard itself before dismissing.
     */
    private       boolean    returnToDashboard      = true;
    /**
     * Guards the Cognito success callback so the server delete runs at most once per fragment
     * instance; nothing in this class sets it back to false.
     */
    private       boolean    authHandled            = false;
    /**
     * Last value passed to onMessage; isConnectionStalled compares it with the unpairedApexDevice
     * marker.
     */
    private       String     bleAddress             = "";
    /**
     * Loaded from the view model in onApexDeviceReceived and set to null after a server delete;
     * the timeout, save and device-info paths all read it, so several of them test it for null.
     */
    private       APEXDevice apexDevice;
    private       User user;

    /**
     * Base delay in ms between connectionChecker runs, extended by getRetryDelay after a recent
     * disconnect.
     */
    private int     connectionTimeoutMs   = 3000;
    /**
     * With 4, a pod in STATE_CONNECTING is polled up to 4 times, and a disconnected one only 2
     * times because that check uses maxConnectionAttempts - 2, before onConnectionTimedOut runs.
     */
    private int     maxConnectionAttempts = 4;
    /**
     * Counts connectionChecker runs since the last restartConnectionTimer, which resets it to 0.
     */
    private int     connectionAttempts    = 0;
    /**
     * Compared with ApexPairingScopeEnum names in resetBleConnection and onDeviceInfoLoaded; the
     * empty default matches none of them.
     */
    private String  pairingScope          = "";
    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that constructs
     * the fragment, and connectionChecker runs on that thread.
     */
    private Handler handler               = new Handler();
    /**
     * Device chosen from the scan list; onId2Loaded copies its address and name, so
     * onDeviceSelected must have set it first.
     */
    private APEXDevice pendingDevice;
    /**
     * Reads the BLE state once per run and reposts itself until it reaches a decision. With no
     * recent disconnect, the first run comes at 3000 ms and sees STATE_DISCONNECTED with attempts
     * 1, which is below 2, so it reposts. The second run, at about 6000 ms, has attempts 2 and
     * times out. A pod stuck in STATE_CONNECTING is checked 4 times, about 12 s. Any state other
     * than these three cases ends the chain with no decision.
     */
    private Runnable connectionChecker = new Runnable() {
        @Override
        public void run() {
            connectionAttempts++;
            int connectionState = bleManager.getConnectionState();

            switch (connectionState) {
                case BluetoothProfile.STATE_CONNECTED:
                    Log.d("ConnTest","Connected");
                    if (listener != null) {
                        listener.onDeviceConnected(bleManager);
                    }
                    // false makes the fragment remove itself through its own transaction even when
                    // a listener is set; the listener has already had onDeviceConnected.
                    dismissFragment(false);
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                    Log.d("ConnTest","STATE_DISCONNECTED");
                    // A stalled scan ends the wait at once, whatever the attempt count.
                    if (!(connectionAttempts < maxConnectionAttempts - 2) || isConnectionStalled()) {
                        onConnectionTimedOut();
                    } else {
                        handler.postDelayed(this, getRetryDelay());
                    }
                    break;
                case BluetoothProfile.STATE_CONNECTING:
                    Log.d("ConnTest","STATE_CONNECTING");
                    if (connectionAttempts < maxConnectionAttempts) {
                        handler.postDelayed(this, getRetryDelay());
                    } else {
                        onConnectionTimedOut();
                    }
                    break;
            }
        }
    };
    @BindView(R.id.activity_apex_pairing_frame_layout)
    FrameLayout        frameLayout;
    /**
     * Re-created in onCreateView, so detaching and re-attaching the fragment replaces it. It is
     * used from the UI thread, worker threads and AsyncTasks.
     */
    private ApexBleConnection    bleManager;
    /**
     * Stays null until showScanFragment runs; onDeviceInfoLoaded uses that null to decide whether
     * to send onDeviceResetRequested.
     */
    private FragmentApexScan     scanFragment;
    @BindView(R.id.incl_hr_no_apex_overlay)
    View               connectionErrorOverlay;
    // provides feedback that the pairing is in progress.
    @BindView(R.id.incl_progress_overlay)
    View                connectingProgress;
    @BindView(R.id.tv_progress)
    TextView            tvProgressText;
    @BindView(R.id.before_connect_hr_descriprion)
    View                hrDescription;
    @BindView(R.id.apex_successfully_forgotten_id)
    View                successfullyForgot;
    @BindView(R.id.btn_pair_apex)
    Button              pairYourApexPodBtn;
    @BindView(R.id.btn_retry)
    Button              tryAgainBtn;
    @BindView(R.id.btn_dont_have_original_pod)
    TextView            pairNewPodBtn;
    @BindView(R.id.forgot_apex_close_btn)
    ImageView           closeSuccessfullyForgotBtn;
    @BindView(R.id.iv_overlay_close)
    ImageView           closeFailConnectApexBtn;
    @BindView(R.id.tva_btn_support)
    TextView            viewSupportBtn;
    private   FragmentApexScanList scanListFragment;
    /**
     * Set by startBleConnection and null until a scan has started, which isConnectionStalled and
     * onDestroy both allow for.
     */
    private   ApexScanner          pairingTimer;
    /**
     * Eight-character code from the pod-code dialog, given to the scan list as the device name to
     * look for.
     */
    private   String               pinCode;
    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private   Context              context;
    private androidx.fragment.app.FragmentManager fragmentManager;
    private PairingListener listener;

    private void onCloseSuccessClicked(View view) {
        exitToDashboard();
    }
    private void onCloseFailClicked(View view) {
        exitToDashboard();
    }

    private void verifyDeviceConnection(APEXDevice device) {
        // Tests the address of the field apexDevice, which onApexDeviceReceived set to this same
        // object just before. A null or empty address skips the blocking connect. Either that or a
        // failed connect falls back to a scan started on the UI thread.
        if(apexDevice.getApexBleAddress() == null || apexDevice.getApexBleAddress().equals("") || !connectToDevice(device))
            connectOnUiThread(apexDevice);
    }


    private void saveApexDevice() {
        apexViewModel.addDeviceAsync(apexDevice);
    }

    private void showConnectingProgress() {
        setConnectingVisible(true);
    }

    private void onCancelConfirmed(ConfirmationDialog dialog, View view) {
        // Confirming starts the forget path: observeUser leads to a Cognito session and then to
        // deleteApexFromServer.
        observeUser();
        dialog.dismiss();
    }

    private void onApexDeviceReceived(APEXDevice apexDevice) {
        Log.d("ConnTest","Received apex response");
        this.apexDevice = apexDevice;
        // connectToDevice blocks for seconds, so the check runs on a new thread. A null device
        // goes straight to scanning with no known device.
        if(apexDevice != null) new Thread(() -> verifyDeviceConnection(apexDevice)).start();
        else connectOnUiThread(null);
    }

    private void onPinConfirmed(PodCodeDialog dialog, View view) {
        pinCode = dialog.getCode();
        // Any other length, for example a 7-character entry, keeps the dialog open and shows the
        // code error.
        if(pinCode.length() != 8) {
            dialog.showCodeError();
            return;
        }
        dialog.dismiss();
        showScanList();
    }


    private void onPinCancelled(PodCodeDialog dialog, View view) {
        dialog.dismiss();
        // Back ends pairing: finishPairing shuts the BLE link down and then leaves through
        // exitToDashboard.
        finishPairing();
    }

    private void onPinDismissed(DialogInterface dialog) {
        // Cancelling the dialog in any other way ends pairing the same way as Back.
        finishPairing();
    }

    /**
     * Shows progress before scanning starts. pairingTimer is kept so onDestroy can stop the scan and
     * isConnectionStalled can ask it about unpaired devices.
     */
    private void startBleConnection(APEXDevice apexDevice) {
        setConnectingVisible(true);
        pairingTimer = new ApexScanner(context, this, apexDevice, 5000L, 0);
        pairingTimer.startScan();
    }

    private void openPairActivity() {
        Intent intent = new Intent(context, ActivityApexPair.class);
        intent.putExtra("path", true);
        // A blank or whitespace-only scope is not forwarded.
        if (!pairingScope.trim().isEmpty()) {
            intent.putExtra(EXTRA_PAIRING_SCOPE, pairingScope);
        }
        startActivity(intent);
    }

    private void openGetStarted() {
        Intent intent = new Intent(context, ActivityGetStarted.class);
        intent.putExtra("SHOULD_START_HOME", true);
        startActivity(intent);
        dismissFragment(true);
    }

    private void exitToDashboard() {
        if(!returnToDashboard) startActivity(new Intent(context, ActivityDashboard.class));
        // Dismisses with force true, so a set listener receives onPairingFinished instead of a
        // fragment transaction.
        dismissFragment(true);
    }

    private void openWelcome() {
        startActivity(new Intent(context, ActivityWelcome.class));
        dismissFragment(true);
    }

    /**
     * Blocks the calling thread for at least 1 s, so it must never run on the UI thread. Callers
     * are the AsyncTasks and the thread started in onApexDeviceReceived. If the first connect call
     * returns false, no retry is made and the result is just the current state. Each reconnect
     * happens only when the state is neither connected nor connecting. Every poll counts and is followed by a 1 s
     * wait; tryCount runs from 0 to 30, so there are at most 31 polls.
     */
    private boolean connectToDevice(APEXDevice apexDevice) {
        boolean isConnected = false;

        if (bleManager.connect(apexDevice.getApexBleAddress())) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }

            // Connect to device
            int tryCount = 0;
            // In the worst case the thread is blocked about 32 s: 1 s before the loop plus 31
            // iterations of 1 s each.
            while (bleManager.getConnectionState() != BluetoothProfile.STATE_CONNECTED && tryCount <= 30) {
                tryCount++;
                if (bleManager.getConnectionState() != BluetoothProfile.STATE_CONNECTED &&
                        bleManager.getConnectionState() != BluetoothProfile.STATE_CONNECTING) {
                    Log.d(logTag, "Not connected...trying again");
                    bleManager.connect(apexDevice.getApexBleAddress());
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (bleManager.getConnectionState() == BluetoothProfile.STATE_CONNECTED) {
            isConnected = true;
            Log.d(logTag, "Connected");
        } else {
            Log.d(logTag, "Unable To Connect");
        }
        return isConnected;
    }

    /**
     * Use this factory method to create a new instance of
     * {@link FragmentApexPairing}.
     *
     * @return A new instance of fragment FragmentApexPairing.
     */
    public static FragmentApexPairing newInstance(String pairingScope, Boolean registering) {
        // A null argument leaves its key out of the bundle. onCreate tests only for the key's presence,
        // so passing Boolean.FALSE for registering still turns off returnToDashboard.
        FragmentApexPairing fragment = new FragmentApexPairing();
        Bundle args = new Bundle();
        if (registering != null) args.putBoolean("BUNDLE_REGISTERING", registering);
        if (pairingScope != null) args.putString(EXTRA_PAIRING_SCOPE, pairingScope);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Either provider being on is enough, and a provider whose check throws counts as off. The
     * dialog only informs: onViewCreated still goes on to requestLocationPermission.
     */
    private void checkLocationEnabled() {
        boolean gpsEnabled = false;
        boolean networkEnabled = false;

        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        try {
            gpsEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!gpsEnabled && !networkEnabled) {
            // notify user
            androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(context);
            String message = getResources().getString(R.string.gps_network_not_enabled);
            String gps_network_message = getResources().getString(R.string.open_location_settings);
            dialog.setMessage(message);
            dialog.setPositiveButton(gps_network_message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    if(getActivity() != null) getActivity().startActivity(myIntent);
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
     * Forced with a listener, the listener alone handles finishing. Without a listener, or when
     * not forced, the fragment runs its own transaction, provided getActivity() is non-null. Callers pass
     * only literals, so the Boolean is never null.
     */
    private void dismissFragment(Boolean force){
        if(listener != null && force){
            listener.onPairingFinished();
        } else{
          if(getActivity() != null) {
            getActivity().getSupportFragmentManager()
                .beginTransaction()
                .remove(this)
                .commitAllowingStateLoss();
        }
      }
    }

    private boolean isConnectionStalled() {
        APEXDevice device = this.apexDevice;
        // True in two cases: the scanner reported the unpairedApexDevice marker while no device is
        // loaded, or the scanner itself says it found an unpaired device. Either way a timeout
        // routes to the pod-code dialog.
        return (device == null && bleAddress.equals("unpairedApexDevice")) || (pairingTimer != null && pairingTimer.hasUnpairedDevice());
    }


    /**
     * Request code 1 is handled in onRequestPermissionsResult. If permission is already granted, scanning starts at once.
     */
    private void requestLocationPermission() {
        // Only fine location is checked. With no activity attached, the request is skipped and
        // nothing further happens.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if(getActivity() != null) requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else startScanning();
    }

    private void logApexPaired(int apexDeviceId) {
        Bundle bundle = new Bundle();
        bundle.putInt("Apex_ID", apexDeviceId);
        App.analytics.logEvent("apex_paired", bundle);
    }

    /**
     * The user and idToken parameters are not read. The body is built from the current apexDevice.
     * onResponse fires for any HTTP reply, whatever its status. Its steps run in order:
     * removeDeviceAsync gets the device before the field is cleared.
     */
    private void deleteApexFromServer(User user, String idToken) {
        // buildDeleteRequest reads apexDevice when the request is built, so the field must be
        // non-null at that point.
        ApiServiceFactory.createApiService().deleteUserDevice(buildDeleteRequest(apexDevice)).enqueue(new Callback<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e(logTag, "Error delete apex");
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                apexViewModel.removeDeviceAsync(apexDevice);
                resetBleConnection();
                // Retrofit on Android delivers enqueue callbacks on the main thread by default,
                // which is why views can be changed here.
                successfullyForgot.setVisibility(View.VISIBLE);
                apexDevice = null;
            }
        });
    }

    /**
     * The observer calls authenticateUser on every emission of the user. The second getUserLiveData()
     * call's result is not used.
     */
    private void observeUser() {
        // ViewModelProviders.of(this) scopes this DashboardViewModel to the fragment.
        DashboardViewModel dashboardViewModel = ViewModelProviders.of(this).get(DashboardViewModel.class);
        dashboardViewModel.getUserLiveData().observe(this, user -> authenticateUser(user));
        dashboardViewModel.getUserLiveData();
    }
    private void setConnectingVisible(boolean visible){
        if(visible){
            tvProgressText.setText(getString(R.string.sync_connect));
            connectingProgress.setVisibility(View.VISIBLE);
        }else{
            connectingProgress.setVisibility(View.GONE);
        }
    }


    /**
     * Base delay is connectionTimeoutMs (3000 ms). A lastDisconnectMillis of 0 or less means no
     * disconnect has been recorded, and the base delay is used. If the last disconnect is within
     * ApexBleConnection.CONNECT_WAIT_MS, the elapsed time is added. Example: a disconnect 800
     * ms ago inside the window gives 3000 + 800 = 3800 ms.
     */
    private int getRetryDelay() {
        int retryDelay = connectionTimeoutMs;
        if (ApexBleConnection.lastDisconnectMillis > 0) {
            long currentTime = System.currentTimeMillis();
            long timeSinceDisconnect = currentTime - ApexBleConnection.lastDisconnectMillis;
            if (timeSinceDisconnect <= ApexBleConnection.CONNECT_WAIT_MS) {
                retryDelay = (int) (retryDelay + timeSinceDisconnect);
            }
        }
        return retryDelay;
    }

    /////REQUESTS
    private void startScanning() {
        Log.d("ConnTest","Start timer");
        restartConnectionTimer();
        // Every emission of getDevice, including later ones, starts a new connect-or-scan attempt
        // through onApexDeviceReceived.
        Observer<APEXDevice> responseObserver = (apexDevice -> onApexDeviceReceived(apexDevice));
        // setup callback here
        apexViewModel.getDevice().removeObservers(this);
        apexViewModel.getDevice().observe(this, responseObserver);
        apexViewModel.loadUserAsync();
    }


    private JsonObject buildDeleteRequest(APEXDevice device) {
        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("deviceId", device.getApexDeviceId());
        // cpFlag comes from the default partnership, the same source onId2Loaded uses for new
        // devices.
        requestBody.addProperty("cpFlag", ClubPartnershipDefaults.getDefaultPartnership().getValue());
        return requestBody;
    }

    private void authenticateUser(User user) {
        if (user != null) {
            // Only onSuccess acts. The failure, MFA, login-details and challenge callbacks are
            // empty, so in those cases nothing is deleted and no message is shown.
            AuthManager.getInstance().getCognitoUser().getSessionInBackground(new AuthenticationHandler() {
                @Override
                public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice cognitoDevice) {
                    if(!authHandled) {
                        deleteApexFromServer(FragmentApexPairing.this.user, cognitoUserSession.getIdToken().getJWTToken());
                        authHandled = true;
                    }
                }

                @Override
                public void onFailure(Exception e) {}
                @Override
                public void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {}
                @Override
                public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String s) {}
                @Override
                public void authenticationChallenge(ChallengeContinuation challengeContinuation) {}
            });
        }
    }

    private void underlineViewSupport() {
        viewSupportBtn.setPaintFlags(viewSupportBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    private void onConnectionTimedOut() {
        // Three outcomes, tested in order: a stalled scan asks for the pod code; a timeout with no
        // loaded device hands over to ActivityApexPair; a known device that could not be reached
        // shows the error overlay with Try again.
        if(isConnectionStalled()) showPinDialog();
        else if (apexDevice == null){
            dismissFragment(true);
            openPairActivity();
        }else showConnectionError();
    }



    private void showPinDialog() {
        PodCodeDialog dialog = new PodCodeDialog(getContext());
        // Next validates the code and Back ends pairing. Cancelling the dialog also ends pairing,
        // through onPinDismissed.
        dialog.setNextListener(view -> onPinConfirmed(dialog, view));
        dialog.setBackListener(view -> onPinCancelled(dialog, view));
        dialog.setCancelListener(dialog1 -> onPinDismissed(dialog1));
        dialog.show();
    }
    private void initViews() {
        Typeface type = Typeface.createFromAsset(context.getAssets(), getString(R.string.font_play_bold));
        pairNewPodBtn.setTypeface(type);
        pairNewPodBtn.setPaintFlags(pairNewPodBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tryAgainBtn.setOnClickListener(view -> onTryAgainClicked(view));
        pairNewPodBtn.setOnClickListener(view -> onPairNewPodClicked(view));
        viewSupportBtn.setOnClickListener(view -> onSupportClicked(view));
        pairYourApexPodBtn.setOnClickListener(view -> onPairYourPodClicked(view));
        closeSuccessfullyForgotBtn.setOnClickListener(view -> onCloseSuccessClicked(view));
        closeFailConnectApexBtn.setOnClickListener(view -> onCloseFailClicked(view));
    }
    private void restartConnectionTimer() {
        // Removing the pending run first keeps a single checker chain alive. Without it, each Try
        // again would add another chain and count attempts twice.
        handler.removeCallbacks(connectionChecker);
        connectionAttempts = 0;
        handler.postDelayed(connectionChecker, getRetryDelay());
    }

    /**
     * startBleConnection touches views, so it is posted to the UI thread. When getActivity() is null the
     * request is dropped.
     */
    private void connectOnUiThread(APEXDevice apexDevice) {
        if(getActivity() != null) getActivity().runOnUiThread(() -> startBleConnection(apexDevice));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Codes 1 and 2 share the same handling. An empty result array, which Android gives
            // when the request is interrupted, counts as denied and ends pairing.
            case 1:
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startScanning();
                } else {
                    dismissFragment(true);
                }
                break;
        }
    }

    //User button interaction

    private void onTryAgainClicked(View view) {
        // Hides the error overlay and runs the whole load, connect and scan cycle again with a
        // fresh timer.
        connectionErrorOverlay.setVisibility(View.GONE);
        startScanning();
    }

    private void onPairNewPodClicked(View view) {
        showCancelConfirmation();
    }

    private void onSupportClicked(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.str_web_url_website_support))));
    }



    private void onPairYourPodClicked(View view) {
      // Detaching and re-attaching destroys and rebuilds the view. onCreateView and onViewCreated
      // run again with new bindings, a new ApexBleConnection, and the Bluetooth, location and
      // permission checks.
      if(getFragmentManager() != null) getFragmentManager().beginTransaction().detach(this).attach(this).commit();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // The Bluetooth and location prompts only inform. Scanning starts from
        // requestLocationPermission, at once if fine location is already granted, otherwise from
        // onRequestPermissionsResult.
        showBluetoothDialog();
        checkLocationEnabled();
        requestLocationPermission();
    }


    /////INTERFACE METHODS///
    public void showScanFragment(boolean confirmed, String sprintSpeed) {
        if(getActivity() != null){
            // Replaces the scan list in the shared frame without adding to the back stack; the
            // scan fragment's Back returns through showScanList instead.
            scanFragment = FragmentApexScan.newInstance(confirmed, sprintSpeed);
            scanFragment.setListener(new FragmentApexScan.ApexScanListener() {
                @Override
                public void onSkipPairing() {
                    finishPairing();
                }

                @Override
                public void onResyncRequested(String deviceName, double userSprintSpeed, int userMaxHeartRate, boolean shouldSync) {
                    saveDeviceDetails(deviceName, userSprintSpeed, userMaxHeartRate, shouldSync);
                }
                @Override
                public void onBackRequested() {
                    showScanList();
                }
            });
            fragmentManager = getActivity().getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.activity_apex_pairing_frame_layout, scanFragment)
                    .commitAllowingStateLoss();
        }
    }

    public void showScanList() {
        if(getActivity() != null){
            scanListFragment = FragmentApexScanList.newInstance();
            // The scan list gets the pod code as the name of the device to look for.
            scanListFragment.targetDeviceName = pinCode;
            fragmentManager = getActivity().getSupportFragmentManager();
            scanListFragment.setPairingListener(new FragmentApexScanList.PairingListener() {
                @Override
                public void onCancel() {
                    onManualEntryRequested();
                }
                @Override
                public void onDeviceChosen(APEXDevice device) {
                    onDeviceSelected(device);
                }
                @Override
                public void onConnectResult(boolean isSuccessful, String sprintSpeed) {
                    showScanFragment(isSuccessful, sprintSpeed);
                }
            });
            // Unlike showScanFragment, this transaction is added to the back stack under
            // FragmentApexScanList.TAG.
            fragmentManager.beginTransaction()
                    .replace(R.id.activity_apex_pairing_frame_layout, scanListFragment)
                    .addToBackStack(FragmentApexScanList.TAG)
                    .commit();
        }
    }
    @Override
    public void onMessage(String mac) {
        Log.d("ConnTest","BLE ADDRESS: " + mac);
        // The raw value is kept even when it is empty or the marker, so isConnectionStalled can
        // see the marker. mac must not be null, because equals is called on it.
        bleAddress = mac;
        if(listener != null) listener.onMessage(mac);
        // Only a real address is stored. It updates the loaded device, and the save is posted
        // through a Handler bound to the calling thread's looper instead of running inline.
        if(!mac.equals("") && !mac.equals("unpairedApexDevice")) {
            if(this.apexDevice != null) {
                this.apexDevice.setApexBleAddress(mac);
                Handler handler = new Handler();
                handler.post(() -> saveApexDevice());
            }
        }
    }
    public void finishPairing() {
        resetBleConnection();
        exitToDashboard();
    }

    public void onManualEntryRequested() {
        showPinDialog();
    }

    @Override
    public void onReset() {
        // Shuts the link, reports onDeviceResetRequested with false and an empty status, then
        // leaves.
        resetBleConnection();
        if(listener != null) {
            Log.e("BleTest","onDeviceFactoryResetCanceled");
            listener.onDeviceResetRequested(false, "");
        }
        exitToDashboard();
    }

    public void showConnectionError() {
        hrDescription.setVisibility(View.GONE);
        connectionErrorOverlay.setVisibility(View.VISIBLE);
    }
    public void onDeviceSelected(APEXDevice apexDevice) {
        // Progress is posted to the UI thread, so this can run from the scan list callback on any
        // thread. pendingDevice is stored before the task starts because onId2Loaded reads it.
        if(getActivity() != null) getActivity().runOnUiThread(() -> showConnectingProgress());
        pendingDevice = apexDevice;
        new ConnectAndSyncTask().execute(apexDevice);
    }
    @Override
    public void onStatusText(String status) {
        // The EventBus text is fixed; the status from the BLE layer appears only in the log and
        // the Toast.
        EventBus.getDefault().post(new CustomMessageEvent("The apex could not be updated. Please try again"));
        resetBleConnection();
        Log.d(logTag, status);
        if(getActivity() != null) getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
            }
        });
        exitToDashboard();
    }
    public void resetBleConnection() {
        // Only a connected link is touched. The 1 s sleep blocks the calling thread between the
        // shutdown command and the disconnect. In SYNC_SESSIONS scope no shutdown is sent, but the
        // sleep and disconnect still happen.
        if (bleManager.getConnectionState() == BluetoothProfile.STATE_CONNECTED) {
            if(!pairingScope.equals(ApexPairingScopeEnum.SYNC_SESSIONS.toString())) {
                bleManager.sendShutdown(false);
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if(bleManager != null) bleManager.disconnect();
        }
    }

    public void showCancelConfirmation() {
        ConfirmationDialog dialog = new ConfirmationDialog(
                context,
                getString(R.string.str_confirmation_dialog_cancel),
                getString(R.string.str_confirmation_dialog_confirm),
                getString(R.string.apex_pairing_alert_message),
                getString(R.string.apex_pairing_alert_title)
        );
        dialog.setPositiveListener((view) -> onCancelConfirmed(dialog, view));
        dialog.show();
    }

    public void resetBleConnectionWithFlag(boolean deleteDevice) {
        if (bleManager.getConnectionState() == BluetoothProfile.STATE_CONNECTED) {
            // Unlike resetBleConnection, the shutdown is sent in every scope and carries the
            // deleteDevice flag.
            bleManager.sendShutdown(deleteDevice);

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if(bleManager != null) bleManager.disconnect();
        }
    }




    public void saveDeviceDetails(String deviceName, double userSprintSpeed, int maxHeartRate, boolean shouldSync) {
        // apexDevice must be set before this runs, since its name is changed first. The user
        // values change in memory here; onDeviceInfoLoaded later passes apexViewModel.getUser() to
        // saveUserAsync.
        apexDevice.setApexDeviceName(deviceName.trim());
        if (apexViewModel.getUser() != null) {
            apexViewModel.getUser().setUserSprintEntrySpeed(userSprintSpeed);
            apexViewModel.getUser().setUserMaxHeartRate(maxHeartRate);
            // Sprint speed is passed on as text from Double.toString, so 7.5 becomes "7.5".
            new SaveDeviceSettingsTask(apexDevice, Double.toString(userSprintSpeed), maxHeartRate, shouldSync).execute();
        } else Log.e(logTag, "No user configured APEX or logged in user found");
    }

    @Override
    public void onDeviceInfoLoaded(APEXDataPacketParser.GetFirmwareVersionsResponse getFirmwareVersionsResponse, APEXDataPacketParser.GetIdResponseDataPacket getIdResponseDataPacket, APEXDataPacketParser.GetHeartRateConfigResponse response) {
        // Each packet is applied only when it is present, while the last-updated time is set
        // whenever a device is loaded.
        if (this.apexDevice != null) {
            if (getFirmwareVersionsResponse != null) {
                this.apexDevice.setFirmwareVersionMain(getFirmwareVersionsResponse.getFwMain());
                this.apexDevice.setFirmwareVersionBeta(getFirmwareVersionsResponse.getFwBeta());
                this.apexDevice.setFirmwareVersionBoot(getFirmwareVersionsResponse.getFwBoot());
                this.apexDevice.setFirmwareVersionDisk(getFirmwareVersionsResponse.getFwDisk());
            }

            if (getIdResponseDataPacket != null) {
                this.apexDevice.setDeviceKeyVersion(getIdResponseDataPacket.getKeyVersion());
                this.apexDevice.setDeviceVersionMajor(getIdResponseDataPacket.getVersionMajor());
            }

            this.apexDevice.setDeviceLastUpdated(new Date());

            if (response != null) {
                // The magnetic flag is used as an index into HrToggleEnum.values(). It must lie
                // between 0 and the enum size minus 1, or an ArrayIndexOutOfBoundsException is
                // thrown.
                this.apexDevice.setHrMode(HrToggleConverter.fromHrToggle(HrToggleEnum.values()[response.getMagneticFlag()]));
            }

            apexViewModel.addDeviceAsync(this.apexDevice);
        }


        // The user is saved even when no device is loaded.
        apexViewModel.saveUserAsync(apexViewModel.getUser());

        if (scanFragment == null && listener != null) {
            Log.e("BleTest","onConfigFileWritten");
            listener.onDeviceResetRequested(false, "");
        }
        if(listener != null) listener.onDeviceConfigured(bleManager);
        // The scope picks the exit. SYNC_SESSIONS shuts down with the delete flag and opens
        // ActivityDownload showing no sessions. PAIR_BLE_HR sends no shutdown and opens
        // ActivityHrPairing. Any other scope shuts down without the flag and starts
        // ActivityGetStarted, then ActivityWelcome, then ActivityDashboard if returnToDashboard is
        // false.
        if (pairingScope.equals(ApexPairingScopeEnum.SYNC_SESSIONS.toString())) {
            resetBleConnectionWithFlag(true);
            dismissFragment(true);
            Intent intent = new Intent(getContext(), ActivityDownload.class);
            intent.putExtra(ActivityDownload.EXTRA_DISPLAY_NO_SESSIONS, true);
            startActivity(intent);
        } else if (pairingScope.equals(ApexPairingScopeEnum.PAIR_BLE_HR.toString())) {
            dismissFragment(true);
            if(getActivity() != null) getActivity().startActivity(new Intent(context, ActivityHrPairing.class));
        } else {
            resetBleConnectionWithFlag(false);
            if (pairingScope.equals(ApexPairingScopeEnum.PAIR_AFTER_REGISTER.toString())) {
                openGetStarted();
            } else {
                openGetStarted();
            }
            openWelcome();
            exitToDashboard();
        }
    }
    @Override
    public void onRetry(){
        // The stored device is removed locally before the link is shut.
        if(this.apexDevice != null) apexViewModel.removeDeviceAsync(apexDevice);
        resetBleConnection();

        if(listener != null) {
            Log.e("BleTest","onDeviceFactoryReset");
            listener.onDeviceResetRequested(false, "");
        }
        exitToDashboard();
    }

    public void checkApexConnection() {
        // Uses the current apexDevice, which must be non-null because connectToDevice reads its
        // address.
        new VerifyApexConnectionTask(apexDevice).execute();
    }

    public void setListener(PairingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onId2Loaded(APEXDataPacketParser.GetId2ResponseDataPacket getId2ResponseDataPacket, int[] keyParts) {
        // The link is closed before the new record is built. Ids and key parts come from this
        // callback; name and address come from pendingDevice.
        resetBleConnection();
        // update id's
        APEXDevice apexDevice = new APEXDevice();
        apexDevice.setCpFlag(ClubPartnershipDefaults.getDefaultPartnership());
        apexDevice.setApexBleAddress(pendingDevice.getApexBleAddress());
        apexDevice.setApexDeviceName(pendingDevice.getApexDeviceName());
        apexDevice.setApexEncryptionKey(keyParts);
        apexDevice.setApex16Id(getId2ResponseDataPacket.getDeviceId_16());
        apexDevice.setApex48Id(getId2ResponseDataPacket.getDeviceId_48());
        // New devices start as not accepted, and registration goes through the view model.
        apexDevice.setDeviceAccepted(false);
        apexViewModel.registerDeviceAsync(apexDevice);
        if(scanListFragment != null) scanListFragment.startConnectWait();
        // The id is narrowed to int for the analytics bundle.
        logApexPaired((int) getId2ResponseDataPacket.getDeviceId_48());
    }



    /////LIFE CYCLE METHODS///
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey("BUNDLE_REGISTERING"))  returnToDashboard = false;
            if (getArguments().containsKey(EXTRA_PAIRING_SCOPE)) this.pairingScope = getArguments().getString(EXTRA_PAIRING_SCOPE);
        }
    }

    /**
     * getDefaultAdapter returns null on devices without Bluetooth, and then no prompt is shown.
     * The prompt also needs getActivity() to be an ActivityBase.
     */
    public void showBluetoothDialog() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled() && getActivity() instanceof ActivityBase) {
            // present BT turn on/ off dialog
            ((ActivityBase) getActivity()).showAlertDialog(getContext().getResources().getString(R.string.pairing_dialog_bluetooth_title), getResources().getString(R.string.pairing_dialog_bluetooth_message));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_apex_pairing, container, false);
        // Views must be bound before underlineViewSupport here and initViews in onViewCreated use
        // them.
        ButterKnife.bind(this, view);
        bleManager = new ApexBleConnection();
        apexViewModel = ViewModelProviders.of(this).get(DeviceManagementViewModel.class);
        underlineViewSupport();
        return view;
    }

    @Override
    public void onDestroy() {
        // Stops the polling chain and the scan so neither calls back into a destroyed fragment.
        handler.removeCallbacks(connectionChecker);
        if(pairingTimer != null && pairingTimer.isScanning()) {
            pairingTimer.stopScan();
        }
        super.onDestroy();
    }

    /**
     * context is cleared here and set again in onAttach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }




    /**
     * Outgoing callbacks to the host: onDeviceConnected when the checker sees a connection,
     * onDeviceConfigured after device info is saved, onMessage with each scanned address,
     * onDeviceResetRequested from the reset, retry and info paths, and onPairingFinished from
     * forced dismissals.
     */
    public interface PairingListener {
        void onPairingFinished();
        void onMessage(String mac);
        void onDeviceConnected(ApexBleConnection apexBleConnection);
        void onDeviceConfigured(ApexBleConnection apexBleConnection);
        void onDeviceResetRequested(boolean deviceReset, String status);
    }


    /**
     * Connects on a background thread, then on the main thread starts the metrics download with
     * the saved name, sprint speed text, heart rate and sync flag. A failed connect shows a Toast
     * and leaves.
     */
    private class SaveDeviceSettingsTask extends AsyncTask<Void, Void, Boolean> {

        private APEXDevice device;
        private String sprintSpeed;
        private int maxHeartRate = 210;
        private boolean shouldSync;
        public SaveDeviceSettingsTask(APEXDevice apexDevice, String sprintSpeed, int maxHeartRate, boolean shouldSync){
            this.device = apexDevice;
            this.sprintSpeed = sprintSpeed;
            this.maxHeartRate = maxHeartRate;
            this.shouldSync = shouldSync;
        }
        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean isConnected = false;
            // A null device returns false without connecting, which leads to the failure path.
            if(device != null) isConnected = connectToDevice(device);
            return isConnected;
        }
        @Override
        protected void onPostExecute(Boolean isConnected) {
            if (isConnected) bleManager.startMetricsDownload(FragmentApexPairing.this, device.getApexDeviceName(), sprintSpeed, maxHeartRate, shouldSync);
            else {
                Toast.makeText(context, R.string.unable_to_connect_to_apex_mssg, Toast.LENGTH_LONG).show();
                Log.e(logTag, "Unable to connect to APEX");
                exitToDashboard();
            }
        }
    }

    ///Tasks///
    private class VerifyApexConnectionTask extends AsyncTask<Void, Void, Boolean> {

        private APEXDevice device;
        public VerifyApexConnectionTask(APEXDevice apexDevice){
            this.device = apexDevice;
        }
        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean isConnected = connectToDevice(device);
            return isConnected;
        }
        @Override
        protected void onPostExecute(Boolean isConnected) {
            if (isConnected) bleManager.startFactoryReset(FragmentApexPairing.this, device.getApex48Id());
            else {
                Toast.makeText(context, "Unable to connect to APEX", Toast.LENGTH_LONG).show();
                Log.e(logTag, "Unable to connect to APEX");
                exitToDashboard();
            }
        }
    }

    /**
     * Only the first device is used. A successful connect starts the key download with
     * ApexKeys.keyParts, and the result arrives in onId2Loaded.
     */
    private class ConnectAndSyncTask extends AsyncTask<APEXDevice, Void, Boolean> {

        @Override
        protected Boolean doInBackground(APEXDevice... devices) {
            return connectToDevice(devices[0]);
        }
        @Override
        protected void onPostExecute(Boolean isConnected) {
            if (isConnected) bleManager.startKeyDownload(ApexKeys.keyParts, FragmentApexPairing.this);
            else {
                Toast.makeText(context, "Unable to connect to APEX", Toast.LENGTH_LONG).show();
                Log.e(logTag, "Unable to connect to APEX");
                exitToDashboard();
            }
        }
    }
}
