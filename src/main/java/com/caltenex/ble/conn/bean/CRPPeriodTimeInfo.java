package com.caltenex.ble.conn.bean;

/**
 * A daily period, from start hour:minute to end hour:minute.
 */
public class CRPPeriodTimeInfo {
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    public CRPPeriodTimeInfo(int startHour, int startMinute, int endHour, int endMinute) {
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
    }
}
