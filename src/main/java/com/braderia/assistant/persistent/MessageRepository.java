/*
 * Stores messages through MessageDao. The all-messages LiveData is read once in the constructor
 * and reused, and insert runs the DAO write in a new AsyncTask so it leaves the calling thread.
 */
package com.braderia.assistant.persistent;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.braderia.assistant.persistent.db.Message;
import com.braderia.assistant.persistent.db.MessageDao;
import com.braderia.assistant.persistent.db.MessagesDatabase;

import java.util.List;

public class MessageRepository {

    private MessageDao mMessageDao;
    private LiveData<List<Message>> mAllMessage;

    public MessageRepository(Application application) {
        MessagesDatabase db = MessagesDatabase.getDatabase(application);
        mMessageDao = db.messageDao();
        mAllMessage = mMessageDao.getAllMessages();
    }

    public LiveData<List<Message>> getAllMessages() {
        // Same instance on every call, not a fresh query.
        return mAllMessage;
    }

    public void insert(Message message) {
        new insertAsyncTask(mMessageDao).execute(message);
    }


    private static class insertAsyncTask extends AsyncTask<Message, Void, Void> {

        private MessageDao mAsyncTaskDao;

        insertAsyncTask(MessageDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final Message... params) {
            // Reads params[0] only; insert supplies exactly one message.
            mAsyncTaskDao.insert(params[0]);
            return null;
        }
    }
}
