package com.caltenex.ble.conn.listener;

/**
 * An upgrade frame has been sent (state 1).
 */
public interface CRPBleSendStateListener {
    void onSendStateChange(int state);
}
