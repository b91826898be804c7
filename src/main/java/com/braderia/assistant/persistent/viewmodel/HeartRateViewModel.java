/*
 * Lets UI code observe heart rate readings and write or clear them through a repository built from
 * the Application. Queries for the last count readings, a time window, the latest measurement and
 * unsynchronized rows are requested from the repository on each call. updateSynchronized takes a
 * row id so that single rows can be flagged.
 */
package com.braderia.assistant.persistent.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.braderia.assistant.persistent.HeartBeatRepository;
import com.braderia.assistant.persistent.db.HeartBeat;

import java.util.List;

public class HeartRateViewModel extends AndroidViewModel {

    private HeartBeatRepository heartBeatRepository;
    private LiveData<List<HeartBeat>> heartBeats;


    public HeartRateViewModel(@NonNull Application application) {
        super(application);
        heartBeatRepository = new HeartBeatRepository(application);
        heartBeats = heartBeatRepository.getAllHeartBeats();
    }

    public LiveData<List<HeartBeat>> getLastHeartRates(int count) {
        return heartBeatRepository.getLastHeartRates(count);
    }

    public void insert(HeartBeat heartBeat) {
        heartBeatRepository.insert(heartBeat);
    }

    public void updateSynchronized(int id) {
        heartBeatRepository.updateSynchronized(id);
    }

    public void clearAll() {
        heartBeatRepository.clearAll();
    }

    /**
     * startTime and endTime pass through as longs with no unit conversion here, so callers must
     * use the same time unit as the stored rows.
     */
    public LiveData<List<HeartBeat>> getHeartBeatsByTimeInterval(long startTime, long endTime) {
        return heartBeatRepository.getHeartBeatsByTimeInterval(startTime, endTime);
    }

    public LiveData<List<HeartBeat>> getLastMeasuredHeartBeat() {
        return heartBeatRepository.getLastMeasuredHeartBeat();
    }

    public LiveData<List<HeartBeat>> getUnSynchronizedHeartBeats() {

        return heartBeatRepository.getUnSynchronizedHeartBeats();

    }
}
