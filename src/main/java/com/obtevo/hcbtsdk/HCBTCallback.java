/*
 * Interface the client implements to receive SDK results: scan results and error messages arrive
 * as JSON-style strings, while Cardia device info and Cardia ECG data arrive as JSONObject.
 */
package com.obtevo.hcbtsdk;

import org.json.JSONObject;

public interface HCBTCallback {
    void onConnectSuccess();
    void onConnectFail(String msg);
    void onDisconnect();

    void onScanSuccess(String peripheral);
    void onCardiaSelect(JSONObject deviceInfo);
    void onError(String msg);
    void onScanFail(String msg);
    void onReceiveFail(String msg);
    void onCardiaReceiveEcgData(JSONObject ecg);
    void onStopScan();
    void onPenReceiveAllRecordInfo(String recordInfo);
    void onPenReceiveEcgData(String ecg);
    void onPenUnlockSuccess();
    void onPenUnlockFail();
    void onPenLockSuccess();
    void onPenLockFail();
}
