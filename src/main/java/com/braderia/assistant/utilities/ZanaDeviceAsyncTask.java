package com.braderia.assistant.utilities;

import android.os.AsyncTask;

import com.braderia.assistant.ZanaApplication;
import com.braderia.assistant.persistent.ZanaDeviceRepository;
import com.braderia.assistant.persistent.db.ZanaDevice;

import java.util.List;

/**
 * Reads the last connected watch off the main thread. When none is stored the result is an empty
 * ZanaDevice (MAC "", name null), never null.
 */
public class ZanaDeviceAsyncTask extends AsyncTask<Void, Void, ZanaDevice> {

    private ZanaDevice zanaDevice = new ZanaDevice();

    @Override
    protected ZanaDevice doInBackground(Void... voids) {
        List<ZanaDevice> devices = new ZanaDeviceRepository(ZanaApplication.get()).getLastConnectedDeviceAsync();
        if (devices != null && !devices.isEmpty()) {
            zanaDevice = devices.get(0);
        }
        return zanaDevice;
    }

    /**
     * The device read, waiting for the read when the task is still running.
     */
    public ZanaDevice getZanaDevice() {
        try {
            return get();
        } catch (Exception e) {
            return zanaDevice;
        }
    }
}
