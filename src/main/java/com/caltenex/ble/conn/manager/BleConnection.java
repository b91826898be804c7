/*
 * Drives one watch link from connecting, through service discovery and notification setup, to
 * connected, with GattCallback feeding each GATT event back in. Three paths end a link:
 * onDisconnected when the stack reports it, close() when another link replaces this one, and
 * fail() when an operation cannot go on. Each path ends in stop(), which empties the shared queues
 * and reports disconnected. Handlers read the characteristics found at discovery through
 * getCharacteristicSet.
 */
package com.caltenex.ble.conn.manager;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;

import com.caltenex.ble.conn.executor.BleExecutor;
import com.caltenex.ble.conn.gatt.CharacteristicReader;
import com.caltenex.ble.conn.gatt.CommandDispatcher;
import com.caltenex.ble.conn.gatt.GattCallback;
import com.caltenex.ble.conn.gatt.GattController;
import com.caltenex.ble.conn.gatt.NotificationEnabler;
import com.caltenex.ble.conn.gatt.WriteQueue;
import com.caltenex.ble.conn.listener.CRPBleConnectionStateListener;
import com.caltenex.ble.conn.queue.CommandQueue;
import com.caltenex.ble.conn.service.CharacteristicSet;
import com.caltenex.ble.util.Logger;

/**
 * One link to a watch: connect, discover the services, switch the notifications on, then it is
 * connected. Its state goes to the listener from BleExecutor, so a listener set right after
 * connect() hears every state.
 */
public class BleConnection {
    public static final int STATE_DISCONNECTED = CRPBleConnectionStateListener.STATE_DISCONNECTED;
    public static final int STATE_CONNECTING = CRPBleConnectionStateListener.STATE_CONNECTING;
    public static final int STATE_CONNECTED = CRPBleConnectionStateListener.STATE_CONNECTED;

    private final BluetoothDevice device;
    private final CommandDispatcher dispatcher = new CommandDispatcher();
    private final CharacteristicReader reader = new CharacteristicReader();
    private final NotificationEnabler enabler = new NotificationEnabler();
    private final GattController controller = new GattController();
    private BluetoothGatt gatt;
    private CharacteristicSet characteristicSet;
    private int state = STATE_DISCONNECTED;
    private CRPBleConnectionStateListener stateListener;

    BleConnection(BluetoothDevice device) {
        this.device = device;
    }

    void connect(Context context) {
        setState(STATE_CONNECTING);
        // The handle is kept at once, so close() can disconnect an attempt that has not reached
        // onConnected yet.
        gatt = device.connectGatt(context, false, new GattCallback(this), BluetoothDevice.TRANSPORT_LE);
    }

    public void disconnect() {
        controller.disconnect();
    }

    public void onConnected(BluetoothGatt gatt) {
        this.gatt = gatt;
        // A false return means discovery did not start, so the link is dropped instead of staying
        // in connecting.
        if (!gatt.discoverServices()) {
            fail();
        }
    }

    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // The set is stored before the check, so after a failure it may be null or incomplete.
        characteristicSet = CharacteristicSet.from(gatt.getServices());
        if (status != BluetoothGatt.GATT_SUCCESS || characteristicSet == null) {
            fail();
        } else {
            enabler.enableNotifications(gatt);
        }
    }

    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {
        // The link counts as connected only when the enabler returns true; until then the state
        // stays connecting.
        if (enabler.onDescriptorWrite(gatt, descriptor)) {
            setState(STATE_CONNECTED);
        }
    }

    public void onDisconnected(BluetoothGatt gatt) {
        // Clearing the handle after closing keeps a later close() from using a closed client.
        gatt.close();
        this.gatt = null;
        stop();
    }

    /**
     * Closes the link at once, when another link replaces it.
     */
    void close() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        stop();
    }

    /**
     * Closes the link after an operation failed.
     */
    public void fail() {
        Logger.log("link to " + getMacAddress() + " dropped");
        controller.close();
        stop();
    }

    private void stop() {
        // Both queues are singletons shared by every link, so pending operations for this link
        // must not carry over to the next.
        CommandQueue.getInstance().clear();
        WriteQueue.getInstance().reset();
        setState(STATE_DISCONNECTED);
    }

    private void setState(int newState) {
        // Repeated states are reported once; for example, fail() followed by onDisconnected calls
        // stop() twice but sends only one disconnected event.
        if (state == newState) {
            return;
        }
        state = newState;
        // The new state is captured now, but the listener is read when the task runs.
        BleExecutor.execute(() -> {
            if (stateListener != null) {
                stateListener.onConnectionStateChange(newState);
            }
        }, 0);
    }

    public void setStateListener(CRPBleConnectionStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public int getState() {
        return state;
    }

    public boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    public String getMacAddress() {
        return device.getAddress();
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    public CharacteristicSet getCharacteristicSet() {
        return characteristicSet;
    }

    public CommandDispatcher getDispatcher() {
        return dispatcher;
    }

    public CharacteristicReader getReader() {
        return reader;
    }
}
