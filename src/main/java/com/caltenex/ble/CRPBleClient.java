package com.caltenex.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.caltenex.ble.conn.CRPBleDevice;
import com.caltenex.ble.conn.executor.BleExecutor;
import com.caltenex.ble.scan.bean.CRPScanDevice;
import com.caltenex.ble.scan.callback.CRPScanCallback;
import com.caltenex.ble.util.ContextHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's entry: scans for watches and hands out device handles by MAC. Handles from any client
 * share the SDK's one link, so each shows the real state of its MAC.
 */
public class CRPBleClient {
    private final Context context;
    private BluetoothLeScanner scanner;
    private ScanCallback scanCallback;
    private CRPScanCallback scanListener;
    private final Map<String, CRPScanDevice> scanDevices = new LinkedHashMap<>();
    private final Runnable scanTimeout = this::cancelScan;

    private CRPBleClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static CRPBleClient create(Context context) {
        ContextHolder.setContext(context);
        return new CRPBleClient(context);
    }

    public boolean isBluetoothEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Null for an address that is not a MAC, or without Bluetooth.
     */
    public CRPBleDevice getBleDevice(String macAddress) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(macAddress)) {
            return null;
        }
        return new CRPBleDevice(context, adapter.getRemoteDevice(macAddress));
    }

    /**
     * Scans for scanPeriod milliseconds. False when Bluetooth is off or a scan is running.
     */
    public boolean scanDevice(CRPScanCallback callback, int scanPeriod) {
        if (!isBluetoothEnable() || scanCallback != null) {
            return false;
        }
        BluetoothLeScanner leScanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (leScanner == null) {
            return false;
        }
        scanner = leScanner;
        scanListener = callback;
        scanDevices.clear();
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                String address = result.getDevice().getAddress();
                if (scanListener != null && !scanDevices.containsKey(address)) {
                    CRPScanDevice device = new CRPScanDevice(result.getDevice());
                    scanDevices.put(address, device);
                    scanListener.onScanning(device);
                }
            }
        };
        BleExecutor.execute(scanTimeout, scanPeriod);
        scanner.startScan(scanCallback);
        return true;
    }

    /**
     * Ends a running scan now; its listener gets the devices found so far.
     */
    public void cancelScan() {
        if (scanCallback == null) {
            return;
        }
        BleExecutor.cancel(scanTimeout);
        scanner.stopScan(scanCallback);
        scanCallback = null;
        CRPScanCallback listener = scanListener;
        scanListener = null;
        listener.onScanComplete(new ArrayList<>(scanDevices.values()));
    }
}
