/*
 * Implements ReminderDao on the RoomDatabase passed in. insert binds a Reminder into a prepared
 * INSERT inside a transaction. getAllReminders returns a LiveData that runs the time-ordered
 * SELECT on the query executor and again each time the invalidation tracker reports a change to
 * the reminder table. Rows are mapped back by column name, with the id set after construction.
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
 * Hand-written Room DAO for the Reminder table.
 */
@SuppressWarnings("unchecked")
public final class ReminderDao_Impl implements ReminderDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfReminder;

  public ReminderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReminder = new EntityInsertionAdapter<Reminder>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, an existing id fails the insert instead of replacing the row; a null id
        // lets AUTOINCREMENT choose one.
        return "INSERT OR ABORT INTO `Reminder`(`id`,`text`,`time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Reminder value) {
        // Indexes start at 1 and follow the column order in createQuery.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getText());
        }
        // time is a primitive long, so it is always bound and satisfies the NOT NULL column.
        stmt.bindLong(3, value.getTime());
      }
    };
  }

  @Override
  public void insert(Reminder reminder) {
    // On an exception the success flag is never set and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfReminder.insert(reminder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Reminder>> getAllReminders() {
    // 0 bind arguments: the query takes no parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reminder ORDER BY time ASC", 0);
    return __liveQuery(_statement, false);
  }

  /**
   * A LiveData that runs the query on the query executor and again after every change to the
   * reminder table; it holds the list, or its first row (null when empty) if single is set.
   */
  private LiveData __liveQuery(final RoomSQLiteQuery _statement, final boolean single) {
    return new ComputableLiveData<Object>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Object compute() {
        // The observer is registered only once, on the first compute, and weakly, so the tracker
        // does not keep the LiveData alive. An invalidation re-runs compute on the executor.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("reminder") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // getAllReminders passes false for single, so the LiveData holds the whole list, which is
        // empty when there are no rows.
        final List<Reminder> _result = __read(__db.query(_statement));
        if (single) {
          return _result.isEmpty() ? null : _result.get(0);
        }
        return _result;
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Reads every row of the cursor by column name, then closes it.
   */
  private List<Reminder> __read(Cursor _cursor) {
    try {
      // Looked up by name once; a missing column throws before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final List<Reminder> _result = new ArrayList<Reminder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Reminder _item = new Reminder(_cursor.getString(_cursorIndexOfText), _cursor.getLong(_cursorIndexOfTime));
        // NULL id is kept as null rather than read as 0.
        _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed whether or not reading succeeds.
      _cursor.close();
    }
  }
}
