/*
 * Reads battery level, firmware version, DFU status and step data from the connected device
 * through the shared command queue. Setting a callback queues a one-byte read command. readByType
 * later maps that code to a characteristic of the current connection and starts the GATT read.
 * handleCharacteristicValue receives the value, picks the handler by the characteristic's UUID and
 * advances the queue, so the next queued command can run.
 */
package com.caltenex.ble.conn.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.caltenex.ble.util.Uuids;
import com.caltenex.ble.util.VersionLogger;
import com.caltenex.ble.conn.command.DfuStatusParser;
import com.caltenex.ble.conn.callback.CRPDeviceBatteryCallback;
import com.caltenex.ble.conn.callback.CRPDeviceDfuStatusCallback;
import com.caltenex.ble.conn.callback.CRPDeviceFirmwareVersionCallback;
import com.caltenex.ble.conn.manager.GattManager;
import com.caltenex.ble.conn.queue.CommandPacket;
import com.caltenex.ble.conn.queue.CommandQueue;
import com.caltenex.ble.conn.service.CharacteristicSet;
import com.caltenex.ble.conn.listener.CRPStepChangeListener;
import com.caltenex.ble.conn.parser.StepDataParser;

import java.util.UUID;

/**
 * 读取（读服务）处理：电量，固件版本，DFU 状态，运动步数
 */

public class CharacteristicReader extends BaseCommandHandler {

    /**
     * Each callback is stored by its setter, which also queues a read of the matching
     * characteristic; handleCharacteristicValue invokes it once that value arrives.
     */
    private CRPDeviceBatteryCallback batteryCallback;
    private CRPDeviceFirmwareVersionCallback firmwareVersionCallback;
    private CRPDeviceDfuStatusCallback dfuStatusCallback;

    private CRPStepChangeListener stepChangeListener;
    /**
     * Turns raw step-characteristic bytes into calls on stepChangeListener.
     */
    private StepDataParser stepDataParser = new StepDataParser();

    /**
     * Queues a one-byte read packet holding the command code, which readByType later maps to a
     * characteristic. The codes used here are 16 for steps, 17 for firmware version, 18 for
     * battery and 19 for DFU status.
     */
    private void queueRead(byte command) {
        byte[] data = new byte[]{command};
        CommandPacket packet = new CommandPacket(CommandPacket.TYPE_READ, data);
        CommandQueue.getInstance().add(packet);
    }

    /**
     * A null characteristic skips straight to the next queued command, since no read result would
     * arrive to advance it. If the stack refuses to start the read, failure is reported through
     * onOperationFailed instead.
     */
    private void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (characteristic == null) {
            CommandQueue.getInstance().next();
            return;
        }

        BluetoothGatt gatt = GattManager.getInstance().getGatt();
        boolean readResult = gatt.readCharacteristic(characteristic);
        if (!readResult) {
            onOperationFailed();
        }
    }

    public void requestSteps() {
        queueRead((byte) 16);
    }

    /**
     * When the current connection has no characteristic set, or the code is unknown, the queue
     * advances without any read.
     */
    public void readByType(int command) {
        CharacteristicSet characteristics = currentCharacteristics();
        if (characteristics == null) {
            CommandQueue.getInstance().next();
            return;
        }

        BluetoothGattCharacteristic characteristic;
        switch (command) {
            case 16:
                characteristic = characteristics.getStep();
                readCharacteristic(characteristic);
                break;
            case 18:
                characteristic = characteristics.getBattery();
                readCharacteristic(characteristic);
                break;
            case 19:
                characteristic = characteristics.getDfuStatus();
                // A device without a DFU status characteristic reports status 0 here.
                // readCharacteristic then advances the queue for the null characteristic.
                if (characteristic == null) {
                    dfuStatusCallback.onDeviceDfuStatus(0);
                }

                readCharacteristic(characteristic);
                break;
            case 17:
                characteristic = characteristics.getFirmwareVersion();
                readCharacteristic(characteristic);
                break;
            default:
                CommandQueue.getInstance().next();
                break;
        }
    }

    /**
     * Routes a read or notified value by UUID. The queue advances after any value, even an empty
     * one or one with an unmatched UUID.
     */
    public void handleCharacteristicValue(BluetoothGattCharacteristic characteristic) {
        byte[] bytes = characteristic.getValue();
        // An empty or missing value is not routed, but the queue still advances.
        if (bytes == null || bytes.length <= 0) {
            CommandQueue.getInstance().next();
            return;
        }

        UUID uuid = characteristic.getUuid();
        if (Uuids.FIRMWARE_VERSION.equals(uuid)) {
            // The bytes are decoded with the platform default charset.
            String version = new String(bytes);
            VersionLogger.log(version);
            firmwareVersionCallback.onDeviceFirmwareVersion(version);
        } else if (Uuids.BATTERY.equals(uuid)) {
            // The first byte is taken as a signed byte, so 0x64 yields 100 while bytes of 0x80 and
            // above come out negative.
            int battery = bytes[0];
            batteryCallback.onDeviceBattery(battery);
        } else if (Uuids.STEP_CHARACTERISTIC.equals(uuid)) {
            // The parser receives the listener as it stands, including when none has been set.
            stepDataParser.notifyStepChange(bytes, stepChangeListener);
        } else if (Uuids.DFU_STATUS.equals(uuid)) {
            int dfuStatus = DfuStatusParser.parse(bytes);
            dfuStatusCallback.onDeviceDfuStatus(dfuStatus);
        }

        CommandQueue.getInstance().next();
    }

    /**
     * Each call also queues a battery read, so every set triggers one fresh value.
     */
    public void setBatteryCallback(CRPDeviceBatteryCallback batteryCallback) {
        this.batteryCallback = batteryCallback;
        queueRead((byte) 18);
    }

    public void setDfuStatusCallback(CRPDeviceDfuStatusCallback dfuStatusCallback) {
        this.dfuStatusCallback = dfuStatusCallback;
        queueRead((byte) 19);
    }

    public void setFirmwareVersionCallback(CRPDeviceFirmwareVersionCallback firmwareVersionCallback) {
        this.firmwareVersionCallback = firmwareVersionCallback;
        queueRead((byte) 17);
    }

    /**
     * Unlike the other setters, this queues no read; step data is delivered as it arrives on the
     * step characteristic.
     */
    public void setStepChangeListener(CRPStepChangeListener stepChangeListener) {
        this.stepChangeListener = stepChangeListener;
    }
}
