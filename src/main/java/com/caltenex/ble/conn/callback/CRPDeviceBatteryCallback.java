package com.caltenex.ble.conn.callback;

/**
 * The battery level in percent, as read from the watch.
 */
public interface CRPDeviceBatteryCallback {
    void onDeviceBattery(int battery);
}
