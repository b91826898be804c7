/*
 * Reads and writes daily goals. Inserts and bulk deletes each run in their own transaction, while
 * both queries return LiveData that re-runs its SELECT on the query executor whenever the
 * invalidation tracker reports a change to goals. The insertion adapter and the shared delete
 * statement are built once in the constructor and reused. Each query acquires its own pooled
 * statement, which stays with its LiveData until that is finalized.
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
 * Hand-written Room DAO for the Goals table. The insert replaces a goal of the same name.
 */
@SuppressWarnings("unchecked")
public final class GoalsDao_Impl implements GoalsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfGoals;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public GoalsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter binds name to parameter 1 and goalValue to parameter 2, matching the column list
    // in its SQL.
    this.__insertionAdapterOfGoals = new EntityInsertionAdapter<Goals>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Goals`(`name`,`goalValue`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Goals value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        stmt.bindLong(2, value.getGoalValue());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM goals";
      }
    };
  }

  @Override
  public void insert(Goals goals) {
    // If the adapter throws, endTransaction runs without setTransactionSuccessful, so the insert
    // is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGoals.insert(goals);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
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
      // Releasing the statement returns it to the shared slot, so the next deleteAll reuses it
      // instead of compiling the SQL again.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Goals>> getAllGoals() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM goals", 0);
    // false means the LiveData holds the whole list, which is empty when no goal is stored.
    return __liveQuery(_statement, false);
  }

  @Override
  public LiveData<List<Goals>> getGoalByName(final String name) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM goals WHERE name = ?", 1);
    // A null name binds SQL NULL, and name = NULL matches no row, so the list comes back empty.
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    return __liveQuery(_statement, false);
  }

  /**
   * A LiveData that runs the query on the query executor and again after every change to the
   * goals table; it holds the list, or its first row (null when empty) if single is set.
   */
  private LiveData __liveQuery(final RoomSQLiteQuery _statement, final boolean single) {
    return new ComputableLiveData<Object>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Object compute() {
        // The observer is registered on the first compute, on the executor thread. The tracker
        // holds it only weakly, so this field keeps it alive for as long as this LiveData's
        // computer lives.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("goals") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the data stale, so compute runs again and posts a fresh result.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final List<Goals> _result = __read(__db.query(_statement));
        if (single) {
          return _result.isEmpty() ? null : _result.get(0);
        }
        return _result;
      }

      @Override
      protected void finalize() {
        // Returns the query to Room's pool once this computer is garbage collected.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Reads every row of the cursor by column name, then closes it.
   */
  private List<Goals> __read(Cursor _cursor) {
    try {
      // getColumnIndexOrThrow throws if the result lacks a column, and the finally block still
      // closes the cursor.
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfGoalValue = _cursor.getColumnIndexOrThrow("goalValue");
      final List<Goals> _result = new ArrayList<Goals>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Goals _item = new Goals(_cursor.getString(_cursorIndexOfName), _cursor.getInt(_cursorIndexOfGoalValue));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
