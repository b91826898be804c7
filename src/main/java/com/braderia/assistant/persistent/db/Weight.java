/*
 * Room entity for one weight entry that can also be written to and read from an Android Parcel.
 * The Parcel constructor reads the fields in the same order that writeToParcel writes them.
 * writeValue and readValue keep the boxed id and weight able to hold null. The three format
 * methods render the millisecond timestamp in the device's default locale.
 */
package com.braderia.assistant.persistent.db;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One weight the user entered, in kilograms; new entries start unsynchronized (0).
 */
@Entity(tableName = "Weight")
public class Weight implements Parcelable {

    @PrimaryKey(autoGenerate = true)
    private Integer id;
    /**
     * Boxed, so an entry can have no weight. The DAO binds it as a double and reads it back with
     * getFloat.
     */
    private Float weight;
    private long timestamp;
    private int isSynchronized;

    /**
     * WeightDao_Impl.__read uses this form and fills the fields through the setters.
     */
    public Weight() {
    }

    public Weight(Float weight, long timestamp) {
        this.weight = weight;
        this.timestamp = timestamp;
        isSynchronized = 0;
    }

    /**
     * The read order must match writeToParcel: id, weight, timestamp, isSynchronized. Changing one
     * side alone misreads every later field.
     */
    protected Weight(Parcel in) {
        // readValue gives back null when null was written, so an unsaved entry keeps its null id.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        weight = (Float) in.readValue(Float.class.getClassLoader());
        timestamp = in.readLong();
        isSynchronized = in.readInt();
    }

    /**
     * Required by Parcelable; newArray lets the framework rebuild arrays of entries.
     */
    public static final Creator<Weight> CREATOR = new Creator<Weight>() {
        @Override
        public Weight createFromParcel(Parcel in) {
            return new Weight(in);
        }

        @Override
        public Weight[] newArray(int size) {
            return new Weight[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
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

    public String getDateString() {
        // Example pattern output: the day without a leading zero, the abbreviated month in the
        // default locale, and a four-digit year.
        return new SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(timestamp);
    }

    public String getTimeString() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(timestamp);
    }

    public String getShortDateTimeString() {
        // Joins the date pattern above with the 24-hour time in a single string.
        return new SimpleDateFormat("d MMM yyyy HH:mm", Locale.getDefault()).format(timestamp);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag and accepts null, which writeInt or writeFloat could not.
        dest.writeValue(id);
        dest.writeValue(weight);
        dest.writeLong(timestamp);
        dest.writeInt(isSynchronized);
    }
}
