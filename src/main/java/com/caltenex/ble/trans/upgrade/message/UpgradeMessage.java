/*
 * Wraps bytes received during a firmware upgrade. getOffset reads bytes 0–1 as the offset; when
 * exactly four bytes arrive, it also reads bytes 2–3 into crc.
 */
package com.caltenex.ble.trans.upgrade.message;

import com.caltenex.ble.util.BitUtils;

public class UpgradeMessage {
    /**
     * Offset that marks the end of the transfer and makes the CRC check run.
     */
    public static final int END_OFFSET = 0xFFFF;
    private int crc=0x0000;

    private byte[] data;

    public UpgradeMessage(byte[] data) {
        this.data = data;
    }

    public int getOffset() {
        if (data == null || data.length < 2) {
            return -1;
        }
        // crc is set only as a side effect of getOffset, so getCrc returns 0 until getOffset has
        // read four bytes.
        if (data.length == 4) {
            byte high = data[2];
            byte low = data[3];
            crc = BitUtils.toInt(high, low);
        }
        byte high = data[0];
        byte low = data[1];
        return BitUtils.toInt(high, low);
    }

    public int getCrc() {
        return crc;
    }
}
