/*
 * Gives callers one entry point to the blood-oxygen records held behind BloodOxygenDao. Reads hand
 * back the DAO's LiveData directly, while insert, clear-all and mark-synchronized each build a
 * fresh AsyncTask whose doInBackground makes the DAO call off the calling thread. The all-records
 * query is taken once in the constructor and shared, whereas the other queries go to the DAO on
 * every call. The write methods return at once and report neither a result nor completion.
 */
package com.braderia.assistant.persistent;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.braderia.assistant.persistent.db.BloodOxygen;
import com.braderia.assistant.persistent.db.BloodOxygenDao;
import com.braderia.assistant.persistent.db.BloodOxygenDatabase;

import java.util.List;

public class BloodOxygenRepository {

    private BloodOxygenDao bloodOxygenDao;
    /**
     * Set once in the constructor, so every caller of getAllBloodOxygens observes this same
     * instance.
     */
    private LiveData<List<BloodOxygen>> bloodOxygens;

    public BloodOxygenRepository(Application application) {
        BloodOxygenDatabase db = BloodOxygenDatabase.getDatabase(application);
        bloodOxygenDao = db.bloodOxygenDao();
        // Has to follow the DAO assignment on the line above, because the query is taken from that
        // DAO.
        bloodOxygens = bloodOxygenDao.getAllBloodOxygen();
    }

    public LiveData<List<BloodOxygen>> getAllBloodOxygens() {
        return bloodOxygens;
    }

    public void insert(BloodOxygen bloodOxygen) {
        // AsyncTask.execute runs tasks on the library's default serial executor, so writes issued
        // here are applied one at a time, in call order.
        new insertAsyncTask(bloodOxygenDao).execute(bloodOxygen);
    }

    public void clearAll() {
        new clearAllAsyncTask(bloodOxygenDao).execute();
    }

    public void updateSynchronized(int id) {
        // The int id is boxed to Integer for the task's varargs; one call marks only that one id.
        new updateSynchronizedAsyncTask(bloodOxygenDao).execute(id);
    }

    public LiveData<List<BloodOxygen>> getBloodOxygenByTimeInterval(long start, long end) {
        return bloodOxygenDao.getBloodOxygenByTimeInterval(start, end);
    }

    public LiveData<List<BloodOxygen>> getLastMeasuredBloodOxygen() {
        return bloodOxygenDao.getLastMeasuredBloodOxygen();
    }

    public LiveData<List<BloodOxygen>> getUnSynchronizedBloodOxygen() {
        return bloodOxygenDao.getUnSynchronizedBloodOxygen();
    }

    public LiveData<List<BloodOxygen>> getLastBloodOxygen(int limit) {
        return bloodOxygenDao.getLastBloodOxygen(limit);
    }

    /**
     * Being a static nested class, the task keeps only the DAO and no reference to the repository.
     * An AsyncTask instance can run only once, which is why every write builds a new one.
     */
    private static class insertAsyncTask extends AsyncTask<BloodOxygen, Void, Void> {

        private BloodOxygenDao bloodOxygenDao;

        insertAsyncTask(BloodOxygenDao bloodOxygenDao) {
            this.bloodOxygenDao = bloodOxygenDao;
        }

        @Override
        protected Void doInBackground(BloodOxygen... bloodOxygens) {
            // Only the first argument is read; insert always passes exactly one record.
            bloodOxygenDao.insert(bloodOxygens[0]);
            return null;
        }
    }

    public static class clearAllAsyncTask extends AsyncTask<Void, Void, Void> {

        private BloodOxygenDao bloodOxygenDao;

        clearAllAsyncTask(BloodOxygenDao bloodOxygenDao) {
            this.bloodOxygenDao = bloodOxygenDao;
        }

        @Override
        protected Void doInBackground(final Void... params) {
            bloodOxygenDao.deleteAll();
            return null;
        }
    }

    public static class updateSynchronizedAsyncTask extends AsyncTask<Integer, Void, Void> {
        private BloodOxygenDao bloodOxygenDao;

        updateSynchronizedAsyncTask(BloodOxygenDao bloodOxygenDao) {
            this.bloodOxygenDao = bloodOxygenDao;
        }

        @Override
        protected Void doInBackground(Integer... integers) {
            // Unboxes the single id passed by updateSynchronized and hands it to the DAO.
            bloodOxygenDao.updateSynchronizedBloodOxygen(integers[0]);
            return null;
        }
    }
}
