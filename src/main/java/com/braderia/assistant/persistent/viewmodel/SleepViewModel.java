/*
 * Presents stored sleep records to the UI as LiveData and forwards inserts, clearing and sync
 * flags to a repository created from the Application. The full sleep list is loaded once in the
 * constructor. The interval, single-timestamp, history and unsynchronized queries are requested
 * from the repository each time they are called.
 */
package com.braderia.assistant.persistent.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.braderia.assistant.persistent.SleepRepository;
import com.braderia.assistant.persistent.db.Sleep;

import java.util.List;

public class SleepViewModel extends AndroidViewModel {

    private SleepRepository sleepRepository;

    private LiveData<List<Sleep>> sleepData;

    public SleepViewModel(@NonNull Application application) {
        super(application);
        sleepRepository = new SleepRepository(application);
        sleepData = sleepRepository.getAllSleepData();
    }

    public LiveData<List<Sleep>> getSleepData() {
        return sleepData;
    }


    public void insert(Sleep sleep) {
        sleepRepository.insert(sleep);
    }

    public void clearAll() {
        sleepRepository.clearAll();
    }

    /**
     * This method and getSleepHistory take the same pair of bounds but call different repository
     * queries, so the two may return different rows for the same window.
     */
    public LiveData<List<Sleep>> getSleepDataByTimeInterval(long startTime, long endTime) {
        return sleepRepository.getSleepByTimeInterval(startTime, endTime);
    }

    /**
     * Takes one timestamp rather than a range; the repository decides which rows match it.
     */
    public LiveData<List<Sleep>> getSleepDataByTimeStamp(long timeStamp) {
        return sleepRepository.getSleepDataByTimeStamp(timeStamp);
    }

    public LiveData<List<Sleep>> getSleepHistory(long startTime, long endTime){
        return sleepRepository.getSleepHistory(startTime, endTime);
    }


    public LiveData<List<Sleep>> getUnSynchronizedSleep() {
        return sleepRepository.getUnSynchronizedSleep();
    }

    public void updateSynchronized(int id) {
        sleepRepository.updateSynchronized(id);
    }


}
