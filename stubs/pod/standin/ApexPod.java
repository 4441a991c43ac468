// Stand-in for the pod (a Bluetooth LE device): advertises and answers the app's commands over Robolectric's Bluetooth shadows, following the protocol as the app's ApexBleConnection implements it.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.SystemClock;

import com.elterix.apexconsumer.bluetooth.ApexBleConnection;
import com.elterix.apexconsumer.constraints.CommandTemplates;
import com.elterix.apexconsumer.util.Crc16;
import com.elterix.apexconsumer.util.Xxtea;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * A pod in range of the phone. It holds its 16- and 48-bit ids, its key words, its stored
 * sessions (each with its five objects, types 0-4), its settings files (session 1: type 1 is the
 * INI metrics config), firmware versions and a heart-rate monitor; it answers every command of
 * CommandTemplates on the UART service's RX/TX characteristics, on its own radio thread as a real
 * link does, and advertises on request (advertise(), called on the main thread, where Android
 * delivers scan results). The phone's Bluetooth must be on (ShadowBluetoothAdapter.setEnabled).
 * Sessions are loaded with addSession; a live session (startLiveSession) is advertised with the
 * public live fields but not recorded.
 */
public class ApexPod {

    private static final int PAGE_SIZE = 8;
    private static final int DOWNLOAD_MODE_ID = 1;
    private static final int RSSI = -60;
    private static final int BLOCK_SIZE = 4096;

    /** Live values advertised during a live session, in the pod's units as the app reads them. */
    public int heartRate = 0;
    public int speed = 0;
    public int distance = 0;
    public double latitude = 0;
    public double longitude = 0;
    /** The strongest heart-rate monitor the pod hears. */
    public String heartRateMonitorName = "HRM-01";
    public long[] firmwareVersions = {1, 2, 3, 0};

    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final int deviceId;
    private final long deviceId48;
    private final String name;
    private final int[] factoryKey;
    private int[] keyWords;
    private boolean paired = false;
    /** The heart-rate mode, which TOGGLE_BLE switches: false a BLE monitor (at the start), true the magnetic link. */
    private boolean magnetic = false;
    /** The highest speed of the live session so far, in the same units. */
    private int maxSpeed = 0;
    private int liveSessionId = 0;
    /** The last live-session id handed out, kept across stops so that no id is given twice. */
    private int lastLiveSessionId = 0;
    private final TreeMap<Integer, int[]> sessions = new TreeMap<>();
    private final Map<Integer, byte[][]> sessionObjects = new HashMap<>();
    private final Map<Integer, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private final ExecutorService radio = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "pod radio");
        thread.setDaemon(true);
        return thread;
    });

    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic tx;
    private boolean downloadMode = false;
    private long nonce = 0;
    private ByteArrayOutputStream file;
    private int fileType = -1;

    /**
     * @param key the key words the pod starts with (and returns to on a factory reset): the key
     *            the app uses for a pod it has not paired yet
     */
    public ApexPod(Context context, String address, int deviceId, long deviceId48, int[] key) {
        this.adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        this.device = adapter.getRemoteDevice(address);
        this.deviceId = deviceId & 0xFFFF;
        this.deviceId48 = deviceId48;
        // the pod code the app asks for when pairing: "NEW:" and the four digits of the 16-bit id
        this.name = String.format("NEW:%04X", this.deviceId);
        this.factoryKey = key.clone();
        this.keyWords = key.clone();
        files.put(1, defaultMetricsConfig());
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGattConnection);
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int[] getKeyWords() {
        return keyWords.clone();
    }

    public boolean isPaired() {
        return paired;
    }

    /** The stored file of the given type (1: the INI metrics config). */
    public byte[] getFile(int type) {
        return files.get(type);
    }

    public synchronized boolean hasSession(int id) {
        return sessions.containsKey(id);
    }

    /**
     * Stores a session. The objects are its heart-rate data, config, sensor data, firmware and
     * session data (types 0-4), as the pod would have recorded them. Ids above 1 (1 is the
     * settings files).
     */
    public synchronized void addSession(int id, int durationSeconds, int distance, int hmld, int sprints, byte[]... objects) {
        sessions.put(id, new int[]{durationSeconds, distance, hmld, sprints});
        sessionObjects.put(id, objects);
    }

    public synchronized int startLiveSession() {
        liveSessionId = Math.max(sessions.isEmpty() ? 1 : sessions.lastKey(), lastLiveSessionId) + 1;
        lastLiveSessionId = liveSessionId;
        maxSpeed = 0;
        return liveSessionId;
    }

    public synchronized void stopLiveSession() {
        liveSessionId = 0;
    }

    // ---------------------------------------------------------------- advertising

    /**
     * One round of advertisements to every scan running: the identity frame (0xFE: 0x01FFFFFF
     * while unpaired, else the live session id or 0; the name in [12-19]), then, in a live
     * session, the live frames (0xE0 heart rate, speed and the session's max speed, 0xE1 distance,
     * 0xC0 position).
     */
    public void advertise() {
        byte[] identity = frame(0xFE);
        putInt(identity, 8, paired ? liveSessionId : 0x01FFFFFF);
        System.arraycopy(name.getBytes(), 0, identity, 12, 8);
        deliver(identity);
        if (liveSessionId != 0) {
            byte[] metrics = frame(0xE0);
            metrics[5] = (byte) heartRate;
            putShort(metrics, 6, speed);
            maxSpeed = Math.max(maxSpeed, speed);
            putShort(metrics, 8, maxSpeed);
            deliver(metrics);
            byte[] distances = frame(0xE1);
            putShort(distances, 5, distance);
            distances[7] = (byte) ((distance >> 16) & 0x0F);
            deliver(distances);
            byte[] position = frame(0xC0);
            putInt(position, 12, (int) Math.round(latitude * 600000) << 5);
            putInt(position, 16, (int) Math.round(longitude * 600000) << 4);
            deliver(position);
        }
    }

    /** A 20-byte advertised payload: header 0 (not encrypted), the device id, the tag. */
    private byte[] frame(int tag) {
        byte[] payload = new byte[20];
        putShort(payload, 2, deviceId);
        payload[4] = (byte) tag;
        return payload;
    }

    /** Flags, TX power, then the manufacturer data (company 0x04C0) holding the payload: 31 bytes. */
    private void deliver(byte[] payload) {
        byte[] record = new byte[31];
        System.arraycopy(new byte[]{2, 0x01, 0x06, 2, 0x0A, 0, 24, (byte) 0xFF, (byte) 0xC0, 0x04, 0}, 0, record, 0, 11);
        System.arraycopy(payload, 0, record, 11, 20);
        // Every scan callback gets every frame, whatever ScanFilters or service UUIDs its scan was
        // started with, whereas Android passes on only the results that match them.
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            callback.onLeScan(device, RSSI, record);
        }
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner != null) {
            ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record), RSSI, SystemClock.elapsedRealtimeNanos());
            for (ScanCallback callback : new ArrayList<>(shadowOf(scanner).getScanCallbacks())) {
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }
    }

    // ---------------------------------------------------------------- the GATT link

    private void onNewGattConnection(final BluetoothGatt newGatt) {
        BluetoothGattService service = new BluetoothGattService(ApexBleConnection.UART_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(ApexBleConnection.UART_RX_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notifying = new BluetoothGattCharacteristic(ApexBleConnection.UART_TX_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifying.addDescriptor(new BluetoothGattDescriptor(ApexBleConnection.CLIENT_CONFIG_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(rx);
        service.addCharacteristic(notifying);

        ShadowBluetoothGatt shadowGatt = shadowOf(newGatt);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notifying);
        final BluetoothGattCallback appCallback = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new Link(appCallback));
        radio.execute(() -> {
            // a link takes a moment to come up: the app's connectGatt returns first
            try {
                TimeUnit.MILLISECONDS.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            gatt = newGatt;
            app = appCallback;
            tx = notifying;
            downloadMode = false;
            // A link takes a moment to come up: the app's connectGatt call has returned by then.
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            app.onConnectionStateChange(newGatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        });
    }

    /**
     * Passes the link's events to the app's callback. A write is taken as sent: its bytes are
     * copied at once (the app reuses its frames) and the write acknowledgement and the pod's
     * answer follow on the radio thread.
     */
    private class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback appCallback;

        Link(BluetoothGattCallback appCallback) {
            this.appCallback = appCallback;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                downloadMode = false;
            }
            appCallback.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            appCallback.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            appCallback.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            appCallback.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            final byte[] command = characteristic.getValue().clone();
            radio.execute(() -> {
                appCallback.onCharacteristicWrite(gatt, characteristic, status);
                answer(command);
            });
        }
    }

    /**
     * The app is notified on TX whether or not it has turned notifications on through the client
     * config descriptor, whereas a real BLE peripheral sends notifications only after the client
     * writes that descriptor.
     */
    private void send(byte[] packet) {
        tx.setValue(packet);
        app.onCharacteristicChanged(gatt, tx);
    }

    private void sendError() {
        send(response(0xFFFF));
    }

    /** A 20-byte answer starting with its little-endian code. */
    private static byte[] response(int code) {
        byte[] packet = new byte[20];
        putShort(packet, 0, code);
        return packet;
    }

    // ---------------------------------------------------------------- the commands

    private synchronized void answer(byte[] command) {
        byte opcode = command[0];
        if (opcode == CommandTemplates.GET_ID[0]) {
            send(getIdResponse());
        } else if (opcode == CommandTemplates.GET_ID_2[0]) {
            if (getShort(command, 2) == deviceId) {
                send(getId2Response());
            } else {
                sendError();
            }
        } else if (opcode == CommandTemplates.SET_KEY[0]) {
            setKey(command);
        } else if (opcode == CommandTemplates.ENTER_DOWNLOAD_MODE[0]) {
            if (getShort(command, 4) == deviceId) {
                downloadMode = true;
                send(getIdResponse());
            } else {
                sendError();
            }
        } else if (opcode == CommandTemplates.SESSION_COUNT[0]) {
            sessionCount(getInt(command, 4), getInt(command, 8));
        } else if (opcode == CommandTemplates.SESSION_ENUM[0]) {
            sessionEnum(getInt(command, 4), getInt(command, 8));
        } else if (opcode == CommandTemplates.SESSION_OBJECT_SELECT[0]) {
            objectSelect(getInt(command, 4), getShort(command, 8));
        } else if (opcode == CommandTemplates.SESSION_OBJECT_BLOCK_TRANSFER[0]) {
            blockTransfer(getInt(command, 4), getShort(command, 8), getShort(command, 10));
        } else if (getShort(command, 2) != Crc16.crc16(Arrays.copyOfRange(command, 4, 20), 16)) {
            sendError();
        } else if (opcode == CommandTemplates.DELETE_SESSION[0]) {
            deleteSession(getLong48(command, 6), getInt(command, 12));
        } else if (opcode == CommandTemplates.FACTORY_RESET[0]) {
            factoryReset(getLong48(command, 6));
        } else if (opcode == CommandTemplates.FILE_RESET[0]) {
            if (getShort(command, 4) == deviceId) {
                file = new ByteArrayOutputStream();
                fileType = getShort(command, 6);
            } else {
                sendError();
            }
        } else if (opcode == CommandTemplates.FILE_PUT[0]) {
            if (file != null) {
                file.write(command, 4, (command[1] & 0xFF) + 1);
            }
        } else if (opcode == CommandTemplates.FILE_DONE[0]) {
            fileDone(getInt(command, 4), getShort(command, 8), getShort(command, 10), getInt(command, 12));
        } else if (opcode == CommandTemplates.GET_FIRMWARE_VERSIONS[0]) {
            byte[] packet = special(0, 1);
            for (int i = 0; i < 4; i++) {
                putInt(packet, 4 + 4 * i, (int) firmwareVersions[i]);
            }
            send(packet);
        } else if (opcode == CommandTemplates.HEART_RATE_CFG[0]) {
            send(heartRateConfig(0));
        } else if (opcode == CommandTemplates.TOGGLE_BLE[0]) {
            magnetic = !magnetic;
            send(heartRateConfig(3));
        } else if (opcode == CommandTemplates.SELECT_STRONGEST_HEART_RATE[0]) {
            byte[] monitor = heartRateMonitorName.getBytes();
            byte[] packet = Arrays.copyOf(special(2, 2), 6 + Math.min(monitor.length, 14));
            packet[4] = 1;
            packet[5] = (byte) -RSSI;
            System.arraycopy(monitor, 0, packet, 6, packet.length - 6);
            send(packet);
        } else if (opcode == CommandTemplates.SHUTDOWN[0]) {
            downloadMode = false;
            app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        } else {
            sendError();
        }
    }

    private byte[] getIdResponse() {
        byte[] packet = response(0xFFFE);
        putShort(packet, 2, deviceId);
        // key version 17 and major version 1: a pod of the generation with the heart-rate mode toggle
        packet[8] = 17;
        packet[9] = 1;
        putInt(packet, 10, sessions.isEmpty() ? 0 : sessions.lastKey());
        putInt(packet, 16, downloadMode ? DOWNLOAD_MODE_ID : 0);
        return packet;
    }

    /** The ids and a fresh nonce, XXTEA-encrypted with the current key words; [2-3] the CRC of the plain text. */
    private byte[] getId2Response() {
        nonce = random.nextLong();
        byte[] plain = new byte[16];
        putShort(plain, 0, deviceId);
        for (int i = 0; i < 6; i++) {
            plain[2 + i] = (byte) (deviceId48 >> (8 * i));
        }
        ByteBuffer.wrap(plain, 8, 8).order(ByteOrder.LITTLE_ENDIAN).putLong(nonce);
        byte[] packet = response(0xFFFC);
        putShort(packet, 2, Crc16.crc16(plain, 16));
        System.arraycopy(Xxtea.encrypt(plain, keyWords), 0, packet, 4, 16);
        return packet;
    }

    /**
     * The new key comes encrypted with the current one; its plain text must hold the CRC in [2-3]
     * and the last GET_ID_2 nonce in [8-15]. It becomes the key, and a GET_ID_2 answer under it
     * confirms.
     */
    private void setKey(byte[] command) {
        byte[] plain = Xxtea.decrypt(Arrays.copyOfRange(command, 4, 20), keyWords);
        long sentNonce = ByteBuffer.wrap(plain, 8, 8).order(ByteOrder.LITTLE_ENDIAN).getLong();
        if (getShort(command, 2) != Crc16.crc16(plain, 16) || sentNonce != nonce) {
            sendError();
            return;
        }
        int[] key = new int[4];
        ByteBuffer.wrap(plain).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(key);
        keyWords = key;
        paired = true;
        send(getId2Response());
    }

    /** The sessions newer than after and older than before (0: no bound), newest first, one page. */
    private List<Integer> page(int after, int before) {
        List<Integer> ids = new ArrayList<>();
        for (int id : sessions.descendingKeySet()) {
            if (id > after && (before == 0 || id < before) && ids.size() < PAGE_SIZE) {
                ids.add(id);
            }
        }
        return ids;
    }

    private void sessionCount(int after, int before) {
        List<Integer> ids = page(after, before);
        byte[] packet = response(0xFFFA);
        if (ids.isEmpty()) {
            packet[2] = 0x3;
        } else {
            int oldest = ids.get(ids.size() - 1);
            boolean more = !page(after, oldest).isEmpty();
            packet[2] = (byte) (more ? 0x5 : 0x1);
            packet[3] = (byte) (ids.size() - 1);
            putInt(packet, 4, after);
            putInt(packet, 8, before);
            putInt(packet, 12, oldest);
            putInt(packet, 16, ids.get(0));
        }
        send(packet);
    }

    private void sessionEnum(int after, int before) {
        List<Integer> ids = page(after, before);
        if (ids.isEmpty()) {
            sendError();
            return;
        }
        for (int index = 0; index < ids.size(); index++) {
            int[] session = sessions.get(ids.get(index));
            byte[] packet = response(0xFFF4);
            packet[2] = (byte) index;
            packet[3] = (byte) ids.size();
            putInt(packet, 4, ids.get(index));
            put24(packet, 8, session[0]);
            put24(packet, 12, session[1]);
            put24(packet, 15, session[2]);
            putShort(packet, 18, session[3]);
            send(packet);
        }
    }

    /** Session 1 holds the settings files; other sessions their five objects. */
    private byte[] object(int sessionId, int type) {
        if (sessionId == 1) {
            return files.get(type);
        }
        byte[][] objects = sessionObjects.get(sessionId);
        return objects == null || type >= objects.length ? null : objects[type];
    }

    private void objectSelect(int sessionId, int type) {
        byte[] object = object(sessionId, type);
        byte[] packet = response(0xFFF8);
        packet[2] = (byte) (object == null ? 0x2 : 0x1);
        packet[3] = (byte) 255;
        putInt(packet, 4, sessionId);
        putShort(packet, 8, type);
        if (object != null) {
            putShort(packet, 10, Crc16.crc16(object, object.length));
            putInt(packet, 12, object.length);
        }
        send(packet);
    }

    /** Block b is bytes [4096 b, 4096 (b + 1)) of the object, 16 bytes a packet, [3] the last index. */
    private void blockTransfer(int sessionId, int type, int block) {
        byte[] object = object(sessionId, type);
        int start = block * BLOCK_SIZE;
        if (object == null || (start >= object.length && object.length > 0)) {
            byte[] packet = response(0);
            packet[0] = (byte) (block << 4);
            packet[1] = (byte) 0xFF;
            send(packet);
            return;
        }
        int length = Math.min(BLOCK_SIZE, object.length - start);
        int count = Math.max(1, (length + 15) / 16);
        for (int index = 0; index < count; index++) {
            byte[] packet = new byte[20];
            packet[0] = (byte) (block << 4);
            packet[1] = (byte) (0xF0 | type);
            packet[2] = (byte) index;
            packet[3] = (byte) (count - 1);
            int from = start + index * 16;
            System.arraycopy(object, from, packet, 4, Math.max(0, Math.min(16, start + length - from)));
            send(packet);
        }
    }

    /** Module 3, command 1: [4] progress (255: done), [8-11] the session. */
    private void deleteSession(long id48, int sessionId) {
        if (id48 != deviceId48 || !sessions.containsKey(sessionId)) {
            sendError();
            return;
        }
        sessions.remove(sessionId);
        sessionObjects.remove(sessionId);
        byte[] packet = special(3, 1);
        packet[4] = (byte) 255;
        putInt(packet, 8, sessionId);
        send(packet);
    }

    /**
     * Module 3, command 255: [5] 0 when done (the sessions, files and key return to the
     * factory's), 0xF0 when cancelled (another pod's id).
     */
    private void factoryReset(long id48) {
        byte[] packet = special(3, 255);
        packet[4] = (byte) 255;
        packet[5] = (byte) (id48 == deviceId48 ? 0x00 : 0xF0);
        if (id48 == deviceId48) {
            sessions.clear();
            sessionObjects.clear();
            files.clear();
            files.put(1, defaultMetricsConfig());
            keyWords = factoryKey.clone();
            paired = false;
        }
        send(packet);
    }

    /** Module 4, command 1; the error bit and [5] 0x40-0x43 when the session, type, length or CRC is wrong. */
    private void fileDone(int sessionId, int type, int crc, int length) {
        byte[] data = file == null ? new byte[0] : file.toByteArray();
        int error = 0;
        if (sessionId != 1) {
            error = 0x40;
        } else if (type != fileType) {
            error = 0x41;
        } else if (length != data.length) {
            error = 0x42;
        } else if (crc != Crc16.crc16(data, data.length)) {
            error = 0x43;
        }
        if (error == 0) {
            files.put(type, data);
        }
        file = null;
        byte[] packet = special(4, 1);
        packet[0] |= error == 0 ? 0 : 0x2;
        packet[4] = (byte) 255;
        packet[5] = (byte) error;
        putInt(packet, 8, sessionId);
        putShort(packet, 12, type);
        putShort(packet, 14, crc);
        putInt(packet, 16, length);
        send(packet);
    }

    /**
     * Module 2: [12] the magnetic flag (1: the heart rate comes over the magnetic link, 0: from a
     * BLE monitor), [18-19] the beat interval in 1/0xF000 min (0xFFFF: none).
     */
    private byte[] heartRateConfig(int command) {
        byte[] packet = special(2, command);
        packet[12] = (byte) (magnetic ? 1 : 0);
        putShort(packet, 18, heartRate > 0 ? 0xF000 / heartRate : 0xFFFF);
        return packet;
    }

    private static byte[] special(int module, int command) {
        byte[] packet = response(0xC000);
        packet[2] = (byte) module;
        packet[3] = (byte) command;
        return packet;
    }

    private byte[] defaultMetricsConfig() {
        return ("[PLAYER]\nName = " + name + "\nSprint_Threshold = 5.5\nMax_HR = 200\n\n"
                + "[HR_ZONES]\nHR_Zone6 = 190\nHR_Zone5 = 170\nHR_Zone4 = 150\n").getBytes();
    }

    // ---------------------------------------------------------------- little-endian fields

    private static void putShort(byte[] bytes, int at, int value) {
        bytes[at] = (byte) value;
        bytes[at + 1] = (byte) (value >> 8);
    }

    private static void put24(byte[] bytes, int at, int value) {
        putShort(bytes, at, value);
        bytes[at + 2] = (byte) (value >> 16);
    }

    private static void putInt(byte[] bytes, int at, int value) {
        ByteBuffer.wrap(bytes, at, 4).order(ByteOrder.LITTLE_ENDIAN).putInt(value);
    }

    private static int getShort(byte[] bytes, int at) {
        return (bytes[at] & 0xFF) | (bytes[at + 1] & 0xFF) << 8;
    }

    private static int getInt(byte[] bytes, int at) {
        return ByteBuffer.wrap(bytes, at, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    private static long getLong48(byte[] bytes, int at) {
        long value = 0;
        for (int i = 5; i >= 0; i--) {
            value = (value << 8) | (bytes[at + i] & 0xFF);
        }
        return value;
    }
}
