/*
 * Parses a 72-byte movement packet into three movement summaries. Each summary holds start and end
 * time, active minutes, type, steps, distance and calories. Timestamps arrive in seconds, are
 * scaled to milliseconds and then passed through TimeSystemParser.convert.
 */
package com.caltenex.ble.conn.parser;

import com.caltenex.ble.util.BitUtils;
import com.caltenex.ble.util.Logger;
import com.caltenex.ble.conn.command.TimeSystemParser;
import com.caltenex.ble.conn.bean.CRPMovementHeartRateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动心率
 */

public class MovementHeartRateParser {

    private static final int PACKET_LENGTH = 72;
    private static final int RECORD_COUNT = 3;
    /**
     * 一分钟毫秒数
     */
    private static final int ONE_MINUTE_MS = 60 * 1000;

    private MovementHeartRateParser() {
    }

    /**
     * 解析运动心率列表
     *
     * @param bytes byte 数组
     * @return 运动心率列表
     */
    public static List<CRPMovementHeartRateInfo> parseMovementHeartRates(byte[] bytes) {
        if (bytes == null || bytes.length != PACKET_LENGTH) {
            return null;
        }

        // Dividing 72 bytes over 3 records gives 24 bytes per record. One buffer is reused, and
        // each record is parsed before the next copy overwrites it.
        int recordLength = bytes.length / RECORD_COUNT;
        byte[] heartRateBytes = new byte[recordLength];

        List<CRPMovementHeartRateInfo> movementHeartRateList = new ArrayList<>();
        for (int i = 0; i < RECORD_COUNT; i++) {
            System.arraycopy(bytes, i * recordLength, heartRateBytes, 0, heartRateBytes.length);
            Logger.log("heart rate data: " + BitUtils.toHexString(heartRateBytes));
            movementHeartRateList.add(parseMovementHeartRate(heartRateBytes));
        }

        return movementHeartRateList;
    }

    /**
     * Record layout: bytes 0 to 3 hold the start and bytes 4 to 7 the end, both in seconds; bytes
     * 8 and 9 hold active seconds, byte 11 the type, bytes 12 to 15 steps, 16 to 19 distance, and
     * 20 and 21 calories. One 4-byte array holds each field in turn.
     */
    private static CRPMovementHeartRateInfo parseMovementHeartRate(byte[] bytes) {
        byte[] time = new byte[4];
        System.arraycopy(bytes, 0, time, 0, time.length);
        long startTime = TimeSystemParser.convert(BitUtils.toLong(time) * 1000);

        System.arraycopy(bytes, 4, time, 0, time.length);
        long endTime = TimeSystemParser.convert(BitUtils.toLong(time) * 1000);
        long elapsedTime = endTime - startTime;
        // A record lasting under a minute yields null, which parseMovementHeartRates adds to its
        // list as a null entry. For example, start and end 30 seconds apart give 30,000 ms and so
        // null.
        if (elapsedTime < ONE_MINUTE_MS) {
            return null;
        }

        // Active seconds become whole minutes, so 150 seconds give 2.
        int effectiveMinute = BitUtils.toUnsigned(bytes[9], bytes[8]) / 60;

        byte type = bytes[11];

        System.arraycopy(bytes, 12, time, 0, time.length);
        int steps = (int) BitUtils.toLong(time);

        System.arraycopy(bytes, 16, time, 0, time.length);
        int distance = (int) BitUtils.toLong(time);

        int calories = BitUtils.toUnsigned(bytes[21], bytes[20]);

        CRPMovementHeartRateInfo movementHeartRateInfo = new CRPMovementHeartRateInfo();
        movementHeartRateInfo.setType(type);
        movementHeartRateInfo.setStartTime(startTime);
        movementHeartRateInfo.setEndTime(endTime);
        movementHeartRateInfo.setValidTime(effectiveMinute);
        movementHeartRateInfo.setSteps(steps);
        movementHeartRateInfo.setDistance(distance);
        movementHeartRateInfo.setCalories(calories);

        return movementHeartRateInfo;
    }

}
