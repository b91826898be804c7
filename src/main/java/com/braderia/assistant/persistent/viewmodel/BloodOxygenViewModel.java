/*
 * Exposes stored blood oxygen readings to the UI as LiveData and forwards writes to a repository
 * built from the Application. The full list is fetched once in the constructor and reused. The
 * count-limited, time-window, latest and unsynchronized queries are requested from the repository
 * on each call. Holding the Application rather than an Activity lets the ViewModel outlive screen
 * rotations without keeping a destroyed Activity alive.
 */
package com.braderia.assistant.persistent.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.braderia.assistant.persistent.BloodOxygenRepository;
import com.braderia.assistant.persistent.db.BloodOxygen;

import java.util.List;

public class BloodOxygenViewModel extends AndroidViewModel {

    private BloodOxygenRepository bloodOxygenRepository;
    private LiveData<List<BloodOxygen>> bloodOxygens;


    public BloodOxygenViewModel(@NonNull Application application) {
        super(application);
        bloodOxygenRepository = new BloodOxygenRepository(application);
        // Fetched once here, so every getBloodOxygens call hands back this same LiveData object.
        bloodOxygens = bloodOxygenRepository.getAllBloodOxygens();
    }

    public LiveData<List<BloodOxygen>> getBloodOxygens() {
        return bloodOxygens;
    }

    public LiveData<List<BloodOxygen>> getLastBloodOxygen(int count) {
        return bloodOxygenRepository.getLastBloodOxygen(count);
    }

    public void insert(BloodOxygen oxygen) {
        bloodOxygenRepository.insert(oxygen);
    }

    /**
     * Only the row id reaches the repository, so callers need the id of a stored row, such as one
     * returned by getUnSynchronizedBloodOxygen.
     */
    public void updateSynchronized(int id) {
        bloodOxygenRepository.updateSynchronized(id);
    }

    public void clearAll() {
        bloodOxygenRepository.clearAll();
    }

    public LiveData<List<BloodOxygen>> getBloodOxygenByTimeInterval(long startTime, long endTime) {
        return bloodOxygenRepository.getBloodOxygenByTimeInterval(startTime, endTime);
    }

    public LiveData<List<BloodOxygen>> getLastMeasuredBloodOxygen() {
        return bloodOxygenRepository.getLastMeasuredBloodOxygen();
    }

    public LiveData<List<BloodOxygen>> getUnSynchronizedBloodOxygen() {

        return bloodOxygenRepository.getUnSynchronizedBloodOxygen();

    }
}
