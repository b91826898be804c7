/*
 * Room interface for the conversation: getAllMessages is a live list sorted by time, with
 * messageId breaking ties, and insert adds one line.
 */
package com.braderia.assistant.persistent.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * The conversation, in the order it was held.
 */
@Dao
public interface MessageDao {
    @Query("SELECT * FROM message ORDER BY datetime ASC, messageId ASC")
    LiveData<List<Message>> getAllMessages();

    @Insert
    void insert(Message message);
}
