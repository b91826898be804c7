/*
 * Runs the sleep database on Room's runtime. On the first open the open helper creates the Sleep
 * table and the schema-identity row; after a migration it checks the table layout. Each open
 * passes the database to the invalidation tracker and to any registered callbacks. The tracker
 * watches Sleep so that observing queries run again after writes. clearAllTables empties the table
 * and compacts the file, and sleepDao builds one shared DAO bound to this database when it is
 * first asked for.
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
 * Room database for the Sleep table, schema version 1: the open helper, the invalidation tracker
 * and the single DAO instance.
 */
public final class SleepDatabase_Impl extends SleepDatabase {
  /**
   * Volatile so that a DAO published inside the lock in sleepDao is seen fully built by threads
   * that read it without locking.
   */
  private volatile SleepDao _sleepDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 and the two hash strings let RoomOpenHelper tell on each open whether the
    // stored schema matches this one. On a mismatch or a version change it runs migrations, or
    // with the destructive fallback it calls dropAllTables and then createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The count columns and the details text are nullable, while timestamp and isSynchronized
        // are NOT NULL. Because id is INTEGER PRIMARY KEY, SQLite assigns the next id when a row
        // is inserted with a NULL id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Sleep` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `lightSleep` INTEGER, `soberSleep` INTEGER, `restfulSleep` INTEGER, `totalSleep` INTEGER, `isDailySleep` INTEGER, `timestamp` INTEGER NOT NULL, `isSynchronized` INTEGER NOT NULL, `sleepDetailsJson` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 keeps the schema identity hash that RoomOpenHelper checks on later opens; INSERT
        // OR REPLACE keeps exactly one such row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '186044243db846d40c2253569d8dd5fc')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called on the destructive path, which throws away the data instead of converting it.
        _db.execSQL("DROP TABLE IF EXISTS `Sleep`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null when no callbacks were added, so the guard is needed; each
        // callback sees the new database once.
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
        // The expected layout of the table. The third Column argument is NOT NULL, so only
        // timestamp and isSynchronized are true. The fourth argument is the primary-key position:
        // 1 for id and 0 for every other column.
        final HashMap<String, TableInfo.Column> _columnsSleep = new HashMap<String, TableInfo.Column>(9);
        _columnsSleep.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsSleep.put("lightSleep", new TableInfo.Column("lightSleep", "INTEGER", false, 0));
        _columnsSleep.put("soberSleep", new TableInfo.Column("soberSleep", "INTEGER", false, 0));
        _columnsSleep.put("restfulSleep", new TableInfo.Column("restfulSleep", "INTEGER", false, 0));
        _columnsSleep.put("totalSleep", new TableInfo.Column("totalSleep", "INTEGER", false, 0));
        _columnsSleep.put("isDailySleep", new TableInfo.Column("isDailySleep", "INTEGER", false, 0));
        _columnsSleep.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsSleep.put("isSynchronized", new TableInfo.Column("isSynchronized", "INTEGER", true, 0));
        _columnsSleep.put("sleepDetailsJson", new TableInfo.Column("sleepDetailsJson", "TEXT", false, 0));
        final TableInfo _infoSleep = new TableInfo("Sleep", _columnsSleep, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // Reads the layout that is really on disk. Any difference in a column's type, nullability
        // or key position, or in foreign keys or indices, makes equals fail and stops the open.
        final TableInfo _existingSleep = TableInfo.read(_db, "Sleep");
        if (! _infoSleep.equals(_existingSleep)) {
          throw new IllegalStateException("Migration didn't properly handle Sleep(com.braderia.assistant.persistent.db.Sleep).\n"
                  + " Expected:\n" + _infoSleep + "\n"
                  + " Found:\n" + _existingSleep);
        }
      }
    }, "186044243db846d40c2253569d8dd5fc", "d059962d809edcb05356850b87ea206b");
    // The file name comes from the configuration, so the "sleep.db" name passed to the builder
    // decides where the data lives.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Sleep is the only observed table; a write to it marks the live queries as stale.
    return new InvalidationTracker(this, "Sleep");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the delete and the VACUUM below can take a long time on a
    // large file.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Sleep`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so it happens even if the delete fails. The FULL checkpoint copies
      // write-ahead-log pages into the main file before VACUUM rebuilds it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while the caller still holds an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SleepDao sleepDao() {
    // Double-checked locking: the unlocked read is the fast path once the DAO exists, and the
    // second check inside the lock stops two racing threads from each creating one.
    if (_sleepDao != null) {
      return _sleepDao;
    } else {
      synchronized(this) {
        if(_sleepDao == null) {
          _sleepDao = new SleepDao_Impl(this);
        }
        return _sleepDao;
      }
    }
  }
}
