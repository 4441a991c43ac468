/*
 * Tests the download screen against an ApexPod that holds sessions built from sessionObjects.
 * pairedPod stores a device record matching the pod, so the screen finds the pod already paired.
 * One test then downloads a session and carries it through ActivitySessionEditor and
 * ActivityPitchEditor, handing each activity's result back by hand. The other deletes a session
 * and watches it leave both the pod and the list. After each test the controller kept in download
 * is torn down and the BLE disconnect time is reset, so neither the screen nor the link state
 * reaches the next test.
 */
package com.elterix.apexconsumer.activity;

import static com.elterix.apexconsumer.DbTests.call;
import static com.elterix.apexconsumer.DbTests.run;
import static com.elterix.apexconsumer.SocialTests.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.elterix.apexconsumer.DbTests;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;
import com.elterix.apexconsumer.network.response.GetUserSessionResponse;
import com.google.gson.JsonObject;
import com.elterix.apexconsumer.bluetooth.ApexBleConnection;
import com.elterix.apexconsumer.constraints.ApexKeys;
import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.repository.DeviceRepository;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;

import standin.ApexPod;

/** Sessions stored on the paired pod: listed on the download screen, one downloaded and handed to the editor. */
@RunWith(RobolectricTestRunner.class)
public class PodDownloadTest {

    /**
     * The stored device and the ApexPod share this address; its last two octets repeat the 0x5678
     * short id and the NEW:5678 name.
     */
    private static final String ADDRESS = "C0:FF:EE:00:56:78";
    private static final long ID_48 = 0x0000A1B2C3D45678L;

    /**
     * Grants location before any scan, then saves a device record for the user that matches the
     * pod in address, both ids and key, so the app can talk to the pod without a pairing step.
     * Returns a pod built from the same values.
     */
    static ApexPod pairedPod(String user) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        int[] key = {11, 22, 33, 44};
        APEXDevice device = new APEXDevice("NEW:5678", ADDRESS);
        device.setUserId(user);
        device.setCpFlag(ClubPartnershipDefaults.getDefaultPartnership());
        device.setApex16Id(0x5678);
        device.setApex48Id(ID_48);
        // The pod below gets the same key array, so both sides use one key.
        device.setApexEncryptionKey(key);
        // Saved before any screen exists, so the download screen built later sees a paired pod.
        run(() -> DeviceRepository.getInstance().addDeviceLocal(device));
        return new ApexPod(app, ADDRESS, 0x5678, ID_48, key);
    }

    /** A session's five objects as the pod records them: heart rate, positions, metrics, speed, summary. */
    static byte[][] sessionObjects() {
        // The positions object holds two little-endian 32-bit values and then eight zero bytes, 16
        // bytes in all.
        ByteArrayOutputStream position = new ByteArrayOutputStream();
        le32(position, 32400000 << 5);
        le32(position, -3600000 << 4);
        position.write(new byte[8], 0, 8);
        // The metrics object holds a 32-bit value, sixteen zero bytes and a second 32-bit value,
        // 24 bytes in all.
        ByteArrayOutputStream metrics = new ByteArrayOutputStream();
        le32(metrics, 134512000 + 1);
        metrics.write(new byte[16], 0, 16);
        le32(metrics, 141512000);
        // A 320-byte summary that is zero except for the bytes set below.
        byte[] summary = new byte[320];
        summary[2] = 0x40;
        summary[3] = 0x01;
        System.arraycopy(new byte[]{0x08, 0x04, 0x70, 0x2A}, 0, summary, 16, 4);
        System.arraycopy(new byte[]{0x00, 0x02, 0x4B, (byte) 0xE5}, 0, summary, 20, 4);
        summary[273] = 0x10;
        summary[274] = 0x27;
        // The heart rate and speed objects are 16 zero bytes each.
        return new byte[][]{new byte[16], position.toByteArray(), metrics.toByteArray(), new byte[16], summary};
    }

    /** Waits until the download screen offers one session card; returns its card list, laid out. */
    private static RecyclerView oneSessionCard(ActivityDownload screen) throws InterruptedException {
        // Polls for up to 40 s; the adapter may not be attached yet, hence the null check before
        // counting.
        PodTests.until(() -> {
            RecyclerView cards = screen.findViewById(R.id.activity_download_viewpager);
            return cards.getAdapter() != null && cards.getAdapter().getItemCount() == 1;
        }, 40);
        RecyclerView cards = screen.findViewById(R.id.activity_download_viewpager);
        // Measuring and laying out by hand makes the RecyclerView create its view holders; without
        // this, findViewHolderForAdapterPosition(0) finds none.
        cards.measure(0, 0);
        cards.layout(0, 0, 1000, 1000);
        return cards;
    }

    /**
     * Writes value little-endian, low byte first: write keeps only the low 8 bits of each shift,
     * so 0x12345678 goes out as 78 56 34 12 and -1 as four FF bytes.
     */
    private static void le32(ByteArrayOutputStream out, int value) {
        for (int i = 0; i < 4; i++) {
            out.write(value >> (8 * i));
        }
    }

    @Test
    public void sessionOnThePodIsListedDownloadedAndOpenedInTheEditor() throws Exception {
        String user = PodTests.signIn();
        DbTests.saveUser(user);
        ApexPod pod = pairedPod(user);
        pod.addSession(500000000, 1800, 5200, 300, 6, sessionObjects());
        pod.addSession(500009000, 600, 900, 10, 0, sessionObjects());
        // The controller is kept in download so that closeScreenAndForgetLastDisconnect can
        // destroy the screen even when the test fails.
        ActivityDownload screen = (download = Robolectric.buildActivity(ActivityDownload.class, new Intent()).setup()).get();

        // only sessions longer than 20 minutes are offered
        RecyclerView cards = oneSessionCard(screen);
        // Starts the download of the only card's session.
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_sync_session).performClick();

        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local; the loop polls up to 40 s for the editor to start.
        PodTests.until(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null, 40);
        assertEquals(ActivitySessionEditor.class.getName(), next[0].getComponent().getClassName());
        // The downloaded session reaches the editor as the serializable SESSION extra and must
        // carry the signed-in user.
        Session session = (Session) next[0].getSerializableExtra("SESSION");
        assertNotNull(session);
        assertEquals(user, session.getUserId());

        // the editor: a field position, save; the pitch mapping comes next, then the save
        ActivitySessionEditor editor = Robolectric.buildActivity(ActivitySessionEditor.class, next[0]).setup().get();
        ((EditText) editor.findViewById(R.id.eta_practice_position)).setText("Striker");
        editor.findViewById(R.id.btn_save).performClick();
        // The save starts the pitch editor straight away, so the next started activity can be read
        // without waiting.
        Intent pitch = shadowOf(editor).getNextStartedActivity();
        assertEquals(ActivityPitchEditor.class.getName(), pitch.getComponent().getClassName());
        ActivityPitchEditor pitchEditor = Robolectric.buildActivity(ActivityPitchEditor.class, pitch).setup().get();
        PodTests.until(() -> true, 1);
        pitchEditor.findViewById(R.id.btn_done).performClick();
        assertTrue(pitchEditor.isFinishing());
        // Activities built separately get no results routed between them, so each result is passed
        // on with receiveResult: here from pitch editor to session editor, and below from session
        // editor to download screen.
        shadowOf(editor).receiveResult(pitch, Activity.RESULT_OK, shadowOf(pitchEditor).getResultIntent());
        assertTrue(editor.isFinishing());
        // After this result the test waits for the session in Room and then on the server.
        shadowOf(screen).receiveResult(next[0], Activity.RESULT_OK, shadowOf(editor).getResultIntent());

        int id = session.getSessionId();
        // Waits up to 10 s for the session row in Room; call's checked exceptions become an
        // AssertionError inside the lambda.
        PodTests.until(() -> {
            try {
                return call(() -> App.getInstance().getDatabase().sessionDao().getSession(id)) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 10);
        JsonObject query = new JsonObject();
        query.addProperty("sessionId", id);
        PodTests.until(() -> {
            try {
                // Polls the server for up to 20 s with the sessionId query; a null body or a null
                // session means it is not stored yet.
                GetUserSessionResponse stored = ApiServiceFactory.createApiService().getUserSessionBySessionId(query).execute().body();
                return stored != null && stored.getSession() != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 20);
    }

    @Test
    public void sessionDeletedOnThePodLeavesTheList() throws Exception {
        String user = PodTests.signIn();
        DbTests.saveUser(user);
        ApexPod pod = pairedPod(user);
        pod.addSession(500000000, 1800, 5200, 300, 6, sessionObjects());
        ActivityDownload screen = (download = Robolectric.buildActivity(ActivityDownload.class, new Intent()).setup()).get();
        RecyclerView cards = oneSessionCard(screen);
        // Delete asks for confirmation, and clicking the positive button of the latest dialog
        // gives it.
        tap(cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_btn_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The deletion must first reach the pod, within 30 s, and then the list must empty, within
        // 10 s more.
        PodTests.until(() -> !pod.hasSession(500000000), 30);
        PodTests.until(() -> cards.getAdapter().getItemCount() == 0, 10);
    }

    /** The download screen of the test, closed after it so that it observes no later test's data. */
    private ActivityController<ActivityDownload> download;

    @After
    public void closeScreenAndForgetLastDisconnect() {
        // download stays null when a test fails before it builds the screen.
        if (download != null) {
            // Pausing, stopping and destroying runs the screen through the end of its lifecycle,
            // so it stops observing shared data.
            download.pause().stop().destroy();
        }
        // Clears the disconnect time the link keeps in a static field, so the next test's
        // connection does not inherit this test's wait.
        ApexBleConnection.lastDisconnectMillis = 0;
    }
}
