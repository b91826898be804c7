/*
 * Supplies Room with what messages.db needs. createOpenHelper wires a RoomOpenHelper whose
 * delegate creates, drops and validates the Message table and forwards onCreate and onOpen to the
 * registered callbacks. createInvalidationTracker watches the Message table, and that is what lets
 * MessageDao_Impl's live queries refresh. clearAllTables empties the table, and messageDao hands
 * out one lazily created MessageDao_Impl tied to this database.
 */
package com.braderia.assistant.persistent.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room database for the Message table, schema version 1: the open helper, the invalidation tracker
 * and the single DAO instance.
 */
public final class MessagesDatabase_Impl extends MessagesDatabase {
  /**
   * volatile, so the unsynchronized first check in messageDao sees a fully built instance.
   */
  private volatile MessageDao _messageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 must match the version in the @Database annotation. The first string after the
    // delegate must equal the identity hash that createAllTables writes into room_master_table,
    // because RoomOpenHelper compares the stored value against it when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These columns must match validateMigration and the Message fields; user is NOT NULL
        // because its field is a primitive int.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`messageId` INTEGER PRIMARY KEY AUTOINCREMENT, `message` TEXT, `msgVoice` TEXT, `datetime` INTEGER, `nlgResponse` TEXT, `user` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // room_master_table keeps a single row, id 42, and OR REPLACE overwrites it when tables
        // are recreated.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4da0a4b11df55358941bdd090e2caa7f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when tables are dropped and recreated, as fallbackToDestructiveMigration allows.
        _db.execSQL("DROP TABLE IF EXISTS `Message`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the tracker and the callbacks use it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // TableInfo.Column takes name, type, notNull and primary-key position: messageId is at key
        // position 1 and every other column is 0. If the table a migration leaves differs in any
        // column, opening throws IllegalStateException with both schemas in the message.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(6);
        _columnsMessage.put("messageId", new TableInfo.Column("messageId", "INTEGER", false, 1));
        _columnsMessage.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        _columnsMessage.put("msgVoice", new TableInfo.Column("msgVoice", "TEXT", false, 0));
        _columnsMessage.put("datetime", new TableInfo.Column("datetime", "INTEGER", false, 0));
        _columnsMessage.put("nlgResponse", new TableInfo.Column("nlgResponse", "TEXT", false, 0));
        _columnsMessage.put("user", new TableInfo.Column("user", "INTEGER", true, 0));
        final TableInfo _infoMessage = new TableInfo("Message", _columnsMessage, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingMessage = TableInfo.read(_db, "Message");
        if (! _infoMessage.equals(_existingMessage)) {
          throw new IllegalStateException("Migration didn't properly handle Message(com.braderia.assistant.persistent.db.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
      }
    }, "4da0a4b11df55358941bdd090e2caa7f", "5ce27922666cd64a1c2a47c3b60e17f1");
    // configuration.name is the file name given to the builder, "messages.db".
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // MessageDao_Impl's observers subscribe to this table as "message".
    return new InvalidationTracker(this, "Message");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction. Afterwards the WAL checkpoint writes pending pages into
      // the main file. VACUUM runs only when no outer transaction is open, because SQLite refuses
      // VACUUM inside a transaction.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Message`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MessageDao messageDao() {
    // Double-checked: the lock is taken only until the first DAO exists, and the second check
    // stops two threads from each creating one.
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }
}
