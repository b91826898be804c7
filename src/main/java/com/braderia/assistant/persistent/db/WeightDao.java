/*
 * Declares the weight table's operations for Room: insert, delete and the synchronized flag
 * update, LiveData queries that refresh after the table changes, and one read that returns its row
 * directly.
 */
package com.braderia.assistant.persistent.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * Weights, newest first; interval queries include both ends.
 */
@Dao
public interface WeightDao {
    @Query("SELECT * FROM weight ORDER BY timestamp DESC")
    LiveData<List<Weight>> getAllWeights();

    @Insert
    void insert(Weight weight);

    /**
     * Matches on the primary key only, so the object's other fields need not equal the stored row.
     */
    @Delete
    void delete(Weight weight);

    @Query("DELETE FROM weight")
    void deleteAll();

    @Query("UPDATE weight SET isSynchronized = 1 WHERE id = :id")
    void updateSynchronizedWeight(int id);

    @Query("SELECT * FROM weight WHERE timestamp BETWEEN :start AND :end ORDER BY timestamp DESC")
    LiveData<List<Weight>> getWeightsByTimeInterval(long start, long end);

    /**
     * Gives a list of zero or one rows, not a single Weight.
     */
    @Query("SELECT * FROM weight ORDER BY timestamp DESC LIMIT 1")
    LiveData<List<Weight>> getLastMeasuredWeight();

    @Query("SELECT * FROM weight WHERE isSynchronized = 0")
    LiveData<List<Weight>> getUnSynchronizedWeights();

    /**
     * limit caps the number of rows; in SQLite a negative limit means no upper bound.
     */
    @Query("SELECT * FROM weight ORDER BY timestamp DESC LIMIT :limit")
    LiveData<List<Weight>> getLastWeights(int limit);

    /**
     * Returns only the first, newest row of the result. With limit 0 the query finds nothing and
     * the result is null.
     */
    @Query("SELECT * FROM weight ORDER BY timestamp DESC LIMIT :limit")
    Weight getLastWeight(int limit);
}
