package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.bean.CRPWatchFaceLayoutInfo;

/**
 * The layout of the watch face.
 */
public interface CRPDeviceWatchFaceLayoutCallback {
    void onWatchFaceLayoutChange(CRPWatchFaceLayoutInfo info);
}
