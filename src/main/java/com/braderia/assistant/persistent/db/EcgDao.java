/*
 * Stores ECG recordings, marks them as synchronized, and reads them by time, by sync state, or as
 * the latest few, mostly as LiveData.
 */
package com.braderia.assistant.persistent.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * ECG recordings, newest first; interval queries include both ends.
 */
@Dao
public interface EcgDao {
    @Query("SELECT * FROM ecg ORDER BY timestamp DESC")
    LiveData<List<Ecg>> getAllEcg();

    @Insert
    void insert(Ecg ecg);

    @Query("DELETE FROM ecg")
    void deleteAll();

    /**
     * An id that matches no row changes nothing and raises no error.
     */
    @Query("UPDATE ecg SET isSynchronized = 1 WHERE id = :id")
    void updateSynchronizedEcg(int id);

    @Query("SELECT * FROM ecg WHERE timestamp BETWEEN :start AND :end ORDER BY timestamp DESC")
    LiveData<List<Ecg>> getEcgByTimeInterval(long start, long end);

    /**
     * Returns a list that holds at most one recording, not a single Ecg.
     */
    @Query("SELECT * FROM ecg ORDER BY timestamp DESC LIMIT 1")
    LiveData<List<Ecg>> getLastMeasuredEcg();

    @Query("SELECT * FROM ecg WHERE isSynchronized = 0")
    LiveData<List<Ecg>> getUnSynchronizedEcg();

    /**
     * A negative limit makes SQLite return all rows.
     */
    @Query("SELECT * FROM ecg ORDER BY timestamp DESC LIMIT :limit")
    LiveData<List<Ecg>> getLastEcg(int limit);

    /**
     * Runs once on the calling thread and returns only exact timestamp matches, in no defined
     * order.
     */
    @Query("SELECT * FROM ecg WHERE timestamp = :timestamp")
    List<Ecg> getListEcgDataByTimeStamp(long timestamp);
}
