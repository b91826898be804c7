/*
 * Stores reminders through ReminderDao. The all-reminders LiveData is taken once in the
 * constructor and shared, and insert hands each record to a new AsyncTask whose doInBackground
 * calls the DAO.
 */
package com.braderia.assistant.persistent;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.braderia.assistant.persistent.db.Reminder;
import com.braderia.assistant.persistent.db.ReminderDao;
import com.braderia.assistant.persistent.db.ReminderDatabase;

import java.util.List;

public class ReminderRepository {

    private ReminderDao mReminderDao;
    private LiveData<List<Reminder>> mAllReminder;

    public ReminderRepository(Application application) {
        ReminderDatabase db = ReminderDatabase.getDatabase(application);
        mReminderDao = db.reminderDao();
        mAllReminder = mReminderDao.getAllReminders();
    }

    public LiveData<List<Reminder>> getAllReminders() {
        // Returns the cached instance rather than asking the DAO again.
        return mAllReminder;
    }

    public void insert(Reminder reminder) {
        new insertAsyncTask(mReminderDao).execute(reminder);
    }


    private static class insertAsyncTask extends AsyncTask<Reminder, Void, Void> {

        private ReminderDao mAsyncTaskDao;

        insertAsyncTask(ReminderDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final Reminder... params) {
            // Only the first argument is used; insert passes exactly one reminder.
            mAsyncTaskDao.insert(params[0]);
            return null;
        }
    }
}
