package com.caltenex.ble.conn.listener;

/**
 * The link's state, as BluetoothProfile names them: 0 disconnected, 1 connecting, 2 connected (services found and notifications on).
 */
public interface CRPBleConnectionStateListener {
    int STATE_DISCONNECTED = 0;
    int STATE_CONNECTING = 1;
    int STATE_CONNECTED = 2;

    void onConnectionStateChange(int state);
}
