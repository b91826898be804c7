package com.caltenex.ble.conn.bean;

/**
 * One alarm of the watch: its slot id, whether it is on, its time, and the days it repeats on
 * (bit 0 Sunday to bit 6 Saturday; 0 rings once).
 */
public class CRPAlarmClockInfo {
    private int id;
    private boolean enable;
    private int hour;
    private int minute;
    private int repeatMode;

    public CRPAlarmClockInfo(int id, boolean enable, int hour, int minute, int repeatMode) {
        this.id = id;
        this.enable = enable;
        this.hour = hour;
        this.minute = minute;
        this.repeatMode = repeatMode;
    }

    public int getId() {
        return id;
    }

    public boolean isEnable() {
        return enable;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getRepeatMode() {
        return repeatMode;
    }
}
