/*
 * Declares the Room queries for blood_oxygen: insert, clear, LiveData reads, and marking one row
 * synchronized.
 */
package com.braderia.assistant.persistent.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface BloodOxygenDao {
    @Insert
    public void insert(BloodOxygen bloodOxygen);

    @Query("DELETE FROM blood_oxygen")
    public void deleteAll();

    @Query("SELECT * from blood_oxygen")
    LiveData<List<BloodOxygen>> getAllBloodOxygen();

    @Query("SELECT * from blood_oxygen ORDER BY timestamp DESC LIMIT 1")
    LiveData<BloodOxygen> getLastBloodOxygen();

    /**
     * Half-open range: a row stamped exactly at endTimestamp is left out, so back-to-back
     * intervals never count a reading twice.
     */
    @Query("SELECT * from blood_oxygen where timestamp >= :startTimestamp AND timestamp <:endTimestamp ORDER BY timestamp DESC")
    LiveData<List<BloodOxygen>> getBloodOxygenByTimeInterval(long startTimestamp, long endTimestamp);

    /**
     * Takes the limit rows with the highest ids, then reorders them by timestamp ascending; with
     * limit 3, the three newest-inserted rows come back oldest first.
     */
    @Query("SELECT * FROM (SELECT * FROM blood_oxygen ORDER BY ID DESC LIMIT :limit) AS sub_table ORDER BY timestamp ASC")
    LiveData<List<BloodOxygen>> getLastBloodOxygen(int limit);

    /**
     * The outer ORDER BY and LIMIT 1 pick the row, so the list holds at most one reading.
     */
    @Query("SELECT * FROM (SELECT * FROM blood_oxygen ORDER BY ID DESC) AS sub_table ORDER BY timestamp DESC LIMIT 1")
    LiveData<List<BloodOxygen>> getLastMeasuredBloodOxygen();

    @Query("SELECT * FROM blood_oxygen WHERE isSynchronized = 0")
    LiveData<List<BloodOxygen>> getUnSynchronizedBloodOxygen();

    @Query("UPDATE blood_oxygen SET isSynchronized = 1 WHERE id = :id")
    public void updateSynchronizedBloodOxygen(int id);
}
