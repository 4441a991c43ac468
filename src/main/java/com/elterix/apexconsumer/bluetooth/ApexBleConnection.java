/*
 * Runs a BLE link to an APEX pod over a UART-style GATT service. connect() opens GATT, and the
 * callback discovers services and enables TX notifications; the connection listener hears
 * CONNECTED only after that descriptor write completes. Commands are byte templates, mostly
 * stamped with a CRC-16 and a random value, and sent through writeCommand. Every notification goes
 * to handlePacket, which routes on a 16-bit code to an ApexDataProcessor built with this object as
 * its ApexResponseListener; the on* overrides carry the parsed replies. Each public start method
 * resets retry counts, sets operationMode and sends GET_ID, and the reply callbacks then chain the
 * next command for that mode. Timeouts run on java.util.Timer threads apart from the GATT callback
 * thread, and all fields are shared between them without locking.
 */
package com.elterix.apexconsumer.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.common.collect.Lists;

import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.constraints.CommandTemplates;
import com.elterix.apexconsumer.listeners.ApexDataListener;
import com.elterix.apexconsumer.listeners.ApexResponseListener;
import com.elterix.apexconsumer.listeners.PairingListener;
import com.elterix.apexconsumer.listeners.SettingsListener;
import com.elterix.apexconsumer.util.Crc16;
import com.elterix.apexconsumer.util.FileDumpUtil;
import com.elterix.apexconsumer.util.RandomUtils;
import com.elterix.apexconsumer.util.Xxtea;
import com.elterix.apexconsumer.model.APEXDataPacketParser.GetFirmwareVersionsResponse;
import com.elterix.apexconsumer.model.APEXDataPacketParser.GetHeartRateConfigResponse;
import com.elterix.apexconsumer.model.APEXDataPacketParser.GetId2ResponseDataPacket;
import com.elterix.apexconsumer.model.APEXDataPacketParser.GetIdResponseDataPacket;
import com.elterix.apexconsumer.model.APEXDataPacketParser.MetricsConfigFileResponse;
import com.elterix.apexconsumer.model.APEXDataPacketParser.SelectStrongestHeartRateResponse;
import com.elterix.apexconsumer.model.APEXDataPacketParser.SessionCountQuickResponseDataPacket;
import com.elterix.apexconsumer.model.APEXDataPacketParser.SessionDeleteFactoryResetResponseDataPacket;
import com.elterix.apexconsumer.model.APEXDataPacketParser.SessionEnumQuickResponseDataPacket;
import com.elterix.apexconsumer.model.APEXDataPacketParser.SessionObjectBlockTransferResponseDataPacket;
import com.elterix.apexconsumer.model.APEXDataPacketParser.SessionObjectSelectResponseDataPacket;
import com.elterix.apexconsumer.model.ApexDataProcessor;
import com.elterix.apexconsumer.model.bus.ApexErrorEvent;

import org.apache.commons.codec.binary.Hex;
import org.greenrobot.eventbus.EventBus;
import org.ini4j.ConfigParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Handles connection, reading, and writing to the APEX.
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class ApexBleConnection implements ApexResponseListener{

    private static final String TAG = "a";

    /**
     * UUID.fromString ignores case, so these three are equal to UART_SERVICE_UUID, UART_RX_UUID
     * and UART_TX_UUID declared below.
     */
    private static final UUID UUID1 = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID UUID2 = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID UUID3 = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");

    /**
     * Standard Client Characteristic Configuration descriptor. enableNotifications writes
     * ENABLE_NOTIFICATION_VALUE to it on the TX characteristic, which is what makes the pod push
     * data to onCharacteristicChanged.
     */
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /***********************
     * Generic GATT UUIDs
     ***********************/
    public static final UUID UUID_SERVICE_TX_POWER     = UUID.fromString("00001804-0000-1000-8000-00805f9b34fb");
    /**
     * Standard 16-bit assigned UUIDs in the Bluetooth base-UUID form: the TX power service and its
     * level characteristic, then the device information service and its firmware revision
     * characteristic.
     */
    public static final UUID UUID_CHAR_TX_POWER_LEVEL  = UUID.fromString("00002a07-0000-1000-8000-00805f9b34fb");

    public static final UUID UUID_SERVICE_INFO          = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");

    public static final UUID UUID_CHAR_FIRMWARE    = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    /*
     * the UART service
     */
    public static final UUID UART_SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    /*
     * The receiver characteristic uuid.  This characteristic is used to send data to the module.
     */
        public static final UUID UART_RX_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    /*
     * The transmitter characteristic uuid.  This characteristic is used to receive notifications for changes on the tx charactistic.
     */
    public static final UUID UART_TX_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");

    /**
     * Gets CONNECTING from connect, CONNECTED from onDescriptorWrite and DISCONNECTED from the
     * GATT callback; it may be null, and every call site checks for that.
     */
    ConnectionStateListener connectionListener;

    /**
     * Created on the first incoming packet by handlePacket, with this object as its listener.
     */
    private ApexDataProcessor dataProcessor;

    /**
     * Goes DISCONNECTED, then CONNECTING (connect), then CONNECTED (set on the link-up callback
     * and again after the notification descriptor write), then back to DISCONNECTED (GATT callback
     * or disconnect). connect only opens a new GATT while it reads DISCONNECTED.
     */
    private int connectionState = BluetoothGatt.STATE_DISCONNECTED;

    /**
     * Chooses which command each reply chains into: 0 is set by startSessionDownload, 1 by
     * startKeyDownload, 2 by startFactoryReset, 3 by startMetricsDownload, 4 by
     * startHeartRateRead, 5 by the toggle command and -1 once FILE_DONE is sent. Only mode 3
     * drives the chunk loop in onCharacteristicWrite.
     */
    private int operationMode = 0;

    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt gatt;

    /**
     * Values that buildMetricsConfig writes into the [PLAYER] and [HR_ZONES] sections.
     * startMetricsDownload sets them, deriving the three zones from maxHeartRate.
     */
    private String deviceName;
    private String sprintThreshold;
    private int maxHeartRate;
    private int hrZone6;
    private int hrZone5;
    private int hrZone4;

    /**
     * State of the outgoing FILE_RESET / FILE_PUT / FILE_DONE upload, filled by startFileTransfer.
     * chunkIndex is the next chunk the write callback will send.
     */
    private byte[] fileBytes = null;

    private int fileCrc = 0;
    private int fileLength = 0;
    private int chunkIndex = 0;
    private int fileType = 0;

    /**
     * 16-byte slices of fileBytes. The last slice may be shorter; sendFilePut zero-pads it.
     */
    private byte[][] fileChunks = null;

    /**
     * Download cursor: the session and object type being fetched and which 4096-byte block of it.
     * It is sent in each block request, and every reply's block index is compared against
     * blockIndex.
     */
    private int blockIndex = 0;
    private int objectType = 0;
    private int sessionId = 0;

    private PairingListener deviceListener;
    private ApexDataListener downloadListener;
    private SettingsListener heartRateListener;

    /**
     * The buffer containing the current block.
     */
    private byte[] objectBlockBuffer = null;
    /**
     * One entry per 16-byte packet of the current block, set to 1 when that packet arrives.
     * allFlagsReceived checks entries 0..totalCount.
     */
    private int[] blockFlags = null;
    /**
     * Finished blocks joined by appendObjectBlock. The data is trimmed to the object length and
     * given an 8-byte header, then reset to null after dispatch so the next object starts empty.
     */
    private byte[] objectData = null;
    /**
     * Zero-based index of the final block, computed from the select reply's object length.
     */
    private int lastBlockIndex = 0;
    /**
     * Reply-seen flags read by the timeout handlers. A timeout resends only while its flag is
     * false, and cancels its own timer once the flag is true.
     */
    private boolean getIdReceived = false;
    private boolean getId2Received = false;
    private boolean enterDownloadAck = false;
    private boolean sessionCountReceived = false;
    private boolean sessionEnumDone = false;

    /**
     * fileSending gates the upload loop in onCharacteristicWrite. chunkWritten separates the first
     * write completion (the FILE_RESET) from the later ones (each FILE_PUT).
     */
    private boolean chunkWritten = false;
    private boolean fileSending = false;

    /**
     * Each send method bumps its own counter, and each timeout handler bumps it again after
     * resending. A chain starting from 0 therefore reads 1 after the first send, 3 after the first
     * retry and 5 after the second, when the "<= 3" test fails: three sends in total. blockRetries
     * is bumped only by onBlockTransferTimeout.
     */
    private int getIdRetries = 0;
    private int getId2Retries = 0;
    private int enterDownloadRetries = 0;
    private int sessionCountRetries = 0;
    private int sessionEnumRetries = 0;
    private int blockRetries = 0;
    /**
     * Session-id range used by SESSION_COUNT and SESSION_ENUM. onSessionListed lowers sessionMaxId
     * to the oldest id reported whenever another count round is needed.
     */
    private int sessionStartId = 0;
    private int sessionMaxId = 0;
    /**
     * A block holds at most FLAG_COUNT packets of 16 bytes, which is exactly BUFFER_SIZE (256 × 16
     * = 4096). onBlockTransferred rejects any packet that would not fit.
     */
    private int BUFFER_SIZE = 4096;
    private int FLAG_COUNT = 256;
    /**
     * Running total of sessions announced over all SESSION_COUNT rounds; each accepted count adds
     * QMinus1 + 1. onSessionListed compares the de-duplicated enum results with it.
     */
    private int sessionEnumReceived = 0;

    /**
     * Nonce passed to startFactoryReset. Only its six low bytes go into the FACTORY_RESET command.
     */
    private long deviceNonce = 0;

    /**
     * Sorted, de-duplicated enum results. A TreeSet without a comparator uses the packets' natural
     * ordering, so two packets that compare equal count as one.
     */
    private TreeSet<SessionEnumQuickResponseDataPacket> sessionEnumResults;

    /**
     * Each start*Timer call replaces the field with a new one-shot Timer that fires after 10 s.
     * cancel() then reaches only the newest one.
     */
    private Timer sessionCountTimer;
    private Timer sessionEnumTimer;
    private Timer blockTransferTimer;
    /**
     * Latest parsed replies, read by later steps. sendFileReset, sendGetId2 and
     * sendEnterDownloadMode take device ids from getIdResponse, so GET_ID must have been answered
     * first.
     */
    private SessionCountQuickResponseDataPacket sessionCountResponse;
    private SessionObjectSelectResponseDataPacket selectResponse;
    private SessionObjectBlockTransferResponseDataPacket blockTransferResponse;
    private GetIdResponseDataPacket getIdResponse;
    private GetId2ResponseDataPacket getId2Response;
    private GetFirmwareVersionsResponse firmwareVersionsResponse;

    /**
     * Set by startObjectSelect. It silences the GET_ID timeout notice and stops the SESSION_ENUM
     * follow-up and resend in the count and enum callbacks.
     */
    public boolean deleteMode = false;

    /**
     * When true, onMetricsConfigLoaded sends the toggle command instead of reporting device info
     * at once.
     */
    private boolean toggleMode;
    /**
     * The keywords used to encrypt data for the APEX.
     */
    private int[] keyWords;

    /**
     * Static, so it is shared by every instance. sendShutdown stamps it, and connect waits until
     * CONNECT_WAIT_MS have passed since that moment.
     */
    public static long lastDisconnectMillis = 0;
    public static long CONNECT_WAIT_MS = 10000;

    /**
     * Obtained lazily by initBluetooth, together with bluetoothAdapter.
     */
    private BluetoothManager bluetoothManager;

    // Implements callback methods for GATT events that the app cares about.
    // For example, `onConnectionStateChange`, and `onServicesDiscovered`
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                            int newState) {

            Log.i(TAG, "Gatt Callback " + Integer.toString(status) + ", " + Integer.toString(newState));
            if (newState == BluetoothProfile.STATE_CONNECTED) {

                connectionState = BluetoothProfile.STATE_CONNECTED;
                Log.i(TAG, "Connected to GATT server.");
                Log.i(TAG, "Attempting to start service discovery");
                // The UART service can only be found after discovery, whose result arrives in
                // onServicesDiscovered. The listener is not told CONNECTED at this point.
                gatt.discoverServices();

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Only the state and the listener are updated here. The BluetoothGatt object
                // itself is released by disconnect through closeGatt.
                connectionState = BluetoothProfile.STATE_DISCONNECTED;
                if(connectionListener != null){
                    connectionListener.onConnectionState(BluetoothProfile.STATE_DISCONNECTED);
                } else {
                    Log.e(TAG, "Disconnected but bluetooth callback is null");
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            Log.d(TAG, "Descriptor written callback");
            // From the caller's side, the connection is complete only here: the TX notification
            // request has been written, so replies can now arrive.
            connectionState = BluetoothProfile.STATE_CONNECTED;
            if(connectionListener != null) {
                connectionListener.onConnectionState(BluetoothProfile.STATE_CONNECTED);
            }
        }

        @Override
        // New services discovered
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // If discovery fails, notifications stay off and the listener never hears CONNECTED.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.d(TAG, "Services discovered");
                enableNotifications();
            } else {
                Log.w(TAG, "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            Log.d(TAG, "onCharacteristicChanged : " + Arrays.toString(characteristic.getValue()));
            // Every TX notification enters the same packet router that successful reads use below.
            handlePacket(characteristic.getValue());
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Log.d(TAG, "onCharacteristicRead : " + Arrays.toString(characteristic.getValue()));
            if (status == BluetoothGatt.GATT_SUCCESS) {
                handlePacket(characteristic.getValue());
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);

            // Upload pump for the rebuilt metrics config. Each successful write completion in mode
            // 3 with fileSending set sends the next piece, so the pieces go out one write at a
            // time. Earlier mode-3 writes, such as GET_ID, complete while fileSending is false and
            // are ignored here.
            if (status == BluetoothGatt.GATT_SUCCESS && operationMode == 3) {
                // The first completion belongs to the FILE_RESET write, so chunk 0 is sent after a
                // 1 s pause. These sleeps block the GATT callback thread.
                if (!chunkWritten && fileSending) {
                    chunkWritten = true;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    sendFilePut(fileChunks[chunkIndex]);
                } else if (chunkWritten && fileSending) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Later completions belong to FILE_PUT writes. With a 40-byte file (3 chunks):
                    // chunk 0 done moves to index 1 and sends chunk 1, then chunk 2 follows, and
                    // after chunk 2 the index reaches 3, which equals the length, so FILE_DONE is
                    // sent. FILE_DONE sets mode -1, so its own completion ends the loop.
                    chunkIndex++;

                    if (chunkIndex < fileChunks.length) {
                        sendFilePut(fileChunks[chunkIndex]);
                    } else {
                        sendFileDone(fileCrc, fileLength, fileType);
                    }
                }

            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Log.e(TAG, "Write characteristic failed - " + characteristic);
            }
        }
    };

    /**
     * Runs on the timer thread 10 s after a SESSION_COUNT. It resends while the retry budget
     * lasts, and each resend starts a new timer; after that it reports the timeout text to the
     * listener that fits operationMode.
     */
    private void onSessionCountTimeout(){
        if (!sessionCountReceived) {
            if (sessionCountRetries <= 3) {
                sendSessionCount(sessionStartId, sessionMaxId);
                sessionCountRetries++;
            } else {
                Log.e(TAG, "Error receiving sessionCount response");
                sessionCountTimer.cancel();

                if (operationMode == 0) {
                    downloadListener.onNameReceived("SESSION_COUNT TIMEOUT");
                } else {
                    deviceListener.onStatusText("SESSION_COUNT TIMEOUT");
                }
            }
        } else {
            sessionCountTimer.cancel();
        }
    }

    /**
     * Same retry pattern for SESSION_ENUM. sessionEnumDone is set by onSessionListed when the last
     * expected index arrives.
     */
    private void onSessionEnumTimeout(){
        if (!sessionEnumDone) {
            if (sessionEnumRetries <= 3) {
                //try again
                Log.d(TAG, "sendSessionEnumCommand - sessionEnumTimeout");
                sendSessionEnum(sessionStartId, sessionMaxId);
                sessionEnumRetries++;
            } else {
                Log.e(TAG, "Error receiving sessionEnum response");
                sessionEnumTimer.cancel();
                if(downloadListener != null){
                    if (operationMode == 0) {
                        downloadListener.onNameReceived("SESSION_ENUM TIMEOUT");
                    } else {
                        deviceListener.onStatusText("SESSION_ENUM TIMEOUT");
                    }
                }
            }
        } else {
            sessionEnumTimer.cancel();
        }
    }

    /**
     * Resends the same block request. Once the budget is spent it only logs and cancels the timer,
     * and the download stays at the same block.
     */
    private void onBlockTransferTimeout(){
        if (blockRetries <= 3) {
            //try again
            Log.d(TAG, "Session Object Block Transfer Timer Reached");
            sendBlockTransfer(sessionId, objectType, blockIndex);
            blockRetries++;
        } else {
            Log.e(TAG, "Error receiving session object block transfer response for object type " + objectType + " block index: " + blockIndex);
            blockTransferTimer.cancel();
        }   }

    /**
     * Prepares the upload. The CRC-16 and length cover the whole byte image, the image is split
     * into 16-byte chunks, and FILE_RESET is sent. The chunks themselves go out from
     * onCharacteristicWrite once FILE_RESET's write completes, and FILE_DONE later carries
     * fileCrc, fileLength and the type.
     */
    private void startFileTransfer(ByteArrayOutputStream bos, int type) {
        fileType = type;
        fileBytes = bos.toByteArray();
        fileCrc = Crc16.crc16(fileBytes, fileBytes.length);
        fileLength = fileBytes.length;
        fileChunks = splitIntoChunks(fileBytes, 16);
        chunkIndex = 0;
        sendFileReset(type);
        fileSending = true;
    }

    /**
     * Reads the bytes as little-endian 32-bit ints: bytes 01 00 00 00 give 1, and 16 bytes give
     * four words. asIntBuffer drops any trailing bytes that do not fill a whole int.
     */
    private void storeKeyWords(byte[] keywordData) {
        IntBuffer intBuf =
                ByteBuffer.wrap(keywordData)
                        .order(ByteOrder.LITTLE_ENDIAN)
                        .asIntBuffer();
        int[] array = new int[intBuf.remaining()];
        intBuf.get(array);
        keyWords = array;
    }

    /**
     * One-shot 10 s timer. sendEnterDownloadMode creates a new one on every call, retries
     * included.
     */
    private void startEnterDownloadTimer() {
        enterDownloadTimer = new Timer();
        enterDownloadTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                onEnterDownloadTimeout();
            }
        }, 10000);
    }


    /**
     * Rounds value × percent / 100 to the nearest int. For 200 and 95: 2.0 × 95 = 190.
     * startMetricsDownload uses it for the three heart-rate zones.
     */
    private int percentOf(int value, int percent ){
        double percentage = value / 100.0;
        return (int) Math.round(percentage * percent);
    }

    /**
     * One-shot 10 s timer for GET_ID_2, recreated by each sendGetId2 call.
     */
    private void startGetId2Timer() {
        getId2Timer = new Timer();
        getId2Timer.schedule(new TimerTask() {
            @Override
            public void run() {
                onGetId2Timeout();
            }
        }, 10000);
    }

    private void startGetIdTimer() {
        getIdTimer = new Timer();
        getIdTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                onGetIdTimeout();
            }
        }, 10000);
    }

    /**
     * Compares a CRC-16 over the object data with the CRC the select reply announced. It must run
     * after trimObjectData so the padding of the last block is not included.
     */
    private boolean isObjectCrcValid() {
        int crc = Crc16.crc16(objectData, objectData.length);
        if(crc != selectResponse.getObjectCrc16()){
            return false;
        }else{
            return true;
        }
    }

    /**
     * Make sure all the flags in this object block are set
     * @return true if all flags received false otherwise
     */
    private boolean allFlagsReceived(){
        // Checks packets 0..totalCount of the current block. If blockFlags is null nothing is
        // checked and the result is true.
        for(int i = 0; i < blockTransferResponse.getTotalCount() + 1; i++){
            if(blockFlags != null) {
                if (blockFlags[i] != 1) {
                    Log.d(TAG, "Didn't receive all flags for object type " + String.valueOf(objectType));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Cuts source into ceil(length / chunkSize) arrays: 40 bytes with a chunk size of 16 give 3
     * chunks of 16, 16 and 8 bytes. An empty source gives zero chunks.
     */
    public static byte[][] splitIntoChunks(byte[] source, int chunkSize) {
        int totalLength = source.length;
        int chunkCount = (int) Math.ceil((double) totalLength / chunkSize);
        byte[][] chunks = new byte[chunkCount][];

        for (int i = 0; i < chunkCount; i++) {
            int start = i * chunkSize;
            // end is the length of chunk i: the bytes left or chunkSize, whichever is smaller.
            int end = Math.min(totalLength - start, chunkSize);

            byte[] chunk = new byte[end];
            System.arraycopy(source, start, chunk, 0, end); // Copy the chunk of bytes
            chunks[i] = chunk;
        }

        return chunks;
    }

    private void startSessionCountTimer(){
        sessionCountTimer = new Timer();
        sessionCountTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                onSessionCountTimeout();

            }
        }, 10000);
    }

    /**
     * After using a given BLE device, the app must call this method to ensure resources are
     * released properly.
     */
    private void closeGatt() {
        // Returns at once when already closed. Setting gatt to null makes writeCommand and
        // enableNotifications do nothing afterwards.
        if (gatt == null) {
            return;
        }
        gatt.close();
        gatt = null;
        Log.d(TAG,"Closing connection");
    }

    /**
     * One-shot 10 s timer, recreated by every sendSessionEnum call.
     */
    private void startSessionEnumTimer(){
        sessionEnumTimer = new Timer();
        sessionEnumTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                onSessionEnumTimeout();
            }
        }, 10000);
    }

    /**
     * One-shot 10 s timer, recreated by every sendBlockTransfer call, resends included.
     */
    private void startBlockTransferTimer(){
        blockTransferTimer = new Timer();
        blockTransferTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                onBlockTransferTimeout();

            }
        }, 10000);
    }

    /**
     * Appends the block received into the object buffer to the object data.
     */
    private void appendObjectBlock() {
        Log.d(TAG, "OBJECT_TYPE " + String.valueOf(objectType));
        // A block adds (totalCount + 1) × 16 bytes of whole packets, so the last block can carry
        // padding that trimObjectData removes later. A 5000-byte object sent as 256 packets plus
        // 57 packets gives 4096 + 912 = 5008 bytes, later trimmed to 5000.
        int blockLength = (blockTransferResponse.getTotalCount() + 1) * 16;
        // For the first block, objectData starts as a copy of the block. For later blocks, the old
        // data is copied into a larger array and the new block is appended.
        if (objectData == null && objectBlockBuffer != null) {
            objectData = new byte[(blockTransferResponse.getTotalCount() + 1) * 16];
            System.arraycopy(objectBlockBuffer, 0, objectData, 0, blockLength);
        } else if (objectData != null) {
            byte[] previous = Arrays.copyOf(objectData, objectData.length);
            objectData = new byte[previous.length + (blockTransferResponse.getTotalCount() + 1) * 16];
            System.arraycopy(previous, 0, objectData, 0, previous.length);
            if (objectBlockBuffer != null) {
                System.arraycopy(objectBlockBuffer, 0, objectData, previous.length, (blockTransferResponse.getTotalCount() + 1) * 16);
            }
        }
    }

    /**
     * Rewrites the pod's metrics config as INI text. rawData comes from buildObjectWithHeader, so
     * its 8 header bytes are skipped before parsing.
     */
    private ByteArrayOutputStream buildMetricsConfig(byte[] rawData) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ByteArrayInputStream bais = new ByteArrayInputStream(Arrays.copyOfRange(rawData, 8, rawData.length));

        // Section and option names are kept as written (ini4j's ConfigParser lower-cases them on
        // read), so the pod's [PLAYER] and [HR_ZONES] entries are found under the names used below.
        final ConfigParser config = new ConfigParser() {{
            getIni().getConfig().setLowerCaseSection(false);
            getIni().getConfig().setLowerCaseOption(false);
        }};

        try {
            config.read(bais);
            // line stays true only when [PLAYER] exists and holds all three of Sprint_Threshold,
            // Max_HR and Name.
            boolean line = true;
            if (config.hasSection("PLAYER")) {
                if(!(config.hasOption("PLAYER", "Sprint_Threshold") && config.hasOption("PLAYER", "Max_HR") && config.hasOption("PLAYER", "Name"))) {
                    line = false;
                }

                if(line){
                    Log.i(TAG, config.get("PLAYER", "Name"));
                    Log.i(TAG, config.get("PLAYER", "Sprint_Threshold"));
                    Log.i(TAG, config.get("PLAYER", "Max_HR"));
                }

            }else {
                line = false;
            }

            // Incomplete config: keep or create [PLAYER] and set the threshold and max heart rate,
            // but leave Name untouched. Fixed zone values are written instead of the computed
            // ones.
            if (!line) {
                if (!config.hasSection("PLAYER")) {
                    config.addSection("PLAYER");
                }

                config.set("PLAYER", "Sprint_Threshold", sprintThreshold);
                config.set("PLAYER", "Max_HR", String.valueOf(maxHeartRate));

                if (!config.hasSection("HR_ZONES")) {
                    config.addSection("HR_ZONES");
                }


                config.set("HR_ZONES", "HR_Zone6", String.valueOf(166));
                config.set("HR_ZONES", "HR_Zone5", String.valueOf(146));
                config.set("HR_ZONES", "HR_Zone4", String.valueOf(127));


            } else {
                // Complete config: Name is overwritten with deviceName, and the zones computed in
                // startMetricsDownload are written.
                if(!config.hasSection("PLAYER")){
                    config.addSection("PLAYER");
                }

                config.set("PLAYER", "Name", deviceName);
                config.set("PLAYER", "Sprint_Threshold", sprintThreshold);
                config.set("PLAYER", "Max_HR", String.valueOf(maxHeartRate));


                if (!config.hasSection("HR_ZONES")) {
                    config.addSection("HR_ZONES");
                }
                config.set("HR_ZONES", "HR_Zone6", String.valueOf(hrZone6));
                config.set("HR_ZONES", "HR_Zone5", String.valueOf(hrZone5));
                config.set("HR_ZONES", "HR_Zone4", String.valueOf(hrZone4));
            }
            // Any exception from reading or writing is only logged. The stream is returned as
            // written so far, which may be empty.
            config.write(bos);
            Log.i(TAG, bos.toString());

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return bos;
    }

    /**
     * Cuts the padded block data down to the length from the select reply. objectData must already
     * hold at least that many bytes.
     */
    private void trimObjectData() {
        int objectLength = selectResponse.getObjectLength();
        byte[] trimmed = new byte[objectLength];
        System.arraycopy(objectData, 0, trimmed, 0, objectLength);
        objectData = trimmed;
    }

    /**
     * Puts an 8-byte little-endian header in front of the data: bytes 0–1 hold the low half of the
     * object type, 2–3 the low half of the CRC-16, and 4–7 the full 32-bit length. Type 2, CRC
     * 0x1234 and length 300 give 02 00 34 12 2C 01 00 00.
     */
    private byte[] buildObjectWithHeader(){

        byte[] headerAndData = new byte[objectData.length + 8];

        // This local variable shadows the objectType field.
        ByteBuffer objectType = ByteBuffer.allocate(4);
        objectType.order(ByteOrder.LITTLE_ENDIAN);
        objectType.putInt(selectResponse.getObjectType());

        byte[] seshType = objectType.array();

        if ((seshType != null) & (seshType.length == 4)) {
            headerAndData[0] = seshType[0];
            headerAndData[1] = seshType[1];
        }

        ByteBuffer rawCRC = ByteBuffer.allocate(4);
        rawCRC.order(ByteOrder.LITTLE_ENDIAN);
        rawCRC.putInt(selectResponse.getObjectCrc16());
        byte[] objectCRC = rawCRC.array();

        if ((objectCRC != null) & (objectCRC.length == 4)) {
            headerAndData[2] = objectCRC[0];
            headerAndData[3] = objectCRC[1];
        }


        ByteBuffer rawLength = ByteBuffer.allocate(4);
        rawLength.order(ByteOrder.LITTLE_ENDIAN);
        rawLength.putInt(selectResponse.getObjectLength());
        byte[] objectLength = rawLength.array();

        if ((objectLength != null) & (objectLength.length == 4)) {
            headerAndData[4] = objectLength[0];
            headerAndData[5] = objectLength[1];
            headerAndData[6] = objectLength[2];
            headerAndData[7] = objectLength[3];
        }

        System.arraycopy(objectData, 0, headerAndData, 8, objectData.length);
        return headerAndData;
    }

    /**
     * Enables notifications for the TX in this class.  This is the channel for getting data back from the module.
     */
    private void enableNotifications() {
        // Two steps are needed. setCharacteristicNotification turns on delivery on the phone, and
        // writing the client-config descriptor asks the pod to send. The write's completion
        // arrives in onDescriptorWrite.
        if (gatt != null) {
            Log.d(TAG, "Enabling Notifications");
            BluetoothGattService gattService = gatt.getService(UART_SERVICE_UUID);
            if (gattService != null) {
                BluetoothGattCharacteristic characteristic = gattService.getCharacteristic(UART_TX_UUID);
                gatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG_UUID);
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);

            } else {
                Log.e(TAG, "Unable to enable notifications, gattService is null");
            }
        } else {
            Log.e(TAG, "Unable to enable notifications, mBluetoothGatt is null");
        }


    }

    //Timers

    Timer enterDownloadTimer;
    /**
     * Same retry pattern as the other timeouts. enterDownloadAck is set by onIdLoaded, which also
     * cancels this timer.
     */
    private void onEnterDownloadTimeout(){
        if (!enterDownloadAck) {
            if (enterDownloadRetries <= 3) {
                //try again
                sendEnterDownloadMode();
                enterDownloadRetries++;
            } else {
                Log.e(TAG, "Error receiving enterDownloadMode response");
                enterDownloadTimer.cancel();
                if (operationMode == 0) {
                    downloadListener.onNameReceived("ENTER_DOWNLOAD_MODE TIMEOUT");
                } else {
                    deviceListener.onStatusText("ENTER_DOWNLOAD_MODE TIMEOUT");
                }
            }
        } else {
            enterDownloadTimer.cancel();
        }
    }

    Timer getId2Timer;

    /**
     * Reports only through deviceListener, which startKeyDownload sets.
     */
    private void onGetId2Timeout(){
        if (!getId2Received) {
            if (getId2Retries <= 3) {
                sendGetId2();
                getId2Retries++;
            } else {
                Log.e(TAG, "Error receiving getId2 response");
                getId2Timer.cancel();
                deviceListener.onStatusText("GET_ID_2 TIMEOUT");
            }
        } else {
            getId2Timer.cancel();
        }
    }

    Timer getIdTimer;

    /**
     * In delete mode it gives up without a notice. Otherwise mode 0 reports through
     * downloadListener, and the other modes through deviceListener when one is set.
     */
    private void onGetIdTimeout(){
        if (!getIdReceived) {
            if (getIdRetries <= 3) {
                sendGetId();
                getIdRetries++;
            } else {
                Log.e(TAG, "Error receiving getId response");
                getIdTimer.cancel();

                if (operationMode == 0){
                    if(!deleteMode) {
                        downloadListener.onNameReceived("GET_ID TIMEOUT");
                    }
                }else {
                    if(deviceListener != null) {
                        deviceListener.onStatusText("GET_ID TIMEOUT");
                    }
                }
            }
        } else {
            getIdTimer.cancel();
        }
    }

    /**
     * the primary function to handle receiving data
     */
    private void handlePacket(byte[] packet){
        // The processor is built before the first packet is parsed, so every later reply finds it.
        if(dataProcessor == null){
            dataProcessor = new ApexDataProcessor(this, false);
        }
        if (packet == null || packet.length < 2) {
            Log.e(TAG, "Packet too short");
            return;
        }
        // The code is the first two bytes as a little-endian 16-bit value: bytes FE FF give 0xFFFE
        // = 65534.
        int code = (packet[0] & 0xff) | ((packet[1] & 0xff) << 8);
        // Codes below 0xC000 (49152) are dropped. The masks let one branch accept several codes:
        // 0xFFFE takes the pairs 65532/65533, 65530/65531 and 65528/65529; 0xFFFC takes
        // 65524–65527 and 0xC000–0xC003; 0xF00C takes any code with its top four bits set and bits
        // 2–3 clear. Earlier branches win, and codes that match none are ignored.
        if(code >= 49152) {
            if (code == 65535) {
                Log.e(TAG,"Error Packet Received");
                // Error packets are posted on the default EventBus rather than passed to a
                // listener.
                EventBus.getDefault().post(new ApexErrorEvent(true));
            } else if (code == 65534) {
                dataProcessor.processGetIdResponseDataPacket(packet);
            } else if ((code & 0xFFFE) == 65532) {
                // GET_ID_2 replies are decoded with the current keyWords.
                dataProcessor.processGetId2ResponseDataPacket(packet, keyWords);
            } else if ((code & 0xFFFE) == 65530) {
                dataProcessor.processSessionCountQuickResponse(packet);
            } else if ((code & 0xFFFC) == 65524) {
                dataProcessor.processSessionEnumQuickResponse(packet);
            } else if ((code & 0xFFFE) == 65528) {
                dataProcessor.processSessionObjectSelectResponseDataPacket(packet);
            } else if ((code & 0xF00C) == 61440) {
                dataProcessor.processSessionObjectBlockTransferResponseDataPacket(packet);
            } else if((code & 0xFFFC) == 0xC000) {
                dataProcessor.processSpecialBleCommandResposeDataPacket(code, packet);
            }
        }
    }

    /**
     * Called by the start methods before their first command, so retry counts and the expected
     * enum total begin at zero and enum results start empty.
     */
    private void resetCounters(){
        sessionEnumResults = null;
        fileSending = false;
        chunkWritten = false;
        getIdRetries = 0;
        getId2Retries = 0;
        enterDownloadRetries = 0;
        sessionCountRetries = 0;
        sessionEnumRetries = 0;
        sessionEnumReceived = 0;
    }

    /**
     * Routes a finished object, header included. Session 1 is handled apart: object type 1 is
     * rebuilt by buildMetricsConfig and uploaded back as file type 1, and type 0 is only logged.
     * Other sessions pass types 0–4 to downloadListener, and type 4 also calls onDisconnected.
     * objectData is cleared so the next object starts empty.
     */
    private void dispatchObjectData(byte[] buffer, int sessionId, int objType, boolean writeToFile){

        if(writeToFile) {
            FileDumpUtil.writeToFile(buffer, "OBJ" + String.valueOf(objType));
        }

        if (sessionId == 1) {
            if (objType == 0) {
                Log.i(TAG, "SPECIAL_FILE_TYPE_CHANNEL_CFG");
            } else if (objType == 1) {
                Log.i(TAG, "SPECIAL_FILE_TYPE_METRICS_CFG");
                ByteArrayOutputStream metricsConfig = buildMetricsConfig(buffer);
                startFileTransfer(metricsConfig, 1);
                objectData = null;
            }

        } else {
            switch ((objType)) {
                case 0:
                    downloadListener.onHeartRateDataReceived(buffer);
                    objectData = null;
                    break;
                case 1:
                    downloadListener.onConfigDataReceived(buffer);
                    objectData = null;
                    break;
                case 2:
                    downloadListener.onSensorDataReceived(buffer);
                    objectData = null;
                    break;
                case 3:
                    downloadListener.onFirmwareDataReceived(buffer);
                    objectData = null;
                    break;
                case 4:
                    downloadListener.onSessionDataReceived(buffer);
                    objectData = null;
                    downloadListener.onDisconnected();

                    break;
            }
        }
    }

    /*******************************
     *       COMMAND SENDERS
     ********************************/

    private void sendToggleCommand() {
        // Layout shared by most senders below: a value from RandomUtils.randomInt goes in bytes
        // 16–19, then the low two bytes of a little-endian CRC-16 over bytes 4–19 go in bytes 2–3.
        // The CRC step comes last because it covers everything written before it. Mode 5 sends the
        // next heart-rate config reply to deviceListener.
        operationMode = 5;
        byte[] command = CommandTemplates.TOGGLE_BLE;

        ByteBuffer nonce = ByteBuffer.allocate(4);
        nonce.order(ByteOrder.LITTLE_ENDIAN);
        nonce.putInt(RandomUtils.randomInt(1, 1500));

        byte[] toInsert = nonce.array();

        if ((toInsert != null) & (toInsert.length == 4)) {
            command[16] = toInsert[0];
            command[17] = toInsert[1];
            command[18] = toInsert[2];
            command[19] = toInsert[3];
        }

        ByteBuffer rawCRC = ByteBuffer.allocate(4);
        rawCRC.order(ByteOrder.LITTLE_ENDIAN);
        rawCRC.putInt(Crc16.crc16(Arrays.copyOfRange(command, 4, 20), 16));
        byte[] crcValue = rawCRC.array();

        if ((crcValue != null) & (crcValue.length == 4)) {
            command[2] = crcValue[0];
            command[3] = crcValue[1];
        }

        String cmdStr = String.valueOf(Hex.encodeHex(command));
        Log.d(TAG, "TOGGLE_CMD_HEX Toggle BLE commnd: " + cmdStr);

        writeCommand(command, true);
    }

    private void sendEnterDownloadMode() {
        Log.d(TAG, "Sending ENTER_DOWNLOAD_MODE Command");
        byte[] command = CommandTemplates.ENTER_DOWNLOAD_MODE;
        // Needs getIdResponse, so it only works after a GET_ID reply; the device id's two bytes go
        // in bytes 4 and 5. The retry timer starts before the write.
        byte low = getIdResponse.getDevIdLo();
        byte high = getIdResponse.getDevIdHi();

        command[4] = low;
        command[5] = high;

        startEnterDownloadTimer();
        enterDownloadRetries++;
        writeCommand(command, false);
    }

    /**
     * Only the six low bytes of the 8-byte little-endian nonce go into bytes 6–11. Bytes 16–19 get
     * a random value, and the CRC covers bytes 4–19 as usual.
     */
    private void sendFactoryReset(long deviceNonce){
        Log.d(TAG, "Sending factory reset command for sessionID: " + String.valueOf(sessionId));
        byte[] command = CommandTemplates.FACTORY_RESET;

        ByteBuffer nonce = ByteBuffer.allocate(8);
        nonce.order(ByteOrder.LITTLE_ENDIAN);
        nonce.putLong(deviceNonce);

        byte[] toInsert = nonce.array();

        if ((toInsert != null) & (toInsert.length == 8)) {
            command[6] = toInsert[0];
            command[7] = toInsert[1];
            command[8] = toInsert[2];
            command[9] = toInsert[3];
            command[10] = toInsert[4];
            command[11] = toInsert[5];
        }

        ByteBuffer nonce1 = ByteBuffer.allocate(4);
        nonce1.order(ByteOrder.LITTLE_ENDIAN);
        nonce1.putInt(RandomUtils.randomInt(1, 1500));

        byte[] toInsert1 = nonce1.array();

        if ((toInsert1 != null) & (toInsert1.length == 4)) {
            command[16] = toInsert1[0];
            command[17] = toInsert1[1];
            command[18] = toInsert1[2];
            command[19] = toInsert1[3];
        }

        ByteBuffer rawCRC = ByteBuffer.allocate(4);
        rawCRC.order(ByteOrder.LITTLE_ENDIAN);
        rawCRC.putInt(Crc16.crc16(Arrays.copyOfRange(command, 4, 20), 16));

        byte[] crcValue = rawCRC.array();

        if ((crcValue != null) & (crcValue.length == 4)) {
            command[2] = crcValue[0];
            command[3] = crcValue[1];
        }

        String cmdStr = String.valueOf(Hex.encodeHex(command));

        Log.d(TAG, "COMMAND_HEX Factory Reset Command: " + cmdStr);

        writeCommand(command, false);
    }

    /**
     * Bytes 4–7 get the int 1, 8–9 the low half of fileType, 10–11 the low half of the file CRC
     * and 12–15 the full length. Type 1, CRC 0xABCD and length 40 give 01 00 00 00 01 00 CD AB 28
     * 00 00 00, and the header CRC then goes in bytes 2–3.
     */
    private void sendFileDone(int crc, int length, int fileType){
        byte[] command = CommandTemplates.FILE_DONE;

        ByteBuffer file = ByteBuffer.allocate(4);
        file.order(ByteOrder.LITTLE_ENDIAN);
        file.putInt(1);

        byte[] toInsert = file.array();

        if ((toInsert != null) & (toInsert.length == 4)) {
            command[4] = toInsert[0];
            command[5] = toInsert[1];
            command[6] = toInsert[2];
            command[7] = toInsert[3];
        }

        ByteBuffer rawNum = ByteBuffer.allocate(4);
        rawNum.order(ByteOrder.LITTLE_ENDIAN);
        rawNum.putInt(fileType);

        byte[] typeBytes = rawNum.array();

        if ((typeBytes != null) & (typeBytes.length == 4)) {
            command[8] = typeBytes[0];
            command[9] = typeBytes[1];
        }

        ByteBuffer crcBytes = ByteBuffer.allocate(4);
        crcBytes.order(ByteOrder.LITTLE_ENDIAN);
        crcBytes.putInt(crc);

        byte[] crcBuff = crcBytes.array();

        if ((crcBuff != null) & (crcBuff.length == 4)) {
            command[10] = crcBuff[0];
            command[11] = crcBuff[1];
        }

        ByteBuffer fileLen = ByteBuffer.allocate(4);
        fileLen.order(ByteOrder.LITTLE_ENDIAN);
        fileLen.putInt(length);

        byte[] lenBytes = fileLen.array();

        if ((lenBytes != null) & (lenBytes.length == 4)) {
            command[12] = lenBytes[0];
            command[13] = lenBytes[1];
            command[14] = lenBytes[2];
            command[15] = lenBytes[3];
        }

        ByteBuffer crcReal = ByteBuffer.allocate(4);
        crcReal.order(ByteOrder.LITTLE_ENDIAN);
        crcReal.putInt(Crc16.crc16(Arrays.copyOfRange(command, 4, 20), 16));

        byte[] endCRCBytes = crcReal.array();

        if ((endCRCBytes != null) & (endCRCBytes.length == 4)) {
            command[2] = endCRCBytes[0];
            command[3] = endCRCBytes[1];
        }

        Log.d(TAG, "COMMAND_HEX File Done Command: " + String.valueOf(Hex.encodeHex(command)));

        // Leaving mode 3 keeps onCharacteristicWrite from treating this write's completion as
        // another chunk.
        operationMode = -1;
        writeCommand(command, true);
    }

    /**
     * The payload goes in bytes 4–19, zero-padded to 16 bytes, and byte 1 holds length − 1: an
     * 8-byte final chunk gives 7 and a full chunk gives 15. An empty chunk is only logged and
     * nothing is written, so no write completion arrives to continue the loop.
     */
    private void sendFilePut(byte[] data){
        byte[] command = CommandTemplates.FILE_PUT;

        // Chunks from splitIntoChunks are at most 16 bytes, so they fit the 16-byte payload and
        // the copy below.
        int payloadLen = data.length > 16 ? 16 : data.length;
        int adjustedPayloadLen = data.length - 1;

        if(payloadLen == 0) {
            Log.e(TAG, "SendFilePut: Payload Length is 0");
        } else {
            if (payloadLen < 16) {
                byte[] temp = new byte[16];
                byte val = 0;
                Arrays.fill(temp, val);
                System.arraycopy(data, 0, temp, 0, data.length);
                data = temp;
            }

            command[1] = (byte) adjustedPayloadLen;

            command[4] = data[0];
            command[5] = data[1];
            command[6] = data[2];
            command[7] = data[3];

            command[8] = data[4];
            command[9] = data[5];
            command[10] = data[6];
            command[11] = data[7];

            command[12] = data[8];
            command[13] = data[9];
            command[14] = data[10];
            command[15] = data[11];

            command[16] = data[12];
            command[17] = data[13];
            command[18] = data[14];
            command[19] = data[15];


            ByteBuffer headerCRC = ByteBuffer.allocate(4);
            headerCRC.order(ByteOrder.LITTLE_ENDIAN);
            headerCRC.putInt(Crc16.crc16(Arrays.copyOfRange(command, 4, 20), 16));
            byte[] crcBytes = headerCRC.array();

            if ((crcBytes != null) & (crcBytes.length == 4)) {
                command[2] = crcBytes[0];
                command[3] = crcBytes[1];
            }

            String commandHex = String.valueOf(Hex.encodeHex(command));

            Log.d(TAG, "COMMAND_HEX File Put Command: " + commandHex);
            writeCommand(command, true);
        }
    }

    /**
     * Bytes 4–5 get the low half of the device id from GET_ID and bytes 6–7 the low half of the
     * file type, followed by the usual CRC. It is written with requiresAck, and its write
     * completion is what starts the chunks.
     */
    private void sendFileReset(int fileType){
        byte[] command = CommandTemplates.FILE_RESET;

        int devID = getIdResponse.getDeviceId();

        ByteBuffer devIDVal = ByteBuffer.allocate(4);
        devIDVal.order(ByteOrder.LITTLE_ENDIAN);
        devIDVal.putInt(devID);

        byte[] devIdBytes = devIDVal.array();

        if ((devIdBytes != null) & (devIdBytes.length == 4)) {
            command[4] = devIdBytes[0];
            command[5] = devIdBytes[1];
        }

        ByteBuffer fileByte = ByteBuffer.allocate(4);
        fileByte.order(ByteOrder.LITTLE_ENDIAN);
        fileByte.putInt(fileType);

        byte[] fileTypeBytes = fileByte.array();

        if ((fileTypeBytes != null) & (fileTypeBytes.length == 4)) {
            command[6] = fileTypeBytes[0];
            command[7] = fileTypeBytes[1];
        }

        ByteBuffer headerCRC = ByteBuffer.allocate(4);
        headerCRC.order(ByteOrder.LITTLE_ENDIAN);
        headerCRC.putInt(Crc16.crc16(Arrays.copyOfRange(command, 4, 20), 16));
        byte[] crcBytes = headerCRC.array();

        if ((crcBytes != null) & (crcBytes.length == 4)) {
            command[2] = crcBytes[0];
            command[3] = crcBytes[1];
        }
        Log.d(TAG, "COMMAND_HEX File Reset Command: " + String.valueOf(Hex.encodeHex(command)));

        writeCommand(command, true);
    }


    /**
     * In mode 3 the reply continues in onFirmwareVersionsReceived, which selects the config
     * object.
     */
    private void sendFirmwareVersionsRequest() {
        byte[] command = CommandTemplates.GET_FIRMWARE_VERSIONS;

        ByteBuffer nonce = ByteBuffer.allocate(4);
        nonce.order(ByteOrder.LITTLE_ENDIAN);
        nonce.putInt(RandomUtils.randomInt(1, 1500));

        byte[] toInsert = nonce.array();

        if ((toInsert != null) & (toInsert.length == 4)) {
            command[16] = toInsert[0];
            command[17] = toInsert[1];
            command[18] = toInsert[2];
            command[19] = toInsert[3];
        }

        ByteBuffer rawCRC = ByteBuffer.allocate(4);
        rawCRC.order(ByteOrder.LITTLE_ENDIAN);
        rawCRC.putInt(Crc16.crc16(Arrays.copyOfRange(command, 4, 20), 16));

        byte[] crcValue = rawCRC.array();

        if ((crcValue != null) & (crcValue.length == 4)) {
            command[2] = crcValue[0];
            command[3] = crcValue[1];
        }
        Log.d(TAG, "COMMAND_HEX Get Firmware Versions Command: " + String.valueOf(Hex.encodeHex(command)));

        writeCommand(command, false);
    }


    /**
     * Sent once a second while polling is on. The reply lands in onHeartRateConfigReceived.
     */
    private void sendHeartRateConfig() {
        byte[] command = CommandTemplates.HEART_RATE_CFG;

        ByteBuffer nonce = ByteBuffer.allocate(4);
        nonce.order(ByteOrder.LITTLE_ENDIAN);
        nonce.putInt(RandomUtils.randomInt(1, 1500));

        byte[] toInsert = nonce.array();

        if ((toInsert != null) & (toInsert.length == 4)) {
            command[16] = toInsert[0];
            command[17] = toInsert[1];
            command[18] = toInsert[2];
            command[19] = toInsert[3];
        }

        ByteBuffer rawCRC = ByteBuffer.allocate(4);
        rawCRC.order(ByteOrder.LITTLE_ENDIAN);
        rawCRC.putInt(Crc16.crc16(Arrays.copyOfRange(command, 4, 20), 16));

        byte[] crcValue = rawCRC.array();

        if ((crcValue != null) & (crcValue.length == 4)) {
            command[2] = crcValue[0];
            command[3] = crcValue[1];
        }
        Log.d(TAG, "COMMAND_HEX Heart Rate CFG Command: " + String.valueOf(Hex.encodeHex(command)));

        writeCommand(command, false);
    }

    /**
     * Sends a GET_ID_2 to the APEX and starts the timer
     */

    private void sendGetId2() {
        Log.d(TAG, "Sending GET_ID_2 Command");
        byte[] command = CommandTemplates.GET_ID_2;
        int devId = getIdResponse.getDeviceId();

        ByteBuffer deviceValue = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        deviceValue.putInt(devId);
        byte[] valueBytes = deviceValue.array();

        // The device id's low two bytes go in bytes 2–3. This command gets no random value and no
        // CRC step.
        if ((valueBytes != null) & (valueBytes.length == 4)) {
            command[2] = valueBytes[0];
            command[3] = valueBytes[1];
        }

        startGetId2Timer();
        getId2Retries++;
        writeCommand(command, false);
    }

    /**
     * Sends a GET_ID to the APEX and starts the timer
     */

    private void sendGetId() {
        Log.d(TAG, "Sending GET_ID Command");
        // The timer starts before the write, so a request that is never answered still times out.
        startGetIdTimer();
        getIdRetries++;
        writeCommand(CommandTemplates.GET_ID, false);
    }

    /**
     * The reply goes to onStrongestHeartRateSelected, which passes the name to heartRateListener.
     */
    private void sendSelectStrongestHeartRate(){
        byte[] command = CommandTemplates.SELECT_STRONGEST_HEART_RATE;

        ByteBuffer nonce = ByteBuffer.allocate(4);
        nonce.order(ByteOrder.LITTLE_ENDIAN);
        nonce.putInt(RandomUtils.randomInt(1, 1500));

        byte[] toInsert = nonce.array();

        if ((toInsert != null) & (toInsert.length == 4)) {
            command[16] = toInsert[0];
            command[17] = toInsert[1];
            command[18] = toInsert[2];
            command[19] = toInsert[3];
        }

        ByteBuffer rawCRC = ByteBuffer.allocate(4);
        rawCRC.order(ByteOrder.LITTLE_ENDIAN);
        rawCRC.putInt(Crc16.crc16(Arrays.copyOfRange(command, 4, 20), 16));

        byte[] crcValue = rawCRC.array();

        if ((crcValue != null) & (crcValue.length == 4)) {
            command[2] = crcValue[0];
            command[3] = crcValue[1];
        }

        Log.d(TAG, "COMMAND_HEX Select Strongest Heart Rate Command: " + String.valueOf(Hex.encodeHex(command)));

        writeCommand(command, false);
    }

    /**
     * Sends a SESSION_COUNT to the APEX and starts the timer
     */

    private void sendSessionCount(int idStart, int idMax) {
        // The id range goes little-endian into bytes 4–7 and 8–11, with no CRC step. The retry
        // timer starts before the write.
        Log.d(TAG, "Sending SESSION_COUNT Command");
        byte[] command = CommandTemplates.SESSION_COUNT;

        ByteBuffer rawSessionStart = ByteBuffer.allocate(4);
        rawSessionStart.order(ByteOrder.LITTLE_ENDIAN);
        rawSessionStart.putInt(idStart);

        byte[] sessionStart = rawSessionStart.array();

        if ((sessionStart != null) & (sessionStart.length == 4)) {
            command[4] = sessionStart[0];
            command[5] = sessionStart[1];
            command[6] = sessionStart[2];
            command[7] = sessionStart[3];
        }

        ByteBuffer rawSessionMax = ByteBuffer.allocate(4);
        rawSessionMax.order(ByteOrder.LITTLE_ENDIAN);
        rawSessionMax.putInt(idMax);

        byte[] sessionMax = rawSessionMax.array();

        if ((sessionMax != null) & (sessionMax.length == 4)) {
            command[8] = sessionMax[0];
            command[9] = sessionMax[1];
            command[10] = sessionMax[2];
            command[11] = sessionMax[3];
        }

        startSessionCountTimer();
        sessionCountRetries++;
        writeCommand(command, false);
    }

    /**
     * Same id layout as SESSION_COUNT. Replies arrive one per session in onSessionListed.
     */
    private void sendSessionEnum(int idStart, int idMax) {
        Log.d(TAG, "Sending SESSION_ENUM Command");
        byte[] command = CommandTemplates.SESSION_ENUM;


        ByteBuffer rawSessionStart = ByteBuffer.allocate(4);
        rawSessionStart.order(ByteOrder.LITTLE_ENDIAN);
        rawSessionStart.putInt(idStart);

        byte[] sessionStart = rawSessionStart.array();

        if ((sessionStart != null) & (sessionStart.length == 4)) {
            command[4] = sessionStart[0];
            command[5] = sessionStart[1];
            command[6] = sessionStart[2];
            command[7] = sessionStart[3];
        }

        ByteBuffer rawSessionMax = ByteBuffer.allocate(4);
        rawSessionMax.order(ByteOrder.LITTLE_ENDIAN);
        rawSessionMax.putInt(idMax);

        byte[] sessionMax = rawSessionMax.array();

        if ((sessionMax != null) & (sessionMax.length == 4)) {
            command[8] = sessionMax[0];
            command[9] = sessionMax[1];
            command[10] = sessionMax[2];
            command[11] = sessionMax[3];
        }

        startSessionEnumTimer();
        sessionEnumRetries++;
        writeCommand(command, false);
    }

    /**
     * Requests one block of an object. The session id goes in bytes 4–7, the low halves of the
     * object type and block index in 8–9 and 10–11, and a random value in 16–19; there is no CRC
     * step. A new timer starts on every call.
     */
    private void sendBlockTransfer(int sessionId, int objectType, int blockIndex) {
        Log.d(TAG, "Sending SESSION_OBJECT_BLOCK_TRANSFER Command Session ID " +  sessionId + " Block Index " + blockIndex);
        byte[] command = CommandTemplates.SESSION_OBJECT_BLOCK_TRANSFER;

        ByteBuffer seshId = ByteBuffer.allocate(4);
        seshId.order(ByteOrder.LITTLE_ENDIAN);
        seshId.putInt(sessionId);

        byte[] toInsert = seshId.array();

        if ((toInsert != null) & (toInsert.length == 4)) {
            command[4] = toInsert[0];
            command[5] = toInsert[1];
            command[6] = toInsert[2];
            command[7] = toInsert[3];
        }

        ByteBuffer seshType = ByteBuffer.allocate(4);
        seshType.order(ByteOrder.LITTLE_ENDIAN);
        seshType.putInt(objectType);

        byte[] seshValues = seshType.array();

        if ((seshValues != null) & (seshValues.length == 4)) {
            command[8] = seshValues[0];
            command[9] = seshValues[1];
        }

        ByteBuffer index = ByteBuffer.allocate(4);
        index.order(ByteOrder.LITTLE_ENDIAN);
        index.putInt(blockIndex);

        byte[] indexBytes = index.array();

        if ((indexBytes != null) & (indexBytes.length == 4)) {
            command[10] = indexBytes[0];
            command[11] = indexBytes[1];
        }

        ByteBuffer nonce = ByteBuffer.allocate(4);
        nonce.order(ByteOrder.LITTLE_ENDIAN);
        nonce.putInt(RandomUtils.randomInt(1, 1500));

        byte[] toInsert1 = nonce.array();

        if ((toInsert1 != null) & (toInsert1.length == 4)) {
            command[16] = toInsert1[0];
            command[17] = toInsert1[1];
            command[18] = toInsert1[2];
            command[19] = toInsert1[3];
        }

        String commandstr = String.valueOf(Hex.encodeHex(command));
        Log.d(TAG, "COMMAND_HEX Object Transfer: " + commandstr);

        startBlockTransferTimer();
        writeCommand(command, false);
    }

    /**
     * The reply, with progress and flags, arrives in onSessionSelected, which starts block 0 once
     * flag bit 0 is set.
     */
    private void sendObjectSelect(int sessionId, int objectType) {
        Log.d(TAG, "Sending SESSION_OBJECT_SELECT Command");
        byte[] command = CommandTemplates.SESSION_OBJECT_SELECT;

        ByteBuffer seshId = ByteBuffer.allocate(4);
        seshId.order(ByteOrder.LITTLE_ENDIAN);
        seshId.putInt(sessionId);

        byte[] toInsert = seshId.array();

        if ((toInsert != null) & (toInsert.length == 4)) {
            command[4] = toInsert[0];
            command[5] = toInsert[1];
            command[6] = toInsert[2];
            command[7] = toInsert[3];
        }

        ByteBuffer seshType = ByteBuffer.allocate(4);
        seshType.order(ByteOrder.LITTLE_ENDIAN);
        seshType.putInt(objectType);

        byte[] seshValues = seshType.array();

        if ((seshValues != null) & (seshValues.length == 4)) {
            command[8] = seshValues[0];
            command[9] = seshValues[1];
        }

        ByteBuffer nonce = ByteBuffer.allocate(4);
        nonce.order(ByteOrder.LITTLE_ENDIAN);
        nonce.putInt(RandomUtils.randomInt(1, 1500));

        byte[] toInsert2 = nonce.array();

        if ((toInsert2 != null) & (toInsert2.length == 4)) {
            command[16] = toInsert2[0];
            command[17] = toInsert2[1];
            command[18] = toInsert2[2];
            command[19] = toInsert2[3];
        }

        String commandstr = String.valueOf(Hex.encodeHex(command));
        Log.d(TAG, "COMMAND_HEX Object Select: " + commandstr);

        writeCommand(command, false);

    }

    private void sendSetKey(){
        Log.d(TAG, "Sending SET_KEY Command");
        byte[] command = CommandTemplates.SET_KEY;
        // The new key's first half is fresh random bytes; the pod's nonce is its second half.
        byte[] keyBytes = new byte[8];
        new SecureRandom().nextBytes(keyBytes);
        command[4] = keyBytes[0];
        command[5] = keyBytes[1];
        command[6] = keyBytes[2];
        command[7] = keyBytes[3];
        command[8] = keyBytes[4];
        command[9] = keyBytes[5];
        command[10] = keyBytes[6];
        command[11] = keyBytes[7];

        long randomNonce = getId2Response.getRandom_nonce();
        ByteBuffer nonce = ByteBuffer.allocate(8);
        nonce.order(ByteOrder.LITTLE_ENDIAN);
        nonce.putLong(randomNonce);

        byte[] crcValue = nonce.array();

        // The 8-byte GET_ID_2 nonce fills bytes 12–19, little-endian.
        if ((crcValue != null) & (crcValue.length == 8)) {
            command[12] = crcValue[0];
            command[13] = crcValue[1];
            command[14] = crcValue[2];
            command[15] = crcValue[3];
            command[16] = crcValue[4];
            command[17] = crcValue[5];
            command[18] = crcValue[6];
            command[19] = crcValue[7];
        }

        // The CRC is taken over the plaintext bytes 4–19, before any encryption.
        int valueCRC = Crc16.crc16(Arrays.copyOfRange(command, 4, 20), 16);

        ByteBuffer rawCRC = ByteBuffer.allocate(4);
        rawCRC.order(ByteOrder.LITTLE_ENDIAN);
        rawCRC.putInt(valueCRC);

        byte[] crcValue1 = rawCRC.array();

        if ((crcValue1 != null) & (crcValue1.length == 4)) {
            command[2] = crcValue1[0];
            command[3] = crcValue1[1];
        }

        int[] keywords = keyWords;
        // Only bytes 4 onward are encrypted, with the key currently in keyWords. The first four
        // bytes, CRC included, stay plain at the front of the message.
        byte[] commandBits = Arrays.copyOfRange(command, 4, command.length);

        Xxtea.encrypt(commandBits, keywords);

        ByteArrayOutputStream ms = new ByteArrayOutputStream( );
        try {
            ms.write( Arrays.copyOfRange(command, 0, 4) );
            ms.write( commandBits );
        } catch (IOException e) {
            e.printStackTrace();
        }

        byte[] message = ms.toByteArray();
        String stringValue = new String(Hex.encodeHex(message));
        Log.i(TAG, "SET_KEY_COMMAND " + stringValue);

        writeCommand(message, false);

        // Order matters: keyWords is replaced only after the command was encrypted with the old
        // key. The new key is the plaintext bytes 4 onward (the random half plus the nonce), read
        // as little-endian ints.
        storeKeyWords(Arrays.copyOfRange(command, 4, command.length));
    }

    /*************************
     * PUBLIC METHODS
     ************************/
    public void setDownloadListener(ApexDataListener listener){
        this.downloadListener = listener;
    }

    public void setConnectionListener(ConnectionStateListener listener){
        this.connectionListener = listener;
    }

    /**
     * Mode 3 runs GET_ID, ENTER_DOWNLOAD_MODE, firmware versions, select session 1 object 1, the
     * blocks, upload of the rebuilt config, then the toggle command or device info.
     */
    public void startMetricsDownload(PairingListener deviceListener, String deviceName, String sprintThreshold, int maxHeartRate, boolean toggleMode){
        resetCounters();
        this.deviceListener = deviceListener;
        operationMode = 3;
        objectType = 1;
        sessionId = 1;
        this.deviceName = deviceName;
        this.sprintThreshold = sprintThreshold;
        this.maxHeartRate = maxHeartRate;

        // With maxHeartRate 200 the zones come out as 190, 170 and 150.
        this.hrZone6 = percentOf(maxHeartRate, 95);
        this.hrZone5 = percentOf(maxHeartRate, 85);
        this.hrZone4 = percentOf(maxHeartRate, 75);

        this.toggleMode = toggleMode;
        // Fresh block buffer and flags for the config object's first block.
        objectBlockBuffer = new byte[BUFFER_SIZE];
        blockFlags = new int[FLAG_COUNT];
        sendGetId();
    }

    /**
     * Mode 1 skips ENTER_DOWNLOAD_MODE: GET_ID is followed by GET_ID_2 and then SET_KEY. keyWord
     * stays the key until sendSetKey replaces it.
     */
    public void startKeyDownload(int[] keyWord, PairingListener listener) {
        resetCounters();
        keyWords = keyWord;
        deviceListener = listener;
        operationMode = 1;
        sendGetId();
    }

    /**
     * Mode 0 runs GET_ID, ENTER_DOWNLOAD_MODE, then SESSION_COUNT over [start, max] followed by
     * SESSION_ENUM, repeating count and enum rounds until the list is delivered or the sync ends.
     */
    public void startSessionDownload(int sessionIdStart, int maxSessionId, ApexDataListener listener) {
        resetCounters();
        downloadListener = listener;
        sessionStartId = sessionIdStart;
        sessionMaxId = maxSessionId;
        operationMode = 0;
        sendGetId();
    }

    /**
     * Mode 2: after GET_ID and ENTER_DOWNLOAD_MODE, FACTORY_RESET carries this nonce. The result
     * arrives in onFactoryResetDone.
     */
    public void startFactoryReset(PairingListener listener, long deviceNonce) {
        resetCounters();
        deviceListener = listener;
        this.deviceNonce = deviceNonce;
        operationMode = 2;
        sendGetId();
    }

    /**
     * Calls BluetoothDevice's hidden removeBond through reflection, and any failure is only
     * logged. bluetoothAdapter must already be set by initBluetooth. connect calls this before
     * each new connection.
     */
    public void removeBond(String currentDeviceAddress) {
        BluetoothDevice device;
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

        if (pairedDevices.size() > 0) {
            for (BluetoothDevice iterdevice : pairedDevices) {
                if (iterdevice.getAddress().equals(currentDeviceAddress)) {
                    device = iterdevice;

                    try {
                        Method removeBond = device.getClass().getMethod("removeBond", (Class<?>[]) null);
                        removeBond.invoke(device, (Object[]) null);
                    } catch (Exception e) {

                        Log.e(TAG, "Error removing device " + e.getMessage());

                    }
                }
            }
        }
    }

    /**
     * Mode 4: once ENTER_DOWNLOAD_MODE is answered, onIdLoaded calls listener.onConnected.
     * Readings then come from polling.
     */
    public void startHeartRateRead(SettingsListener listener) {
        resetCounters();
        this.heartRateListener = listener;
        operationMode = 4;
        sendGetId();
    }

    private Handler handler;
    private Runnable pollRunnable;

    /**
     * new Handler() binds to the calling thread's Looper, so call this from a thread that has one.
     * It sends at once and then every 1000 ms; the finally reposts even when sending throws.
     */
    public void startPolling() {
        handler = new Handler();
        pollRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    sendHeartRateConfig();
                } finally {
                    handler.postDelayed(pollRunnable, 1000);
                }
            }
        };

        pollRunnable.run();
    }

    /**
     * Needs a prior startPolling call, because handler is null before that.
     */
    public void stopPolling() {
        handler.removeCallbacks(pollRunnable);
    }

    /**
     * public method to initiate connection to the module.
     *
     * @param address The address of the device to connect to.
     * @return true if the connection was started or is already established, false otherwise.
     */
    public boolean connect(String address) {

        // If sendShutdown ran 3000 ms ago, waitTime is 3000 and this thread sleeps the remaining
        // 7000 ms before reconnecting. When lastDisconnectMillis is 0 there is no wait.
        if (connectionState == BluetoothProfile.STATE_DISCONNECTED) {
            long curMillis = System.currentTimeMillis();
            long waitTime = curMillis - lastDisconnectMillis;
            if ((lastDisconnectMillis > 0) && (waitTime <= CONNECT_WAIT_MS)) {
                Log.e(TAG, "Wait : " + (CONNECT_WAIT_MS - waitTime) + " millis");
                try {
                    Thread.sleep(CONNECT_WAIT_MS - waitTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (initBluetooth()) {
                if (address == null || address.equals("")) {
                    Log.e(TAG, "Address specified to connect to not initialized");
                    return false;
                } else {
                    // Drops any bond with this address before opening GATT.
                    removeBond(address);
                    final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);

                    if (device == null) {
                        Log.w(TAG, "Device not found. Unable to connect");
                        return false;
                    }
                    // autoConnect false asks for a direct connection attempt. Progress is reported
                    // through gattCallback.
                    gatt = device.connectGatt(App.getAppContext(), false, gattCallback);

                    Log.d(TAG, "Connecting to apex");
                    connectionState = BluetoothProfile.STATE_CONNECTING;
                    if(connectionListener != null) {
                        connectionListener.onConnectionState(BluetoothProfile.STATE_CONNECTING);
                    }
                    return true;
                }
            } else {
                Log.e(TAG, "Unable to initialize BluetoothManager from connect method");
                return false;
            }
        }
        // When not disconnected, it returns true only if already connected; a connection still in
        // progress returns false.
        return connectionState == BluetoothProfile.STATE_CONNECTED;
    }

    /**
     * Starts fetching object type 0 of a session. In mode 0, onBlockTransferred then walks through
     * types 1–4. Sets deleteMode and gives the block a fresh buffer and flags.
     */
    public void startObjectSelect(int sessionId) {
        deleteMode = true;
        resetCounters();
        this.sessionId = sessionId;
        objectType = 0;
        objectType = 0;
        objectBlockBuffer = new byte[BUFFER_SIZE];
        blockFlags = new int[FLAG_COUNT];
        sendObjectSelect(sessionId, 0);
    }

    /**
     * public method to initiate a disconnect from the module.
     */
    public void disconnect() {
        // The state becomes DISCONNECTED first. If a listener is set and the adapter or gatt is
        // missing, it returns before touching GATT; otherwise it disconnects and then closes,
        // which drops gatt.
        connectionState = BluetoothProfile.STATE_DISCONNECTED;

        if (connectionListener != null) {
            if ((bluetoothAdapter == null) || (gatt == null)) {
                Log.w(TAG, "BluetoothAdapter not initialized");
                return;
            }
        }

        if (gatt != null) {
            gatt.disconnect();
        }
        Log.d(TAG, "Disconnected from GATT server");
        closeGatt();
    }

    /**
     * Does the actual writing of the bytes to the module
     */
    @SuppressLint("NewApi")
    public void writeCommand(byte[] value, boolean requiresAck) {
        // Writes to the UART service's RX characteristic. With no gatt, service or characteristic,
        // the call does nothing beyond a log, and any exception is caught and logged, so callers
        // never see a failure.
        try {

            if (gatt != null) {
                BluetoothGattService service =
                        gatt.getService(UART_SERVICE_UUID);
                if (service == null) {
                    Log.e(TAG, "Rx service not found");
                    return;
                }
                BluetoothGattCharacteristic txChar =
                        service.getCharacteristic(UART_RX_UUID);
                if (txChar == null) {
                    Log.e(TAG, "Rx characteristic not found");
                    return;
                }

                // Without requiresAck the characteristic keeps whatever write type it last had.
                if (requiresAck) {
                    // set response levels so app waits for a response from
                    // remote device after this write
                    txChar.setWriteType(
                            BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                }

                txChar.setValue(value);

                if (gatt != null) {
                    // writeCharacteristic returns false when the stack does not accept the write.
                    // The checks below only log which property or value is absent.
                    boolean status = gatt.writeCharacteristic(txChar);
                    Log.i(TAG, "Write characteristic = " + Arrays.toString(txChar.getValue()));
                    if (status != true) {
                        Log.e(TAG, "RXChar write failed: " + txChar.getValue());
                        if ((txChar.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) == 0 &&  (txChar.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) == 0) {
                            Log.e(TAG, "Failed Test1");
                        }
                        if (txChar.getValue() == null)
                            Log.e(TAG, "Failed Test2");
                        Log.e(TAG,
                                "Error writing Char com.elterix.bluetooth.le.ERROR_WR_CHARACTERISTIC");
                    }
                } else
                    Log.e(TAG, "mBluetoothGatt is null");
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
    }

    public int getConnectionState(){
        return this.connectionState;
    }

    public int getOperationMode(){
        return this.operationMode;
    }

    /**
     * Last step of mode 3. With toggleMode the toggle command is sent and operationMode becomes 5.
     * Otherwise device info is reported now, with no heart-rate config.
     */
    @Override
    public void onMetricsConfigLoaded(MetricsConfigFileResponse data) {

        if(toggleMode){
            sendToggleCommand();
        } else {
            deviceListener.onDeviceInfoLoaded(firmwareVersionsResponse, getIdResponse, null);
        }
    }

    @Override
    public void onSessionSelected(SessionObjectSelectResponseDataPacket packet) {
        // A reply whose length and type are both zero is rejected.
        if ((packet.getObjectLength() == 0) && (packet.getObjectType() == 0)) {
            Log.e(TAG, "SESSION_SELECT_OBJECT response object 0 not valid");
            return;
        }

        if(downloadListener != null){
            // The progress byte is scaled to 0–20 for the listener: 255 gives 20, and 128 gives
            // about 10.04.
            double percent = ((double) packet.getSelectRProgress() / 255d);
            double distance = 20d * percent;
            downloadListener.onDistanceReceived(distance);
        }

        if ((packet.getSelectRFlags() & 0x1)  == 0x1) {
            Log.d(TAG, "Valid packet returned from SESSION_OBJECT_SELECT Response");
            selectResponse = packet;
            // Last block index at 4096 bytes per block: length 5000 gives 4999 / 4096 = 1, so
            // blocks 0 and 1 are fetched; length 4096 gives 0.
            lastBlockIndex = (packet.getObjectLength() - 1) / 4096;
            blockIndex = 0;
            sendBlockTransfer(sessionId, objectType, 0);
        } else if ((packet.getSelectRFlags() != 2) && (packet.getSelectRProgress() == 255)) {
            Log.e(TAG, "Error returned from SESSION_OBJECT_SELECT Response");
        }
    }

    @Override
    public void onSessionListed(SessionEnumQuickResponseDataPacket packet) {
        // Results build up across SESSION_COUNT rounds, because only the start methods reset the
        // set.
        if (sessionEnumResults == null) {
            sessionEnumResults = new TreeSet<>();
        }

        // Packets with bit 1 of the low code byte set can still close the round but are not
        // stored.
        if((2 & (packet.getCodeLo() & 255)) != 2){
            sessionEnumResults.add(packet);
        }

        // The packet whose index equals count − 1 closes the round. If the count said 10 (QMinus1
        // 9) and sessionEnumReceived is 10, then at index 9 a set of 10 moves on, while a set of 9
        // resends SESSION_ENUM.
        if ((null != sessionCountResponse) && (packet.getIndex() == sessionCountResponse.getSessionCountQMinus1())) {
            sessionEnumDone = true;
            sessionEnumTimer.cancel();
            if ((sessionEnumResults.size() != sessionEnumReceived) && (!deleteMode)) { // the tree set removes duplicates
                //try again
                Log.d(TAG, "sendSessionEnumCommand - sessionEnumResponseCallback");
                sendSessionEnum(sessionStartId, sessionMaxId);
            } else {
                // With flag bit 2 set, another SESSION_COUNT round follows, using the oldest id as
                // the new upper bound; its count adds to sessionEnumReceived.
                if ((sessionCountResponse.getSessionCountQRFlags() & 4) == 4) {
                    Log.d(TAG, "Received all packets but more to be received, sending next SESSION_COUNT Request with ID_BEFORE: " + String.valueOf(sessionCountResponse.getSessionIdOldest()));
                    sessionMaxId = sessionCountResponse.getSessionIdOldest();
                    sendSessionCount(sessionStartId, sessionMaxId);
                } else {
                    Log.d(TAG, "Received all packets and no more to be received");
                    // Delivered as a new list in the TreeSet's order.
                    ArrayList<SessionEnumQuickResponseDataPacket> tmpList1 = Lists.newArrayList(sessionEnumResults);
                    downloadListener.onSessionsListed(Lists.newArrayList(tmpList1));
                }
            }
        }
    }

    /**
     * Fetches the manager and adapter once and caches them. Returns false when either is
     * unavailable, and true at once when both are already cached.
     */
    public Boolean initBluetooth(){
        if (bluetoothManager == null || bluetoothAdapter == null) {
            if (bluetoothManager == null) { ;
                bluetoothManager = (BluetoothManager) App.getAppContext().getSystemService(Context.BLUETOOTH_SERVICE);
                if (bluetoothManager == null) {
                    Log.e(TAG, "Unable to initialize BluetoothManager.");
                    return false;
                }
            }

            bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter == null) {
                Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
                return false;
            }

        }

        return true;
    }

    @Override
    public void onDeleteDone(SessionDeleteFactoryResetResponseDataPacket packet) {
        // Only the final reply (progress 255) produces output. Speed values 1–100 are reported 10
        // ms apart, blocking this callback thread for about 1 s, and then onComplete is called.
        if(packet.getProgressDone() == 255 ) {
            int i = 1;
            do {
                downloadListener.onSpeedReceived(i);
                i++;
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (i <= 100);
            downloadListener.onComplete();
        }
    }

    @Override
    public void onIdLoaded(GetIdResponseDataPacket packet) {
        // Marks ENTER_DOWNLOAD_MODE as acknowledged and cancels its timer, then starts the step
        // for the current mode. Nothing follows if the packet reports shutdown, manual shutdown or
        // reset.
        getIdResponse = packet;
        enterDownloadAck = true;

        if(enterDownloadTimer != null){
            enterDownloadTimer.cancel();
        }

        if((!packet.isDeviceShutdown()) && (!packet.isManualDeviceShutdown()) && (!packet.isDeviceReset())) {
            if (operationMode == 0) {
                sendSessionCount(sessionStartId, sessionMaxId);
            } else if (operationMode == 2) {
                sendFactoryReset(deviceNonce);
            } else if (operationMode == 3) {
                sendFirmwareVersionsRequest();
            } else if(operationMode == 4){
                heartRateListener.onConnected();
            }
        }
    }

    /**
     * Cancels the remaining timers. Error code 0xF0 leads to onReset, and any other code to
     * onRetry.
     */
    @Override
    public void onFactoryResetDone(SessionDeleteFactoryResetResponseDataPacket packet) {
        Log.i(TAG, "Received factory reset response");
        if (getIdTimer != null) {
            getIdTimer.cancel();
        }

        if (enterDownloadTimer != null) {
            enterDownloadTimer.cancel();
        }

        if (packet.getErrorCode() == 0xF0) {
            deviceListener.onReset();
        } else {
            deviceListener.onRetry();
        }
    }

    @Override
    public void onStrongestHeartRateSelected(SelectStrongestHeartRateResponse response) {
        heartRateListener.onNameChanged(response.getName());
    }

    @Override
    public void onBlockTransferred(SessionObjectBlockTransferResponseDataPacket packet) {
        // Stored before the checks below, because appendObjectBlock and allFlagsReceived read its
        // total count.
        blockTransferResponse = packet;

        if (packet.getObjectType() == 0xf) {
            Log.e(TAG, "Invalid object type");
            return;
        }

        if (packet.getBlockIndex() != blockIndex) {
            Log.e(TAG, "Invalid block index");
            return;
        }

        int packetIndex = packet.getIndex();
        int totalCount = packet.getTotalCount();
        byte[] packetData = packet.getData();
        // Bounds check before copying: index and total must lie in 0–255, the block's full size
        // must fit 4096, and the packet's data must stay inside the buffer. Index 255 with 16
        // bytes ends at 4096 and is accepted; 17 bytes would be rejected.
        if (packetIndex < 0 || packetIndex >= FLAG_COUNT
                || totalCount < 0 || totalCount >= FLAG_COUNT
                || (totalCount + 1) * 16 > BUFFER_SIZE
                || packetData == null
                || packetIndex * 16 + packetData.length > BUFFER_SIZE) {
            Log.e(TAG, "Invalid packet index or total count");
            return;
        }

        // Packet i fills bytes i × 16 onward of the block buffer, so the order in which packets
        // arrive does not matter.
        int bufferIndex = packet.getIndex() * 16;

        for (int i = 0; i < packet.getData().length; i++) {
            if (objectBlockBuffer != null) {
                objectBlockBuffer[bufferIndex + i] = packet.getData()[i];
            }
        }

        if (blockFlags != null) {
            blockFlags[packet.getIndex()] = 1;
        }

        // Only the packet with the final index closes a block. Missing packets are then found
        // through the flags, and the whole block is requested again; packets already stored keep
        // their flags.
        if (packet.getIndex() == packet.getTotalCount()) {
            blockTransferTimer.cancel();
            Log.d(TAG,"Received all packets for bl: " + String.valueOf(blockIndex) + " for object type: " + String.valueOf(objectType));
            if (allFlagsReceived()) {
                appendObjectBlock();
                // For the last block: trim, verify the CRC, add the header and dispatch. Mode 0
                // then selects the next object type, up to 4, with fresh buffers. A CRC mismatch
                // is only logged, and no further request is sent.
                if (blockIndex == lastBlockIndex) {
                    trimObjectData();
                    if (isObjectCrcValid()) {
                        objectData = buildObjectWithHeader();

                        dispatchObjectData(objectData, sessionId, objectType, false);

                        if (operationMode == 0) {
                            if (objectType < 4) {
                                objectType++;
                                objectBlockBuffer = new byte[BUFFER_SIZE];
                                blockFlags = new int[FLAG_COUNT];
                                sendObjectSelect(sessionId, objectType);
                            }
                        }

                    } else {
                        Log.e(TAG, "CRC16 Error");
                    }
                } else {
                    // Not the last block: the next block is requested with an empty buffer and
                    // fresh flags.
                    blockIndex ++;
                    objectBlockBuffer = new byte[BUFFER_SIZE];
                    blockFlags = new int[FLAG_COUNT];
                    sendBlockTransfer(sessionId, objectType, blockIndex);
                }
            } else {
                Log.d(TAG,"Resending object block transfer command for objectType " + objectType + " blockIndex " + blockIndex);
                sendBlockTransfer(sessionId, objectType, blockIndex);
            }
        }
    }

    /**
     * Resets counters and sends the command directly; no GET_ID comes first.
     */
    public void selectStrongestHeartRate(){
        resetCounters();
        sendSelectStrongestHeartRate();
    }

    @Override
    public void onSessionCounted(SessionCountQuickResponseDataPacket packet) {
        // Only replies with flag bit 0 count. Each accepted reply adds QMinus1 + 1 to the expected
        // total. Flag bit 1 ends with onSyncFinished; otherwise SESSION_ENUM follows unless
        // deleteMode is set.
        if ((packet.getSessionCountQRFlags() & 0x1) == 0x1) {
            sessionCountResponse = packet;
            sessionCountReceived = true;
            if (sessionCountTimer != null) {
                sessionCountTimer.cancel();
            }
            sessionEnumReceived = sessionEnumReceived +  (sessionCountResponse.getSessionCountQMinus1() + 1);
            if ((packet.getSessionCountQRFlags() & 0x2)  == 0x2) {
                downloadListener.onSyncFinished();
            }
            else if(!deleteMode){
                Log.d(TAG, "sendSessionEnumCommand - sessionCountResponseCallback");
                sendSessionEnum(sessionStartId, sessionMaxId);
            }
        }
    }

    @Override
    public void onIdUpdated(GetIdResponseDataPacket response) {
        // Saves the ids that later commands need. Mode 1 then goes to GET_ID_2, with the flag
        // cleared so that reply leads to SET_KEY; modes 0, 2, 3 and 4 go to ENTER_DOWNLOAD_MODE;
        // other modes send nothing.
        getIdResponse = response;
        getIdReceived = true;
        getIdTimer.cancel();
        if ((operationMode == 0) || (operationMode == 2) || (operationMode == 3) || (operationMode == 4)) {
            sendEnterDownloadMode();
        } else if (operationMode == 1) {
            getId2Received = false;
            sendGetId2();
        }
    }

    /**
     * Uses the same nonce layout as sendFactoryReset in bytes 6–11, with the session id in 12–15,
     * a random value in 16–19 and the CRC over 4–19. No timer is started.
     */
    public void sendDeleteSession(int session_id, long deviceNonce){
        Log.d(TAG, "Sending delete session command for sessionID: " + String.valueOf(session_id));
        byte[] command = CommandTemplates.DELETE_SESSION;

        ByteBuffer nonce = ByteBuffer.allocate(8);
        nonce.order(ByteOrder.LITTLE_ENDIAN);
        nonce.putLong(deviceNonce);

        byte[] nonceVal = nonce.array();

        if ((nonceVal != null) & (nonceVal.length == 8)) {
            command[6] = nonceVal[0];
            command[7] = nonceVal[1];
            command[8] = nonceVal[2];
            command[9] = nonceVal[3];
            command[10] = nonceVal[4];
            command[11] = nonceVal[5];
        }

        ByteBuffer seshId = ByteBuffer.allocate(4);
        seshId.order(ByteOrder.LITTLE_ENDIAN);
        seshId.putInt(session_id);

        byte[] toInsert = seshId.array();

        if ((toInsert != null) & (toInsert.length == 4)) {
            command[12] = toInsert[0];
            command[13] = toInsert[1];
            command[14] = toInsert[2];
            command[15] = toInsert[3];
        }

        ByteBuffer nonce1 = ByteBuffer.allocate(4);
        nonce1.order(ByteOrder.LITTLE_ENDIAN);
        nonce1.putInt(RandomUtils.randomInt(1, 1500));

        byte[] toInsert1 = nonce1.array();

        if ((toInsert1 != null) & (toInsert1.length == 4)) {
            command[16] = toInsert1[0];
            command[17] = toInsert1[1];
            command[18] = toInsert1[2];
            command[19] = toInsert1[3];
        }

        ByteBuffer rawCRC = ByteBuffer.allocate(4);
        rawCRC.order(ByteOrder.LITTLE_ENDIAN);
        rawCRC.putInt(Crc16.crc16(Arrays.copyOfRange(command, 4, 20), 16));
        byte[] crcValue = rawCRC.array();

        if ((crcValue != null) & (crcValue.length == 4)) {
            command[2] = crcValue[0];
            command[3] = crcValue[1];
        }

        writeCommand(command, false);
    }

    @Override
    public void onId2Received(GetId2ResponseDataPacket packet) {
        // Two phases. The first valid reply after GET_ID triggers SET_KEY; any reply after that
        // goes to deviceListener together with the new keyWords. A CRC or device-id mismatch
        // leaves getId2Received false, so a later reply is checked again.
        if (!getId2Received) {

            //Check crc and serial number
            if (packet.isCrcMatch() && (getIdResponse.getDeviceId() == packet.getDeviceId_16())) {
                getId2Response = packet;
                getId2Received = true;
                sendSetKey();
            } else {
                Log.e(TAG, "CRC16 or DeviceID_16 don't match");
            }
        } else {
            deviceListener.onId2Loaded(packet, keyWords);
        }
    }

    @Override
    public void onFirmwareVersionsReceived(GetFirmwareVersionsResponse response) {
        // Mode 3 continues with session 1, object type 1, whose contents come back through
        // dispatchObjectData as the metrics config.
        this.firmwareVersionsResponse = response;
        sendObjectSelect(1, 1);
    }

    @Override
    public void onHeartRateConfigReceived(GetHeartRateConfigResponse response) {
        // Modes 3 and 5 report device info with this config. Any other mode treats it as a polled
        // heart-rate reading.
        if((operationMode == 5) || (operationMode == 3)){
            deviceListener.onDeviceInfoLoaded(firmwareVersionsResponse, getIdResponse, response);
        }  else {
            heartRateListener.onCountChanged(response.getHeartRate());
        }
    }

    /**
     * Sends the SHUTDOWN command.
     * @param factoryReset when false, byte 5 of the command is set to 0x5A.
     */
    public void sendShutdown(boolean factoryReset){
        Log.d(TAG,"Sending SHUTDOWN Command");
        lastDisconnectMillis = System.currentTimeMillis();
        // Works on a clone, so the change to byte 5 does not carry over into the shared template.
        // The timestamp above makes the next connect wait CONNECT_WAIT_MS.
        byte[] command = CommandTemplates.SHUTDOWN.clone();

        if(!factoryReset) {
            command[5] = (byte) 0x5A;
        }

        ByteBuffer rawCRC = ByteBuffer.allocate(4);
        rawCRC.order(ByteOrder.LITTLE_ENDIAN);
        rawCRC.putInt(Crc16.crc16(Arrays.copyOfRange(command, 4, 20), 16));
        byte[] crcValue = rawCRC.array();

        if ((crcValue != null) & (crcValue.length == 4)) {
            command[2] = crcValue[0];
            command[3] = crcValue[1];
        }

        Log.d(TAG, "COMMAND_HEX Shutdown Command: " + String.valueOf(Hex.encodeHex(command)));
        writeCommand(command, true);
    }

    /**
     * Receives BluetoothProfile state constants from connect and the GATT callbacks.
     */
    public interface ConnectionStateListener {
        void onConnectionState(int state);
    }

}
