/*
 * Receives the alarms decoded from the watch's ALARM_CLOCK answer, one entry per alarm record.
 */
package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.bean.CRPAlarmClockInfo;

import java.util.List;

/**
 * The watch's alarms.
 */
public interface CRPDeviceAlarmClockCallback {
    void onAlarmClock(List<CRPAlarmClockInfo> alarmClocks);
}
