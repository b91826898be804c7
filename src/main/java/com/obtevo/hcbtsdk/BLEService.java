package com.obtevo.hcbtsdk;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * About Services
 *
 * Android doc:
 * A Service is an application component that can perform long-running operations in the background
 * and does not provide a user interface. Another application component can start a service and it will
 * continue to run in the background even if the user switches to another application.
 * Additionally, a component can bind to a service to interact with it and even perform interprocess communication (IPC).
 * For example, a service might handle network transactions,
 * play music, perform file I/O, or interact with a content provider, all from the background.
 */
public class BLEService extends Service {
    private static final int REQUEST_ENABLE_BLUETOOTH = 1;
    private static final String TAG = "BLEPlugin";
    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    BroadcastReceiver stateReceiver;
    /**
     * LinkedHashMap keeps peripherals in the order they were first seen.
     */
    Map<String, Peripheral> peripherals = new LinkedHashMap<String, Peripheral>();
    boolean reportDuplicates = false; //Don't report duplicates.
    private Handler stopScanHandler;
    private Runnable stopScanRunnable;
    private HCBTCallback hcbtCallback = null;

    /**
     * Return localBinder
     * @param intent
     * @return An IBinder through which clients can call on to the service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }


    /**
     * Initialize ble service
     */
    protected void initialize(){
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
            }
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
        }
    }

    /**
     * Connect to peripheral
     * @param address - peripheral mac address
     */
    protected void connect(String address) {
        final Peripheral peripheral = peripherals.get(address);
        if (peripheral != null) {
            peripheral.connect(this);
        } else {
            // An unknown address is reported through onConnectFail instead of a thrown exception;
            // the address must come from a scan made since the last prune.
            hcbtCallback.onConnectFail("{msg: \"Could not find device: \"" + address + "}");
        }
    }

    /**
     * Disconnect device
     * @param address - peripheral mac address to disconnect
     */
    protected void disconnect(String address) {
        Peripheral peripheral = peripherals.get(address);
        if (peripheral != null) {
            peripheral.disconnect();
        }
        // onDisconnect is reported even when the address is unknown, so callers always get a
        // reply.
        hcbtCallback.onDisconnect();
        Log.d(TAG, "Device has been disconnected");
    }

    protected void unlock(String address){
        Peripheral peripheral = peripherals.get(address);
        if (peripheral != null) {
            peripheral.unlock();
        }
    }

    protected void lock(String address){
        Peripheral peripheral = peripherals.get(address);
        if (peripheral != null) {
            peripheral.lock();
        }
    }

    protected void write(String address, UUID serviceUUID, UUID characteristicUUID, byte[] data, int writeType) {

        Peripheral peripheral = peripherals.get(address);

        // Writes fail fast with onError when the peripheral is missing or not connected; nothing
        // is queued in either case.
        if (peripheral == null) {
            hcbtCallback.onError("{msg: \"Peripheral " + address + " not found\"}");
            return;
        }

        if (!peripheral.isConnected()) {
            hcbtCallback.onError("{msg: \"Peripheral " + address + " is not connected\"}");
            return;
        }

        peripheral.queueWrite(serviceUUID, characteristicUUID, data, writeType);
    }

    protected void findLowEnergyDevices(int seconds, UUID[] serviceUUIDs) {
        // A scan already in progress makes this call a no-op: the device map is not pruned and no
        // new timeout is set.
        if (mBluetoothAdapter.isDiscovering()) {
            return;
        }

        // remove devices that are not connected since they might not be in range
        Iterator<Map.Entry<String, Peripheral>> iterator = peripherals.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<String, Peripheral> entry = iterator.next();
            if(!entry.getValue().isConnected()) {
                iterator.remove();
            }
        }

        mBluetoothAdapter.startLeScan(serviceUUIDs, mLeScanCallback);

        if ( seconds > 0 ) {
            // The Handler binds to the looper of the calling thread, so the timeout runs there.
            stopScanHandler = new Handler();
            stopScanRunnable = new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "Stopping Scan");
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    hcbtCallback.onScanFail("{msg: \"Could not find device\"}");
                }
            };
            // The timeout only fires if no advertisement arrives first, since onLeScan cancels it,
            // so reaching it means nothing was seen and it reports onScanFail rather than a plain
            // stop. Example: seconds = 5 posts the runnable after 5000 ms.
            stopScanHandler.postDelayed(stopScanRunnable, seconds * 1000);
        }
    }

    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {

                @Override
                public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
                    // Cancel the scan timeout
                    if (stopScanHandler != null) {
                        stopScanHandler.removeCallbacks(stopScanRunnable);
                    }

                    String address = device.getAddress();
                    // Peripherals are keyed by MAC address; a device seen again is updated in
                    // place and only reported again when reportDuplicates is set.
                    if (!peripherals.containsKey(address)) {

                        Peripheral peripheral = new Peripheral(device, rssi, scanRecord, hcbtCallback);
                        peripherals.put(device.getAddress(), peripheral);
                        hcbtCallback.onScanSuccess(peripheral.asJSONObject().toString());
                    } else {
                        Peripheral peripheral = peripherals.get(address);
                        peripheral.update(rssi, scanRecord);
                        if (reportDuplicates) {
                            hcbtCallback.onScanSuccess(peripheral.asJSONObject().toString());
                        }
                    }
                }
            };

    protected void stopScan() {
        Log.d(TAG, "Stoppi ma ng Scan");
        if (mLeScanCallback != null) {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
        hcbtCallback.onStopScan();
    }

    /**
     * Must be set before any scan or connect call, since every path reports through this callback
     * without a null check.
     */
    protected void registerBluetoothCallback(HCBTCallback cb){
        hcbtCallback = cb;
    }

    /**
     * Local binder: clients in the same process get the service instance directly.
     */
    protected class BLECentralPluginBinder extends Binder {
        public BLEService getService() {
            return BLEService.this;
        }
    }
    private final IBinder mBinder = new BLECentralPluginBinder();


}
