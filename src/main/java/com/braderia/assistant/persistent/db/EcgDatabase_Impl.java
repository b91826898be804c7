/*
 * Opens the ECG database file through a RoomOpenHelper delegate for schema version 1, which
 * creates, drops or checks the Ecg table. Room calls createOpenHelper and
 * createInvalidationTracker while it builds the database. onOpen then stores the SQLite handle and
 * starts the tracker, so observers of the Ecg table are told about writes. After that, ecgDao
 * hands out one shared EcgDao_Impl, and clearAllTables empties the table.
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
 * Room database for the Ecg table, schema version 1: the open helper, the invalidation tracker
 * and the single DAO instance.
 */
public final class EcgDatabase_Impl extends EcgDatabase {
  /**
   * Volatile, so that a DAO published by one thread is seen fully built by other threads on the
   * unlocked fast path of ecgDao.
   */
  private volatile EcgDao _ecgDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The two strings after the delegate are the schema's identity hash and a legacy hash. On
    // open, RoomOpenHelper compares the hash stored in room_master_table with them to tell whether
    // the file matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is an autoincrement key that may be left null on insert. endDate, isSynchronized and
        // timestamp are the only NOT NULL columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Ecg` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `duration` INTEGER, `startDate` INTEGER, `endDate` INTEGER NOT NULL, `data` TEXT, `marks` TEXT, `deviceName` TEXT, `adcZero` INTEGER, `adcGain` INTEGER, `numChannels` INTEGER, `samplingRate` INTEGER, `isSynchronized` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash, which must equal the first hash passed to RoomOpenHelper
        // below, or opening fails Room's integrity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'afbb7e3496bcbeb67419c5c32a01d883')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Ecg`");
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
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // This is the expected shape of the Ecg table after a migration. The last argument is the
        // primary-key position, so only id has 1. The boolean means NOT NULL and is true only for
        // endDate, isSynchronized and timestamp.
        final HashMap<String, TableInfo.Column> _columnsEcg = new HashMap<String, TableInfo.Column>(13);
        _columnsEcg.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsEcg.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0));
        _columnsEcg.put("startDate", new TableInfo.Column("startDate", "INTEGER", false, 0));
        _columnsEcg.put("endDate", new TableInfo.Column("endDate", "INTEGER", true, 0));
        _columnsEcg.put("data", new TableInfo.Column("data", "TEXT", false, 0));
        _columnsEcg.put("marks", new TableInfo.Column("marks", "TEXT", false, 0));
        _columnsEcg.put("deviceName", new TableInfo.Column("deviceName", "TEXT", false, 0));
        _columnsEcg.put("adcZero", new TableInfo.Column("adcZero", "INTEGER", false, 0));
        _columnsEcg.put("adcGain", new TableInfo.Column("adcGain", "INTEGER", false, 0));
        _columnsEcg.put("numChannels", new TableInfo.Column("numChannels", "INTEGER", false, 0));
        _columnsEcg.put("samplingRate", new TableInfo.Column("samplingRate", "INTEGER", false, 0));
        _columnsEcg.put("isSynchronized", new TableInfo.Column("isSynchronized", "INTEGER", true, 0));
        _columnsEcg.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        final TableInfo _infoEcg = new TableInfo("Ecg", _columnsEcg, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingEcg = TableInfo.read(_db, "Ecg");
        // Any difference between the expected and the actual columns aborts the open, with both
        // descriptions in the message, instead of letting queries run against a different table.
        if (! _infoEcg.equals(_existingEcg)) {
          throw new IllegalStateException("Migration didn't properly handle Ecg(com.braderia.assistant.persistent.db.Ecg).\n"
                  + " Expected:\n" + _infoEcg + "\n"
                  + " Found:\n" + _existingEcg);
        }
      }
    }, "afbb7e3496bcbeb67419c5c32a01d883", "d2ee75322eaec67a15867e6eba93ef64");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "Ecg");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless main-thread queries were allowed when the database was
    // built.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Ecg`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction: the full WAL checkpoint moves the deletions into the main file.
      // VACUUM cannot run inside a transaction, so it runs only when no outer transaction is still
      // open, and then it shrinks the file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public EcgDao ecgDao() {
    // Double-checked locking: the unlocked read serves later calls, and the locked recheck keeps
    // two first callers from creating two DAOs.
    if (_ecgDao != null) {
      return _ecgDao;
    } else {
      synchronized(this) {
        if(_ecgDao == null) {
          _ecgDao = new EcgDao_Impl(this);
        }
        return _ecgDao;
      }
    }
  }
}
