/*
 * Gives UI code LiveData views of stored blood pressure readings and passes inserts, clearing and
 * sync marking to a repository created from the Application. Only the full list is cached, in the
 * constructor. The latest, unsynchronized and time-window queries are asked of the repository on
 * every call.
 */
package com.braderia.assistant.persistent.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.braderia.assistant.persistent.BloodPressureRepository;
import com.braderia.assistant.persistent.db.BloodPressure;

import java.util.List;

public class BloodPressureViewModel extends AndroidViewModel {

    private BloodPressureRepository bloodPressureRepository;

    private LiveData<List<BloodPressure>> bloodPressureData;

    public BloodPressureViewModel(@NonNull Application application) {
        super(application);
        bloodPressureRepository = new BloodPressureRepository(application);
        bloodPressureData = bloodPressureRepository.getAllBloodPressureData();

    }

    public LiveData<List<BloodPressure>> getBloodPressureData() {
        return bloodPressureData;
    }

    public LiveData<List<BloodPressure>> getLastBloodPressure() {
        return bloodPressureRepository.getLastBloodPressure();
    }

    public LiveData<List<BloodPressure>> getUnSynchronizedBloodData() {
        return bloodPressureRepository.getUnSynchronizedBloodData();
    }


    public void insert(BloodPressure bloodPressure) {
        bloodPressureRepository.insert(bloodPressure);
    }

    /**
     * Takes a boxed Integer, unlike the int id of the other ViewModels here, so a null id can
     * reach the repository.
     */
    public void updateSynchronized(Integer id) {
        bloodPressureRepository.updateSynchronized(id);

    }

    public void clearAll() {
        bloodPressureRepository.clearAll();
    }

    /**
     * Both bounds go to the repository's getBloodPressureByTimeInterval unchanged; nothing here
     * checks that startTime is at most endTime.
     */
    public LiveData<List<BloodPressure>> getBloodPressureDataByTimeInterval(long startTime, long endTime) {
        return bloodPressureRepository.getBloodPressureByTimeInterval(startTime, endTime);
    }


}
