package com.caltenex.ble.trans.upgrade;

import android.os.Environment;

/**
 * Where upgrade files are put, and the first firmware version that takes long texts.
 */
public class UpgradeConstants {
    public static final String UPGRADE_DIR = Environment.getExternalStorageDirectory() + "/caltenex/upgrade";
    public static final String LARGE_PACKET_VERSION = "1.1.0";

    private UpgradeConstants() {
    }
}
