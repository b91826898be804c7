/*
 * Turns the watch's alarm answer into a list of alarms, one per five-byte record, and never
 * returns null.
 */
package com.caltenex.ble.conn.command;

import com.caltenex.ble.conn.bean.CRPAlarmClockInfo;
import com.caltenex.ble.util.BitUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer to ALARM_CLOCK: records of [id][on][hour][minute][repeat days].
 */
public class AlarmClockParser {

    private AlarmClockParser() {
    }

    public static List<CRPAlarmClockInfo> parse(byte[] data) {
        List<CRPAlarmClockInfo> alarmClocks = new ArrayList<>();
        // The loop stops once fewer than five bytes remain, so 12 bytes give two alarms and the
        // last two are dropped; null gives an empty list.
        for (int i = 0; data != null && i + 5 <= data.length; i += 5) {
            // The repeat byte is read unsigned, so the days mask stays positive; any nonzero
            // second byte means on.
            alarmClocks.add(new CRPAlarmClockInfo(data[i], data[i + 1] != 0, data[i + 2], data[i + 3],
                    BitUtils.toUnsigned(data[i + 4])));
        }
        return alarmClocks;
    }
}
