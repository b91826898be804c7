/*
 * Copies a four-byte reminder-to-move setting into an info object: period, steps, start hour and
 * end hour.
 */
package com.caltenex.ble.conn.parser;

import com.caltenex.ble.conn.bean.CRPRemindersToMovePeriodInfo;

/**
 * 提醒运动：设置设备多久没运动时间后给与提醒
 */

public class RemindersToMoveParser {

    private RemindersToMoveParser() {
    }

    /**
     * No length check is made, so data must hold at least four bytes. Each value is passed on as a
     * signed byte, so bytes of 0x80 and above arrive negative.
     */
    public static CRPRemindersToMovePeriodInfo parseRemindersToMovePeriod(byte[] data) {
        CRPRemindersToMovePeriodInfo remindersToMovePeriodInfo = new CRPRemindersToMovePeriodInfo();
        remindersToMovePeriodInfo.setPeriod(data[0]);
        remindersToMovePeriodInfo.setSteps(data[1]);
        remindersToMovePeriodInfo.setStartHour(data[2]);
        remindersToMovePeriodInfo.setEndHour(data[3]);
        return remindersToMovePeriodInfo;
    }

}
