package com.caltenex.ble.conn.callback;

/**
 * The clock: 0 for 24 hours, 1 for 12 hours.
 */
public interface CRPDeviceTimeSystemCallback {
    void onTimeSystem(int timeSystem);
}
