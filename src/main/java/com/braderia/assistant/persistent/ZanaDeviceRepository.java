/*
 * Keeps the stored devices behind one object. Lookups go to the DAO either as LiveData or as plain
 * values returned on the caller's thread, and insert, delete-by-MAC and clear are each pushed to a
 * one-shot AsyncTask. The last-connected-device LiveData is created once in the constructor and
 * shared, whereas getAllZanaDevices and getZanaDeviceByMacAddress return a new source per call.
 */
package com.braderia.assistant.persistent;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.braderia.assistant.persistent.db.ZanaDevice;
import com.braderia.assistant.persistent.db.ZanaDeviceDao;
import com.braderia.assistant.persistent.db.ZanaDeviceDatabase;

import java.util.List;

public class ZanaDeviceRepository {

    private ZanaDeviceDao zanaDeviceDao;
    private LiveData<ZanaDevice> zanaDeviceLiveData;

    public ZanaDeviceRepository(Application application) {
        ZanaDeviceDatabase db = ZanaDeviceDatabase.getDatabase(application);
        zanaDeviceDao = db.zanaDeviceDao();
        // Built once so every observer of getLastConnectedDevice watches the same source.
        zanaDeviceLiveData = zanaDeviceDao.getLastConnectedDevice();
    }

    public LiveData<ZanaDevice> getLastConnectedDevice() {
        return zanaDeviceLiveData;
    }

    public LiveData<List<ZanaDevice>> getAllZanaDevices() {
        return zanaDeviceDao.getAllZanaDevices();
    }

    /**
     * Returns the list directly, so the DAO query runs to completion on the calling thread.
     */
    public List<ZanaDevice> getLastConnectedDeviceAsync() {
        return zanaDeviceDao.getLastConnectedDeviceAsync();
    }

    public void insertDevice(ZanaDevice device) {
        new insertAsyncTask(zanaDeviceDao).execute(device);
    }

    public void deleteDevice(String mac) {
        // The MAC string is handed to the background task, which deletes by that address after any
        // earlier queued writes.
        new deleteAsyncTask(zanaDeviceDao).execute(mac);
    }

    public void clearAll() {
        new clearAllAsyncTask(zanaDeviceDao).execute();
    }

    /**
     * Blocking counterpart of getZanaDeviceByMacAddress: the caller waits for the single device
     * instead of observing it.
     */
    public ZanaDevice getZanaDeviceByMacAddressAsync(String macAddress) {

        return zanaDeviceDao.getDeviceByMacAddressAsync(macAddress);
    }
    public LiveData<ZanaDevice> getZanaDeviceByMacAddress(String macAddress) {

        return zanaDeviceDao.getDeviceByMacAddress(macAddress);
    }

    private static class insertAsyncTask extends AsyncTask<ZanaDevice, Void, Void> {
        private ZanaDeviceDao zanaDeviceDao;

        insertAsyncTask(ZanaDeviceDao dao) {
            zanaDeviceDao = dao;
        }

        @Override
        protected Void doInBackground(ZanaDevice... devices) {
            zanaDeviceDao.insert(devices[0]);
            return null;
        }
    }

    private static class deleteAsyncTask extends AsyncTask<String, Void, Void> {
        private ZanaDeviceDao zanaDeviceDao;

        deleteAsyncTask(ZanaDeviceDao dao) {
            zanaDeviceDao = dao;
        }

        @Override
        protected Void doInBackground(String... mac) {
            zanaDeviceDao.deleteByMac(mac[0]);
            return null;
        }
    }

    public static class clearAllAsyncTask extends AsyncTask<Void, Void, Void> {

        private ZanaDeviceDao zanaDeviceDao;

        public clearAllAsyncTask(ZanaDeviceDao zanaDeviceDao) {
            this.zanaDeviceDao = zanaDeviceDao;
        }

        @Override
        protected Void doInBackground(final Void... params) {
            zanaDeviceDao.deleteAll();
            return null;
        }
    }


}
