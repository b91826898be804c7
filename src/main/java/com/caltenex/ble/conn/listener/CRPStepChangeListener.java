package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPStepInfo;

/**
 * Steps: today's as they change, and a past day's (period 1 is yesterday) when synced.
 */
public interface CRPStepChangeListener {
    void onStepChange(CRPStepInfo info);

    void onPastStepChange(int period, CRPStepInfo info);
}
