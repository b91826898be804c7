/*
 * Provides one process-wide Room database holding the BloodOxygen table and hands out its DAO.
 * getDatabase builds the database on the first call under a lock and returns the same instance
 * afterwards.
 */
package com.braderia.assistant.persistent.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.Arrays;
import java.util.List;

// The exportSchema flag configures whether Room exports database information into a JSON file.
@Database(entities = {BloodOxygen.class}, version = 1, exportSchema = false)
public abstract class BloodOxygenDatabase extends RoomDatabase {

    public abstract BloodOxygenDao bloodOxygenDao();

    private static BloodOxygenDatabase INSTANCE;

    private static final Object sLock = new Object();
    private static final List<BloodOxygen> POSTS = Arrays.asList(new BloodOxygen());
    public static BloodOxygenDatabase getDatabase(final Context context) {
        // The lock makes concurrent first calls build only one instance.
        synchronized (sLock){
            if (INSTANCE == null){
                // The application context keeps the singleton from holding the caller's context.
                // Destructive migration drops and recreates the tables, losing their rows, when
                // the schema version changes without a migration.
                INSTANCE = Room.databaseBuilder(context.getApplicationContext(), BloodOxygenDatabase.class, "bloodoxygen.db")
                        .fallbackToDestructiveMigration()
                        .build();
            }
            return INSTANCE;
        }
    }
}
