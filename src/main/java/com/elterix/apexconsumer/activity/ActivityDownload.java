/*
 * Syncs recorded sessions from a paired APEX device over Bluetooth and lists them as horizontal
 * cards. The pairing fragment hands the connection to onDeviceConnected, which starts observing
 * SessionImportViewModel; a device value there runs ConnectBluetoothTask, which connects and
 * starts the download, and the listed sessions are filtered, sent through the view model and shown
 * as cards. When onDisconnected arrives, the raw data collected in the view model is built into a
 * Session, squads are loaded, and a session editor opens with request code 2, whose result comes
 * back to onActivityResult. Deletes come from the local dialog or from an EventBus
 * DeleteSessionEvent, and the deleting flag decides whether progress and completion update this
 * screen or are posted back on the bus. The download overlay's visibility also serves as state:
 * onConnectionState and onBackPressed read it to tell whether a transfer is running.
 */
package com.elterix.apexconsumer.activity;

import android.bluetooth.BluetoothProfile;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.adapter.AdapterSessionCards;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.bluetooth.ApexBleConnection;
import com.elterix.apexconsumer.fragment.FragmentApexPairing;
import com.elterix.apexconsumer.listeners.ApexDataListener;
import com.elterix.apexconsumer.util.CenterSnapHelper;
import com.elterix.apexconsumer.viewmodel.SessionImportViewModel;
import com.elterix.apexconsumer.viewmodel.SquadViewModel;
import com.elterix.apexconsumer.model.APEXDataPacketParser;
import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.bus.DeleteSessionEvent;
import com.elterix.apexconsumer.model.bus.deleteSession.DeleteSessionCompletedEvent;
import com.elterix.apexconsumer.model.bus.deleteSession.DeleteSessionProgressEvent;
import com.elterix.apexconsumer.model.bus.deleteSession.FailedDeleteSessionEvent;
import com.elterix.apexconsumer.model.enums.ApexPairingScopeEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.network.response.squads.SquadResponse;
import com.yuyakaido.android.cardstackview.CardStackView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityDownload
		extends ActivityBase
		implements
		ApexDataListener,
		ApexBleConnection.ConnectionStateListener,
		FragmentApexPairing.PairingListener
{
	private static final String TAG = ActivityDownload.class.getSimpleName();
	@BindView(R.id.activity_download_viewpager)
	RecyclerView				recyclerView;
	@BindView(R.id.incl_download_progress_overlay)
	View						downloadProgressBarView;
	@BindView(R.id.progress_bar)
	RoundCornerProgressBar		downloadProgressBar;
	@BindView(R.id.tv_download_progress_bar)
	TextView					tvDownloadProgress;
	@BindView(R.id.iv_hr_connecting_icon)
	ImageView					ivProgressImage;
	@BindView(R.id.iv_hr_syncing_icon)
	ImageView					ivProgressSyncImage;
	@BindView(R.id.toolbar_session_count)
	LinearLayout				llSessionCount;
	@BindView(R.id.ll_activity_layout)
	LinearLayout				llActivityLayout;
	@BindView(R.id.sync_no_sessions)
	LinearLayout				llNoSessions;
	@BindView(R.id.view_session_button)
	Button viewThisSessionBtn;
	@BindView(R.id.incl_synced_overlay)
	View				syncedOverlay;
	@BindView(R.id.incl_progress_overlay)
	View				connectingProgress;
	@BindView(R.id.tv_progress)
	TextView tvProgressText;
	@BindView(R.id.sync_more_sessions)
	TextView tvaSyncMoreSessions;
	@BindView(R.id.toolbar_title)
	TextView tvToolbarTitle;
	@BindView(R.id.toolbar_close)
	ImageView toolbarClose;
	@BindView(R.id.toolbar)
	Toolbar				toolbar;
	@BindView(R.id.card_stack_view)
	CardStackView cardStackView;
	
	/**
	 * Only the presence of this extra is checked in onCreate. When present, no pairing fragment or
	 * view models are set up, and because sessionPackets is still null the empty state is shown.
	 */
	public static String                  EXTRA_DISPLAY_NO_SESSIONS = "extraDisplayNoSessions";
	/**
	 * Backing list for the cards adapter. handleSessionPackets replaces it with the view model's
	 * list, and removeSessionById edits it in place, after which refreshSessionList notifies the
	 * adapter.
	 */
	private List<APEXDataPacketParser.SessionEnumQuickResponseDataPacket> sessionPackets            = null;
	/**
	 * Ids the view model reports through getPacketIndexes; handleSessionPackets drops packets with
	 * these ids. It stays null until that observer delivers a non-null list.
	 */
	private List<Integer>                 deletedSessionIds         = null;
	private RecyclerView.LayoutManager         layoutManager;
	private SessionImportViewModel deviceViewModel;
	/**
	 * Holds the previous state so onConnectionState can tell a connected-to-disconnected
	 * transition from a repeated disconnect.
	 */
	private int                           connectionState   = BluetoothProfile.STATE_DISCONNECTED;
	/**
	 * Passed with syncSessionId to startSessionDownload; both are filled by view model observers.
	 */
	private int                           apexId            = 0;
	private int                           syncSessionId     = 0;
	/**
	 * Id of the session built in onDisconnected. openSessionAnalysis needs it non-zero, together
	 * with savedSession, to open an analysis screen.
	 */
	private            int currentSessionId = 0;
	/**
	 * Target of the running delete, read by DeleteSessionTask and by onComplete to remove its
	 * card.
	 */
	private            int pendingSessionId = 0;
	/**
	 * Base added to each reported sync progress value; see updateSyncProgress. It is reset to 0 in
	 * onDisconnected.
	 */
	private            int progressOffset   = 0;
	private APEXDevice                    device; // Paired APEX device
	private ApexBleConnection      bluetooth; // Active Bluetooth connection
	/**
	 * Makes onSessionsListed act only on its first call, so later listings cannot replace the
	 * filtered packets.
	 */
	private boolean                       packetsFiltered = false;
	private AdapterSessionCards sessionCardsAdapter = null;
	/**
	 * Set by startSyncConnection. retryOrStartSync starts another attempt only when it is false
	 * and shows the lost-connection toast when it is true, then clears it.
	 */
	private boolean                       retryPending    = false;
	/**
	 * Session returned by the editor; its sport chooses the analysis screen in
	 * openSessionAnalysis.
	 */
	private Session                savedSession;
	/**
	 * True for deletes requested over EventBus, so progress, failure and completion are posted as
	 * events instead of drawn on this screen. onDeleteConfirmed clears it for deletes from the
	 * local dialog.
	 */
	private boolean                       deleting        = false;
	/**
	 * Set when the user leaves or opens analysis, so the disconnect that follows is not treated as
	 * a lost connection in onConnectionState.
	 */
	private boolean                       exiting         = false;
	/**
	 * Built in onDisconnected and handed to whichever editor handleSquads or handleSessionError
	 * opens.
	 */
	private Session pendingSession;
	private SquadViewModel sessionViewModel;
	private FragmentApexPairing pairingFragment;
	
	// ----------------------------------------------------------------------------------------------------//
	// ------- OVERRIDES ----------------------------------------------------------------------------------//
	// ----------------------------------------------------------------------------------------------------//

	/* UNIMPLEMENTED OVERRIDES */

	@Override
	public void onMessage(String message) { }

	@Override
	public void onDeviceResetRequested(boolean flag, String message) { }

	@Override
	public void onDeviceConfigured(ApexBleConnection bluetooth) { }

	/**
	 * Raw byte callbacks from the connection are passed unparsed to separate
	 * SessionImportViewModel setters; nothing here reads the bytes.
	 */
	@Override
	public void onSessionDataReceived(byte[] data)
	{
		deviceViewModel.setRawSummary(data);
	}

	@Override
	public void onConfigDataReceived(byte[] data)
	{
		deviceViewModel.setRawPosition(data);
	}

	@Override
	public void onFirmwareDataReceived(byte[] data)
	{
		deviceViewModel.setRawSpeed(data);
	}

	@Override
	public void onHeartRateDataReceived(byte[] data)
	{
		deviceViewModel.setRawHeartRate(data);
	}

	@Override
	public void onSensorDataReceived(byte[] data)
	{
		deviceViewModel.setRawMetric(data);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on every resume, not only on create, so returning from an editor reports the screen
		// again.
		trackScreen();
	}

	@Override
	public void onConnectionState(int newState)
	{
		Log.d(TAG , "changeConnectionState");
		Log.d(TAG , String.valueOf(bluetooth.getConnectionState()));
		
		// While the download overlay is visible a transfer or delete is running, so any state
		// other than connected hides the overlay and warns, but the activity stays open.
		if (downloadProgressBarView.getVisibility() == View.VISIBLE)
		{
			if (bluetooth.getConnectionState() != BluetoothProfile.STATE_CONNECTED)
			{
				runOnUiThread(ActivityDownload.this::hideSyncProgressOnDisconnect);
				runOnUiThread(ActivityDownload.this::showConnectionLostMessage);
			}
		}
		else
		{
			// Otherwise only a real drop from connected to disconnected closes the screen;
			// repeated disconnect callbacks and disconnects after the user chose to leave are
			// ignored. Example: previous CONNECTED, new DISCONNECTED, exiting false gives
			// disconnect, toast and finish.
			if (newState == BluetoothProfile.STATE_DISCONNECTED &&
					connectionState == BluetoothProfile.STATE_CONNECTED &&
					!exiting)
			{
				if (bluetooth != null)
				{
					bluetooth.disconnect();
				}
				runOnUiThread(ActivityDownload.this::showConnectionLostOnBack);
				finish();
			}
		}
		connectionState = newState;
	}

	/* IMPLEMENTED OVERRIDES */

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);
		ButterKnife.bind(this);
		setupViews();
		exiting = false;
		// Without the extra, the connection arrives later through onDeviceConnected, and the
		// device view model is observed only from there, while the squad view model is observed at
		// once.
		if (getIntent().hasExtra(EXTRA_DISPLAY_NO_SESSIONS))
		{
			populateSessionList();
		}
		else
		{
			addPairingFragment();
			deviceViewModel = ViewModelProviders.of(this).get(SessionImportViewModel.class);
			sessionViewModel = ViewModelProviders.of(this).get(SquadViewModel.class);
			// An empty list here lets removeSessionById and the packet callbacks work before any
			// packets arrive.
			sessionPackets = new ArrayList<>();
			observeSessionViewModel();
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back does nothing while the download or delete overlay shows, so a transfer cannot be
		// left midway. exiting is set before closing so the resulting disconnect does not toast.
		if (downloadProgressBarView.getVisibility() == View.GONE)
		{
			exiting = true;
			closeBluetooth();
			finish();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pairs with the EventBus registration made in setupViews.
		closeBluetooth();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Request code 2 is the one both editors are started with. A saved session is imported,
		// its card removed and the synced overlay shown; a deleted one only loses its card.
		if ((requestCode == 2) && (resultCode == RESULT_OK))
		{
			if (intent.hasExtra("sessionSaved"))
			{
				showSyncedOverlay();

				Session session = null;
				try
				{
					// Read twice: the local copy drives the import below while savedSession is
					// kept for openSessionAnalysis. A wrong type is logged and skips the import.
					session = (Session) intent.getSerializableExtra("SESSION");
					savedSession = (Session) intent.getSerializableExtra("SESSION");
				}
				catch (ClassCastException cce)
				{
					Log.e(TAG, cce.toString());
				}

				if (session != null)
				{
					deviceViewModel.importSession(session);
					removeSessionById(session.getSessionId());
					refreshSessionList();
				}
			}
			if (intent.hasExtra("sessionDeleted"))
			{
				// The deleted session's id arrives under BUNDLE_SQUAD_ID, with 0 when absent.
				removeSessionById(intent.getIntExtra("BUNDLE_SQUAD_ID", 0));
				refreshSessionList();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	// ----------------------------------------------------------------------------------------------------//
	// ------- PRIVATE METHODS ----------------------------------------------------------------------------//
	// ----------------------------------------------------------------------------------------------------//
	
	private void setupViews()
	{
		// Registered here so onDeleteSession receives events on both onCreate paths.
		EventBus.getDefault().register(this);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null)
		{
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			getSupportActionBar().setDisplayShowHomeEnabled(false);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}
		toolbarClose.setOnClickListener(this::onCloseClick);
		// Adds the underline flag to the existing paint flags, keeping the others.
		tvaSyncMoreSessions.setPaintFlags(tvaSyncMoreSessions.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		viewThisSessionBtn.setOnClickListener(this::onViewSessionClick);
		tvaSyncMoreSessions.setOnClickListener(this::onSyncMoreSessionsClick);
	}

	/**
	 * Called from onDeviceConnected, so bluetooth is already set when the device observer runs
	 * startEnumeration.
	 */
	private void observeDeviceViewModel()
	{
		Observer<APEXDevice> deviceObserver = this::handleDevice;
		deviceViewModel.getDevice().observe(this, deviceObserver);

		Observer<List> deletedIdsObserver = this::handleDeletedSessionIds;
		deviceViewModel.getPacketIndexes().observe(this, deletedIdsObserver);

		Observer<Integer> apexIdObserver = this::handleApexId;
		// The download count feeds apexId and the download progress feeds syncSessionId, the two
		// arguments of startSessionDownload.
		deviceViewModel.getDownloadCount().observe(this, apexIdObserver);

		Observer<Integer> syncSessionIdObserver = this::handleSyncSessionId;
		deviceViewModel.getDownloadProgress().observe(this, syncSessionIdObserver);

		Observer<List> packetsObserver = this::handleSessionPackets;
		deviceViewModel.getQuickResponsePackets().observe(this, packetsObserver);

		Observer<Session> importedSessionObserver = session -> {
		};
		deviceViewModel.getImportedSession().observe(this, importedSessionObserver);
	}

	private void observeSessionViewModel()
	{
		// Squads load after onDisconnected calls loadSquads; both the list and the error path end
		// by opening an editor for pendingSession.
		Observer<List> squadsObserver = this::handleSquads;
		sessionViewModel.getSquads2().observe(this, squadsObserver);

		Observer<String> errorObserver = this::handleSessionError;
		sessionViewModel.getErrorMessage().observe(this, errorObserver);
	}

	private void addPairingFragment()
	{
		// This activity is the fragment's listener; onPairingFinished closes the screen.
		pairingFragment = FragmentApexPairing.newInstance(ApexPairingScopeEnum.SYNC_SESSIONS.toString(), null);
		pairingFragment.setListener(this);
		getSupportFragmentManager().beginTransaction().replace(R.id.apex_pairing_layout, pairingFragment).commit();
	}

	// Removes the session packets with the given session id from the list

	private void removeSessionById(int id)
	{
		for (int i = 0; i < sessionPackets.size(); i += 1)
		{
			if (sessionPackets.get(i).getSessionId() == id)
			{
				sessionPackets.remove(i);
			}
		}
	}

	private void handleDevice(APEXDevice device)
	{
		// A device starts the connect and list sequence. Null means no APEX is paired; only a
		// toast shows and the screen stays open.
		if (device != null)
		{
			this.device = device;
			startEnumeration();
		} else {
			Toast.makeText(this, getString(R.string.no_apex_paired_error), Toast.LENGTH_SHORT).show();
		}
	}

	private void handleDeletedSessionIds(List<Integer> deletedIds)
	{
		if (deletedIds != null)
		{
			// A null update keeps the previous list.
			deletedSessionIds = deletedIds;
		}
	}

	private void handleApexId(Integer id)
	{
		if (id != null)
		{
			apexId = id;
		}
	}

	private void handleSyncSessionId(Integer id)
	{
		if (id != null)
		{
			syncSessionId = id;
		}
	}

	private void handleSessionPackets(List<APEXDataPacketParser.SessionEnumQuickResponseDataPacket> packets)
	{
		// Null or empty updates are ignored, so the cards on screen stay as they were.
		if (packets != null && packets.size() > 0)
		{
			sessionPackets = packets;
			if (!deletedSessionIds.isEmpty())
			{
				// Walks backwards so removing index i leaves the indexes still to visit unchanged;
				// the break stops after the first match. Example: ids [3,5,7] with deleted [5]
				// keep index 2, remove index 1, keep index 0, giving [3,7].
				for (int i = sessionPackets.size() - 1; i >= 0; i--)
				{
					for (int deletedId : deletedSessionIds)
					{
						if (sessionPackets.get(i).getSessionId() == deletedId)
						{
							sessionPackets.remove(i);
							break;
						}
					}
				}
			}

			// The progress overlay is hidden before the cards are built.
			hideSyncProgressAfterType();
			populateSessionList();
		}
	}

	// Shows the session cards, or the empty state when there are no sessions

	private void populateSessionList()
	{
		if (sessionPackets == null || sessionPackets.size() < 1)
		{
			showNoSessions();
		}
		else
		{
			recyclerView.setVisibility(View.VISIBLE);
			recyclerView.setHasFixedSize(false);
			// Each call builds a new horizontal layout manager, adapter and snap helper over the
			// current sessionPackets.
			layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
			recyclerView.setLayoutManager(layoutManager);
			sessionCardsAdapter = new AdapterSessionCards(sessionPackets, this);
			CenterSnapHelper snapHelper = new CenterSnapHelper();
			snapHelper.attachToRecyclerView(recyclerView);
			recyclerView.setAdapter(sessionCardsAdapter);
		}
	}

	private void refreshSessionList()
	{
		// Relies on populateSessionList having created the adapter; the visibility switch then
		// repeats that method's empty check.
		sessionCardsAdapter.notifyDataSetChanged();
		if (sessionPackets.size() < 1)
		{
			showNoSessions();
		}
		else
		{
			recyclerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only squads whose getInPending is false count. If any remain, the type editor opens with
	 * them; otherwise, including a null or empty list, the plain editor opens. Example: two
	 * squads, one pending, gives the type editor a list of one.
	 */
	private void handleSquads(List<SquadResponse> squads)
	{
		if (squads != null && !squads.isEmpty())
		{
			ArrayList<SquadResponse> createdSquads = new ArrayList<>();
			for (SquadResponse squadResponse : squads)
			{
				if (!squadResponse.getInPending())
				{
					createdSquads.add(squadResponse);
				}
			}
			if (!createdSquads.isEmpty())
			{
				openSessionEditorType(pendingSession, createdSquads);
			}
			else
			{
				openSessionEditor(pendingSession);
			}
		}
		else
		{
			openSessionEditor(pendingSession);
		}
	}

	/**
	 * A load error still opens the plain editor for the new session; the message itself is not
	 * shown.
	 */
	private void handleSessionError(String mssg)
	{
		openSessionEditor(pendingSession);
	}

	/**
	 * Acts only while connected: sends shutdown, then waits one second before disconnecting. The
	 * sleep blocks the calling thread.
	 */
	private void closeBluetooth()
	{
		if (bluetooth != null && bluetooth.getConnectionState() == BluetoothProfile.STATE_CONNECTED)
		{
			bluetooth.sendShutdown(true);
			try
			{
				Thread.sleep(1000);
			}
			catch (InterruptedException ie)
			{
				ie.printStackTrace();
			}
			if (bluetooth != null)
			{
				bluetooth.disconnect();
			}
		}
	}

	/**
	 * Blocking: sleeps and polls, so it must run off the main thread, as the AsyncTasks here do.
	 * After the first connect it retries while the state is neither connected nor connecting. Every
	 * poll is counted and followed by a 1 s sleep, for at most 31 polls (counter 0 to 30). The
	 * result is the final connection state, not the return value of connect.
	 */
	private boolean connectToApex()
	{
		// If the first connect call returns false the loop is skipped and only the current state
		// decides the result.
		if (bluetooth.connect(device.getApexBleAddress()))
		{
			try
			{
				Thread.sleep(1000);
			}
			catch (InterruptedException ie)
			{
				ie.printStackTrace();
			}
			int counter = 0;
			while (bluetooth.getConnectionState() != BluetoothProfile.STATE_CONNECTED && counter <= 30)
			{
				counter += 1;
				if (bluetooth.getConnectionState() != BluetoothProfile.STATE_CONNECTED &&
						bluetooth.getConnectionState() != BluetoothProfile.STATE_CONNECTING)
				{
					Log.d(TAG, "Not connected...trying again");
					bluetooth.connect(device.getApexBleAddress());
				}
				try
				{
					Thread.sleep(1000);
				}
				catch (InterruptedException ie)
				{
					ie.printStackTrace();
				}
			}
		}
		if (bluetooth.getConnectionState() == BluetoothProfile.STATE_CONNECTED)
		{
			Log.d(TAG, "Connected");
			return true;
		}
		else
		{
			Log.d(TAG, "Unable To Connect");
			return false;
		}
	}

	/**
	 * The overlay is hidden through runOnUiThread because this can be reached from callbacks off
	 * the UI thread; the editor's result returns to onActivityResult with request code 2.
	 */
	private void openSessionEditor(Session session)
	{
		runOnUiThread(this::hideSyncProgressAfterEditor);
		Intent intent = new Intent(this, ActivitySessionEditor.class);
		intent.putExtra("SESSION", session);
		intent.putExtra("SESSION_FIRST_SYNC", true);
		intent.putExtra("SHOW SPORT PICKER", true);
		startActivityForResult(intent, 2);
	}

	private void openSessionEditorType(Session session, ArrayList<SquadResponse> squadResponse)
	{
		// Receives only the non-pending squads chosen in handleSquads, as a parcelable list.
		runOnUiThread(this::hideSyncProgressAfterType);
		Intent intent = new Intent(this, ActivitySessionEditorType.class);
		intent.putExtra("SESSION", session);
		intent.putParcelableArrayListExtra("BUNDLE_SQUAD_DATA", squadResponse);
		startActivityForResult(intent, 2);
	}
	
	private void openSessionAnalysis()
	{
		// Analysis opens only when a session was both built (currentSessionId non-zero) and saved
		// by the editor; running sessions go to running analysis, all others to team analysis.
		// exiting is set first so the following disconnect does not toast. The screen finishes
		// either way.
		if(currentSessionId!=0 && savedSession!=null)
		{
			exiting = true;
			Intent intent;
			if (savedSession.getSessionSport() == SportEnum.RUNNING)
			{
				intent = new Intent(this, ActivityRunningAnalysis.class);
				intent.putExtra("SESSION_ID", currentSessionId);
				startActivity(intent);
			}
			else
			{
				intent = new Intent(this, ActivityTeamAnalysis.class);
				intent.putExtra("SESSION_ID", currentSessionId);
				startActivity(intent);
				
			}
		}
		finish();
	}
	
	private void trackScreen()
	{
		((App) getApplication()).getAnalytics().setCurrentScreen(ActivityDownload.this,
				"Session Sync",
				null);
	}

	private void showConnectionLostMessage()
	{
		Toast.makeText(this, R.string.lost_connection_to_apex_mssg, Toast.LENGTH_LONG).show();
	}

	private void showConnectionLostOnBack()
	{
		Toast.makeText(this, R.string.lost_connection_to_apex_mssg, Toast.LENGTH_LONG).show();
	}
	
	private void showSyncProgress()
	{
		setSyncProgressVisible(true);
	}
	
	private void hideSyncProgressOnDisconnect()
	{
		setSyncProgressVisible(false);
	}
	
	private void hideSyncProgressAfterType()
	{
		setSyncProgressVisible(false);
	}
	
	private void hideSyncProgressAfterEditor()
	{
		setSyncProgressVisible(false);
	}
	
	private void showSyncedOverlay()
	{
		toggleSyncedOverlay(true);
	}
	
	private void hideConnecting()
	{
		setConnectingVisible(false);
	}
	
	private void showConnectionLostOnError()
	{
		Toast.makeText(this, R.string.lost_connection_to_apex_mssg, Toast.LENGTH_LONG).show();
	}
	
	private void resumeSyncSession(int sessionId)
	{
		startSyncConnection(sessionId);
	}
	
	private void reconnectSync(int sessionId)
	{
		startSyncConnection(sessionId);
	}
	
	/**
	 * Must run on the UI thread since it changes views directly; callers reach it through
	 * runOnUiThread. It starts ConnectBluetoothTask and checks the result once after 5000 ms on a
	 * Timer thread. Since connectToApex can take about 32 s (1 s plus up to 31 polls), the check
	 * may see a connection still in progress.
	 */
	private void startSyncConnection(int sessionId)
	{
		retryPending = true;
		tvProgressText.setText(getString(R.string.sync_connect));
		connectingProgress.setVisibility(View.VISIBLE);
		new ConnectBluetoothTask().execute();
		Timer managerTimer = new Timer();
		managerTimer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				retryOrStartSync(sessionId);
			}
		}, 5000);
	}
	
	/**
	 * Runs on the Timer thread, so UI changes are posted. Connected in operation mode 0, it shows
	 * sync progress and runs DownloadSessionTask; connected in another mode or not connected, it
	 * starts one more attempt when retryPending is false and toasts when it is true. Example: from
	 * the timer after startSyncConnection retryPending is true, so a failed check toasts instead
	 * of looping.
	 */
	public void retryOrStartSync(int sessionId)
	{
		if (connectingProgress.getVisibility() == View.VISIBLE)
		{
			runOnUiThread(this::hideConnecting);
		}
		Runnable r = this::showConnectionLostOnError;
		if (bluetooth.getConnectionState() == BluetoothProfile.STATE_CONNECTED)
		{
			if (bluetooth.getOperationMode() == 0)
			{
				retryPending = false;
				runOnUiThread(this::showSyncProgress);
				new DownloadSessionTask().execute(sessionId);
			}
			else if (!retryPending)
			{
				runOnUiThread(() -> resumeSyncSession(sessionId));
			}
			else
			{
				runOnUiThread(r);
			}
			retryPending = false;
		}
		else
		{
			if (!retryPending)
			{
				runOnUiThread(() -> reconnectSync(sessionId));
			}
			else
			{
				runOnUiThread(r);
			}
			retryPending = false;
		}
	}
	
	private void toggleSyncedOverlay(final boolean show)
	{
		// Callable from any thread; the visibility change is posted to the UI thread.
		runOnUiThread(() -> setSyncedOverlayVisible(show));
	}
	
	private void setSyncedOverlayVisible(boolean show)
	{
		if (show)
		{
			syncedOverlay.setVisibility(View.VISIBLE);
		}
		else
		{
			syncedOverlay.setVisibility(View.GONE);
		}
	}
	
	private void onDeleteConfirmed(int sessionId, DialogInterface dialog, int id)
	{
		// Local deletes clear deleting so progress shows in this screen's overlay instead of going
		// out on EventBus.
		deleting = false;
		startDeleteSession(sessionId);
	}
	
	private void onSyncMoreSessionsClick(View view)
	{
		// Hiding the synced overlay reveals the remaining session cards.
		toggleSyncedOverlay(false);
	}
	
	private void finishAfterDelay()
	{
		showSyncedOverlay();
		// showSyncedOverlay posts to the UI thread, and the finish is posted to the main looper
		// 3000 ms later, so this works from any thread.
		new Handler(Looper.getMainLooper()).postDelayed(this::finish, 3000);
	}
	
	private void setConnectingVisible(boolean show)
	{
		if (show)
		{
			// Showing also sets the connect text and restarts the pulse animation on the
			// connecting icon.
			tvProgressText.setText(getString(R.string.sync_connect));
			connectingProgress.setVisibility(View.VISIBLE);
			Animation connectPulseAnim = AnimationUtils.loadAnimation(this, R.anim.pulse);
			ivProgressImage.startAnimation(connectPulseAnim);
		}
		else
		{
			connectingProgress.setVisibility(View.GONE);
		}
	}
	
	private void setSyncProgressVisible(boolean show)
	{
		if (show)
		{
			// Showing resets the bar to 0 in the sync color with a pulsing icon; hiding also hides
			// the connecting overlay so neither overlay remains.
			tvDownloadProgress.setText(getString(R.string.syncing));
			downloadProgressBar.setProgress(0);
			downloadProgressBar.setProgressColor(getResources().getColor(R.color.sync_session_progress_bar, null));
			downloadProgressBarView.setVisibility(View.VISIBLE);
			Animation syncPulseAnim = AnimationUtils.loadAnimation(this, R.anim.pulse);
			ivProgressSyncImage.startAnimation(syncPulseAnim);
		}
		else
		{
			downloadProgressBarView.setVisibility(View.GONE);
			connectingProgress.setVisibility(View.GONE);
		}
	}
	
	private void setDeleteProgressVisible(boolean show)
	{
		if (show)
		{
			// Uses the same overlay and bar as sync, with deleting text and red color, so
			// onBackPressed and onConnectionState treat a delete like a transfer.
			tvDownloadProgress.setText(getString(R.string.deleting));
			downloadProgressBar.setProgress(0);
			downloadProgressBar.setProgressColor(getResources().getColor(R.color.apex_red, null));
			downloadProgressBarView.setVisibility(View.VISIBLE);
		}
		else
		{
			downloadProgressBarView.setVisibility(View.GONE);
		}
	}
	
	private void updateDeleteProgress(double speed)
	{
		// Fed by onSpeedReceived. The cast drops the fraction, e.g. 42.9 becomes 42; the value
		// moves the local bar, or is posted as DeleteSessionProgressEvent for an EventBus delete.
		int percent = (int) speed;
		if (!deleting)
		{
			downloadProgressBar.setProgress(percent);
		}
		else
		{
			EventBus.getDefault().post(new DeleteSessionProgressEvent(percent));
		}
	}
	
	private void hideDeleteProgress()
	{
		setDeleteProgressVisible(false);
	}
	
	private void updateSyncProgress(double dist)
	{
		// The bar shows progressOffset plus the reported value, and a report of exactly 20 raises
		// the offset by 20 after drawing. Example: reports 10, 20 draw 10, 20 with offset 20; then
		// 5, 20 draw 25, 40 with offset 40.
		int progress = (int) dist;
		downloadProgressBar.setProgress(progressOffset + progress);
		if (progress == 20)
		{
			progressOffset += progress;
		}
	}
	
	private void showNoSessions()
	{
		llNoSessions.setVisibility(View.VISIBLE);
		// INVISIBLE keeps the count's space in the toolbar, unlike GONE.
		llSessionCount.setVisibility(View.INVISIBLE);
		recyclerView.setVisibility(View.GONE);
	}
	
	private void onCloseClick(View view)
	{
		// The close button acts as back, so it too does nothing while an overlay shows.
		onBackPressed();
	}
	
	private void onViewSessionClick(View view)
	{
		openSessionAnalysis();
	}
	
	private void showToast(String mssg)
	{
		Toast.makeText(this, mssg, Toast.LENGTH_SHORT).show();
	}
	
	// ----------------------------------------------------------------------------------------------------//
	// ------- SYNC TASKING TASKS -------------------------------------------------------------------------//
	// ----------------------------------------------------------------------------------------------------//

	private class ConnectBluetoothTask
			extends AsyncTask<Void, Void, Boolean>
	{
		/**
		 * Used for the first enumeration and for sync attempts. On success onPostExecute, which
		 * runs on the main thread, starts the download with syncSessionId and apexId; on failure
		 * it toasts and closes the screen.
		 */
		@Override
		protected Boolean doInBackground(Void... args)
		{
			return connectToApex();
		}

		@Override
		protected void onPostExecute(Boolean connected)
		{
			if (connected)
			{
				bluetooth.startSessionDownload(syncSessionId, apexId, ActivityDownload.this);
			}
			else
			{
				Toast.makeText(ActivityDownload.this, R.string.unable_to_connect_to_apex_mssg, Toast.LENGTH_LONG).show();
				Log.e(TAG, "Unable to connect to APEX");
				finish();
			}
		}
	}
	
	private class DownloadSessionTask
			extends AsyncTask<Integer, Void, Boolean>
	{
		/**
		 * Holds the id from execute so onPostExecute can select that session on the device after
		 * connecting.
		 */
		int sessionId;
		@Override
		protected Boolean doInBackground(Integer... args)
		{
			sessionId = args[0];
			return connectToApex();
		}
		
		@Override
		protected void onPostExecute(Boolean connected)
		{
			if (connected)
			{
				bluetooth.startObjectSelect(sessionId);
			}
			else
			{
				Toast.makeText(ActivityDownload.this, R.string.unable_to_connect_to_apex_mssg, Toast.LENGTH_LONG).show();
				Log.e(TAG, "Unable to connect to APEX");
				finish();
			}
		}
	}
	
	private class DeleteSessionTask
			extends AsyncTask<Void, Void, Boolean>
	{
		/**
		 * Reads pendingSessionId, set by startDeleteSession before execute. A failure closes the
		 * screen for a local delete but, for an EventBus delete, only posts
		 * FailedDeleteSessionEvent and keeps the screen open.
		 */
		@Override
		protected Boolean doInBackground(Void... args)
		{
			return connectToApex();
		}
		
		@Override
		protected void onPostExecute(Boolean connected)
		{
			if (connected)
			{
				bluetooth.sendDeleteSession(pendingSessionId, device.getApex48Id());
			}
			else if (!deleting)
			{
				Toast.makeText(ActivityDownload.this, R.string.unable_to_connect_to_apex_mssg, Toast.LENGTH_LONG).show();
				Log.e(TAG, "Unable to connect to APEX");
				finish();
			}
			else
			{
				EventBus.getDefault().post(new FailedDeleteSessionEvent(
						getString(R.string.unable_to_connect_to_apex_mssg)));
			}
		}
	}
	
	// ----------------------------------------------------------------------------------------------------//
	// ------- PUBLIC METHODS -----------------------------------------------------------------------------//
	// ----------------------------------------------------------------------------------------------------//

	@Subscribe
	public void onDeleteSession(DeleteSessionEvent event)
	{
		// Deletes requested by other screens set deleting, so this activity reports back through
		// events rather than its own overlay.
		deleting = true;
		startDeleteSession(event.getSessionId());
	}
	
	public void startDeleteSession(int sessionId)
	{
		// Stored before the task starts, since DeleteSessionTask and onComplete both read it.
		pendingSessionId = sessionId;
		if (!deleting)
		{
			setDeleteProgressVisible(true);
		}
		new DeleteSessionTask().execute();
	}
	
	public void showDeleteConfirm(int sessionId)
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.dialog_theme);
		alert.setMessage(getResources().getString(R.string.delete_apex_session));
		// The positive button runs a local delete through onDeleteConfirmed; cancel only closes
		// the dialog.
		alert.setPositiveButton(getResources().getString(R.string.str_download_delete),
				(d, id) -> onDeleteConfirmed(sessionId, d, id));
		alert.setNegativeButton(getString(R.string.cancel), (dialog, id) -> {
		});
		alert.show();
	}
	
	public void startEnumeration()
	{
		new ConnectBluetoothTask().execute();
	}
	
	// ----------------------------------------------------------------------------------------------------//
	// ------- APEX DATA LISTENER METHODS -----------------------------------------------------------------//
	// ----------------------------------------------------------------------------------------------------//
	@Override
	public void onDeviceConnected(ApexBleConnection bluetooth)
	{
		Log.d("ConnTest", "Received bluetooth instance");
		// The listeners are set before observing the view model, so callbacks from the enumeration
		// that the device observer starts reach this activity.
		this.bluetooth = bluetooth;
		this.bluetooth.setDownloadListener(this);
		this.bluetooth.setConnectionListener(this);
		observeDeviceViewModel();
	}
	
	@Override
	public void onDisconnected()
	{
		// Ends a download: delete mode and progress offset are reset, the collected raw data is
		// built into a Session, and loading squads leads through handleSquads or
		// handleSessionError to an editor.
		bluetooth.deleteMode = false;
		progressOffset = 0;
		Session session = deviceViewModel.buildSession();
		currentSessionId = session.getSessionId();
		session.setSessionEndTime(session.getSessionEndTime());
		pendingSession = session;
		sessionViewModel.loadSquads(this);
	}
	
	@Override
	public void onSessionsListed(ArrayList<APEXDataPacketParser.SessionEnumQuickResponseDataPacket> sessions)
	{
		// Keeps only sessions with a duration above 1200; a duration of exactly 1200 is dropped
		// and 1201 kept. The list reaches the screen through the view model and
		// handleSessionPackets.
		if (!packetsFiltered)
		{
			ArrayList<APEXDataPacketParser.SessionEnumQuickResponseDataPacket> filteredPackets = new ArrayList<>();
			for (APEXDataPacketParser.SessionEnumQuickResponseDataPacket session : sessions)
			{
				if (session.getDuration() > 1200)
				{
					filteredPackets.add(session);
				}
			}
			packetsFiltered = true;
			deviceViewModel.setQuickResponsePackets(filteredPackets);
		}
	}

	@Override
	public void onPairingFinished()
	{
		finish();
	}

	/**
	 * Speed reports drive delete progress and distance reports drive sync progress, each posted to
	 * the UI thread.
	 */
	@Override
	public void onSpeedReceived(double speed)
	{
		runOnUiThread(() -> updateDeleteProgress(speed));
	}

	@Override
	public void onDistanceReceived(double dist)
	{
		runOnUiThread(() -> updateSyncProgress(dist));
	}
	
	@Override
	public void onSyncFinished()
	{
		// Hides both overlays and switches to the empty state once the device reports the sync is
		// done.
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				setSyncProgressVisible(false);
				showNoSessions();
			}
		});
	}
	
	@Override
	public void onNameReceived(final String nameText)
	{
		// Treated as a download error: the connection is closed, the text shown as a toast, and
		// the screen closes 3 s later behind the synced overlay.
		closeBluetooth();
		Log.e(TAG, "Download error. Mode: " + bluetooth.getOperationMode());
		Log.d(TAG, "Error: " + nameText);
		runOnUiThread(() -> showToast(nameText));
		finishAfterDelay();
	}

	@Override
	public void onComplete()
	{
		// For a local delete, the card for pendingSessionId is removed and the list refreshed on
		// the UI thread; for an EventBus delete only DeleteSessionCompletedEvent(true) is posted.
		if (!deleting)
		{
			removeSessionById(pendingSessionId);
			runOnUiThread(ActivityDownload.this::refreshSessionList);
			runOnUiThread(ActivityDownload.this::hideDeleteProgress);
		}
		else
		{
			EventBus.getDefault().post(new DeleteSessionCompletedEvent(true));
		}
	}
}
