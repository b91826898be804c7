package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.bean.CRPFunctionInfo;

/**
 * The features the watch has.
 */
public interface CRPDeviceFunctionCallback {
    void onFunctionChenge(CRPFunctionInfo functionInfo);
}
