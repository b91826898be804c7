/*
 * A Room row with a nullable name and an address that serves as its non-null primary key.
 */
package com.braderia.assistant.persistent.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A Bluetooth device seen by the app, by address (not android.bluetooth.BluetoothDevice).
 */
@Entity(tableName = "BluetoothDevice")
public class BluetoothDevice {

    private String name;
    /**
     * Because address is the primary key, a second insert with the same address is rejected by the
     * DAO.
     */
    @PrimaryKey
    @NonNull
    private String address;

    public BluetoothDevice(String name, @NonNull String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    @NonNull
    public String getAddress() {
        return address;
    }
}
