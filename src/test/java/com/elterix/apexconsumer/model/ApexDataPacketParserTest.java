/*
 * Builds 20-byte frames by hand and passes them to the packet classes nested in
 * APEXDataPacketParser. Each test checks the decoded fields and which ApexResponseListener
 * callbacks the parse fired. A packet is made with the listener, given its bytes through
 * setPacketPayload and decoded by parsePacketPayload. GetId2 also needs setEncryptionKey before
 * parsing. The listener is a dynamic proxy that records each method name it receives, in order,
 * for comparison at the end of the test.
 */
package com.elterix.apexconsumer.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elterix.apexconsumer.listeners.ApexResponseListener;
import com.elterix.apexconsumer.util.Crc16;
import com.elterix.apexconsumer.util.Xxtea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The pod's response packets (20 bytes, little-endian fields) decoded by APEXDataPacketParser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApexDataPacketParserTest {

    /**
     * JUnit creates a new instance for each test method, so this list starts empty in every test.
     */
    private final List<String> callbacks = new ArrayList<>();

    /**
     * Every listener call is recorded and answered with null. That is fine for void methods, but a
     * listener method with a primitive return type would throw NullPointerException when called
     * through this proxy.
     */
    private final ApexResponseListener listener = (ApexResponseListener) Proxy.newProxyInstance(
            ApexResponseListener.class.getClassLoader(), new Class<?>[]{ApexResponseListener.class},
            (proxy, method, args) -> {
                callbacks.add(method.getName());
                return null;
            });

    /**
     * Copies the given values into a zeroed 20-byte array, keeping only the low 8 bits of each.
     * Passing more than 20 values overruns the array.
     */
    private static byte[] frame(int... bytes) {
        byte[] packet = new byte[20];
        for (int i = 0; i < bytes.length; i++) {
            packet[i] = (byte) bytes[i];
        }
        return packet;
    }

    @Test
    public void getIdReportsStateAndModeThroughTheRightCallback() {
        // dev id 0x1234, session id 0xA501 (shut down), download mode id 0
        APEXDataPacketParser.GetIdResponseDataPacket normal = new APEXDataPacketParser.GetIdResponseDataPacket(listener);
        // Bytes 2–3, 0x34 then 0x12, read low byte first give 0x1234. Byte 8 holds the key
        // version, 5.
        normal.setPacketPayload(frame(0xFE, 0xFF, 0x34, 0x12, 0, 0, 0, 0, 5, 2, 0x01, 0xA5, 0, 0));
        normal.parsePacketPayload();
        assertEquals(0x1234, normal.getDeviceId());
        assertEquals(5, normal.getKeyVersion());
        assertTrue(normal.isDeviceShutdown());
        assertFalse(normal.isDeviceReset());

        // the same packet with a download mode id: the pod is in download mode
        byte[] loaded = frame(0xFE, 0xFF, 0x34, 0x12, 0, 0, 0, 0, 5, 2, 0x01, 0x5A, 0, 0);
        loaded[16] = 7;
        APEXDataPacketParser.GetIdResponseDataPacket inDownload = new APEXDataPacketParser.GetIdResponseDataPacket(listener);
        inDownload.setPacketPayload(loaded);
        inDownload.parsePacketPayload();
        assertTrue(inDownload.isDeviceReset());
        assertEquals(7, inDownload.getDownloadModeId());

        // The list is compared in full and in order: the normal frame gives onIdUpdated and the
        // download-mode frame gives onIdLoaded.
        assertEquals(Arrays.asList("onIdUpdated", "onIdLoaded"), callbacks);
    }

    @Test
    public void sessionEnumAndHeartRateFieldsDecode() {
        // session 0x01020304, duration 0x000E10 (3600 s), distance 0x002710 (10000 m), hmld 1500, 12 sprints
        APEXDataPacketParser.SessionEnumQuickResponseDataPacket session = new APEXDataPacketParser.SessionEnumQuickResponseDataPacket(listener);
        // Read low byte first: bytes 4–7 give 0x01020304; bytes 8–10 give 0x000E10 = 3600; bytes
        // 12–14 give 0x002710 = 10000; bytes 15–17 give 0x0005DC = 1500; byte 18 gives 12.
        session.setPacketPayload(frame(0xF4, 0xFF, 0, 1, 0x04, 0x03, 0x02, 0x01, 0x10, 0x0E, 0x00, 0,
                0x10, 0x27, 0x00, 0xDC, 0x05, 0x00, 12, 0));
        session.parsePacketPayload();
        assertEquals(0x01020304, session.getSessionId());
        assertEquals(3600, session.getDuration());
        assertEquals(10000, session.getTotalDistance());
        assertEquals(1500, session.getHmld());
        assertEquals(12, session.getNumberOfSprints());

        // interval 0x0400 gives 0xF000 / 0x400 = 60 bpm; magnetic flag 1
        byte[] hrPacket = frame(0x00, 0xC0, 2, 0);
        hrPacket[12] = 1;
        // Bytes 18–19, 0x00 then 0x04, read low byte first give 0x0400 = 1024, and 0xF000 = 61440,
        // so 61440 / 1024 = 60.
        hrPacket[18] = 0x00;
        hrPacket[19] = 0x04;
        APEXDataPacketParser.GetHeartRateConfigResponse heartRate = new APEXDataPacketParser.GetHeartRateConfigResponse(listener);
        heartRate.setPacketPayload(hrPacket);
        heartRate.parsePacketPayload();
        assertEquals(60, heartRate.getHeartRate());
        assertEquals(1, heartRate.getMagneticFlag());

        assertEquals(Arrays.asList("onSessionListed", "onHeartRateConfigReceived"), callbacks);
    }

    @Test
    public void getId2DecryptsWithTheKeyAndChecksTheCrc() {
        int[] key = {0x01234567, 0x89ABCDEF, 0x0F1E2D3C, 0x4B5A6978};
        // plaintext: dev id 16 = 0x1234, dev id 48 = 0x0000A1B2C3D4, nonce 0x1122334455667788
        byte[] plain = {0x34, 0x12, (byte) 0xD4, (byte) 0xC3, (byte) 0xB2, (byte) 0xA1, 0, 0,
                (byte) 0x88, 0x77, 0x66, 0x55, 0x44, 0x33, 0x22, 0x11};
        // The CRC is taken over the plaintext. The parser therefore has to decrypt before checking
        // it.
        int crc = Crc16.crc16(plain, plain.length);
        // Cloning keeps plain unchanged whether or not encrypt writes into its argument.
        byte[] cipher = Xxtea.encrypt(plain.clone(), key);
        // The CRC goes low byte first into bytes 2–3, and the 16 cipher bytes fill bytes 4–19.
        byte[] packet = frame(0xFC, 0xFF, crc & 0xFF, crc >> 8);
        System.arraycopy(cipher, 0, packet, 4, 16);

        APEXDataPacketParser.GetId2ResponseDataPacket id2 = new APEXDataPacketParser.GetId2ResponseDataPacket(listener);
        id2.setEncryptionKey(key);
        id2.setPacketPayload(packet);
        id2.parsePacketPayload();
        assertTrue(id2.isCrcMatch());
        assertEquals(0x1234, id2.getDeviceId_16());
        // The six bytes D4 C3 B2 A1 00 00 read low byte first give 0xA1B2C3D4. The value needs a
        // long literal because it exceeds the positive int range.
        assertEquals(0xA1B2C3D4L, id2.getDeviceId_48());
        assertEquals(0x1122334455667788L, id2.getRandom_nonce());

        // the wrong key: the CRC of what it decrypts to does not match
        APEXDataPacketParser.GetId2ResponseDataPacket wrongKey = new APEXDataPacketParser.GetId2ResponseDataPacket(listener);
        // The inputs are fixed, so decrypting with this other key gives the same wrong plaintext
        // on every run, and its CRC never matches.
        wrongKey.setEncryptionKey(new int[]{1, 2, 3, 4});
        wrongKey.setPacketPayload(packet);
        wrongKey.parsePacketPayload();
        assertFalse(wrongKey.isCrcMatch());
    }
}
