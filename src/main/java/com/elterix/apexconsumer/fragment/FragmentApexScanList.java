/*
 * Runs a Bluetooth scan, lists found devices whose reported name equals targetDeviceName, and
 * passes the user's choice and the connect outcome to a PairingListener. onCreate creates the
 * device list and the scanner, then onCreateView binds views, wires the adapter and calls
 * startScan, so both objects exist before any scan result arrives. Results come in through
 * onDeviceFound, which fills the devices list that the adapter shares by reference.
 * connectToDevice stops the scan and records selectedDevice, which startConnectWait later reports
 * through onConnectResult.
 */
package com.elterix.apexconsumer.fragment;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.adapter.AdapterListApexPairing;
import com.elterix.apexconsumer.bluetooth.ApexScanner;
import com.elterix.apexconsumer.model.APEXDevice;

import java.util.ArrayList;
import java.util.List;

public class FragmentApexScanList extends Fragment {
	/**
	 * Every call site checks listener for null, so the fragment still scans and lists devices when
	 * no listener has been set.
	 */
	public interface PairingListener {
		public void onConnectResult(boolean success, String deviceName);
		public void onCancel();
		public void onDeviceChosen(APEXDevice selectedApexUnit);
	}

	public static final String TAG = FragmentApexScanList.class.getSimpleName();
	/**
	 * onDeviceFound compares with equals, so only an exact match of the reported name is listed;
	 * set this before the scan starts.
	 */
	public String targetDeviceName = "";

	/**
	 * These fields stay null until ButterKnife.bind runs in onCreateView, so no method that
	 * touches a view may run before then.
	 */
	@BindView(R.id.apex_units_listView) RecyclerView recyclerView;
	@BindView(R.id.toolbar) Toolbar toolbar;
	@BindView(R.id.tv_no_apex_found_msg) LinearLayout tvNoApexFoundMsg;
	@BindView(R.id.toolbar_title) TextView tvToolbarTitle;
	@BindView(R.id.toolbar_bluetooth_scanning_icon) ImageView ivScanningIcon;
	@BindView(R.id.toolbar_bluetooth_scanning_progresbar) ProgressBar scanningProgressBar;
	@BindView(R.id.include_progress_overlay) View connectingProgress;
	@BindView(R.id.tva_no_apex_help) TextView tvaNoApexHelp;
	@BindView(R.id.iv_hr_connecting_icon) ImageView ivPairingAnimatedIcon;
	private RecyclerView.Adapter adapter;
	private RecyclerView.LayoutManager layoutManager;
	private ApexScanner scanTimer;
	/**
	 * The adapter holds this same list instance, so it is cleared and filled in place; assigning a
	 * new list would leave the adapter showing the old one.
	 */
	private List<APEXDevice> devices;
	private APEXDevice selectedDevice;
	private PairingListener listener;
	/**
	 * Set when a matching device is added and reset by startScan; while it is true, onDeviceFound
	 * does not show the "no APEX found" message.
	 */
	private boolean deviceFound = false;

	private void setClickListeners() {
		ivScanningIcon.setOnClickListener(this::onScanIconClick);
		tvaNoApexHelp.setOnClickListener(this::onHelpClick);
	}

	private void showDeviceList() {
		if (tvNoApexFoundMsg.getVisibility() == View.VISIBLE) {
			tvNoApexFoundMsg.setVisibility(View.GONE);
		}
		if (recyclerView.getVisibility() == View.GONE) {
			recyclerView.setVisibility(View.VISIBLE);
		}
	}

	private void onScanIconClick(View v) {
		startScan();
	}

	private void onHelpClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://vendor.example/getting-started/"));
		startActivity(intent);
	}

	public static FragmentApexScanList newInstance() { return new FragmentApexScanList(); }

	private void initScanTimer() {
		// The scanner receives this fragment as its first argument; the other arguments are passed
		// through unchanged.
		scanTimer = new ApexScanner(this, 40000L, 0);
	}

	private void setupRecyclerView() {
		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(layoutManager);
		// The adapter receives the devices list and this fragment, so later changes to the list
		// show up once notifyDataSetChanged is called.
		adapter = new AdapterListApexPairing(devices, getActivity(), this);
		recyclerView.setAdapter(adapter);
	}

	private void setupToolbar() {
		((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
		((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The scan is stopped before onCancel so the scanner is not left running after the
				// host leaves this screen.
				stopScan();
				if (listener != null) {
					listener.onCancel();
				}
			}
		});
	}

	private void underlineHelpText() {
		// OR-ing with the current flags adds underlining and keeps any flags already set on the
		// text.
		tvaNoApexHelp.setPaintFlags(tvaNoApexHelp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}

	private void showNoApexFound() {
		if (tvNoApexFoundMsg.getVisibility() == View.GONE) {
			tvNoApexFoundMsg.setVisibility(View.VISIBLE);
		}
		if (recyclerView.getVisibility() == View.VISIBLE) {
			recyclerView.setVisibility(View.GONE);
		}
	}

	private void startScan() {
		// A running scan is stopped first so that a tap on the scan icon restarts the scan rather
		// than starting a second one over it.
		if (scanTimer.isScanning()) {
			scanTimer.stopScan();
		}
		deviceFound = false;
		// The list is cleared and the adapter notified together, so rows from the previous scan
		// disappear at once.
		devices.clear();
		adapter.notifyDataSetChanged();
		scanTimer.startScan();
		setScanning(true);
		showDeviceList();
	}

	/**
	 * true hides the scan icon and shows the progress bar and the pulsing overlay; false restores
	 * the icon and hides both.
	 */
	private void setScanning(boolean isScanning) {
		if (isScanning) {
			ivScanningIcon.setVisibility(View.INVISIBLE);
			scanningProgressBar.setVisibility(View.VISIBLE);
			connectingProgress.setVisibility(View.VISIBLE);
			Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.pulse);
			ivPairingAnimatedIcon.startAnimation(anim);
		} else {
			ivScanningIcon.setVisibility(View.VISIBLE);
			scanningProgressBar.setVisibility(View.INVISIBLE);
			connectingProgress.setVisibility(View.GONE);
		}
	}

	// Adds a newly found device to the list if it carries the expected name.
	public void onDeviceFound(BluetoothDevice device, String devName) {
		// A device already in the list is skipped. It is matched by a new APEXDevice built from
		// the same name and address. The null check covers calls made before onCreate creates the list.
		if (devices != null && !devices.contains(new APEXDevice(devName, device.getAddress()))) {
			// The first new device of any name ends the scanning display, whether or not its name
			// matches.
			setScanning(false);

			if (devName.equals(targetDeviceName)) {
				deviceFound = true;
				devices.add(new APEXDevice(devName, device.getAddress()));
				adapter.notifyDataSetChanged();
				showDeviceList();
			} else if (devices.isEmpty() && !deviceFound) {
				showNoApexFound();
			}
		}
	}

	/**
	 * Waits 5000 ms on a background thread and then reports success. The result passed is always
	 * true. An interrupt only cuts the wait short, and the callback is skipped when getActivity() returns
	 * null.
	 */
	public void startConnectWait() {
		Thread connectWaitThread = new Thread() {
			@Override
			public void run() {
				try { Thread.sleep(5000); }
				catch (InterruptedException e) { e.printStackTrace(); }

				if (getActivity() != null) {
					// The wait runs off the main thread, but views and the listener must be
					// touched on the UI thread.
					getActivity().runOnUiThread(() -> onConnectWaitDone());
				}
			}

			private void onConnectWaitDone() {
				connectingProgress.setVisibility(View.GONE);
				if (listener != null) {
					listener.onConnectResult(true, selectedDevice.getApexDeviceName());
				}
			}
		};

		connectWaitThread.start();
	}

	/**
	 * Called with the chosen row. The overlay shown here stays up until onConnectWaitDone hides
	 * it, and selectedDevice must be set before that callback reads it.
	 */
	public void connectToDevice(APEXDevice chosenDevice) {
		stopScan();
		selectedDevice = chosenDevice;
		connectingProgress.setVisibility(View.VISIBLE);
		if (listener != null) {
			listener.onDeviceChosen(selectedDevice);
		}
	}

	public void setPairingListener(PairingListener pl) {
		listener = pl;
	}

	/**
	 * If nothing was found, stopping the scan also switches the screen to the "no APEX found"
	 * message.
	 */
	public void stopScan() {
		setScanning(false);
		scanTimer.stopScan();
		if (devices.isEmpty()) {
			showNoApexFound();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both objects are created here, not in onCreateView, so they survive across view
		// recreation and exist before startScan uses them.
		devices = new ArrayList<>();
		initScanTimer();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_apex_scan_list, container, false);
		ButterKnife.bind(this, rootView);

		setupToolbar();
		setupRecyclerView();
		underlineHelpText();
		setClickListeners();
		// Runs last because startScan notifies the adapter and changes views, which must already
		// be set up.
		startScan();

		return rootView;
	}
}
