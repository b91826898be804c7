package com.braderia.assistant.stubs.watch;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.caltenex.ble.util.Uuids;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

import static com.caltenex.ble.conn.command.CommandBuilder.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the smart watch "Y 7" on Robolectric's Bluetooth shadows; it is not the real watch
 * and speaks only the protocol as the watch SDK (com.caltenex.ble) defines it. install() makes it a
 * device that an LE scan finds, whose GATT holds the characteristics the SDK discovers. It takes
 * the frames the SDK writes (in chunks of up to 20 bytes), keeps the watch's state, and answers
 * each command, under the ids of CommandBuilder's table, with the frame the SDK's parser reads,
 * computed from that state, and takes the file of a firmware upgrade and a background picture as the
 * SDK's upgrade code sends them. It connects and answers later, on the main looper, as a radio would.
 */
public class Watch {
    public static final String NAME = "Y 7";
    public static final String MAC = "E7:1A:00:00:07:01";
    public static final String FIRMWARE = "1.2.0";
    private static final UUID SERVICE = UUID.fromString("0000fea0-0000-1000-8000-00805f9b34fb");
    private static final UUID BATTERY_SERVICE = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    private static final UUID INFO_SERVICE = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");

    /** Local time in seconds, as last synced. */
    public long time;
    public int battery = 87;
    public int steps = 4321;
    public int distance = 3050;
    public int calories = 172;
    /** Steps, distance and calories of past days; index 1 is yesterday. */
    public final int[][] pastSteps = {{}, {10250, 7200, 410}, {6120, 4300, 250}};
    /** Last night's stages: type (0 awake, 1 light, 2 deep), start and end as hour * 100 + minute. */
    public final List<int[]> sleep = new ArrayList<>(Arrays.asList(new int[]{1, 2300, 30},
            new int[]{2, 30, 200}, new int[]{1, 200, 430}, new int[]{0, 430, 445}, new int[]{2, 445, 630}));
    /** The night before's stages. */
    public final List<int[]> pastSleep = new ArrayList<>(Arrays.asList(new int[]{1, 2330, 100},
            new int[]{2, 100, 300}, new int[]{1, 300, 615}));
    public int heartRate = 72;
    public int systolic = 118;
    public int diastolic = 76;
    public int bloodOxygen = 97;
    public int watchFace = 1;
    /** As the SDK sends it: position, top, bottom, colour (4 bytes), picture MD5 (16 bytes). */
    public byte[] watchFaceLayout = new byte[23];
    /** The texts shown, in order. */
    public final List<String> messages = new ArrayList<>();
    /** The last firmware file an upgrade brought, once the SDK confirmed it. */
    public byte[] upgradedFirmware;
    /** The last background picture sent, once the SDK confirmed it; the layout names it by its MD5. */
    public byte[] background;
    /** The times the watch rang to be found. */
    public int rings;
    /** The other settings, by command id, as the watch answers them. */
    public final Map<Integer, byte[]> settings = new HashMap<>();
    private final Map<Integer, byte[]> alarms = new TreeMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<UUID, BluetoothGattCharacteristic> characteristics = new HashMap<>();
    private BluetoothGatt gatt;
    private BluetoothGattCallback sdk;
    private boolean connected;
    private byte[] frame;
    private int received;
    private boolean partSeriesSent;
    private ByteArrayOutputStream upgrade;
    /** The command of the transfer running: UPGRADE or WATCH_FACE_BACKGROUND. */
    private int transfer;
    private int upgradeLength;
    private final ByteArrayOutputStream packet = new ByteArrayOutputStream();

    private Watch(BluetoothDevice device) {
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
        time = (System.currentTimeMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis())) / 1000;
        settings.put(GOAL_STEP, le(8000, 4));
        settings.put(TIME_SYSTEM, new byte[]{0});
        settings.put(METRIC_SYSTEM, new byte[]{0});
        settings.put(QUICK_VIEW, new byte[]{1});
        settings.put(OTHER_MESSAGE, new byte[]{1});
        settings.put(SEDENTARY_REMINDER, new byte[]{0});
        settings.put(DOMINANT_HAND, new byte[]{0});
        settings.put(DEVICE_LANGUAGE, new byte[]{0, 0x07});
        settings.put(BREATHING_LIGHT, new byte[]{0});
        settings.put(DEVICE_VERSION, new byte[]{1});
        settings.put(DEVICE_FUNCTION, new byte[]{(byte) 0xFF, 0x01});
        settings.put(TIMING_HEART_RATE, new byte[]{0});
        alarms.put(1, new byte[]{1, 1, 7, 0, 0x3E});
    }

    /**
     * Switches Bluetooth on and puts the watch in range: its advertisement is in the LE scanner's
     * results. Call it once per test (Robolectric resets Bluetooth between tests). The SDK keeps its
     * link in singletons that outlive a test, so a test that connects disconnects at its end.
     */
    public static Watch install() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        Watch watch = new Watch(device);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -58, 0));
        return watch;
    }

    public void setBattery(int battery) {
        this.battery = battery;
        values();
    }

    /**
     * New step counts, which the watch also notifies on its step characteristic.
     */
    public void setSteps(int steps, int distance, int calories) {
        this.steps = steps;
        this.distance = distance;
        this.calories = calories;
        values();
        notify(Uuids.STEP_CHARACTERISTIC, stepBytes(steps, distance, calories));
    }

    private void onConnect(BluetoothGatt gatt) {
        this.gatt = gatt;
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        characteristics.clear();
        BluetoothGattService watch = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        int write = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
        add(watch, Uuids.WRITE_DEFAULT, write);
        add(watch, Uuids.WRITE_PRIMARY, write);
        add(watch, Uuids.WRITE_SECONDARY, write);
        add(watch, Uuids.COMMAND_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        add(watch, Uuids.STEP_CHARACTERISTIC, BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        add(watch, Uuids.HEART_RATE_CHARACTERISTIC, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        add(watch, Uuids.ECG_CHARACTERISTIC, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        add(watch, Uuids.DFU_STATUS, BluetoothGattCharacteristic.PROPERTY_READ);
        BluetoothGattService batteryService = new BluetoothGattService(BATTERY_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        add(batteryService, Uuids.BATTERY, BluetoothGattCharacteristic.PROPERTY_READ);
        BluetoothGattService info = new BluetoothGattService(INFO_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        add(info, Uuids.FIRMWARE_VERSION, BluetoothGattCharacteristic.PROPERTY_READ);
        for (BluetoothGattService service : new BluetoothGattService[]{watch, batteryService, info}) {
            shadow.addDiscoverableService(service);
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    c.addDescriptor(new BluetoothGattDescriptor(Uuids.CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
                    shadow.allowCharacteristicNotification(c);
                }
            }
        }
        values();
        sdk = shadow.getGattCallback();
        shadow.setGattCallback(new Peer());
        handler.post(() -> shadow.notifyConnection(MAC));
    }

    private void add(BluetoothGattService service, UUID uuid, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(characteristic);
        characteristics.put(uuid, characteristic);
    }

    /** The values the SDK reads. */
    private void values() {
        if (characteristics.isEmpty()) {
            return;
        }
        characteristics.get(Uuids.BATTERY).setValue(new byte[]{(byte) battery});
        characteristics.get(Uuids.FIRMWARE_VERSION).setValue(FIRMWARE.getBytes(StandardCharsets.US_ASCII));
        characteristics.get(Uuids.STEP_CHARACTERISTIC).setValue(stepBytes(steps, distance, calories));
        characteristics.get(Uuids.DFU_STATUS).setValue(new byte[]{0});
    }

    /** Collects a written frame by its header and length; other data is upgrade data. */
    private void receive(byte[] chunk) {
        if (frame == null) {
            if (packet.size() > 0 || chunk.length < 5 || chunk[0] != (byte) 0xFE || chunk[1] != (byte) 0xEA) {
                receiveUpgrade(chunk);
                return;
            }
            frame = new byte[chunk[3] & 0xFF];
            received = 0;
        }
        int length = Math.min(chunk.length, frame.length - received);
        System.arraycopy(chunk, 0, frame, received, length);
        received += length;
        if (received == frame.length) {
            byte[] done = frame;
            frame = null;
            answer(done[4] & 0xFF, Arrays.copyOfRange(done, 5, done.length));
        }
    }

    /**
     * Takes an upgrade packet ([message count, 2 bytes][up to 128 bytes of the file]) and asks for
     * the next offset, or, with the whole file, answers the end offset and the file's CRC.
     */
    private void receiveUpgrade(byte[] chunk) {
        if (upgrade == null) {
            return;
        }
        packet.write(chunk, 0, chunk.length);
        byte[] data = packet.toByteArray();
        if (data.length < 2 + Math.min(128, upgradeLength - upgrade.size())) {
            return;
        }
        packet.reset();
        upgrade.write(data, 2, data.length - 2);
        int offset = upgrade.size();
        if (offset < upgradeLength) {
            reply(transfer, (byte) (offset >> 8), (byte) offset);
        } else {
            int crc = crc(upgrade.toByteArray());
            reply(transfer, (byte) 0xFF, (byte) 0xFF, (byte) (crc >> 8), (byte) crc);
        }
    }

    private static byte[] md5(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** CRC-16/CCITT, start 0xFFFF. */
    private static int crc(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    private void answer(int cmd, byte[] payload) {
        boolean start = payload.length > 0 && payload[0] == 1;
        switch (cmd) {
            case SYNC_TIME:
                time = value(payload);
                break;
            case TEXT:
                if (payload.length == 1 && payload[0] == (byte) 0xFF) {
                    messages.clear();
                } else {
                    messages.add(new String(payload, 1, payload.length - 1, StandardCharsets.UTF_8));
                }
                break;
            case SLEEP:
                reply(SLEEP, sleepBytes(sleep));
                break;
            case PAST_DATA:
                int period = payload[0];
                reply(PAST_DATA, join(new byte[]{payload[0]}, period <= 2
                        ? stepBytes(pastSteps[period][0], pastSteps[period][1], pastSteps[period][2]) : sleepBytes(pastSleep)));
                break;
            case ONCE_HEART_RATE:
                if (start) {
                    notify(Uuids.HEART_RATE_CHARACTERISTIC, (byte) heartRate);
                    reply(ONCE_HEART_RATE, (byte) heartRate);
                }
                break;
            case BLOOD_PRESSURE:
                if (start) {
                    reply(BLOOD_PRESSURE, (byte) 0, (byte) systolic, (byte) diastolic);
                }
                break;
            case BLOOD_OXYGEN:
                if (start) {
                    reply(BLOOD_OXYGEN, (byte) bloodOxygen);
                }
                break;
            case WATCH_FACE:
                if (payload.length == 0) {
                    reply(WATCH_FACE, (byte) watchFace);
                } else {
                    watchFace = payload[0];
                }
                break;
            case WATCH_FACE_LAYOUT:
                if (payload.length == 0) {
                    reply(WATCH_FACE_LAYOUT, watchFaceLayout);
                } else {
                    watchFaceLayout = payload;
                }
                break;
            case PART_HEART_RATE:
                // The series opens with its start and five values, and closes when asked again.
                partSeriesSent = !partSeriesSent;
                reply(PART_HEART_RATE, partSeriesSent ? join(join(new byte[]{0}, le(time, 4)), repeat(heartRate, 5)) : new byte[]{2});
                break;
            case DAY_HEART_RATE:
            case HEART_RATE_RECORD:
                reply(cmd, join(new byte[]{payload[0]}, repeat(heartRate, 72)));
                break;
            case MOVEMENT_HEART_RATE:
                reply(MOVEMENT_HEART_RATE, join(join(exercise(3), exercise(2)), exercise(1)));
                break;
            case FIND_DEVICE:
                rings++;
                break;
            case UPGRADE:
            case WATCH_FACE_BACKGROUND:
                // [file CRC, 2][file length, 2] starts a transfer at offset 0; the SDK's result
                // follows the end offset: [0, 0, 0, 0] when the CRCs match, else 0xFF each.
                if (value(payload) == 0 && cmd == UPGRADE) {
                    upgradedFirmware = upgrade.toByteArray();
                    upgrade = null;
                } else if (value(payload) == 0) {
                    background = upgrade.toByteArray();
                    System.arraycopy(md5(background), 0, watchFaceLayout, 7, 16);
                    upgrade = null;
                } else if (value(payload) != 0xFFFFFFFFL) {
                    transfer = cmd;
                    upgradeLength = (int) (value(payload) >> 16);
                    upgrade = new ByteArrayOutputStream();
                    packet.reset();
                    reply(cmd, (byte) 0, (byte) 0);
                }
                break;
            case ALARM_CLOCK:
                if (payload.length == 0) {
                    ByteArrayOutputStream all = new ByteArrayOutputStream();
                    alarms.values().forEach(alarm -> all.write(alarm, 0, alarm.length));
                    reply(ALARM_CLOCK, all.toByteArray());
                } else {
                    alarms.put((int) payload[0], payload);
                }
                break;
            default:
                if (payload.length == 0 && settings.containsKey(cmd)) {
                    reply(cmd, settings.get(cmd));
                } else if (cmd == DEVICE_LANGUAGE) {
                    settings.get(cmd)[0] = payload[0];
                } else if (payload.length > 0) {
                    settings.put(cmd, payload);
                }
                break;
        }
    }

    /** Sends a frame on the command channel, in chunks of up to 20 bytes, each exactly filled. */
    private void reply(int cmd, byte... payload) {
        byte[] out = join(new byte[]{(byte) 0xFE, (byte) 0xEA, 0, (byte) (payload.length + 5), (byte) cmd}, payload);
        for (int i = 0; i < out.length; i += 20) {
            notify(Uuids.COMMAND_NOTIFY, Arrays.copyOfRange(out, i, Math.min(out.length, i + 20)));
        }
    }

    private void notify(UUID uuid, byte... value) {
        handler.post(() -> {
            if (connected) {
                BluetoothGattCharacteristic characteristic = characteristics.get(uuid);
                characteristic.setValue(value);
                sdk.onCharacteristicChanged(gatt, characteristic);
            }
        });
    }

    /** An exercise record that ended `hoursAgo` hours ago and lasted 30 minutes. */
    private byte[] exercise(int hoursAgo) {
        long end = time - 3600L * hoursAgo;
        return join(join(join(le(end - 1800, 4), le(end, 4)), join(le(1800, 2), new byte[]{0, 1})),
                join(join(le(3200, 4), le(2400, 4)), join(le(150, 2), new byte[2])));
    }

    private static byte[] sleepBytes(List<int[]> stages) {
        byte[] out = new byte[stages.size() * 5];
        for (int i = 0; i < stages.size(); i++) {
            int[] stage = stages.get(i);
            byte[] record = {(byte) stage[0], (byte) (stage[1] / 100), (byte) (stage[1] % 100), (byte) (stage[2] / 100), (byte) (stage[2] % 100)};
            System.arraycopy(record, 0, out, i * 5, 5);
        }
        return out;
    }

    private static byte[] stepBytes(int steps, int distance, int calories) {
        return join(join(le(steps, 4), le(distance, 4)), le(calories, 4));
    }

    private static byte[] repeat(int value, int count) {
        byte[] out = new byte[count];
        Arrays.fill(out, (byte) value);
        return out;
    }

    private static byte[] le(long value, int length) {
        byte[] out = new byte[length];
        for (int i = 0; i < length; i++) {
            out[i] = (byte) (value >> (8 * i));
        }
        return out;
    }

    private static long value(byte[] le) {
        long value = 0;
        for (int i = le.length - 1; i >= 0; i--) {
            value = value << 8 | (le[i] & 0xFF);
        }
        return value;
    }

    private static byte[] join(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    /** Sits between the GATT and the SDK's callback: it sees each chunk written and the link state. */
    private final class Peer extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            connected = newState == BluetoothProfile.STATE_CONNECTED;
            sdk.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            sdk.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            sdk.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            sdk.onCharacteristicRead(g, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            receive(characteristic.getValue());
            sdk.onCharacteristicWrite(g, characteristic, status);
        }
    }
}
