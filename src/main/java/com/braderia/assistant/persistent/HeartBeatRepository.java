/*
 * Mediates access to heart-beat records through HeartBeatDao. LiveData queries are forwarded to
 * the DAO, with the all-records query fetched once in the constructor and shared. Insert,
 * clear-all and mark-synchronized are each run in a new AsyncTask's doInBackground.
 * getLastHeartRate is the exception: it returns a single HeartBeat directly and executes on the
 * caller's thread.
 */
package com.braderia.assistant.persistent;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.braderia.assistant.persistent.db.HeartBeat;
import com.braderia.assistant.persistent.db.HeartBeatDao;
import com.braderia.assistant.persistent.db.HeartBeatDatabase;

import java.util.List;

public class HeartBeatRepository {

    private HeartBeatDao heartBeatDao;
    private LiveData<List<HeartBeat>> heartBeats;

    public HeartBeatRepository(Application application) {
        HeartBeatDatabase db = HeartBeatDatabase.getDatabase(application);
        heartBeatDao = db.heartBeatDao();
        // Needs heartBeatDao assigned first; getAllHeartBeats returns this one instance.
        heartBeats = heartBeatDao.getAllHeartBeats();
    }

    public LiveData<List<HeartBeat>> getAllHeartBeats() {
        return heartBeats;
    }

    public void insert(HeartBeat heartBeat) {
        new insertAsyncTask(heartBeatDao).execute(heartBeat);
    }

    public void clearAll() {
        new clearAllAsyncTask(heartBeatDao).execute();
    }

    public void updateSynchronized(int id) {
        // The id is boxed to Integer for execute; one call marks one id.
        new updateSynchronizedAsyncTask(heartBeatDao).execute(id);
    }

    public LiveData<List<HeartBeat>> getHeartBeatsByTimeInterval(long start, long end) {
        return heartBeatDao.getHeartBeatsByTimeInterval(start, end);
    }

    public LiveData<List<HeartBeat>> getLastMeasuredHeartBeat() {
        return heartBeatDao.getLastMeasuredHeartBeat();
    }

    public LiveData<List<HeartBeat>> getUnSynchronizedHeartBeats() {
        return heartBeatDao.getUnSynchronizedHeartBeats();
    }

    public LiveData<List<HeartBeat>> getLastHeartRates(int limit) {
        // Gives LiveData of a list, with limit passed to the DAO to cap how many rows the query
        // asks for.
        return heartBeatDao.getLastHeartRates(limit);
    }

    public HeartBeat getLastHeartRate(int limit) {
        // Runs synchronously and blocks until the DAO returns one HeartBeat; limit is forwarded as
        // it is.
        return heartBeatDao.getLastHeartRate(limit);
    }

    /**
     * Static nested, so no reference to the repository is kept; one instance per insert since an
     * AsyncTask executes once.
     */
    private static class insertAsyncTask extends AsyncTask<HeartBeat, Void, Void> {

        private HeartBeatDao heartBeatDao;

        insertAsyncTask(HeartBeatDao heartBeatDao) {
            this.heartBeatDao = heartBeatDao;
        }

        @Override
        protected Void doInBackground(HeartBeat... heartBeats) {
            // Only the first element is read; insert passes exactly one record.
            heartBeatDao.insert(heartBeats[0]);
            return null;
        }
    }

    public static class clearAllAsyncTask extends AsyncTask<Void, Void, Void> {

        private HeartBeatDao heartBeatDao;

        clearAllAsyncTask(HeartBeatDao heartBeatDao) {
            this.heartBeatDao = heartBeatDao;
        }

        @Override
        protected Void doInBackground(final Void... params) {
            heartBeatDao.deleteAll();
            return null;
        }
    }

    public static class updateSynchronizedAsyncTask extends AsyncTask<Integer, Void, Void> {
        private HeartBeatDao heartBeatDao;

        updateSynchronizedAsyncTask(HeartBeatDao heartBeatDao) {
            this.heartBeatDao = heartBeatDao;
        }

        @Override
        protected Void doInBackground(Integer... integers) {
            // Forwards the single id from updateSynchronized to the DAO.
            heartBeatDao.updateSynchronizedHeartBeat(integers[0]);
            return null;
        }
    }
}
