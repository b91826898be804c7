/*
 * Parses heart-rate data sent in numbered packets: a single live value, a period record, today's
 * and yesterday's five-minute values, and a one-minute record. The multi-packet parsers keep
 * partial lists in fields and return null while more packets are expected. They send the request
 * for the next packet through WriteQueue themselves, and the finished CRPHeartRateInfo comes back
 * with the final packet. Each byte becomes one heart rate.
 */
package com.caltenex.ble.conn.parser;

import com.caltenex.ble.util.BitUtils;
import com.caltenex.ble.util.DateUtils;
import com.caltenex.ble.conn.command.CommandBuilder;
import com.caltenex.ble.conn.command.TimeSystemParser;
import com.caltenex.ble.conn.bean.CRPHeartRateInfo;
import com.caltenex.ble.conn.gatt.WriteQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * 心率：实时心率，心率详情和运动心率详情
 */

public class HeartRateParser {

    /**
     * Start of the current period record in milliseconds, taken from the seconds value in a type-0
     * packet.
     */
    private long startTimestamp;

    /**
     * Values of the period record being assembled across type-0 and type-1 packets.
     */
    private List<Integer> partHeartRates = new ArrayList<>();

    /**
     * Five-minute values: packets 0 to 3 build today and packets 4 to 7 build yesterday.
     */
    private List<Integer> todayHeartRates = new ArrayList<>();
    private List<Integer> yesterdayHeartRates = new ArrayList<>();

    /**
     * One-minute values gathered from record packets 0 to 19.
     */
    private List<Integer> recordHeartRates = new ArrayList<>();

    /**
     * 超出此范围的心率记为 0
     */
    private static final int minHeartRate = 40;
    private static final int maxHeartRate = 200;

    private static final int ONE_MINUTE_INTERVAL = 1;
    private static final int FIVE_MINUTE_INTERVAL = 5;

    private CRPHeartRateInfo buildPartHeartRateInfo() {
        if (partHeartRates == null || partHeartRates.size() < 1) {
            return null;
        }

        // Only a non-positive first value is dropped; later zeros stay in the list.
        if (partHeartRates.get(0) <= 0) {
            partHeartRates.remove(0);
        }

        long startTime = TimeSystemParser.convert(startTimestamp);
        return new CRPHeartRateInfo(startTime, partHeartRates, ONE_MINUTE_INTERVAL,
                CRPHeartRateInfo.HeartRateType.PART_HEART_RATE);
    }

    /**
     * 丢弃非本期时间内的心率数据
     *
     * @param heartRates 心率数组
     * @param interval   间隔
     */
    private List<Integer> truncateList(List<Integer> heartRates, int interval) {
        // Entries past maxCount are set to 0 rather than removed, so the list length is unchanged.
        // With interval 5, maxCount is a fifth of DateUtils.getMaxCount().
        int maxCount = DateUtils.getMaxCount() / interval;

        if (heartRates.size() <= maxCount) {
            return heartRates;
        }

        for (int i = maxCount; i < heartRates.size(); i++) {
            heartRates.set(i, 0);
        }

        return heartRates;
    }

    private void requestHeartRateData(byte packetIndex) {
        byte[] command = CommandBuilder.requestHeartRateData(packetIndex);
        WriteQueue.getInstance().send(command);
    }

    private void requestHeartRateSummary() {
        byte[] command = CommandBuilder.requestHeartRateSummary();
        WriteQueue.getInstance().send(command);
    }

    private void requestHeartRateRecord(byte packetIndex) {
        byte[] command = CommandBuilder.requestHeartRateRecord(packetIndex);
        WriteQueue.getInstance().send(command);
    }

    /**
     * Drops the first entry, which is the packet index byte and not a heart rate; callers
     * guarantee at least one byte.
     */
    private List<Integer> parseHeartRateValues(byte[] bytes) {
        List<Integer> heartRates = parseHeartRateList(bytes);
        heartRates.remove(0);
        return heartRates;
    }

    private List<Integer> parseHeartRateList(byte[] bytes) {
        List<Integer> heartRateList = new ArrayList<>();
        if (bytes == null || bytes.length < 1) {
            return heartRateList;
        }

        // Each byte is read unsigned, so 0xC8 gives 200 and is kept, while 0xC9 gives 201 and
        // becomes 0.
        for (byte b : bytes) {
            int heartRate = BitUtils.toUnsigned(b);
            if (heartRate < minHeartRate || heartRate > maxHeartRate) {
                heartRate = 0;
            }
            heartRateList.add(heartRate);
        }
        return heartRateList;
    }

    /**
     * 获取心率
     */
    public int getHeartRate(byte[] bytes) {
        // The first byte is read unsigned; a null or empty array gives 0.
        byte heartRate = 0;
        if (bytes != null && bytes.length > 0) {
            heartRate = bytes[0];
        }
        return BitUtils.toUnsigned(heartRate);
    }

    /**
     * 获取包序号
     *
     * @return 序号
     */
    public int getPacketIndex(byte[] bytes) {
        // Packets shorter than four bytes give -1; otherwise the second byte is read unsigned.
        if (bytes == null || bytes.length < 4) {
            return -1;
        }

        return BitUtils.toUnsigned(bytes[1]);
    }

    /**
     * 解析时间段心率
     */
    public CRPHeartRateInfo parsePartHeartRate(byte[] bytes) {
        if (bytes == null || bytes.length < 1) {
            return null;
        }

        int type = BitUtils.toUnsigned(bytes[0]);
        byte[] heartRates = null;

        // Type 0 starts a record with a 4-byte start time in seconds, type 1 continues it, and
        // type 2 ends it and returns the record. Any other type adds no values but still requests
        // the summary.
        switch (type) {
            case 0:
                if (bytes.length < 5) {
                    return null;
                }

                partHeartRates.clear();

                byte[] timeBytes = new byte[4];
                System.arraycopy(bytes, 1, timeBytes, 0, timeBytes.length);
                startTimestamp = BitUtils.toLong(timeBytes) * 1000;

                heartRates = new byte[bytes.length - 5];
                System.arraycopy(bytes, 5, heartRates, 0, heartRates.length);

                break;
            case 1:
                heartRates = new byte[bytes.length - 1];
                System.arraycopy(bytes, 1, heartRates, 0, heartRates.length);
                break;
            case 2:
                return buildPartHeartRateInfo();
            default:
                break;

        }

        List<Integer> heartRateList = parseHeartRateList(heartRates);
        partHeartRates.addAll(heartRateList);

        // Each data packet is answered with a summary request; the assembled record is returned
        // only on type 2.
        requestHeartRateSummary();

        return null;
    }

    /**
     * 解析心率（今日，昨日）
     *
     * @return 心率详情
     */
    public CRPHeartRateInfo parseDayHeartRate(byte[] bytes) {
        if (bytes == null || bytes.length < 1) {
            return null;
        }

        byte packetIndex = bytes[0];
        // Packet 0 starts a fresh today list and packet 4 starts a fresh yesterday list.
        if (packetIndex == 0) {
            todayHeartRates = new ArrayList<>();
        } else if (4 == packetIndex) {
            yesterdayHeartRates = new ArrayList<>();
        }

        List<Integer> packetHeartRates = parseHeartRateValues(bytes);

        if (packetIndex <= 3) {
            todayHeartRates.addAll(packetHeartRates);
        } else if (packetIndex <= 7) {
            yesterdayHeartRates.addAll(packetHeartRates);
        }

        // Packet 3 completes today, truncated to the elapsed part of the day, and packet 7
        // completes yesterday; neither requests another packet. Any other packet n is answered
        // with a request for n + 1, so packet 5 requests packet 6.
        if (3 == packetIndex) {
            long timestamp = DateUtils.getDayStart(0);
            todayHeartRates = truncateList(todayHeartRates, FIVE_MINUTE_INTERVAL);
            return new CRPHeartRateInfo(timestamp, todayHeartRates, FIVE_MINUTE_INTERVAL,
                    CRPHeartRateInfo.HeartRateType.TODAY_HEART_RATE);
        } else if (7 == packetIndex) {
            long timestamp = DateUtils.getDayStart(-1);
            return new CRPHeartRateInfo(timestamp, yesterdayHeartRates, FIVE_MINUTE_INTERVAL,
                    CRPHeartRateInfo.HeartRateType.YESTERDAY_HEART_RATE);
        }

        packetIndex++;
        requestHeartRateData(packetIndex);

        return null;
    }

    public boolean hasValidHeartRate(byte[] bytes) {
        return bytes != null && bytes.length >= 1 && bytes[0] != 0;
    }

    /**
     * 解析运动心率
     *
     * @return 运动心率详情
     */
    public CRPHeartRateInfo parseHeartRateRecord(byte[] bytes) {
        if (bytes == null || bytes.length < 1) {
            return null;
        }

        byte packetIndex = bytes[0];
        if (packetIndex == 0) {
            recordHeartRates = new ArrayList<>();
        }

        List<Integer> packetHeartRates = parseHeartRateValues(bytes);
        recordHeartRates.addAll(packetHeartRates);

        // Packet 19 completes the record and stops the requests. The result uses today's day start
        // and the TODAY_HEART_RATE type.
        if (19 == packetIndex) {
            long timestamp = DateUtils.getDayStart(0);
            recordHeartRates = truncateList(recordHeartRates, ONE_MINUTE_INTERVAL);
            return new CRPHeartRateInfo(timestamp, recordHeartRates, ONE_MINUTE_INTERVAL,
                    CRPHeartRateInfo.HeartRateType.TODAY_HEART_RATE);
        }

        packetIndex++;
        requestHeartRateRecord(packetIndex);

        return null;
    }
}
