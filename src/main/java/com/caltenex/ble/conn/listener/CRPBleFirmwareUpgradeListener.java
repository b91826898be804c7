package com.caltenex.ble.conn.listener;

/**
 * The progress of a firmware upgrade, or of a picture sent to the watch.
 */
public interface CRPBleFirmwareUpgradeListener {
    void onError(int errorCode, String message);

    void onUpgradeProgressChanged(int percent, float speed);

    void onUpgradeCompleted();
}
