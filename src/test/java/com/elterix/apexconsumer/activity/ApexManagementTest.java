/*
 * Drives the pod settings screen against a paired ApexPod and checks what reaches the pod, Room
 * and the server. The first test stores a device record, edits name, sprint speed, max heart rate
 * and the magnetic mode, then saves. It then reads the pod's file 1 and the device's stored
 * heart-rate mode. The second test uploads the paired device and taps forget, then expects the pod
 * wiped, the screen closed and the device gone from the server and Room. Both tests wait until the
 * screen has filled in the pod's name before touching any control.
 */
package com.elterix.apexconsumer.activity;

import static com.elterix.apexconsumer.DbTests.call;
import static com.elterix.apexconsumer.SocialTests.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.elterix.apexconsumer.DbTests;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.bluetooth.ApexBleConnection;
import com.elterix.apexconsumer.fragment.ActivityApexManagement;
import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;
import com.elterix.apexconsumer.repository.DeviceRepository;
import com.elterix.apexconsumer.sync.TaskQueue;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import standin.ApexPod;

/** The pod settings screen: the player's settings written to the pod. */
@RunWith(RobolectricTestRunner.class)
public class ApexManagementTest {

    @Test
    public void settingsAreWrittenToThePod() throws Exception {
        String user = PodTests.signIn();
        DbTests.saveUser(user);
        ApexPod pod = PodDownloadTest.pairedPod(user);
        // a pod whose ids name it one with the heart-rate mode toggle, as pairing stores it
        APEXDevice paired = storedDevice(user);
        // These version fields are set on the stored record before the screen is built, so the
        // screen reads them when it loads the device.
        paired.setDeviceVersionMajor(1);
        paired.setDeviceKeyVersion(17);
        DbTests.run(() -> DeviceRepository.getInstance().addDeviceLocal(paired));
        ActivityApexManagement screen = Robolectric.buildActivity(ActivityApexManagement.class).setup().get();
        EditText name = screen.findViewById(R.id.et_apex_name);
        // Polls until the name field holds the paired pod's name, so the edits below are not made
        // before the screen has filled its fields.
        PodTests.until(() -> "NEW:5678".equals(name.getText().toString()), 20);

        View magnetic = screen.findViewById(R.id.apex_segmented_control_magnetic);
        // Waits until the control has been laid out with a non-zero height before it is tapped.
        PodTests.until(() -> magnetic.getHeight() > 0, 10);
        tap(magnetic);
        name.setText("Kick Pod");
        ((EditText) screen.findViewById(R.id.et_sprint_entry_speed)).setText("6.5");
        ((EditText) screen.findViewById(R.id.et_max_heart_rate)).setText("180");
        // The re-sync button saves every edited setting to the pod in one go.
        screen.findViewById(R.id.btn_re_sync).performClick();

        // Polls file 1 on the pod until the new max heart rate appears, so the assertions below
        // read the complete written file.
        PodTests.until(() -> new String(pod.getFile(1)).contains("Max_HR = 180"), 40);
        String written = new String(pod.getFile(1));
        // One PLAYER section with the name, and the zones taken from the max heart rate.
        assertTrue(written, written.startsWith("[PLAYER]\nName = Kick Pod\nSprint_Threshold = 6.5\nMax_HR = 180\n\n"
                + "[HR_ZONES]\nHR_Zone6 = 171\nHR_Zone5 = 153\nHR_Zone4 = 135\n"));
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one is the count of
        // "[PLAYER]" markers; exactly one means the section was replaced, not appended.
        assertEquals(1, written.split("\\[PLAYER\\]", -1).length - 1);
        // the save switched the pod to the magnetic mode, and the device keeps the mode the pod answers (1: magnetic)
        PodTests.until(() -> storedDevice(user).getHrMode() == 1, 20);
    }

    @Test
    public void forgetResetsThePodToFactoryAndClosesTheScreen() throws Exception {
        String user = PodTests.signIn();
        DbTests.saveUser(user);
        ApexPod pod = PodDownloadTest.pairedPod(user);
        // A session on the pod lets the test see the factory reset: once reset, the pod no longer
        // holds it.
        pod.addSession(500000000, 1800, 5200, 300, 6, PodDownloadTest.sessionObjects());
        // the pod as pairing left it: in Room and on the server
        TaskQueue.addDevice(call(() -> DeviceRepository.getInstance().getDevices(user)).get(0));
        // The device must be on the server before forget runs; otherwise the empty list checked
        // later would prove nothing.
        PodTests.until(() -> serverDevices().size() == 1, 20);
        ActivityApexManagement screen = Robolectric.buildActivity(ActivityApexManagement.class).setup().get();
        EditText name = screen.findViewById(R.id.et_apex_name);
        PodTests.until(() -> "NEW:5678".equals(name.getText().toString()), 20);

        screen.findViewById(R.id.btn_forget_apex).performClick();

        PodTests.until(() -> !pod.hasSession(500000000), 40);
        PodTests.until(screen::isFinishing, 20);
        PodTests.until(() -> serverDevices().isEmpty(), 20);
        assertTrue(call(() -> DeviceRepository.getInstance().getDevices(user)).isEmpty());
    }

    /**
     * Reads the first device in Room for the user; checked exceptions become AssertionError so the
     * method can be called inside polling lambdas.
     */
    private static APEXDevice storedDevice(String user) {
        try {
            return call(() -> DeviceRepository.getInstance().getDevices(user)).get(0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static List<APEXDevice> serverDevices() {
        JsonObject query = new JsonObject();
        query.addProperty("cpFlag", 0);
        try {
            List<APEXDevice> devices = ApiServiceFactory.createApiService().getUserApexDevice(query).execute().body().getApexDevices();
            // A null list in the reply is treated as empty, so the check after forget passes once
            // the server holds no device.
            return devices == null ? Collections.emptyList() : devices;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void forgetLastDisconnect() {
        // The static field outlives a test, so it is reset to 0 after each one and a disconnect in
        // one test does not carry into the next.
        ApexBleConnection.lastDisconnectMillis = 0;
    }
}
