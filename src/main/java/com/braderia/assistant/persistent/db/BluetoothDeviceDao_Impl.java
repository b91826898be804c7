/*
 * Carries out each BluetoothDeviceDao operation on the given RoomDatabase. An insertion adapter
 * binds both fields and runs the insert inside a transaction. The list query can run either on the
 * calling thread or as a LiveData that reruns when the table changes. Every read path sends its
 * cursor through __read, which builds one BluetoothDevice per row. The one-time queries release
 * their pooled RoomSQLiteQuery in a finally block. The live query keeps its statement until the
 * LiveData wrapper is garbage-collected.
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
 * Hand-written Room DAO for the BluetoothDevice table.
 */
@SuppressWarnings("unchecked")
public final class BluetoothDeviceDao_Impl implements BluetoothDeviceDao {
  private final RoomDatabase __db;

  /**
   * Prepared once for each DAO and reused for every insert. It holds the SQL statement and the
   * bind logic for a single row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBluetoothDevice;

  public BluetoothDeviceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBluetoothDevice = new EntityInsertionAdapter<BluetoothDevice>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a second row with the same address fail with a constraint error. The
        // surrounding transaction then rolls back without adding anything.
        return "INSERT OR ABORT INTO `BluetoothDevice`(`name`,`address`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BluetoothDevice value) {
        // A null name is bound as SQL NULL. Calling bindString with null would not bind a NULL
        // value.
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAddress());
        }
      }
    };
  }

  @Override
  public void insert(BluetoothDevice device) {
    // setTransactionSuccessful runs only if the insert returns without throwing. If it throws,
    // endTransaction in the finally block rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBluetoothDevice.insert(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<BluetoothDevice>> getAllBluetoothDevices() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bluetoothdevice", 0);
    // The statement is not released here. It must stay valid for every rerun of the LiveData and
    // is released in the wrapper's finalize.
    return __liveQuery(_statement, false);
  }

  @Override
  public List<BluetoothDevice> getAllBluetoothDevicesList() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bluetoothdevice", 0);
    try {
      // __read closes the cursor. The finally block then returns the statement to
      // RoomSQLiteQuery's pool, including when the read throws.
      return __read(__db.query(_statement));
    } finally {
      _statement.release();
    }
  }

  @Override
  public BluetoothDevice getDeviceByAddress(final String address) {
    // Table names in SQLite ignore case, so the lowercase name in the query still finds the
    // BluetoothDevice table.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM bluetoothdevice WHERE address = ?", 1);
    if (address == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, address);
    }
    try {
      final List<BluetoothDevice> _result = __read(__db.query(_statement));
      // address is the primary key, so at most one row can match. An empty result becomes null.
      return _result.isEmpty() ? null : _result.get(0);
    } finally {
      _statement.release();
    }
  }

  /**
   * A LiveData that runs the query on the query executor and again after every change to the
   * bluetoothdevice table; it holds the list, or its first row (null when empty) if single is set.
   */
  private LiveData __liveQuery(final RoomSQLiteQuery _statement, final boolean single) {
    return new ComputableLiveData<Object>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Object compute() {
        // The observer is registered lazily on the first compute, which runs on the query
        // executor. addWeakObserver holds it weakly, so the tracker does not keep the LiveData
        // alive.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("bluetoothdevice") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the result stale. ComputableLiveData then runs compute again on the executor
              // and posts the new list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final List<BluetoothDevice> _result = __read(__db.query(_statement));
        if (single) {
          // Every caller in this file passes false, so the LiveData always holds the full list.
          return _result.isEmpty() ? null : _result.get(0);
        }
        return _result;
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement only when the wrapper object is garbage-collected.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Reads every row of the cursor by column name, then closes it.
   */
  private List<BluetoothDevice> __read(Cursor _cursor) {
    try {
      // Columns are looked up by name, so their order in the SELECT does not matter. A column that
      // is missing throws IllegalArgumentException.
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      // The list is sized to the row count, so it does not grow while rows are added. An empty
      // cursor gives an empty list, not null.
      final List<BluetoothDevice> _result = new ArrayList<BluetoothDevice>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BluetoothDevice _item = new BluetoothDevice(_cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfAddress));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
