package com.caltenex.ble.conn.callback;

/**
 * Whether the watch measures heart rate around the clock.
 */
public interface CRPDeviceTimingMeasureHeartRateCallback {
    void onTimingMeasure(boolean on);
}
