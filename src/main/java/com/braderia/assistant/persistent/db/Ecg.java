/*
 * A Room entity for one ECG recording, which can also be passed inside a Parcel. Room fills it
 * through the no-argument constructor and the setters, while app code builds it with the full
 * constructor, which leaves id null. writeToParcel and the Parcel constructor must handle the
 * thirteen fields in the same order. Nullable boxed fields go through writeValue/readValue, and
 * primitive fields use writeLong/writeInt. getDateString and getTimeString format timestamp, the
 * same field the DAO uses for ordering and interval queries.
 */
package com.braderia.assistant.persistent.db;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One ECG recording from the ECG device: data holds the ADC samples as text ("[1, 2, 3]"), marks
 * the ECGMark list as text, and adcZero and adcGain turn a sample into millivolts.
 */
@Entity(tableName = "Ecg")
public class Ecg implements Parcelable {

    /**
     * A null id lets the insert bind NULL, so SQLite assigns the next key. A non-null id is
     * inserted as it is and aborts if that key already exists.
     */
    @PrimaryKey(autoGenerate = true)
    private Integer id;
    /**
     * Length of the recording in milliseconds.
     */
    private Integer duration;
    /**
     * Boxed, so it can be null. endDate is a primitive and reads as 0 when absent.
     */
    private Long startDate;
    private long endDate;
    /**
     * Written and read as a plain string. Converters does not apply to it.
     */
    private String data;
    private String marks;
    private String deviceName;
    private Integer adcZero;
    private Integer adcGain;
    private Integer numChannels;
    private Integer samplingRate;
    /**
     * Stored as 0 or 1. The DAO selects rows where this is 0 and sets it to 1 through
     * updateSynchronizedEcg.
     */
    private int isSynchronized;
    /**
     * Epoch milliseconds. The DAO orders and filters recordings by this field, and both string
     * getters format it.
     */
    private long timestamp;

    public Ecg() {
    }

    /**
     * id is not a parameter, so it stays null until Room reads the row back after the insert.
     */
    public Ecg(Integer duration, Long startDate, long endDate, String data, String marks, String deviceName, Integer adcZero,
               Integer adcGain, Integer numChannels, Integer samplingRate, int isSynchronized, long timestamp) {
        this.duration = duration;
        this.startDate = startDate;
        this.endDate = endDate;
        this.data = data;
        this.marks = marks;
        this.deviceName = deviceName;
        this.adcZero = adcZero;
        this.adcGain = adcGain;
        this.numChannels = numChannels;
        this.samplingRate = samplingRate;
        this.isSynchronized = isSynchronized;
        this.timestamp = timestamp;
    }

    /**
     * The fields must be read in exactly the order writeToParcel writes them. Moving one line in
     * either method would shift every later field.
     */
    protected Ecg(Parcel in) {
        // The loader is given only to readValue. Integer and Long values are read back as boxed
        // values, and null is preserved.
        ClassLoader loader = Integer.class.getClassLoader();
        id = (Integer) in.readValue(loader);
        duration = (Integer) in.readValue(loader);
        startDate = (Long) in.readValue(loader);
        endDate = in.readLong();
        data = in.readString();
        marks = in.readString();
        deviceName = in.readString();
        adcZero = (Integer) in.readValue(loader);
        adcGain = (Integer) in.readValue(loader);
        numChannels = (Integer) in.readValue(loader);
        samplingRate = (Integer) in.readValue(loader);
        isSynchronized = in.readInt();
        timestamp = in.readLong();
    }

    /**
     * Parcelable requires a static field named CREATOR to rebuild an Ecg from a Parcel.
     */
    public static final Creator<Ecg> CREATOR = new Creator<Ecg>() {
        @Override
        public Ecg createFromParcel(Parcel in) {
            return new Ecg(in);
        }

        @Override
        public Ecg[] newArray(int size) {
            return new Ecg[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public Integer getAdcZero() {
        return adcZero;
    }

    public void setAdcZero(Integer adcZero) {
        this.adcZero = adcZero;
    }

    public Integer getAdcGain() {
        return adcGain;
    }

    public void setAdcGain(Integer adcGain) {
        this.adcGain = adcGain;
    }

    public Integer getNumChannels() {
        return numChannels;
    }

    public void setNumChannels(Integer numChannels) {
        this.numChannels = numChannels;
    }

    public Integer getSamplingRate() {
        return samplingRate;
    }

    public void setSamplingRate(Integer samplingRate) {
        this.samplingRate = samplingRate;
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

    /**
     * Formats timestamp as milliseconds, giving a day without a leading zero, a short month name
     * in the default locale, and a four-digit year. A new formatter is made on each call.
     */
    public String getDateString() {
        return new SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(timestamp);
    }

    /**
     * Formats timestamp as a 24-hour time with a two-digit hour and minute, in the device's
     * default time zone.
     */
    public String getTimeString() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(timestamp);
    }

    @Override
    public int describeContents() {
        // The Parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for nullable boxed fields so that null survives the trip. Primitive
        // fields use the fixed-size writers that match the reads in the constructor.
        dest.writeValue(id);
        dest.writeValue(duration);
        dest.writeValue(startDate);
        dest.writeLong(endDate);
        dest.writeString(data);
        dest.writeString(marks);
        dest.writeString(deviceName);
        dest.writeValue(adcZero);
        dest.writeValue(adcGain);
        dest.writeValue(numChannels);
        dest.writeValue(samplingRate);
        dest.writeInt(isSynchronized);
        dest.writeLong(timestamp);
    }
}
