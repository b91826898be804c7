package com.caltenex.ble.conn.bean;

/**
 * The features the watch has, one bit each.
 */
public class CRPFunctionInfo {
    private long functions;

    public CRPFunctionInfo(long functions) {
        this.functions = functions;
    }

    public long getFunctions() {
        return functions;
    }
}
