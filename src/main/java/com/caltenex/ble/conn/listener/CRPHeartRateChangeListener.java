package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPMovementHeartRateInfo;

import java.util.List;

/**
 * Heart rate: live values while measuring, a single measurement's result, and the series the watch keeps.
 */
public interface CRPHeartRateChangeListener {
    void onMeasuring(int heartRate);

    void onOnceMeasureComplete(int heartRate);

    void onMeasureComplete(CRPHeartRateInfo info);

    void on24HourMeasureResult(CRPHeartRateInfo info);

    void onMovementMeasureResult(List<CRPMovementHeartRateInfo> list);
}
