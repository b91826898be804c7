/*
 * Opens the single process-wide Room database that stores known Bluetooth devices in
 * "bluetoothdevice.db". Callers get its DAO through bluetoothDeviceDaoDao().
 */
package com.braderia.assistant.persistent.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Holds the BluetoothDevice table in "bluetoothdevice.db", version 1; BluetoothDeviceDatabase_Impl is its implementation.
 */
@Database(entities = {BluetoothDevice.class}, version = 1, exportSchema = false)
public abstract class BluetoothDeviceDatabase extends RoomDatabase {

    // Room supplies the body, which returns the same BluetoothDeviceDao object on every call.
    public abstract BluetoothDeviceDao bluetoothDeviceDaoDao();

    // Built on the first getDatabase call and reused after that. It is accessed only while sLock
    // is held.
    private static BluetoothDeviceDatabase INSTANCE;

    private static final Object sLock = new Object();

    // The null check and the build both happen under the lock, so concurrent first calls still get
    // one instance. The application context keeps an Activity from being held. When the schema
    // version changes and no migration exists, all stored devices are deleted.
    public static BluetoothDeviceDatabase getDatabase(Context context) {
        synchronized (sLock) {
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                        BluetoothDeviceDatabase.class, "bluetoothdevice.db")
                        .fallbackToDestructiveMigration()
                        .build();
            }
            return INSTANCE;
        }
    }
}
