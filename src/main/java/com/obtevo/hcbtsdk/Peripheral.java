/*
 * A connection passes through three callbacks in order: the connected state starts service
 * discovery, discovery writes the client-config descriptor, and that descriptor write reports
 * success. Any failure on the way, or a link going down, runs disconnect(), so gatt, connected and
 * the write queue are reset before the caller hears of it. Writes share one LinkedList whose head
 * is the write in flight; it stays there until onCharacteristicWrite or an immediate failure
 * removes it. Each finished write is reported by the byte at index 2, the command byte of a Pen
 * frame.
 */
package com.obtevo.hcbtsdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A device found by a scan, and its GATT client. Connecting subscribes to the data characteristic
 * of the service of the selected device type and reports onConnectSuccess once subscribed. In
 * Cardia mode each data notification is a run of ECG samples, each an unsigned 16-bit ADC count,
 * low byte first; they are reported as an ArrayList of Integer under "ecgData". In Pen mode the
 * notifications are not read. Writes are queued and sent one at a time; lock and unlock report
 * whether the Pen acknowledged their write.
 */
class Peripheral extends BluetoothGattCallback {

    private static final String TAG = "Peripheral";
    /**
     * The standard client characteristic configuration descriptor, written to turn notifications
     * on.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    // Pen commands, framed like those HCBTManager builds: 55 AA command 0 0 0 checksum.
    private static final byte UNLOCK = 0x61;
    private static final byte LOCK = 0x62;

    private final BluetoothDevice device;
    /**
     * Refreshed by update() on later scan results; only asJSONObject reads it.
     */
    private int rssi;
    private final HCBTCallback hcbtCallback;
    /**
     * Null while no link is up; onConnectionStateChange compares against it to ignore callbacks
     * from a gatt already closed.
     */
    private BluetoothGatt gatt;
    private boolean connected = false;
    /**
     * The head is the write in flight; the rest wait for its callback.
     */
    private final LinkedList<Write> writes = new LinkedList<Write>();

    protected Peripheral(BluetoothDevice device, int rssi, byte[] scanRecord, HCBTCallback hcbtCallback) {
        this.device = device;
        this.rssi = rssi;
        this.hcbtCallback = hcbtCallback;
    }

    protected JSONObject asJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", device.getName());
            json.put("macAddress", device.getAddress());
            json.put("rssi", rssi);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        return json;
    }

    protected void update(int rssi, byte[] scanRecord) {
        this.rssi = rssi;
    }

    protected boolean isConnected() {
        return connected;
    }

    protected void connect(Context context) {
        // autoConnect false asks for a direct connection, and TRANSPORT_LE asks for the LE
        // transport explicitly.
        gatt = device.connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);
    }

    /**
     * Closes the link; the caller reports onDisconnect. The gatt is cleared first, so the
     * disconnection it causes is not taken for a dropped link.
     */
    protected void disconnect() {
        BluetoothGatt closing = gatt;
        gatt = null;
        connected = false;
        // Queued writes are dropped without being reported.
        writes.clear();
        if (closing != null) {
            closing.disconnect();
            closing.close();
        }
    }

    protected void unlock() {
        penCommand(UNLOCK);
    }

    protected void lock() {
        penCommand(LOCK);
    }

    private void penCommand(byte command) {
        // With no link, the failure is reported at once through the same path as a refused write.
        if (!connected) {
            written(command, false);
            return;
        }
        // Unlock gives 55 AA 61 00 00 00 61: the last byte repeats the command.
        byte[] frame = {(byte) 0x55, (byte) 0xAA, command, 0, 0, 0, command};
        queueWrite(UUIDHelper.getServiceUUID(HCBTManager.currentDeviceType), UUIDHelper.getWriteUUID(), frame,
                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    }

    protected synchronized void queueWrite(UUID serviceUUID, UUID characteristicUUID, byte[] data, int writeType) {
        writes.add(new Write(serviceUUID, characteristicUUID, data, writeType));
        // Only a write added to an empty queue starts sending; later ones wait for writeNext after
        // the head finishes.
        if (writes.size() == 1) {
            writeNext();
        }
    }

    private void writeNext() {
        // peek, not poll: the head stays queued until writeDone takes it off.
        Write write = writes.peek();
        // With no gatt, nothing is sent and the queue is left as it is.
        if (write == null || gatt == null) {
            return;
        }
        BluetoothGattService service = gatt.getService(write.service);
        BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(write.characteristic);
        if (characteristic != null) {
            characteristic.setWriteType(write.type);
            characteristic.setValue(write.data);
        }
        // A missing characteristic, or a write the stack refuses, fails at once; that moves on to
        // the next write without waiting for a callback.
        if (characteristic == null || !gatt.writeCharacteristic(characteristic)) {
            writeDone(false);
        }
    }

    /** Takes the finished write off the queue, reports it and sends the next one. */
    private void writeDone(boolean ok) {
        // Index 2 is where penCommand puts the command byte, so lock and unlock results are
        // matched by it.
        written(writes.poll().data[2], ok);
        writeNext();
    }

    private void written(byte command, boolean ok) {
        if (command == UNLOCK) {
            if (ok) hcbtCallback.onPenUnlockSuccess(); else hcbtCallback.onPenUnlockFail();
        } else if (command == LOCK) {
            if (ok) hcbtCallback.onPenLockSuccess(); else hcbtCallback.onPenLockFail();
        } else if (!ok) {
            hcbtCallback.onError("{msg: \"Could not write to " + device.getAddress() + "\"}");
        }
    }

    private void failConnect(String msg) {
        // disconnect() runs first, so the caller's onConnectFail finds the peripheral already
        // reset.
        disconnect();
        hcbtCallback.onConnectFail("{msg: \"" + msg + "\"}");
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            this.gatt = gatt;
            // connected turns true before subscribing, so lock and unlock can queue writes while
            // discovery runs.
            connected = true;
            gatt.discoverServices();
        } else if (gatt == this.gatt) {
            // A link that went down without disconnect(): a failed connect or a dropped device.
            boolean wasConnected = connected;
            // wasConnected is read before disconnect() clears it, which is what tells a dropped
            // link from a failed connect.
            disconnect();
            if (wasConnected) hcbtCallback.onDisconnect(); else hcbtCallback.onConnectFail("{msg: \"Could not connect\"}");
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        BluetoothGattService service = gatt.getService(UUIDHelper.getServiceUUID(HCBTManager.currentDeviceType));
        BluetoothGattCharacteristic data = service == null ? null : service.getCharacteristic(UUIDHelper.getNotifyUUID());
        BluetoothGattDescriptor config = data == null ? null : data.getDescriptor(CLIENT_CONFIG);
        // setCharacteristicNotification only enables local delivery; the descriptor write below
        // asks the device itself to notify.
        if (status != BluetoothGatt.GATT_SUCCESS || config == null || !gatt.setCharacteristicNotification(data, true)) {
            failConnect("Device has no data service");
            return;
        }
        config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!gatt.writeDescriptor(config)) {
            failConnect("Could not subscribe to data");
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // The config descriptor is the only one this class writes, so a successful descriptor
        // write means the subscription is in place.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            hcbtCallback.onConnectSuccess();
        } else {
            failConnect("Could not subscribe to data");
        }
    }

    @Override
    public synchronized void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Guards against callbacks that arrive after disconnect() has emptied the queue.
        if (!writes.isEmpty()) {
            writeDone(status == BluetoothGatt.GATT_SUCCESS);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (HCBTManager.currentDeviceType != HCBTManager.DeviceType.CARDIA) {
            return;
        }
        byte[] value = characteristic.getValue();
        // Two bytes per sample; an empty value passes this check and reports an empty list.
        if (value == null || value.length % 2 != 0) {
            hcbtCallback.onReceiveFail("{msg: \"Incomplete ECG packet\"}");
            return;
        }
        ArrayList<Integer> samples = new ArrayList<Integer>();
        for (int i = 0; i < value.length; i += 2) {
            // Low byte first: 34 12 gives 0x1234, which is 4660.
            samples.add((value[i] & 0xFF) | (value[i + 1] & 0xFF) << 8);
        }
        JSONObject ecg = new JSONObject();
        try {
            ecg.put("ecgData", samples);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        }
        hcbtCallback.onCardiaReceiveEcgData(ecg);
    }

    /**
     * One queued characteristic write, kept whole so writeNext can look the characteristic up when
     * its turn comes.
     */
    private static class Write {
        final UUID service;
        final UUID characteristic;
        final byte[] data;
        final int type;

        Write(UUID service, UUID characteristic, byte[] data, int type) {
            this.service = service;
            this.characteristic = characteristic;
            this.data = data;
            this.type = type;
        }
    }
}
