/*
 * Drives the watch console activity against an installed Watch: each test opens DeviceActivity
 * through Robolectric, clicks console buttons and reads back the activity's text views, the latest
 * toast or what the Watch object recorded. Each click is followed by idling the main looper, which
 * lets the SDK's queued commands and the watch's replies run. The BLE client comes from
 * ZanaApplication and is shared across tests, so tearDown disconnects the watch's MAC after each
 * one. Firmware tests write files into the SDK's upgrade folder and delete them in a finally
 * block.
 */
package com.braderia.assistant.crp;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braderia.assistant.R;
import com.braderia.assistant.ZanaApplication;
import com.braderia.assistant.stubs.ecg.EcgDevice;
import com.braderia.assistant.stubs.watch.Watch;

import com.caltenex.ble.conn.command.CommandBuilder;
import com.caltenex.ble.trans.upgrade.UpgradeConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The watch SDK's console against the watch stand-in: each button's command reaches the watch and
 * its answer is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest {
    /**
     * Set only by connect, so only tests that call connect may use it.
     */
    private Watch watch;
    private DeviceActivity activity;

    /** The SDK's link outlives the test: each test closes it. */
    @After
    public void tearDown() {
        ZanaApplication.getBleClient().getBleDevice(Watch.MAC).disconnect();
        // Idling after the disconnect lets it be processed before the next test starts.
        run();
    }

    private static void run() {
        // Advances the paused main looper's clock by one second, running every task that falls due
        // in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void open(Intent intent) {
        // setup takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(DeviceActivity.class, intent).setup().get();
        run();
    }

    private void connect() {
        watch = Watch.install();
        open(new Intent(RuntimeEnvironment.getApplication(), DeviceActivity.class)
                .putExtra(DeviceActivity.EXTRA_MAC, Watch.MAC));
        // The connect button is a toggle; the activity opens disconnected, so this click connects.
        click(R.id.btn_ble_connect_state);
    }

    /** A click, then the time the watch takes to answer (and the click debounce to end). */
    private void click(int id) {
        activity.findViewById(id).performClick();
        run();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void connectsQueriesAndDisconnects() {
        connect();
        // The level is set after connecting and before the query, so the 64 shown must come from
        // the battery query.
        watch.setBattery(64);
        assertEquals("State: " + Watch.MAC + " connected", text(R.id.tv_connect_state));
        assertEquals("Disconnect", text(R.id.btn_ble_connect_state));
        click(R.id.btn_query_battery);
        click(R.id.btn_query_firmware);
        assertEquals("Battery (%): 64", text(R.id.tv_battery));
        assertEquals("Firmware: " + Watch.FIRMWARE, text(R.id.tv_firmware_version));
        click(R.id.btn_ble_connect_state);
        assertEquals("State: " + Watch.MAC + " disconnected", text(R.id.tv_connect_state));
        assertEquals("Connect", text(R.id.btn_ble_connect_state));
    }

    /** With no MAC given or stored, the console takes the first watch a scan finds, no other device. */
    @Test
    public void scanTakesTheFirstWatch() {
        // With only an ECG device present the scan takes nothing, so the label stays plain
        // "State".
        EcgDevice.install();
        scan();
        assertEquals("State", text(R.id.tv_connect_state));
        // Once a watch is present, a fresh scan picks its MAC without connecting to it.
        Watch.install();
        scan();
        assertEquals("State: " + Watch.MAC + " disconnected", text(R.id.tv_connect_state));
    }

    private void scan() {
        open(new Intent(RuntimeEnvironment.getApplication(), DeviceActivity.class));
        // A scan needs ten seconds of looper time, longer than the one second run gives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void settingSentIsReadBackFromTheWatch() {
        connect();
        click(R.id.btn_send_goal_step);
        click(R.id.btn_query_goal_step);
        // Each query shows in a toast the value the matching send button wrote to the watch.
        assertEquals("Query goal step: 10000", ShadowToast.getTextOfLatestToast());
        click(R.id.btn_send_device_function);
        click(R.id.btn_query_device_function);
        assertEquals("Query device function: 1111111111", ShadowToast.getTextOfLatestToast());
    }

    /** What the watch only shows: a text and the weather of today and the next days. */
    @Test
    public void messageAndWeatherReachTheWatch() {
        connect();
        click(R.id.btn_send_message);
        click(R.id.btn_send_today_weather);
        click(R.id.btn_send_future_weather);
        assertEquals(Collections.singletonList("Hello from the console"), watch.messages);
        // The watch stores each settings payload under its command key; these are compared byte
        // for byte with what the buttons sent.
        assertArrayEquals(new byte[]{1, 12, 21}, watch.settings.get(CommandBuilder.TODAY_WEATHER));
        assertArrayEquals(new byte[]{2, 10, 18, 3, 8, 15, 1, -2, 6}, watch.settings.get(CommandBuilder.FUTURE_WEATHER));
    }

    /** The picture goes by the second transfer mode, as RGB565 pixels. */
    @Test
    public void backgroundPictureReachesTheWatch() {
        connect();
        click(R.id.btn_switch_background);
        assertEquals("Switch background: completed", ShadowToast.getTextOfLatestToast());
        // The expected picture is 32 by 32 pixels of two bytes each, 2,048 bytes; every pixel is
        // high byte 0x00 then low byte 0x1F, the RGB565 value 0x001F whose low five bits set blue
        // to full.
        byte[] blue = new byte[2 * 32 * 32];
        for (int i = 1; i < blue.length; i += 2) {
            blue[i] = 0x1F;
        }
        assertArrayEquals(blue, watch.background);
    }

    @Test
    public void bloodPressureMeasurementIsShown() {
        connect();
        watch.systolic = 131;
        click(R.id.btn_start_measure_blood_pressure);
        assertEquals("Blood pressure (mmHg): 131/76", text(R.id.tv_blood_pressure));
    }

    @Test
    public void firmwareUpgradeReachesTheWatch() throws Exception {
        // The check button looks in UpgradeConstants.UPGRADE_DIR; mkdirs creates the folder if it
        // is absent.
        File file = new File(UpgradeConstants.UPGRADE_DIR, "Y7_1.3.0.bin");
        file.getParentFile().mkdirs();
        byte[] firmware = new byte[300];
        for (int i = 0; i < firmware.length; i++) {
            // i times 7 cut to a byte gives a varied pattern, e.g. index 40 gives 280, stored as
            // 24, so a reordered or cut-short transfer fails the comparison.
            firmware[i] = (byte) (i * 7);
        }
        Files.write(file.toPath(), firmware);
        try {
            connect();
            click(R.id.btn_check_firmware);
            assertEquals("Newer firmware: Y7_1.3.0.bin", text(R.id.tv_new_firmware_version));
            click(R.id.btn_firmware_upgrade);
            assertEquals("Upgrade: completed", text(R.id.tv_upgrade_state));
            assertArrayEquals(firmware, watch.upgradedFirmware);
        } finally {
            // The file is removed even when an assertion fails, so it does not remain for later
            // tests.
            file.delete();
        }
    }

    /** Of several files in the upgrade folder, the one whose name holds the stored key is taken. */
    @Test
    public void theUpgradeFileIsTheOneOfTheStoredKey() throws Exception {
        File y5 = new File(UpgradeConstants.UPGRADE_DIR, "Y5_1.1.0.bin");
        File y7 = new File(UpgradeConstants.UPGRADE_DIR, "Y7_1.3.0.bin");
        y5.getParentFile().mkdirs();
        Files.write(y5.toPath(), new byte[]{5});
        Files.write(y7.toPath(), new byte[]{7});
        try {
            connect();
            for (File file : new File[]{y5, y7}) {
                // Stores the key as the first two characters of the file's name, "Y5" and then
                // "Y7"; commit writes synchronously, so the key is in place before the click.
                RuntimeEnvironment.getApplication().getSharedPreferences("caltenex_upgrade", Context.MODE_PRIVATE)
                        .edit().putString("file_key", file.getName().substring(0, 2)).commit();
                click(R.id.btn_check_firmware);
                assertEquals("Newer firmware: " + file.getName(), text(R.id.tv_new_firmware_version));
            }
        } finally {
            y5.delete();
            y7.delete();
        }
    }
}
