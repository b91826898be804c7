/*
 * Wraps BloodPressureDao for callers. Queries return LiveData straight from the DAO. Insert,
 * clear-all and mark-synchronized each run the DAO call in a new AsyncTask's doInBackground, away
 * from the caller's thread. The full-list LiveData is fetched once in the constructor and reused,
 * while the unsynchronized, last and time-interval queries ask the DAO anew on each call. Writes
 * are fire-and-forget, with no callback or return value.
 */
package com.braderia.assistant.persistent;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.braderia.assistant.persistent.db.BloodPressure;
import com.braderia.assistant.persistent.db.BloodPressureDao;
import com.braderia.assistant.persistent.db.BloodPressureDatabase;

import java.util.List;

public class BloodPressureRepository {

    private BloodPressureDao bloodPressureDao;
    /**
     * Built once per repository; getAllBloodPressureData always returns this instance.
     */
    private LiveData<List<BloodPressure>> bloodPressureData;

    public BloodPressureRepository(Application application) {
        BloodPressureDatabase db = BloodPressureDatabase.getDatabase(application);
        bloodPressureDao = db.bloodPressureDao();
        // Must run after bloodPressureDao is set, since the query comes from that DAO.
        bloodPressureData = bloodPressureDao.getAllBloodPressure();
    }

    public LiveData<List<BloodPressure>> getAllBloodPressureData() {
        return bloodPressureData;
    }

    public void insert(BloodPressure bloodPressure) {
        new insertAsyncTask(bloodPressureDao).execute(bloodPressure);
    }

    public void clearAll() {
        new clearAllAsyncTask(bloodPressureDao).execute();
    }

    /**
     * The Integer is passed into the one-element varargs array as it is, so a null id reaches
     * doInBackground unchanged.
     */
    public void updateSynchronized(Integer id) {
        new updateSynchronizedAsyncTask(bloodPressureDao).execute(id);
    }

    public LiveData<List<BloodPressure>> getUnSynchronizedBloodData() {
        return bloodPressureDao.getUnSynchronizedBloodData();
    }

    public LiveData<List<BloodPressure>> getLastBloodPressure() {
        // Takes no limit here, so which and how many rows count as last is decided by the DAO
        // query.
        return bloodPressureDao.getLastBloodPressure();
    }

    public LiveData<List<BloodPressure>> getBloodPressureByTimeInterval(long start, long end) {
        return bloodPressureDao.getBloodPressureByTimeInterval(start, end);
    }

    /**
     * Static nested, so it keeps no hidden reference to the repository. A new instance is needed
     * per call because an AsyncTask can execute only once.
     */
    private static class insertAsyncTask extends AsyncTask<BloodPressure, Void, Void> {

        private BloodPressureDao bloodPressureDao;

        insertAsyncTask(BloodPressureDao bloodPressureDao) {
            this.bloodPressureDao = bloodPressureDao;
        }

        @Override
        protected Void doInBackground(final BloodPressure... params) {
            // Reads only params[0], which is the single record insert passes.
            bloodPressureDao.insert(params[0]);
            return null;
        }
    }

    public static class clearAllAsyncTask extends AsyncTask<Void, Void, Void> {

        private BloodPressureDao bloodPressureDao;

        public clearAllAsyncTask(BloodPressureDao bloodPressureDao) {
            this.bloodPressureDao = bloodPressureDao;
        }

        @Override
        protected Void doInBackground(final Void... params) {
            bloodPressureDao.deleteAll();
            return null;
        }
    }

    private static class updateSynchronizedAsyncTask extends AsyncTask<Integer, Void, Void> {
        private BloodPressureDao bloodPressureDao;

        public updateSynchronizedAsyncTask(BloodPressureDao bloodPressureDao) {
            this.bloodPressureDao = bloodPressureDao;
        }

        @Override
        protected Void doInBackground(Integer... integers) {
            // Passes the one id supplied by updateSynchronized to the DAO.
            bloodPressureDao.updateSynchronized(integers[0]);
            return null;
        }
    }
}
