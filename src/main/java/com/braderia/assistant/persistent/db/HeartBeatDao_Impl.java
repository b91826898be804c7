/*
 * Stores and reads heart-beat rows in the SQLite table `heartbeat` through Room. Each write
 * (insert, delete everything, mark one row synchronized) runs between beginTransaction and
 * endTransaction, and is committed only if setTransactionSuccessful is reached, so an exception
 * rolls the change back. Each read builds a RoomSQLiteQuery with its arguments bound up front. It
 * then either runs that query once on the calling thread, or wraps it in a ComputableLiveData that
 * reruns it on the database's query executor whenever the invalidation tracker reports a change to
 * `heartbeat`. Every read maps the same six cursor columns to a HeartBeat through its setters,
 * keeping id and heartRate nullable.
 */
package com.braderia.assistant.persistent.db;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker.Observer;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class HeartBeatDao_Impl implements HeartBeatDao {
  /**
   * Shared by every method: it supplies transactions, the query executor, plain queries and the
   * invalidation tracker that drives the LiveData results.
   */
  private final RoomDatabase db;

  /**
   * Built once in the constructor and reused for every insert; its bind method fills the six
   * INSERT placeholders from one HeartBeat.
   */
  private final EntityInsertionAdapter insertionAdapterOfHeartBeat;

  /**
   * Holds one reusable DELETE statement; each use must acquire it and release it in a finally
   * block, as deleteAll does.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Reusable UPDATE statement with a single id placeholder, acquired and released around each call
   * to updateSynchronizedHeartBeat.
   */
  private final SharedSQLiteStatement updateSynchronizedHeartBeatStatement;

  /**
   * Only wires the adapter and the shared statements to the database; no SQL runs until one of the
   * DAO methods below is called.
   */
  public HeartBeatDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfHeartBeat = new EntityInsertionAdapter<HeartBeat>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement and throw, instead of replacing
        // or skipping the row; the six placeholders are filled in column order by bind below.
        return "INSERT OR ABORT INTO `HeartBeat`(`id`,`heartRate`,`state`,`deviceName`,`isSynchronized`,`timestamp`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HeartBeat value) {
        // The nullable wrapper fields are checked first because unboxing a null Integer or String
        // into a bind call would throw; a null value is stored as SQL NULL instead.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getHeartRate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getHeartRate());
        }
        if (value.getState() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getState());
        }
        if (value.getDeviceName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceName());
        }
        // isSynchronized and timestamp come from primitive getters and are bound without a null
        // check; the queries below treat the flag as 0 for not yet synchronized and 1 once marked.
        stmt.bindLong(5, value.getIsSynchronized());
        stmt.bindLong(6, value.getTimestamp());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so executing it removes every row of the table.
        final String _query = "DELETE FROM heartbeat";
        return _query;
      }
    };
    this.updateSynchronizedHeartBeatStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Touches only the row whose id matches; an id with no row changes nothing and raises no
        // error.
        final String _query = "UPDATE heartbeat SET isSynchronized = 1 WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(HeartBeat heartBeatEntry) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back, so no partial row is kept.
    db.beginTransaction();
    try {
      insertionAdapterOfHeartBeat.insert(heartBeatEntry);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in the finally block, so the shared statement
    // is handed back even when execution or the transaction fails.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public void updateSynchronizedHeartBeat(int id) {
    final SupportSQLiteStatement _stmt = updateSynchronizedHeartBeatStatement.acquire();
    db.beginTransaction();
    try {
      // For example, updateSynchronizedHeartBeat(7) binds 7 to placeholder 1 and runs UPDATE
      // heartbeat SET isSynchronized = 1 WHERE id = 7.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      updateSynchronizedHeartBeatStatement.release(_stmt);
    }
  }

  /**
   * Emits every row, newest timestamp first; an empty table yields an empty list, not null.
   */
  @Override
  public LiveData<List<HeartBeat>> getAllHeartBeats() {
    final String _sql = "SELECT * from heartbeat ORDER BY timestamp DESC";
    // The second argument is the number of placeholders, zero here; the query stays held for the
    // LiveData's lifetime and is released in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute on the query executor when the LiveData becomes active and
    // again after each invalidate, then posts the fresh list to observers.
    return new ComputableLiveData<List<HeartBeat>>(db.getQueryExecutor()) {
      private Observer _observer;

      @Override
      protected List<HeartBeat> compute() {
        // The observer is created and registered lazily on the first compute, so at most one is
        // added per LiveData; the tracker holds it weakly while this field keeps it alive as long
        // as the LiveData holder exists.
        if (_observer == null) {
          _observer = new Observer("heartbeat") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any change reported for `heartbeat` schedules a new compute, so observers receive
              // a re-queried list after inserts, deletes or sync updates.
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          // Column positions are looked up by name once per compute; a column absent from the
          // result makes getColumnIndexOrThrow throw IllegalArgumentException.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfHeartRate = _cursor.getColumnIndexOrThrow("heartRate");
          final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfDeviceName = _cursor.getColumnIndexOrThrow("deviceName");
          final int _cursorIndexOfIsSynchronized = _cursor.getColumnIndexOrThrow("isSynchronized");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          // Presized to the row count so adding items does not regrow the list.
          final List<HeartBeat> _result = new ArrayList<HeartBeat>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HeartBeat _item;
            _item = new HeartBeat();
            final Integer _tmpId;
            // The NULL check keeps a missing id as a null Integer, because getInt has no way to
            // return NULL.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final Integer _tmpHeartRate;
            if (_cursor.isNull(_cursorIndexOfHeartRate)) {
              _tmpHeartRate = null;
            } else {
              _tmpHeartRate = _cursor.getInt(_cursorIndexOfHeartRate);
            }
            _item.setHeartRate(_tmpHeartRate);
            final String _tmpState;
            // state and deviceName are read with getString and passed straight to the setters
            // without a separate NULL branch.
            _tmpState = _cursor.getString(_cursorIndexOfState);
            _item.setState(_tmpState);
            final String _tmpDeviceName;
            _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            _item.setDeviceName(_tmpDeviceName);
            final int _tmpIsSynchronized;
            // isSynchronized and timestamp are read as primitives, matching the primitive values
            // bound on insert.
            _tmpIsSynchronized = _cursor.getInt(_cursorIndexOfIsSynchronized);
            _item.setIsSynchronized(_tmpIsSynchronized);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if mapping throws; the statement itself is not released here
          // because every later compute reuses it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query to Room only when this LiveData holder is collected, since the
        // bound statement serves every recompute until then.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<HeartBeat>> getHeartBeatsByTimeInterval(long from, long to) {
    // BETWEEN includes both ends: from=1000 and to=2000 return rows stamped 1000, 1500 and 2000 as
    // 2000, 1500, 1000; from greater than to returns no rows.
    final String _sql = "SELECT * from heartbeat WHERE timestamp BETWEEN ? AND ? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The bounds are bound once here, so the returned LiveData watches this fixed interval; a
    // different interval needs a new call.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    return new ComputableLiveData<List<HeartBeat>>(db.getQueryExecutor()) {
      private Observer _observer;

      @Override
      protected List<HeartBeat> compute() {
        if (_observer == null) {
          _observer = new Observer("heartbeat") {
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
          final int _cursorIndexOfHeartRate = _cursor.getColumnIndexOrThrow("heartRate");
          final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfDeviceName = _cursor.getColumnIndexOrThrow("deviceName");
          final int _cursorIndexOfIsSynchronized = _cursor.getColumnIndexOrThrow("isSynchronized");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final List<HeartBeat> _result = new ArrayList<HeartBeat>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HeartBeat _item;
            _item = new HeartBeat();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final Integer _tmpHeartRate;
            if (_cursor.isNull(_cursorIndexOfHeartRate)) {
              _tmpHeartRate = null;
            } else {
              _tmpHeartRate = _cursor.getInt(_cursorIndexOfHeartRate);
            }
            _item.setHeartRate(_tmpHeartRate);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            _item.setState(_tmpState);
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
  public LiveData<List<HeartBeat>> getLastHeartRates(int count) {
    // LIMIT ? caps the newest rows returned: count=5 on a table of 3 rows gives all 3, newest
    // first; a negative count makes SQLite apply no limit.
    final String _sql = "SELECT * from heartbeat ORDER BY timestamp DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // count is bound once, so the LiveData keeps the same limit while rows are added or removed.
    _statement.bindLong(_argIndex, count);
    return new ComputableLiveData<List<HeartBeat>>(db.getQueryExecutor()) {
      private Observer _observer;

      @Override
      protected List<HeartBeat> compute() {
        if (_observer == null) {
          _observer = new Observer("heartbeat") {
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
          final int _cursorIndexOfHeartRate = _cursor.getColumnIndexOrThrow("heartRate");
          final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfDeviceName = _cursor.getColumnIndexOrThrow("deviceName");
          final int _cursorIndexOfIsSynchronized = _cursor.getColumnIndexOrThrow("isSynchronized");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final List<HeartBeat> _result = new ArrayList<HeartBeat>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HeartBeat _item;
            _item = new HeartBeat();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final Integer _tmpHeartRate;
            if (_cursor.isNull(_cursorIndexOfHeartRate)) {
              _tmpHeartRate = null;
            } else {
              _tmpHeartRate = _cursor.getInt(_cursorIndexOfHeartRate);
            }
            _item.setHeartRate(_tmpHeartRate);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            _item.setState(_tmpState);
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
  public HeartBeat getLastHeartRate(int count) {
    final String _sql = "SELECT * from heartbeat ORDER BY timestamp DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, count);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfHeartRate = _cursor.getColumnIndexOrThrow("heartRate");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfDeviceName = _cursor.getColumnIndexOrThrow("deviceName");
      final int _cursorIndexOfIsSynchronized = _cursor.getColumnIndexOrThrow("isSynchronized");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final HeartBeat _result;
      // moveToFirst is false on an empty result, which sends the method down the null branch.
      if(_cursor.moveToFirst()) {
        _result = new HeartBeat();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final Integer _tmpHeartRate;
        if (_cursor.isNull(_cursorIndexOfHeartRate)) {
          _tmpHeartRate = null;
        } else {
          _tmpHeartRate = _cursor.getInt(_cursorIndexOfHeartRate);
        }
        _result.setHeartRate(_tmpHeartRate);
        final String _tmpState;
        _tmpState = _cursor.getString(_cursorIndexOfState);
        _result.setState(_tmpState);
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
      // Unlike the LiveData readers, this query is used once, so it is released as soon as the
      // cursor is closed.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<HeartBeat>> getLastMeasuredHeartBeat() {
    // LIMIT 1 in list form: observers get a list of zero or one element, and an empty table yields
    // an empty list rather than null.
    final String _sql = "SELECT * from heartbeat ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<HeartBeat>>(db.getQueryExecutor()) {
      private Observer _observer;

      @Override
      protected List<HeartBeat> compute() {
        if (_observer == null) {
          _observer = new Observer("heartbeat") {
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
          final int _cursorIndexOfHeartRate = _cursor.getColumnIndexOrThrow("heartRate");
          final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfDeviceName = _cursor.getColumnIndexOrThrow("deviceName");
          final int _cursorIndexOfIsSynchronized = _cursor.getColumnIndexOrThrow("isSynchronized");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final List<HeartBeat> _result = new ArrayList<HeartBeat>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HeartBeat _item;
            _item = new HeartBeat();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final Integer _tmpHeartRate;
            if (_cursor.isNull(_cursorIndexOfHeartRate)) {
              _tmpHeartRate = null;
            } else {
              _tmpHeartRate = _cursor.getInt(_cursorIndexOfHeartRate);
            }
            _item.setHeartRate(_tmpHeartRate);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            _item.setState(_tmpState);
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
  public LiveData<HeartBeat> getLastHeartBeat() {
    final String _sql = "SELECT * from heartbeat ORDER BY timestamp DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same query as the previous method, but the single row is emitted as an object, so an empty
    // table makes the LiveData emit null.
    return new ComputableLiveData<HeartBeat>(db.getQueryExecutor()) {
      private Observer _observer;

      @Override
      protected HeartBeat compute() {
        if (_observer == null) {
          _observer = new Observer("heartbeat") {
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
          final int _cursorIndexOfHeartRate = _cursor.getColumnIndexOrThrow("heartRate");
          final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfDeviceName = _cursor.getColumnIndexOrThrow("deviceName");
          final int _cursorIndexOfIsSynchronized = _cursor.getColumnIndexOrThrow("isSynchronized");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final HeartBeat _result;
          // Only the first row is mapped; LIMIT 1 guarantees there is at most one.
          if(_cursor.moveToFirst()) {
            _result = new HeartBeat();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final Integer _tmpHeartRate;
            if (_cursor.isNull(_cursorIndexOfHeartRate)) {
              _tmpHeartRate = null;
            } else {
              _tmpHeartRate = _cursor.getInt(_cursorIndexOfHeartRate);
            }
            _result.setHeartRate(_tmpHeartRate);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            _result.setState(_tmpState);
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
  public LiveData<List<HeartBeat>> getUnSynchronizedHeartBeats() {
    // Filters on the flag written by updateSynchronizedHeartBeat; with no ORDER BY the row order
    // is whatever SQLite returns. After a row is marked synchronized, invalidation re-runs this
    // query and the row leaves the list.
    final String _sql = "SELECT * from heartbeat WHERE isSynchronized = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<HeartBeat>>(db.getQueryExecutor()) {
      private Observer _observer;

      @Override
      protected List<HeartBeat> compute() {
        if (_observer == null) {
          _observer = new Observer("heartbeat") {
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
          final int _cursorIndexOfHeartRate = _cursor.getColumnIndexOrThrow("heartRate");
          final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfDeviceName = _cursor.getColumnIndexOrThrow("deviceName");
          final int _cursorIndexOfIsSynchronized = _cursor.getColumnIndexOrThrow("isSynchronized");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final List<HeartBeat> _result = new ArrayList<HeartBeat>(_cursor.getCount());
          // Each row is mapped into a new HeartBeat using the same column order and NULL handling
          // as the other readers.
          while(_cursor.moveToNext()) {
            final HeartBeat _item;
            _item = new HeartBeat();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final Integer _tmpHeartRate;
            if (_cursor.isNull(_cursorIndexOfHeartRate)) {
              _tmpHeartRate = null;
            } else {
              _tmpHeartRate = _cursor.getInt(_cursorIndexOfHeartRate);
            }
            _item.setHeartRate(_tmpHeartRate);
            final String _tmpState;
            _tmpState = _cursor.getString(_cursorIndexOfState);
            _item.setState(_tmpState);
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
        // Released only when the LiveData holder is collected, for the same reuse reason as the
        // other LiveData readers.
        _statement.release();
      }
    }.getLiveData();
  }
}
