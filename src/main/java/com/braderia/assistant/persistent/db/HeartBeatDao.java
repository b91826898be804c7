/*
 * Declares the queries on stored heart-rate readings: insert, bulk delete, marking a reading
 * synchronized, and reads by time, by recency and by sync state.
 */
package com.braderia.assistant.persistent.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * Heart-rate readings; the lists are newest first. HeartBeatDao_Impl carries the SQL.
 */
@Dao
public interface HeartBeatDao {
    /**
     * No conflict strategy is set, so Room's default abort applies and inserting a reading whose
     * id already exists fails.
     */
    @Insert
    void insert(HeartBeat heartBeat);

    @Query("DELETE FROM heartbeat")
    void deleteAll();

    /**
     * Affects at most one row, and an unknown id changes nothing.
     */
    @Query("UPDATE heartbeat SET isSynchronized = 1 WHERE id = :id")
    void updateSynchronizedHeartBeat(int id);

    @Query("SELECT * from heartbeat ORDER BY timestamp DESC")
    LiveData<List<HeartBeat>> getAllHeartBeats();

    /**
     * Both ends inclusive.
     */
    @Query("SELECT * from heartbeat WHERE timestamp BETWEEN :from AND :to ORDER BY timestamp DESC")
    LiveData<List<HeartBeat>> getHeartBeatsByTimeInterval(long from, long to);

    @Query("SELECT * from heartbeat ORDER BY timestamp DESC LIMIT :count")
    LiveData<List<HeartBeat>> getLastHeartRates(int count);

    /**
     * Returns the newest reading, or null when the table is empty. count only caps how many rows
     * the query reads.
     */
    @Query("SELECT * from heartbeat ORDER BY timestamp DESC LIMIT :count")
    HeartBeat getLastHeartRate(int count);

    @Query("SELECT * from heartbeat ORDER BY timestamp DESC LIMIT 1")
    LiveData<List<HeartBeat>> getLastMeasuredHeartBeat();

    @Query("SELECT * from heartbeat ORDER BY timestamp DESC LIMIT 1")
    LiveData<HeartBeat> getLastHeartBeat();

    /**
     * There is no ORDER BY, so these rows come back in no promised order.
     */
    @Query("SELECT * from heartbeat WHERE isSynchronized = 0")
    LiveData<List<HeartBeat>> getUnSynchronizedHeartBeats();
}
