/*
 * Reads the first byte as an unsigned status from 0 to 255; null or empty data gives 0, the value
 * for no status.
 */
package com.caltenex.ble.conn.command;

import com.caltenex.ble.util.BitUtils;

/**
 * The DFU status characteristic: [status].
 */
public class DfuStatusParser {

    private DfuStatusParser() {
    }

    public static int parse(byte[] data) {
        return data != null && data.length > 0 ? BitUtils.toUnsigned(data[0]) : 0;
    }
}
