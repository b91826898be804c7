/*
 * Treats any nonzero first byte as on; null or empty data means off.
 */
package com.caltenex.ble.conn.command;

/**
 * Answer to QUICK_VIEW: [on].
 */
public class QuickViewParser {

    private QuickViewParser() {
    }

    public static boolean parse(byte[] data) {
        return data != null && data.length > 0 && data[0] != 0;
    }
}
