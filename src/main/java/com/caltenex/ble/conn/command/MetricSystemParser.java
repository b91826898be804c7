/*
 * Reads the unit system from the first byte, unsigned; null or empty data gives 0, which means
 * metric.
 */
package com.caltenex.ble.conn.command;

import com.caltenex.ble.util.BitUtils;

/**
 * Answer to METRIC_SYSTEM: [system].
 */
public class MetricSystemParser {

    private MetricSystemParser() {
    }

    public static int parse(byte[] data) {
        return data != null && data.length > 0 ? BitUtils.toUnsigned(data[0]) : 0;
    }
}
