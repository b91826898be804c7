/*
 * Indexes every characteristic of the discovered services by UUID, so each role can be found
 * without knowing which service holds it. from() builds the map once and checks that the command
 * channel is present. Each getter is then a plain map lookup.
 */
package com.caltenex.ble.conn.service;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.caltenex.ble.util.Uuids;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The watch's characteristics as discovered, whatever service holds them (see Uuids for their
 * roles). Getters of characteristics the watch lacks return null.
 */
public class CharacteristicSet {
    /**
     * Keyed by UUID alone; the service each characteristic came from is not kept.
     */
    private final Map<UUID, BluetoothGattCharacteristic> characteristics = new HashMap<>();

    /**
     * Instances come only from from(), which may refuse the set it built.
     */
    private CharacteristicSet() {
    }

    /**
     * Null when the command channel (notify and default write) is missing.
     */
    public static CharacteristicSet from(List<BluetoothGattService> services) {
        CharacteristicSet set = new CharacteristicSet();
        // An empty service list gives an empty map and so a null result.
        for (BluetoothGattService service : services) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                // put replaces an earlier entry with the same UUID, so when two services share a
                // UUID, the one discovered last wins.
                set.characteristics.put(characteristic.getUuid(), characteristic);
            }
        }
        // Only notify and default write are required; the other getters may still return null on a
        // set that passes this check.
        return set.getNotify() == null || set.getWriteDefault() == null ? null : set;
    }

    /**
     * Required by from(), so on any set it returns this is never null.
     */
    public BluetoothGattCharacteristic getNotify() {
        return characteristics.get(Uuids.COMMAND_NOTIFY);
    }

    public BluetoothGattCharacteristic getStep() {
        return characteristics.get(Uuids.STEP_CHARACTERISTIC);
    }

    public BluetoothGattCharacteristic getHeartRate() {
        return characteristics.get(Uuids.HEART_RATE_CHARACTERISTIC);
    }

    public BluetoothGattCharacteristic getEcg() {
        return characteristics.get(Uuids.ECG_CHARACTERISTIC);
    }

    public BluetoothGattCharacteristic getBattery() {
        return characteristics.get(Uuids.BATTERY);
    }

    public BluetoothGattCharacteristic getFirmwareVersion() {
        return characteristics.get(Uuids.FIRMWARE_VERSION);
    }

    public BluetoothGattCharacteristic getDfuStatus() {
        return characteristics.get(Uuids.DFU_STATUS);
    }

    public BluetoothGattCharacteristic getWritePrimary() {
        return characteristics.get(Uuids.WRITE_PRIMARY);
    }

    public BluetoothGattCharacteristic getWriteSecondary() {
        return characteristics.get(Uuids.WRITE_SECONDARY);
    }

    /**
     * Required by from(), so on any set it returns this is never null.
     */
    public BluetoothGattCharacteristic getWriteDefault() {
        return characteristics.get(Uuids.WRITE_DEFAULT);
    }
}
