package com.caltenex.ble.conn.callback;

/**
 * The watch face in use (1 to 4).
 */
public interface CRPDeviceWatchFacesCallback {
    void onWatchFaces(int watchFace);
}
