/*
 * Holds a person, a personSid, a device and a list of HeartBeat entries and moves them through a
 * Parcel. writeToParcel and the Parcel constructor handle the three strings and then the list in
 * one shared order; changing one without the other would mix up the fields. CREATOR rebuilds
 * instances and arrays.
 */
package com.braderia.assistant.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.braderia.assistant.persistent.db.HeartBeat;

import java.util.ArrayList;

public class HeartBeatData implements Parcelable {
    public static final Creator<HeartBeatData> CREATOR = new Creator<HeartBeatData>() {
        @Override
        public HeartBeatData createFromParcel(Parcel in) {
            return new HeartBeatData(in);
        }

        @Override
        public HeartBeatData[] newArray(int size) {
            return new HeartBeatData[size];
        }
    };
    private String person;
    private String personSid;
    private String device;
    private ArrayList<HeartBeat> hbCollections;

    public HeartBeatData(String person, String personSid, String device, ArrayList<HeartBeat> hbCollections) {
        this.person = person;
        this.personSid = personSid;
        this.device = device;
        this.hbCollections = hbCollections;
    }

    protected HeartBeatData(Parcel in) {
        person = in.readString();
        personSid = in.readString();
        device = in.readString();
        // Each element is rebuilt by HeartBeat.CREATOR; a null list written earlier reads back as
        // null.
        hbCollections = in.createTypedArrayList(HeartBeat.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(person);
        dest.writeString(personSid);
        dest.writeString(device);
        dest.writeTypedList(hbCollections);
    }

    @Override
    public int describeContents() {
        // 0: nothing in the parcel is a file descriptor.
        return 0;
    }
}
