/*
 * Forwards ECG record queries and writes between UI code and a repository created from the
 * Application. Each query method asks the repository anew on every call and returns a LiveData for
 * the caller to observe. Inserts, clearing and marking a row synchronized go straight through.
 */
package com.braderia.assistant.persistent.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.braderia.assistant.persistent.EcgRepository;
import com.braderia.assistant.persistent.db.Ecg;

import java.util.List;

public class EcgViewModel extends AndroidViewModel {

    private EcgRepository ecgRepository;
    private LiveData<List<Ecg>> ecgs;


    public EcgViewModel(@NonNull Application application) {
        super(application);
        ecgRepository = new EcgRepository(application);
        ecgs = ecgRepository.getAllEcgs();
    }

    /**
     * Nothing is cached per count, so observe the returned LiveData rather than calling this again
     * on every update.
     */
    public LiveData<List<Ecg>> getLastEcgs(int count) {
        return ecgRepository.getLastEcg(count);
    }

    public void insert(Ecg ecg) {
        ecgRepository.insert(ecg);
    }

    public void updateSynchronized(int id) {
        ecgRepository.updateSynchronized(id);
    }

    public void clearAll() {
        ecgRepository.clearAll();
    }

    public LiveData<List<Ecg>> getEcgsByTimeInterval(long startTime, long endTime) {
        return ecgRepository.getEcgByTimeInterval(startTime, endTime);
    }

    public LiveData<List<Ecg>> getLastMeasuredEcg() {
        return ecgRepository.getLastMeasuredEcg();
    }

    public LiveData<List<Ecg>> getUnSynchronizedEcgs() {

        return ecgRepository.getUnSynchronizedEcg();

    }
}
