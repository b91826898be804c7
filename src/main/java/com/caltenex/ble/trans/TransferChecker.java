package com.caltenex.ble.trans;

import com.caltenex.ble.conn.command.CommandPacker;

/**
 * Tells upgrade data from command frames: anything that is not a frame (0xFE 0xEA header with a
 * command byte) is upgrade data.
 */
public class TransferChecker {

    private TransferChecker() {
    }

    public static boolean isUpgradeData(byte[] data) {
        return data.length < CommandPacker.HEADER_LENGTH || data[0] != (byte) 0xFE || data[1] != (byte) 0xEA;
    }
}
