/*
 * Drives the ECG SDK's HCBTManager against EcgDevice through binding, mode selection, scanning,
 * connecting and disconnecting. A dynamic proxy implements every HCBTCallback method by appending
 * the method name to calls and its first argument, or null, to args. The two lists therefore stay
 * index-aligned, so tests assert the callback sequence and read payloads by position. Time
 * advances only through idle on the main looper.
 */
package com.obtevo.hcbtsdk;

import android.os.Looper;

import com.braderia.assistant.stubs.ecg.EcgDevice;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ECG SDK through HCBTManager, as ECGFragment drives it, with the Cardia device stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HCBTManagerTest {

    private final List<String> calls = new ArrayList<>();
    private final List<Object> args = new ArrayList<>();
    /**
     * One index in calls and args describes one callback; methods with no arguments record null.
     */
    private final HCBTCallback callback = (HCBTCallback) Proxy.newProxyInstance(HCBTCallback.class.getClassLoader(),
            new Class<?>[]{HCBTCallback.class}, (proxy, method, arguments) -> {
                calls.add(method.getName());
                args.add(arguments == null ? null : arguments[0]);
                return null;
            });
    private EcgDevice device;
    private HCBTManager manager;

    @Before
    public void bindInCardiaMode() {
        device = EcgDevice.install();
        manager = new HCBTManager(RuntimeEnvironment.getApplication());
        manager.registerHCBTCallback(callback);
        manager.bindService();
        // Running the already-queued tasks completes the binding before selectCardia, whose
        // onCardiaSelect is the first callback every test sees.
        idle(0);
        manager.selectCardia();
    }

    @Test
    public void scanFindsTheDeviceAndStopsWaitingForIt() throws Exception {
        manager.startScan(20);
        idle(25_000);

        // Built today, the manager is not expired: every call went through, no onError came, and
        // the hit cancelled the 20 s scan timeout (no onScanFail).
        assertEquals(Arrays.asList("onCardiaSelect", "onScanSuccess"), calls);
        // The first argument is the JSON from onCardiaSelect, holding EcgDevice's ADC_ZERO 4250
        // and ADC_GAIN 1050; the second is a JSON string describing the found device.
        assertEquals(4250, ((JSONObject) args.get(0)).getInt("adcZero"));
        assertEquals(1050, ((JSONObject) args.get(0)).getInt("adcGain"));
        JSONObject found = new JSONObject((String) args.get(1));
        assertEquals(EcgDevice.NAME, found.getString("name"));
        assertEquals(EcgDevice.MAC, found.getString("macAddress"));
    }

    @Test
    public void cardiaRecordingDeliversTheSamplesSentUntilDisconnect() throws Exception {
        manager.startScan(20);
        idle(200);
        // The string passed to onScanSuccess is what connect takes to reach that device.
        manager.connect((String) args.get(calls.indexOf("onScanSuccess")));
        // Two seconds at 250 samples a second is about 500 samples; the bound below allows 20
        // fewer, two packets of 10.
        idle(2_000);
        manager.disconnect();
        idle(1_000);

        List<Integer> received = new ArrayList<>();
        for (int i = 0; i < calls.size(); i++) {
            if (calls.get(i).equals("onCardiaReceiveEcgData")) {
                // read as ECGFragment reads it
                JSONArray samples = new JSONArray(((JSONObject) args.get(i)).getString("ecgData"));
                for (int n = 0; n < samples.length(); n++) {
                    received.add(samples.getInt(n));
                }
            }
        }
        assertTrue(received.size() >= 2 * EcgDevice.RATE - 20);
        // Equality with device.sent() shows no sample was lost, repeated or reordered between the
        // packets and the callbacks.
        assertEquals(device.sent(), received);
        assertEquals(Arrays.asList("onCardiaSelect", "onScanSuccess", "onConnectSuccess"), calls.subList(0, 3));
        assertEquals("onDisconnect", calls.get(calls.size() - 1));
    }

    @Test
    public void droppedLinkIsReportedAndTheDeviceIsGoneFromTheNextScan() throws Exception {
        manager.startScan(20);
        idle(200);
        String found = (String) args.get(calls.indexOf("onScanSuccess"));
        manager.connect(found);
        idle(500);
        // Switching off drops the link and stops advertising, so the 5 s scan finds nothing and
        // reconnecting with the saved string fails.
        device.switchOff();
        manager.startScan(5);
        idle(5_000);
        manager.connect(found);

        List<String> after = calls.subList(calls.indexOf("onConnectSuccess") + 1, calls.size());
        // Data callbacks may arrive between connecting and the drop; removing them leaves only the
        // state events to compare.
        after.removeIf("onCardiaReceiveEcgData"::equals);
        assertEquals(Arrays.asList("onDisconnect", "onScanFail", "onConnectFail"), after);
    }

    @Test
    public void unboundManagerBindsAndScansAgain() {
        // Rebinding adds no callback of its own: calls ends up with only setUp's onCardiaSelect
        // and the new scan hit.
        manager.unbindService();
        manager.bindService();
        idle(0);
        manager.startScan(20);
        idle(200);

        assertEquals(Arrays.asList("onCardiaSelect", "onScanSuccess"), calls);
    }

    /**
     * Advances the main looper's clock by millis and runs every task due, including the device's
     * advertising and packet timers.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
