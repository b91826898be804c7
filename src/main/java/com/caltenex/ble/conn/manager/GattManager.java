package com.caltenex.ble.conn.manager;

import android.bluetooth.BluetoothGatt;

/**
 * The GATT of the live link, for the handlers that read and write it.
 */
public class GattManager {
    private static final GattManager INSTANCE = new GattManager();

    private GattManager() {
    }

    public static GattManager getInstance() {
        return INSTANCE;
    }

    public BluetoothGatt getGatt() {
        BleConnection connection = BleConnectionManager.getInstance().getConnection();
        return connection == null ? null : connection.getGatt();
    }
}
