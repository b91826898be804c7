/*
 * Runs the watch table's SQL through the given RoomDatabase. Writes reuse statements held in
 * fields: each is acquired, bound, run in a transaction and released. One-shot reads bind a pooled
 * query, map the cursor with __read, then release the query. Live reads hand the query to
 * __liveQuery, which recomputes on the query executor whenever the invalidation tracker reports a
 * change to the table.
 */
package com.braderia.assistant.persistent.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Hand-written Room DAO for the ZanaDevice table. The insert replaces the row of the same MAC.
 */
@SuppressWarnings("unchecked")
public final class ZanaDeviceDao_Impl implements ZanaDeviceDao {
  private final RoomDatabase __db;

  /**
   * The INSERT OR REPLACE is prepared once and each device is bound into it. Because mac is the
   * primary key, reconnecting a known watch overwrites its name and timestamp.
   */
  private final EntityInsertionAdapter __insertionAdapterOfZanaDevice;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByMac;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ZanaDeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfZanaDevice = new EntityInsertionAdapter<ZanaDevice>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ZanaDevice`(`mac`,`name`,`timestamp`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ZanaDevice value) {
        // A null value goes through bindNull. A null name is stored as NULL, while the mac column
        // itself refuses NULL.
        if (value.getMac() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMac());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getTimestamp());
      }
    };
    this.__preparedStmtOfDeleteByMac = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM zanadevice WHERE mac = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM zanadevice";
      }
    };
  }

  @Override
  public void insert(ZanaDevice device) {
    // The transaction makes the insert one unit. Ending it lets the invalidation tracker notify
    // live queries on the table.
    __db.beginTransaction();
    try {
      __insertionAdapterOfZanaDevice.insert(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByMac(final String mac) {
    // The shared statement is taken before the transaction and given back in finally, so later
    // calls can reuse it even after an error.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMac.acquire();
    __db.beginTransaction();
    try {
      if (mac == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, mac);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByMac.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<ZanaDevice> getLastConnectedDevice() {
    // The pooled query is not released here. It stays with the LiveData until that is collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM zanadevice ORDER BY timestamp DESC LIMIT 1", 0);
    // single is true, so observers get the newest device, or null when the table is empty.
    return __liveQuery(_statement, true);
  }

  @Override
  public LiveData<List<ZanaDevice>> getAllZanaDevices() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM zanadevice ORDER BY timestamp DESC", 0);
    return __liveQuery(_statement, false);
  }

  @Override
  public List<ZanaDevice> getLastConnectedDeviceAsync() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM zanadevice ORDER BY timestamp DESC LIMIT 1", 0);
    try {
      // __read closes the cursor, and finally returns the query to the pool on success or error.
      return __read(__db.query(_statement));
    } finally {
      _statement.release();
    }
  }

  @Override
  public ZanaDevice getDeviceByMacAddressAsync(final String mac) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM zanadevice WHERE mac = ?", 1);
    if (mac == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, mac);
    }
    try {
      final List<ZanaDevice> _result = __read(__db.query(_statement));
      // mac is the primary key, so at most one row comes back; none gives null.
      return _result.isEmpty() ? null : _result.get(0);
    } finally {
      _statement.release();
    }
  }

  @Override
  public LiveData<ZanaDevice> getDeviceByMacAddress(final String mac) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM zanadevice WHERE mac = ?", 1);
    if (mac == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, mac);
    }
    // Like getLastConnectedDevice, but the bound MAC is kept for every recompute.
    return __liveQuery(_statement, true);
  }

  /**
   * A LiveData that runs the query on the query executor and again after every change to the
   * zanadevice table; it holds the list, or its first row (null when empty) if single is set.
   */
  private LiveData __liveQuery(final RoomSQLiteQuery _statement, final boolean single) {
    // compute runs on Room's query executor; callers observe the object that getLiveData returns.
    return new ComputableLiveData<Object>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Object compute() {
        // The observer is made and registered on the first computation only. It is held weakly, so
        // this field is what keeps it alive.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("zanadevice") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the value stale, so compute runs again while there are active observers.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final List<ZanaDevice> _result = __read(__db.query(_statement));
        if (single) {
          return _result.isEmpty() ? null : _result.get(0);
        }
        return _result;
      }

      @Override
      protected void finalize() {
        // The statement is needed for every recompute, so it goes back to the pool only when this
        // object is collected.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Reads every row of the cursor by column name, then closes it.
   */
  private List<ZanaDevice> __read(Cursor _cursor) {
    try {
      // Columns are found by name, so SELECT * works in any column order; a missing column throws.
      final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      // An empty cursor gives an empty list, never null.
      final List<ZanaDevice> _result = new ArrayList<ZanaDevice>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ZanaDevice _item = new ZanaDevice();
        _item.setMac(_cursor.getString(_cursorIndexOfMac));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
