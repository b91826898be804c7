package com.caltenex.ble.conn.listener;

/**
 * A blood-pressure measurement in mmHg; 255/255 when it failed.
 */
public interface CRPBloodPressureChangeListener {
    void onBloodPressureChange(int sbp, int dbp);
}
