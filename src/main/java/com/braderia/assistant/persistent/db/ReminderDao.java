/*
 * Room interface for reminders: insert adds one, and getAllReminders is a live list that refreshes
 * whenever the table changes.
 */
package com.braderia.assistant.persistent.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * Reminders, soonest first.
 */
@Dao
public interface ReminderDao {
    @Query("SELECT * FROM reminder ORDER BY time ASC")
    LiveData<List<Reminder>> getAllReminders();

    @Insert
    void insert(Reminder reminder);
}
