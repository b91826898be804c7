/*
 * Gives Room what it needs to open and check the weight database. createOpenHelper wraps a
 * RoomOpenHelper delegate in the platform SQLite helper. On first open the delegate creates the
 * Weight table and a master row holding the schema hash. On a migration it checks the table's
 * actual shape against the expected one. The invalidation tracker follows writes to Weight, and
 * weightDao lazily builds one DAO shared by all callers.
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
 * Room database for the Weight table, schema version 1: the open helper, the invalidation tracker
 * and the single DAO instance.
 */
public final class WeightDatabase_Impl extends WeightDatabase {
  private volatile WeightDao _weightDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's 1 is the schema version. The first string after the delegate must equal the
    // hash written into room_master_table, or Room refuses the file on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // This must match validateMigration. id may be null and is AUTOINCREMENT, so a null id
        // gets a new key. weight may be null, while timestamp and isSynchronized may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Weight` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `weight` REAL, `timestamp` INTEGER NOT NULL, `isSynchronized` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is the one row holding the hash; INSERT OR REPLACE keeps it single.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '173da91cb631258a582878b7c3f1ec6e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only Weight is dropped. The master row stays and is rewritten when createAllTables runs
        // again.
        _db.execSQL("DROP TABLE IF EXISTS `Weight`");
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
        // Each Column's last argument is its primary-key position: 1 for id, 0 for the other
        // columns.
        final HashMap<String, TableInfo.Column> _columnsWeight = new HashMap<String, TableInfo.Column>(4);
        _columnsWeight.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsWeight.put("weight", new TableInfo.Column("weight", "REAL", false, 0));
        _columnsWeight.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsWeight.put("isSynchronized", new TableInfo.Column("isSynchronized", "INTEGER", true, 0));
        final TableInfo _infoWeight = new TableInfo("Weight", _columnsWeight, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingWeight = TableInfo.read(_db, "Weight");
        // Any difference in columns, types, nullability, keys or indices fails the open, and the
        // message shows both shapes.
        if (! _infoWeight.equals(_existingWeight)) {
          throw new IllegalStateException("Migration didn't properly handle Weight(com.braderia.assistant.persistent.db.Weight).\n"
                  + " Expected:\n" + _infoWeight + "\n"
                  + " Found:\n" + _existingWeight);
        }
      }
    }, "173da91cb631258a582878b7c3f1ec6e", "5f6016ae77d825ec47f9b100c9ffb66f");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "Weight");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed, since the delete and
    // VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Weight`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even if the delete failed. A full checkpoint moves the write-ahead log into the main
      // file. VACUUM cannot run inside a transaction, so it is skipped while an outer one is open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public WeightDao weightDao() {
    // The volatile field lets later calls skip the lock. The second check inside the lock stops
    // two threads from each building a DAO.
    if (_weightDao != null) {
      return _weightDao;
    } else {
      synchronized(this) {
        if(_weightDao == null) {
          _weightDao = new WeightDao_Impl(this);
        }
        return _weightDao;
      }
    }
  }
}
