package com.braderia.assistant.stubs.ecg;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.obtevo.hcbtsdk.BLEService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * STAND-IN, not the real device: a Cardia ECG device for the ECG SDK (com.obtevo.hcbtsdk) on
 * Robolectric. While no one is connected it advertises every 100 ms to every scan started with
 * BluetoothAdapter.startLeScan (Robolectric drops their service filter) and sits in the
 * BluetoothLeScanner's scan results (there Robolectric applies the scan's filters), so it can be
 * installed beside other device stand-ins. Connected, it offers the Cardia service with a command
 * and a data characteristic; once its data notifications are enabled it sends every 40 ms a packet
 * of 10 samples (250 a second), each an unsigned 16-bit ADC count, low byte first. Sample n is
 * {@link #sample(int)}. install() also answers bindService for the SDK's BLEService with a real
 * BLEService, as Robolectric does not create bound services.
 */
public final class EcgDevice {

    public static final String NAME = "Cardia";
    public static final String MAC = "C4:8A:1D:00:02:01";
    public static final int RATE = 250;
    public static final int ADC_ZERO = 4250;
    public static final int ADC_GAIN = 1050;
    private static final int SAMPLES_PER_PACKET = 10;
    private static final int PACKET_MILLIS = 1000 * SAMPLES_PER_PACKET / RATE;
    private static final int ADVERTISING_MILLIS = 100;
    private static final int CONNECT_MILLIS = 50;
    private static final int RSSI = -60;
    private static final UUID SERVICE = UUID.fromString("8a1d0002-3c5e-4b7f-a2d6-5e9c0b7f4a10");
    private static final UUID COMMAND = UUID.fromString("8a1d0003-3c5e-4b7f-a2d6-5e9c0b7f4a10");
    private static final UUID DATA = UUID.fromString("8a1d0004-3c5e-4b7f-a2d6-5e9c0b7f4a10");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final BluetoothDevice device = ShadowBluetoothDevice.newInstance(MAC);
    private final byte[] advertisement = advertisement();
    private final Handler air = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic data;
    private boolean on = true;
    private int sent;
    private long nextPacket;

    /** Switches the device on in range, with Bluetooth enabled, and returns it. */
    public static EcgDevice install() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BLEService.class),
                new ComponentName(app, BLEService.class),
                Robolectric.buildService(BLEService.class).create().get().onBind(null));
        return new EcgDevice();
    }

    private EcgDevice() {
        shadowOf(adapter).setEnabled(true);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(this::connecting);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device, ScanRecord.parseFromBytes(advertisement), RSSI, 0));
        air.post(this::advertise);
    }

    /** The ADC count of sample n: the zero line plus n mod 50, and a 1 mV beat once a second. */
    public static int sample(int n) {
        return ADC_ZERO + (n % RATE == 0 ? ADC_GAIN : n % 50);
    }

    /** The samples sent so far, in order. */
    public List<Integer> sent() {
        List<Integer> samples = new ArrayList<>();
        for (int n = 0; n < sent; n++) {
            samples.add(sample(n));
        }
        return samples;
    }

    /** Switches the device off: it stops advertising and drops a connection. */
    public void switchOff() {
        on = false;
        if (gatt != null) {
            shadowOf(gatt).notifyDisconnection(MAC);
        }
    }

    private void advertise() {
        if (!on) {
            return;
        }
        if (gatt == null) {
            for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                scan.onLeScan(device, RSSI, advertisement);
            }
        }
        air.postDelayed(this::advertise, ADVERTISING_MILLIS);
    }

    private void connecting(BluetoothGatt newGatt) {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(DATA, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        data.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(data);
        service.addCharacteristic(new BluetoothGattCharacteristic(COMMAND,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(newGatt).addDiscoverableService(service);
        shadowOf(newGatt).allowCharacteristicNotification(data);
        air.postDelayed(() -> {
            if (on && gatt == null) {
                gatt = newGatt;
                this.data = data;
                shadowOf(newGatt).notifyConnection(MAC);
                nextPacket = SystemClock.uptimeMillis() + PACKET_MILLIS;
                air.postAtTime(this::stream, nextPacket);
            }
        }, CONNECT_MILLIS);
    }

    /** Sends a packet while the link is up and notifications are enabled; a closed link ends it. */
    private void stream() {
        if (!shadowOf(gatt).isConnected()) {
            gatt = null;
            return;
        }
        if (Arrays.equals(data.getDescriptor(CLIENT_CONFIG).getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            byte[] packet = new byte[2 * SAMPLES_PER_PACKET];
            for (int i = 0; i < packet.length; i += 2) {
                int sample = sample(sent++);
                packet[i] = (byte) sample;
                packet[i + 1] = (byte) (sample >> 8);
            }
            data.setValue(packet);
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, data, packet);
        }
        // at the device's own rate, however late this packet went out
        air.postAtTime(this::stream, nextPacket += PACKET_MILLIS);
    }

    /** Flags, the complete list of 128-bit service UUIDs (the Cardia service) and the complete name. */
    private static byte[] advertisement() {
        byte[] name = NAME.getBytes();
        byte[] bytes = new byte[3 + 18 + 2 + name.length];
        bytes[0] = 2;
        bytes[1] = 0x01;
        bytes[2] = 0x06;
        bytes[3] = 17;
        bytes[4] = 0x07;
        for (int i = 0; i < 8; i++) {
            bytes[5 + i] = (byte) (SERVICE.getLeastSignificantBits() >> (8 * i));
            bytes[13 + i] = (byte) (SERVICE.getMostSignificantBits() >> (8 * i));
        }
        bytes[21] = (byte) (name.length + 1);
        bytes[22] = 0x09;
        System.arraycopy(name, 0, bytes, 23, name.length);
        return bytes;
    }
}
