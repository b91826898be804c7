/*
 * Wraps SleepDao with two styles of read: LiveData queries, including the all-records one cached
 * in the constructor, and plain-List queries that run directly on the caller's thread. Insert,
 * clear-all and mark-synchronized are sent to new AsyncTask instances, so those DAO calls happen
 * in doInBackground and the methods return before they complete.
 */
package com.braderia.assistant.persistent;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.braderia.assistant.persistent.db.Sleep;
import com.braderia.assistant.persistent.db.SleepDao;
import com.braderia.assistant.persistent.db.SleepDatabase;

import java.util.List;

public class SleepRepository {

    private SleepDao sleepDao;
    private LiveData<List<Sleep>> sleepData;

    public SleepRepository(Application application) {
        SleepDatabase db = SleepDatabase.getDatabase(application);
        sleepDao = db.sleepDao();
        // Must follow the sleepDao assignment; getAllSleepData hands out this instance.
        sleepData = sleepDao.getAllSleep();
    }

    public List<Sleep> getListSleepDataByTimeStamp(long timestamp) {
        // Not wrapped in a task, so the caller's thread waits for the DAO to return the list.
        return sleepDao.getListSleepDataByTimeStamp(timestamp);
    }

    public LiveData<List<Sleep>> getAllSleepData() {
        return sleepData;
    }

    public void insert(Sleep sleep) {
        new insertAsyncTask(sleepDao).execute(sleep);
    }

    public void clearAll() {
        new clearAllAsyncTask(sleepDao).execute();
    }

    public LiveData<List<Sleep>> getSleepByTimeInterval(long start, long end) {
        return sleepDao.getSleepByTimeInterval(start, end);
    }

    public LiveData<List<Sleep>> getSleepDataByTimeStamp(long timestamp) {
        // Same timestamp lookup as getListSleepDataByTimeStamp, but returned as LiveData instead
        // of a list fetched on the spot.
        return sleepDao.getSleepDataByTimeStamp(timestamp);
    }

    public List<Sleep> getListSleepByTimeInterval(long start, long end) {
        // Runs on the calling thread, like getListSleepDataByTimeStamp, and returns once the DAO
        // query completes.
        return sleepDao.getListSleepByTimeInterval(start, end);
    }


    public LiveData<List<Sleep>> getSleepHistory(long start, long end) {
        return sleepDao.getSleepHistory(start, end);
    }

    public LiveData<List<Sleep>> getUnSynchronizedSleep() {
        return sleepDao.getUnSynchronizedSleep();
    }

    public void updateSynchronized(int id) {
        // The id is boxed for the task's varargs; each call updates one id.
        new updateSynchronizedAsyncTask(sleepDao).execute(id);
    }

    private static class insertAsyncTask extends AsyncTask<Sleep, Void, Void> {

        private SleepDao sleepDao;

        insertAsyncTask(SleepDao sleepDao) {
            this.sleepDao = sleepDao;
        }

        @Override
        protected Void doInBackground(final Sleep... params) {
            // Only params[0] is read; insert passes a single record.
            sleepDao.insert(params[0]);
            return null;
        }
    }

    public static class clearAllAsyncTask extends AsyncTask<Void, Void, Void> {

        private SleepDao sleepDao;

        public clearAllAsyncTask(SleepDao dao) {
            sleepDao = dao;
        }

        @Override
        protected Void doInBackground(final Void... params) {
            sleepDao.deleteAll();
            return null;
        }
    }

    public static class updateSynchronizedAsyncTask extends AsyncTask<Integer, Void, Void> {
        private SleepDao sleepDao;

        updateSynchronizedAsyncTask(SleepDao sleepDao) {
            this.sleepDao = sleepDao;
        }

        @Override
        protected Void doInBackground(Integer... integers) {
            // Unboxes the one id passed by updateSynchronized and forwards it to the DAO.
            sleepDao.updateSynchronizedSleep(integers[0]);
            return null;
        }
    }
}
