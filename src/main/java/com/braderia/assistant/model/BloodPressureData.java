/*
 * Carries a person, a personSid, a device and a list of BloodPressure readings through a Parcel.
 * Values are written as three strings followed by the typed list, and the Parcel constructor must
 * read them in exactly that order because a Parcel stores values by position, not by name. CREATOR
 * rebuilds objects and arrays on the receiving side.
 */
package com.braderia.assistant.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.braderia.assistant.persistent.db.BloodPressure;

import java.util.ArrayList;

public class BloodPressureData implements Parcelable {
    public static final Creator<BloodPressureData> CREATOR = new Creator<BloodPressureData>() {
        @NonNull
        @Override
        public BloodPressureData createFromParcel(@NonNull Parcel parcel) {
            return new BloodPressureData(parcel);
        }

        @NonNull
        @Override
        public BloodPressureData[] newArray(int i) {
            return new BloodPressureData[i];
        }
    };
    private String person;
    private String personSid;
    private String device;
    private ArrayList<BloodPressure> bpCollectionJson;

    public BloodPressureData(String person, String personSid, String device, ArrayList<BloodPressure> bpCollectionJson) {
        this.person = person;
        this.personSid = personSid;
        this.device = device;
        this.bpCollectionJson = bpCollectionJson;
    }

    protected BloodPressureData(@NonNull Parcel parcel) {
        person = parcel.readString();
        personSid = parcel.readString();
        device = parcel.readString();
        // Elements are rebuilt through BloodPressure.CREATOR; a null list on the writing side
        // comes back as null.
        bpCollectionJson = parcel.createTypedArrayList(BloodPressure.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(person);
        dest.writeString(personSid);
        dest.writeString(device);
        dest.writeTypedList(bpCollectionJson);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the written values.
        return 0;
    }
}
