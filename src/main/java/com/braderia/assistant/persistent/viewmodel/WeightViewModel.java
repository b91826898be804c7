/*
 * Connects UI code to stored weight readings through a repository built from the Application.
 * Queries return LiveData, while inserts, deletes, clearing and sync marking are forwarded as
 * calls. Query results are requested from the repository on each call, so hold on to a returned
 * LiveData rather than calling again for each update.
 */
package com.braderia.assistant.persistent.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.braderia.assistant.persistent.WeightRepository;
import com.braderia.assistant.persistent.db.Weight;

import java.util.List;

public class WeightViewModel extends AndroidViewModel {

    private WeightRepository weightRepository;
    private LiveData<List<Weight>> weights;

    public WeightViewModel(@NonNull Application application) {
        super(application);
        weightRepository = new WeightRepository(application);
        weights = weightRepository.getAllWeights();
    }

    public LiveData<List<Weight>> getLastWeights(int count) {
        return weightRepository.getLastWeights(count);
    }

    public void insert(Weight weight) {
        weightRepository.insert(weight);
    }

    /**
     * This is the only ViewModel here with a single-row delete. It takes the whole Weight object,
     * while updateSynchronized takes just an id.
     */
    public void delete(Weight weight) {
        weightRepository.delete(weight);
    }


    public void updateSynchronized(int id) {
        weightRepository.updateSynchronized(id);
    }

    public void clearAll() {
        weightRepository.clearAll();
    }

    public LiveData<List<Weight>> getWeightsByTimeInterval(long startTime, long endTime) {
        return weightRepository.getWeightsByTimeInterval(startTime, endTime);
    }

    public LiveData<List<Weight>> getLastMeasuredWeight() {
        return weightRepository.getLastMeasuredWeight();
    }

    public LiveData<List<Weight>> getUnSynchronizedWeights() {

        return weightRepository.getUnSynchronizedWeights();

    }
}
