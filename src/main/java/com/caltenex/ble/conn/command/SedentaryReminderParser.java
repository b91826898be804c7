/*
 * A nonzero first byte turns the reminder on; null or empty data reads as off.
 */
package com.caltenex.ble.conn.command;

/**
 * Answer to SEDENTARY_REMINDER: [on].
 */
public class SedentaryReminderParser {

    private SedentaryReminderParser() {
    }

    public static boolean parse(byte[] data) {
        return data != null && data.length > 0 && data[0] != 0;
    }
}
