/*
 * Declares the SQL on the watch table that ZanaDeviceDao_Impl runs. The LiveData methods rerun
 * whenever the table changes; the others run once on the caller's thread.
 */
package com.braderia.assistant.persistent.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Watches connected to, by MAC; the last connected is the one with the newest timestamp.
 */
@Dao
public interface ZanaDeviceDao {
    @Query("SELECT * FROM zanadevice ORDER BY timestamp DESC LIMIT 1")
    LiveData<ZanaDevice> getLastConnectedDevice();

    @Query("SELECT * FROM zanadevice ORDER BY timestamp DESC")
    LiveData<List<ZanaDevice>> getAllZanaDevices();

    /**
     * Same query as getLastConnectedDevice but read once. The list holds at most one row and is
     * empty when no watch is stored.
     */
    @Query("SELECT * FROM zanadevice ORDER BY timestamp DESC LIMIT 1")
    List<ZanaDevice> getLastConnectedDeviceAsync();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ZanaDevice device);

    @Query("DELETE FROM zanadevice WHERE mac = :mac")
    void deleteByMac(String mac);

    @Query("DELETE FROM zanadevice")
    void deleteAll();

    /**
     * Null when no row has that MAC.
     */
    @Query("SELECT * FROM zanadevice WHERE mac = :mac")
    ZanaDevice getDeviceByMacAddressAsync(String mac);

    @Query("SELECT * FROM zanadevice WHERE mac = :mac")
    LiveData<ZanaDevice> getDeviceByMacAddress(String mac);
}
