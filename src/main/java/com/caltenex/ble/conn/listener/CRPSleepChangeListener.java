package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPSleepInfo;

/**
 * Sleep: last night's, and a past night's (period 3 is the night before) when synced.
 */
public interface CRPSleepChangeListener {
    void onSleepChange(CRPSleepInfo info);

    void onPastSleepChange(int period, CRPSleepInfo info);
}
