/*
 * Runs a timed Bluetooth LE scan and parses each advertisement for a 20-byte manufacturer payload
 * that holds a 16-bit header and device ID. Scan results are reposted to a Handler, so parsing,
 * the timeout runnable and the stop path run on one thread and share the scanning and
 * foundUnpaired flags. In fragment mode, matching frames are reported by name. In listener mode,
 * seeing the saved device's ID stops the scan and sends its address, and the timeout sends
 * "unpairedApexDevice" or an empty string.
 */
package com.elterix.apexconsumer.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;

import com.elterix.apexconsumer.constraints.ApexKeys;
import com.elterix.apexconsumer.fragment.FragmentApexScanList;
import com.elterix.apexconsumer.listeners.MessageListener;
import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.util.Xxtea;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class ApexScanner {
	private BluetoothAdapter bluetoothAdapter;
	private boolean scanning;
	private Handler handler;
	private long timeout;
	private MessageListener listener;
	private APEXDevice targetDevice;
	private FragmentApexScanList fragment;
	private boolean foundUnpaired = false;
	/**
	 * Fragment mode: with no target device or listener, results go only to the fragment; new
	 * Handler() binds to the calling thread's Looper.
	 */
	public ApexScanner(FragmentApexScanList fragment, long timeoutMillis, int connectionState){
		this.fragment = fragment;
		timeout = timeoutMillis;
		handler = new Handler();
		final BluetoothManager bluetoothManager =
				(BluetoothManager) fragment.getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
		bluetoothAdapter = bluetoothManager.getAdapter();
	}

	public ApexScanner(Context context, MessageListener listener, APEXDevice saved, long timeoutMillis, int connectionState){
		this.listener = listener;
		targetDevice = saved;
		timeout = timeoutMillis;
		handler = new Handler();
		final BluetoothManager bluetoothManager =
				(BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		bluetoothAdapter = bluetoothManager.getAdapter();
	}

	/**
	 * Results may arrive on another thread; reposting keeps parsing on the handler thread
	 * alongside the timeout runnable.
	 */
	private BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {

		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					processScanRecord(device, scanRecord);
				}
			});
		}
	};

	private void reportDeviceName(BluetoothDevice d, byte[] scanRecord){
		byte[] nameBytes = Arrays.copyOfRange(scanRecord, 23, 31);
		String nodeName = new String(nameBytes);
		if(fragment != null){
			fragment.onDeviceFound(d, nodeName);
		}
	}

	/**
	 * Each AD structure is [length][type][data], with length counting the type plus data, so the
	 * next one starts at pos + length + 1; a length of 2 at 0 moves pos to 3.
	 */
	private void processScanRecord(BluetoothDevice d, byte[] scanRecord){
		if(scanRecord == null){
			return;
		}
		byte[] record = Arrays.copyOf(scanRecord, scanRecord.length);
		int pos = 0;
		
		// Walk the advertising data structures looking for manufacturer specific data (type 0xFF)
		while(pos < record.length - 2){		
			int curLength = record[pos] & 0xFF;
			// The type byte keeps its sign, which is why it is compared with (byte)0xFF, that is
			// -1.
			int curType = record[pos+1];
			// This guard also keeps the 20-byte copies below inside the array, since both layouts
			// end exactly at pos + curLength.
			if(pos + curLength >= record.length){
				break;
			}
			try{
				if(curType == (byte)0xFF){
					byte[] temp = null;

					if(curLength == 24 && record[pos+2] == (byte)0xC0 && record[pos+3] == (byte)0x04 && record[pos+4] == (byte)0x00){
						temp = Arrays.copyOfRange(record, pos+5, pos+5+20);
					}
					if(curLength == 23 && record[pos+2] == (byte)0xC0 && record[pos+3] == (byte)0x04){
						temp = Arrays.copyOfRange(record, pos+4, pos+4+20);
					}
					if(temp != null){
						// Both fields are little-endian: bytes 0x01, 0x80 give header 0x8001,
						// which is below 0xc000 and odd, so the frame counts as encrypted.
						int header = ((temp[0] & 0xFF) << 0) | ((temp[1] & 0xFF) << 8);
						int deviceID = ((temp[2] & 0xFF) << 0) | ((temp[3] & 0xFF) << 8);
						// The ID is read before any decryption; a match stops the scan, cancels
						// the pending timeout and sends the address, yet parsing of this record
						// continues.
						if(targetDevice != null && targetDevice.getApex16Id() == deviceID) {
							stopScan();
							handler.removeCallbacksAndMessages(null);
							listener.onMessage(d.getAddress());
						}

						if(header < 0xc000){
							// Lowest header bit marks an encrypted payload
							boolean isEncrypted = (header & 1) == 1;
							//perform decryption (in place)
							if(isEncrypted){
								// With a saved device, only its own frames are decrypted, using
								// its key, and other IDs stay as received; without one, the
								// ApexKeys words are used.
								if(targetDevice != null){
									if(deviceID == targetDevice.getApex16Id()) {
										Xxtea.decrypt(temp, targetDevice.getApexEncryptionKey());
									}
								}else {
									Xxtea.decrypt(temp, ApexKeys.keyParts);
								}
							}
							byte syncID = temp[4];
							switch(syncID){
								case (byte)0xfe:
									// Only offset-4 value 0xfe is handled; bytes 8 to 11 must
									// equal 0x1FFFFFF exactly to set foundUnpaired.
									int timeMulti = ByteBuffer.wrap(Arrays.copyOfRange(temp, 8, 12)).order(ByteOrder.LITTLE_ENDIAN).getInt();
									if(timeMulti == 0x1FFFFFF) {
										foundUnpaired = true;
										reportDeviceName(d, scanRecord);
									}

									break;
							}

						}
					}
				}
			}catch(Exception e){
				// A failure in one structure is logged and the walk moves on.
				e.printStackTrace();
			}
			pos += curLength + 1;
		}
	}

	/**
	 * Only a start while idle arms the timeout; any other call, including a second start, stops
	 * the scan and clears all handler callbacks, including queued results.
	 */
	private void setScanning(boolean start){
		if(start && !scanning){
			handler.postDelayed(new Runnable(){

				@Override
				public void run() {
					scanning = false;
					bluetoothAdapter.stopLeScan(scanCallback);

					if(fragment != null){
						fragment.stopScan();
					}

					if(listener!=null) {
						if(foundUnpaired) {
							listener.onMessage("unpairedApexDevice");
							foundUnpaired = false;
						}else {
							listener.onMessage("");
						}
					}
				}
				
			}, timeout);
			scanning = true;
			bluetoothAdapter.startLeScan(scanCallback);
		}else{
			scanning = false;
			bluetoothAdapter.stopLeScan(scanCallback);
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Cleared only by a listener-mode timeout; fragment mode never resets it.
	 */
	public boolean hasUnpairedDevice(){
		return foundUnpaired;
	}

	public boolean isScanning(){
		return scanning;
	}
	
	public void startScan(){
		setScanning(true);
	}
	
	public void stopScan(){
		setScanning(false);
	}
}
