/*
 * Bundles one person's step records with the person name, the person sid and the device, as the
 * body for the steps ingest endpoint. It is Parcelable, but the Parcel carries only the three
 * strings, so stepsCollectionJson is null after unparcelling.
 */
package com.braderia.assistant.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.braderia.assistant.persistent.db.Steps;

import java.util.ArrayList;

public class StepsData implements Parcelable {

    private String person;
    private String personSid;
    private String device;
    private ArrayList<Steps> stepsCollectionJson;

    /**
     * Stores the list as given, without copying it.
     */
    public StepsData(String person, String personSid, String device, ArrayList<Steps> stepsCollectionJson) {
        this.person = person;
        this.device = device;
        this.personSid = personSid;
        this.stepsCollectionJson = stepsCollectionJson;
    }

    /**
     * Reads the strings in the order writeToParcel writes them: person, personSid, then device.
     */
    protected StepsData(Parcel in) {
        person = in.readString();
        personSid = in.readString();
        device = in.readString();
    }

    public static final Creator<StepsData> CREATOR = new Creator<StepsData>() {
        @Override
        public StepsData createFromParcel(Parcel in) {
            return new StepsData(in);
        }

        @Override
        public StepsData[] newArray(int size) {
            return new StepsData[size];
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
