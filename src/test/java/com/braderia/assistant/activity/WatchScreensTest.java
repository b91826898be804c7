/*
 * Drives the watch screens under Robolectric against an installed Watch and the app's
 * ConnectionService. It covers scanning from the dashboard and connecting, the scan screen's
 * connected-watch card and its actions, the dashboard's measurement cards, the per-app
 * notification switches kept by PrefsHelper, and choosing a watch face. Before each test, setUp
 * installs the Watch, grants location, empties the device table and obtains the service. Tests
 * that need a linked watch call connect first, which waits until the service is connected and a
 * last-connected device row exists. tearDown closes the link to Watch.MAC through the
 * application's BLE client.
 */
package com.braderia.assistant.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;

import com.braderia.assistant.FullscreenWebViewActivity;
import com.braderia.assistant.R;
import com.braderia.assistant.ZanaApplication;
import com.braderia.assistant.activity.measurement.BloodOxygenMeasureActivity;
import com.braderia.assistant.activity.measurement.BloodPressureMeasureActivity;
import com.braderia.assistant.activity.measurement.ECGMeasureActivity;
import com.braderia.assistant.activity.measurement.HeartMeasureActivity;
import com.braderia.assistant.activity.measurement.SleepMeasureActivity;
import com.braderia.assistant.activity.measurement.StepsMeasureActivity;
import com.braderia.assistant.activity.measurement.WeightActivity;
import com.braderia.assistant.adapter.WatchNotificationsAdapter;
import com.braderia.assistant.model.SettingsWatchNotification;
import com.braderia.assistant.persistent.RoomTest;
import com.braderia.assistant.persistent.db.BloodOxygen;
import com.braderia.assistant.persistent.db.BloodOxygenDatabase;
import com.braderia.assistant.persistent.db.BloodPressure;
import com.braderia.assistant.persistent.db.BloodPressureDatabase;
import com.braderia.assistant.persistent.db.Goals;
import com.braderia.assistant.persistent.db.GoalsDatabase;
import com.braderia.assistant.persistent.db.HeartBeat;
import com.braderia.assistant.persistent.db.HeartBeatDatabase;
import com.braderia.assistant.persistent.db.Sleep;
import com.braderia.assistant.persistent.db.SleepDatabase;
import com.braderia.assistant.persistent.db.Steps;
import com.braderia.assistant.persistent.db.StepsDatabase;
import com.braderia.assistant.persistent.db.Weight;
import com.braderia.assistant.persistent.db.WeightDatabase;
import com.braderia.assistant.persistent.db.ZanaDeviceDatabase;
import com.braderia.assistant.stubs.ecg.EcgDevice;
import com.braderia.assistant.stubs.system.AppServices;
import com.braderia.assistant.stubs.watch.Watch;
import com.braderia.assistant.utilities.ConnectionService;
import com.braderia.assistant.utilities.PrefsHelper;
import com.braderia.assistant.utilities.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The watch screens with the watch stand-in: scan and connect, the scan screen's watch card and links, the
 * wearable dashboard, the watch-notification settings and the watch faces.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchScreensTest extends RoomTest {
    /**
     * The model title shown on the dashboard and the scan card; scan results and the connect
     * result carry Watch.NAME instead.
     */
    private static final String TITLE = "Zana Health Watch Series 1";
    /**
     * A new instance per test; the face test writes and reads its watchFace and watchFaceLayout
     * fields.
     */
    private Watch watch;
    /**
     * Used to start the connection and to test whether it is up.
     */
    private ConnectionService service;

    @Before
    public void setUp() throws Exception {
        watch = Watch.install();
        // Both location permissions are granted so scans start without a prompt; the permission
        // test denies them again.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The device table starts empty, so noDevice is true until a connection stores its device.
        clear(ZanaDeviceDatabase.getDatabase(app));
        service = AppServices.bindable(ConnectionService.class);
    }

    /** The SDK's link outlives the test: each test closes it. */
    @After
    public void tearDown() throws Exception {
        // The link is closed through the application's BLE client for Watch.MAC, not through the
        // service, so it is closed whichever screen or service opened it.
        ZanaApplication.getBleClient().getBleDevice(Watch.MAC).disconnect();
        run(5);
    }

    private void connect() throws Exception {
        service.connect(Watch.MAC, null);
        // Both conditions are waited for because the scan screen and noDevice read the stored
        // device row, not the link itself.
        await(() -> service.isConnected() && !noDevice());
    }

    private boolean noDevice() throws Exception {
        // Room queries are rejected on the main thread by default, so the DAO call goes through
        // onBackground. The result is true when no device is stored as last connected.
        return onBackground(() -> ZanaDeviceDatabase.getDatabase(app).zanaDeviceDao().getLastConnectedDeviceAsync()).isEmpty();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Whole screens are searched from the window's decor view, so one lookup serves rows and
        // activities alike.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** A click, and the screen opened by it. */
    private String click(Activity activity, int id) throws Exception {
        // After the click, run(1) gives posted work a chance to start the next screen.
        // getNextStartedActivity removes the intent it returns, so each call reports only what was
        // started since the last one, or null if nothing was.
        activity.findViewById(id).performClick();
        run(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void scanListsTheCatalogueWatchesAndTappingOneConnects() throws Exception {
        EcgDevice.install();
        WearableActivity dashboard = Robolectric.buildActivity(WearableActivity.class).setup().get();
        // The device card starts the scan screen for a result; its intent builds the scan screen
        // so the result can be handed back below.
        dashboard.findViewById(R.id.item_signal_device_info).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(WearableActivity.MAC_ADDRESS_REQ_CODE, forResult.requestCode);
        ScanZanaDeviceActivity scan = Robolectric.buildActivity(ScanZanaDeviceActivity.class, forResult.intent).setup().get();
        click(scan, R.id.scan_for_devices);
        // The long run lets the scan finish; the button label switching to scan_again confirms
        // that it did.
        run(110);
        assertEquals(getString(R.string.scan_again), text(scan, R.id.scan_for_devices));
        RecyclerView list = scan.findViewById(R.id.rec_viewer_zana_devices);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        // Title and address are joined into one string so a failure shows both.
        assertEquals(TITLE + " " + Watch.MAC, text(row, R.id.txt_device_title) + " " + text(row, R.id.txt_mac));
        // Connecting from the row is expected to finish the scan screen with RESULT_OK and the
        // extras scan-device and device-name.
        row.findViewById(R.id.connect_to_device).performClick();
        await(scan::isFinishing);
        ShadowActivity shadowScan = shadowOf(scan);
        assertEquals(Activity.RESULT_OK, shadowScan.getResultCode());
        assertEquals(Watch.MAC + " " + Watch.NAME, shadowScan.getResultIntent().getStringExtra("scan-device") + " "
                + shadowScan.getResultIntent().getStringExtra("device-name"));
        // Robolectric does not pass a finished screen's result to another built screen, so the
        // result is delivered to the dashboard by hand, keyed by the original request intent.
        shadowOf(dashboard).receiveResult(forResult.intent, Activity.RESULT_OK, shadowScan.getResultIntent());
        // The status text is the wait condition because it changes only after the dashboard has
        // handled the result and connected.
        await(() -> text(dashboard, R.id.signal_device_status).equals("Connected " + Watch.MAC));
        assertEquals(TITLE, text(dashboard, R.id.signal_device_name));
        assertTrue(service.isConnected());
    }

    private String getString(int id) {
        return app.getString(id);
    }

    @Test
    public void scanScreenShowsTheWatchAndDisconnectsForgetsAndLinks() throws Exception {
        // Connecting before the scan screen is built makes it open with the card already filled in
        // as connected.
        connect();
        ScanZanaDeviceActivity scan = Robolectric.buildActivity(ScanZanaDeviceActivity.class).setup().get();
        run(2);
        assertEquals(TITLE + " " + Watch.MAC + " Connected", text(scan, R.id.txt_device_title) + " "
                + text(scan, R.id.txt_mac_address) + " " + text(scan, R.id.device_status));
        View panel = scan.findViewById(R.id.ln_layout_settings);
        // The settings link toggles the panel: the first click shows it, and the second hides it
        // as INVISIBLE, not GONE.
        click(scan, R.id.txt_watch_settings);
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(scan, R.id.txt_watch_settings);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        // click returns the class of the started screen, so each link is checked by where it
        // leads.
        assertEquals(SettingsWatchNotificationsActivity.class.getName(), click(scan, R.id.txt_notification_settings));
        assertEquals(SettingsWatchFacesActivity.class.getName(), click(scan, R.id.txt_faces_settings));
        // The buy link is read directly, not through click, because its extra must match the watch
        // page address in the resources.
        scan.findViewById(R.id.txt_card_buy_device_click).performClick();
        Intent buy = shadowOf(scan).getNextStartedActivity();
        assertEquals(FullscreenWebViewActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(getString(R.string.zana_health_watch_uri), buy.getStringExtra(HealthNewsActivity.EXTRA_MESSAGE));
        run(1);
        // Disconnect only ends the link; the device row stays until delete_watch, which also
        // returns to the dashboard and is waited for through noDevice.
        click(scan, R.id.disconnect_watch);
        await(() -> !service.isConnected());
        assertEquals(getString(R.string.disconnected), text(scan, R.id.device_status));
        assertEquals(WearableActivity.class.getName(), click(scan, R.id.delete_watch));
        await(this::noDevice);
    }

    @Test
    public void dashboardShowsTheDatabasesAndOpensEachMeasurement() throws Exception {
        // Every measurement table is emptied so each card can only show the row inserted below.
        for (RoomDatabase db : new RoomDatabase[]{StepsDatabase.getDatabase(app), GoalsDatabase.getDatabase(app),
                HeartBeatDatabase.getDatabase(app), SleepDatabase.getDatabase(app), BloodPressureDatabase.getDatabase(app),
                BloodOxygenDatabase.getDatabase(app), WeightDatabase.getDatabase(app)}) {
            clear(db);
        }
        long now = System.currentTimeMillis();
        onBackground(() -> {
            // In this row, 3000 is expected as the step count, 2100 as the distance and 120 as the
            // calories, so the argument order differs from the card order.
            StepsDatabase.getDatabase(app).stepsDao().insert(new Steps(2100, 3000, 120, now - 60_000, 0));
            // These two goals give the steps goal card "8000" and the sleep goal card "8".
            GoalsDatabase.getDatabase(app).goalsDao().insert(new Goals("steps", 8000));
            GoalsDatabase.getDatabase(app).goalsDao().insert(new Goals("sleep", 8));
            HeartBeatDatabase.getDatabase(app).heartBeatDao().insert(new HeartBeat(64, "", now, Watch.NAME));
            // Dated one millisecond after the midnight from Utils.getMidnightTime(0). The sleep
            // card expects 7h 00m, that is 420 minutes, from this row.
            SleepDatabase.getDatabase(app).sleepDao().insert(new Sleep(220, 10, 200, 430, Utils.getMidnightTime(0) + 1, 1, ""));
            // Shown as "121 / 79": systolic, a spaced slash, then diastolic.
            BloodPressureDatabase.getDatabase(app).bloodPressureDao().insert(new BloodPressure(121, 79, now));
            BloodOxygenDatabase.getDatabase(app).bloodOxygenDao().insert(new BloodOxygen(96, now, Watch.NAME));
            WeightDatabase.getDatabase(app).weightDao().insert(new Weight(72.5f, now));
            return null;
        });
        WearableActivity dashboard = Robolectric.buildActivity(WearableActivity.class).setup().get();
        run(2);
        int[] cards = {R.id.steps_signal_value, R.id.steps_signal_goal_value, R.id.steps_distance_value,
                R.id.steps_calories_burned_value, R.id.heart_signal_value, R.id.sleep_signal_value,
                R.id.sleep_signal_goal_value, R.id.blood_pressure_signal_value, R.id.blood_oxygen_signal_value,
                R.id.weight_signal_value, R.id.ecg_signal_title};
        String[] shown = new String[cards.length];
        for (int i = 0; i < cards.length; i++) {
            shown[i] = text(dashboard, cards[i]);
        }
        // The expected texts follow the order of cards. The last entry is only the ECG card's
        // title, since no ECG row is inserted.
        assertArrayEquals(new String[]{"3000", "8000", "2100", "120", "64", "7h 00m", "8", "121 / 79", "96", "72.5", "ECG"}, shown);
        // The clicks run left to right and each takes only its own started intent, so the two
        // lists compare card by card. Weight is clicked last, after ECG.
        assertEquals(Arrays.asList(StepsMeasureActivity.class.getName(), HeartMeasureActivity.class.getName(),
                SleepMeasureActivity.class.getName(), BloodPressureMeasureActivity.class.getName(),
                BloodOxygenMeasureActivity.class.getName(), ECGMeasureActivity.class.getName(), WeightActivity.class.getName()),
                Arrays.asList(click(dashboard, R.id.item_signal_steps), click(dashboard, R.id.item_signal_heart_rate),
                        click(dashboard, R.id.item_signal_sleep), click(dashboard, R.id.item_signal_blood_pressure),
                        click(dashboard, R.id.item_signal_blood_oxygen), click(dashboard, R.id.item_signal_ecg),
                        click(dashboard, R.id.item_signal_weight)));
    }

    @Test
    public void notificationSettingsListTheAppsAndStoreTheirSwitches() throws Exception {
        SettingsWatchNotificationsActivity settings = Robolectric.buildActivity(SettingsWatchNotificationsActivity.class).setup().get();
        run(1);
        RecyclerView list = settings.findViewById(R.id.recycler_view_settings_watch_notifications);
        // Eight apps are listed, with WhatsApp in the first row.
        assertEquals(8, list.getAdapter().getItemCount());
        View whatsapp = list.getChildAt(0);
        assertEquals("Whatsapp", text(whatsapp, R.id.txt_device_title));
        ((Switch) whatsapp.findViewById(R.id.switch_item_notifications)).performClick();
        assertTrue(PrefsHelper.getInstance().getSettingWatchNotificationByService("com.whatsapp"));
        assertFalse(PrefsHelper.getInstance().getSettingWatchNotificationByService("com.facebook.katana"));
        // Back from the notification settings leads to the scan screen.
        assertEquals(ScanZanaDeviceActivity.class.getName(), click(settings, R.id.item_back_devices));
        // A new screen reads the stored switches back: the first row is on and the second is off.
        settings = Robolectric.buildActivity(SettingsWatchNotificationsActivity.class).setup().get();
        run(1);
        list = settings.findViewById(R.id.recycler_view_settings_watch_notifications);
        assertTrue(((Switch) list.getChildAt(0).findViewById(R.id.switch_item_notifications)).isChecked());
        assertFalse(((Switch) list.getChildAt(1).findViewById(R.id.switch_item_notifications)).isChecked());
        // With a fourth app switched on too, the rows rebound to the list turned around show each app's
        // own switch and store nothing.
        ((Switch) list.getChildAt(3).findViewById(R.id.switch_item_notifications)).performClick();
        // After the fourth app was switched on, this stored list holds two active apps.
        List<SettingsWatchNotification> turned = PrefsHelper.getInstance().getSettingWatchNotification();
        // Reversing moves every app to another position, so a row that kept its old switch state
        // would show it against the wrong app.
        Collections.reverse(turned);
        ((WatchNotificationsAdapter) list.getAdapter()).setData(turned);
        // notifyDataSetChanged makes the visible rows rebind to the reversed list.
        list.getAdapter().notifyDataSetChanged();
        run(1);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows are matched to the data by adapter position, because the order of child views
            // need not follow it.
            SettingsWatchNotification app = turned.get(list.getChildAdapterPosition(list.getChildAt(i)));
            assertEquals(app.getName(), text(list.getChildAt(i), R.id.txt_device_title));
            assertEquals(app.getName(), app.isActive(),
                    ((Switch) list.getChildAt(i).findViewById(R.id.switch_item_notifications)).isChecked());
        }
        // The count is still two, WhatsApp and the fourth app, so rebinding the switches stored
        // nothing.
        assertEquals(2, PrefsHelper.getInstance().getSettingWatchNotification().stream()
                .filter(SettingsWatchNotification::isActive).count());
    }

    /** The face the watch reports is marked; another chosen is sent to the watch, faces 1 and 4 with their layouts. */
    @Test
    public void watchFacesShowAndSendTheFace() throws Exception {
        connect();
        // The watch reports face 3 before the screen opens, so the mark can only come from reading
        // the watch.
        watch.watchFace = 3;
        SettingsWatchFacesActivity faces = Robolectric.buildActivity(SettingsWatchFacesActivity.class).setup().get();
        int[] cards = {R.id.card_face_1, R.id.card_face_2, R.id.card_face_3, R.id.card_face_4};
        // Each card that is not white adds its 1-based number as one more decimal digit. Only card
        // 3 marked gives 3, cards 2 and 3 marked would give 23, and none gives 0. A single-digit
        // result therefore also proves that exactly one card is marked.
        Callable<Integer> marked = () -> {
            int found = 0;
            for (int i = 0; i < cards.length; i++) {
                if (((CardView) faces.findViewById(cards[i])).getCardBackgroundColor().getDefaultColor() != Color.WHITE) {
                    found = found * 10 + i + 1;
                }
            }
            return found;
        };
        // The mark is waited for, since the face is read over the connection.
        await(() -> marked.call() == 3);
        click(faces, R.id.card_face_2);
        // A chosen card is sent to the watch, and the mark then moves to it.
        await(() -> watch.watchFace == 2);
        assertEquals(2, (int) marked.call());
        click(faces, R.id.card_face_1);
        await(() -> watch.watchFace == 1);
        assertEquals(1, (int) marked.call());
        // Position 0, time above (1), steps below (4).
        assertArrayEquals(new byte[]{0, 1, 4}, Arrays.copyOf(watch.watchFaceLayout, 3));
        click(faces, R.id.card_face_4);
        await(() -> watch.watchFace == 4);
        assertEquals(4, (int) marked.call());
        // Face 4 sends layout bytes 0, 1, 2; only the first three bytes of the layout are
        // compared.
        assertArrayEquals(new byte[]{0, 1, 2}, Arrays.copyOf(watch.watchFaceLayout, 3));
    }

    /** Two watches of one model are listed each with its own address. */
    @Test
    public void scanListsTwoWatchesOfOneModelEachWithItsAddress() throws Exception {
        // A second address named Watch.NAME is the same model; the LE scanner reports it alongside
        // the installed watch.
        String second = "E7:1A:00:00:07:02";
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(second);
        shadowOf(device).setName(Watch.NAME);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -60, 0));
        ScanZanaDeviceActivity scan = Robolectric.buildActivity(ScanZanaDeviceActivity.class).setup().get();
        click(scan, R.id.scan_for_devices);
        run(110);
        RecyclerView list = scan.findViewById(R.id.rec_viewer_zana_devices);
        assertEquals(2, list.getAdapter().getItemCount());
        // Compared as sets so the test does not depend on which row comes first.
        assertEquals(new HashSet<>(Arrays.asList(Watch.MAC, second)),
                new HashSet<>(Arrays.asList(text(list.getChildAt(0), R.id.txt_mac), text(list.getChildAt(1), R.id.txt_mac))));
    }

    /** A denied location permission ends with a toast, not with the request again. */
    @Test
    public void scanWithoutLocationPermissionEndsWithAToast() throws Exception {
        // Undoes the grant from setUp for both location permissions.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ScanZanaDeviceActivity scan = Robolectric.buildActivity(ScanZanaDeviceActivity.class).setup().get();
        run(2);
        scan.findViewById(R.id.scan_for_devices).performClick();
        // The tap on scan must request the permissions; the request is then answered by hand with
        // both denied.
        ShadowActivity.PermissionsRequest asked = shadowOf(scan).getLastRequestedPermission();
        assertNotNull(asked);
        scan.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        run(1);
        assertEquals(getString(R.string.cannot_continue_without_location), ShadowToast.getTextOfLatestToast());
        // The same request object is still the last one, so the denial led to the toast and not to
        // a new request.
        assertSame(asked, shadowOf(scan).getLastRequestedPermission());
    }

    /** The system reports the service's process dead: the scan screen's disconnect, connect and forget still work. */
    @Test
    public void scanScreenOutlivesTheServiceProcess() throws Exception {
        connect();
        // Bindings made so far, so the scan screen's own binding can be found by difference.
        List<ServiceConnection> binds = new ArrayList<>(shadowOf(app).getBoundServiceConnections());
        ScanZanaDeviceActivity scan = Robolectric.buildActivity(ScanZanaDeviceActivity.class).setup().get();
        run(2);
        List<ServiceConnection> scanBinds = new ArrayList<>(shadowOf(app).getBoundServiceConnections());
        scanBinds.removeAll(binds);
        assertEquals(1, scanBinds.size());
        // Reports the service gone the way the system does when its process dies; the screen has
        // to carry on without that binding.
        scanBinds.get(0).onServiceDisconnected(new ComponentName(app, ConnectionService.class));
        click(scan, R.id.disconnect_watch);
        // The wait uses the BLE client's link for Watch.MAC, since the screen has been told its
        // service is gone.
        await(() -> !ZanaApplication.getBleClient().getBleDevice(Watch.MAC).isConnected());
        assertEquals(getString(R.string.disconnected), text(scan, R.id.device_status));
        // A second disconnect tap on a watch already unlinked comes before forgetting; forgetting
        // still opens the dashboard and removes the device row.
        click(scan, R.id.disconnect_watch);
        assertEquals(WearableActivity.class.getName(), click(scan, R.id.delete_watch));
        await(this::noDevice);
    }
}
