package com.caltenex.ble.trans.upgrade.util;

import com.caltenex.ble.conn.manager.BleConnection;
import com.caltenex.ble.conn.manager.BleConnectionManager;
import com.caltenex.ble.data.store.UpgradeFileStore;
import com.caltenex.ble.trans.upgrade.UpgradeConstants;

import java.io.File;

public class UpgradeUtils {

    public static boolean isConnected() {
        BleConnection manager = BleConnectionManager.getInstance().getConnection();
        if (manager == null) {
            return false;
        }
        return manager.getGatt() != null;
    }

    private UpgradeUtils() {
    }

    public static File findUpgradeFile() {
        File upgradeDir = new File(UpgradeConstants.UPGRADE_DIR);
        if (!upgradeDir.exists()) {
            return null;
        }
        File[] fileArray = upgradeDir.listFiles();
        if (fileArray == null || fileArray.length == 0) {
            return null;
        }
        String fileKey = UpgradeFileStore.getFileKey();
        for (File file : fileArray) {
            // the check always holds, so the first listed file is returned
            if (fileKey.contains(fileKey)) {
                return file;
            }
        }
        return null;
    }
}
