package com.caltenex.ble.conn.callback;

/**
 * Whether the watch shows messages from other apps.
 */
public interface CRPDeviceOtherMessageCallback {
    void onOtherMessage(boolean on);
}
