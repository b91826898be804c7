/*
 * Holds one heart-rate reading that is stored as a Room row and passed between Android components
 * as a Parcelable, with formatters that render its timestamp for display. writeToParcel and the
 * Parcel constructor must handle the six fields in the same order and with matching methods, or
 * unparcelled objects get shuffled values.
 */
package com.braderia.assistant.persistent.db;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One heart-rate reading from the watch; the table and columns are the ones HeartBeatDao_Impl
 * writes and reads. New readings start unsynchronized (0).
 */
@Entity(tableName = "HeartBeat")
public class HeartBeat implements Parcelable {

    @PrimaryKey(autoGenerate = true)
    private Integer id;
    private Integer heartRate;
    private String state;
    private String deviceName;
    /**
     * 0 means not yet synchronized. The constructor sets 0, and
     * HeartBeatDao.updateSynchronizedHeartBeat sets 1.
     */
    private int isSynchronized;
    private long timestamp;

    public HeartBeat() {
    }

    /**
     * The id stays null here, so Room assigns one when the reading is inserted.
     */
    public HeartBeat(int heartRate, String state, long timestamp, String deviceName) {
        this.heartRate = heartRate;
        this.state = state;
        this.timestamp = timestamp;
        this.deviceName = deviceName;
        isSynchronized = 0;
    }

    protected HeartBeat(Parcel in) {
        // readValue pairs with writeValue, so a null id or a null heart rate survives the round
        // trip, which readInt would not allow.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        heartRate = (Integer) in.readValue(Integer.class.getClassLoader());
        state = in.readString();
        deviceName = in.readString();
        isSynchronized = in.readInt();
        timestamp = in.readLong();
    }

    public static final Creator<HeartBeat> CREATOR = new Creator<HeartBeat>() {
        @Override
        public HeartBeat createFromParcel(Parcel in) {
            return new HeartBeat(in);
        }

        @Override
        public HeartBeat[] newArray(int size) {
            return new HeartBeat[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(Integer heartRate) {
        this.heartRate = heartRate;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getIsSynchronized() {
        return isSynchronized;
    }

    public void setIsSynchronized(int isSynchronized) {
        this.isSynchronized = isSynchronized;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getDateString() {
        // The timestamp is read as milliseconds since the epoch and shown in the default locale
        // and time zone. Each call builds a new SimpleDateFormat, so no formatter instance is
        // shared between calls or threads.
        return new SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(timestamp);
    }

    public String getTimeString() {
        // Shows 24-hour hours and minutes, each two digits.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(timestamp);
    }

    public String getShortDateTimeString() {
        return new SimpleDateFormat("d MMM yyyy HH:mm", Locale.getDefault()).format(timestamp);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Same order as the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(heartRate);
        dest.writeString(state);
        dest.writeString(deviceName);
        dest.writeInt(isSynchronized);
        dest.writeLong(timestamp);
    }
}
