/*
 * Room entity for one step reading. The boxed Integer fields may be null and map to nullable
 * columns. The timestamp and the two 0/1 flags are primitives, so they are always present: one
 * flag tells a day total from a live reading, and the other records whether the row has been
 * marked synchronized. The two format methods turn the millisecond timestamp into display text in
 * the device's default locale.
 */
package com.braderia.assistant.persistent.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Steps, distance and calories from the watch. A live reading (isDailySteps 0) is kept at most
 * every 30 minutes; a past day's total (isDailySteps 1) is stamped with the last moment of that
 * day and is what the history lists.
 */
@Entity(tableName = "Steps")
public class Steps {

    /**
     * Left null for a new reading, so the insert binds NULL and SQLite assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    private Integer id;
    private Integer distance;
    private Integer steps;
    private Integer calories;
    /**
     * Milliseconds since the epoch. SimpleDateFormat.format reads a long that way, and
     * getAllStepsSync compares this value with strftime seconds times 1000.
     */
    private long timestamp;
    private int isDailySteps;
    private int isSynchronized;

    /**
     * StepsDao_Impl.__read uses this no-argument form and fills the fields through the setters.
     */
    public Steps() {
    }

    public Steps(int distance, int steps, int calories, long timestamp, int isDailySteps) {
        this.distance = distance;
        this.steps = steps;
        this.calories = calories;
        this.timestamp = timestamp;
        this.isDailySteps = isDailySteps;
        // A new reading always starts unsynchronized; updateSynchronizedSteps later sets the flag
        // to 1 by id.
        isSynchronized = 0;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public Integer getSteps() {
        return steps;
    }

    public void setSteps(Integer steps) {
        this.steps = steps;
    }

    public Integer getCalories() {
        return calories;
    }

    public void setCalories(Integer calories) {
        this.calories = calories;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getIsDailySteps() {
        return isDailySteps;
    }

    public void setIsDailySteps(int isDailySteps) {
        this.isDailySteps = isDailySteps;
    }

    public int getIsSynchronized() {
        return isSynchronized;
    }

    public void setIsSynchronized(int isSynchronized) {
        this.isSynchronized = isSynchronized;
    }

    public String getTimeString() {
        // Makes a new formatter on each call, because a SimpleDateFormat instance is not
        // thread-safe. Example: a reading at five past two in the afternoon, local time, gives
        // "14:05".
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(timestamp);
    }

    public String getHistoryDateString() {
        // Gives the abbreviated weekday, the day without a leading zero, the abbreviated month and
        // a four-digit year; the names follow the default locale.
        return new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault()).format(timestamp);
    }
}
