/*
 * Turns a three-byte blood pressure notification into systolic and diastolic values for a
 * listener.
 */
package com.caltenex.ble.conn.parser;

import com.caltenex.ble.util.BitUtils;
import com.caltenex.ble.conn.listener.CRPBloodPressureChangeListener;

/**
 * 血压
 */

public class BloodPressureParser {

    public void notifyBloodPressure(byte[] bytes, CRPBloodPressureChangeListener bloodPressureChangeListener) {
        if (bloodPressureChangeListener == null || bytes == null || bytes.length != 3) {
            return;
        }

        // Byte 0 is skipped and bytes 1 and 2 are read unsigned, so 0x78 and 0x50 give 120 over
        // 80. Packets of any other length are dropped.
        int systolic = BitUtils.toUnsigned(bytes[1]);
        int diastolic = BitUtils.toUnsigned(bytes[2]);
        bloodPressureChangeListener.onBloodPressureChange(systolic, diastolic);
    }
}
