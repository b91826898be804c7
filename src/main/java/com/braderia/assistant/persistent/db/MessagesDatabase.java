/*
 * Keeps one MessagesDatabase per process: getDatabase builds it on the first call, under sLock,
 * and returns that same instance on every later call. messageDao is the only way to reach the
 * table.
 */
package com.braderia.assistant.persistent.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

/**
 * Holds the Message table in "messages.db", version 1; MessagesDatabase_Impl is its implementation.
 */
@Database(entities = {Message.class}, version = 1, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class MessagesDatabase extends RoomDatabase {

    public abstract MessageDao messageDao();

    private static MessagesDatabase INSTANCE;

    private static final Object sLock = new Object();

    public static MessagesDatabase getDatabase(Context context) {
        synchronized (sLock) {
            if (INSTANCE == null) {
                // The application context keeps the singleton from holding a shorter-lived
                // Context. With no migration for a version change, the tables are dropped and
                // recreated, so stored messages are lost.
                INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                        MessagesDatabase.class, "messages.db")
                        .fallbackToDestructiveMigration()
                        .build();
            }
            return INSTANCE;
        }
    }
}
