/*
 * Builds the SQLite side of the BloodPressure database. The open helper it creates makes the
 * BloodPressure table and Room's master table. On open, it stores the connection and starts the
 * invalidation tracker. After a migration, it checks that the table still matches the expected
 * columns. The tracker watches the BloodPressure table so that DAO queries can react to writes.
 * clearAllTables and bloodPressureDao share this instance, and a database-level lock makes sure
 * only one DAO is created.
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
 * Room database for the BloodPressure table, schema version 1: the open helper, the invalidation tracker
 * and the single DAO instance.
 */
public final class BloodPressureDatabase_Impl extends BloodPressureDatabase {
  /**
   * Marked volatile so a thread that sees a non-null value also sees a fully built DAO. This lets
   * the fast path in bloodPressureDao skip the lock.
   */
  private volatile BloodPressureDao _bloodPressureDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to Delegate must equal the version in the @Database annotation. Otherwise,
    // RoomOpenHelper treats the file as needing a migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The table has six columns. Only timestamp is NOT NULL. id is AUTOINCREMENT, so a row
        // inserted with a null id receives a new key that is never reused.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BloodPressure` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `systolic` INTEGER, `dystolic` INTEGER, `timestamp` INTEGER NOT NULL, `date` TEXT, `isSynchronized` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room keeps the schema identity hash in the row with id 42. On later opens,
        // RoomOpenHelper compares the stored value with the hash passed to its constructor and
        // fails if they differ.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '400e756cdd21c250ff36de11696207b0')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Removes only the entity table. Room calls this during a destructive migration and then
        // calls createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `BloodPressure`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks added on the database builder. It can be null, and each
        // callback runs in the order it was added.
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
        // Each Column gives a name, an SQL type, a not-null flag and a primary-key position. Here,
        // id is key position 1, and timestamp is the only column with notNull set to true.
        final HashMap<String, TableInfo.Column> _columnsBloodPressure = new HashMap<String, TableInfo.Column>(6);
        _columnsBloodPressure.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsBloodPressure.put("systolic", new TableInfo.Column("systolic", "INTEGER", false, 0));
        _columnsBloodPressure.put("dystolic", new TableInfo.Column("dystolic", "INTEGER", false, 0));
        _columnsBloodPressure.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsBloodPressure.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsBloodPressure.put("isSynchronized", new TableInfo.Column("isSynchronized", "INTEGER", false, 0));
        final TableInfo _infoBloodPressure = new TableInfo("BloodPressure", _columnsBloodPressure, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // TableInfo.read reads the schema of the table as it exists on disk. equals then compares
        // the columns, foreign keys and indices. Any difference, such as a missing column, throws
        // an exception and stops the open.
        final TableInfo _existingBloodPressure = TableInfo.read(_db, "BloodPressure");
        if (! _infoBloodPressure.equals(_existingBloodPressure)) {
          throw new IllegalStateException("Migration didn't properly handle BloodPressure(com.braderia.assistant.persistent.db.BloodPressure).\n"
                  + " Expected:\n" + _infoBloodPressure + "\n"
                  + " Found:\n" + _existingBloodPressure);
        }
      }
    }, "400e756cdd21c250ff36de11696207b0", "ca3a4ebd384fd3633a5a833cbc9008f9");
    // The configuration keeps the database file name and the factory given to the Room builder.
    // Only the open callback is added here.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The tracker is given the table names it should watch. Here there is one, BloodPressure.
    return new InvalidationTracker(this, "BloodPressure");
  }

  @Override
  public void clearAllTables() {
    // The call throws if it runs on the main thread, because it blocks while it deletes rows and
    // compacts the file.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `BloodPressure`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint and VACUUM run only after endTransaction. SQLite refuses to VACUUM
      // inside a transaction, so the inTransaction check skips it when an outer transaction is
      // still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BloodPressureDao bloodPressureDao() {
    // Double-checked locking. Only the first caller takes the lock, and the check inside the lock
    // stops a second thread from creating another BloodPressureDao_Impl.
    if (_bloodPressureDao != null) {
      return _bloodPressureDao;
    } else {
      synchronized(this) {
        if(_bloodPressureDao == null) {
          _bloodPressureDao = new BloodPressureDao_Impl(this);
        }
        return _bloodPressureDao;
      }
    }
  }
}
