package com.braderia.assistant.persistent.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Goals by name; inserting a goal whose name is stored replaces it.
 */
@Dao
public interface GoalsDao {
    @Query("SELECT * FROM goals")
    LiveData<List<Goals>> getAllGoals();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Goals goals);

    @Query("DELETE FROM goals")
    void deleteAll();

    @Query("SELECT * FROM goals WHERE name = :name")
    LiveData<List<Goals>> getGoalByName(String name);
}
