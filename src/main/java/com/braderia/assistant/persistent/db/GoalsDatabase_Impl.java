/*
 * Builds and opens the goals database for schema version 1. The open helper creates or verifies
 * the Goals table, and onOpen starts the invalidation tracker so that LiveData queries in
 * GoalsDao_Impl refresh after writes. The DAO is created once, on the first request, and then
 * shared.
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
 * Room database for the Goals table, schema version 1: the open helper, the invalidation tracker
 * and the single DAO instance.
 */
public final class GoalsDatabase_Impl extends GoalsDatabase {
  /**
   * Volatile, so the unlocked read in goalsDao sees a fully constructed DAO.
   */
  private volatile GoalsDao _goalsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // name is both the text primary key and NOT NULL, so each goal name appears at most once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Goals` (`name` TEXT NOT NULL, `goalValue` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash that RoomOpenHelper checks on each open against the first hash
        // passed below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cff7999e8850a4c4d54705f168e07369')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Goals`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks added on the builder and is skipped when it is null.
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
        final HashMap<String, TableInfo.Column> _columnsGoals = new HashMap<String, TableInfo.Column>(2);
        // Only name has primary-key position 1, and both columns are expected to be NOT NULL,
        // matching the CREATE statement above.
        _columnsGoals.put("name", new TableInfo.Column("name", "TEXT", true, 1));
        _columnsGoals.put("goalValue", new TableInfo.Column("goalValue", "INTEGER", true, 0));
        final TableInfo _infoGoals = new TableInfo("Goals", _columnsGoals, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingGoals = TableInfo.read(_db, "Goals");
        // A mismatch after a migration stops the open, with both table descriptions in the
        // message.
        if (! _infoGoals.equals(_existingGoals)) {
          throw new IllegalStateException("Migration didn't properly handle Goals(com.braderia.assistant.persistent.db.Goals).\n"
                  + " Expected:\n" + _infoGoals + "\n"
                  + " Found:\n" + _existingGoals);
        }
      }
    }, "cff7999e8850a4c4d54705f168e07369", "ff1fa8d17d5db59191d1995f6005c032");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Tracks only the Goals table, so writes to it are what trigger the observers that
    // GoalsDao_Impl registers.
    return new InvalidationTracker(this, "Goals");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Goals`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint and the VACUUM guarded by inTransaction run after the transaction
      // closes, because VACUUM fails inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public GoalsDao goalsDao() {
    // This is the fast path once the DAO exists. The synchronized recheck below keeps concurrent
    // first calls down to one instance.
    if (_goalsDao != null) {
      return _goalsDao;
    } else {
      synchronized(this) {
        if(_goalsDao == null) {
          _goalsDao = new GoalsDao_Impl(this);
        }
        return _goalsDao;
      }
    }
  }
}
