/*
 * Reads the face number from the first byte, unsigned; null or empty data gives 0, outside faces 1
 * to 4.
 */
package com.caltenex.ble.conn.command;

import com.caltenex.ble.util.BitUtils;

/**
 * Answer to WATCH_FACE: [face number].
 */
public class WatchFacesParser {

    private WatchFacesParser() {
    }

    public static int parse(byte[] data) {
        return data != null && data.length > 0 ? BitUtils.toUnsigned(data[0]) : 0;
    }
}
