package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.bean.CRPRemindersToMovePeriodInfo;

/**
 * When the watch reminds to move.
 */
public interface CRPDeviceRemindersToMovePeriodCallback {
    void onRemindersToMovePeriod(CRPRemindersToMovePeriodInfo info);
}
