/*
 * Supplies Room with what reminder.db needs. createOpenHelper wires a RoomOpenHelper whose
 * delegate creates, drops and validates the Reminder table and forwards onCreate and onOpen to the
 * registered callbacks. createInvalidationTracker watches Reminder, so the live queries in
 * ReminderDao_Impl refresh after writes. clearAllTables empties the table, and reminderDao hands
 * out one lazily built ReminderDao_Impl.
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
 * Room database for the Reminder table, schema version 1: the open helper, the invalidation tracker
 * and the single DAO instance.
 */
public final class ReminderDatabase_Impl extends ReminderDatabase {
  /**
   * volatile, so the lock-free read in reminderDao sees a fully constructed DAO.
   */
  private volatile ReminderDao _reminderDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 matches the @Database version. The first string after the delegate must equal the
    // identity hash written into room_master_table below, which RoomOpenHelper checks when the
    // database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These must agree with the Reminder fields and with validateMigration; time is NOT NULL
        // because it is a primitive long.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Reminder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `text` TEXT, `time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f5e13c78120aba7bc75c0fa5eeb02066')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Reminder`");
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
        final HashMap<String, TableInfo.Column> _columnsReminder = new HashMap<String, TableInfo.Column>(3);
        // id is primary-key position 1; text may be null, while time may not. A mismatch with the
        // table actually on disk throws IllegalStateException with both schemas.
        _columnsReminder.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsReminder.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        _columnsReminder.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        final TableInfo _infoReminder = new TableInfo("Reminder", _columnsReminder, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingReminder = TableInfo.read(_db, "Reminder");
        if (! _infoReminder.equals(_existingReminder)) {
          throw new IllegalStateException("Migration didn't properly handle Reminder(com.braderia.assistant.persistent.db.Reminder).\n"
                  + " Expected:\n" + _infoReminder + "\n"
                  + " Found:\n" + _existingReminder);
        }
      }
    }, "f5e13c78120aba7bc75c0fa5eeb02066", "c3deebdfb25590b73aed451d37405862");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // ReminderDao_Impl's observers subscribe to this table as "reminder".
    return new InvalidationTracker(this, "Reminder");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Reminder`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete, a full WAL checkpoint writes the log into the database file. VACUUM runs
      // only outside a transaction, because SQLite forbids it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ReminderDao reminderDao() {
    // Double-checked locking: only the first callers contend, and just one ReminderDao_Impl is
    // ever built per database.
    if (_reminderDao != null) {
      return _reminderDao;
    } else {
      synchronized(this) {
        if(_reminderDao == null) {
          _reminderDao = new ReminderDao_Impl(this);
        }
        return _reminderDao;
      }
    }
  }
}
