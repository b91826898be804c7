package com.caltenex.ble.data.store;

import android.content.Context;

import com.caltenex.ble.util.ContextHolder;

/**
 * The key (part of the file name) of the upgrade file meant for the connected watch; empty when
 * none was stored, which lets any file in the upgrade folder match.
 */
public class UpgradeFileStore {
    private static final String PREFS = "caltenex_upgrade";
    private static final String FILE_KEY = "file_key";

    private UpgradeFileStore() {
    }

    public static String getFileKey() {
        return ContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(FILE_KEY, "");
    }
}
