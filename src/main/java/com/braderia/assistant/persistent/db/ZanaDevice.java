package com.braderia.assistant.persistent.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A watch the app has connected to, by MAC address, with its name and the time of the last
 * connection; connecting again replaces the row.
 */
@Entity(tableName = "ZanaDevice")
public class ZanaDevice {

    @PrimaryKey
    @NonNull
    private String mac = "";
    private String name;
    private long timestamp;

    public ZanaDevice() {
    }

    public ZanaDevice(@NonNull String mac, String name, long timestamp) {
        this.mac = mac;
        this.name = name;
        this.timestamp = timestamp;
    }

    @NonNull
    public String getMac() {
        return mac;
    }

    public void setMac(@NonNull String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
