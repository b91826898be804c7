/*
 * Represents one blood-oxygen reading both as a row of the blood_oxygen table and as a Parcelable,
 * so the same object can be stored and passed between Android components. The parcel constructor
 * and writeToParcel must keep the same field order. The formatting methods render the stored
 * millisecond timestamp in the default time zone and locale. New readings start unsynchronized (0)
 * until the DAO sets the flag to 1.
 */
package com.braderia.assistant.persistent.db;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

@Entity(tableName = "blood_oxygen")
public class BloodOxygen implements Parcelable {

    /**
     * Left null for new readings so the database assigns the key on insert; Integer rather than
     * int lets it be null.
     */
    @PrimaryKey(autoGenerate = true)
    private Integer id;

    @ColumnInfo(name = "deviceName")
    private String deviceName;

    @ColumnInfo(name = "bloodOxygen")
    private Integer bloodOxygen;

    @ColumnInfo(name = "timestamp")
    private long timestamp;

    @ColumnInfo(name = "isSynchronized")
    private int isSynchronized;

    /**
     * No-argument constructor; every field keeps its default until the setters fill it.
     */
    public BloodOxygen() {
    }

    public BloodOxygen(Integer bloodOxygen, long timestamp, String deviceName) {
        this.bloodOxygen = bloodOxygen;
        this.timestamp = timestamp;
        this.deviceName = deviceName;
        isSynchronized = 0;
    }

    /**
     * Reads in exactly the order writeToParcel writes: a presence byte plus an int for id, the
     * same for bloodOxygen, then deviceName, timestamp and isSynchronized. Changing one side
     * without the other misreads every later field.
     */
    protected BloodOxygen(Parcel in) {
        // A 0 byte marks a null Integer, so no int follows it.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            bloodOxygen = null;
        } else {
            bloodOxygen = in.readInt();
        }
        deviceName = in.readString();
        timestamp = in.readLong();
        isSynchronized = in.readInt();
    }

    public static final Creator<BloodOxygen> CREATOR = new Creator<BloodOxygen>() {
        @Override
        public BloodOxygen createFromParcel(Parcel in) {
            return new BloodOxygen(in);
        }

        @Override
        public BloodOxygen[] newArray(int size) {
            return new BloodOxygen[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public Integer getBloodOxygen() {
        return bloodOxygen;
    }

    public void setBloodOxygen(Integer bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public long getTimestamp() {
        int gmtOffset = TimeZone.getDefault().getRawOffset();
        int dst = TimeZone.getDefault().getDSTSavings();
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getStringDate() {
        // 12-hour hh goes with the a marker, so 13:05 formats as "01:05:00 PM".
        String pattern = "yyyy-MM-dd hh:mm:ss a";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return simpleDateFormat.format(getTimestamp());
    }

    public String getDateString() {
        // Gives the day without a leading zero, an abbreviated month name in the default locale
        // and 24-hour time, so the time part of 13:05 prints as 13:05.
        String pattern = "d MMM yyyy HH:mm";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return simpleDateFormat.format(getTimestamp());
    }

    public String getTimeString() {
        // 24-hour time only: 13:05 stays 13:05 rather than 01:05 PM.
        String pattern = "HH:mm";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return simpleDateFormat.format(getTimestamp());
    }

    public String getShortDateTimeString() {
        String pattern = "d MMM yyyy HH:mm";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return simpleDateFormat.format(getTimestamp());
    }

    public int getIsSynchronized() {
        return isSynchronized;
    }

    public void setIsSynchronized(int isSynchronized) {
        this.isSynchronized = isSynchronized;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The presence byte lets the parcel constructor restore a null id or value instead of
        // turning it into 0.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (bloodOxygen == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(bloodOxygen);
        }
        dest.writeString(deviceName);
        dest.writeLong(timestamp);
        dest.writeInt(isSynchronized);
    }
}
