/*
 * Gives the app one shared Room database for step readings, built on the first request and reused
 * after that.
 */
package com.braderia.assistant.persistent.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Holds the Steps table in "steps.db", version 1; StepsDatabase_Impl is its implementation.
 */
@Database(entities = {Steps.class}, version = 1, exportSchema = false)
public abstract class StepsDatabase extends RoomDatabase {

    public abstract StepsDao stepsDao();

    // The single instance; it is read and written only while sLock is held, so concurrent first
    // calls still build just one.
    private static StepsDatabase INSTANCE;

    private static final Object sLock = new Object();

    public static StepsDatabase getDatabase(Context context) {
        synchronized (sLock) {
            if (INSTANCE == null) {
                // Uses the application context so the instance does not hold on to the caller's
                // context. With destructive fallback, a version change that has no migration drops
                // the Steps table and recreates it empty.
                INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                        StepsDatabase.class, "steps.db")
                        .fallbackToDestructiveMigration()
                        .build();
            }
            return INSTANCE;
        }
    }
}
