/*
 * Carries out the WeightDao operations on the weight table. Insert, delete, delete-all and the
 * synchronized flag update each run in their own transaction and use adapters or shared prepared
 * statements. getLastWeight reads on the caller's thread through __read. Every LiveData method
 * passes its bound statement to __liveQuery, which runs the query on Room's executor again after
 * each change the tracker reports for the weight table.
 */
package com.braderia.assistant.persistent.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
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
 * Hand-written Room DAO for the Weight table. Interval queries include both ends.
 */
@SuppressWarnings("unchecked")
public final class WeightDao_Impl implements WeightDao {
  /**
   * The database that supplies the transactions, the query executor and the invalidation tracker.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfWeight;

  /**
   * Builds the DELETE by primary key; handle binds and runs it once for the entity it is given.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfWeight;

  /**
   * Shared statements are acquired, used and released in finally, so one compiled statement serves
   * every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSynchronizedWeight;

  public WeightDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWeight = new EntityInsertionAdapter<Weight>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: inserting an id that already exists throws, and the transaction in insert is
        // rolled back.
        return "INSERT OR ABORT INTO `Weight`(`id`,`weight`,`timestamp`,`isSynchronized`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Weight value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getWeight() == null) {
          stmt.bindNull(2);
        } else {
          // The Float is bound as a double and read back as a float, so values keep float
          // precision.
          stmt.bindDouble(2, value.getWeight());
        }
        // The primitive timestamp and flag fill the NOT NULL columns.
        stmt.bindLong(3, value.getTimestamp());
        stmt.bindLong(4, value.getIsSynchronized());
      }
    };
    this.__deletionAdapterOfWeight = new EntityDeletionOrUpdateAdapter<Weight>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Weight` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Weight value) {
        // A null id binds NULL, and id = NULL matches no row, so deleting an unsaved entry changes
        // nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM weight";
      }
    };
    this.__preparedStmtOfUpdateSynchronizedWeight = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE weight SET isSynchronized = 1 WHERE id = ?";
      }
    };
  }

  @Override
  public void insert(Weight weight) {
    // The row is committed only if the adapter returns normally; an exception skips
    // setTransactionSuccessful and rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWeight.insert(weight);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Weight weight) {
    __db.beginTransaction();
    try {
      // Deletes at most one row, the one whose id matches.
      __deletionAdapterOfWeight.handle(weight);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and always released in finally.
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
  public void updateSynchronizedWeight(final int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSynchronizedWeight.acquire();
    __db.beginTransaction();
    try {
      // An unknown id updates no row and raises no error.
      _stmt.bindLong(1, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSynchronizedWeight.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Weight>> getAllWeights() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM weight ORDER BY timestamp DESC", 0);
    return __liveQuery(_statement, false);
  }

  @Override
  public LiveData<List<Weight>> getWeightsByTimeInterval(final long start, final long end) {
    // start must be at most end; otherwise no row matches and observers get an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM weight WHERE timestamp BETWEEN ? AND ? ORDER BY timestamp DESC", 2);
    _statement.bindLong(1, start);
    _statement.bindLong(2, end);
    return __liveQuery(_statement, false);
  }

  @Override
  public LiveData<List<Weight>> getLastMeasuredWeight() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM weight ORDER BY timestamp DESC LIMIT 1", 0);
    return __liveQuery(_statement, false);
  }

  @Override
  public LiveData<List<Weight>> getUnSynchronizedWeights() {
    // Unordered, so callers cannot rely on the row order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM weight WHERE isSynchronized = 0", 0);
    return __liveQuery(_statement, false);
  }

  @Override
  public LiveData<List<Weight>> getLastWeights(final int limit) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM weight ORDER BY timestamp DESC LIMIT ?", 1);
    // The limit stays bound for the life of the LiveData, so every refresh uses the same cap.
    _statement.bindLong(1, limit);
    return __liveQuery(_statement, false);
  }

  @Override
  public Weight getLastWeight(final int limit) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM weight ORDER BY timestamp DESC LIMIT ?", 1);
    _statement.bindLong(1, limit);
    try {
      final List<Weight> _result = __read(__db.query(_statement));
      // Only the first row is kept, so a limit above 1 still yields just the newest entry.
      return _result.isEmpty() ? null : _result.get(0);
    } finally {
      _statement.release();
    }
  }

  /**
   * A LiveData that runs the query on the query executor and again after every change to the
   * weight table; it holds the list, or its first row (null when empty) if single is set.
   */
  private LiveData __liveQuery(final RoomSQLiteQuery _statement, final boolean single) {
    // Computes on the query executor when the LiveData becomes active, and again after each
    // invalidate, then posts the result to observers.
    return new ComputableLiveData<Object>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Object compute() {
        // The observer is created once, on the first compute.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("weight") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the cached result stale, so the next compute runs the query again.
              invalidate();
            }
          };
          // A weak registration lets the tracker forget the observer once this LiveData is garbage
          // collected.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final List<Weight> _result = __read(__db.query(_statement));
        if (single) {
          return _result.isEmpty() ? null : _result.get(0);
        }
        return _result;
      }

      @Override
      protected void finalize() {
        // The statement goes back to the pool only at garbage collection, because any refresh may
        // still need it.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Reads every row of the cursor by column name, then closes it.
   */
  private List<Weight> __read(Cursor _cursor) {
    try {
      // Looking columns up by name makes the column order irrelevant; a missing column throws.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final int _cursorIndexOfIsSynchronized = _cursor.getColumnIndexOrThrow("isSynchronized");
      final List<Weight> _result = new ArrayList<Weight>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Weight _item = new Weight();
        _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId));
        // isNull comes first, because getFloat would turn NULL into 0.
        _item.setWeight(_cursor.isNull(_cursorIndexOfWeight) ? null : _cursor.getFloat(_cursorIndexOfWeight));
        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
        _item.setIsSynchronized(_cursor.getInt(_cursorIndexOfIsSynchronized));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed in finally, so the cursor is freed even when reading fails.
      _cursor.close();
    }
  }
}
