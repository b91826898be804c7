package com.caltenex.ble.conn.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A heart-rate series: one value per interval (in minutes) from the start time on.
 */
public class CRPHeartRateInfo {
    private long startTime;
    private List<Integer> measureData;
    private int timeInterval;
    private HeartRateType heartRateType;

    /**
     * The values are copied, since the parser goes on filling its own list.
     */
    public CRPHeartRateInfo(long startTime, List<Integer> measureData, int timeInterval, HeartRateType heartRateType) {
        this.startTime = startTime;
        this.measureData = new ArrayList<>(measureData);
        this.timeInterval = timeInterval;
        this.heartRateType = heartRateType;
    }

    public List<Integer> getMeasureData() {
        return measureData;
    }

    public HeartRateType getHeartRateType() {
        return heartRateType;
    }

    public enum HeartRateType {
        PART_HEART_RATE, TODAY_HEART_RATE, YESTERDAY_HEART_RATE
    }
}
