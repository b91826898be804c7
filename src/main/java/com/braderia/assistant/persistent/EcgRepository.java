/*
 * Fronts EcgDao for callers. Most reads return the DAO's LiveData, and the all-records one is
 * cached from the constructor. Insert, clear-all and mark-synchronized run inside new AsyncTask
 * instances, so the DAO work happens in doInBackground. getListEcgDataByTimeStamp is the one read
 * that returns a plain List and runs on whatever thread calls it.
 */
package com.braderia.assistant.persistent;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.braderia.assistant.persistent.db.Ecg;
import com.braderia.assistant.persistent.db.EcgDao;
import com.braderia.assistant.persistent.db.EcgDatabase;

import java.util.List;

public class EcgRepository {

    private EcgDao ecgDao;
    private LiveData<List<Ecg>> ecgs;

    public EcgRepository(Application application) {
        EcgDatabase db = EcgDatabase.getDatabase(application);
        ecgDao = db.ecgDao();
        // Must follow the DAO assignment; getAllEcgs returns this instance from then on.
        ecgs = ecgDao.getAllEcg();
    }

    public LiveData<List<Ecg>> getAllEcgs() {
        return ecgs;
    }

    public void insert(Ecg ecg) {
        new insertAsyncTask(ecgDao).execute(ecg);
    }

    public void clearAll() {
        new clearAllAsyncTask(ecgDao).execute();
    }

    public void updateSynchronized(int id) {
        // The id is boxed for the varargs call; each call updates one id.
        new updateSynchronizedAsyncTask(ecgDao).execute(id);
    }

    public LiveData<List<Ecg>> getEcgByTimeInterval(long start, long end) {
        return ecgDao.getEcgByTimeInterval(start, end);
    }

    public LiveData<List<Ecg>> getLastMeasuredEcg() {
        return ecgDao.getLastMeasuredEcg();
    }

    public LiveData<List<Ecg>> getUnSynchronizedEcg() {
        return ecgDao.getUnSynchronizedEcg();
    }

    public LiveData<List<Ecg>> getLastEcg(int limit) {
        return ecgDao.getLastEcg(limit);
    }

    public List<Ecg> getListEcgDataByTimeStamp(long timestamp) {
        // Called directly rather than through a task, so it blocks the caller until the DAO
        // returns the list.
        return ecgDao.getListEcgDataByTimeStamp(timestamp);
    }

    /**
     * Static so it holds only the DAO; a fresh instance per insert because an AsyncTask runs once.
     */
    private static class insertAsyncTask extends AsyncTask<Ecg, Void, Void> {

        private EcgDao ecgDao;

        insertAsyncTask(EcgDao ecgDao) {
            this.ecgDao = ecgDao;
        }

        @Override
        protected Void doInBackground(Ecg... ecgs) {
            // Reads only ecgs[0], the single record insert supplies.
            ecgDao.insert(ecgs[0]);
            return null;
        }
    }

    public static class clearAllAsyncTask extends AsyncTask<Void, Void, Void> {

        private EcgDao ecgDao;

        clearAllAsyncTask(EcgDao ecgDao) {
            this.ecgDao = ecgDao;
        }

        @Override
        protected Void doInBackground(final Void... params) {
            ecgDao.deleteAll();
            return null;
        }
    }

    public static class updateSynchronizedAsyncTask extends AsyncTask<Integer, Void, Void> {
        private EcgDao ecgDao;

        updateSynchronizedAsyncTask(EcgDao ecgDao) {
            this.ecgDao = ecgDao;
        }

        @Override
        protected Void doInBackground(Integer... integers) {
            // Unboxes the id from updateSynchronized and forwards it to the DAO.
            ecgDao.updateSynchronizedEcg(integers[0]);
            return null;
        }
    }
}
