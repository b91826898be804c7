package com.caltenex.ble.conn.callback;

/**
 * The unit system: 0 metric, 1 imperial.
 */
public interface CRPDeviceMetricSystemCallback {
    void onMetricSystem(int metricSystem);
}
