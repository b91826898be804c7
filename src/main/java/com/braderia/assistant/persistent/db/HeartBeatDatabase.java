/*
 * Declares the Room database containing the HeartBeat table at schema version 1. It hands out one
 * shared instance, built lazily while holding a lock.
 */
package com.braderia.assistant.persistent.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.Arrays;
import java.util.List;

@Database(entities = {HeartBeat.class}, version = 1, exportSchema = false)
public abstract class HeartBeatDatabase extends RoomDatabase {

    public abstract HeartBeatDao heartBeatDao();

    private static HeartBeatDatabase INSTANCE;

    private static final List<HeartBeat> POSTS = Arrays.asList(new HeartBeat());

    private static final Object sLock = new Object();

    // Uses the application context so no shorter-lived context is kept;
    // fallbackToDestructiveMigration recreates the tables, dropping stored rows, when a version
    // change has no migration.
    public static HeartBeatDatabase getDatabase(Context context) {
        synchronized (sLock) {
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                        HeartBeatDatabase.class, "heartbeatdatabase.db")
                        .fallbackToDestructiveMigration()
                        .build();
            }
            return INSTANCE;
        }
    }
}
