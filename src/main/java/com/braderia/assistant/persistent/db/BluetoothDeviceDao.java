/*
 * Reads the BluetoothDevice table as live or one-time lists, finds one device by its key, and adds
 * new devices.
 */
package com.braderia.assistant.persistent.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * Bluetooth devices by address.
 */
@Dao
public interface BluetoothDeviceDao {
    @Query("SELECT * FROM bluetoothdevice")
    LiveData<List<BluetoothDevice>> getAllBluetoothDevices();

    @Query("SELECT * FROM bluetoothdevice")
    List<BluetoothDevice> getAllBluetoothDevicesList();

    /**
     * Returns null when no row has this address.
     */
    @Query("SELECT * FROM bluetoothdevice WHERE address = :address")
    BluetoothDevice getDeviceByAddress(String address);

    /**
     * Uses ABORT on conflict, so inserting an address that is already stored throws.
     */
    @Insert
    void insert(BluetoothDevice device);
}
