/*
 * Hands out one shared Room database for ECG records, built under sLock on the first request and
 * returned to every later caller.
 */
package com.braderia.assistant.persistent.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Holds the Ecg table in "ecg.db", version 1; EcgDatabase_Impl is its implementation.
 */
@Database(entities = {Ecg.class}, version = 1, exportSchema = false)
public abstract class EcgDatabase extends RoomDatabase {

    public abstract EcgDao ecgDao();

    private static EcgDatabase INSTANCE;

    private static final Object sLock = new Object();

    public static EcgDatabase getDatabase(Context context) {
        synchronized (sLock) {
            if (INSTANCE == null) {
                // The application context keeps the singleton from holding on to an Activity. If
                // the version changes and there is no migration, destructive fallback drops and
                // recreates the table, and the stored rows are lost.
                INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                        EcgDatabase.class, "ecg.db")
                        .fallbackToDestructiveMigration()
                        .build();
            }
            return INSTANCE;
        }
    }
}
