/*
 * Runs live sessions from a paired ApexPod through a bound data service to the live screens. The
 * pod's adverts must show heart rate and top speed on screen. Stopping the session stores it in
 * Room, uploads it and starts the recap screen. Each test starts from an emptied Room and a new
 * signed-in player whose sport picks the screen. recorded() starts a live session on the pod,
 * binds a new data service and keeps the pod advertising while it waits for the screen. It then
 * stops the session through the confirm dialog and destroys the screen, returning the recap intent
 * for the caller to check in Room and on the server.
 */
package com.elterix.apexconsumer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.elterix.apexconsumer.DbTests;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.SocialTests;
import com.elterix.apexconsumer.bluetooth.ApexBleConnection;
import com.elterix.apexconsumer.constraints.ApexKeys;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.network.response.GetUserSessionResponse;
import com.elterix.apexconsumer.repository.SessionRepository;
import com.elterix.apexconsumer.repository.UserRepository;
import com.elterix.apexconsumer.service.DataService;

import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import standin.ApexPod;

/** Live sessions: the pod's adverts reach the screen through the data service; stopped, the session is stored and its recap opens. */
@RunWith(RobolectricTestRunner.class)
public class LiveSessionTest {

    @Test
    public void liveHeartRateAndMaxSpeedAreShownAndTheStoppedSessionIsStoredAndRecapped() throws Exception {
        // Soccer uses the field screen, whose heart-rate and max-speed views have their own ids.
        Intent recap = stoppedLiveSession(ActivityLiveSessionField.class, SportEnum.SOCCER, R.id.live_session_metric_heart_Rate,
                R.id.live_session_metric_max_speed);

        // The recap intent carries the session id, which is used to read the session back from
        // Room.
        Session stored = DbTests.call(() -> SessionRepository.getInstance().getSession(recap.getIntExtra("SESSION_ID", 0)));
        // The 150 stored as heart rate is the rate the pod advertised during the session.
        assertEquals(150, stored.getSessionMetricData().getHeartRate(), 0.1);
        // The content provider that a device build's merged manifest brings hands Picasso its context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        ActivitySessionDetailed detail = SocialTests.openRecap(recap);
        // The recap must list the max heart rate as label, value and unit in that order.
        PodTests.until(() -> SocialTests.texts(detail.getWindow().getDecorView()).contains("Max heart rate|150|bpm|"), 10);
        JsonObject id = new JsonObject();
        id.addProperty("sessionId", stored.getSessionId());
        // Polls until the server returns the session by its id, which shows the upload finished.
        PodTests.until(() -> onServer(id), 20);
    }

    @Test
    public void stoppedRunKeepsItsMapSnapshotAsTheSessionImage() throws Exception {
        // Running uses the running screen, whose metric views have different ids from the field
        // screen.
        Intent recap = stoppedLiveSession(ActivityLiveSessionRunning.class, SportEnum.RUNNING, R.id.live_session_other_metric_heart_Rate,
                R.id.live_session_other_metric_max_speed);

        // The running screen passes its map snapshot to the recap as bytes.
        assertNotNull(recap.getByteArrayExtra("SESSION_IMAGE"));
        int id = recap.getIntExtra("SESSION_ID", 0);
        // The image URL stays null until the snapshot is uploaded, so the test polls for it before
        // checking the .jpg ending.
        PodTests.until(() -> imageUrlOf(id) != null, 20);
        assertTrue(imageUrlOf(id), imageUrlOf(id).endsWith(".jpg"));
    }

    @Test
    public void eachLiveSessionOfOnePodGetsItsOwnIdAndRecap() throws Exception {
        String user = signedInPlayer(SportEnum.RUNNING);
        ApexPod pod = new ApexPod(ApplicationProvider.getApplicationContext(), PodPairingTest.ADDRESS, 0x1234, PodPairingTest.ID_48, ApexKeys.keyParts);
        // paired by the app, the pod advertises the id of its live session
        PodPairingTest.paired(pod, user);
        Set<Integer> ids = new HashSet<>();
        // Four sessions in a row on one pod: the first two as a runner, the last two on the field
        // screen after the sport is switched.
        for (int i = 0; i < 4; i++) {
            if (i == 2) {
                setSport(user, SportEnum.SOCCER);
            }
            Intent recap = i < 2
                    ? recorded(pod, ActivityLiveSessionRunning.class, R.id.live_session_other_metric_heart_Rate, R.id.live_session_other_metric_max_speed)
                    : recorded(pod, ActivityLiveSessionField.class, R.id.live_session_metric_heart_Rate, R.id.live_session_metric_max_speed);
            // The session is stopped on the pod before the next one starts.
            pod.stopLiveSession();
            int id = recap.getIntExtra("SESSION_ID", 0);
            if (i < 2) {
                // For running sessions, the snapshot upload must finish before the next session
                // starts.
                PodTests.until(() -> imageUrlOf(id) != null, 20);
            }
            ids.add(id);
        }

        // Four distinct ids show that every session got its own id.
        assertEquals(4, ids.size());
        for (int id : ids) {
            // Each session must be in Room and, once polled, on the server.
            assertNotNull(DbTests.call(() -> SessionRepository.getInstance().getSession(id)));
            JsonObject sessionId = new JsonObject();
            sessionId.addProperty("sessionId", id);
            PodTests.until(() -> onServer(sessionId), 20);
        }
    }

    @Test
    public void leavingALiveScreenBeforeItsDataServiceConnectsDoesNotCrash() throws Exception {
        signedInPlayer(SportEnum.SOCCER);
        Application app = ApplicationProvider.getApplicationContext();
        // the screens ask for the bind, but the data service never connects
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, DataService.class));

        // Both live screens go through their whole lifecycle with no connected service; the test
        // passes if nothing throws.
        Robolectric.buildActivity(ActivityLiveSessionField.class).setup().pause().stop().destroy();
        Robolectric.buildActivity(ActivityLiveSessionRunning.class).setup().pause().stop().destroy();
    }

    /** Runs a live session of the given screen until the pod's heart rate and top speed show, stops it; returns the intent it starts. */
    private static Intent stoppedLiveSession(Class<? extends Activity> screenClass, SportEnum sport, int heartRateId, int maxSpeedId) throws Exception {
        String user = signedInPlayer(sport);
        return recorded(PodDownloadTest.pairedPod(user), screenClass, heartRateId, maxSpeedId);
    }

    /** A new player of the given sport, signed in, in an empty Room. */
    private static String signedInPlayer(SportEnum sport) throws Exception {
        // A pod the app did not pair advertises one id for every live session: one session a test.
        DbTests.wipe();
        String user = PodTests.signIn();
        // The player's sport is what decides which live screen is used.
        setSport(user, sport);
        return user;
    }

    private static void setSport(String user, SportEnum sport) throws Exception {
        // Loads the user from Room, sets the sport's value and saves it back on the database
        // thread.
        User player = DbTests.user(user);
        player.setUserSportType(sport.getValue());
        DbTests.run(() -> new UserRepository().saveUser(player));
    }

    /** The data service, bound as Android binds it for the live screens (here its binder is handed to the binding). */
    private static DataService boundDataService() {
        Application app = ApplicationProvider.getApplicationContext();
        // The GPS provider is enabled so the service finds location available.
        shadowOf((LocationManager) app.getSystemService(app.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DataService service = Robolectric.buildService(DataService.class).create().get();
        // Registers this service's binder for its component name, so any bind request from a live
        // screen receives this same instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DataService.class), service.onBind(new Intent()));
        return service;
    }

    /**
     * Starts a live session on the pod and records it on the given screen, with a new data service, until its heart rate and top
     * speed show, then stops it and leaves the screen; returns the intent it starts.
     */
    private static Intent recorded(ApexPod pod, Class<? extends Activity> screenClass, int heartRateId, int maxSpeedId) throws Exception {
        // The pod's heart rate is set after the session starts; every advert from here on carries
        // 150.
        pod.startLiveSession();
        pod.heartRate = 150;
        DataService service = boundDataService();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screenClass).setup();
        Activity screen = controller.get();

        // Keeps the pod advertising until the service reports isThrottled(); only then is the
        // start button clicked.
        PodTests.until(() -> {
            pod.advertise();
            return service.isThrottled();
        }, 20);
        screen.findViewById(R.id.btn_live_session_start_stop).performClick();
        TextView heartRate = screen.findViewById(heartRateId);
        // Each poll sends a fresh advert, since the screen only updates when an advert arrives.
        PodTests.until(() -> {
            pod.advertise();
            return "150".equals(heartRate.getText().toString());
        }, 30);
        // the pod's top speed of the session (1800: 5 m/s) reaches the max speed shown
        pod.speed = 1800;
        TextView maxSpeed = screen.findViewById(maxSpeedId);
        PodTests.until(() -> {
            pod.advertise();
            return "5.0".equals(maxSpeed.getText().toString());
        }, 30);

        // The second click on the same button stops the session and asks for confirmation; the
        // positive button confirms it.
        screen.findViewById(R.id.btn_live_session_start_stop).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] recap = new Intent[1];
        // A one-element array lets the lambda keep the started intent it found.
        PodTests.until(() -> (recap[0] = shadowOf(screen).getNextStartedActivity()) != null, 20);
        // The started screen must be the session recap.
        assertEquals(ActivitySessionDetailed.class.getName(), recap[0].getComponent().getClassName());
        // leaving the screen unbinds and stops its data service
        controller.pause().stop().destroy();
        return recap[0];
    }

    /**
     * Returns the image URL of the session stored in Room, null until the image is uploaded;
     * checked exceptions become AssertionError so the method works inside polling lambdas.
     */
    private static String imageUrlOf(int sessionId) {
        try {
            return DbTests.call(() -> SessionRepository.getInstance().getSession(sessionId)).getSessionImageUrl();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static boolean onServer(JsonObject id) {
        try {
            GetUserSessionResponse reply = DbTests.call(() -> ApiServiceFactory.createApiService().getUserSessionBySessionId(id).execute().body());
            // A null reply or a reply without a session counts as not yet uploaded, so the polling
            // goes on.
            return reply != null && reply.getSession() != null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void forgetLastDisconnect() {
        // Reset after each test so this static does not carry one test's disconnect into the next.
        ApexBleConnection.lastDisconnectMillis = 0;
    }
}
