/*
 * Scans for Bluetooth LE advertisements from one chosen device and feeds their manufacturer data
 * into an ApexDataProcessor, while clients in the same process bind to it for results.
 * connectDevice must run first: it sets the device whose address filters results, creates the
 * processor and starts the scan, through the legacy adapter callback below API 21 and
 * BluetoothLeScanner from 21 on. Each matching advertisement is walked structure by structure;
 * count frames update the CountListener, and other frames are forwarded only while that listener
 * holds a nonzero value. A one-second main-thread timer sets deviceActive from the time of the
 * last matching advertisement.
 */
package com.elterix.apexconsumer.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.elterix.apexconsumer.constraints.ApexKeys;
import com.elterix.apexconsumer.listeners.CountListener;
import com.elterix.apexconsumer.util.AndroidVersion;
import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.model.APEXMetrics;
import com.elterix.apexconsumer.model.ApexDataProcessor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DataService extends Service {

    /**
     * Static, so shared by every instance of the service; it only ever increases, and once it
     * passes 50 the throttled flag is set and stays set.
     */
    private static int packetCount;
    private String tag = DataService.class.getSimpleName();
    private APEXDevice apexDevice = null;
    private ApexDataProcessor dataProcessor = null;
    /**
     * Handed to every binding client; LocalBinder.getService returns this instance directly, so it
     * only works for clients in the same process.
     */
    private IBinder binder = new LocalBinder();
    private BluetoothAdapter bluetoothAdapter = null;
    private BluetoothLeScanner leScanner = null;
    private NotificationManager notificationManager;
    private int notificationId = 101;
    private boolean throttled = false;
    /**
     * Gate for forwarding: payloads reach the processor only while this is set and its getValue is
     * nonzero; count frames also write into it.
     */
    private CountListener listener = null;
    private Handler handler;
    /**
     * Time of the last advertisement from the connected device, written by the scan callbacks and
     * read by the activity timer; null until the first one.
     */
    private Date lastScanTime;
    private boolean deviceActive = false;



    public class LocalBinder extends Binder {
        public DataService getService() {
            return DataService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(tag, "onBind()");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created on the main thread in onCreate, so the activity timer's runnables run there too.
        handler = new Handler();
        // Starts before any device is connected; deviceActive stays false until lastScanTime is
        // first set.
        startActivityTimer();

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        initReserved();
        initBluetoothAdapter();

        // Below API 21 no scanner is created and setScanning falls back to the adapter's
        // startLeScan.
        if (AndroidVersion.getSdkVersion() >= Build.VERSION_CODES.LOLLIPOP) {
            initLeScanner();
        }
    }

    public BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            parseAdvertisement(device, scanRecord);
        }
    };

    /**
     * Used from API 21 on; both single and batched results pass the raw advertisement bytes to the
     * same parser.
     */
    public ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);

            for (ScanResult result : results) {
                parseAdvertisement(result.getDevice(), result.getScanRecord().getBytes());
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // Failures go only to the default handler; nothing here retries or reports them.
            super.onScanFailed(errorCode);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            parseAdvertisement(result.getDevice(), result.getScanRecord().getBytes());
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops scanning with the same callback objects that started it, which the platform needs
        // to find the scan to stop.
        setScanning(false);

        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i(tag, "onUnbind()");
        // Clears the activity timer's pending runnable, ending its once-a-second rescheduling;
        // deviceActive then keeps its last value until startActivityTimer is called again.
        handler.removeCallbacksAndMessages(null);
        return super.onUnbind(intent);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private List<ScanFilter> buildScanFilters() {
        List<ScanFilter> scanFilters = new ArrayList<>();

        ScanFilter.Builder builder = new ScanFilter.Builder();
        // A null data array matches any advertisement that carries manufacturer data under the
        // ApexKeys.keyVersion id, whatever its contents.
        builder.setManufacturerData(ApexKeys.keyVersion, null);
        scanFilters.add(builder.build());

        return scanFilters;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private ScanSettings buildScanSettings() {

        ScanSettings.Builder builder = new ScanSettings.Builder();
        // Low-latency mode scans continuously for the fastest delivery, at the highest power cost.
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);

        return builder.build();
    }

    private void forwardPayload(final byte[] manufacturerBytes) {
        if (manufacturerBytes != null && manufacturerBytes.length > 0) {
            // Byte 4 is the frame's type, the same byte parseAdvertisement checks for the count
            // marker; the payload starts at that byte, so for a 20-byte frame it holds bytes 4 to
            // 19, 16 bytes in all.
            final byte type = manufacturerBytes[4];
            final byte[] payloadToSend = Arrays.copyOfRange(manufacturerBytes, 4, manufacturerBytes.length);

            Log.i("LEN", String.valueOf(payloadToSend.length));

            // The Runnable is invoked directly with run, so processing happens synchronously on
            // the scan callback's thread.
            new Runnable() {
                @Override
                public void run() {
                    if (apexDevice != null) {
                        dataProcessor.processApexData(type, payloadToSend, false);
                    }
                }
            }.run();
        }
    }

    /**
     * Walks the advertisement as a chain of structures, each a length byte, a type byte and length
     * minus one data bytes. For example [2, 0x01, 0x06, 24, 0xFF, ...]: at index 0 the length is 2
     * and the type 0x01, so the next header is at 0 + 2 + 1 = 3, where length 24 and type 0xFF
     * mark manufacturer data.
     */
    private void parseAdvertisement(BluetoothDevice device, byte[] bytes) {
        if (apexDevice != null) {
            // The scan filter only checks the manufacturer id, so advertisements from other
            // devices are dropped here by address.
            if (bytes != null && device.getAddress().equals(apexDevice.getApexBleAddress())) {
                // Counts as activity for the timer even if no frame in the record is recognised.
                lastScanTime = new Date();
                byte[] advertData = Arrays.copyOf(bytes, bytes.length);

                int index = 0;
                byte length = advertData[index];
                byte category = advertData[index + 1];

                // Runs while at least three bytes remain from index.
                while (index < advertData.length - 2) {
                    try {
                        if (category == (byte) 0xFF) {
                            byte[] manufacturerBytes = null;

                            // Two layouts both yield a 20-byte frame: length 24 with bytes C0 04
                            // 00 puts the frame at index + 5, length 23 with only C0 04 puts it at
                            // index + 4. copyOfRange zero-fills if the record ends early.
                            if (length == 24 && advertData[index + 2] == (byte) 0xC0 && advertData[index + 3] == (byte) 0x04 && advertData[index + 4] == 0x00) {
                                manufacturerBytes = Arrays.copyOfRange(advertData, index + 5, index + 25);
                            }

                            if (length == 23 && advertData[index + 2] == (byte) 0xC0 && advertData[index + 3] == (byte) 0x04) {
                                manufacturerBytes = Arrays.copyOfRange(advertData, index + 4, index + 24);
                            }

                            if (manufacturerBytes != null) {
                                // The first two bytes are read little-endian: 0x34, 0x12 gives
                                // 0x1234, which is below 0xC000 and passes; any value from 0xC000
                                // up skips the frame entirely.
                                int value = (((manufacturerBytes[0] & 0xFF) | (manufacturerBytes[1] & 0xFF) << 8));

                                if (value < 0xC000) {
                                    byte frameCount = manufacturerBytes[4];

                                    // Type byte 0xFE marks a count frame whose bytes 8 to 11 hold
                                    // a little-endian int, so 05 00 00 00 reports 5; zero or
                                    // negative counts are ignored.
                                    if (frameCount == (byte) 0xFE) {
                                        byte[] countBytes = Arrays.copyOfRange(manufacturerBytes, 8, 12);
                                        int count = ByteBuffer.wrap(countBytes).order(ByteOrder.LITTLE_ENDIAN).getInt();
                                        if (count > 0) {
                                            reportCount(count);
                                        }
                                    }

                                    // Checked after reportCount, so a count frame that sets a
                                    // nonzero value also enables forwarding of that same frame.
                                    if (listener != null && listener.getValue() != 0) {

                                        packetCount++;

                                        if (packetCount > 50) {
                                            throttled = true;
                                        }
                                        forwardPayload(manufacturerBytes);
                                    }
                                }
                            }
                        }

                        // Reading a header past the end throws and the exception is caught,
                        // which ends the walk.
                        index += length + 1;
                        length = advertData[index];
                        category = advertData[index + 1];

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        break;
                    }
                }
            }
        }
    }

    private void initBluetoothAdapter() {
        if (bluetoothAdapter == null) {
            final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initLeScanner() {
        try {
            leScanner = bluetoothAdapter.getBluetoothLeScanner();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    private void setScanning(boolean value) {
        if (AndroidVersion.getSdkVersion() < android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (value) {
                bluetoothAdapter.startLeScan(leScanCallback);
                Log.i("ScanningApiLevel", "Less than 21");
            } else {
                bluetoothAdapter.stopLeScan(leScanCallback);
            }
        } else if (AndroidVersion.getSdkVersion() >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            try {
                if (value) {
                    // Retries creating the scanner if onCreate left it null.
                    if (leScanner == null) {
                        initLeScanner();
                    }
                    leScanner.startScan(buildScanFilters(), buildScanSettings(), scanCallback);
                    Log.i("ScanningApiLevel", "Greater than 21");
                } else {
                    leScanner.stopScan(scanCallback);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Posts a runnable that reschedules itself every 1000 ms and marks the device active when the
     * last matching advertisement is at most 5000 ms old. With the last advertisement at 10.0 s, a
     * check at 14.9 s finds 4900 ms and sets true; one at 15.1 s finds 5100 ms and sets false.
     * Each call starts another independent chain.
     */
    public void startActivityTimer() {
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (lastScanTime != null) {
                    final Date now = new Date();
                    long elapsed = now.getTime() - lastScanTime.getTime();

                    if (elapsed <= 5000) {
                        deviceActive = true;
                    } else {
                        deviceActive = false;
                    }

                }
                handler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    public boolean isDeviceActive() {
        return deviceActive;
    }


        /**
         * Delegates to the processor, which is null until connectDevice has run.
         */
        public APEXMetrics getApexMetrics(){
        return dataProcessor.getApexMetrics();
    }

    public boolean isThrottled() {
        return throttled;
    }

    public void setListener(CountListener listener) {
        this.listener = listener;
    }

    public void reportCount(int count) {
        if (listener != null) {
            listener.setValue(count);
        }
    }

    /**
     * Replaces the target device, so later advertisements are matched against the new address; the
     * processor is created once and kept across later connections, and scanning is started on
     * every call.
     */
    public void connectDevice(APEXDevice device) {
        this.apexDevice = device;

        if (dataProcessor == null) {
            dataProcessor = new ApexDataProcessor(true);
        }
        setScanning(true);
    }


    private void initReserved() {
    }
}
