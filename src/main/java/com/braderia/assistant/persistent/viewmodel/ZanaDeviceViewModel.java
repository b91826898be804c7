/*
 * Tracks Zana devices for the UI. The last connected device is a LiveData fetched once in the
 * constructor, and devices can be looked up by MAC address either as LiveData or as a value
 * returned directly. The direct-return methods hand back a device object at once instead of a
 * LiveData. Inserts, deletes by MAC address and clearing go straight to a repository built from
 * the Application.
 */
package com.braderia.assistant.persistent.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.braderia.assistant.persistent.ZanaDeviceRepository;
import com.braderia.assistant.persistent.db.ZanaDevice;

import java.util.List;

public class ZanaDeviceViewModel extends AndroidViewModel {

    private ZanaDeviceRepository zanaDeviceRepository;

    private LiveData<ZanaDevice> lastConnectedZanaDevice;


    public ZanaDeviceViewModel(@NonNull Application application) {
        super(application);
        zanaDeviceRepository = new ZanaDeviceRepository(application);
        lastConnectedZanaDevice = zanaDeviceRepository.getLastConnectedDevice();

    }

    public LiveData<ZanaDevice> getLastConnectedZanaDevice() {
        return lastConnectedZanaDevice;
    }

    /**
     * Returns right away with a value, not a LiveData, so it may block the caller; null when no
     * device is stored.
     */
    public ZanaDevice getLastConnectedZanaDeviceAsync() {
        List<ZanaDevice> devices = zanaDeviceRepository.getLastConnectedDeviceAsync();
        // An empty list gives null; otherwise element 0 is returned, so which device counts as
        // last connected depends on the order the repository returns.
        return devices.isEmpty() ? null : devices.get(0);
    }

    public LiveData<ZanaDevice> getZanaDeviceByMacAddress(String address) {
        return zanaDeviceRepository.getZanaDeviceByMacAddress(address);
    }

    /**
     * Returns the repository's result for this address as it is, with no empty-result handling
     * here, unlike getLastConnectedZanaDeviceAsync.
     */
    public ZanaDevice getZanaDeviceByMacAddressAsync(String address) {
        return zanaDeviceRepository.getZanaDeviceByMacAddressAsync(address);
    }

    public void insertDevice(ZanaDevice zanaDevice) {
        zanaDeviceRepository.insertDevice(zanaDevice);
    }

    public void deleteDeviceByMac(String address) {
        zanaDeviceRepository.deleteDevice(address);
    }

    public void clearAllDevices() {
        zanaDeviceRepository.clearAll();
    }

}
