/*
 * Bundles a person, a personSid, a device and a list of BloodOxygen entries so they can be passed
 * in a Parcel. writeToParcel writes the three strings and then the list, and the Parcel
 * constructor reads them back in that same order, which both must keep. CREATOR is what Android
 * calls to rebuild single instances and arrays.
 */
package com.braderia.assistant.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.braderia.assistant.persistent.db.BloodOxygen;

import java.util.ArrayList;

public class BloodOxygenData implements Parcelable {
    public static final Creator<BloodOxygenData> CREATOR = new Creator<BloodOxygenData>() {
        @NonNull
        @Override
        public BloodOxygenData createFromParcel(@NonNull Parcel parcel) {
            return new BloodOxygenData(parcel);
        }

        @NonNull
        @Override
        public BloodOxygenData[] newArray(int i) {
            return new BloodOxygenData[i];
        }
    };
    private String person;
    private String personSid;
    private String device;
    private ArrayList<BloodOxygen> hbCollections;

    public BloodOxygenData(String person, String personSid, String device, ArrayList<BloodOxygen> hbCollections) {
        this.person = person;
        this.personSid = personSid;
        this.device = device;
        this.hbCollections = hbCollections;
    }

    protected BloodOxygenData(Parcel in) {
        person = in.readString();
        personSid = in.readString();
        device = in.readString();
        // Each element is rebuilt with BloodOxygen.CREATOR; a list written as null by
        // writeTypedList reads back as null.
        hbCollections = in.createTypedArrayList(BloodOxygen.CREATOR);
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
        // 0: the parcel carries no file descriptors.
        return 0;
    }
}
