/*
 * Room entity for a reminder: id stays null until SQLite assigns it on insert, text may be null,
 * and time is a primitive long, so it is always stored.
 */
package com.braderia.assistant.persistent.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A reminder: a text and the time (epoch milliseconds) it is for.
 */
@Entity(tableName = "Reminder")
public class Reminder {

    @PrimaryKey(autoGenerate = true)
    private Integer id;
    private String text;
    private long time;

    public Reminder(String text, long time) {
        this.text = text;
        this.time = time;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }
}
