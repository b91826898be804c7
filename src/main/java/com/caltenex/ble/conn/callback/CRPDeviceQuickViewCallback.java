package com.caltenex.ble.conn.callback;

/**
 * Whether the screen lights up when the wrist is raised.
 */
public interface CRPDeviceQuickViewCallback {
    void onQuickView(boolean on);
}
