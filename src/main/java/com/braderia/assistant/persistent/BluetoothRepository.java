/*
 * Exposes stored Bluetooth device entries: the all-devices LiveData is read once from the DAO in
 * the constructor and shared, and insert runs the DAO write inside a new AsyncTask so it leaves
 * the caller's thread. No delete or update path is offered here.
 */
package com.braderia.assistant.persistent;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.braderia.assistant.persistent.db.BluetoothDevice;
import com.braderia.assistant.persistent.db.BluetoothDeviceDao;
import com.braderia.assistant.persistent.db.BluetoothDeviceDatabase;

import java.util.List;

public class BluetoothRepository {
    private BluetoothDeviceDao mBluetoothDeviceDao;
    private LiveData<List<BluetoothDevice>> mAllBluetoothDevices;

    public BluetoothRepository(Application application) {
        BluetoothDeviceDatabase db = BluetoothDeviceDatabase.getDatabase(application);
        // The DAO accessor is named bluetoothDeviceDaoDao on the database class, and it is called
        // as such.
        mBluetoothDeviceDao = db.bluetoothDeviceDaoDao();
        mAllBluetoothDevices = mBluetoothDeviceDao.getAllBluetoothDevices();
    }

    public LiveData<List<BluetoothDevice>> getAllBluetoothDevices() {
        // Returns the same instance on every call rather than re-querying.
        return mAllBluetoothDevices;
    }

    public void insert(BluetoothDevice device) {
        new insertAsyncTask(mBluetoothDeviceDao).execute(device);
    }


    private static class insertAsyncTask extends AsyncTask<BluetoothDevice, Void, Void> {

        private BluetoothDeviceDao mAsyncTaskDao;

        insertAsyncTask(BluetoothDeviceDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final BluetoothDevice... params) {
            // Only the first argument is used; insert passes exactly one device.
            mAsyncTaskDao.insert(params[0]);
            return null;
        }
    }
}
