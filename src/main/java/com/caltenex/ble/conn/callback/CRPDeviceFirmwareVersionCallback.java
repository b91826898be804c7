package com.caltenex.ble.conn.callback;

/**
 * The firmware version the watch reports.
 */
public interface CRPDeviceFirmwareVersionCallback {
    void onDeviceFirmwareVersion(String version);
}
