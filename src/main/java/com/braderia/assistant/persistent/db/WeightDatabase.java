/*
 * Keeps one Room database for the whole process. getDatabase builds it on the first call, under
 * sLock so two threads cannot build two, and returns that same object on every later call.
 */
package com.braderia.assistant.persistent.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Holds the Weight table in "weight.db", version 1; WeightDatabase_Impl is its implementation.
 */
@Database(entities = {Weight.class}, version = 1, exportSchema = false)
public abstract class WeightDatabase extends RoomDatabase {

    public abstract WeightDao weightDao();

    private static WeightDatabase INSTANCE;

    private static final Object sLock = new Object();

    public static WeightDatabase getDatabase(Context context) {
        synchronized (sLock) {
            if (INSTANCE == null) {
                // The application context keeps the singleton from holding on to an activity. No
                // migrations are given, so any change of schema version drops the stored weights.
                INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                        WeightDatabase.class, "weight.db")
                        .fallbackToDestructiveMigration()
                        .build();
            }
            return INSTANCE;
        }
    }
}
