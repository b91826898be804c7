package com.caltenex.ble.util;

import android.content.Context;

/**
 * The application context, set when a client is created.
 */
public class ContextHolder {
    private static Context context;

    private ContextHolder() {
    }

    public static void setContext(Context context) {
        ContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
