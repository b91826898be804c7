/*
 * Holds the list of stored Bluetooth devices for the UI and forwards new devices to a repository
 * built from the Application. The list LiveData is fetched once in the constructor and shared by
 * every getAllBluetoothDevices call.
 */
package com.braderia.assistant.persistent.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.braderia.assistant.persistent.BluetoothRepository;
import com.braderia.assistant.persistent.db.BluetoothDevice;

import java.util.List;

public class BluetoothDeviceViewModel extends AndroidViewModel {

    private BluetoothRepository mRepository;

    private LiveData<List<BluetoothDevice>> mAllBluetoothDevices;

    public BluetoothDeviceViewModel(@NonNull Application application) {
        super(application);
        mRepository = new BluetoothRepository(application);
        mAllBluetoothDevices = mRepository.getAllBluetoothDevices();
    }

    public LiveData<List<BluetoothDevice>> getAllBluetoothDevices() { return mAllBluetoothDevices; }

    /**
     * Adds a device only through the repository; this class keeps no copy of it.
     */
    public void insert(BluetoothDevice device) { mRepository.insert(device); }
}
