/*
 * Packs a person, a personSid, a device and a list of Ecg records for passing in a Parcel. The
 * three strings go first and the list last, both in writeToParcel and in the Parcel constructor,
 * and any new field must be added at the same place in both. CREATOR is the entry Android uses to
 * rebuild it.
 */
package com.braderia.assistant.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.braderia.assistant.persistent.db.Ecg;

import java.util.ArrayList;

public class EcgData implements Parcelable {
    public static final Creator<EcgData> CREATOR = new Creator<EcgData>() {
        @NonNull
        @Override
        public EcgData createFromParcel(@NonNull Parcel parcel) {
            return new EcgData(parcel);
        }

        @NonNull
        @Override
        public EcgData[] newArray(int i) {
            return new EcgData[i];
        }
    };
    private String person;
    private String personSid;
    private String device;
    private ArrayList<Ecg> ecgCollections;

    public EcgData(String person, String personSid, String device, ArrayList<Ecg> ecgCollections) {
        this.person = person;
        this.personSid = personSid;
        this.device = device;
        this.ecgCollections = ecgCollections;
    }

    protected EcgData(@NonNull Parcel parcel) {
        person = parcel.readString();
        personSid = parcel.readString();
        device = parcel.readString();
        // Uses Ecg.CREATOR for each element; a list written as null is read back as null.
        ecgCollections = parcel.createTypedArrayList(Ecg.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(person);
        dest.writeString(personSid);
        dest.writeString(device);
        dest.writeTypedList(ecgCollections);
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are written.
        return 0;
    }
}
