package com.caltenex.ble.conn.manager;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.caltenex.ble.conn.gatt.WriteQueue;
import com.caltenex.ble.conn.queue.CommandQueue;

/**
 * Holds the one link the SDK keeps, whichever client or device handle asked for it, so every
 * handle of a MAC sees the link's real state.
 */
public class BleConnectionManager {
    private static final BleConnectionManager INSTANCE = new BleConnectionManager();

    private BleConnection connection;

    private BleConnectionManager() {
    }

    public static BleConnectionManager getInstance() {
        return INSTANCE;
    }

    public BleConnection getConnection() {
        return connection;
    }

    /**
     * Gives the device's link, connecting it unless it is connected or connecting already. A link
     * to another device is closed first, and the new one starts with empty queues.
     */
    public synchronized BleConnection connect(Context context, BluetoothDevice device) {
        if (connection != null && connection.getMacAddress().equals(device.getAddress())
                && connection.getState() != BleConnection.STATE_DISCONNECTED) {
            return connection;
        }
        if (connection != null) {
            connection.close();
        }
        CommandQueue.getInstance().clear();
        WriteQueue.getInstance().reset();
        connection = new BleConnection(device);
        connection.connect(context);
        return connection;
    }

    public boolean isConnected(String macAddress) {
        BleConnection current = connection;
        return current != null && current.getMacAddress().equals(macAddress) && current.isConnected();
    }
}
