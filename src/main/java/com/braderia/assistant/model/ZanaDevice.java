/*
 * Holds a watch model's title, description and image name, plus a MAC address that is set after a
 * scan. It can travel in an Intent or Bundle as a Parcelable. writeToParcel and the Parcel
 * constructor write and read the same four strings in the same order, so any new field must be
 * added at the same position in both. Devices built from the catalogue start with a null address.
 */
package com.braderia.assistant.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A supported watch model from the catalogue (Utils.getDevices), and, once a scan finds one, the
 * MAC address it was found at. image is a drawable name.
 */
public class ZanaDevice implements Parcelable {

    private String title;
    private String description;
    private String image;
    private String macAddress;

    /**
     * macAddress stays null until setMacAddress is called.
     */
    public ZanaDevice(String title, String description, String image) {
        this.title = title;
        this.description = description;
        this.image = image;
    }

    /**
     * The read order must match writeToParcel exactly, or the values land in the wrong fields.
     */
    protected ZanaDevice(Parcel in) {
        title = in.readString();
        description = in.readString();
        image = in.readString();
        macAddress = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ZanaDevice> CREATOR = new Creator<ZanaDevice>() {
        @Override
        public ZanaDevice createFromParcel(Parcel in) {
            return new ZanaDevice(in);
        }

        @Override
        public ZanaDevice[] newArray(int size) {
            return new ZanaDevice[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    @Override
    public int describeContents() {
        // 0, because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(image);
        dest.writeString(macAddress);
    }
}
