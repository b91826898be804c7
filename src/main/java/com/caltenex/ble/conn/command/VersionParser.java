/*
 * Returns the first byte signed, so values above 127 come out negative; null or empty data gives
 * 0.
 */
package com.caltenex.ble.conn.command;

/**
 * Answer to DEVICE_VERSION: [version].
 */
public class VersionParser {

    private VersionParser() {
    }

    public static byte parse(byte[] data) {
        return data != null && data.length > 0 ? data[0] : 0;
    }
}
