package com.caltenex.ble.conn.command;

import com.caltenex.ble.util.BitUtils;

import java.util.TimeZone;

/**
 * Answer to TIME_SYSTEM: [0 for 24 hours, 1 for 12 hours]. Also turns the watch's times, which
 * count local time, into epoch milliseconds.
 */
public class TimeSystemParser {

    private TimeSystemParser() {
    }

    public static int parse(byte[] data) {
        return data != null && data.length > 0 ? BitUtils.toUnsigned(data[0]) : 0;
    }

    public static long convert(long watchMillis) {
        return watchMillis - TimeZone.getDefault().getOffset(watchMillis);
    }
}
