package com.caltenex.ble.conn.listener;

/**
 * ECG samples while measuring, and the end of the measurement.
 */
public interface CRPBleECGChangeListener {
    void onECGChange(int[] ecg);

    void onMeasureComplete();
}
