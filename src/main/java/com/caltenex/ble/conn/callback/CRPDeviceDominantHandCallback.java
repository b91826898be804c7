package com.caltenex.ble.conn.callback;

/**
 * The hand the watch is worn on: 0 left, 1 right.
 */
public interface CRPDeviceDominantHandCallback {
    void onDominantHand(int hand);
}
