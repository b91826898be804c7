package com.caltenex.ble.conn.command;

import com.caltenex.ble.conn.bean.CRPFunctionInfo;
import com.caltenex.ble.util.BitUtils;

/**
 * Answer to DEVICE_FUNCTION: a bit mask of features.
 */
public class FunctionParser {

    private FunctionParser() {
    }

    public static CRPFunctionInfo parse(byte[] data) {
        return new CRPFunctionInfo(data == null ? 0 : BitUtils.toLongValue(data));
    }
}
