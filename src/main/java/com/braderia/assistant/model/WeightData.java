/*
 * Bundles one person's weight records with the person name and the person sid, as the body for
 * both the weight ingest and the weight delete endpoints. Unlike the sleep and steps bundles, it
 * has no device field, and its Parcel carries the list as well, through Weight.CREATOR.
 */
package com.braderia.assistant.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.braderia.assistant.persistent.db.Weight;

import java.util.ArrayList;

public class WeightData implements Parcelable {

    private String person;
    private String personSid;
    private ArrayList<Weight> weightsCollections;

    public WeightData(String person, String personSid, ArrayList<Weight> weightsCollectionJson) {
        this.person = person;
        this.personSid = personSid;
        this.weightsCollections = weightsCollectionJson;
    }

    protected WeightData(Parcel in) {
        person = in.readString();
        personSid = in.readString();
        // This read relies on Weight being Parcelable. It must stay after the two strings to match
        // the order writeToParcel uses.
        weightsCollections = in.createTypedArrayList(Weight.CREATOR);
    }

    public static final Creator<WeightData> CREATOR = new Creator<WeightData>() {
        @Override
        public WeightData createFromParcel(Parcel in) {
            return new WeightData(in);
        }

        @Override
        public WeightData[] newArray(int size) {
            return new WeightData[size];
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
        parcel.writeTypedList(weightsCollections);
    }
}
