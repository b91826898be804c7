/*
 * Receives connection state changes of a BLE device: connecting, connected and disconnected.
 */
package com.braderia.assistant.listeners;

import com.caltenex.ble.conn.CRPBleDevice;

public interface ConnectionListener {
    void onConnecting(CRPBleDevice device);

    void onConnected(CRPBleDevice device);

    void onDisconnected(CRPBleDevice device);
}
