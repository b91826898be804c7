/*
 * Holds one blood pressure reading, with nullable id, systolic, dystolic and isSynchronized
 * values, a millisecond timestamp and a preformatted date string, and can be passed between
 * Android components as a Parcelable. The three-argument constructor fills the date from the
 * timestamp and marks the reading unsynchronized, while the no-argument one leaves every field to
 * be set through setters. The string getters format the timestamp, not the stored date field.
 */
package com.braderia.assistant.persistent.db;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BloodPressure implements Parcelable
{
	/**
	 * Rebuilds readings from a Parcel through the protected constructor, which must read fields in
	 * exactly the order writeToParcel writes them.
	 */
	public static final Parcelable.Creator<BloodPressure> CREATOR = new Parcelable.Creator<BloodPressure>()
	{
		@Override
		public BloodPressure createFromParcel( Parcel in )
		{
			return new BloodPressure( in );
		}
		
		@Override
		public BloodPressure[] newArray( int size )
		{
			return new BloodPressure[size];
		}
	};
	private Integer id;
	private Integer systolic;
	private Integer dystolic;
	private long timestamp;
	private String date;
	private Integer isSynchronized;
	
	protected BloodPressure( Parcel in )
	{
		// Each nullable value is preceded by a byte telling whether it is present
		if ( in.readByte() == 0 )
			id = null;
		else
			id = in.readInt();
		if ( in.readByte() == 0 )
		{
			systolic = null;
		}
		else
		{
			systolic = in.readInt();
		}
		if ( in.readByte() == 0 )
		{
			dystolic = null;
		}
		else
		{
			dystolic = in.readInt();
		}
		// date is read before timestamp, matching the order in writeToParcel.
		date = in.readString();
		timestamp = in.readLong();
		// A null isSynchronized was written as 0, so after a round trip it comes back as 0 rather
		// than null.
		isSynchronized = in.readInt();
	}
	
	public BloodPressure()
	{
	}
	
	public BloodPressure( int systolic, int dystolic, long timestamp )
	{
		// Example: a timestamp at 14:05:09 formats with 12-hour hh as "02:05:09 PM", so the am/pm
		// marker tells the afternoon apart.
		SimpleDateFormat df = new SimpleDateFormat( "yyyy-MM-dd hh:mm:ss a", Locale.getDefault() );
		this.systolic = systolic;
		this.dystolic 	= dystolic;
		this.timestamp 	= timestamp;
		this.date 	= df.format( new Date( timestamp ) );
		// New readings start at 0, the value the unsynchronized query selects.
		this.isSynchronized = 0;
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		// Each Integer field gets a presence byte, 0 for null or 1 followed by the value, so null
		// survives the round trip.
		if ( this.id == null )
		{
			dest.writeByte( ( byte ) 0 );
		}
		else
		{
			dest.writeByte((byte) 1);
			dest.writeInt(id);
		}
		if (this.systolic == null)
		{
			dest.writeByte( ( byte ) 0 );
		}
		else
		{
			dest.writeByte((byte) 1);
			dest.writeInt(systolic);
		}
		if (this.dystolic == null)
		{
			dest.writeByte( ( byte ) 0 );
		}
		else
		{
			dest.writeByte((byte) 1);
			dest.writeInt(dystolic);
		}
		
		dest.writeString(date);
		dest.writeLong(timestamp);
		dest.writeInt(isSynchronized == null ? 0 : isSynchronized);
	}
	
	
	public Integer getId()
	{
		return id;
	}
	
	public void setId( Integer id )
	{
		this.id = id;
	}
	
	public Integer getSystolic()
	{
		return systolic;
	}
	
	public void setSystolic( Integer systolic )
	{
		this.systolic = systolic;
	}
	
	public Integer getDystolic()
	{
		return dystolic;
	}
	
	public void setDystolic( Integer dystolic )
	{
		this.dystolic = dystolic;
	}
	
	public long getTimestamp()
	{
		return timestamp;
	}
	
	/**
	 * Changing the timestamp leaves date as it was; the string getters below read only the
	 * timestamp.
	 */
	public void setTimestamp( long timestamp )
	{
		this.timestamp = timestamp;
	}
	
	public String getDate()
	{
		return date;
	}
	
	public void setDate( String date )
	{
		this.date = date;
	}
	
	public Integer getIsSynchronized()
	{
		return this.isSynchronized;
	}
	
	public void setIsSynchronized( Integer is_synchronized )
	{
		this.isSynchronized = is_synchronized;
	}
	
	public String getDateString()
	{
		SimpleDateFormat format = new SimpleDateFormat( "dd-MM-yyyy", Locale.getDefault() );
		// DateFormat.format accepts the long timestamp, boxed as a Number, as epoch milliseconds.
		return format.format( getTimestamp() );
	}
	
	public String getTimeString()
	{
		// 24-hour clock: a reading at 14:05 gives "14:05", whereas the stored date field uses the
		// 12-hour form.
		SimpleDateFormat format = new SimpleDateFormat( "HH:mm", Locale.getDefault() );
		return format.format( getTimestamp() );
	}
	
	public String getShortDateTimeString()
	{
		SimpleDateFormat format = new SimpleDateFormat( "d MMM yyyy HH:mm", Locale.getDefault() );
		return format.format( getTimestamp() );
	}
}
