/*
 * Serves step counts to the UI as LiveData and passes inserts, clearing and sync marking to a
 * repository built from the Application. Only the full list is fetched and cached, in the
 * constructor. The interval, latest, history and unsynchronized queries go to the repository on
 * each call.
 */
package com.braderia.assistant.persistent.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.braderia.assistant.persistent.StepsRepository;
import com.braderia.assistant.persistent.db.Steps;

import java.util.List;

public class StepsViewModel extends AndroidViewModel {

    private StepsRepository stepsRepository;

    private LiveData<List<Steps>> stepsData;

    public StepsViewModel(@NonNull Application application) {
        super(application);
        stepsRepository = new StepsRepository(application);
        stepsData = stepsRepository.getAllStepsData();
    }

    public LiveData<List<Steps>> getStepsData() {
        return stepsData;
    }


    public void insert(Steps steps) {
        stepsRepository.insert(steps);
    }

    public void clearAll() {
        stepsRepository.clearAll();
    }

    public LiveData<List<Steps>> getStepsDataByTimeInterval(long startTime, long endTime) {
        return stepsRepository.getStepsByTimeInterval(startTime, endTime);
    }

    public LiveData<List<Steps>> getLastSteps() {
        return stepsRepository.getLastSteps();
    }

    /**
     * Takes the same startTime and endTime pair as getStepsDataByTimeInterval but runs a different
     * repository query, so pick the one whose rows the screen needs.
     */
    public LiveData<List<Steps>> getStepsHistory(long startTime, long endTime){return stepsRepository.getStepsHistory(startTime, endTime);}

    public LiveData<List<Steps>> getUnSynchronizedSteps(){return stepsRepository.getUnSynchronizedSteps();}

    public void updateSynchronized(int id) {
        stepsRepository.updateSynchronized(id);
    }

}
