/*
 * Gives callers one entry point to the weight table. Queries go straight to the DAO and come back
 * as LiveData, apart from getLastWeight, which returns a single row on the calling thread. Every
 * change (insert, delete, clear, mark synchronized) runs in a small AsyncTask off the caller's
 * thread. The all-weights LiveData is built once in the constructor and handed to every caller,
 * while the other queries build a fresh source each time.
 */
package com.braderia.assistant.persistent;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.braderia.assistant.persistent.db.Weight;
import com.braderia.assistant.persistent.db.WeightDao;
import com.braderia.assistant.persistent.db.WeightDatabase;

import java.util.List;

public class WeightRepository {

    private WeightDao dao;
    private LiveData<List<Weight>> weights;

    public WeightRepository(Application application) {
        WeightDatabase db = WeightDatabase.getDatabase(application);
        dao = db.weightDao();
        // Cached so getAllWeights hands back one shared LiveData rather than starting a new query
        // per call.
        weights = dao.getAllWeights();
    }

    public LiveData<List<Weight>> getAllWeights() {
        return weights;
    }

    public void insert(Weight weight) {

        // Returns at once; the row is written later on AsyncTask's serial background executor,
        // after any write queued before it.
        new insertAsyncTask(dao).execute(weight);
    }

    public void delete(Weight weight) {

        new deleteAsyncTask(dao).execute(weight);
    }

    public void clearAll() {
        new clearAllAsyncTask(dao).execute();
    }

    public void updateSynchronized(int id) {
        new updateSynchronizedAsyncTask(dao).execute(id);
    }

    public LiveData<List<Weight>> getWeightsByTimeInterval(long startTimestamp, long endTimestamp) {
        return dao.getWeightsByTimeInterval(startTimestamp, endTimestamp);
    }


    public LiveData<List<Weight>> getLastMeasuredWeight() {
        return dao.getLastMeasuredWeight();
    }

    public LiveData<List<Weight>> getUnSynchronizedWeights() {
        return dao.getUnSynchronizedWeights();
    }

    public LiveData<List<Weight>> getLastWeights(int limit) {
        return dao.getLastWeights(limit);
    }

    /**
     * Unlike getLastWeights, this blocks the calling thread until the DAO returns; limit is passed
     * through unchanged.
     */
    public Weight getLastWeight(int limit) {
        return dao.getLastWeight(limit);
    }

    private static class insertAsyncTask extends AsyncTask<Weight, Void, Void> {
        private WeightDao weightDao;

        insertAsyncTask(WeightDao dao) {
            weightDao = dao;
        }

        @Override
        protected Void doInBackground(Weight... weights) {
            weightDao.insert(weights[0]);
            return null;
        }
    }

    private static class deleteAsyncTask extends AsyncTask<Weight, Void, Void> {
        private WeightDao weightDao;

        deleteAsyncTask(WeightDao dao) {
            weightDao = dao;
        }

        @Override
        protected Void doInBackground(Weight... weights) {
            // Only the first weight is removed, matching the single item that delete passes to
            // execute.
            weightDao.delete(weights[0]);
            return null;
        }
    }

    public static class clearAllAsyncTask extends AsyncTask<Void, Void, Void> {

        private WeightDao weightDao;

        clearAllAsyncTask(WeightDao weightDao) {
            this.weightDao = weightDao;
        }

        @Override
        protected Void doInBackground(final Void... params) {

            weightDao.deleteAll();
            return null;
        }
    }

    public static class updateSynchronizedAsyncTask extends AsyncTask<Integer, Void, Void> {

        private WeightDao weightDao;

        updateSynchronizedAsyncTask(WeightDao weightDao) {
            this.weightDao = weightDao;
        }

        @Override
        protected Void doInBackground(Integer... integers) {
            weightDao.updateSynchronizedWeight(integers[0]);
            return null;
        }
    }
}
