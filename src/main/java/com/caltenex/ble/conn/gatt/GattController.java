/*
 * Tears down the GATT connection held by GattManager on the BLE executor. It can also force a
 * refresh of the cached service table through the hidden BluetoothGatt refresh method, which is
 * reached by reflection.
 */
package com.caltenex.ble.conn.gatt;

import android.bluetooth.BluetoothGatt;

import com.caltenex.ble.util.Logger;
import com.caltenex.ble.conn.executor.BleExecutor;
import com.caltenex.ble.conn.manager.GattManager;

import java.lang.reflect.Method;

/**
 * 刷新缓存，连接断开
 */

public class GattController {

    /**
     * 刷新缓存
     *
     * @param gatt
     */
    private boolean refreshCache(BluetoothGatt gatt) {
        try {
            // getMethod throws instead of returning null when refresh is absent, so that case ends
            // in the catch block and the method returns false.
            Method refreshMethod = BluetoothGatt.class.getMethod("refresh");
            if (refreshMethod != null) {
                boolean isSuccess = (boolean) refreshMethod.invoke(gatt);
                Logger.log("refreshDeviceCache, is success:  " + isSuccess);
                return isSuccess;
            }
        } catch (Exception e) {
            Logger.log("exception occur while refreshing device: " + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    public void disconnect() {
        // The task runs on the BLE executor with zero delay; a missing connection is ignored.
        BleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                BluetoothGatt gatt = GattManager.getInstance().getGatt();
                if (gatt != null) {
                    gatt.disconnect();
                }
            }
        }, 0);
    }

    public void close() {
        BleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final BluetoothGatt gatt = GattManager.getInstance().getGatt();
                if (gatt != null) {
                    // The link is disconnected before the client is closed, and both steps are
                    // skipped when there is no connection.
                    gatt.disconnect();
                }

                if (gatt != null) {
                    gatt.close();
                }
            }
        }, 0);
    }

}
