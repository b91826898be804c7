package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.bean.CRPPeriodTimeInfo;

/**
 * A period setting of the watch: type 1 the do-not-disturb period, 2 the sport period.
 */
public interface CRPDevicePeriodTimeCallback {
    void onPeriodTime(int type, CRPPeriodTimeInfo periodTimeInfo);
}
