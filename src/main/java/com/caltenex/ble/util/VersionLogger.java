package com.caltenex.ble.util;

/**
 * Logs the firmware version read from the watch and keeps the last one for the checks that
 * depend on it.
 */
public class VersionLogger {
    private static String version;

    private VersionLogger() {
    }

    public static void log(String firmwareVersion) {
        version = firmwareVersion;
        Logger.log("firmware version: " + firmwareVersion);
    }

    public static String getVersion() {
        return version;
    }
}
