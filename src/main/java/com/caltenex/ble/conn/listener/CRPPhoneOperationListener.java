package com.caltenex.ble.conn.listener;

/**
 * A phone operation chosen on the watch (music or call control).
 */
public interface CRPPhoneOperationListener {
    void onOperationChange(int operation);
}
