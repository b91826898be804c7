package com.braderia.assistant.activity.measurement;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.R;
import com.braderia.assistant.fragment.ECGFragment;
import com.braderia.assistant.fragment.ECGHistoryFragment;
import com.braderia.assistant.persistent.db.Ecg;
import com.braderia.assistant.persistent.db.EcgDatabase;
import com.braderia.assistant.persistent.viewmodel.EcgViewModel;
import com.braderia.assistant.stubs.ecg.EcgDevice;
import com.braderia.assistant.stubs.server.ZanaServer;
import com.braderia.assistant.utilities.PrefsHelper;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.obtevo.hcbtsdk.HCBTManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ECG screens with the Cardia device stand-in, the app's Ecg table (emptied before each test)
 * and the replacement server, which the backend instance setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public class ECGMeasureActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ZanaServer server;
    private EcgDevice device;
    private final List<ActivityController<ECGMeasureActivity>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Thread clear = new Thread(() -> EcgDatabase.getDatabase(app).clearAllTables());
        clear.start();
        clear.join();
        server = ZanaServer.start();
        PrefsHelper.getInstance().setBackendInstance(server.url());
        device = EcgDevice.install();
    }

    /** The Ecg table outlives the test: its screens are closed so they stop watching it. */
    @After
    public void tearDown() {
        screens.forEach(screen -> screen.pause().stop().destroy());
        server.stop();
    }

    /**
     * A recording started on the screen lasts the screen's 40 s, is stored with the samples the
     * device sent and opened in the graph; the history lists it and its row opens it too.
     */
    @Test
    public void recordingIsStoredWithTheSamplesSentAndListed() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ECGMeasureActivity screen = open(new Intent());
        Intent graph = record(screen);

        Ecg ecg = rows(1).get(0);
        assertTrue("" + device.sent().size() + " " + ecg.getData().length(), device.sent().size() >= 39 * EcgDevice.RATE);
        assertEquals(device.sent().toString(), ecg.getData());
        assertEquals(40000, (int) ecg.getDuration());
        assertEquals(EcgDevice.NAME, ecg.getDeviceName());
        assertEquals(ecg.getTimestamp(), graph.getLongExtra(ECGMeasureActivity.TIMESTAMP_INSTANCE, 0));

        screen.findViewById(R.id.history_more_ecg).performClick();
        run(100);
        RecyclerView list = screen.findViewById(R.id.ecg_history_recycler);
        await(() -> list.getChildCount() == 1);
        assertEquals(Arrays.asList(ecg.getDateString(), ecg.getTimeString(), "40"), Arrays.asList(
                text(list.getChildAt(0), R.id.row_date), text(list.getChildAt(0), R.id.row_time),
                text(list.getChildAt(0), R.id.row_duration)));
        list.getChildAt(0).performClick();
        assertEquals(ecg.getTimestamp(), shadowOf(screen).getNextStartedActivity()
                .getLongExtra(ECGMeasureActivity.TIMESTAMP_INSTANCE, 0));
    }

    /** Opened with a recording's timestamp, the screen draws its samples in millivolts. */
    @Test
    public void graphShowsTheStoredRecording() {
        Ecg ecg = new Ecg(40000, 1_700_000_000_000L, 1_700_000_040_000L, "[4250, 5300, 4145]", "", EcgDevice.NAME,
                4250, 1050, 1, 0, 0, 1_700_000_040_000L);
        new EcgViewModel(app).insert(ecg);
        rows(1);
        ECGMeasureActivity screen = open(new Intent().putExtra(ECGMeasureActivity.TIMESTAMP_INSTANCE, ecg.getTimestamp()));
        LineChart chart = screen.findViewById(R.id.ecg_chart);
        await(() -> chart.getData() != null);

        IDataSet<? extends Entry> samples = chart.getData().getDataSetByIndex(0);
        assertEquals(3, samples.getEntryCount());
        assertEquals(Arrays.asList(0f, 1f, -0.1f), Arrays.asList(samples.getEntryForIndex(0).getY(),
                samples.getEntryForIndex(1).getY(), samples.getEntryForIndex(2).getY()));
        assertEquals(ecg.getDateString() + " " + ecg.getTimeString(), text(screen.getWindow().getDecorView(), R.id.meas_date_time));
    }

    /**
     * The screen uploads the unsynchronised recordings, and the server's answer marks them; each
     * reaches the server once.
     */
    @Test
    public void unsynchronisedRecordingsAreUploadedAndMarked() {
        EcgViewModel ecgs = new EcgViewModel(app);
        ecgs.insert(new Ecg(40000, 1L, 40001L, "[4250]", "", EcgDevice.NAME, 4250, 1050, 1, 0, 0, 40001L));
        ecgs.insert(new Ecg(40000, 2L, 40002L, "[4251]", "", EcgDevice.NAME, 4250, 1050, 1, 0, 0, 40002L));
        rows(2);
        synchronized (server) {
            // A recording stored while the upload waits for the server is sent once, by itself.
            open(new Intent());
            ecgs.insert(new Ecg(40000, 3L, 40003L, "[4252]", "", EcgDevice.NAME, 4250, 1050, 1, 0, 0, 40003L));
            rows(3);
        }

        value(ecgs.getUnSynchronizedEcgs(), List::isEmpty);
        run(1_000);
        assertEquals(Arrays.asList("[4250]", "[4251]", "[4252]"),
                server.stored("ecg").stream().map(row -> row.get("data").getAsString()).sorted().collect(Collectors.toList()));
        assertEquals(server.stored("ecg"), server.received("ecg"));
    }

    /**
     * Without the location permission the screen asks for it and binds nothing; granted, it binds
     * the SDK and selects Cardia (as at process start, the SDK is in pen mode), so a recording
     * carries the device's samples and calibration.
     */
    @Test
    public void grantingThePermissionEnablesRecording() {
        new HCBTManager(app).selectPen();
        ECGMeasureActivity screen = open(new Intent());
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION), Arrays.asList(asked.requestedPermissions));
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        run(100);
        record(screen);

        Ecg ecg = rows(1).get(0);
        assertEquals(device.sent().toString(), ecg.getData());
        assertEquals(Arrays.asList(EcgDevice.ADC_ZERO, EcgDevice.ADC_GAIN), Arrays.asList(ecg.getAdcZero(), ecg.getAdcGain()));
    }

    /** A second recording on the same screen is stored too, holding only the samples sent since the first. */
    @Test
    public void secondRecordingHoldsOnlyItsOwnSamples() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ECGMeasureActivity screen = open(new Intent());
        record(screen);
        int first = rows(1).get(0).getData().split(",").length;
        assertEquals(device.sent().size(), first);
        assertEquals(screen.getString(R.string.measure_now), text(screen.getWindow().getDecorView(), R.id.measure_now_text));

        record(screen);
        List<Integer> sent = device.sent();
        assertEquals(sent.subList(first, sent.size()).toString(), rows(2).get(0).getData());
    }

    /**
     * A tap while searching stops the search, and a search that finds no device gives up after
     * 20 s: either way the screen offers measuring again and stores nothing.
     */
    @Test
    public void searchStoppedOrFailedLeavesNothing() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ECGMeasureActivity screen = open(new Intent());
        device.switchOff();
        TextView measure = screen.findViewById(R.id.measure_now_text);
        screen.findViewById(R.id.measure_layout).performClick();
        run(1_000);
        assertEquals(screen.getString(R.string.measuring), measure.getText().toString());
        screen.findViewById(R.id.measure_layout).performClick();
        run(1_000);
        assertEquals(screen.getString(R.string.measure_now), measure.getText().toString());

        screen.findViewById(R.id.measure_layout).performClick();
        run(21_000);
        assertEquals(screen.getString(R.string.measure_now), measure.getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(rows(0).isEmpty());
    }

    /**
     * Leaving for the history 10 s into a recording drops it: its 40 s end later neither stores
     * nor opens anything. (The running progress animation moves the clock on frame by frame, so
     * the tap on History is posted for its time.)
     */
    @Test
    public void recordingLeftForTheHistoryEndsQuietly() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ECGMeasureActivity screen = open(new Intent());
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> screen.findViewById(R.id.history_more_ecg).performClick(), 10_000);
        record(screen);

        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.ecg_measure_frame) instanceof ECGHistoryFragment);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(rows(0).isEmpty());
    }

    /** Back from the history shows the measuring screen again; back from a graph leaves. */
    @Test
    public void backLeadsFromHistoryHomeAndFromGraphOut() {
        ECGMeasureActivity screen = open(new Intent());
        screen.findViewById(R.id.history_more_ecg).performClick();
        run(100);
        screen.onBackPressed();
        run(100);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.ecg_measure_frame) instanceof ECGFragment);
        assertFalse(screen.isFinishing());

        ECGMeasureActivity graph = open(new Intent().putExtra(ECGMeasureActivity.TIMESTAMP_INSTANCE, 5L));
        graph.onBackPressed();
        assertTrue(graph.isFinishing());
    }

    private ECGMeasureActivity open(Intent intent) {
        screens.add(Robolectric.buildActivity(ECGMeasureActivity.class, intent.setClass(app, ECGMeasureActivity.class)).setup());
        run(100);
        return screens.get(screens.size() - 1).get();
    }

    /** Taps Measure now and lets the recording run; returns the screen it opened at the end. */
    private static Intent record(ECGMeasureActivity screen) {
        screen.findViewById(R.id.measure_layout).performClick();
        run(41_000);
        return shadowOf(screen).getNextStartedActivity();
    }

    private List<Ecg> rows(int count) {
        return value(new EcgViewModel(app).getEcgsByTimeInterval(0, Long.MAX_VALUE), l -> l.size() == count);
    }

    private static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, giving the app's background threads real time, for at most ten seconds. */
    private static void await(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        assertTrue("not in time", done.getAsBoolean());
    }

    private static <T> T value(LiveData<T> data, Predicate<T> passes) {
        Object[] last = {null};
        Observer<T> observer = value -> last[0] = value;
        data.observeForever(observer);
        @SuppressWarnings("unchecked") Predicate<Object> test = v -> v != null && passes.test((T) v);
        await(() -> test.test(last[0]));
        data.removeObserver(observer);
        @SuppressWarnings("unchecked") T value = (T) last[0];
        return value;
    }
}
