package com.caltenex.ble.conn.callback;

/**
 * Whether the breathing light is on.
 */
public interface CRPDeviceBreathingLightCallback {
    void onBreathingLight(boolean on);
}
