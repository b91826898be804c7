/*
 * Callback interface with one method that receives a text message to log.
 */
package com.caltenex.ble.trans.upgrade.logger;

public interface Logger {
    void log(String message);
}
