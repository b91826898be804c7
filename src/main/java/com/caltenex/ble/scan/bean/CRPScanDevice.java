/*
 * Wraps the BluetoothDevice a scan reported and hands it back unchanged through getDevice.
 */
package com.caltenex.ble.scan.bean;

import android.bluetooth.BluetoothDevice;

/**
 * A device a scan found.
 */
public class CRPScanDevice {
    private final BluetoothDevice device;

    public CRPScanDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
