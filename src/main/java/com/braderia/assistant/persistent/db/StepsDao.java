package com.braderia.assistant.persistent.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * Step readings, newest first; interval queries include both ends.
 */
@Dao
public interface StepsDao {
    @Query("SELECT * FROM steps ORDER BY timestamp DESC")
    LiveData<List<Steps>> getAllSteps();

    /**
     * The readings of the last daysBefore days (counted back from now).
     */
    @Query("SELECT * FROM steps WHERE timestamp >= (strftime('%s','now') - :daysBefore * 86400) * 1000 ORDER BY timestamp DESC")
    List<Steps> getAllStepsSync(int daysBefore);

    @Insert
    void insert(Steps steps);

    @Query("DELETE FROM steps")
    void deleteAll();

    @Query("SELECT * FROM steps WHERE timestamp BETWEEN :start AND :end ORDER BY timestamp DESC")
    LiveData<List<Steps>> getStepsByTimeInterval(long start, long end);

    /**
     * The day total stored for the interval, or null.
     */
    @Query("SELECT * FROM steps WHERE isDailySteps = 1 AND timestamp BETWEEN :start AND :end ORDER BY timestamp DESC LIMIT 1")
    Steps getLastStepsByTimeInterval(long start, long end);

    /**
     * The day totals of the interval.
     */
    @Query("SELECT * FROM steps WHERE isDailySteps = 1 AND timestamp BETWEEN :start AND :end ORDER BY timestamp DESC")
    LiveData<List<Steps>> getStepsHistory(long start, long end);

    @Query("SELECT * FROM steps ORDER BY timestamp DESC LIMIT 1")
    LiveData<List<Steps>> getLastSteps();

    @Query("SELECT * FROM steps WHERE isSynchronized = 0")
    LiveData<List<Steps>> getUnSynchronizedSteps();

    /**
     * The newest live reading, or null.
     */
    @Query("SELECT * FROM steps WHERE isDailySteps = 0 ORDER BY timestamp DESC LIMIT 1")
    Steps getLastStep();

    @Query("UPDATE steps SET isSynchronized = 1 WHERE id = :id")
    void updateSynchronizedSteps(int id);
}
