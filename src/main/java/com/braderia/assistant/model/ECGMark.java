/*
 * A mark made of an int type and an int index that can travel in a Parcel. Its only constructor
 * reads the two ints from a Parcel, so instances come from CREATOR, from subclasses or from this
 * package, and the setters change them afterwards.
 */
package com.braderia.assistant.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class ECGMark implements Parcelable {
    public static final Creator<ECGMark> CREATOR = new Creator<ECGMark>() {
        @NonNull
        @Override
        public ECGMark createFromParcel(Parcel in) {
            return new ECGMark(in);
        }

        @NonNull
        @Override
        public ECGMark[] newArray(int size) {
            return new ECGMark[size];
        }
    };
    private int type;
    private int index;

    protected ECGMark(Parcel in) {
        this.type = in.readInt();
        this.index = in.readInt();
    }

    @NonNull
    @Override
    public String toString() {
        return "ECGMark{" +
                "type=" + type +
                ", index=" + index +
                '}';
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Writes type then index, the order the Parcel constructor reads them back; swapping either
     * side would exchange the two values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(index);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
