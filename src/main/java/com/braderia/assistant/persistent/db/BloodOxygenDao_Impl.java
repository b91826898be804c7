/*
 * Maps BloodOxygen objects to and from the bloodoxygen table through Room. Writes go through one
 * insertion adapter and two reusable statements. Each write runs inside a database transaction
 * that commits only when the statement finishes without throwing. Reads return LiveData built on
 * ComputableLiveData: the query is bound once when the method is called, and compute() reruns it
 * on the database's query executor whenever the invalidation tracker reports a change to
 * bloodoxygen. Every write touches that table, so an insert, delete or update makes each active
 * LiveData from this class recompute and emit again.
 */
package com.braderia.assistant.persistent.db;

import android.database.Cursor;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class BloodOxygenDao_Impl implements BloodOxygenDao {
  // The database whose transactions, query executor and invalidation tracker every method here
  // shares.
  private final RoomDatabase db;
  // Builds and binds the INSERT statement for each BloodOxygen passed to insert().
  private final EntityInsertionAdapter insertionAdapterOfBloodOxygen;
  // Reused through acquire and release; it takes no parameters.
  private final SharedSQLiteStatement deleteAllStatement;
  // Takes one parameter, the id of the row to mark as synchronized.
  private final SharedSQLiteStatement updateSynchronizedStatement;

  // The statement objects are created here, but each query string is compiled only when a
  // statement is first acquired.
  public BloodOxygenDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfBloodOxygen = new EntityInsertionAdapter<BloodOxygen>(db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes below: 1 id, 2 bloodOxygen, 3 deviceName, 4
        // isSynchronized, 5 timestamp. OR ABORT means a constraint conflict fails this statement
        // with an exception instead of replacing or skipping the row.
        return "INSERT OR ABORT INTO `BloodOxygen`(`id`,`bloodOxygen`,`deviceName`,`isSynchronized`,`timestamp`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BloodOxygen value) {
        // Null boxed values are written as SQL NULL rather than unboxed, which would throw.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getBloodOxygen() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getBloodOxygen());
        }
        if (value.getDeviceName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDeviceName());
        }
        // These two are bound without a null check, so every inserted row gets a value for them.
        stmt.bindLong(4, value.getIsSynchronized());
        stmt.bindLong(5, value.getTimestamp());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bloodoxygen";
        return _query;
      }
    };
    this.updateSynchronizedStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE bloodoxygen SET isSynchronized = 1 WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(BloodOxygen post) {
    // If the adapter throws, for example on a constraint conflict, setTransactionSuccessful is
    // skipped. endTransaction then rolls the insert back before the exception reaches the caller.
    db.beginTransaction();
    try {
      insertionAdapterOfBloodOxygen.insert(post);
      // Marking success before endTransaction is what commits. Without it every insert would be
      // rolled back.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // acquire hands out the shared compiled statement when it is free, or a new one when another
    // thread holds it. The release in the finally block returns it so later calls can reuse it.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    db.beginTransaction();
    try {
      // Removes every row. On an empty table it changes nothing and still commits.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released after endTransaction, so the statement goes back for reuse even when execution
      // throws.
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void updateSynchronizedBloodOxygen(int id) {
    final SupportSQLiteStatement _stmt = updateSynchronizedStatement.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      // Binds the only placeholder. An id with no matching row updates zero rows and is not an
      // error.
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      updateSynchronizedStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<List<BloodOxygen>> getAllBloodOxygen() {
    // Newest first: rows with a larger timestamp come earlier in the list.
    final String _sql = "SELECT * from bloodoxygen ORDER BY timestamp DESC";
    // Taken from Room's query pool with zero arguments. It is released in finalize() once this
    // LiveData is garbage collected, not when a list is returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<BloodOxygen>>(db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<BloodOxygen> compute() {
        // The observer is registered lazily on the first compute, so no tracker work happens until
        // the LiveData first computes.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("bloodoxygen") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          // Weak registration lets the tracker drop the observer once this LiveData is no longer
          // referenced. onInvalidated calls invalidate(), which schedules compute() again on the
          // executor.
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs on the query executor thread, not the caller's thread. The cursor is closed in
        // finally even if mapping throws.
        final Cursor _cursor = db.query(_statement);
        try {
          // Indexes are looked up by name, so the mapping does not depend on the column order of
          // SELECT *. A missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfBloodOxygen = _cursor.getColumnIndexOrThrow("bloodOxygen");
          final int _cursorIndexOfDeviceName = _cursor.getColumnIndexOrThrow("deviceName");
          final int _cursorIndexOfIsSynchronized = _cursor.getColumnIndexOrThrow("isSynchronized");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          // Presized to the row count. An empty table yields an empty list, never null.
          final List<BloodOxygen> _result = new ArrayList<BloodOxygen>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BloodOxygen _item;
            _item = new BloodOxygen();
            final Integer _tmpId;
            // Nullable integer columns are checked first so that NULL stays null instead of being
            // read as a number.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final Integer _tmpBloodOxygen;
            if (_cursor.isNull(_cursorIndexOfBloodOxygen)) {
              _tmpBloodOxygen = null;
            } else {
              _tmpBloodOxygen = _cursor.getInt(_cursorIndexOfBloodOxygen);
            }
            _item.setBloodOxygen(_tmpBloodOxygen);
            final String _tmpDeviceName;
            // deviceName, isSynchronized and timestamp are read without an isNull check.
            _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            _item.setDeviceName(_tmpDeviceName);
            final int _tmpIsSynchronized;
            _tmpIsSynchronized = _cursor.getInt(_cursorIndexOfIsSynchronized);
            _item.setIsSynchronized(_tmpIsSynchronized);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the bound query to Room's pool when this object is garbage collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<BloodOxygen>> getBloodOxygenByTimeInterval(long startDate, long endDate) {
    // BETWEEN is inclusive at both ends. With startDate 100 and endDate 200, rows at 100, 150 and
    // 200 match, while a startDate greater than endDate matches nothing.
    final String _sql = "SELECT * from bloodoxygen WHERE timestamp BETWEEN ? AND ? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The bounds are bound once here, so changing the range needs a new call and a new LiveData.
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endDate);
    return new ComputableLiveData<List<BloodOxygen>>(db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<BloodOxygen> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("bloodoxygen") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Same mapping as getAllBloodOxygen, limited to the bound range.
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfBloodOxygen = _cursor.getColumnIndexOrThrow("bloodOxygen");
          final int _cursorIndexOfDeviceName = _cursor.getColumnIndexOrThrow("deviceName");
          final int _cursorIndexOfIsSynchronized = _cursor.getColumnIndexOrThrow("isSynchronized");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final List<BloodOxygen> _result = new ArrayList<BloodOxygen>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BloodOxygen _item;
            _item = new BloodOxygen();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final Integer _tmpBloodOxygen;
            if (_cursor.isNull(_cursorIndexOfBloodOxygen)) {
              _tmpBloodOxygen = null;
            } else {
              _tmpBloodOxygen = _cursor.getInt(_cursorIndexOfBloodOxygen);
            }
            _item.setBloodOxygen(_tmpBloodOxygen);
            final String _tmpDeviceName;
            _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            _item.setDeviceName(_tmpDeviceName);
            final int _tmpIsSynchronized;
            _tmpIsSynchronized = _cursor.getInt(_cursorIndexOfIsSynchronized);
            _item.setIsSynchronized(_tmpIsSynchronized);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<BloodOxygen>> getLastMeasuredBloodOxygen() {
    // Returns at most one row, the one with the largest timestamp, wrapped in a list that is empty
    // when the table is.
    final String _sql = "SELECT * from bloodoxygen ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<BloodOxygen>>(db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<BloodOxygen> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("bloodoxygen") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          // Same lazy weak registration as the other queries, so any write to the table refreshes
          // this single-row result.
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfBloodOxygen = _cursor.getColumnIndexOrThrow("bloodOxygen");
          final int _cursorIndexOfDeviceName = _cursor.getColumnIndexOrThrow("deviceName");
          final int _cursorIndexOfIsSynchronized = _cursor.getColumnIndexOrThrow("isSynchronized");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final List<BloodOxygen> _result = new ArrayList<BloodOxygen>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BloodOxygen _item;
            _item = new BloodOxygen();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final Integer _tmpBloodOxygen;
            if (_cursor.isNull(_cursorIndexOfBloodOxygen)) {
              _tmpBloodOxygen = null;
            } else {
              _tmpBloodOxygen = _cursor.getInt(_cursorIndexOfBloodOxygen);
            }
            _item.setBloodOxygen(_tmpBloodOxygen);
            final String _tmpDeviceName;
            _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            _item.setDeviceName(_tmpDeviceName);
            final int _tmpIsSynchronized;
            _tmpIsSynchronized = _cursor.getInt(_cursorIndexOfIsSynchronized);
            _item.setIsSynchronized(_tmpIsSynchronized);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<BloodOxygen> getLastBloodOxygen() {
    // Same query as getLastMeasuredBloodOxygen, but the row is returned unwrapped.
    final String _sql = "SELECT * from bloodoxygen ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<BloodOxygen>(db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected BloodOxygen compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("bloodoxygen") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfBloodOxygen = _cursor.getColumnIndexOrThrow("bloodOxygen");
          final int _cursorIndexOfDeviceName = _cursor.getColumnIndexOrThrow("deviceName");
          final int _cursorIndexOfIsSynchronized = _cursor.getColumnIndexOrThrow("isSynchronized");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final BloodOxygen _result;
          // moveToFirst fails on an empty result, so the LiveData emits null rather than an
          // object.
          if(_cursor.moveToFirst()) {
            _result = new BloodOxygen();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final Integer _tmpBloodOxygen;
            if (_cursor.isNull(_cursorIndexOfBloodOxygen)) {
              _tmpBloodOxygen = null;
            } else {
              _tmpBloodOxygen = _cursor.getInt(_cursorIndexOfBloodOxygen);
            }
            _result.setBloodOxygen(_tmpBloodOxygen);
            final String _tmpDeviceName;
            _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            _result.setDeviceName(_tmpDeviceName);
            final int _tmpIsSynchronized;
            _tmpIsSynchronized = _cursor.getInt(_cursorIndexOfIsSynchronized);
            _result.setIsSynchronized(_tmpIsSynchronized);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _result.setTimestamp(_tmpTimestamp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<BloodOxygen>> getUnSynchronizedBloodOxygen() {
    // There is no ORDER BY, so this query does not fix the order of the returned rows.
    final String _sql = "SELECT * from bloodoxygen WHERE isSynchronized = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<BloodOxygen>>(db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<BloodOxygen> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("bloodoxygen") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfBloodOxygen = _cursor.getColumnIndexOrThrow("bloodOxygen");
          final int _cursorIndexOfDeviceName = _cursor.getColumnIndexOrThrow("deviceName");
          final int _cursorIndexOfIsSynchronized = _cursor.getColumnIndexOrThrow("isSynchronized");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          // Empty once every row has isSynchronized set to 1, for example after
          // updateSynchronizedBloodOxygen ran for each of them.
          final List<BloodOxygen> _result = new ArrayList<BloodOxygen>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BloodOxygen _item;
            _item = new BloodOxygen();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final Integer _tmpBloodOxygen;
            if (_cursor.isNull(_cursorIndexOfBloodOxygen)) {
              _tmpBloodOxygen = null;
            } else {
              _tmpBloodOxygen = _cursor.getInt(_cursorIndexOfBloodOxygen);
            }
            _item.setBloodOxygen(_tmpBloodOxygen);
            final String _tmpDeviceName;
            _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            _item.setDeviceName(_tmpDeviceName);
            final int _tmpIsSynchronized;
            _tmpIsSynchronized = _cursor.getInt(_cursorIndexOfIsSynchronized);
            _item.setIsSynchronized(_tmpIsSynchronized);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<BloodOxygen>> getLastBloodOxygen(int last) {
    // Orders by id, not timestamp, so "last" means the rows with the highest ids. With last = 3
    // and ids 1 to 10, the list holds 10, 9, 8. A last of 0 gives an empty list, and SQLite treats
    // a negative LIMIT as no limit.
    final String _sql = "SELECT * from bloodoxygen ORDER BY id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The count is bound once as a parameter, so each call's LiveData keeps its own limit.
    _statement.bindLong(_argIndex, last);
    return new ComputableLiveData<List<BloodOxygen>>(db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<BloodOxygen> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("bloodoxygen") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfBloodOxygen = _cursor.getColumnIndexOrThrow("bloodOxygen");
          final int _cursorIndexOfDeviceName = _cursor.getColumnIndexOrThrow("deviceName");
          final int _cursorIndexOfIsSynchronized = _cursor.getColumnIndexOrThrow("isSynchronized");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final List<BloodOxygen> _result = new ArrayList<BloodOxygen>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BloodOxygen _item;
            _item = new BloodOxygen();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final Integer _tmpBloodOxygen;
            if (_cursor.isNull(_cursorIndexOfBloodOxygen)) {
              _tmpBloodOxygen = null;
            } else {
              _tmpBloodOxygen = _cursor.getInt(_cursorIndexOfBloodOxygen);
            }
            _item.setBloodOxygen(_tmpBloodOxygen);
            final String _tmpDeviceName;
            _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            _item.setDeviceName(_tmpDeviceName);
            final int _tmpIsSynchronized;
            _tmpIsSynchronized = _cursor.getInt(_cursorIndexOfIsSynchronized);
            _item.setIsSynchronized(_tmpIsSynchronized);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
