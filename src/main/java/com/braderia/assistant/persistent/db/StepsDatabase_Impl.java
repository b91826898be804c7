/*
 * Runs the steps database on Room's runtime. On the first open the open helper creates the Steps
 * table and the schema-identity row; after a migration it checks the table layout. Each open
 * passes the database to the invalidation tracker and to any callbacks. The tracker watches Steps,
 * which is what makes StepsDao_Impl's LiveData queries run again after a write. clearAllTables
 * empties and compacts the file, and stepsDao returns one shared StepsDao_Impl.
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
 * Room database for the Steps table, schema version 1: the open helper, the invalidation tracker
 * and the single DAO instance.
 */
public final class StepsDatabase_Impl extends StepsDatabase {
  /**
   * Volatile so that the unlocked read in stepsDao sees a DAO that was fully built inside the
   * lock.
   */
  private volatile StepsDao _stepsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 and the two hash strings let RoomOpenHelper detect a schema change on open. It
    // then migrates, or with the destructive fallback drops and recreates the table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // distance, steps and calories are nullable; timestamp and both flags are NOT NULL,
        // matching the primitive fields of Steps. A NULL id on insert makes SQLite assign the next
        // one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Steps` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `distance` INTEGER, `steps` INTEGER, `calories` INTEGER, `timestamp` INTEGER NOT NULL, `isDailySteps` INTEGER NOT NULL, `isSynchronized` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash that later opens compare against; OR REPLACE keeps a
        // single row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b81e40f8f716548f0a339d15ecc34cb0')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used on the destructive path, so all step rows are lost.
        _db.execSQL("DROP TABLE IF EXISTS `Steps`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks may be absent, so the list is checked for null before each one is told about
        // the new database.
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
        // A map sized for the seven columns. The third Column argument is NOT NULL, which is true
        // for timestamp, isDailySteps and isSynchronized; the fourth is the primary-key position,
        // 1 only for id.
        final HashMap<String, TableInfo.Column> _columnsSteps = new HashMap<String, TableInfo.Column>(7);
        _columnsSteps.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsSteps.put("distance", new TableInfo.Column("distance", "INTEGER", false, 0));
        _columnsSteps.put("steps", new TableInfo.Column("steps", "INTEGER", false, 0));
        _columnsSteps.put("calories", new TableInfo.Column("calories", "INTEGER", false, 0));
        _columnsSteps.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsSteps.put("isDailySteps", new TableInfo.Column("isDailySteps", "INTEGER", true, 0));
        _columnsSteps.put("isSynchronized", new TableInfo.Column("isSynchronized", "INTEGER", true, 0));
        final TableInfo _infoSteps = new TableInfo("Steps", _columnsSteps, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // Reads the layout on disk. Any mismatch in column types, nullability or keys, or in
        // foreign keys or indices, throws and stops the open.
        final TableInfo _existingSteps = TableInfo.read(_db, "Steps");
        if (! _infoSteps.equals(_existingSteps)) {
          throw new IllegalStateException("Migration didn't properly handle Steps(com.braderia.assistant.persistent.db.Steps).\n"
                  + " Expected:\n" + _infoSteps + "\n"
                  + " Found:\n" + _existingSteps);
        }
      }
    }, "b81e40f8f716548f0a339d15ecc34cb0", "21927b6a9acdced7c878342742e01272");
    // The name comes from the configuration, which the builder set to "steps.db".
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Steps is the only observed table; a write to it marks the live step queries as stale.
    return new InvalidationTracker(this, "Steps");
  }

  @Override
  public void clearAllTables() {
    // Refuses the main thread, since the delete and VACUUM can block for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Steps`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, even after a failed delete. The FULL checkpoint moves write-ahead-log
      // pages into the main file so VACUUM can compact it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it runs only when no outer transaction is still
      // open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public StepsDao stepsDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the inner
    // check keeps racing threads from building two.
    if (_stepsDao != null) {
      return _stepsDao;
    } else {
      synchronized(this) {
        if(_stepsDao == null) {
          _stepsDao = new StepsDao_Impl(this);
        }
        return _stepsDao;
      }
    }
  }
}
