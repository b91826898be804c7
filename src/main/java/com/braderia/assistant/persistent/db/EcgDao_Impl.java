/*
 * Carries out each EcgDao operation on the given RoomDatabase. One insertion adapter and two
 * reusable statements handle the writes, and each write runs in its own transaction. Six of the
 * seven queries are wrapped by __liveQuery in a ComputableLiveData that reruns when the ecg table
 * changes. getListEcgDataByTimeStamp runs once and releases its statement in a finally block.
 * Every read goes through __read, which maps columns by name and keeps SQL NULL as null for the
 * boxed Ecg fields.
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
 * Hand-written Room DAO for the Ecg table. Interval queries include both ends.
 */
@SuppressWarnings("unchecked")
public final class EcgDao_Impl implements EcgDao {
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insert. It pairs the INSERT SQL with bind, which fills all
   * thirteen parameters from one Ecg.
   */
  private final EntityInsertionAdapter __insertionAdapterOfEcg;

  /**
   * A SharedSQLiteStatement compiles its SQL once and lends the statement out through acquire and
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * The single parameter is bound again on every call, after acquire.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSynchronizedEcg;

  public EcgDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEcg = new EntityInsertionAdapter<Ecg>(__db) {
      @Override
      public String createQuery() {
        // The bind positions in bind() follow this column list, with id at 1 and timestamp at 13.
        // Adding a column means updating both the SQL and bind. OR ABORT makes an id that already
        // exists throw.
        return "INSERT OR ABORT INTO `Ecg`(`id`,`duration`,`startDate`,`endDate`,`data`,`marks`,`deviceName`,`adcZero`,`adcGain`,`numChannels`,`samplingRate`,`isSynchronized`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ecg value) {
        // A null id is bound as NULL, so SQLite generates the key.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getDuration());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getStartDate());
        }
        // endDate, isSynchronized and timestamp are primitives, so they are always bound without a
        // null check.
        stmt.bindLong(4, value.getEndDate());
        if (value.getData() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getData());
        }
        if (value.getMarks() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMarks());
        }
        if (value.getDeviceName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDeviceName());
        }
        if (value.getAdcZero() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getAdcZero());
        }
        if (value.getAdcGain() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getAdcGain());
        }
        if (value.getNumChannels() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getNumChannels());
        }
        if (value.getSamplingRate() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getSamplingRate());
        }
        stmt.bindLong(12, value.getIsSynchronized());
        stmt.bindLong(13, value.getTimestamp());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM ecg";
      }
    };
    this.__preparedStmtOfUpdateSynchronizedEcg = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE ecg SET isSynchronized = 1 WHERE id = ?";
      }
    };
  }

  @Override
  public void insert(Ecg ecg) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEcg.insert(ecg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is released only after endTransaction, so it stays available if the delete
    // throws.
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
  public void updateSynchronizedEcg(final int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSynchronizedEcg.acquire();
    __db.beginTransaction();
    try {
      // The id is bound after acquire, because the statement is shared and may still hold the id
      // from an earlier call.
      _stmt.bindLong(1, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSynchronizedEcg.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Ecg>> getAllEcg() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ecg ORDER BY timestamp DESC", 0);
    // The statement is not released here. The LiveData reruns it after each change to ecg and
    // releases it in finalize.
    return __liveQuery(_statement, false);
  }

  @Override
  public LiveData<List<Ecg>> getEcgByTimeInterval(final long start, final long end) {
    // Both ends are inclusive. If start is greater than end, the result is empty. For example,
    // start 1000 and end 2000 include rows with timestamp 1000 and 2000.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ecg WHERE timestamp BETWEEN ? AND ? ORDER BY timestamp DESC", 2);
    _statement.bindLong(1, start);
    _statement.bindLong(2, end);
    return __liveQuery(_statement, false);
  }

  @Override
  public LiveData<List<Ecg>> getLastMeasuredEcg() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ecg ORDER BY timestamp DESC LIMIT 1", 0);
    // single is false, so observers receive a list with zero or one row, not a null Ecg.
    return __liveQuery(_statement, false);
  }

  @Override
  public LiveData<List<Ecg>> getUnSynchronizedEcg() {
    // Only rows whose isSynchronized is exactly 0 are returned, in no defined order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ecg WHERE isSynchronized = 0", 0);
    return __liveQuery(_statement, false);
  }

  @Override
  public LiveData<List<Ecg>> getLastEcg(final int limit) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ecg ORDER BY timestamp DESC LIMIT ?", 1);
    // The limit is bound as a parameter. For example, 5 returns the five newest recordings, or
    // fewer when the table has fewer rows.
    _statement.bindLong(1, limit);
    return __liveQuery(_statement, false);
  }

  @Override
  public List<Ecg> getListEcgDataByTimeStamp(final long timestamp) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ecg WHERE timestamp = ?", 1);
    _statement.bindLong(1, timestamp);
    try {
      // Reads on the calling thread. __read closes the cursor, and finally returns the statement
      // to the pool.
      return __read(__db.query(_statement));
    } finally {
      _statement.release();
    }
  }

  /**
   * A LiveData that runs the query on the query executor and again after every change to the
   * ecg table; it holds the list, or its first row (null when empty) if single is set.
   */
  private LiveData __liveQuery(final RoomSQLiteQuery _statement, final boolean single) {
    return new ComputableLiveData<Object>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Object compute() {
        // The observer is created on the first compute and kept in a field, so later recomputes do
        // not register it again.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("ecg") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Makes ComputableLiveData rerun compute on the query executor and post the new
              // result.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The query runs on the executor passed to ComputableLiveData, not on the thread that
        // called the DAO.
        final List<Ecg> _result = __read(__db.query(_statement));
        if (single) {
          return _result.isEmpty() ? null : _result.get(0);
        }
        return _result;
      }

      @Override
      protected void finalize() {
        // Releases the pooled statement only when this wrapper is garbage-collected.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Reads every row of the cursor by column name, then closes it.
   */
  private List<Ecg> __read(Cursor _cursor) {
    try {
      // Columns are resolved by name once, before the loop. A missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfMarks = _cursor.getColumnIndexOrThrow("marks");
      final int _cursorIndexOfDeviceName = _cursor.getColumnIndexOrThrow("deviceName");
      final int _cursorIndexOfAdcZero = _cursor.getColumnIndexOrThrow("adcZero");
      final int _cursorIndexOfAdcGain = _cursor.getColumnIndexOrThrow("adcGain");
      final int _cursorIndexOfNumChannels = _cursor.getColumnIndexOrThrow("numChannels");
      final int _cursorIndexOfSamplingRate = _cursor.getColumnIndexOrThrow("samplingRate");
      final int _cursorIndexOfIsSynchronized = _cursor.getColumnIndexOrThrow("isSynchronized");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final List<Ecg> _result = new ArrayList<Ecg>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Ecg _item = new Ecg();
        // isNull is checked first because getInt returns 0 for NULL. This keeps a missing value as
        // null on the boxed fields.
        _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId));
        _item.setDuration(_cursor.isNull(_cursorIndexOfDuration) ? null : _cursor.getInt(_cursorIndexOfDuration));
        _item.setStartDate(_cursor.isNull(_cursorIndexOfStartDate) ? null : _cursor.getLong(_cursorIndexOfStartDate));
        // endDate, isSynchronized and timestamp go into primitive fields, so a NULL in those
        // columns would be read as 0.
        _item.setEndDate(_cursor.getLong(_cursorIndexOfEndDate));
        _item.setData(_cursor.getString(_cursorIndexOfData));
        _item.setMarks(_cursor.getString(_cursorIndexOfMarks));
        _item.setDeviceName(_cursor.getString(_cursorIndexOfDeviceName));
        _item.setAdcZero(_cursor.isNull(_cursorIndexOfAdcZero) ? null : _cursor.getInt(_cursorIndexOfAdcZero));
        _item.setAdcGain(_cursor.isNull(_cursorIndexOfAdcGain) ? null : _cursor.getInt(_cursorIndexOfAdcGain));
        _item.setNumChannels(_cursor.isNull(_cursorIndexOfNumChannels) ? null : _cursor.getInt(_cursorIndexOfNumChannels));
        _item.setSamplingRate(_cursor.isNull(_cursorIndexOfSamplingRate) ? null : _cursor.getInt(_cursorIndexOfSamplingRate));
        _item.setIsSynchronized(_cursor.getInt(_cursorIndexOfIsSynchronized));
        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed even if a column lookup or a getter throws.
      _cursor.close();
    }
  }
}
