/*
 * Gives Room what it needs to open and check the watch database. createOpenHelper wraps a
 * RoomOpenHelper delegate in the platform SQLite helper. On first open the delegate creates the
 * ZanaDevice table and a master row holding the schema hash. On a migration it compares the
 * table's actual shape with the expected one. The invalidation tracker follows writes to
 * ZanaDevice, and zanaDeviceDao lazily builds one DAO shared by all callers.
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
 * Room database for the ZanaDevice table, schema version 1: the open helper, the invalidation tracker
 * and the single DAO instance.
 */
public final class ZanaDeviceDatabase_Impl extends ZanaDeviceDatabase {
  private volatile ZanaDeviceDao _zanaDeviceDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 must match the declared schema version. The first string after the delegate must
    // equal the hash stored in room_master_table, or Room refuses to open the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // mac is the NOT NULL primary key, so the DAO's INSERT OR REPLACE overwrites a watch's row
        // instead of adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ZanaDevice` (`mac` TEXT NOT NULL, `name` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`mac`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is the single row holding the hash; INSERT OR REPLACE keeps it single.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bf37b4c283c40d6be1638fc04d278f4c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only ZanaDevice is dropped. The master row survives and is rewritten by createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `ZanaDevice`");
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
        final HashMap<String, TableInfo.Column> _columnsZanaDevice = new HashMap<String, TableInfo.Column>(3);
        // Each Column gives its type, whether it is NOT NULL, and its primary-key position: 1 for
        // mac, 0 for the rest.
        _columnsZanaDevice.put("mac", new TableInfo.Column("mac", "TEXT", true, 1));
        _columnsZanaDevice.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsZanaDevice.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        final TableInfo _infoZanaDevice = new TableInfo("ZanaDevice", _columnsZanaDevice, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingZanaDevice = TableInfo.read(_db, "ZanaDevice");
        // Any mismatch in columns, types, nullability, keys or indices fails the open, and the
        // message shows both shapes.
        if (! _infoZanaDevice.equals(_existingZanaDevice)) {
          throw new IllegalStateException("Migration didn't properly handle ZanaDevice(com.braderia.assistant.persistent.db.ZanaDevice).\n"
                  + " Expected:\n" + _infoZanaDevice + "\n"
                  + " Found:\n" + _existingZanaDevice);
        }
      }
    }, "bf37b4c283c40d6be1638fc04d278f4c", "dbb265fe59774b308ae9a051c7ffaa4b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "ZanaDevice");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed, because the delete and
    // VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ZanaDevice`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even if the delete failed. The full checkpoint folds the write-ahead log into the
      // file. VACUUM is skipped while an outer transaction is still open, since SQLite forbids it
      // there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ZanaDeviceDao zanaDeviceDao() {
    // The volatile read lets later calls skip the lock. The check inside the lock keeps two
    // threads from building two DAOs.
    if (_zanaDeviceDao != null) {
      return _zanaDeviceDao;
    } else {
      synchronized(this) {
        if(_zanaDeviceDao == null) {
          _zanaDeviceDao = new ZanaDeviceDao_Impl(this);
        }
        return _zanaDeviceDao;
      }
    }
  }
}
