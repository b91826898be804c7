/*
 * Bundles one person's sleep records with the person name, the person sid and the device, as the
 * body for the sleep ingest endpoint. It is Parcelable, but the Parcel carries only the three
 * strings, so sleepCollectionJson is null after unparcelling.
 */
package com.braderia.assistant.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.braderia.assistant.persistent.db.Sleep;

import java.util.ArrayList;

public class SleepData implements Parcelable {

    private String person;
    private String personSid;
    private String device;
    private ArrayList<Sleep> sleepCollectionJson;

    /**
     * Stores the list as given, without copying it.
     */
    public SleepData(String person, String personSid, String device, ArrayList<Sleep> sleepCollectionJson) {
        this.person = person;
        this.device = device;
        this.personSid = personSid;
        this.sleepCollectionJson = sleepCollectionJson;
    }

    /**
     * Reads the strings in the order writeToParcel writes them: person, personSid, then device.
     */
    protected SleepData(Parcel in) {
        person = in.readString();
        personSid = in.readString();
        device = in.readString();
    }

    public static final Creator<SleepData> CREATOR = new Creator<SleepData>() {
        @Override
        public SleepData createFromParcel(Parcel in) {
            return new SleepData(in);
        }

        @Override
        public SleepData[] newArray(int size) {
            return new SleepData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(person);
        parcel.writeString(personSid);
        parcel.writeString(device);
    }
}
