/*
 * Pairs a fresh ApexPod through ActivityApexPair the way a player would, then checks the result in
 * Room and on the server. paired drives the screen. It taps the button that starts the scan, keeps
 * the pod advertising while it waits for the code dialog, and enters the code. It then waits for
 * the pod in the list, taps connect, and waits until the pod reports paired and Room holds one
 * device for the user. The test compares that record with the pod, polls the server for the same
 * device id and waits for FragmentApexScan.
 */
package com.elterix.apexconsumer.activity;

import static com.elterix.apexconsumer.DbTests.call;
import static com.elterix.apexconsumer.SocialTests.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.elterix.apexconsumer.DbTests;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.bluetooth.ApexBleConnection;
import com.elterix.apexconsumer.constraints.ApexKeys;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;
import com.elterix.apexconsumer.fragment.FragmentApexScan;
import com.elterix.apexconsumer.model.APEXDevice;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.ApexPod;

/** Pairing a new pod: scan, pod code, pick it in the list, key exchange, device saved here and on the server. */
@RunWith(RobolectricTestRunner.class)
public class PodPairingTest {

    /**
     * The last two octets match the 0x1234 short id and the NEW:1234 code typed in paired.
     */
    static final String ADDRESS = "C0:FF:EE:00:12:34";
    static final long ID_48 = 0x0000A1B2C3D4E5F6L;

    @Test
    public void newPodIsPairedAndSaved() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        String user = PodTests.signIn();
        DbTests.saveUser(user);
        // The pod starts with the key in ApexKeys.keyParts; the key comparison below is made
        // against pod.getKeyWords() after pairing.
        ApexPod pod = new ApexPod(app, ADDRESS, 0x1234, ID_48, ApexKeys.keyParts);
        ActivityApexPair screen = paired(pod, user);
        // paired has already waited for exactly one device, so get(0) is that device.
        APEXDevice device = call(() -> App.getInstance().getDatabase().apexDeviceDao().getDevicesByTeam(user)).get(0);
        assertEquals(ADDRESS, device.getApexBleAddress());
        assertEquals("NEW:1234", device.getApexDeviceName());
        assertEquals(0x1234, device.getApex16Id());
        assertEquals(ID_48, device.getApex48Id());
        // The stored key must equal the key the pod holds after the exchange.
        assertArrayEquals(pod.getKeyWords(), device.getApexEncryptionKey());

        JsonObject query = new JsonObject();
        query.addProperty("cpFlag", 0);
        PodTests.until(() -> {
            try {
                // Passes only when the server lists exactly one device and its id is the local
                // record's id; a null list means not yet.
                List<APEXDevice> remote = ApiServiceFactory.createApiService().getUserApexDevice(query).execute().body().getApexDevices();
                return remote != null && remote.size() == 1 && device.getApexDeviceId().equals(remote.get(0).getApexDeviceId());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 20);
        // then the pod's settings screen (name, sprint speed, max heart rate) follows
        PodTests.until(() -> screen.getSupportFragmentManager().findFragmentById(R.id.activity_apex_pairing_frame_layout) instanceof FragmentApexScan, 20);
    }

    /**
     * Pairs the new pod (code NEW:1234) as a player does on the pairing screen: scan, pod code, connect; waits until the pod
     * has its new key and Room the device. Returns the screen.
     */
    static ActivityApexPair paired(ApexPod pod, String user) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityApexPair screen = Robolectric.buildActivity(ActivityApexPair.class, new Intent().putExtra("path", true)).setup().get();

        screen.findViewById(R.id.apex_paired_buy).performClick();
        // no pod stored: the scan hears an unpaired pod and asks for its code
        PodTests.until(() -> {
            // The pod advertises again on every poll, so the scan hears it while the looper
            // advances.
            pod.advertise();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        }, 10);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_apex_pod_code)).setText("NEW:1234");
        // Submitting the code moves the screen on to listing the matching pod.
        ShadowDialog.getLatestDialog().findViewById(R.id.apexPod_button_next).performClick();

        PodTests.until(() -> {
            // Advertising continues here as well, while the test waits for the list to show the
            // pod.
            pod.advertise();
            RecyclerView found = screen.findViewById(R.id.apex_units_listView);
            // found is null until the list view exists, so it is checked before its adapter is
            // read.
            return found != null && found.getAdapter().getItemCount() == 1;
        }, 10);
        RecyclerView list = screen.findViewById(R.id.apex_units_listView);
        // Measured and laid out so that the first row has a view holder to tap.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cell_apex_pairing_btn_connect));

        // Waits up to 30 s for the pairing to finish on the pod's side.
        PodTests.until(() -> pod.isPaired(), 30);
        // A one-element array carries the list out of the lambda; a generic array cannot be
        // created, hence the raw List[1].
        List<APEXDevice>[] saved = new List[1];
        PodTests.until(() -> {
            try {
                saved[0] = call(() -> App.getInstance().getDatabase().apexDeviceDao().getDevicesByTeam(user));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // Exactly one device row ends the wait, which the caller relies on when it reads
            // get(0).
            return saved[0].size() == 1;
        }, 10);
        return screen;
    }

    @After
    public void forgetLastDisconnect() {
        // the link waits after a disconnect in this process; the next test's pod is another one
        ApexBleConnection.lastDisconnectMillis = 0;
    }
}
