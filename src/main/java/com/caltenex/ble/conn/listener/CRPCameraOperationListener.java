package com.caltenex.ble.conn.listener;

/**
 * The watch asks the phone to take a photo.
 */
public interface CRPCameraOperationListener {
    void onTakePhoto();
}
