package com.caltenex.ble.conn.callback;

/**
 * Whether the sedentary reminder is on.
 */
public interface CRPDeviceSedentaryReminderCallback {
    void onSedentaryReminder(boolean on);
}
