package com.caltenex.ble.conn.listener;

/**
 * The watch asks the phone to ring.
 */
public interface CRPFindPhoneListener {
    void onFindPhone();
}
