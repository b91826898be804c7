package com.caltenex.ble.conn.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

import com.caltenex.ble.conn.executor.BleExecutor;
import com.caltenex.ble.conn.manager.BleConnection;
import com.caltenex.ble.conn.manager.BleConnectionManager;

/**
 * Hands each GATT event of one link to BleExecutor, in arrival order, so the SDK never runs inside
 * the GATT call that caused the event (WriteQueue moves its offset only after a write returns).
 * Values are copied on arrival and put back on the characteristic before they are handled. Events
 * of a link that is no longer the current one are dropped.
 */
public class GattCallback extends BluetoothGattCallback {
    private final BleConnection connection;

    public GattCallback(BleConnection connection) {
        this.connection = connection;
    }

    private void run(Runnable task) {
        BleExecutor.execute(() -> {
            if (BleConnectionManager.getInstance().getConnection() == connection) {
                task.run();
            }
        }, 0);
    }

    private static byte[] copy(byte[] value) {
        return value == null ? null : value.clone();
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        run(() -> {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                connection.onConnected(gatt);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                connection.onDisconnected(gatt);
            }
        });
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        run(() -> connection.onServicesDiscovered(gatt, status));
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        run(() -> connection.onDescriptorWrite(gatt, descriptor));
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        run(() -> WriteQueue.getInstance().continueSend());
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        byte[] value = copy(characteristic.getValue());
        run(() -> {
            characteristic.setValue(value);
            connection.getReader().handleCharacteristicValue(characteristic);
        });
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        byte[] value = copy(characteristic.getValue());
        run(() -> {
            characteristic.setValue(value);
            connection.getDispatcher().handleCharacteristicChange(characteristic);
        });
    }
}
