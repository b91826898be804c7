/*
 * Room entity for one sleep record, with the minutes spent in each phase, the day timestamp it is
 * filed under, a flag for whole-day records and a flag for whether it has been synchronized. The
 * full constructor starts every record unsynchronized (0); SleepDao's updateSynchronizedSleep
 * later sets the flag to 1, and getUnSynchronizedSleep selects the rows still at 0. The two date
 * methods format timestamp in the default locale and time zone for display.
 */
package com.braderia.assistant.persistent.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One night's sleep from the watch, in minutes per phase; timestamp is the midnight of the day it
 * is filed under and sleepDetailsJson the watch's phase list as JSON (Converters.fromSleepDetail).
 * The table and columns are the ones SleepDao_Impl writes and reads.
 */
@Entity(tableName = "Sleep")
public class Sleep {

    @PrimaryKey(autoGenerate = true)
    private Integer id;
    /**
     * The phase fields are Integer so they can hold null, though the full constructor always fills
     * them from ints.
     */
    private Integer lightSleep;
    private Integer soberSleep;
    private Integer restfulSleep;
    private Integer totalSleep;
    /**
     * 1 for a day's sleep record, which the history lists.
     */
    private Integer isDailySleep;
    private long timestamp;
    /**
     * 0 until the record is marked synchronized, then 1.
     */
    private int isSynchronized;
    private String sleepDetailsJson;

    /**
     * Leaves every field null or zero; callers fill it through the setters.
     */
    public Sleep() {
    }

    /**
     * Note the order: timestamp comes before isDailySleep, unlike the field order above.
     */
    public Sleep(int lightSleep, int soberSleep, int restfulSleep, int totalSleep, long timestamp, int isDailySleep, String sleepDetailsJson) {
        this.lightSleep = lightSleep;
        this.soberSleep = soberSleep;
        this.restfulSleep = restfulSleep;
        this.totalSleep = totalSleep;
        this.timestamp = timestamp;
        this.isDailySleep = isDailySleep;
        this.sleepDetailsJson = sleepDetailsJson;
        // Every new record counts as not yet synchronized.
        isSynchronized = 0;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getLightSleep() {
        return lightSleep;
    }

    public void setLightSleep(Integer lightSleep) {
        this.lightSleep = lightSleep;
    }

    public Integer getSoberSleep() {
        return soberSleep;
    }

    public void setSoberSleep(Integer soberSleep) {
        this.soberSleep = soberSleep;
    }

    public Integer getRestfulSleep() {
        return restfulSleep;
    }

    public void setRestfulSleep(Integer restfulSleep) {
        this.restfulSleep = restfulSleep;
    }

    public Integer getTotalSleep() {
        return totalSleep;
    }

    public void setTotalSleep(Integer totalSleep) {
        this.totalSleep = totalSleep;
    }

    public Integer getIsDailySleep() {
        return isDailySleep;
    }

    public void setIsDailySleep(Integer isDailySleep) {
        this.isDailySleep = isDailySleep;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getIsSynchronized() {
        return isSynchronized;
    }

    public void setIsSynchronized(int isSynchronized) {
        this.isSynchronized = isSynchronized;
    }

    public String getSleepDetailsJson() {
        return sleepDetailsJson;
    }

    public void setSleepDetailsJson(String sleepDetailsJson) {
        this.sleepDetailsJson = sleepDetailsJson;
    }

    /**
     * Day, abbreviated month and four-digit year, with a new formatter on each call because
     * SimpleDateFormat is not thread-safe to share.
     */
    public String getDateString() {
        return new SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(timestamp);
    }

    /**
     * The same date with the abbreviated weekday in front, as shown in the history.
     */
    public String getHistoryDateString() {
        return new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault()).format(timestamp);
    }
}
