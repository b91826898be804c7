/*
 * Room interface for sleep records: inserts that replace on conflict, a full delete, marking one
 * record synchronized, and queries by exact timestamp or by interval. Most queries come as
 * LiveData that refreshes when the table changes. The List and single-object variants run once, at
 * the moment of the call.
 */
package com.braderia.assistant.persistent.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Sleep records; SleepDao_Impl carries the SQL. Interval queries include both ends.
 */
@Dao
public interface SleepDao {
    /**
     * With REPLACE, a Sleep whose id already exists overwrites that row; a null id inserts a new
     * one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Sleep sleep);

    @Query("DELETE FROM sleep")
    void deleteAll();

    /**
     * Sets only the flag, on the row with this id; an unknown id changes nothing.
     */
    @Query("UPDATE sleep SET isSynchronized = 1 WHERE id = :id")
    void updateSynchronizedSleep(int id);

    @Query("SELECT * from sleep ORDER BY timestamp DESC")
    LiveData<List<Sleep>> getAllSleep();

    /**
     * The day records (isDailySleep 1) of the interval, newest first.
     */
    @Query("SELECT * from sleep WHERE timestamp BETWEEN :minTime AND :maxTime AND isDailySleep=1 ORDER BY timestamp DESC")
    LiveData<List<Sleep>> getSleepHistory(long minTime, long maxTime);

    /**
     * The records of the interval, longest sleep first.
     */
    @Query("SELECT * from sleep WHERE timestamp BETWEEN :minTime AND :maxTime ORDER BY totalSleep DESC")
    LiveData<List<Sleep>> getSleepByTimeInterval(long minTime, long maxTime);

    @Query("SELECT * from sleep WHERE timestamp=:timestamp")
    LiveData<List<Sleep>> getSleepDataByTimeStamp(long timestamp);

    @Query("SELECT * from sleep WHERE timestamp=:timestamp")
    List<Sleep> getListSleepDataByTimeStamp(long timestamp);

    @Query("SELECT * from sleep WHERE timestamp BETWEEN :minTime AND :maxTime ORDER BY totalSleep DESC")
    List<Sleep> getListSleepByTimeInterval(long minTime, long maxTime);

    /**
     * The longest record of the interval, or null when no record falls inside it.
     */
    @Query("SELECT * from sleep WHERE timestamp BETWEEN :minTime AND :maxTime ORDER BY totalSleep DESC LIMIT 1")
    Sleep getSleepPerDay(long minTime, long maxTime);

    /**
     * The records still waiting to be synchronized, as a live list.
     */
    @Query("SELECT * from sleep WHERE isSynchronized = 0")
    LiveData<List<Sleep>> getUnSynchronizedSleep();
}
