/*
 * Implements the blood pressure DAO on a RoomDatabase with SQL against the BloodPressure table.
 * Writes go through one insertion adapter and two shared prepared statements, each run inside a
 * transaction that is committed only if the statement completes. Each query method binds its
 * arguments once, then returns LiveData backed by a ComputableLiveData that runs the query on the
 * database's query executor. On the first compute it registers an invalidation observer on
 * bloodpressure, so later changes to that table trigger a recompute that maps every row into a
 * fresh BloodPressure list.
 */
package com.braderia.assistant.persistent.db;

import android.database.Cursor;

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

public final class BloodPressureDao_Impl implements BloodPressureDao
{
	/**
	 * Database every statement and query here runs on; it also supplies the query executor and the
	 * invalidation tracker.
	 */
	private final RoomDatabase __db;
	
	private final EntityInsertionAdapter __insertionAdapterOfBloodPressure;
	
	private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
	
	private final SharedSQLiteStatement __preparedStmtOfUpdateSynchronized;
	
	public BloodPressureDao_Impl( RoomDatabase database )
	{
		this.__db = database;
		this.__insertionAdapterOfBloodPressure = new EntityInsertionAdapter<BloodPressure>( database )
		{
			// Binds the six placeholders in the column order of createQuery; each nullable Integer
			// or String binds NULL when absent, while timestamp is a primitive and is always
			// bound.
			public void bind( SupportSQLiteStatement stmt, BloodPressure value )
			{
				if ( value.getId() == null )
				{
					stmt.bindNull( 1 );
				}
				else
				{
					stmt.bindLong( 1, ( long ) value.getId().intValue() );
				}
				if ( value.getSystolic() == null )
				{
					stmt.bindNull( 2 );
				}
				else
				{
					stmt.bindLong( 2, ( long ) value.getSystolic().intValue() );
				}
				if ( value.getDystolic() == null )
				{
					stmt.bindNull( 3 );
				}
				else
				{
					stmt.bindLong( 3, ( long ) value.getDystolic().intValue() );
				}
				stmt.bindLong( 4, value.getTimestamp() );
				if ( value.getDate() == null )
				{
					stmt.bindNull( 5 );
				}
				else
				{
					stmt.bindString( 5, value.getDate() );
				}
				if ( value.getIsSynchronized() == null )
				{
					stmt.bindNull( 6 );
				}
				else
				{
					stmt.bindLong( 6, ( long ) value.getIsSynchronized().intValue() );
				}
			}
			
			public String createQuery()
			{
				// OR ABORT: a constraint conflict fails the statement with an exception instead of
				// replacing the existing row.
				return "INSERT OR ABORT INTO `BloodPressure`(`id`,`systolic`,`dystolic`,`timestamp`,`date`,`isSynchronized`) VALUES (?,?,?,?,?,?)";
			}
		};
		// Shared statements are compiled once and lent out through acquire and release, so callers
		// do not hold the same bound statement at once.
		this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement( database )
		{
			public String createQuery()
			{
				return "DELETE FROM bloodpressure";
			}
		};
		this.__preparedStmtOfUpdateSynchronized = new SharedSQLiteStatement( database )
		{
			public String createQuery()
			{
				return "UPDATE bloodpressure SET isSynchronized = 1 WHERE id=?";
			}
		};
	}
	
	public void insert( BloodPressure pressure )
	{
		// If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
		// transaction back.
		this.__db.beginTransaction();
		try
		{
			this.__insertionAdapterOfBloodPressure.insert( pressure );
			this.__db.setTransactionSuccessful();
		}
		finally
		{
			this.__db.endTransaction();
		}
	}
	
	public void deleteAll()
	{
		SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
		this.__db.beginTransaction();
		try
		{
			_stmt.executeUpdateDelete();
			this.__db.setTransactionSuccessful();
		}
		finally
		{
			this.__db.endTransaction();
			// Released in finally so the shared statement is handed back even when the delete
			// throws.
			this.__preparedStmtOfDeleteAll.release( _stmt );
		}
	}
	
	public void updateSynchronized( Integer id )
	{
		SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateSynchronized.acquire();
		this.__db.beginTransaction();
		try
		{
			// A null id binds NULL, and since id=NULL is never true in SQL the update then changes
			// no row.
			if ( id == null )
			{
				_stmt.bindNull( 1 );
			}
			else
			{
				_stmt.bindLong( 1, ( long ) id.intValue() );
			}
			// Example: updateSynchronized(5) sets isSynchronized to 1 on row 5, which then drops
			// out of getUnSynchronizedBloodData once the tracker reports the change.
			_stmt.executeUpdateDelete();
			this.__db.setTransactionSuccessful();
		}
		finally
		{
			this.__db.endTransaction();
			this.__preparedStmtOfUpdateSynchronized.release( _stmt );
		}
	}
	
	public LiveData<List<BloodPressure>> getAllBloodPressure()
	{
		// The query object comes from a shared pool and is returned by finalize when the
		// ComputableLiveData is collected, so it stays usable across every recompute.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery
			.acquire( "SELECT * from bloodpressure ORDER BY timestamp DESC", 0 );
		return new ComputableLiveData<List<BloodPressure>>(
			this.__db.getQueryExecutor() )
		{
			private InvalidationTracker.Observer _observer;
			
			protected void finalize()
			{
				_statement.release();
			}
			
			protected List<BloodPressure> compute()
			{
				if ( this._observer == null )
				{
					// Registered once, on the first compute; a weak observer does not keep this
					// LiveData alive, and onInvalidated marks the data stale so compute runs
					// again.
					this._observer = new InvalidationTracker.Observer( "bloodpressure" )
					{
						public void onInvalidated( Set<String> tables )
						{
							invalidate();
						}
					};
					BloodPressureDao_Impl.this.__db.getInvalidationTracker()
						.addWeakObserver( this._observer );
				}
				Cursor _cursor = BloodPressureDao_Impl.this.__db.query( _statement );
				try
				{
					// Column positions are looked up by name on each compute, so SELECT * works
					// whatever the column order; a missing column throws.
					int _cursorIndexOfId = _cursor.getColumnIndexOrThrow( "id" );
					int _cursorIndexOfSystolic = _cursor
						.getColumnIndexOrThrow( "systolic" );
					int _cursorIndexOfDystolic = _cursor
						.getColumnIndexOrThrow( "dystolic" );
					int _cursorIndexOfTimestamp = _cursor
						.getColumnIndexOrThrow( "timestamp" );
					int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow( "date" );
					int _cursorIndexOfIsSynchronized = _cursor
						.getColumnIndexOrThrow( "isSynchronized" );
					// Presized to the row count; an empty table yields an empty list, not null.
					List<BloodPressure> _result = new ArrayList<>( _cursor.getCount() );
					while ( _cursor.moveToNext() )
					{
						BloodPressure _item = new BloodPressure();
						Integer _tmpId;
						// isNull keeps a NULL column as a null Integer instead of letting it read
						// as 0.
						if ( _cursor.isNull( _cursorIndexOfId ) )
						{
							_tmpId = null;
						}
						else
						{
							_tmpId = Integer
								.valueOf( _cursor.getInt( _cursorIndexOfId ) );
						}
						_item.setId( _tmpId );
						Integer _tmpSystolic;
						if ( _cursor.isNull( _cursorIndexOfSystolic ) )
						{
							_tmpSystolic = null;
						}
						else
						{
							_tmpSystolic = Integer
								.valueOf( _cursor.getInt( _cursorIndexOfSystolic ) );
						}
						_item.setSystolic( _tmpSystolic );
						Integer _tmpDystolic;
						if ( _cursor.isNull( _cursorIndexOfDystolic ) )
						{
							_tmpDystolic = null;
						}
						else
						{
							_tmpDystolic = Integer
								.valueOf( _cursor.getInt( _cursorIndexOfDystolic ) );
						}
						_item.setDystolic( _tmpDystolic );
						// timestamp and date are copied as stored; date is not recomputed from
						// timestamp here.
						_item.setTimestamp( _cursor.getLong( _cursorIndexOfTimestamp ) );
						_item.setDate( _cursor.getString( _cursorIndexOfDate ) );
						Integer _tmpIsSynchronized;
						if ( _cursor.isNull( _cursorIndexOfIsSynchronized ) )
						{
							_tmpIsSynchronized = null;
						}
						else
						{
							_tmpIsSynchronized = Integer
								.valueOf( _cursor.getInt( _cursorIndexOfIsSynchronized ) );
						}
						_item.setIsSynchronized( _tmpIsSynchronized );
						_result.add( _item );
					}
					return _result;
				}
				finally
				{
					// Closed in finally so the cursor is freed even when mapping throws.
					_cursor.close();
				}
			}
		}.getLiveData();
	}
	
	public LiveData<List<BloodPressure>> getLastBloodPressure()
	{
		// LIMIT 1 after the descending sort gives a list of at most one element, the latest
		// reading, and an empty list when the table is empty.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery
			.acquire( "SELECT * from bloodpressure ORDER BY timestamp DESC Limit 1", 0 );
		return new ComputableLiveData<List<BloodPressure>>(
			this.__db.getQueryExecutor() )
		{
			private InvalidationTracker.Observer _observer;
			
			protected void finalize()
			{
				_statement.release();
			}
			
			protected List<BloodPressure> compute()
			{
				if ( this._observer == null )
				{
					// Observes the whole table, so any insert, update or delete reruns this query,
					// not only changes to the latest row.
					this._observer = new InvalidationTracker.Observer( "bloodpressure" )
					{
						public void onInvalidated( Set<String> tables )
						{
							invalidate();
						}
					};
					BloodPressureDao_Impl.this.__db.getInvalidationTracker()
						.addWeakObserver( this._observer );
				}
				Cursor _cursor = BloodPressureDao_Impl.this.__db.query( _statement );
				try
				{
					int _cursorIndexOfId = _cursor.getColumnIndexOrThrow( "id" );
					int _cursorIndexOfSystolic = _cursor
						.getColumnIndexOrThrow( "systolic" );
					int _cursorIndexOfDystolic = _cursor
						.getColumnIndexOrThrow( "dystolic" );
					int _cursorIndexOfTimestamp = _cursor
						.getColumnIndexOrThrow( "timestamp" );
					int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow( "date" );
					int _cursorIndexOfIsSynchronized = _cursor
						.getColumnIndexOrThrow( "isSynchronized" );
					List<BloodPressure> _result = new ArrayList<>( _cursor.getCount() );
					while ( _cursor.moveToNext() )
					{
						BloodPressure _item = new BloodPressure();
						Integer _tmpId;
						if ( _cursor.isNull( _cursorIndexOfId ) )
						{
							_tmpId = null;
						}
						else
						{
							_tmpId = Integer
								.valueOf( _cursor.getInt( _cursorIndexOfId ) );
						}
						_item.setId( _tmpId );
						Integer _tmpSystolic;
						if ( _cursor.isNull( _cursorIndexOfSystolic ) )
						{
							_tmpSystolic = null;
						}
						else
						{
							_tmpSystolic = Integer
								.valueOf( _cursor.getInt( _cursorIndexOfSystolic ) );
						}
						_item.setSystolic( _tmpSystolic );
						Integer _tmpDystolic;
						if ( _cursor.isNull( _cursorIndexOfDystolic ) )
						{
							_tmpDystolic = null;
						}
						else
						{
							_tmpDystolic = Integer
								.valueOf( _cursor.getInt( _cursorIndexOfDystolic ) );
						}
						_item.setDystolic( _tmpDystolic );
						// When two rows share the top timestamp SQLite does not define their
						// order, so LIMIT 1 may return either of them.
						_item.setTimestamp( _cursor.getLong( _cursorIndexOfTimestamp ) );
						_item.setDate( _cursor.getString( _cursorIndexOfDate ) );
						Integer _tmpIsSynchronized;
						if ( _cursor.isNull( _cursorIndexOfIsSynchronized ) )
						{
							_tmpIsSynchronized = null;
						}
						else
						{
							_tmpIsSynchronized = Integer
								.valueOf( _cursor.getInt( _cursorIndexOfIsSynchronized ) );
						}
						_item.setIsSynchronized( _tmpIsSynchronized );
						_result.add( _item );
					}
					return _result;
				}
				finally
				{
					_cursor.close();
				}
			}
		}.getLiveData();
	}
	
	public LiveData<List<BloodPressure>> getBloodPressureByTimeInterval( long time1, long time2 )
	{
		// BETWEEN includes both ends: with time1 1000 and time2 2000, rows stamped 1000 and 2000
		// are both returned; if time1 exceeds time2 the result is empty.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
			"SELECT * from bloodpressure WHERE timestamp BETWEEN ? AND ? ORDER BY timestamp DESC", 2 );
		// The bounds are bound once here, so every recompute of this LiveData reuses the same
		// interval.
		_statement.bindLong( 1, time1 );
		_statement.bindLong( 2, time2 );
		return new ComputableLiveData<List<BloodPressure>>(
			this.__db.getQueryExecutor() )
		{
			private InvalidationTracker.Observer _observer;
			
			protected void finalize()
			{
				_statement.release();
			}
			
			protected List<BloodPressure> compute()
			{
				if ( this._observer == null )
				{
					// The observer covers the whole table, so changes to rows outside the interval
					// still trigger a rerun.
					this._observer = new InvalidationTracker.Observer( "bloodpressure" )
					{
						public void onInvalidated( Set<String> tables )
						{
							invalidate();
						}
					};
					BloodPressureDao_Impl.this.__db.getInvalidationTracker()
						.addWeakObserver( this._observer );
				}
				Cursor _cursor = BloodPressureDao_Impl.this.__db.query( _statement );
				try
				{
					int _cursorIndexOfId = _cursor.getColumnIndexOrThrow( "id" );
					int _cursorIndexOfSystolic = _cursor
						.getColumnIndexOrThrow( "systolic" );
					int _cursorIndexOfDystolic = _cursor
						.getColumnIndexOrThrow( "dystolic" );
					int _cursorIndexOfTimestamp = _cursor
						.getColumnIndexOrThrow( "timestamp" );
					int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow( "date" );
					int _cursorIndexOfIsSynchronized = _cursor
						.getColumnIndexOrThrow( "isSynchronized" );
					List<BloodPressure> _result = new ArrayList<>( _cursor.getCount() );
					while ( _cursor.moveToNext() )
					{
						BloodPressure _item = new BloodPressure();
						Integer _tmpId;
						if ( _cursor.isNull( _cursorIndexOfId ) )
						{
							_tmpId = null;
						}
						else
						{
							_tmpId = Integer
								.valueOf( _cursor.getInt( _cursorIndexOfId ) );
						}
						_item.setId( _tmpId );
						Integer _tmpSystolic;
						if ( _cursor.isNull( _cursorIndexOfSystolic ) )
						{
							_tmpSystolic = null;
						}
						else
						{
							_tmpSystolic = Integer
								.valueOf( _cursor.getInt( _cursorIndexOfSystolic ) );
						}
						_item.setSystolic( _tmpSystolic );
						Integer _tmpDystolic;
						if ( _cursor.isNull( _cursorIndexOfDystolic ) )
						{
							_tmpDystolic = null;
						}
						else
						{
							_tmpDystolic = Integer
								.valueOf( _cursor.getInt( _cursorIndexOfDystolic ) );
						}
						_item.setDystolic( _tmpDystolic );
						_item.setTimestamp( _cursor.getLong( _cursorIndexOfTimestamp ) );
						_item.setDate( _cursor.getString( _cursorIndexOfDate ) );
						Integer _tmpIsSynchronized;
						if ( _cursor.isNull( _cursorIndexOfIsSynchronized ) )
						{
							_tmpIsSynchronized = null;
						}
						else
						{
							_tmpIsSynchronized = Integer
								.valueOf( _cursor.getInt( _cursorIndexOfIsSynchronized ) );
						}
						_item.setIsSynchronized( _tmpIsSynchronized );
						_result.add( _item );
					}
					return _result;
				}
				finally
				{
					_cursor.close();
				}
			}
		}.getLiveData();
	}
	
	public LiveData<List<BloodPressure>> getUnSynchronizedBloodData()
	{
		// Rows whose isSynchronized is NULL do not equal 0 and are left out; readings built by the
		// three-argument BloodPressure constructor start at 0 and are included. There is no ORDER
		// BY, so row order is whatever SQLite returns.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery
			.acquire( "SELECT * from bloodpressure WHERE isSynchronized = 0", 0 );
		return new ComputableLiveData<List<BloodPressure>>(
			this.__db.getQueryExecutor() )
		{
			private InvalidationTracker.Observer _observer;
			
			protected void finalize()
			{
				_statement.release();
			}
			
			protected List<BloodPressure> compute()
			{
				if ( this._observer == null )
				{
					// Watching bloodpressure means the flag set by updateSynchronized removes that
					// row from the next computed list.
					this._observer = new InvalidationTracker.Observer( "bloodpressure" )
					{
						public void onInvalidated( Set<String> tables )
						{
							invalidate();
						}
					};
					BloodPressureDao_Impl.this.__db.getInvalidationTracker()
						.addWeakObserver( this._observer );
				}
				Cursor _cursor = BloodPressureDao_Impl.this.__db.query( _statement );
				try
				{
					int _cursorIndexOfId = _cursor.getColumnIndexOrThrow( "id" );
					int _cursorIndexOfSystolic = _cursor
						.getColumnIndexOrThrow( "systolic" );
					int _cursorIndexOfDystolic = _cursor
						.getColumnIndexOrThrow( "dystolic" );
					int _cursorIndexOfTimestamp = _cursor
						.getColumnIndexOrThrow( "timestamp" );
					int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow( "date" );
					int _cursorIndexOfIsSynchronized = _cursor
						.getColumnIndexOrThrow( "isSynchronized" );
					List<BloodPressure> _result = new ArrayList<>( _cursor.getCount() );
					while ( _cursor.moveToNext() )
					{
						BloodPressure _item = new BloodPressure();
						Integer _tmpId;
						if ( _cursor.isNull( _cursorIndexOfId ) )
						{
							_tmpId = null;
						}
						else
						{
							_tmpId = Integer
								.valueOf( _cursor.getInt( _cursorIndexOfId ) );
						}
						_item.setId( _tmpId );
						Integer _tmpSystolic;
						if ( _cursor.isNull( _cursorIndexOfSystolic ) )
						{
							_tmpSystolic = null;
						}
						else
						{
							_tmpSystolic = Integer
								.valueOf( _cursor.getInt( _cursorIndexOfSystolic ) );
						}
						_item.setSystolic( _tmpSystolic );
						Integer _tmpDystolic;
						if ( _cursor.isNull( _cursorIndexOfDystolic ) )
						{
							_tmpDystolic = null;
						}
						else
						{
							_tmpDystolic = Integer
								.valueOf( _cursor.getInt( _cursorIndexOfDystolic ) );
						}
						_item.setDystolic( _tmpDystolic );
						_item.setTimestamp( _cursor.getLong( _cursorIndexOfTimestamp ) );
						_item.setDate( _cursor.getString( _cursorIndexOfDate ) );
						Integer _tmpIsSynchronized;
						if ( _cursor.isNull( _cursorIndexOfIsSynchronized ) )
						{
							_tmpIsSynchronized = null;
						}
						else
						{
							_tmpIsSynchronized = Integer
								.valueOf( _cursor.getInt( _cursorIndexOfIsSynchronized ) );
						}
						_item.setIsSynchronized( _tmpIsSynchronized );
						_result.add( _item );
					}
					// This list becomes the value delivered to the LiveData's observers after each
					// recompute.
					return _result;
				}
				finally
				{
					_cursor.close();
				}
			}
		}.getLiveData();
	}
}
