package com.caltenex.ble.conn.callback;

/**
 * The watch's firmware-upgrade (DFU) status; 0 when it has none.
 */
public interface CRPDeviceDfuStatusCallback {
    void onDeviceDfuStatus(int status);
}
