/*
 * Builds the Room database for blood-oxygen readings: createOpenHelper wires a RoomOpenHelper
 * whose delegate creates, drops and validates the single BloodOxygen table and forwards create and
 * open events to any registered callbacks. The open helper itself is made by the configured
 * factory, using the configuration's context and name. When the database opens, onOpen stores the
 * connection and starts the invalidation tracker, which watches only BloodOxygen. clearAllTables
 * empties that table off the main thread, and bloodOxygenDao lazily builds one shared DAO bound to
 * this database.
 */
package com.braderia.assistant.persistent.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class BloodOxygenDatabase_Impl extends BloodOxygenDatabase
{
	/**
	 * Cached DAO; volatile so the unlocked null check in bloodOxygenDao sees an instance fully
	 * published by another thread.
	 */
	private volatile BloodOxygenDao _bloodOxygenDao;
	
	protected SupportSQLiteOpenHelper createOpenHelper( DatabaseConfiguration configuration )
	{
		// Delegate( 1 ) carries schema version 1; the identity string passed after the delegate
		// must match the one createAllTables writes into room_master_table, because the helper
		// compares the stored value with it on later opens.
		SupportSQLiteOpenHelper.Callback helper = new RoomOpenHelper( configuration, new RoomOpenHelper.Delegate( 1 )
		{
			public void createAllTables( SupportSQLiteDatabase database )
			{
				database
					.execSQL( "CREATE TABLE IF NOT EXISTS `BloodOxygen` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `bloodOxygen` INTEGER, `deviceName` TEXT, `isSynchronized` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)" );
				database
					.execSQL( "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)" );
				// Row 42 holds the identity string the helper checks when reopening; INSERT OR
				// REPLACE keeps exactly one row with that id.
				database
					.execSQL( "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b95ce771b08e140c6ab3e56d75912026\")" );
			}
			
			public void dropAllTables( SupportSQLiteDatabase database )
			{
				// Drops only BloodOxygen; room_master_table is left in place.
				database.execSQL( "DROP TABLE IF EXISTS `BloodOxygen`" );
			}
			
			protected void onCreate( SupportSQLiteDatabase database )
			{
				if ( BloodOxygenDatabase_Impl.this.mCallbacks != null )
				{
					int i = BloodOxygenDatabase_Impl.this.mCallbacks.size();
					for ( int j = 0; ; j++ )
					{
						if ( j >= i )
							break;
						((RoomDatabase.Callback) BloodOxygenDatabase_Impl.this.mCallbacks.get( j ))
							.onCreate( database );
					}
				}
			}
			
			public void onOpen( SupportSQLiteDatabase database )
			{
				// The connection is stored before the tracker is initialised and before callbacks
				// run, so both can already use this database.
				BloodOxygenDatabase_Impl.this.mDatabase = database;
				BloodOxygenDatabase_Impl.this.internalInitInvalidationTracker( database );
				if ( BloodOxygenDatabase_Impl.this.mCallbacks != null )
				{
					int i = BloodOxygenDatabase_Impl.this.mCallbacks.size();
					for ( int j = 0; ; j++ )
					{
						if ( j >= i )
							break;
						((RoomDatabase.Callback) BloodOxygenDatabase_Impl.this.mCallbacks.get( j ))
							.onOpen( database );
					}
				}
			}
			
			protected void validateMigration( SupportSQLiteDatabase database )
			{
				// Each Column gives name, declared type, whether it is NOT NULL, and primary-key
				// position: id is key column 1, and isSynchronized and timestamp are NOT NULL,
				// mirroring the CREATE TABLE statement above, so the two must change together.
				HashMap columns = new HashMap( 5 );
				columns.put( "id", new TableInfo.Column( "id", "INTEGER", false, 1 ) );
				columns.put( "bloodOxygen", new TableInfo.Column( "bloodOxygen", "INTEGER", false, 0 ) );
				columns.put( "deviceName", new TableInfo.Column( "deviceName", "TEXT", false, 0 ) );
				columns.put( "isSynchronized", new TableInfo.Column( "isSynchronized", "INTEGER", true, 0 ) );
				columns.put( "timestamp", new TableInfo.Column( "timestamp", "INTEGER", true, 0 ) );
				HashSet foreignKeys = new HashSet( 0 );
				HashSet indices = new HashSet( 0 );
				TableInfo expected = new TableInfo( "BloodOxygen", columns, foreignKeys, indices );
				TableInfo existing = TableInfo.read( database, "BloodOxygen" );
				// Any difference between the declared and the actual table, such as a missing
				// column or a changed NOT NULL flag, aborts with both table descriptions in the
				// message.
				if ( !expected.equals( existing ) )
					throw new IllegalStateException(
						"Migration didn't properly handle BloodOxygen(com.braderia.assistant.persistent.db.BloodOxygen).\n Expected:\n"
							+ expected + "\n Found:\n" + existing );
			}
		}
			, "b95ce771b08e140c6ab3e56d75912026", "908391bdd1fea5fa6e3ed86f3190ac86" );
		SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration
			.builder( configuration.context ).name( configuration.name )
			.callback( helper ).build();
		return configuration.sqliteOpenHelperFactory.create( helperConfiguration );
	}
	
	protected InvalidationTracker createInvalidationTracker()
	{
		return new InvalidationTracker( this, new String[]
			{ "BloodOxygen" } );
	}
	
	public void clearAllTables()
	{
		// Throws when called on the main thread, since the delete, checkpoint and VACUUM below
		// block.
		assertNotMainThread();
		SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
		try
		{
			super.beginTransaction();
			writableDatabase.execSQL( "DELETE FROM `BloodOxygen`" );
			super.setTransactionSuccessful();
		}
		finally
		{
			// The checkpoint and VACUUM run even if the delete failed; VACUUM is skipped while an
			// outer transaction is still open, because SQLite refuses to vacuum inside one.
			super.endTransaction();
			writableDatabase.query( "PRAGMA wal_checkpoint(FULL)" ).close();
			if ( !writableDatabase.inTransaction() )
				writableDatabase.execSQL( "VACUUM" );
		}
	}
	
	public BloodOxygenDao bloodOxygenDao()
	{
		// Fast path without the lock; the second check inside the synchronized block stops two
		// threads from each building a DAO.
		if ( _bloodOxygenDao != null )
			return _bloodOxygenDao;
		synchronized ( this )
		{
			if ( _bloodOxygenDao == null )
				_bloodOxygenDao = new BloodOxygenDao_Impl( this );
			BloodOxygenDao bloodOxygenDao = _bloodOxygenDao;
			return bloodOxygenDao;
		}
	}
}
