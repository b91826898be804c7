package com.caltenex.ble.conn.bean;

/**
 * When the watch reminds to move: after period minutes with fewer than steps steps, between
 * startHour and endHour.
 */
public class CRPRemindersToMovePeriodInfo {
    private int period;
    private int steps;
    private int startHour;
    private int endHour;

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }
}
