package com.caltenex.ble.scan.callback;

import com.caltenex.ble.scan.bean.CRPScanDevice;

import java.util.List;

/**
 * A scan's results: each device once, as it is found, then all of them when the scan ends or is
 * cancelled.
 */
public interface CRPScanCallback {
    void onScanning(CRPScanDevice device);

    void onScanComplete(List<CRPScanDevice> devices);
}
