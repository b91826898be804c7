/*
 * Builds the SQLite side of the Bluetooth device database. The open callback creates the
 * BluetoothDevice table and the master table, stores the open connection, and starts the
 * invalidation tracker. After a migration, it checks the table against the expected two columns
 * and throws on any mismatch. The tracker watches BluetoothDevice, so the DAO's live query reruns
 * after writes. bluetoothDeviceDaoDao hands out one BluetoothDeviceDao_Impl per database.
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
 * Room database for the BluetoothDevice table, schema version 1: the open helper, the invalidation tracker
 * and the single DAO instance.
 */
public final class BluetoothDeviceDatabase_Impl extends BluetoothDeviceDatabase {
  /**
   * Marked volatile so the lock-free read in bluetoothDeviceDaoDao sees either null or a fully
   * built DAO.
   */
  private volatile BluetoothDeviceDao _bluetoothDeviceDaoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The version given here, 1, must match the @Database annotation. Otherwise, opening the file
    // takes the migration path.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // address is NOT NULL and the primary key, so each device address can be stored only once.
        // name may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BluetoothDevice` (`name` TEXT, `address` TEXT NOT NULL, PRIMARY KEY(`address`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash is stored at id 42. On later opens, RoomOpenHelper compares it with
        // the hash passed below and refuses to open a file whose schema differs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9c01042b4103c4791f744e2da8d55cea')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called during destructive migration before createAllTables rebuilds the table.
        _db.execSQL("DROP TABLE IF EXISTS `BluetoothDevice`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs any callbacks added on the builder, in order, after the tables have been created
        // for the first time.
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
        // The tracker needs the open connection to set up its triggers. That is why mDatabase is
        // assigned first.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // address is marked not-null with primary-key position 1. name is nullable and not part of
        // the key, the same as in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsBluetoothDevice = new HashMap<String, TableInfo.Column>(2);
        _columnsBluetoothDevice.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsBluetoothDevice.put("address", new TableInfo.Column("address", "TEXT", true, 1));
        final TableInfo _infoBluetoothDevice = new TableInfo("BluetoothDevice", _columnsBluetoothDevice, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // The schema is read from disk and compared with the expected TableInfo. A renamed or
        // missing column causes the IllegalStateException below.
        final TableInfo _existingBluetoothDevice = TableInfo.read(_db, "BluetoothDevice");
        if (! _infoBluetoothDevice.equals(_existingBluetoothDevice)) {
          throw new IllegalStateException("Migration didn't properly handle BluetoothDevice(com.braderia.assistant.persistent.db.BluetoothDevice).\n"
                  + " Expected:\n" + _infoBluetoothDevice + "\n"
                  + " Found:\n" + _existingBluetoothDevice);
        }
      }
    }, "9c01042b4103c4791f744e2da8d55cea", "f19220292a7a6bdad078cba61e9a90a7");
    // Wraps the database file name and the open callback in a configuration for the helper factory
    // chosen on the builder.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only BluetoothDevice is watched. Writes to this table wake any observers registered for it.
    return new InvalidationTracker(this, "BluetoothDevice");
  }

  @Override
  public void clearAllTables() {
    // Must not be called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `BluetoothDevice`");
      super.setTransactionSuccessful();
    } finally {
      // The checkpoint and VACUUM come after the transaction ends, because SQLite cannot VACUUM
      // inside one. The inTransaction check skips VACUUM when an outer transaction is still open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BluetoothDeviceDao bluetoothDeviceDaoDao() {
    // Double-checked locking on this database object. At most one BluetoothDeviceDao_Impl is
    // created, even when several threads make their first call together.
    if (_bluetoothDeviceDaoDao != null) {
      return _bluetoothDeviceDaoDao;
    } else {
      synchronized(this) {
        if(_bluetoothDeviceDaoDao == null) {
          _bluetoothDeviceDaoDao = new BluetoothDeviceDao_Impl(this);
        }
        return _bluetoothDeviceDaoDao;
      }
    }
  }
}
