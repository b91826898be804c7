/*
 * Keeps one Room database of connected watches per process. getDatabase builds it on the first
 * call, holding sLock so concurrent callers cannot create two, and returns that same object
 * afterwards.
 */
package com.braderia.assistant.persistent.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Holds the ZanaDevice table in "zanadevice.db", version 1; ZanaDeviceDatabase_Impl is its implementation.
 */
@Database(entities = {ZanaDevice.class}, version = 1, exportSchema = false)
public abstract class ZanaDeviceDatabase extends RoomDatabase {

    public abstract ZanaDeviceDao zanaDeviceDao();

    private static ZanaDeviceDatabase INSTANCE;

    private static final Object sLock = new Object();

    public static ZanaDeviceDatabase getDatabase(Context context) {
        synchronized (sLock) {
            if (INSTANCE == null) {
                // The application context avoids holding an activity. With no migrations given, a
                // version change drops the stored watches and recreates the table.
                INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                        ZanaDeviceDatabase.class, "zanadevice.db")
                        .fallbackToDestructiveMigration()
                        .build();
            }
            return INSTANCE;
        }
    }
}
