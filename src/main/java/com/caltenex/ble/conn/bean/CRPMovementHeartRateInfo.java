/*
 * Holds one exercise record, filled field by field through its setters; a new instance has zeros
 * in every field until each is set. Steps is the only field with a getter.
 */
package com.caltenex.ble.conn.bean;

/**
 * One exercise record: its type, start and end time, minutes of valid measurement, steps,
 * distance and calories.
 */
public class CRPMovementHeartRateInfo {
    private int type;
    /**
     * Start and end are stored exactly as set; nothing here checks that end follows start.
     */
    private long startTime;
    private long endTime;
    private int validTime;
    private int steps;
    private int distance;
    private int calories;

    public void setType(int type) {
        this.type = type;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setValidTime(int validTime) {
        this.validTime = validTime;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }
}
