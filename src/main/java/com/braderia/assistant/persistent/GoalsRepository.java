/*
 * Keeps goal records behind GoalsDao. The full goal list is taken as LiveData once in the
 * constructor and shared, and a lookup by name is delegated to the DAO per call. Insert and
 * clear-all are queued as AsyncTasks, so the DAO writes run in the background and the methods
 * return before they finish.
 */
package com.braderia.assistant.persistent;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.braderia.assistant.persistent.db.Goals;
import com.braderia.assistant.persistent.db.GoalsDao;
import com.braderia.assistant.persistent.db.GoalsDatabase;

import java.util.List;

public class GoalsRepository {

    private GoalsDao goalsDao;
    private LiveData<List<Goals>> goalsData;
    public GoalsRepository(Application application) {
        GoalsDatabase db = GoalsDatabase.getDatabase(application);
        goalsDao = db.goalsDao();
        // Requires goalsDao to be set first; this LiveData is reused by every getAllGoalsData
        // call.
        goalsData = goalsDao.getAllGoals();
    }

    public LiveData<List<Goals>> getAllGoalsData() {
        return goalsData;
    }

    public void insert(Goals goals) {
        new insertAsyncTask(goalsDao).execute(goals);
    }

    public void clearAll() {
        new clearAllAsyncTask(goalsDao).execute();
    }

    public LiveData<List<Goals>> getGoalByname(String name){
        // The name is forwarded to the DAO unchanged, and a List comes back, so more than one goal
        // may match.
        return goalsDao.getGoalByName(name);
    }

    private static class insertAsyncTask extends AsyncTask<Goals, Void, Void> {

        private GoalsDao goalsDao;

        insertAsyncTask(GoalsDao goalsDao) {
            this.goalsDao = goalsDao;
        }

        @Override
        protected Void doInBackground(final Goals... params) {
            // Only params[0] is used; insert always passes one goal.
            goalsDao.insert(params[0]);
            return null;
        }
    }

    public static class clearAllAsyncTask extends AsyncTask<Void, Void, Void> {

        private GoalsDao goalsDao;

        public clearAllAsyncTask(GoalsDao goalsDao) {
            this.goalsDao = goalsDao;
        }

        @Override
        protected Void doInBackground(final Void... params) {
            // Runs the DAO's deleteAll in the background; clearAll gets no signal when it has
            // finished.
            goalsDao.deleteAll();
            return null;
        }
    }
}
