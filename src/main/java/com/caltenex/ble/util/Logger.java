package com.caltenex.ble.util;

import android.util.Log;

/**
 * The SDK's log: debug for per-packet detail, log for events.
 */
public class Logger {
    private static final String TAG = "CRPBle";

    private Logger() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
