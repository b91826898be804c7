/*
 * Any nonzero first byte means on; null or empty data reads as off.
 */
package com.caltenex.ble.conn.command;

/**
 * Answer to OTHER_MESSAGE: [on].
 */
public class OtherMessageParser {

    private OtherMessageParser() {
    }

    public static boolean parse(byte[] data) {
        return data != null && data.length > 0 && data[0] != 0;
    }
}
