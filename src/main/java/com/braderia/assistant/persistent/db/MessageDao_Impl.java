/*
 * Implements MessageDao on the RoomDatabase passed in, which both paths share. insert binds a
 * Message into a prepared INSERT inside a transaction. getAllMessages returns a LiveData that runs
 * the ordered SELECT on the query executor and runs it again whenever the invalidation tracker
 * reports that the message table changed. datetime passes through Converters both ways: Date to
 * Long on write, Long to Date on read. Rows are mapped back to Message by column name, so the
 * order of columns in the table does not matter.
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
 * Hand-written Room DAO for the Message table; datetime goes through Converters.
 */
@SuppressWarnings("unchecked")
public final class MessageDao_Impl implements MessageDao {
  private final RoomDatabase __db;

  /**
   * Holds the INSERT statement from createQuery and binds each Message into it through bind.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMessage;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a messageId that already exists fails with a constraint error instead of
        // replacing the row. A null messageId lets AUTOINCREMENT assign the next id.
        return "INSERT OR ABORT INTO `Message`(`messageId`,`message`,`msgVoice`,`datetime`,`nlgResponse`,`user`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        // Bind indexes start at 1 and follow the column list in createQuery. A new Message has a
        // null messageId, which is bound as NULL so SQLite picks the id.
        if (value.getMessageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getMessageId());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessage());
        }
        if (value.getMsgVoice() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMsgVoice());
        }
        // A null Date, or whatever Converters maps to null, is stored as SQL NULL.
        final Long _tmp4 = Converters.dateToTimestamp(value.getDatetime());
        if (_tmp4 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp4);
        }
        if (value.getNlgResponse() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNlgResponse());
        }
        // user is a primitive int, so it is always bound and satisfies the NOT NULL column.
        stmt.bindLong(6, value.getUser());
      }
    };
  }

  @Override
  public void insert(Message message) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the row back;
    // the finally block makes sure the transaction is always closed.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessage.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Message>> getAllMessages() {
    // The second argument is 0 because the query has no bind parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM message ORDER BY datetime ASC, messageId ASC", 0);
    return __liveQuery(_statement, false);
  }

  /**
   * A LiveData that runs the query on the query executor and again after every change to the
   * message table; it holds the list, or its first row (null when empty) if single is set.
   */
  private LiveData __liveQuery(final RoomSQLiteQuery _statement, final boolean single) {
    return new ComputableLiveData<Object>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Object compute() {
        // The observer is created on the first compute and registered weakly, so the tracker does
        // not keep this LiveData alive; the field holds the strong reference. Each invalidation
        // calls invalidate(), which schedules compute to run again.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("message") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // This runs on the query executor thread, not the caller's; __read closes the cursor.
        final List<Message> _result = __read(__db.query(_statement));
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
  private List<Message> __read(Cursor _cursor) {
    try {
      // Column indexes are looked up once, before the loop. getColumnIndexOrThrow throws if a
      // column is missing.
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
      final int _cursorIndexOfMessage = _cursor.getColumnIndexOrThrow("message");
      final int _cursorIndexOfMsgVoice = _cursor.getColumnIndexOrThrow("msgVoice");
      final int _cursorIndexOfDatetime = _cursor.getColumnIndexOrThrow("datetime");
      final int _cursorIndexOfNlgResponse = _cursor.getColumnIndexOrThrow("nlgResponse");
      final int _cursorIndexOfUser = _cursor.getColumnIndexOrThrow("user");
      // The row count only sets the list's initial capacity.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // A NULL datetime is passed on as null to Converters.fromTimestamp instead of being read
        // as 0. getString returns null for NULL text columns.
        final Message _item = new Message(_cursor.getString(_cursorIndexOfMessage), _cursor.getString(_cursorIndexOfMsgVoice), Converters.fromTimestamp(_cursor.isNull(_cursorIndexOfDatetime) ? null : _cursor.getLong(_cursorIndexOfDatetime)), _cursor.getString(_cursorIndexOfNlgResponse), _cursor.getInt(_cursorIndexOfUser));
        // The constructor does not take the id, so it is set afterwards, keeping null for a NULL
        // column.
        _item.setMessageId(_cursor.isNull(_cursorIndexOfMessageId) ? null : _cursor.getInt(_cursorIndexOfMessageId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed even when reading a row throws.
      _cursor.close();
    }
  }
}
