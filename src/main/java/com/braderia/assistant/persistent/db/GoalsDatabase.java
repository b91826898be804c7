/*
 * Supplies the app's single Room database of goals, built lazily under sLock from the application
 * context and returned to every later caller.
 */
package com.braderia.assistant.persistent.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Holds the Goals table in "goals.db", version 1; GoalsDatabase_Impl is its implementation.
 */
@Database(entities = {Goals.class}, version = 1, exportSchema = false)
public abstract class GoalsDatabase extends RoomDatabase {

    public abstract GoalsDao goalsDao();

    private static GoalsDatabase INSTANCE;

    private static final Object sLock = new Object();

    public static GoalsDatabase getDatabase(Context context) {
        synchronized (sLock) {
            if (INSTANCE == null) {
                // Destructive fallback means that a version bump without a migration drops the
                // Goals table and its stored goals instead of failing.
                INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                        GoalsDatabase.class, "goals.db")
                        .fallbackToDestructiveMigration()
                        .build();
            }
            return INSTANCE;
        }
    }
}
