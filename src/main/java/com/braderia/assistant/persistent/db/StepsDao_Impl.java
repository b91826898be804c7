/*
 * Carries out the StepsDao operations on the steps database. Writes run inside a database
 * transaction: whole rows go through an insertion adapter, and the bulk delete and the
 * synchronized flag use shared prepared statements. One-shot reads run the query on the caller's
 * thread and map the cursor through __read. LiveData reads hand the statement to __liveQuery,
 * which runs it again on Room's query executor whenever the invalidation tracker reports a change
 * to the steps table.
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
 * Hand-written Room DAO for the Steps table. Interval queries include both ends.
 */
@SuppressWarnings("unchecked")
public final class StepsDao_Impl implements StepsDao {
  /**
   * The database whose transactions, query executor and invalidation tracker every operation here
   * uses.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT statement and reuses one compiled statement across calls.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSteps;

  /**
   * Each shared statement is acquired before use and released afterwards, so the compiled
   * statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSynchronizedSteps;

  public StepsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSteps = new EntityInsertionAdapter<Steps>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a row whose id already exists fails with a constraint error. insert then
        // skips setTransactionSuccessful, and the write is rolled back.
        return "INSERT OR ABORT INTO `Steps`(`id`,`distance`,`steps`,`calories`,`timestamp`,`isDailySteps`,`isSynchronized`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Steps value) {
        // A null id binds NULL, so SQLite picks the id; an id that is set is stored as given.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // A null count binds NULL rather than 0, which keeps "no value" apart from zero.
        if (value.getDistance() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getDistance());
        }
        if (value.getSteps() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getSteps());
        }
        if (value.getCalories() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getCalories());
        }
        // The primitive fields bind directly into the NOT NULL columns.
        stmt.bindLong(5, value.getTimestamp());
        stmt.bindLong(6, value.getIsDailySteps());
        stmt.bindLong(7, value.getIsSynchronized());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM steps";
      }
    };
    this.__preparedStmtOfUpdateSynchronizedSteps = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE steps SET isSynchronized = 1 WHERE id = ?";
      }
    };
  }

  @Override
  public void insert(Steps steps) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSteps.insert(steps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired outside the try and released in finally, even when the delete throws.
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
  public void updateSynchronizedSteps(final int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSynchronizedSteps.acquire();
    __db.beginTransaction();
    try {
      // An id with no matching row updates nothing and raises no error.
      _stmt.bindLong(1, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSynchronizedSteps.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Steps>> getAllSteps() {
    // The LiveData keeps this statement for its whole life and releases it in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM steps ORDER BY timestamp DESC", 0);
    return __liveQuery(_statement, false);
  }

  @Override
  public List<Steps> getAllStepsSync(final int daysBefore) {
    // The cutoff in milliseconds is now in seconds, minus daysBefore times 86400, times 1000.
    // Example: with daysBefore 2 at 1,000,000 s, the cutoff is (1,000,000 − 172,800) × 1000 =
    // 827,200,000 ms; readings at or after it come back newest first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM steps WHERE timestamp >= (strftime('%s','now') - ? * 86400) * 1000 ORDER BY timestamp DESC", 1);
    _statement.bindLong(1, daysBefore);
    try {
      // Runs on the calling thread. __read closes the cursor, and finally returns the statement to
      // Room's pool.
      return __read(__db.query(_statement));
    } finally {
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Steps>> getStepsByTimeInterval(final long start, final long end) {
    // start must not be greater than end; otherwise BETWEEN matches nothing and the LiveData holds
    // an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM steps WHERE timestamp BETWEEN ? AND ? ORDER BY timestamp DESC", 2);
    _statement.bindLong(1, start);
    _statement.bindLong(2, end);
    return __liveQuery(_statement, false);
  }

  @Override
  public Steps getLastStepsByTimeInterval(final long start, final long end) {
    // Only day totals count; the descending order with LIMIT 1 picks the latest one in the window.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM steps WHERE isDailySteps = 1 AND timestamp BETWEEN ? AND ? ORDER BY timestamp DESC LIMIT 1", 2);
    _statement.bindLong(1, start);
    _statement.bindLong(2, end);
    try {
      final List<Steps> _result = __read(__db.query(_statement));
      return _result.isEmpty() ? null : _result.get(0);
    } finally {
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Steps>> getStepsHistory(final long start, final long end) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM steps WHERE isDailySteps = 1 AND timestamp BETWEEN ? AND ? ORDER BY timestamp DESC", 2);
    _statement.bindLong(1, start);
    _statement.bindLong(2, end);
    return __liveQuery(_statement, false);
  }

  @Override
  public LiveData<List<Steps>> getLastSteps() {
    // single is false, so observers get a list of zero or one rows, never a bare row or null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM steps ORDER BY timestamp DESC LIMIT 1", 0);
    return __liveQuery(_statement, false);
  }

  @Override
  public LiveData<List<Steps>> getUnSynchronizedSteps() {
    // There is no ORDER BY, so the rows come in whatever order SQLite returns them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM steps WHERE isSynchronized = 0", 0);
    return __liveQuery(_statement, false);
  }

  @Override
  public Steps getLastStep() {
    // Only live readings are considered, so a day total stored later does not hide the latest live
    // reading.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM steps WHERE isDailySteps = 0 ORDER BY timestamp DESC LIMIT 1", 0);
    try {
      final List<Steps> _result = __read(__db.query(_statement));
      return _result.isEmpty() ? null : _result.get(0);
    } finally {
      _statement.release();
    }
  }

  /**
   * A LiveData that runs the query on the query executor and again after every change to the
   * steps table; it holds the list, or its first row (null when empty) if single is set.
   */
  private LiveData __liveQuery(final RoomSQLiteQuery _statement, final boolean single) {
    // ComputableLiveData runs compute on the query executor when the LiveData becomes active and
    // again after each invalidate, then posts the result to observers.
    return new ComputableLiveData<Object>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Object compute() {
        // The observer is created and registered on the first compute only; later runs reuse it.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("steps") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the result stale, so compute runs again on the executor and observers get
              // the fresh rows.
              invalidate();
            }
          };
          // The registration is weak, so the tracker drops the observer once this LiveData is
          // garbage collected; no explicit unregister is needed.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The same bound statement is reused on every recompute, so its arguments stay the ones
        // bound when the LiveData was made.
        final List<Steps> _result = __read(__db.query(_statement));
        if (single) {
          return _result.isEmpty() ? null : _result.get(0);
        }
        return _result;
      }

      @Override
      protected void finalize() {
        // The statement goes back to the pool only when this object is garbage collected, because
        // any later recompute may still need it.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Reads every row of the cursor by column name, then closes it.
   */
  private List<Steps> __read(Cursor _cursor) {
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter; a missing
      // column throws IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfSteps = _cursor.getColumnIndexOrThrow("steps");
      final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfIsDailySteps = _cursor.getColumnIndexOrThrow("isDailySteps");
      final int _cursorIndexOfIsSynchronized = _cursor.getColumnIndexOrThrow("isSynchronized");
      // getCount sizes the list before the rows are read.
      final List<Steps> _result = new ArrayList<Steps>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Steps _item = new Steps();
        // isNull is checked first, because getInt would turn NULL into 0.
        _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId));
        _item.setDistance(_cursor.isNull(_cursorIndexOfDistance) ? null : _cursor.getInt(_cursorIndexOfDistance));
        _item.setSteps(_cursor.isNull(_cursorIndexOfSteps) ? null : _cursor.getInt(_cursorIndexOfSteps));
        _item.setCalories(_cursor.isNull(_cursorIndexOfCalories) ? null : _cursor.getInt(_cursorIndexOfCalories));
        // The NOT NULL columns are read directly, without a null check.
        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        _item.setIsDailySteps(_cursor.getInt(_cursorIndexOfIsDailySteps));
        _item.setIsSynchronized(_cursor.getInt(_cursorIndexOfIsSynchronized));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally frees the cursor even when a column lookup throws.
      _cursor.close();
    }
  }
}
