/*
 * Turns on notifications for the device's characteristics one at a time, starting each descriptor
 * write only after the previous one has completed. enableNotifications starts the chain.
 * onDescriptorWrite is called with each finished descriptor, starts the next link, and reports
 * when the chain is done.
 */
package com.caltenex.ble.conn.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import com.caltenex.ble.util.Uuids;
import com.caltenex.ble.conn.service.CharacteristicSet;

import java.util.UUID;

/**
 * 通知（写描述符）处理：通知
 */

public class NotificationEnabler extends BaseCommandHandler {

    /**
     * Enables local delivery first, then writes the value into the characteristic's client
     * configuration descriptor. The result only says whether the write was started; completion
     * arrives later through onDescriptorWrite. A null argument or a refused local enable returns
     * false.
     */
    private boolean enableNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        if (gatt == null || characteristic == null || value == null) {
            return false;
        }
        if (!gatt.setCharacteristicNotification(characteristic, true)) {
            return false;
        }

        BluetoothGattDescriptor characteristicDescriptor = characteristic
                .getDescriptor(Uuids.CLIENT_CONFIG);
        characteristicDescriptor.setValue(value);
        return gatt.writeDescriptor(characteristicDescriptor);
    }

    /**
     * Starts the chain with the notify characteristic. A missing characteristic set, or a write
     * that cannot start, is reported through onOperationFailed.
     */
    public void enableNotifications(BluetoothGatt gatt) {
        CharacteristicSet characteristics = currentCharacteristics();
        boolean notifyResult;
        if (characteristics != null) {
            notifyResult = enableNotification(gatt, characteristics.getNotify(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        } else {
            notifyResult = false;
        }

        if (!notifyResult) {
            onOperationFailed();
        }
    }

    /**
     * The UUID of the characteristic just configured picks the next one, in the order command
     * notify, step, heart rate if present, then ECG if present. It returns true only when the
     * chain is done. For example, after the step write on a device with neither a heart-rate nor
     * an ECG characteristic, it returns true at once.
     */
    public boolean onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {
        boolean isSuccessful = true;
        boolean isFinished = false;

        CharacteristicSet characteristics = currentCharacteristics();
        if (characteristics == null) {
            isSuccessful = true;
        } else {
            BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
            byte[] value;

            UUID uuid = characteristic.getUuid();
            if (Uuids.COMMAND_NOTIFY.equals(uuid)) {
                value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                characteristic = characteristics.getStep();
                isSuccessful = enableNotification(gatt, characteristic, value);
            } else if (Uuids.STEP_CHARACTERISTIC.equals(uuid)) {
                // Without a heart-rate characteristic, the chain moves straight to the ECG
                // step.
                characteristic = characteristics.getHeartRate();
                if (characteristic != null) {
                    value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
                    isSuccessful = enableNotification(gatt, characteristic, value);
                } else {
                    isFinished = enableEcgNotification(characteristics, gatt);
                }
            } else if (Uuids.HEART_RATE_CHARACTERISTIC.equals(uuid)) {
                isFinished = enableEcgNotification(characteristics, gatt);
            } else if (Uuids.ECG_CHARACTERISTIC.equals(uuid)) {
                // ECG is the last link, so its completion finishes the chain.
                isFinished = true;
            }
        }

        // A missing characteristic set is reported as failure even though isSuccessful stays true.
        // An unmatched UUID reports nothing and returns false.
        if (characteristics == null || !isSuccessful) {
            onOperationFailed();
        }

        return isSuccessful && isFinished;
    }

    /**
     * Returns true when there is no ECG characteristic, which means the chain is
     * done. Otherwise it starts that write, reporting failure if it cannot start, and returns false.
     */
    private boolean enableEcgNotification(CharacteristicSet characteristics, BluetoothGatt gatt) {
        BluetoothGattCharacteristic ecgCharacteristic = characteristics.getEcg();
        if (ecgCharacteristic == null) {
            return true;
        } else {
            byte[] value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
            if (!enableNotification(gatt, characteristics.getEcg(), value)) {
                onOperationFailed();
            }
            return false;
        }
    }
}
