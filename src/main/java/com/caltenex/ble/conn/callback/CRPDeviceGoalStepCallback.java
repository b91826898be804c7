package com.caltenex.ble.conn.callback;

/**
 * The daily step goal.
 */
public interface CRPDeviceGoalStepCallback {
    void onGoalStep(int goalSteps);
}
