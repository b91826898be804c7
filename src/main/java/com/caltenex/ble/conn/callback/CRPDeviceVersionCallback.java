package com.caltenex.ble.conn.callback;

/**
 * The watch's device version.
 */
public interface CRPDeviceVersionCallback {
    void onDeviceVersion(int version);
}
