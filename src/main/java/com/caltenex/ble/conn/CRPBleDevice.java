package com.caltenex.ble.conn;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.caltenex.ble.conn.manager.BleConnection;
import com.caltenex.ble.conn.manager.BleConnectionManager;

/**
 * A watch by its MAC. Its state is the SDK's link to that MAC, whichever handle opened it.
 */
public class CRPBleDevice {
    private final Context context;
    private final BluetoothDevice device;

    public CRPBleDevice(Context context, BluetoothDevice device) {
        this.context = context;
        this.device = device;
    }

    /**
     * Opens the link (or gives the one open to this watch); its states reach the listener set on
     * the returned connection.
     */
    public CRPBleConnection connect() {
        return new CRPBleConnection(BleConnectionManager.getInstance().connect(context, device));
    }

    public void disconnect() {
        BleConnection connection = BleConnectionManager.getInstance().getConnection();
        if (connection != null && connection.getMacAddress().equals(getMacAddress())) {
            connection.disconnect();
        }
    }

    public boolean isConnected() {
        return BleConnectionManager.getInstance().isConnected(getMacAddress());
    }

    public String getMacAddress() {
        return device.getAddress();
    }

    public String getName() {
        return device.getName();
    }
}
