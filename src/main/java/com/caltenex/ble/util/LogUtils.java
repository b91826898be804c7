/*
 * Writes upgrade messages to the Android log at info level under one tag.
 */
package com.caltenex.ble.util;

import android.util.Log;

/**
 * The firmware-upgrade log.
 */
public class LogUtils {
    private static final String TAG = "CRPUpgrade";

    private LogUtils() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
