/*
 * Reads the four-byte step goal; data that is null or shorter than four bytes gives 0.
 */
package com.caltenex.ble.conn.command;

import com.caltenex.ble.util.BitUtils;

/**
 * Answer to GOAL_STEP: [steps, 4 bytes].
 */
public class GoalStepParser {

    private GoalStepParser() {
    }

    public static int parse(byte[] data) {
        return data != null && data.length >= 4 ? (int) BitUtils.toLong(data) : 0;
    }
}
