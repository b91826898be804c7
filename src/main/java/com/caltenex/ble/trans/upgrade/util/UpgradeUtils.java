/*
 * Static helpers for firmware upgrades: checking the BLE connection, finding the upgrade file, and
 * comparing the watch firmware version with the version needed for large packets. The private
 * constructor prevents instances.
 */
package com.caltenex.ble.trans.upgrade.util;

import com.caltenex.ble.conn.manager.BleConnection;
import com.caltenex.ble.conn.manager.BleConnectionManager;
import com.caltenex.ble.data.store.UpgradeFileStore;
import com.caltenex.ble.trans.upgrade.UpgradeConstants;
import com.caltenex.ble.util.VersionLogger;

import java.io.File;

public class UpgradeUtils {

    /**
     * Connected means a connection exists and it holds a GATT object.
     */
    public static boolean isConnected() {
        BleConnection connection = BleConnectionManager.getInstance().getConnection();
        if (connection == null) {
            return false;
        }
        return connection.getGatt() != null;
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
        // The first file whose name contains the stored key is returned; File.listFiles gives no
        // fixed order.
        for (File file : fileArray) {
            if (file.getName().contains(fileKey)) {
                return file;
            }
        }
        return null;
    }

    /**
     * Texts of up to 230 bytes need firmware of UpgradeConstants.LARGE_PACKET_VERSION or later;
     * the version is known once it has been read from the watch.
     */
    public static boolean isLargePacketSupported() {
        String version = VersionLogger.getVersion();
        if (version == null) {
            return false;
        }
        // Keeps only digits and dots before splitting; for example, "V1.2.3" becomes 1, 2, 3.
        String[] have = version.replaceAll("[^0-9.]", "").split("\\.");
        String[] need = UpgradeConstants.LARGE_PACKET_VERSION.split("\\.");
        // Parts are compared left to right, and the first part that differs decides the result.
        // Example: with "1.5" needed, "1.10" passes because 10 > 5, while "1" fails because its
        // missing part counts as 0. Equal parts pass, and extra parts in the watch version are
        // ignored.
        for (int i = 0; i < need.length; i++) {
            int part = i < have.length && !have[i].isEmpty() ? Integer.parseInt(have[i]) : 0;
            if (part != Integer.parseInt(need[i])) {
                return part > Integer.parseInt(need[i]);
            }
        }
        return true;
    }
}
