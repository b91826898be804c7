/*
 * Opens the heart-rate database at schema version 1. The helper's delegate creates, drops or
 * verifies the HeartBeat table, and onOpen starts change tracking for it. heartBeatDao hands out
 * one shared HeartBeatDao_Impl, and clearAllTables empties the table and then compacts the file.
 */
package com.braderia.assistant.persistent.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room database for the HeartBeat table, schema version 1: the open helper, the invalidation tracker
 * and the single DAO instance.
 */
public final class HeartBeatDatabase_Impl extends HeartBeatDatabase {
  /**
   * Read without a lock first in heartBeatDao, so volatile is what makes the published DAO visible
   * to other threads.
   */
  private volatile HeartBeatDao _heartBeatDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) ties the delegate to version 1. The two trailing hashes are what RoomOpenHelper
    // compares with the hash stored in room_master_table when the file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // heartRate is nullable like its boxed field in HeartBeat, while isSynchronized and
        // timestamp are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HeartBeat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `heartRate` INTEGER, `state` TEXT, `deviceName` TEXT, `isSynchronized` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9088aa6103d2f8cf62e42e9e060c3415')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when destructive fallback recreates the schema, and only the HeartBeat table is
        // dropped.
        _db.execSQL("DROP TABLE IF EXISTS `HeartBeat`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the tracker and the callbacks use it.
        mDatabase = _db;
        // User callbacks run last, so any write they make is already seen by the tracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsHeartBeat = new HashMap<String, TableInfo.Column>(6);
        // Position 1 marks id as the sole primary-key column, and the true flags expect NOT NULL
        // only on isSynchronized and timestamp.
        _columnsHeartBeat.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsHeartBeat.put("heartRate", new TableInfo.Column("heartRate", "INTEGER", false, 0));
        _columnsHeartBeat.put("state", new TableInfo.Column("state", "TEXT", false, 0));
        _columnsHeartBeat.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0));
        _columnsHeartBeat.put("isSynchronized", new TableInfo.Column("isSynchronized", "INTEGER", true, 0));
        _columnsHeartBeat.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        final TableInfo _infoHeartBeat = new TableInfo("HeartBeat", _columnsHeartBeat, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingHeartBeat = TableInfo.read(_db, "HeartBeat");
        // Throwing here turns a migration that left a different HeartBeat table into a failed
        // open, instead of errors in later queries.
        if (! _infoHeartBeat.equals(_existingHeartBeat)) {
          throw new IllegalStateException("Migration didn't properly handle HeartBeat(com.braderia.assistant.persistent.db.HeartBeat).\n"
                  + " Expected:\n" + _infoHeartBeat + "\n"
                  + " Found:\n" + _existingHeartBeat);
        }
      }
    }, "9088aa6103d2f8cf62e42e9e060c3415", "566ab8a436e34159225969400831dd18");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "HeartBeat");
  }

  @Override
  public void clearAllTables() {
    // Refuses the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `HeartBeat`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction: the FULL checkpoint writes the deletions from the write-ahead
      // log into the file. VACUUM cannot run in a transaction, so it is skipped if an outer one is
      // still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public HeartBeatDao heartBeatDao() {
    if (_heartBeatDao != null) {
      return _heartBeatDao;
    } else {
      // The locked recheck means two threads that arrive first still create only one DAO.
      synchronized(this) {
        if(_heartBeatDao == null) {
          _heartBeatDao = new HeartBeatDao_Impl(this);
        }
        return _heartBeatDao;
      }
    }
  }
}
