/*
 * Talks to an ApexPod through the app's own ApexBleConnection, with Robolectric's Bluetooth
 * adapter enabled. connect() builds the pod at a fixed address with known ids and the starting key
 * parts, opens the link, and polls up to 1000 × 20 ms for the connected state. Each test then
 * starts one operation on the link and blocks on CountDownLatch objects released by listener
 * callbacks, or polls the pod's stored file, always with a time limit. pair() runs a key download;
 * the pairing test calls it twice, the second time under the key the first produced.
 */
package com.elterix.apexconsumer.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;

import androidx.test.core.app.ApplicationProvider;

import com.elterix.apexconsumer.constraints.ApexKeys;
import com.elterix.apexconsumer.listeners.ApexDataListener;
import com.elterix.apexconsumer.listeners.PairingListener;
import com.elterix.apexconsumer.model.APEXDataPacketParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.ApexPod;

/**
 * The pod protocol through the app's own link against the pod stand-in: pairing (key exchange)
 * and a session download (list, then one session's five objects).
 */
@RunWith(RobolectricTestRunner.class)
public class ApexBleConnectionTest {

    private static final String ADDRESS = "C0:FF:EE:00:12:34";
    /**
     * The pod's 48-bit id, read back from the GET_ID_2 answer together with the 16-bit id 0x1234.
     */
    private static final long ID_48 = 0x0000A1B2C3D4E5F6L;

    private ApexPod pod;
    private ApexBleConnection link;

    @Before
    public void connect() throws InterruptedException {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        pod = new ApexPod(ApplicationProvider.getApplicationContext(), ADDRESS, 0x1234, ID_48, ApexKeys.keyParts);
        link = new ApexBleConnection();
        assertTrue(link.connect(ADDRESS));
        // Connecting is asynchronous, so the state is polled; the assertion after the loop fails
        // if 20 s pass without a connection.
        for (int i = 0; i < 1000 && link.getConnectionState() != BluetoothProfile.STATE_CONNECTED; i++) {
            Thread.sleep(20);
        }
        assertEquals(BluetoothProfile.STATE_CONNECTED, link.getConnectionState());
    }

    @Test
    public void pairingGivesAppAndPodTheSameNewKey() throws InterruptedException {
        Object[] result = pair(ApexKeys.keyParts);

        APEXDataPacketParser.GetId2ResponseDataPacket id = (APEXDataPacketParser.GetId2ResponseDataPacket) result[0];
        assertTrue(id.isCrcMatch());
        assertEquals(0x1234, id.getDeviceId_16());
        assertEquals(ID_48, id.getDeviceId_48());
        // The key the app receives equals the pod's and differs from the starting key parts.
        assertArrayEquals(pod.getKeyWords(), (int[]) result[1]);
        assertFalse(Arrays.equals(ApexKeys.keyParts, (int[]) result[1]));
        assertTrue(pod.isPaired());
        // a second pairing draws a new first half too, not only the pod's nonce half
        int[] first = (int[]) result[1];
        // The second pairing runs under the first result's key, so it only succeeds if app and pod
        // really share that key.
        int[] second = (int[]) pair(first)[1];
        assertArrayEquals(pod.getKeyWords(), second);
        assertFalse(Arrays.equals(Arrays.copyOf(first, 2), Arrays.copyOf(second, 2)));
    }

    /** A key download on the link under the given key: the GET_ID_2 answer and the new key. */
    private Object[] pair(int[] current) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        final Object[] result = new Object[2];
        link.startKeyDownload(current, new PairingListener() {
            public void onReset() { }
            public void onStatusText(String status) { }
            public void onId2Loaded(APEXDataPacketParser.GetId2ResponseDataPacket id, int[] key) {
                result[0] = id;
                result[1] = key;
                done.countDown();
            }
            public void onDeviceInfoLoaded(APEXDataPacketParser.GetFirmwareVersionsResponse firmware,
                    APEXDataPacketParser.GetIdResponseDataPacket id, APEXDataPacketParser.GetHeartRateConfigResponse heartRate) { }
            public void onRetry() { }
        });
        assertTrue(done.await(30, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void downloadListsSessionsNewestFirstAndFetchesAllObjectsOfOne() throws InterruptedException {
        // The fixed seed 7 gives the same object bytes on every run.
        Random random = new Random(7);
        byte[][] objects = new byte[5][];
        for (int type = 0; type < 5; type++) {
            // the session data spans two 4096-byte blocks
            objects[type] = new byte[type == 4 ? 5000 : 40 + type];
            random.nextBytes(objects[type]);
        }
        // Session 40 carries the random objects, with duration 1800 and distance 5200 asserted
        // below. Session 41, with zeroed 16-byte objects, is added second and must be listed
        // first.
        pod.addSession(40, 1800, 5200, 300, 6, objects);
        pod.addSession(41, 2400, 6100, 410, 9, new byte[5][16]);

        Recorder recorder = new Recorder();
        // The list arrives through onSessionsListed; the object fetch for session 40 is started
        // separately with startObjectSelect.
        link.startSessionDownload(0, 0, recorder);
        assertTrue(recorder.listed.await(30, TimeUnit.SECONDS));
        assertEquals(2, recorder.sessions.size());
        assertEquals(41, recorder.sessions.get(0).getSessionId());
        assertEquals(40, recorder.sessions.get(1).getSessionId());
        assertEquals(1800, recorder.sessions.get(1).getDuration());
        assertEquals(5200, recorder.sessions.get(1).getTotalDistance());

        link.startObjectSelect(40);
        // The download latch is released only by onDisconnected, so this waits up to 60 s for the
        // link to close after the fetch.
        assertTrue(recorder.downloaded.await(60, TimeUnit.SECONDS));
        for (int type = 0; type < 5; type++) {
            byte[] received = recorder.objects[type];
            // Each received object is an 8-byte header whose first byte is its type, followed by
            // exactly the bytes the pod was given.
            assertEquals(type, received[0]);
            assertEquals(objects[type].length, received.length - 8);
            assertArrayEquals(objects[type], Arrays.copyOfRange(received, 8, received.length));
        }
    }

    @Test
    public void podSettingsWrittenTwiceOnTheSameLinkAreBothWritten() throws InterruptedException {
        PairingListener listener = new PairingListener() {
            public void onReset() { }
            public void onStatusText(String status) { }
            public void onId2Loaded(APEXDataPacketParser.GetId2ResponseDataPacket id, int[] key) { }
            public void onDeviceInfoLoaded(APEXDataPacketParser.GetFirmwareVersionsResponse firmware,
                    APEXDataPacketParser.GetIdResponseDataPacket id, APEXDataPacketParser.GetHeartRateConfigResponse heartRate) { }
            public void onRetry() { }
        };
        // The second value, 170, must also reach the pod's file 1 after 180 did on the same link.
        for (int maxHeartRate : new int[]{180, 170}) {
            link.startMetricsDownload(listener, "Pod", "6.5", maxHeartRate, false);
            // Polls file 1 as text for "Max_HR = " plus the value, for up to 1500 × 20 ms.
            for (int i = 0; i < 1500 && !new String(pod.getFile(1)).contains("Max_HR = " + maxHeartRate); i++) {
                Thread.sleep(20);
            }
            assertTrue(new String(pod.getFile(1)), new String(pod.getFile(1)).contains("Max_HR = " + maxHeartRate));
        }
    }

    /**
     * Stores each object callback in its own slot: heart rate 0, config 1, sensor 2, firmware 3,
     * session 4, matching the type byte checked in the download test.
     */
    private static class Recorder implements ApexDataListener {
        final CountDownLatch listed = new CountDownLatch(1);
        final CountDownLatch downloaded = new CountDownLatch(1);
        final byte[][] objects = new byte[5][];
        List<APEXDataPacketParser.SessionEnumQuickResponseDataPacket> sessions = new ArrayList<>();

        public void onHeartRateDataReceived(byte[] data) { objects[0] = data; }
        public void onConfigDataReceived(byte[] data) { objects[1] = data; }
        public void onSensorDataReceived(byte[] data) { objects[2] = data; }
        public void onFirmwareDataReceived(byte[] data) { objects[3] = data; }
        public void onSessionDataReceived(byte[] data) { objects[4] = data; }
        public void onDisconnected() { downloaded.countDown(); }
        public void onSessionsListed(ArrayList<APEXDataPacketParser.SessionEnumQuickResponseDataPacket> list) {
            sessions = list;
            listed.countDown();
        }
        public void onDistanceReceived(double distance) { }
        public void onSpeedReceived(double speed) { }
        public void onNameReceived(String name) { }
        public void onComplete() { }
        public void onSyncFinished() { }
    }
}
