/*
 * Opens the single process-wide Room database that stores BloodPressure rows in
 * "bloodpressure.db". Callers get its DAO through bloodPressureDao().
 */
package com.braderia.assistant.persistent.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Holds the BloodPressure table in "bloodpressure.db", version 1; BloodPressureDatabase_Impl is its implementation.
 */
@Database(entities = {BloodPressure.class}, version = 1, exportSchema = false)
public abstract class BloodPressureDatabase extends RoomDatabase {

    // Room supplies the body, which returns the same DAO object on every call.
    public abstract BloodPressureDao bloodPressureDao();

    // Built on the first getDatabase call and reused after that. It is read and written only while
    // sLock is held.
    private static BloodPressureDatabase INSTANCE;

    private static final Object sLock = new Object();

    // Callers always share the same instance, because the null check and the build both happen
    // under the lock. The application context is passed so that no Activity is kept alive by the
    // database. When the schema version changes and no migration exists,
    // fallbackToDestructiveMigration drops the table and recreates it, so all stored readings are
    // lost.
    public static BloodPressureDatabase getDatabase(Context context) {
        synchronized (sLock) {
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                        BloodPressureDatabase.class, "bloodpressure.db")
                        .fallbackToDestructiveMigration()
                        .build();
            }
            return INSTANCE;
        }
    }
}
