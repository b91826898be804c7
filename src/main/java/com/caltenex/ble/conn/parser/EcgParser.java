/*
 * Splits real-time ECG notifications into 4-byte samples and recognises the packet that ends the
 * stream.
 */
package com.caltenex.ble.conn.parser;

import com.caltenex.ble.util.BitUtils;
import com.caltenex.ble.util.Logger;

/**
 * 心电：实时心电数据
 */

public class EcgParser {

    private static final int BYTES_PER_SAMPLE = 4;

    public int[] parseEcg(byte[] bytes) {
        // A length that is not a multiple of four gives null, and an empty array gives an empty
        // result. Eight bytes give two samples, each converted by BitUtils.toLong and narrowed to
        // int.
        if (bytes == null || bytes.length % BYTES_PER_SAMPLE != 0) {
            return null;
        }

        int[] ecgArray = new int[bytes.length / BYTES_PER_SAMPLE];
        byte[] sampleBytes = new byte[BYTES_PER_SAMPLE];
        int index = 0;
        for (int i = 0; i < bytes.length; i += BYTES_PER_SAMPLE) {
            if (ecgArray.length <= index) {
                break;
            }

            System.arraycopy(bytes, i, sampleBytes, 0, sampleBytes.length);
            int ecgValue = (int) BitUtils.toLong(sampleBytes);
            Logger.log("ecg: " + ecgValue);
            ecgArray[index] = ecgValue;
            index++;
        }

        return ecgArray;
    }

    /**
     * The end marker is a packet whose first byte is zero.
     */
    public boolean isEcgEnd(byte[] bytes) {
        return bytes != null && bytes.length > 0 && bytes[0] == 0;
    }

}
