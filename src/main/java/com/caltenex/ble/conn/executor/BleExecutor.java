package com.caltenex.ble.conn.executor;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the SDK's work on the main thread, one task at a time: GATT callbacks, queue steps and
 * timeouts.
 */
public class BleExecutor {
    private static Handler handler;

    private BleExecutor() {
    }

    private static synchronized Handler handler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static void execute(Runnable task, long delayMillis) {
        handler().postDelayed(task, delayMillis);
    }

    public static void cancel(Runnable task) {
        handler().removeCallbacks(task);
    }
}
