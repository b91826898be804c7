/*
 * Keeps one ReminderDatabase per process: getDatabase builds it on the first call, while holding
 * sLock, and later calls return the same instance.
 */
package com.braderia.assistant.persistent.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Holds the Reminder table in "reminder.db", version 1; ReminderDatabase_Impl is its implementation.
 */
@Database(entities = {Reminder.class}, version = 1, exportSchema = false)
public abstract class ReminderDatabase extends RoomDatabase {

    public abstract ReminderDao reminderDao();

    private static ReminderDatabase INSTANCE;

    private static final Object sLock = new Object();

    public static ReminderDatabase getDatabase(Context context) {
        synchronized (sLock) {
            if (INSTANCE == null) {
                // The application context avoids holding a shorter-lived Context. A version change
                // without a migration drops and recreates the table, so stored reminders are lost.
                INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                        ReminderDatabase.class, "reminder.db")
                        .fallbackToDestructiveMigration()
                        .build();
            }
            return INSTANCE;
        }
    }
}
