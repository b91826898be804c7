/*
 * Implements the SleepDao contract on top of a RoomDatabase for the table of Sleep rows. Writes
 * run inside a database transaction: insert goes through an insertion adapter, and deleteAll and
 * updateSynchronizedSleep go through reusable shared statements that are acquired before the
 * transaction and released after it ends. Reads take one of two forms. The LiveData methods build
 * a ComputableLiveData that runs its query on the database's query executor and re-runs it
 * whenever the invalidation tracker reports a change to the sleep table. The List and
 * single-object methods query at once on the caller's thread. Every read maps cursor columns to a
 * Sleep with the same field-by-field copy, so the column names here must match the table's schema.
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
 * Suppresses the unchecked warnings that come from using the raw EntityInsertionAdapter type on
 * the field below.
 */
@SuppressWarnings("unchecked")
public final class SleepDao_Impl implements SleepDao {
  /**
   * All statements, transactions, query executors and invalidation tracking in this class go
   * through this one database handle.
   */
  private final RoomDatabase __db;

  /**
   * Declared with a raw type and created in the constructor as a Sleep adapter, so insert can pass
   * a Sleep without a cast.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSleep;

  /**
   * Holds one compiled DELETE that is reused across calls when it is free; acquire and release
   * must always come in pairs, as deleteAll does.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Holds the reusable UPDATE that flags one row as synchronized; its single placeholder is
   * rebound on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSynchronizedSleep;

  /**
   * All three statement holders are built here, but each SQL string is compiled only when its
   * holder is first acquired, not at construction time.
   */
  public SleepDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Maps a Sleep object to the nine placeholders of the INSERT statement, in the column order
    // given in createQuery.
    this.__insertionAdapterOfSleep = new EntityInsertionAdapter<Sleep>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if a row conflicts on a key, the old row is deleted and the new
        // one is written, so inserting a Sleep whose id already exists overwrites that row instead
        // of failing.
        return "INSERT OR REPLACE INTO `Sleep`(`id`,`lightSleep`,`soberSleep`,`restfulSleep`,`totalSleep`,`isDailySleep`,`timestamp`,`isSynchronized`,`sleepDetailsJson`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Sleep value) {
        // Each nullable boxed field is written as SQL NULL when it is null, because calling
        // bindLong on a null Integer would unbox it and throw. Placeholder indexes start at 1 and
        // must stay in the same order as the column list.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getLightSleep() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getLightSleep());
        }
        if (value.getSoberSleep() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getSoberSleep());
        }
        if (value.getRestfulSleep() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getRestfulSleep());
        }
        if (value.getTotalSleep() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTotalSleep());
        }
        // isDailySleep is stored as an integer; getSleepHistory below only keeps rows where this
        // column equals 1.
        if (value.getIsDailySleep() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getIsDailySleep());
        }
        // timestamp and isSynchronized have no null branch. This matches the read side, which
        // loads both with getLong and getInt without an isNull check.
        stmt.bindLong(7, value.getTimestamp());
        stmt.bindLong(8, value.getIsSynchronized());
        // The JSON details are stored as text, and null maps to SQL NULL. On reads, getString
        // hands a stored NULL back as null.
        if (value.getSleepDetailsJson() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSleepDetailsJson());
        }
      }
    };
    // SQL identifiers in SQLite are case-insensitive, so the lowercase sleep in this and the later
    // queries refers to the same table the insert writes to as Sleep.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sleep";
        return _query;
      }
    };
    // id is the only bound argument. The flag is always set to the literal 1, and nothing here
    // sets it back to 0.
    this.__preparedStmtOfUpdateSynchronizedSleep = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE sleep SET isSynchronized = 1 WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * The adapter's insert runs inside an explicit transaction. If binding or executing throws,
   * setTransactionSuccessful is skipped and endTransaction rolls the write back.
   */
  @Override
  public void insert(final Sleep sleep) {
    // beginTransaction must come before the write and endTransaction must run in finally. Without
    // that pairing, a thrown exception would leave the transaction open on this connection.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSleep.insert(sleep);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every row in one statement. The LiveData queries below see the change through the
   * invalidation tracker and recompute to empty lists.
   */
  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction starts, so the release in the finally block
    // covers both the success path and the exception path.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is thrown away; an empty table just deletes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, which gives the shared statement back so the next call
      // can reuse it instead of compiling a new one.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Marks the row with this id as synchronized. An id that matches no row changes nothing and
   * raises no error, because the affected-row count is ignored.
   */
  @Override
  public void updateSynchronizedSleep(final int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSynchronizedSleep.acquire();
    __db.beginTransaction();
    try {
      // Binding to the shared statement each time overwrites any value left over from an earlier
      // call, so the statement can be reused safely between calls.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      // Because this runs inside the transaction, the flag change is committed, and observers are
      // notified only when endTransaction completes the successful transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSynchronizedSleep.release(_stmt);
    }
  }

  /**
   * Returns every row, newest timestamp first, wrapped in LiveData that reloads after any write to
   * the sleep table. Rows with equal timestamps come back in no guaranteed order.
   */
  @Override
  public LiveData<List<Sleep>> getAllSleep() {
    final String _sql = "SELECT * from sleep ORDER BY timestamp DESC";
    // The query object comes from Room's pool and is held for as long as the LiveData lives. It is
    // returned to the pool only in finalize below, not after each compute.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on the database's query executor, not on the main thread, and it runs again
    // each time invalidate is called while the LiveData is active.
    return new ComputableLiveData<List<Sleep>>(__db.getQueryExecutor()) {
      // Holding the observer in a field is what keeps it alive. The tracker holds it only weakly,
      // so the observer stays registered only while this ComputableLiveData instance is reachable.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Sleep> compute() {
        // The observer is created and registered lazily on the first compute, and only once, so
        // repeated recomputes don't stack up duplicate observers.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("sleep") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change to the watched table, including the insert, update and delete methods
              // above, marks this LiveData stale and schedules another compute.
              invalidate();
            }
          };
          // A weak registration means dropping the LiveData lets the observer be garbage
          // collected, without an explicit removeObserver call.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The query runs on the already-bound statement each time, so a recompute sees the table's
        // current contents.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up once per query, not once per row. getColumnIndexOrThrow
          // fails fast with an exception if the table lacks a column this mapping expects.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfLightSleep = _cursor.getColumnIndexOrThrow("lightSleep");
          final int _cursorIndexOfSoberSleep = _cursor.getColumnIndexOrThrow("soberSleep");
          final int _cursorIndexOfRestfulSleep = _cursor.getColumnIndexOrThrow("restfulSleep");
          final int _cursorIndexOfTotalSleep = _cursor.getColumnIndexOrThrow("totalSleep");
          final int _cursorIndexOfIsDailySleep = _cursor.getColumnIndexOrThrow("isDailySleep");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfIsSynchronized = _cursor.getColumnIndexOrThrow("isSynchronized");
          final int _cursorIndexOfSleepDetailsJson = _cursor.getColumnIndexOrThrow("sleepDetailsJson");
          // The list is sized to the row count; no matching rows yields an empty list, never null.
          final List<Sleep> _result = new ArrayList<Sleep>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Sleep _item;
            _item = new Sleep();
            final Integer _tmpId;
            // isNull has to be checked before getInt, because getInt cannot return null and would
            // turn a stored NULL into a number, losing the difference between a missing value and
            // zero.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final Integer _tmpLightSleep;
            if (_cursor.isNull(_cursorIndexOfLightSleep)) {
              _tmpLightSleep = null;
            } else {
              _tmpLightSleep = _cursor.getInt(_cursorIndexOfLightSleep);
            }
            _item.setLightSleep(_tmpLightSleep);
            final Integer _tmpSoberSleep;
            if (_cursor.isNull(_cursorIndexOfSoberSleep)) {
              _tmpSoberSleep = null;
            } else {
              _tmpSoberSleep = _cursor.getInt(_cursorIndexOfSoberSleep);
            }
            _item.setSoberSleep(_tmpSoberSleep);
            final Integer _tmpRestfulSleep;
            if (_cursor.isNull(_cursorIndexOfRestfulSleep)) {
              _tmpRestfulSleep = null;
            } else {
              _tmpRestfulSleep = _cursor.getInt(_cursorIndexOfRestfulSleep);
            }
            _item.setRestfulSleep(_tmpRestfulSleep);
            final Integer _tmpTotalSleep;
            if (_cursor.isNull(_cursorIndexOfTotalSleep)) {
              _tmpTotalSleep = null;
            } else {
              _tmpTotalSleep = _cursor.getInt(_cursorIndexOfTotalSleep);
            }
            _item.setTotalSleep(_tmpTotalSleep);
            final Integer _tmpIsDailySleep;
            if (_cursor.isNull(_cursorIndexOfIsDailySleep)) {
              _tmpIsDailySleep = null;
            } else {
              _tmpIsDailySleep = _cursor.getInt(_cursorIndexOfIsDailySleep);
            }
            _item.setIsDailySleep(_tmpIsDailySleep);
            final long _tmpTimestamp;
            // Loaded without an isNull check, so this mapping treats the timestamp as always
            // present.
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final int _tmpIsSynchronized;
            _tmpIsSynchronized = _cursor.getInt(_cursorIndexOfIsSynchronized);
            _item.setIsSynchronized(_tmpIsSynchronized);
            final String _tmpSleepDetailsJson;
            // getString already returns null for a NULL column, so this field needs no isNull
            // branch.
            _tmpSleepDetailsJson = _cursor.getString(_cursorIndexOfSleepDetailsJson);
            _item.setSleepDetailsJson(_tmpSleepDetailsJson);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when a column lookup throws, so a failed
          // compute does not leak a cursor.
          _cursor.close();
        }
      }

      // The pooled query is released only when this wrapper is finalized by the garbage collector.
      // Until then the statement and its bound arguments stay with this LiveData.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Observable list of daily sleep records in a time window, newest first. It re-runs on any
   * change to the sleep table, even rows outside the window.
   */
  @Override
  public LiveData<List<Sleep>> getSleepHistory(final long minTime, final long maxTime) {
    // BETWEEN includes both ends: with minTime 100 and maxTime 200, rows at 100, 150 and 200
    // match, while rows at 99 and 201 do not. If minTime is greater than maxTime, no rows match.
    // Rows whose isDailySleep is NULL or anything other than 1 are dropped.
    final String _sql = "SELECT * from sleep WHERE timestamp BETWEEN ? AND ? AND isDailySleep=1 ORDER BY timestamp DESC";
    // The argument count of 2 sizes the pooled query's binding slots. The two bindLong calls must
    // fill slots 1 and 2 in the same order as the question marks.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, minTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, maxTime);
    return new ComputableLiveData<List<Sleep>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Sleep> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("sleep") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Changes the tracker reports for the watched table schedule a reload of this
              // window.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfLightSleep = _cursor.getColumnIndexOrThrow("lightSleep");
          final int _cursorIndexOfSoberSleep = _cursor.getColumnIndexOrThrow("soberSleep");
          final int _cursorIndexOfRestfulSleep = _cursor.getColumnIndexOrThrow("restfulSleep");
          final int _cursorIndexOfTotalSleep = _cursor.getColumnIndexOrThrow("totalSleep");
          final int _cursorIndexOfIsDailySleep = _cursor.getColumnIndexOrThrow("isDailySleep");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfIsSynchronized = _cursor.getColumnIndexOrThrow("isSynchronized");
          final int _cursorIndexOfSleepDetailsJson = _cursor.getColumnIndexOrThrow("sleepDetailsJson");
          // An empty window yields an empty list, which the LiveData then emits.
          final List<Sleep> _result = new ArrayList<Sleep>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Sleep _item;
            _item = new Sleep();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final Integer _tmpLightSleep;
            if (_cursor.isNull(_cursorIndexOfLightSleep)) {
              _tmpLightSleep = null;
            } else {
              _tmpLightSleep = _cursor.getInt(_cursorIndexOfLightSleep);
            }
            _item.setLightSleep(_tmpLightSleep);
            final Integer _tmpSoberSleep;
            if (_cursor.isNull(_cursorIndexOfSoberSleep)) {
              _tmpSoberSleep = null;
            } else {
              _tmpSoberSleep = _cursor.getInt(_cursorIndexOfSoberSleep);
            }
            _item.setSoberSleep(_tmpSoberSleep);
            final Integer _tmpRestfulSleep;
            if (_cursor.isNull(_cursorIndexOfRestfulSleep)) {
              _tmpRestfulSleep = null;
            } else {
              _tmpRestfulSleep = _cursor.getInt(_cursorIndexOfRestfulSleep);
            }
            _item.setRestfulSleep(_tmpRestfulSleep);
            final Integer _tmpTotalSleep;
            if (_cursor.isNull(_cursorIndexOfTotalSleep)) {
              _tmpTotalSleep = null;
            } else {
              _tmpTotalSleep = _cursor.getInt(_cursorIndexOfTotalSleep);
            }
            _item.setTotalSleep(_tmpTotalSleep);
            final Integer _tmpIsDailySleep;
            if (_cursor.isNull(_cursorIndexOfIsDailySleep)) {
              _tmpIsDailySleep = null;
            } else {
              _tmpIsDailySleep = _cursor.getInt(_cursorIndexOfIsDailySleep);
            }
            _item.setIsDailySleep(_tmpIsDailySleep);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final int _tmpIsSynchronized;
            _tmpIsSynchronized = _cursor.getInt(_cursorIndexOfIsSynchronized);
            _item.setIsSynchronized(_tmpIsSynchronized);
            final String _tmpSleepDetailsJson;
            _tmpSleepDetailsJson = _cursor.getString(_cursorIndexOfSleepDetailsJson);
            _item.setSleepDetailsJson(_tmpSleepDetailsJson);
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

  /**
   * Same window filter as getSleepHistory but with no isDailySleep condition, and sorted by
   * totalSleep from largest to smallest, not by time.
   */
  @Override
  public LiveData<List<Sleep>> getSleepByTimeInterval(final long minTime, final long maxTime) {
    // In SQLite NULL sorts lower than any number, so with DESC, rows whose totalSleep is NULL come
    // last. Rows with equal totalSleep have no guaranteed order among themselves.
    final String _sql = "SELECT * from sleep WHERE timestamp BETWEEN ? AND ? ORDER BY totalSleep DESC";
    // minTime binds to the first placeholder and maxTime to the second. Swapping them would make
    // BETWEEN match nothing unless the two values are equal.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, minTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, maxTime);
    return new ComputableLiveData<List<Sleep>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Sleep> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("sleep") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any table change, even one outside the window, triggers a full re-query of this
              // window.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfLightSleep = _cursor.getColumnIndexOrThrow("lightSleep");
          final int _cursorIndexOfSoberSleep = _cursor.getColumnIndexOrThrow("soberSleep");
          final int _cursorIndexOfRestfulSleep = _cursor.getColumnIndexOrThrow("restfulSleep");
          final int _cursorIndexOfTotalSleep = _cursor.getColumnIndexOrThrow("totalSleep");
          final int _cursorIndexOfIsDailySleep = _cursor.getColumnIndexOrThrow("isDailySleep");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfIsSynchronized = _cursor.getColumnIndexOrThrow("isSynchronized");
          final int _cursorIndexOfSleepDetailsJson = _cursor.getColumnIndexOrThrow("sleepDetailsJson");
          // Each emission is a new list built by this compute, not an in-place update of the
          // previous one.
          final List<Sleep> _result = new ArrayList<Sleep>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Sleep _item;
            _item = new Sleep();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final Integer _tmpLightSleep;
            if (_cursor.isNull(_cursorIndexOfLightSleep)) {
              _tmpLightSleep = null;
            } else {
              _tmpLightSleep = _cursor.getInt(_cursorIndexOfLightSleep);
            }
            _item.setLightSleep(_tmpLightSleep);
            final Integer _tmpSoberSleep;
            if (_cursor.isNull(_cursorIndexOfSoberSleep)) {
              _tmpSoberSleep = null;
            } else {
              _tmpSoberSleep = _cursor.getInt(_cursorIndexOfSoberSleep);
            }
            _item.setSoberSleep(_tmpSoberSleep);
            final Integer _tmpRestfulSleep;
            if (_cursor.isNull(_cursorIndexOfRestfulSleep)) {
              _tmpRestfulSleep = null;
            } else {
              _tmpRestfulSleep = _cursor.getInt(_cursorIndexOfRestfulSleep);
            }
            _item.setRestfulSleep(_tmpRestfulSleep);
            final Integer _tmpTotalSleep;
            if (_cursor.isNull(_cursorIndexOfTotalSleep)) {
              _tmpTotalSleep = null;
            } else {
              _tmpTotalSleep = _cursor.getInt(_cursorIndexOfTotalSleep);
            }
            _item.setTotalSleep(_tmpTotalSleep);
            final Integer _tmpIsDailySleep;
            if (_cursor.isNull(_cursorIndexOfIsDailySleep)) {
              _tmpIsDailySleep = null;
            } else {
              _tmpIsDailySleep = _cursor.getInt(_cursorIndexOfIsDailySleep);
            }
            _item.setIsDailySleep(_tmpIsDailySleep);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final int _tmpIsSynchronized;
            _tmpIsSynchronized = _cursor.getInt(_cursorIndexOfIsSynchronized);
            _item.setIsSynchronized(_tmpIsSynchronized);
            final String _tmpSleepDetailsJson;
            _tmpSleepDetailsJson = _cursor.getString(_cursorIndexOfSleepDetailsJson);
            _item.setSleepDetailsJson(_tmpSleepDetailsJson);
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

  /**
   * Observable list of rows whose timestamp exactly equals the argument. It is a list, not a
   * single row, because the query does not limit how many rows can share a timestamp.
   */
  @Override
  public LiveData<List<Sleep>> getSleepDataByTimeStamp(final long timestamp) {
    // The match is exact: a timestamp of 1000 matches only rows stored with 1000, not 999 or 1001.
    final String _sql = "SELECT * from sleep WHERE timestamp=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder is slot 1. The slot count of 1 passed to acquire has to agree with
    // it.
    _statement.bindLong(_argIndex, timestamp);
    return new ComputableLiveData<List<Sleep>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Sleep> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("sleep") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Changes the tracker reports for the watched table schedule this exact-timestamp
              // lookup to run again.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfLightSleep = _cursor.getColumnIndexOrThrow("lightSleep");
          final int _cursorIndexOfSoberSleep = _cursor.getColumnIndexOrThrow("soberSleep");
          final int _cursorIndexOfRestfulSleep = _cursor.getColumnIndexOrThrow("restfulSleep");
          final int _cursorIndexOfTotalSleep = _cursor.getColumnIndexOrThrow("totalSleep");
          final int _cursorIndexOfIsDailySleep = _cursor.getColumnIndexOrThrow("isDailySleep");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfIsSynchronized = _cursor.getColumnIndexOrThrow("isSynchronized");
          final int _cursorIndexOfSleepDetailsJson = _cursor.getColumnIndexOrThrow("sleepDetailsJson");
          // If no row has this timestamp, observers receive an empty list.
          final List<Sleep> _result = new ArrayList<Sleep>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Sleep _item;
            _item = new Sleep();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final Integer _tmpLightSleep;
            if (_cursor.isNull(_cursorIndexOfLightSleep)) {
              _tmpLightSleep = null;
            } else {
              _tmpLightSleep = _cursor.getInt(_cursorIndexOfLightSleep);
            }
            _item.setLightSleep(_tmpLightSleep);
            final Integer _tmpSoberSleep;
            if (_cursor.isNull(_cursorIndexOfSoberSleep)) {
              _tmpSoberSleep = null;
            } else {
              _tmpSoberSleep = _cursor.getInt(_cursorIndexOfSoberSleep);
            }
            _item.setSoberSleep(_tmpSoberSleep);
            final Integer _tmpRestfulSleep;
            if (_cursor.isNull(_cursorIndexOfRestfulSleep)) {
              _tmpRestfulSleep = null;
            } else {
              _tmpRestfulSleep = _cursor.getInt(_cursorIndexOfRestfulSleep);
            }
            _item.setRestfulSleep(_tmpRestfulSleep);
            final Integer _tmpTotalSleep;
            if (_cursor.isNull(_cursorIndexOfTotalSleep)) {
              _tmpTotalSleep = null;
            } else {
              _tmpTotalSleep = _cursor.getInt(_cursorIndexOfTotalSleep);
            }
            _item.setTotalSleep(_tmpTotalSleep);
            final Integer _tmpIsDailySleep;
            if (_cursor.isNull(_cursorIndexOfIsDailySleep)) {
              _tmpIsDailySleep = null;
            } else {
              _tmpIsDailySleep = _cursor.getInt(_cursorIndexOfIsDailySleep);
            }
            _item.setIsDailySleep(_tmpIsDailySleep);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final int _tmpIsSynchronized;
            _tmpIsSynchronized = _cursor.getInt(_cursorIndexOfIsSynchronized);
            _item.setIsSynchronized(_tmpIsSynchronized);
            final String _tmpSleepDetailsJson;
            _tmpSleepDetailsJson = _cursor.getString(_cursorIndexOfSleepDetailsJson);
            _item.setSleepDetailsJson(_tmpSleepDetailsJson);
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

  /**
   * Same exact-timestamp query as getSleepDataByTimeStamp, but it runs once, right away, on the
   * calling thread and returns a plain list with no change tracking.
   */
  @Override
  public List<Sleep> getListSleepDataByTimeStamp(final long timestamp) {
    final String _sql = "SELECT * from sleep WHERE timestamp=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    // Runs at once on the caller's thread. Room's query call is known to reject the main thread
    // unless the database was built to allow main-thread queries, so callers normally invoke this
    // from a background thread.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLightSleep = _cursor.getColumnIndexOrThrow("lightSleep");
      final int _cursorIndexOfSoberSleep = _cursor.getColumnIndexOrThrow("soberSleep");
      final int _cursorIndexOfRestfulSleep = _cursor.getColumnIndexOrThrow("restfulSleep");
      final int _cursorIndexOfTotalSleep = _cursor.getColumnIndexOrThrow("totalSleep");
      final int _cursorIndexOfIsDailySleep = _cursor.getColumnIndexOrThrow("isDailySleep");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfIsSynchronized = _cursor.getColumnIndexOrThrow("isSynchronized");
      final int _cursorIndexOfSleepDetailsJson = _cursor.getColumnIndexOrThrow("sleepDetailsJson");
      // A timestamp with no rows returns an empty list, not null.
      final List<Sleep> _result = new ArrayList<Sleep>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Sleep _item;
        _item = new Sleep();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Integer _tmpLightSleep;
        if (_cursor.isNull(_cursorIndexOfLightSleep)) {
          _tmpLightSleep = null;
        } else {
          _tmpLightSleep = _cursor.getInt(_cursorIndexOfLightSleep);
        }
        _item.setLightSleep(_tmpLightSleep);
        final Integer _tmpSoberSleep;
        if (_cursor.isNull(_cursorIndexOfSoberSleep)) {
          _tmpSoberSleep = null;
        } else {
          _tmpSoberSleep = _cursor.getInt(_cursorIndexOfSoberSleep);
        }
        _item.setSoberSleep(_tmpSoberSleep);
        final Integer _tmpRestfulSleep;
        if (_cursor.isNull(_cursorIndexOfRestfulSleep)) {
          _tmpRestfulSleep = null;
        } else {
          _tmpRestfulSleep = _cursor.getInt(_cursorIndexOfRestfulSleep);
        }
        _item.setRestfulSleep(_tmpRestfulSleep);
        final Integer _tmpTotalSleep;
        if (_cursor.isNull(_cursorIndexOfTotalSleep)) {
          _tmpTotalSleep = null;
        } else {
          _tmpTotalSleep = _cursor.getInt(_cursorIndexOfTotalSleep);
        }
        _item.setTotalSleep(_tmpTotalSleep);
        final Integer _tmpIsDailySleep;
        if (_cursor.isNull(_cursorIndexOfIsDailySleep)) {
          _tmpIsDailySleep = null;
        } else {
          _tmpIsDailySleep = _cursor.getInt(_cursorIndexOfIsDailySleep);
        }
        _item.setIsDailySleep(_tmpIsDailySleep);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final int _tmpIsSynchronized;
        _tmpIsSynchronized = _cursor.getInt(_cursorIndexOfIsSynchronized);
        _item.setIsSynchronized(_tmpIsSynchronized);
        final String _tmpSleepDetailsJson;
        _tmpSleepDetailsJson = _cursor.getString(_cursorIndexOfSleepDetailsJson);
        _item.setSleepDetailsJson(_tmpSleepDetailsJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released. Both run on every path, because this
      // query object is used only for this one call.
      _cursor.close();
      // Unlike the LiveData variants, the pooled query goes back right after use, since nothing
      // keeps it for later recomputes.
      _statement.release();
    }
  }

  /**
   * One-time, synchronous form of getSleepByTimeInterval: same inclusive window, same ordering by
   * totalSleep from largest to smallest.
   */
  @Override
  public List<Sleep> getListSleepByTimeInterval(final long minTime, final long maxTime) {
    // Example: rows at timestamps 10, 20 and 30 with totalSleep 300, NULL and 420, queried with
    // the window 10 to 30, come back in the order 420, 300, then the NULL row.
    final String _sql = "SELECT * from sleep WHERE timestamp BETWEEN ? AND ? ORDER BY totalSleep DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, minTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, maxTime);
    // The query runs on the caller's thread. The result reflects the table as it is at this moment
    // and is not refreshed later.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLightSleep = _cursor.getColumnIndexOrThrow("lightSleep");
      final int _cursorIndexOfSoberSleep = _cursor.getColumnIndexOrThrow("soberSleep");
      final int _cursorIndexOfRestfulSleep = _cursor.getColumnIndexOrThrow("restfulSleep");
      final int _cursorIndexOfTotalSleep = _cursor.getColumnIndexOrThrow("totalSleep");
      final int _cursorIndexOfIsDailySleep = _cursor.getColumnIndexOrThrow("isDailySleep");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfIsSynchronized = _cursor.getColumnIndexOrThrow("isSynchronized");
      final int _cursorIndexOfSleepDetailsJson = _cursor.getColumnIndexOrThrow("sleepDetailsJson");
      // An empty window gives an empty list.
      final List<Sleep> _result = new ArrayList<Sleep>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Sleep _item;
        _item = new Sleep();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Integer _tmpLightSleep;
        if (_cursor.isNull(_cursorIndexOfLightSleep)) {
          _tmpLightSleep = null;
        } else {
          _tmpLightSleep = _cursor.getInt(_cursorIndexOfLightSleep);
        }
        _item.setLightSleep(_tmpLightSleep);
        final Integer _tmpSoberSleep;
        if (_cursor.isNull(_cursorIndexOfSoberSleep)) {
          _tmpSoberSleep = null;
        } else {
          _tmpSoberSleep = _cursor.getInt(_cursorIndexOfSoberSleep);
        }
        _item.setSoberSleep(_tmpSoberSleep);
        final Integer _tmpRestfulSleep;
        if (_cursor.isNull(_cursorIndexOfRestfulSleep)) {
          _tmpRestfulSleep = null;
        } else {
          _tmpRestfulSleep = _cursor.getInt(_cursorIndexOfRestfulSleep);
        }
        _item.setRestfulSleep(_tmpRestfulSleep);
        final Integer _tmpTotalSleep;
        if (_cursor.isNull(_cursorIndexOfTotalSleep)) {
          _tmpTotalSleep = null;
        } else {
          _tmpTotalSleep = _cursor.getInt(_cursorIndexOfTotalSleep);
        }
        _item.setTotalSleep(_tmpTotalSleep);
        final Integer _tmpIsDailySleep;
        if (_cursor.isNull(_cursorIndexOfIsDailySleep)) {
          _tmpIsDailySleep = null;
        } else {
          _tmpIsDailySleep = _cursor.getInt(_cursorIndexOfIsDailySleep);
        }
        _item.setIsDailySleep(_tmpIsDailySleep);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final int _tmpIsSynchronized;
        _tmpIsSynchronized = _cursor.getInt(_cursorIndexOfIsSynchronized);
        _item.setIsSynchronized(_tmpIsSynchronized);
        final String _tmpSleepDetailsJson;
        _tmpSleepDetailsJson = _cursor.getString(_cursorIndexOfSleepDetailsJson);
        _item.setSleepDetailsJson(_tmpSleepDetailsJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to the pool once the cursor is closed, on both the success and
      // exception paths.
      _statement.release();
    }
  }

  /**
   * Returns the one row in the inclusive window that has the largest totalSleep, or null when the
   * window holds no rows.
   */
  @Override
  public Sleep getSleepPerDay(final long minTime, final long maxTime) {
    // LIMIT 1 keeps only the first row after the descending sort. With totalSleep 300 and 420 in
    // the window, the 420 row is returned. On a tie, which of the tied rows comes first is not
    // fixed, and a row with NULL totalSleep is returned only if every row in the window has NULL.
    final String _sql = "SELECT * from sleep WHERE timestamp BETWEEN ? AND ? ORDER BY totalSleep DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, minTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, maxTime);
    // The query is synchronous, like the other non-LiveData reads, so it runs on whatever thread
    // calls this method.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLightSleep = _cursor.getColumnIndexOrThrow("lightSleep");
      final int _cursorIndexOfSoberSleep = _cursor.getColumnIndexOrThrow("soberSleep");
      final int _cursorIndexOfRestfulSleep = _cursor.getColumnIndexOrThrow("restfulSleep");
      final int _cursorIndexOfTotalSleep = _cursor.getColumnIndexOrThrow("totalSleep");
      final int _cursorIndexOfIsDailySleep = _cursor.getColumnIndexOrThrow("isDailySleep");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfIsSynchronized = _cursor.getColumnIndexOrThrow("isSynchronized");
      final int _cursorIndexOfSleepDetailsJson = _cursor.getColumnIndexOrThrow("sleepDetailsJson");
      // Declared final and assigned on exactly one of the two branches below, so both the empty
      // and non-empty outcomes are covered.
      final Sleep _result;
      // moveToFirst returns false on an empty cursor. That is the only way this method returns
      // null.
      if(_cursor.moveToFirst()) {
        _result = new Sleep();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final Integer _tmpLightSleep;
        if (_cursor.isNull(_cursorIndexOfLightSleep)) {
          _tmpLightSleep = null;
        } else {
          _tmpLightSleep = _cursor.getInt(_cursorIndexOfLightSleep);
        }
        _result.setLightSleep(_tmpLightSleep);
        final Integer _tmpSoberSleep;
        if (_cursor.isNull(_cursorIndexOfSoberSleep)) {
          _tmpSoberSleep = null;
        } else {
          _tmpSoberSleep = _cursor.getInt(_cursorIndexOfSoberSleep);
        }
        _result.setSoberSleep(_tmpSoberSleep);
        final Integer _tmpRestfulSleep;
        if (_cursor.isNull(_cursorIndexOfRestfulSleep)) {
          _tmpRestfulSleep = null;
        } else {
          _tmpRestfulSleep = _cursor.getInt(_cursorIndexOfRestfulSleep);
        }
        _result.setRestfulSleep(_tmpRestfulSleep);
        final Integer _tmpTotalSleep;
        if (_cursor.isNull(_cursorIndexOfTotalSleep)) {
          _tmpTotalSleep = null;
        } else {
          _tmpTotalSleep = _cursor.getInt(_cursorIndexOfTotalSleep);
        }
        _result.setTotalSleep(_tmpTotalSleep);
        final Integer _tmpIsDailySleep;
        if (_cursor.isNull(_cursorIndexOfIsDailySleep)) {
          _tmpIsDailySleep = null;
        } else {
          _tmpIsDailySleep = _cursor.getInt(_cursorIndexOfIsDailySleep);
        }
        _result.setIsDailySleep(_tmpIsDailySleep);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.setTimestamp(_tmpTimestamp);
        final int _tmpIsSynchronized;
        _tmpIsSynchronized = _cursor.getInt(_cursorIndexOfIsSynchronized);
        _result.setIsSynchronized(_tmpIsSynchronized);
        final String _tmpSleepDetailsJson;
        _tmpSleepDetailsJson = _cursor.getString(_cursorIndexOfSleepDetailsJson);
        _result.setSleepDetailsJson(_tmpSleepDetailsJson);
      } else {
        // Callers must handle null: no row with a timestamp in the window produces no Sleep
        // object.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when the lookup returns null or a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observable list of rows whose isSynchronized flag is 0. A row drops out of the next emission
   * once updateSynchronizedSleep sets its flag to 1.
   */
  @Override
  public LiveData<List<Sleep>> getUnSynchronizedSleep() {
    // No ORDER BY, so the order of the returned rows is not specified. Only the exact value 0
    // matches; any other value, including 1, leaves the row out.
    final String _sql = "SELECT * from sleep WHERE isSynchronized = 0";
    // With no arguments, the pooled query needs zero binding slots and nothing is bound before it
    // runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<Sleep>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Sleep> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("sleep") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Each write to the table, including the flag update from updateSynchronizedSleep,
              // triggers a new emission of the unsynchronized rows.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfLightSleep = _cursor.getColumnIndexOrThrow("lightSleep");
          final int _cursorIndexOfSoberSleep = _cursor.getColumnIndexOrThrow("soberSleep");
          final int _cursorIndexOfRestfulSleep = _cursor.getColumnIndexOrThrow("restfulSleep");
          final int _cursorIndexOfTotalSleep = _cursor.getColumnIndexOrThrow("totalSleep");
          final int _cursorIndexOfIsDailySleep = _cursor.getColumnIndexOrThrow("isDailySleep");
          final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
          final int _cursorIndexOfIsSynchronized = _cursor.getColumnIndexOrThrow("isSynchronized");
          final int _cursorIndexOfSleepDetailsJson = _cursor.getColumnIndexOrThrow("sleepDetailsJson");
          // When every row is synchronized, or the table is empty, observers receive an empty
          // list.
          final List<Sleep> _result = new ArrayList<Sleep>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Sleep _item;
            _item = new Sleep();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final Integer _tmpLightSleep;
            if (_cursor.isNull(_cursorIndexOfLightSleep)) {
              _tmpLightSleep = null;
            } else {
              _tmpLightSleep = _cursor.getInt(_cursorIndexOfLightSleep);
            }
            _item.setLightSleep(_tmpLightSleep);
            final Integer _tmpSoberSleep;
            if (_cursor.isNull(_cursorIndexOfSoberSleep)) {
              _tmpSoberSleep = null;
            } else {
              _tmpSoberSleep = _cursor.getInt(_cursorIndexOfSoberSleep);
            }
            _item.setSoberSleep(_tmpSoberSleep);
            final Integer _tmpRestfulSleep;
            if (_cursor.isNull(_cursorIndexOfRestfulSleep)) {
              _tmpRestfulSleep = null;
            } else {
              _tmpRestfulSleep = _cursor.getInt(_cursorIndexOfRestfulSleep);
            }
            _item.setRestfulSleep(_tmpRestfulSleep);
            final Integer _tmpTotalSleep;
            if (_cursor.isNull(_cursorIndexOfTotalSleep)) {
              _tmpTotalSleep = null;
            } else {
              _tmpTotalSleep = _cursor.getInt(_cursorIndexOfTotalSleep);
            }
            _item.setTotalSleep(_tmpTotalSleep);
            final Integer _tmpIsDailySleep;
            if (_cursor.isNull(_cursorIndexOfIsDailySleep)) {
              _tmpIsDailySleep = null;
            } else {
              _tmpIsDailySleep = _cursor.getInt(_cursorIndexOfIsDailySleep);
            }
            _item.setIsDailySleep(_tmpIsDailySleep);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _item.setTimestamp(_tmpTimestamp);
            final int _tmpIsSynchronized;
            _tmpIsSynchronized = _cursor.getInt(_cursorIndexOfIsSynchronized);
            _item.setIsSynchronized(_tmpIsSynchronized);
            final String _tmpSleepDetailsJson;
            _tmpSleepDetailsJson = _cursor.getString(_cursorIndexOfSleepDetailsJson);
            _item.setSleepDetailsJson(_tmpSleepDetailsJson);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The pooled query is kept for later recomputes and
          // released in finalize.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns this LiveData's pooled query once the wrapper becomes unreachable. Until then it
        // stays reserved, even when the LiveData has no active observers.
        _statement.release();
      }
    }.getLiveData();
  }
}
