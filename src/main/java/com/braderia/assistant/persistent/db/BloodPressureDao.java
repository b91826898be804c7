/*
 * Declares the blood pressure store: insert, clear, flag one row as synchronized by id, and four
 * queries whose results arrive as observable LiveData lists.
 */
package com.braderia.assistant.persistent.db;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface BloodPressureDao
{
	
	void insert( BloodPressure pressure );
	
	void deleteAll();
	
	void updateSynchronized( Integer id );
	
	LiveData<List<BloodPressure>> getAllBloodPressure();
	
	LiveData<List<BloodPressure>> getLastBloodPressure();
	
	LiveData<List<BloodPressure>> getBloodPressureByTimeInterval( long start, long end );
	
	LiveData<List<BloodPressure>> getUnSynchronizedBloodData();
}
