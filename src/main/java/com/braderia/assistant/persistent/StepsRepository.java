/*
 * Wraps the step DAO: reads go straight to it and come back either as LiveData for observers or as
 * plain values returned on the calling thread. Every write (insert, clear, mark synchronized) is
 * handed to a one-shot AsyncTask so the caller never waits on the database. The full-table
 * LiveData is fetched once in the constructor and shared by every getAllStepsData call, while the
 * other queries build a new source on each call.
 */
package com.braderia.assistant.persistent;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.braderia.assistant.persistent.db.Steps;
import com.braderia.assistant.persistent.db.StepsDao;
import com.braderia.assistant.persistent.db.StepsDatabase;

import java.util.List;

public class StepsRepository {

    private StepsDao stepsDao;
    private LiveData<List<Steps>> stepsData;

    public StepsRepository(Application application) {
        StepsDatabase db = StepsDatabase.getDatabase(application);
        stepsDao = db.stepsDao();
        // Fetched once here so every observer of getAllStepsData shares one LiveData instead of
        // starting a new query per call.
        stepsData = stepsDao.getAllSteps();
    }

    public LiveData<List<Steps>> getAllStepsData() {
        return stepsData;
    }

    /**
     * Returns the list directly, so the caller waits for the query on its own thread; daysBefore
     * is passed through untouched.
     */
    public List<Steps> getAllStepsDataSync(int daysBefore) {

        return stepsDao.getAllStepsSync(daysBefore);
    }

    public void insert(Steps steps) {
        // execute queues the task on AsyncTask's default serial executor, so writes from here run
        // one after another in call order, and this method returns before the row is stored.
        new insertAsyncTask(stepsDao).execute(steps);
    }

    public void clearAll() {
        new clearAllAsyncTask(stepsDao).execute();
    }

    public LiveData<List<Steps>> getStepsByTimeInterval(long startTimestamp, long endTimestamp) {
        return stepsDao.getStepsByTimeInterval(startTimestamp, endTimestamp);
    }


    /**
     * Plain return value, so this blocks the calling thread until the DAO answers.
     */
    public Steps getLastStepsByTimeInterval(long startTimestamp, long endTimestamp) {
        return stepsDao.getLastStepsByTimeInterval(startTimestamp, endTimestamp);
    }

    public LiveData<List<Steps>> getStepsHistory(long startTimestamp, long endTimestamp) {
        return stepsDao.getStepsHistory(startTimestamp, endTimestamp);
    }

    public LiveData<List<Steps>> getLastSteps() {
        return stepsDao.getLastSteps();
    }

    public LiveData<List<Steps>> getUnSynchronizedSteps() {
        return stepsDao.getUnSynchronizedSteps();
    }

    public Steps getLastStep() {
        return stepsDao.getLastStep();
    }

    public void updateSynchronized(int id) {
        new updateSynchronizedAsyncTask(stepsDao).execute(id);
    }

    private static class insertAsyncTask extends AsyncTask<Steps, Void, Void> {

        private StepsDao stepsDao;

        insertAsyncTask(StepsDao dao) {
            stepsDao = dao;
        }

        @Override
        protected Void doInBackground(Steps... steps) {
            // insert passes exactly one item to execute, so only steps[0] is written.
            stepsDao.insert(steps[0]);
            return null;
        }
    }

    public static class clearAllAsyncTask extends AsyncTask<Void, Void, Void> {

        private StepsDao stepsDao;

        public clearAllAsyncTask(StepsDao stepsDao) {
            this.stepsDao = stepsDao;
        }

        @Override
        protected Void doInBackground(final Void... params) {
            stepsDao.deleteAll();
            return null;
        }
    }

    public static class updateSynchronizedAsyncTask extends AsyncTask<Integer, Void, Void> {

        private StepsDao stepsDao;

        updateSynchronizedAsyncTask(StepsDao stepsDao) {
            this.stepsDao = stepsDao;
        }

        @Override
        protected Void doInBackground(Integer... integers) {
            stepsDao.updateSynchronizedSteps(integers[0]);
            return null;
        }
    }
}
