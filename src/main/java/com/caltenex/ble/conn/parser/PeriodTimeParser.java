/*
 * Decodes a period from two unsigned 16-bit minute-of-day values into start and end hour and
 * minute.
 */
package com.caltenex.ble.conn.parser;

import com.caltenex.ble.util.BitUtils;
import com.caltenex.ble.conn.bean.CRPPeriodTimeInfo;

/**
 * 时间段：开启/关闭时间段
 */

public class PeriodTimeParser {

    private static final int PACKET_LENGTH = 4;

    private PeriodTimeParser() {
    }

    public static CRPPeriodTimeInfo parsePeriodTime(byte[] bytes) {
        if (bytes == null || bytes.length != PACKET_LENGTH) {
            return null;
        }

        byte[] minuteBytes = new byte[2];

        System.arraycopy(bytes, 0, minuteBytes, 0, minuteBytes.length);
        long startMinute = BitUtils.toUnsignedShort(minuteBytes);

        System.arraycopy(bytes, 2, minuteBytes, 0, minuteBytes.length);
        long endMinute = BitUtils.toUnsignedShort(minuteBytes);

        // Example: 510 minutes gives 8:30 and 1290 gives 21:30. Packets that are not exactly four
        // bytes long yield null.
        int startHour = (int) (startMinute / 60);
        int startHourMinute = (int) (startMinute % 60);
        int endHour = (int) (endMinute / 60);
        int endHourMinute = (int) (endMinute % 60);

        return new CRPPeriodTimeInfo(startHour, startHourMinute, endHour, endHourMinute);
    }

}
