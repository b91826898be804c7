/*
 * Robolectric tests that open the heart rate, blood pressure, blood oxygen and weight activities
 * and check what each screen shows, what its view model's LiveData holds and what the loopback
 * ZanaServer stored and received. Each test clears and fills its Room tables through onDb,
 * connects the Watch through ConnectionService when it measures, and opens screens with open,
 * which records each controller in screens so that tearDown can close it. The main looper runs
 * only when a helper drives it: idle and step advance its clock, await repeats step until a
 * condition holds, and awaitValue waits on LiveData the same way. setUp must point the backend
 * setting at the server before any screen opens, because the screens upload to that address.
 */
package com.braderia.assistant.fragment;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.braderia.assistant.R;
import com.braderia.assistant.activity.measurement.BloodOxygenMeasureActivity;
import com.braderia.assistant.activity.measurement.BloodPressureMeasureActivity;
import com.braderia.assistant.activity.measurement.HeartMeasureActivity;
import com.braderia.assistant.activity.measurement.WeightActivity;
import com.braderia.assistant.persistent.db.BloodOxygen;
import com.braderia.assistant.persistent.db.BloodOxygenDatabase;
import com.braderia.assistant.persistent.db.BloodPressure;
import com.braderia.assistant.persistent.db.BloodPressureDatabase;
import com.braderia.assistant.persistent.db.HeartBeat;
import com.braderia.assistant.persistent.db.HeartBeatDatabase;
import com.braderia.assistant.persistent.db.Weight;
import com.braderia.assistant.persistent.db.WeightDatabase;
import com.braderia.assistant.persistent.viewmodel.BloodOxygenViewModel;
import com.braderia.assistant.persistent.viewmodel.BloodPressureViewModel;
import com.braderia.assistant.persistent.viewmodel.HeartRateViewModel;
import com.braderia.assistant.persistent.viewmodel.WeightViewModel;
import com.braderia.assistant.stubs.server.ZanaServer;
import com.braderia.assistant.stubs.system.AppServices;
import com.braderia.assistant.stubs.watch.Watch;
import com.braderia.assistant.utilities.ConnectionService;
import com.braderia.assistant.utilities.PrefsHelper;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The heart rate, blood pressure, blood oxygen and weight screens as their activities show them,
 * with the watch stand-in (connected through ConnectionService as the device screen does) and the
 * replacement server on loopback. Their databases live for the whole run, so each test fills its
 * table itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MeasureFragmentsTest {
    /**
     * Opened activity controllers, in opening order; tearDown closes every one so that no finished
     * screen keeps observing the databases that the next test reuses.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ZanaServer server;
    private Watch watch;
    private ConnectionService service;
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The server starts first because its url is stored as the backend instance on the next
        // line, before any screen or service reads the setting.
        server = ZanaServer.start();
        PrefsHelper.getInstance().setBackendInstance(server.url());
        watch = Watch.install();
        service = AppServices.bindable(ConnectionService.class);
    }

    /** The screens close, so nothing of theirs observes the databases, which outlive the test. */
    @After
    public void tearDown() {
        // Each screen is paused, stopped and destroyed in turn, which removes its lifecycle-bound
        // observers.
        screens.forEach(screen -> screen.pause().stop().destroy());
        // Disconnecting and then running a second of the main looper lets the disconnect's posted
        // work finish before the server stops.
        service.disconnectDevice();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        server.stop();
    }

    /** As the device screen does: the service connects to the watch the user chose. */
    private void connectWatch() {
        // The preference is set before connect, in the same order as the device screen.
        PrefsHelper.getInstance().setUserWantsToConnect(true);
        service.connect(Watch.MAC, null);
        // Fails with "not in time" if the service does not report a connection within ten seconds
        // of real time.
        await(service::isConnected);
    }

    @Test
    public void heartRateMeasuredOnTheWatchIsShownStoredAndUploaded() {
        // Six heart rates, 61 to 66, taken 6 days ago down to 1 day ago (daysAgo(7 - i) for i =
        // 1..6), so the chart lists them oldest first before the new reading.
        onDb(() -> {
            HeartBeatDatabase.getDatabase(app).clearAllTables();
            for (int i = 1; i <= 6; i++) {
                HeartBeatDatabase.getDatabase(app).heartBeatDao().insert(new HeartBeat(60 + i, "rest", daysAgo(7 - i), "Y 7"));
            }
        });
        connectWatch();
        watch.heartRate = 81;
        Activity screen = open(HeartMeasureActivity.class);
        XAxis dates = ((LineChart) screen.findViewById(R.id.heart_rate_chart)).getXAxis();
        // The date labels must first be seen switched off; the later assertion that they are on
        // then shows the measurement switched them back on.
        await(() -> !dates.isDrawLabelsEnabled());
        // The tap must switch the status to "measuring" and the value to "--" at once, before the
        // looper runs.
        measure(screen, R.id.meas_status, R.id.heart_rate_value, "--");

        // The looper runs until 81 reaches the chart; the exact list then shows the six stored
        // readings were kept and the new one was appended as the seventh point.
        await(() -> chart(screen, R.id.heart_rate_chart, 0).contains(81f));
        assertEquals(Arrays.asList(61f, 62f, 63f, 64f, 65f, 66f, 81f), chart(screen, R.id.heart_rate_chart, 0));
        assertEquals("81", text(screen, R.id.heart_rate_measurement));
        assertEquals(screen.getString(R.string.completed), text(screen, R.id.meas_status));
        HeartRateViewModel heartRate = new HeartRateViewModel(app);
        // An empty unsynchronised list means every row, the new one included, was acknowledged by
        // the server and marked.
        awaitValue(heartRate.getUnSynchronizedHeartBeats(), List::isEmpty);
        HeartBeat last = awaitValue(heartRate.getLastHeartRates(1), l -> true).get(0);
        assertEquals(81, (int) last.getHeartRate());
        assertTrue(dates.isDrawLabelsEnabled());
        // Index 6 is the seventh and newest point, so its axis label must be the date of the
        // stored 81 reading.
        assertEquals(last.getShortDateTimeString(), dates.getValueFormatter().getAxisLabel(6, dates));
        // The server holds all seven rows in arrival order: the six older readings and then the
        // measured one.
        assertEquals(Arrays.asList(61, 62, 63, 64, 65, 66, 81), stored("heartbeat", "heartRate"));
        assertSentOnce("heartbeat");

        // A second tap on the layout brings back the "measure now" prompt and hides the value
        // layout.
        click(screen, R.id.measureNowLayout);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.measure_now_text).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.hart_rate_value_layout).getVisibility());
    }

    @Test
    public void bloodPressureMeasuredOnTheWatchIsShownStoredAndUploaded() {
        // Seven readings, systolic 111..117 and diastolic 71..77, taken 7 days ago down to 1 day
        // ago.
        onDb(() -> {
            BloodPressureDatabase.getDatabase(app).clearAllTables();
            for (int i = 1; i <= 7; i++) {
                BloodPressureDatabase.getDatabase(app).bloodPressureDao().insert(new BloodPressure(110 + i, 70 + i, daysAgo(8 - i)));
            }
        });
        connectWatch();
        watch.systolic = 131;
        watch.diastolic = 84;
        Activity screen = open(BloodPressureMeasureActivity.class);
        measure(screen, R.id.bloodpressure_status, R.id.bloodpressure_rate_value, "-- /-- ");

        await(() -> text(screen, R.id.bloodpressure_rate_value).equals("131/84"));
        assertEquals("131", text(screen, R.id.sys_measurement));
        assertEquals("84", text(screen, R.id.dia_measurement));
        assertEquals(screen.getString(R.string.completed), text(screen, R.id.bloodpressure_status));
        // Data set 0 is diastolic and data set 1 systolic; each shows seven points, so the oldest
        // stored pair (111/71) is left out and 84 and 131 come last.
        assertEquals(Arrays.asList(72f, 73f, 74f, 75f, 76f, 77f, 84f), chart(screen, R.id.chart1, 0));
        assertEquals(Arrays.asList(112f, 113f, 114f, 115f, 116f, 117f, 131f), chart(screen, R.id.chart1, 1));
        BloodPressureViewModel bloodPressure = new BloodPressureViewModel(app);
        awaitValue(bloodPressure.getUnSynchronizedBloodData(), List::isEmpty);
        BloodPressure last = awaitValue(bloodPressure.getLastBloodPressure(), l -> true).get(0);
        assertEquals(Arrays.asList(131, 84), Arrays.asList(last.getSystolic(), last.getDystolic()));
        // All eight systolic values reach the server, including the oldest one that the chart
        // leaves out.
        assertEquals(Arrays.asList(111, 112, 113, 114, 115, 116, 117, 131), stored("bloodpressure", "systolic"));
    }

    @Test
    public void bloodOxygenMeasuredOnTheWatchIsShownStoredAndUploaded() {
        // Seven readings 91..97 taken 7 days ago down to 1 day ago; as with blood pressure, the
        // chart keeps the newest six (92..97) followed by the measured 99.
        onDb(() -> {
            BloodOxygenDatabase.getDatabase(app).clearAllTables();
            for (int i = 1; i <= 7; i++) {
                BloodOxygenDatabase.getDatabase(app).bloodOxygenDao().insert(new BloodOxygen(90 + i, daysAgo(8 - i), "Y 7"));
            }
        });
        connectWatch();
        watch.bloodOxygen = 99;
        Activity screen = open(BloodOxygenMeasureActivity.class);
        measure(screen, R.id.meas_status, R.id.blood_oxygen_rate_value, "--");

        await(() -> text(screen, R.id.blood_oxygen_rate_value).equals("99"));
        assertEquals(screen.getString(R.string.completed), text(screen, R.id.meas_status));
        assertEquals(Arrays.asList(92f, 93f, 94f, 95f, 96f, 97f, 99f), chart(screen, R.id.blood_oxygen_rate_chart, 0));
        BloodOxygenViewModel bloodOxygen = new BloodOxygenViewModel(app);
        awaitValue(bloodOxygen.getUnSynchronizedBloodOxygen(), List::isEmpty);
        assertEquals(99, (int) awaitValue(bloodOxygen.getLastBloodOxygen(1), l -> true).get(0).getBloodOxygen());
        assertEquals(Arrays.asList(91, 92, 93, 94, 95, 96, 97, 99), stored("bloodoxygen", "bloodOxygen"));
        assertSentOnce("bloodoxygen");
    }

    /**
     * A reading stored while the server has not yet answered the upload of the others goes alone
     * in the next upload: the server receives each reading once.
     */
    @Test
    public void readingStoredWhileAnUploadIsPendingIsSentOnce() {
        // All four tables start with three readings taken 4, 3 and 2 days ago, which each screen
        // uploads when it opens.
        onDb(() -> {
            HeartBeatDatabase.getDatabase(app).clearAllTables();
            BloodOxygenDatabase.getDatabase(app).clearAllTables();
            BloodPressureDatabase.getDatabase(app).clearAllTables();
            WeightDatabase.getDatabase(app).clearAllTables();
            for (int i = 1; i <= 3; i++) {
                HeartBeatDatabase.getDatabase(app).heartBeatDao().insert(new HeartBeat(60 + i, "rest", daysAgo(5 - i), "Y 7"));
                BloodOxygenDatabase.getDatabase(app).bloodOxygenDao().insert(new BloodOxygen(90 + i, daysAgo(5 - i), "Y 7"));
                BloodPressureDatabase.getDatabase(app).bloodPressureDao().insert(new BloodPressure(110 + i, 70 + i, daysAgo(5 - i)));
                WeightDatabase.getDatabase(app).weightDao().insert(new Weight(70f + i, daysAgo(5 - i)));
            }
        });
        // Each screen in turn opens with a fourth reading inserted during its pending upload;
        // server.stored reaching 4 shows the fourth was sent, and assertSentOnce shows nothing was
        // sent twice.
        whileAnUploadIsPending(HeartMeasureActivity.class,
                () -> HeartBeatDatabase.getDatabase(app).heartBeatDao().insert(new HeartBeat(64, "rest", daysAgo(1), "Y 7")));
        await(() -> server.stored("heartbeat").size() == 4);
        assertSentOnce("heartbeat");
        whileAnUploadIsPending(BloodOxygenMeasureActivity.class,
                () -> BloodOxygenDatabase.getDatabase(app).bloodOxygenDao().insert(new BloodOxygen(94, daysAgo(1), "Y 7")));
        await(() -> server.stored("bloodoxygen").size() == 4);
        assertSentOnce("bloodoxygen");
        whileAnUploadIsPending(BloodPressureMeasureActivity.class,
                () -> BloodPressureDatabase.getDatabase(app).bloodPressureDao().insert(new BloodPressure(114, 74, daysAgo(1))));
        await(() -> server.stored("bloodpressure").size() == 4);
        assertSentOnce("bloodpressure");
        whileAnUploadIsPending(WeightActivity.class,
                () -> WeightDatabase.getDatabase(app).weightDao().insert(new Weight(74f, daysAgo(1))));
        await(() -> server.stored("weight").size() == 4);
        assertSentOnce("weight");
    }

    /** The screen opens and sends its readings, and the change is made before the server answers. */
    private void whileAnUploadIsPending(Class<? extends Activity> type, Runnable change) {
        // The whole block runs holding the server object's monitor, so opening the screen,
        // inserting the row and idling happen together before the block releases it.
        synchronized (server) {
            open(type);
            onDb(change);
            idle();
        }
    }

    /** Once the uploads have settled, the server has received each row it holds once. */
    private void assertSentOnce(String kind) {
        // One second of real time while stepping the looper gives any late or repeated upload time
        // to arrive before the comparison.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; ) {
            step();
        }
        // Received lists every row the server was sent; a row uploaded twice would appear twice
        // there and make the two lists differ.
        assertEquals(server.stored(kind), server.received(kind));
    }

    /** Without a connected watch a tap starts nothing: the prompt stays. */
    @Test
    public void measureTapWithoutAWatchStartsNothing() {
        // No connectWatch here, so the service is not connected when the tap arrives.
        Activity screen = open(BloodOxygenMeasureActivity.class);
        screen.findViewById(R.id.measureNowLayout).performClick();
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.measure_now_text).getVisibility());
        assertNotEquals(screen.getString(R.string.measuring), text(screen, R.id.meas_status));
    }

    @Test
    public void heartRateHistoryListsTheChosenInterval() {
        // The database object is captured once so that the insert lambda passed to history writes
        // to the same table that was cleared.
        HeartBeatDatabase db = HeartBeatDatabase.getDatabase(app);
        onDb(db::clearAllTables);
        history(HeartMeasureActivity.class, R.id.history_more_heart_rate, R.id.heart_beat_history_recycler, R.id.row_value,
                (days, value) -> db.heartBeatDao().insert(new HeartBeat(value, "rest", daysAgo(days), "Y 7")),
                () -> awaitValue(new HeartRateViewModel(app).getUnSynchronizedHeartBeats(), List::isEmpty));
    }

    @Test
    public void bloodPressureHistoryListsTheChosenInterval() {
        BloodPressureDatabase db = BloodPressureDatabase.getDatabase(app);
        onDb(db::clearAllTables);
        history(BloodPressureMeasureActivity.class, R.id.history_more, R.id.blood_pressure_history_recycler, R.id.row_sys,
                (days, value) -> db.bloodPressureDao().insert(new BloodPressure(value, 80, daysAgo(days))),
                () -> awaitValue(new BloodPressureViewModel(app).getUnSynchronizedBloodData(), List::isEmpty));
    }

    @Test
    public void bloodOxygenHistoryListsTheChosenInterval() {
        BloodOxygenDatabase db = BloodOxygenDatabase.getDatabase(app);
        onDb(db::clearAllTables);
        history(BloodOxygenMeasureActivity.class, R.id.history_more_blood_oxygen, R.id.blood_oxygen_history_recycler, R.id.row_value,
                (days, value) -> db.bloodOxygenDao().insert(new BloodOxygen(value, daysAgo(days), "Y 7")),
                () -> awaitValue(new BloodOxygenViewModel(app).getUnSynchronizedBloodOxygen(), List::isEmpty));
    }

    @Test
    public void weightAddedByHandIsShownStoredAndUploaded() {
        // Weights 80, 79, 78, 77, 76, 75 taken 6 days ago down to 1 day ago (74 + days), so the
        // chart reads 80 down to 75 oldest first.
        onDb(() -> {
            WeightDatabase.getDatabase(app).clearAllTables();
            for (int days = 6; days > 0; days--) {
                WeightDatabase.getDatabase(app).weightDao().insert(new Weight(74f + days, daysAgo(days)));
            }
        });
        Activity screen = open(WeightActivity.class);
        // The entered text "72.5" must be parsed as a float and stored as the newest weight.
        Dialog dialog = enterWeight(screen, "72.5");

        await(() -> text(screen, R.id.weight_measurement).equals("72.5"));
        assertFalse(dialog.isShowing());
        assertEquals(screen.getString(R.string.goal_added_succesfully), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(80f, 79f, 78f, 77f, 76f, 75f, 72.5f), chart(screen, R.id.weight_chart, 0));
        assertTrue(((LineChart) screen.findViewById(R.id.weight_chart)).getXAxis().isDrawLabelsEnabled());
        WeightViewModel weights = new WeightViewModel(app);
        awaitValue(weights.getUnSynchronizedWeights(), List::isEmpty);
        assertEquals(72.5f, awaitValue(weights.getLastWeights(1), l -> true).get(0).getWeight(), 0f);
        // The server keeps weights as decimals, read through getAsDouble in stored, hence the
        // double list.
        assertEquals(Arrays.asList(80.0, 79.0, 78.0, 77.0, 76.0, 75.0, 72.5), stored("weight", "weight"));
    }

    /** An empty entry is refused with a message; the next, a number, is the only weight stored. */
    @Test
    public void emptyWeightEntryIsRefused() {
        onDb(WeightDatabase.getDatabase(app)::clearAllTables);
        Activity screen = open(WeightActivity.class);
        // A single space counts as empty: the dialog still closes, but only the refusal message
        // appears.
        Dialog dialog = enterWeight(screen, " ");
        assertFalse(dialog.isShowing());
        assertEquals(screen.getString(R.string.please_set_a_correct_goal), ShadowToast.getTextOfLatestToast());

        enterWeight(screen, "70");
        // Long.MAX_VALUE as the upper bound takes every stored row; the single 70 shows the blank
        // entry stored nothing.
        List<Weight> stored = awaitValue(new WeightViewModel(app).getWeightsByTimeInterval(0, Long.MAX_VALUE), l -> !l.isEmpty());
        assertEquals(Arrays.asList(70f), stored.stream().map(Weight::getWeight).collect(Collectors.toList()));
    }

    /** The swiped weight, and only it, leaves the list, the database and the server. */
    @Test
    public void swipedWeightIsDeletedHereAndOnTheServer() {
        onDb(() -> {
            WeightDatabase.getDatabase(app).clearAllTables();
            // Weights 130, 75, 73 and 71, taken 60, 5, 3 and 1 days ago; only the 60-day one falls
            // outside the seven-day list.
            for (int days : new int[]{60, 5, 3, 1}) {
                WeightDatabase.getDatabase(app).weightDao().insert(new Weight(70f + days, daysAgo(days)));
            }
        });
        Activity screen = open(WeightActivity.class);
        WeightViewModel weights = new WeightViewModel(app);
        awaitValue(weights.getUnSynchronizedWeights(), List::isEmpty);
        click(screen, R.id.history_more_weights_rate);
        click(screen, R.id.six_months_history);
        // Six months shows all four rows, proving the 60-day weight is present before the interval
        // narrows.
        await(() -> rows(screen, R.id.weight_history_recycler, R.id.row_value).size() == 4);
        click(screen, R.id.seven_days_history);
        // The seven-day list is newest first: 71 (1 day), 73 (3 days), 75 (5 days).
        await(() -> rows(screen, R.id.weight_history_recycler, R.id.row_value).equals(Arrays.asList("71.0", "73.0", "75.0")));

        // Position 1 is the 73 row; after the swipe the list must go straight to 71 and 75, with
        // no refill of another length.
        awaitRowsAfter(() -> swipeLeft(screen.findViewById(R.id.weight_history_recycler), 1),
                screen, R.id.weight_history_recycler, R.id.row_value, "71.0", "75.0");
        List<Weight> left = awaitValue(weights.getWeightsByTimeInterval(0, Long.MAX_VALUE), l -> l.size() == 3);
        // The 130 weight outside the week must survive, which shows the delete removed only the
        // swiped row.
        assertEquals(Arrays.asList(71f, 75f, 130f), left.stream().map(Weight::getWeight).collect(Collectors.toList()));
        await(() -> server.stored("weight").size() == 3);
        // The server's remaining rows, in arrival order, are the oldest upload first: 130, 75, 71.
        assertEquals(Arrays.asList(130.0, 75.0, 71.0), stored("weight", "weight"));
    }

    /**
     * Readings 61..63 taken 300, 100 and 20 days ago: none in the week. Yesterday's 64 arrives while
     * the week is shown, after the other intervals were chosen.
     */
    private void history(Class<? extends Activity> type, int more, int list, int value, DayReading reading, Runnable uploaded) {
        // Values 61, 62, 63 go to days 300, 100 and 20 in that order, so the thirty-day interval
        // holds only 63 and six months holds 63 and 62, newest first.
        onDb(() -> {
            for (int i = 0; i < 3; i++) {
                reading.insert(new int[]{300, 100, 20}[i], 61 + i);
            }
        });
        Activity screen = open(type);
        // Runs before any tap so that the refresh triggered by the opening upload has finished
        // before the list is checked.
        uploaded.run();
        click(screen, more);
        click(screen, R.id.thirty_days_history);
        awaitRows(screen, list, value, "63");
        click(screen, R.id.six_months_history);
        awaitRows(screen, list, value, "63", "62");
        click(screen, R.id.seven_days_history);
        // With no expected texts this waits for an empty seven-day list.
        awaitRows(screen, list, value);
        // Yesterday's 64 must appear as the only row while the week is shown, with every refill of
        // the list holding one row.
        awaitRowsAfter(() -> onDb(() -> reading.insert(1, 64)), screen, list, value, "64");

        // Back closes the history view, and the "more" control must be visible again.
        screen.onBackPressed();
        idle();
        assertTrue(screen.findViewById(more).isShown());
    }

    /**
     * Inserts one reading of a given value taken the given number of days ago, so history can fill
     * any of the three tables.
     */
    private interface DayReading {
        void insert(int daysAgo, int value);
    }

    private Activity open(Class<? extends Activity> type) {
        // setup() takes the activity through create, start and resume; keeping the controller here
        // is what lets tearDown destroy it.
        screens.add(Robolectric.buildActivity(type).setup());
        idle();
        // The controller just added is the last in the list.
        return screens.get(screens.size() - 1).get();
    }

    /** A tap on "measure now": the screen shows it is measuring until the watch's result arrives. */
    private void measure(Activity screen, int status, int value, String measuring) {
        // No idle follows the click, so the assertions see the state the click set synchronously.
        screen.findViewById(R.id.measureNowLayout).performClick();
        assertEquals(screen.getString(R.string.measuring), text(screen, status));
        assertEquals(measuring, text(screen, value));
    }

    private Dialog enterWeight(Activity screen, String weight) {
        click(screen, R.id.fab_weight);
        // The dialog opened by the floating button is read as the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.new_weight_edit_text)).setText(weight);
        // The idle after the confirm click lets the dialog close and the toast and insert be
        // posted.
        dialog.findViewById(R.id.add_step_goal).performClick();
        idle();
        return dialog;
    }

    /** A finger drawn leftwards across the row, as the list's touch helper reads it. */
    private static void swipeLeft(RecyclerView list, int position) {
        // Needs a laid-out row at the position; a row without a view holder would throw here.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // The finger goes down 10 px inside the row's right edge, halfway down its height.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, row.getWidth() - 10, y, 0));
        // Ten moves, each a tenth of the row's width further left; for a 1000 px row x goes 890,
        // 790, and on to -10, with event times 10 ms apart.
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE,
                    row.getWidth() - 10 - step * row.getWidth() / 10f, y, 0));
        }
        // Lifting 10 px past the left edge after 110 ms completes the swipe.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, -10, y, 0));
        // Two seconds of looper time let the swipe animation end and the delete it triggers be
        // posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The y values of one data set of the chart, left to right (none before its data came). */
    private static List<Float> chart(Activity screen, int id, int set) {
        Chart<?> chart = screen.findViewById(id);
        List<Float> values = new ArrayList<>();
        // A chart whose data has not arrived yet returns an empty list, so callers can poll it
        // until values appear.
        for (int i = 0; chart.getData() != null && i < chart.getData().getDataSetByIndex(set).getEntryCount(); i++) {
            values.add(chart.getData().getDataSetByIndex(set).getEntryForIndex(i).getY());
        }
        return values;
    }

    /** The value column of the list's rows, top to bottom. */
    private static List<String> rows(Activity screen, int list, int value) {
        RecyclerView recycler = screen.findViewById(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = recycler.findViewHolderForAdapterPosition(i);
            // A row without a view holder yields null, which fails any comparison with expected
            // texts; the tall h2000dp screen set on the class gives the list room to lay its rows
            // out.
            texts.add(row == null ? null : ((TextView) row.itemView.findViewById(value)).getText().toString());
        }
        return texts;
    }

    private static void awaitRows(Activity screen, int list, int value, String... expected) {
        await(() -> rows(screen, list, value).equals(Arrays.asList(expected)));
    }

    /**
     * After the change the rows come to be as expected, and while the app's background work
     * settles no other list is shown (every refill of the list has the expected length).
     */
    private static void awaitRowsAfter(Runnable change, Activity screen, int list, int value, String... expected) {
        // The observer is registered before the change so it sees every refill the change causes.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(list)).getAdapter();
        List<Integer> refills = new ArrayList<>();
        // Only onChanged is overridden, so only full refills of the list are recorded; for the
        // swipe every recorded size must be 2.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refills.add(adapter.getItemCount());
            }
        });
        change.run();
        awaitRows(screen, list, value, expected);
        // A further second of stepping after the rows match lets any late refill happen, which the
        // last two assertions would then catch.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; ) {
            step();
        }
        assertEquals(Arrays.asList(expected), rows(screen, list, value));
        assertTrue(refills.toString(), refills.stream().allMatch(size -> size == expected.length));
    }

    /** The given field of the rows the server holds, in arrival order. */
    private List<Object> stored(String kind, String field) {
        // Weights are compared as doubles and every other field as an int, so a non-integral value
        // for another kind would not be read as it is.
        return server.stored(kind).stream().map(row -> field.equals("weight") ? (Object) row.get(field).getAsDouble()
                : row.get(field).getAsInt()).collect(Collectors.toList());
    }

    private static long daysAgo(int days) {
        // The long literal keeps the product in long arithmetic: 300 days is 25,920,000,000 ms,
        // beyond the int range.
        return System.currentTimeMillis() - days * 86_400_000L;
    }

    /** Database work off the main thread, as Room requires, done before the test goes on. */
    private static void onDb(Runnable work) {
        // Join blocks the test thread until the work ends; an interruption is turned into a test
        // failure.
        Thread thread = new Thread(work);
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        // Advances the main looper's clock half a second, running every task due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Runs the main looper (the app's clock) until the condition holds, for at most ten seconds. */
    private static void await(BooleanSupplier condition) {
        // The deadline is real time; each step advances the app's clock 100 ms and sleeps 10 ms,
        // so far more than ten seconds of app time can pass.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            step();
        }
        // The condition is checked once more so that one holding just at the deadline still
        // passes.
        assertTrue("not in time", condition.getAsBoolean());
    }

    /** 100 ms of the app's clock, and a little real time for its background threads. */
    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            // The short sleep lets threads outside the main looper, such as database and network
            // work, make progress between looper runs.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static <T> T awaitValue(LiveData<T> data, Predicate<T> passes) {
        // A one-slot list holds the latest value because the lambda can only capture an
        // effectively final variable; null in the slot means nothing usable yet.
        List<T> last = new ArrayList<>(Arrays.asList((T) null));
        Observer<T> observer = value -> last.set(0, value);
        data.observeForever(observer);
        // A LiveData that emits null keeps this waiting until the ten-second failure.
        await(() -> last.get(0) != null && passes.test(last.get(0)));
        // The observer is removed after the wait, so it does not outlive this call.
        data.removeObserver(observer);
        return last.get(0);
    }
}
