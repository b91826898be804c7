package com.caltenex.ble.conn.callback;

/**
 * The watch's language and the languages it has (indices of its language list).
 */
public interface CRPDeviceLanguageCallback {
    void onDeviceLanguage(int language, int[] supportLanguages);
}
