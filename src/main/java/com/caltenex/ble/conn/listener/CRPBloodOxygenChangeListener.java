package com.caltenex.ble.conn.listener;

/**
 * A blood-oxygen measurement in percent.
 */
public interface CRPBloodOxygenChangeListener {
    void onBloodOxygenChange(int bloodOxygen);
}
