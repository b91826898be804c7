/*
 * Runs the watch SDK's client under Robolectric against the Watch installed before each test:
 * scanning, connecting and disconnecting, syncing steps and sleep, measuring, messages and watch
 * faces. Time passes only when a test idles the main looper. So each test issues a request,
 * advances the clock with run, then compares what its listeners appended to the shared heard list.
 * Every test uses the application's client, and tearDown disconnects the same MAC because the link
 * outlives a test.
 */
package com.caltenex.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.graphics.Color;
import android.os.Looper;

import com.braderia.assistant.ZanaApplication;
import com.braderia.assistant.stubs.watch.Watch;
import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.CRPBleDevice;
import com.caltenex.ble.conn.bean.CRPHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPMovementHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPSleepInfo;
import com.caltenex.ble.conn.bean.CRPStepInfo;
import com.caltenex.ble.conn.bean.CRPWatchFaceLayoutInfo;
import com.caltenex.ble.conn.listener.CRPHeartRateChangeListener;
import com.caltenex.ble.conn.listener.CRPSleepChangeListener;
import com.caltenex.ble.conn.listener.CRPStepChangeListener;
import com.caltenex.ble.conn.manager.BleConnectionManager;
import com.caltenex.ble.scan.bean.CRPScanDevice;
import com.caltenex.ble.scan.callback.CRPScanCallback;
import com.caltenex.ble.util.Uuids;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The watch SDK's jobs, through the app's client, against the watch stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CRPBleClientTest {
    private Watch watch;
    private CRPBleClient client;
    /**
     * Listeners append to this in arrival order, and the assertions compare it whole, so both
     * order and count matter.
     */
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void setUp() {
        watch = Watch.install();
        client = ZanaApplication.getBleClient();
    }

    /** The SDK's link lives as long as its classes: each test closes it. */
    @After
    public void tearDown() {
        // Runs after every test, even ones that never connected; the second of idling lets the
        // disconnect complete before the next test sets up.
        client.getBleDevice(Watch.MAC).disconnect();
        run(1);
    }

    /**
     * Advances the main looper's clock by the given seconds and runs every task due in that span;
     * Bluetooth callbacks are delivered only here.
     */
    private static void run(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Waits one second after connect so the link is up before the test sends commands on it.
     */
    private CRPBleConnection connect() {
        CRPBleConnection connection = client.getBleDevice(Watch.MAC).connect();
        run(1);
        return connection;
    }

    @Test
    public void scanFindsTheWatch() {
        List<String> found = new ArrayList<>();
        // The 10,000 ms timeout is checked from both sides: after 9 s the watch has been reported
        // but onScanComplete has not fired, and after 11 s it fires once with one device.
        assertTrue(client.scanDevice(new CRPScanCallback() {
            @Override
            public void onScanning(CRPScanDevice device) {
                found.add(device.getDevice().getName());
            }

            @Override
            public void onScanComplete(List<CRPScanDevice> devices) {
                heard.add(devices.size());
            }
        }, 10000));
        run(9);
        assertEquals(Arrays.asList(Watch.NAME), found);
        assertTrue(heard.isEmpty());
        run(2);
        assertEquals(Arrays.asList(1), heard);
    }

    @Test
    public void connectReachesConnectedThenDisconnects() {
        CRPBleDevice device = client.getBleDevice(Watch.MAC);
        // The listener records 1 and then 2 while connecting, and later 0 when the link drops.
        device.connect().setConnectionStateListener(heard::add);
        run(1);
        assertEquals(Arrays.asList(1, 2), heard);
        // a handle from another client shows the same link
        CRPBleDevice other = CRPBleClient.create(RuntimeEnvironment.getApplication()).getBleDevice(Watch.MAC);
        assertTrue(other.isConnected());
        // Disconnecting through the second handle ends the first handle's link too, as the
        // trailing 0 and isConnected show.
        other.disconnect();
        run(1);
        assertEquals(Arrays.asList(1, 2, 0), heard);
        assertFalse(device.isConnected());
    }

    @Test
    public void stepsOfTodayAndOfAPastDayArrive() {
        CRPBleConnection connection = connect();
        connection.setStepChangeListener(new CRPStepChangeListener() {
            @Override
            public void onStepChange(CRPStepInfo info) {
                heard.add(Arrays.asList(info.getSteps(), info.getDistance(), info.getCalories()));
            }

            @Override
            public void onPastStepChange(int period, CRPStepInfo info) {
                heard.add(Arrays.asList(period, info.getSteps(), info.getDistance(), info.getCalories()));
            }
        });
        // Today's steps arrive first with 4321, 3050 and 172, then period 1's with the period in
        // front. setSteps afterwards pushes a third reading without a new sync.
        connection.syncStep();
        connection.syncPastStep((byte) 1);
        run(1);
        watch.setSteps(5000, 3600, 200);
        run(1);
        assertEquals(Arrays.asList(Arrays.asList(4321, 3050, 172), Arrays.asList(1, 10250, 7200, 410),
                Arrays.asList(5000, 3600, 200)), heard);
    }

    @Test
    public void sleepOfLastNightAndOfAPastNightArrives() {
        CRPBleConnection connection = connect();
        connection.setSleepChangeListener(new CRPSleepChangeListener() {
            @Override
            public void onSleepChange(CRPSleepInfo info) {
                heard.add(Arrays.asList(info.getTotalTime(), info.getLightTime(), info.getRestfulTime(),
                        info.getSoberTime(), info.getDetails().size(), info.getDetails().get(0).getStartTime(),
                        info.getDetails().get(0).getEndTime(), info.getDetails().get(0).getType()));
            }

            @Override
            public void onPastSleepChange(int period, CRPSleepInfo info) {
                heard.add(Arrays.asList(period, info.getTotalTime()));
            }
        });
        // Expected: total 435, light 240, restful 195, sober 15, five detail segments, the first
        // with start 2300, end 30 and type 1. The past night for period 3 reports only its total,
        // 405.
        connection.syncSleep();
        connection.syncPastSleep((byte) 3);
        run(1);
        assertEquals(Arrays.asList(Arrays.asList(435, 240, 195, 15, 5, 2300, 30, 1), Arrays.asList(3, 405)), heard);
    }

    /** Past steps reach no sleep listener, whether or not a step listener is set. */
    @Test
    public void pastStepsDoNotReachTheSleepListener() {
        CRPBleConnection connection = connect();
        connection.setSleepChangeListener(new CRPSleepChangeListener() {
            @Override
            public void onSleepChange(CRPSleepInfo info) {
            }

            @Override
            public void onPastSleepChange(int period, CRPSleepInfo info) {
                heard.add(Arrays.asList(period, info.getTotalTime()));
            }
        });
        // Only a sleep listener is set, so the single expected entry shows that the past-step
        // reply was not routed to onPastSleepChange.
        connection.syncPastStep((byte) 1);
        connection.syncPastSleep((byte) 3);
        run(1);
        assertEquals(Arrays.asList(Arrays.asList(3, 405)), heard);
    }

    /** The last notification of the chain (ECG) cannot be switched on: the link is dropped. */
    @Test
    public void aNotificationThatCannotBeSwitchedOnDropsTheLink() {
        client.getBleDevice(Watch.MAC).connect().setConnectionStateListener(heard::add);
        // Runs one main-looper task at a time and stops as soon as services are discovered, so the
        // refusal is in place before the notification chain reaches the ECG characteristic.
        BluetoothGatt gatt = BleConnectionManager.getInstance().getConnection().getGatt();
        while (gatt.getServices().isEmpty()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Every service holding the ECG characteristic has its notification refused. heard then
        // gets 0 right after 1 with no 2, so the link drops before it is reported connected.
        for (BluetoothGattService service : gatt.getServices()) {
            if (service.getCharacteristic(Uuids.ECG_CHARACTERISTIC) != null) {
                shadowOf(gatt).disallowCharacteristicNotification(service.getCharacteristic(Uuids.ECG_CHARACTERISTIC));
            }
        }
        run(1);
        assertEquals(Arrays.asList(1, 0), heard);
    }

    @Test
    public void batteryArrives() {
        // The battery level is set before connecting, so the query answers 64.
        watch.setBattery(64);
        connect().queryDeviceBattery(heard::add);
        run(1);
        assertEquals(Arrays.asList(64), heard);
    }

    @Test
    public void heartRateMeasurementArrives() {
        // A single measurement reports this value twice, once while measuring and once on
        // completion.
        watch.heartRate = 81;
        CRPBleConnection connection = connect();
        connection.setHeartRateChangeListener(new CRPHeartRateChangeListener() {
            @Override
            public void onMeasuring(int heartRate) {
                heard.add("measuring " + heartRate);
            }

            @Override
            public void onOnceMeasureComplete(int heartRate) {
                heard.add("complete " + heartRate);
            }

            @Override
            public void onMeasureComplete(CRPHeartRateInfo info) {
            }

            @Override
            public void on24HourMeasureResult(CRPHeartRateInfo info) {
            }

            @Override
            public void onMovementMeasureResult(List<CRPMovementHeartRateInfo> list) {
            }
        });
        connection.startMeasureOnceHeartRate();
        run(1);
        assertEquals(Arrays.asList("measuring 81", "complete 81"), heard);
    }

    @Test
    public void bloodPressureMeasurementArrives() {
        CRPBleConnection connection = connect();
        // No blood-pressure value is set on the watch here, so 118/76 is what it reports
        // unprompted.
        connection.setBloodPressureChangeListener((sbp, dbp) -> heard.add(sbp + "/" + dbp));
        connection.startMeasureBloodPressure();
        run(1);
        assertEquals(Arrays.asList("118/76"), heard);
    }

    @Test
    public void bloodOxygenMeasurementArrives() {
        CRPBleConnection connection = connect();
        connection.setBloodOxygenChangeListener(heard::add);
        connection.startMeasureBloodOxygen();
        run(1);
        assertEquals(Arrays.asList(97), heard);
    }

    @Test
    public void messageTextReachesTheWatch() {
        // The text is padded with spaces, but the watch records it trimmed.
        connect().sendMessage("  Lunch with Ana at the corner cafe  ", 1, 100);
        run(1);
        assertEquals(Arrays.asList("Lunch with Ana at the corner cafe"), watch.messages);
    }

    @Test
    public void watchFaceAndLayoutReachTheWatch() {
        CRPBleConnection connection = connect();
        CRPWatchFaceLayoutInfo layout = new CRPWatchFaceLayoutInfo();
        layout.setTimeTopContent(1);
        layout.setTimePosition(0);
        layout.setTimeBottomContent(4);
        layout.setTextColor(Color.WHITE);
        layout.setBackgroundPictureMd5("00112233445566778899aabbccddeeff");
        // The layout and face number are sent first and read back afterwards; the answers arrive
        // in call order, face 2 before the layout list.
        connection.sendWatchFaceLayout(layout);
        connection.sendWatchFaces((byte) 2);
        connection.queryWatchFaces(heard::add);
        connection.queryWatchFaceLayout(info -> heard.add(Arrays.asList(info.getTimeTopContent(), info.getTimePosition(),
                info.getTimeBottomContent(), info.getTextColor(), info.getBackgroundPictureMd5())));
        run(1);
        // The face number sent as a byte is stored on the watch as 2.
        assertEquals(2, watch.watchFace);
        assertEquals(Arrays.asList(2, Arrays.asList(1, 0, 4, Color.WHITE, "00112233445566778899aabbccddeeff")), heard);
    }
}
