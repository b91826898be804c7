/*
 * Gives the app one shared Room database for sleep records, built on the first request and reused
 * after that.
 */
package com.braderia.assistant.persistent.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Holds the Sleep table in "sleep.db", version 1; SleepDatabase_Impl is its implementation.
 */
@Database(entities = {Sleep.class}, version = 1, exportSchema = false)
public abstract class SleepDatabase extends RoomDatabase {

    public abstract SleepDao sleepDao();

    // The single instance; it is read and written only inside the sLock block, so two threads
    // cannot each build one.
    private static SleepDatabase INSTANCE;

    private static final Object sLock = new Object();

    public static SleepDatabase getDatabase(Context context) {
        synchronized (sLock) {
            if (INSTANCE == null) {
                // Built from the application context so the long-lived instance does not hold on
                // to the caller's context. With destructive fallback, a version change that has no
                // migration drops and recreates the table, so its rows are lost.
                INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                        SleepDatabase.class, "sleep.db")
                        .fallbackToDestructiveMigration()
                        .build();
            }
            return INSTANCE;
        }
    }
}
