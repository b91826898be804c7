/*
 * Decodes a watch-face layout packet into a CRPWatchFaceLayoutInfo by reading fixed offsets. Any
 * bytes past the 23rd are ignored.
 */
package com.caltenex.ble.conn.parser;

import com.caltenex.ble.conn.bean.CRPWatchFaceLayoutInfo;
import com.caltenex.ble.util.BitUtils;

import java.util.Arrays;

/**
 * 表盘布局: the inverse of CommandBuilder.watchFaceLayout, [time position][top content][bottom
 * content][text colour, 4 bytes][picture MD5, 16 bytes]. A short packet gives null.
 */
public class WatchFaceLayoutParser {
    /**
     * Three one-byte fields, four colour bytes and sixteen MD5 bytes make 23.
     */
    private static final int PACKET_LENGTH = 23;

    private WatchFaceLayoutParser() {
    }

    public static CRPWatchFaceLayoutInfo parse(byte[] data) {
        if (data == null || data.length < PACKET_LENGTH) {
            return null;
        }
        CRPWatchFaceLayoutInfo info = new CRPWatchFaceLayoutInfo();
        info.setTimePosition(BitUtils.toUnsigned(data[0]));
        info.setTimeTopContent(BitUtils.toUnsigned(data[1]));
        info.setTimeBottomContent(BitUtils.toUnsigned(data[2]));
        // Bytes 3 to 6 are read little-endian, so 00 00 FF 00 gives 0x00FF0000.
        info.setTextColor((int) BitUtils.toLong(Arrays.copyOfRange(data, 3, 7)));
        // Bytes 7 to 22 become 32 lowercase hex digits.
        info.setBackgroundPictureMd5(BitUtils.toHexString(Arrays.copyOfRange(data, 7, PACKET_LENGTH)).toLowerCase());
        return info;
    }
}
