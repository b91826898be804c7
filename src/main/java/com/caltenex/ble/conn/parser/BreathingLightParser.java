/*
 * Reads the breathing-light switch: true only when the first byte is nonzero.
 */
package com.caltenex.ble.conn.parser;

/**
 * 呼吸灯: [on].
 */
public class BreathingLightParser {

    private BreathingLightParser() {
    }

    public static boolean parse(byte[] data) {
        return data != null && data.length > 0 && data[0] != 0;
    }
}
