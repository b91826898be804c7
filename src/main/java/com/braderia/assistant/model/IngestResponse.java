/*
 * Holds the reply to an ingest or delete upload (a duration string, a total count and an array of
 * ids) and lets it travel between Android components as a Parcelable.
 */
package com.braderia.assistant.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IngestResponse implements Parcelable {

    private String duration;
    private int total;
    private int[] ids;

    /**
     * This is the only constructor. It reads the fields in the same order writeToParcel writes
     * them, so any change to one side needs the same change on the other.
     */
    protected IngestResponse(Parcel in) {
        duration = in.readString();
        total = in.readInt();
        ids = in.createIntArray();
    }

    public String getDuration() {
        return duration;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Returns the array field itself rather than a copy, so changes a caller makes to it show in
     * this object.
     */
    public int[] getInsertedIds() {
        return ids;
    }

    public static final Creator<IngestResponse> CREATOR = new Creator<IngestResponse>() {
        @Override
        public IngestResponse createFromParcel(Parcel in) {
            return new IngestResponse(in);
        }

        @Override
        public IngestResponse[] newArray(int size) {
            return new IngestResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(duration);
        parcel.writeInt(total);
        parcel.writeIntArray(ids);
    }

}
