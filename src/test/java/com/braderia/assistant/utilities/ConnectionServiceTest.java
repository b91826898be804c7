/*
 * Drives ConnectionService against the Watch from the test stubs, which is installed before each
 * test along with location permissions and emptied databases. RoomTest's await and run loops step
 * the app until the expected effect appears. Helpers read back what the service stored (devices,
 * step rows, sleep), the notifications it posted and the jobs it scheduled. Each test connects,
 * acts on the watch, the service or the notification, then checks stored rows, the dashboard's
 * text views, the persistent notification or the reconnect job. tearDown disconnects through the
 * BLE client and runs a few rounds so no link carries into the next test.
 */
package com.braderia.assistant.utilities;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;

import androidx.room.RoomDatabase;

import com.braderia.assistant.R;
import com.braderia.assistant.ZanaApplication;
import com.braderia.assistant.activity.WearableActivity;
import com.braderia.assistant.persistent.RoomTest;
import com.braderia.assistant.persistent.StepsRepository;
import com.braderia.assistant.persistent.db.BloodOxygenDatabase;
import com.braderia.assistant.persistent.db.BloodPressureDatabase;
import com.braderia.assistant.persistent.db.HeartBeatDatabase;
import com.braderia.assistant.persistent.db.Sleep;
import com.braderia.assistant.persistent.db.SleepDatabase;
import com.braderia.assistant.persistent.db.Steps;
import com.braderia.assistant.persistent.db.StepsDatabase;
import com.braderia.assistant.persistent.db.ZanaDevice;
import com.braderia.assistant.persistent.db.ZanaDeviceDatabase;
import com.braderia.assistant.stubs.system.AppServices;
import com.braderia.assistant.stubs.watch.Watch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The watch link in the background (ConnectionService with the watch stand-in): what the watch reports
 * reaches the databases, the dashboard and the persistent notification, a lost link is reconnected by the
 * scheduled job, and the notifications of switched-on apps reach the watch.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionServiceTest extends RoomTest {
    private Watch watch;
    private ConnectionService service;

    @Before
    public void setUp() throws Exception {
        watch = Watch.install();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // These six databases are singletons the service writes to, so rows from an earlier test
        // are removed before the service is bound.
        for (RoomDatabase db : new RoomDatabase[]{StepsDatabase.getDatabase(app), SleepDatabase.getDatabase(app),
                HeartBeatDatabase.getDatabase(app), BloodPressureDatabase.getDatabase(app),
                BloodOxygenDatabase.getDatabase(app), ZanaDeviceDatabase.getDatabase(app)}) {
            clear(db);
        }
        service = AppServices.bindable(ConnectionService.class);
    }

    /** The SDK's link outlives the test: each test closes it. */
    @After
    public void tearDown() throws Exception {
        ZanaApplication.getBleClient().getBleDevice(Watch.MAC).disconnect();
        // Five rounds let the disconnect callbacks run before the next test starts.
        run(5);
    }

    private void connect() throws Exception {
        // Waits for both the connected state and a stored device row, so callers can rely on the
        // device having been saved.
        service.connect(Watch.MAC, null);
        await(() -> service.isConnected() && !devices().isEmpty());
    }

    /** The link drops without the user asking (the watch went out of range). */
    private void loseLink() throws Exception {
        ZanaApplication.getBleClient().getBleDevice(Watch.MAC).disconnect();
        await(() -> !service.isConnected());
    }

    private List<ZanaDevice> devices() throws Exception {
        // Blocking DAO calls run on the background thread, not the main looper.
        return onBackground(() -> ZanaDeviceDatabase.getDatabase(app).zanaDeviceDao().getLastConnectedDeviceAsync());
    }

    private List<Integer> steps() throws Exception {
        List<Integer> counts = new ArrayList<>();
        // Collects only the step counts of the rows getAllStepsSync(1) returns, in the DAO's
        // order.
        for (Steps s : onBackground(() -> StepsDatabase.getDatabase(app).stepsDao().getAllStepsSync(1))) {
            counts.add(s.getSteps());
        }
        return counts;
    }

    private List<Sleep> sleep() throws Exception {
        // The range 0..Long.MAX_VALUE takes every stored sleep row.
        return onBackground(() -> SleepDatabase.getDatabase(app).sleepDao().getListSleepByTimeInterval(0, Long.MAX_VALUE));
    }

    private Notification notification() {
        return notification(1);
    }

    /** 1 is the persistent steps notification, 2 the goal-reached one. */
    private Notification notification(int id) {
        // Reads what the shadow NotificationManager holds under that id; null when nothing is
        // posted there.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private String notificationText() {
        // String.valueOf turns missing text into "null" instead of throwing, so await loops can
        // keep polling.
        return String.valueOf(notification().extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private List<JobInfo> jobs() {
        // Tests take get(0) as the reconnect job, since at most one is pending at that point.
        return ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
    }

    private static String text(WearableActivity dashboard, int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    @Test
    public void linkStoresWhatTheWatchReportsAndTheDashboardHearsIt() throws Exception {
        // The dashboard is built before connecting so it receives the updates as they come in.
        WearableActivity dashboard = Robolectric.buildActivity(WearableActivity.class).setup().get();
        connect();
        assertEquals(Watch.MAC + " " + Watch.NAME, devices().get(0).getMac() + " " + devices().get(0).getName());
        // Waits for two nights of sleep and a single step row equal to the watch's count.
        await(() -> sleep().size() == 2 && steps().equals(Collections.singletonList(watch.steps)));
        // Last night under today's date, the night before (asked for as period 3) under yesterday's.
        assertEquals(Utils.getMidnightTime(0), sleep().get(0).getTimestamp());
        assertEquals(Utils.getMidnightTime(-1), sleep().get(1).getTimestamp());
        // Restful plus light sleep of last night must add up to 435.
        assertEquals(435, sleep().get(0).getRestfulSleep() + sleep().get(0).getLightSleep());
        // All three measurements are started together, and the await below requires a stored row
        // of each kind.
        service.startMeasureBloodPressure();
        service.startMeasureOnceHeartRate();
        service.startMeasureBloodOxygen();
        await(() -> onBackground(() -> HeartBeatDatabase.getDatabase(app).heartBeatDao().getLastHeartRate(1)) != null
                && !value(BloodPressureDatabase.getDatabase(app).bloodPressureDao().getLastBloodPressure()).isEmpty()
                && !value(BloodOxygenDatabase.getDatabase(app).bloodOxygenDao().getLastMeasuredBloodOxygen()).isEmpty());
        assertEquals(72, (int) onBackground(() -> HeartBeatDatabase.getDatabase(app).heartBeatDao().getLastHeartRate(1)).getHeartRate());
        assertEquals(118, (int) value(BloodPressureDatabase.getDatabase(app).bloodPressureDao().getLastBloodPressure()).get(0).getSystolic());
        assertEquals(97, (int) value(BloodOxygenDatabase.getDatabase(app).bloodOxygenDao().getLastMeasuredBloodOxygen()).get(0).getBloodOxygen());
        // The dashboard hears the connection, the battery and the steps as the watch reports them.
        watch.setSteps(5012, 3600, 201);
        // Steps are awaited first; the status, battery and heart-rate texts are then checked as
        // already shown.
        await(() -> text(dashboard, R.id.steps_signal_value).equals("5012"));
        assertEquals("Connected " + Watch.MAC, text(dashboard, R.id.signal_device_status));
        assertEquals("87%", text(dashboard, R.id.txt_battery_level));
        assertEquals("72", text(dashboard, R.id.heart_signal_value));
    }

    /**
     * The stored count shows as the link comes up, then the watch's own count as it changes, with the goal
     * set while connected; passing it posts the goal-reached notification once.
     */
    @Test
    public void notificationShowsTodaysSteps() throws Exception {
        // A stored live reading of 2500 from ten minutes ago is what the notification should show
        // first.
        new StepsRepository(app).insert(new Steps(1800, 2500, 90, System.currentTimeMillis() - 600_000, 0));
        settle();
        // The database answers a little late, as on a device.
        CountDownLatch linkUp = new CountDownLatch(1);
        // This task holds the single background thread until the latch is released or two seconds
        // pass, so any query or AsyncTask the service submits waits behind it.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... nothing) {
                try {
                    linkUp.await(2, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return null;
            }
        }.execute();
        service.connect(Watch.MAC, null);
        // Runs main-looper tasks one at a time, at most 1000, until a service start with action
        // "steps-update" has been asked for.
        for (int i = 0; i < 1000 && shadowOf(app).getAllStartedServices().stream()
                .noneMatch(intent -> "steps-update".equals(intent.getAction())); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Releases the background thread only then, so the stored count arrives after the update
        // request.
        linkUp.countDown();
        AppServices.deliverStarts();
        // The notification shows the stored 2500 with a goal of 10000, because no goal has been
        // set yet.
        assertEquals("Steps: 2500, today's goal: 10000", notificationText());
        // From API 31 on, a pending intent without a mutability flag is refused.
        assertTrue(shadowOf(notification().contentIntent).isImmutable());
        // It then switches to the watch's own count, 4321.
        await(() -> notificationText().equals("Steps: 4321, today's goal: 10000"));
        // The goal is changed while connected, and the next update uses 5000.
        PrefsHelper.getInstance().setTodaysGoal(5000);
        watch.setSteps(4000, 2800, 170);
        await(() -> notificationText().equals("Steps: 4000, today's goal: 5000"));
        // 4000 is below the goal, so no goal-reached notification is posted.
        assertNull(notification(2));
        watch.setSteps(5400, 3800, 230);
        await(() -> notificationText().equals("Steps: 5400, today's goal: 5000"));
        assertEquals(app.getString(R.string.steps_goal_achieved),
                String.valueOf(notification(2).extras.getCharSequence(Notification.EXTRA_TEXT)));
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(2); // the user dismisses it
        // 6100 is over the goal again after the dismissal, yet no second goal notification
        // appears.
        watch.setSteps(6100, 4200, 260);
        await(() -> notificationText().equals("Steps: 6100, today's goal: 5000"));
        assertNull(notification(2));
    }

    @Test
    public void lostLinkIsReconnectedByTheJob() throws Exception {
        WearableActivity dashboard = Robolectric.buildActivity(WearableActivity.class).setup().get();
        connect();
        await(() -> text(dashboard, R.id.signal_device_status).equals("Connected " + Watch.MAC));
        loseLink();
        await(() -> text(dashboard, R.id.signal_device_status).equals("Disconnected "));
        // The loss scheduled a job for ZanaJobService with a two-minute minimum latency.
        JobInfo job = jobs().get(0);
        assertEquals(ZanaJobService.class.getName(), job.getService().getClassName());
        assertEquals(2 * 60_000, job.getMinLatencyMillis());
        // The job is started directly with null parameters instead of waiting out the latency.
        Robolectric.buildService(ZanaJobService.class).create().get().onStartJob(null);
        await(() -> service.isConnected() && text(dashboard, R.id.signal_device_status).equals("Connected " + Watch.MAC));
    }

    /**
     * A lost link is retried after 2 minutes up to six times in a row, then every 10 minutes; a connection
     * starts the count again, and the user's disconnect (the notification's action) is not retried.
     */
    @Test
    public void reconnectRules() throws Exception {
        connect();
        // Six recorded attempts put the count at its limit, so the next loss schedules a
        // ten-minute job.
        for (int i = 0; i < 6; i++) {
            PrefsHelper.getInstance().incrementReConnectionTimes();
        }
        loseLink();
        assertEquals(10 * 60_000, jobs().get(0).getMinLatencyMillis());
        // A successful connection resets the count, so the following loss is back to two minutes.
        connect();
        loseLink();
        assertEquals(2 * 60_000, jobs().get(0).getMinLatencyMillis());
        connect();
        ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).cancelAll();
        // The connected notification carries exactly one action, which is sent as the user's
        // disconnect.
        await(() -> notification().actions != null && notification().actions.length == 1);
        notification().actions[0].actionIntent.send();
        await(() -> !service.isConnected());
        run(5);
        assertTrue(jobs().isEmpty());
        assertEquals("Disconnected", notificationText());
    }

    /** A step count is stored at most every 30 minutes; a blood pressure of 255/255 (no reading) is not stored. */
    @Test
    public void storingRules() throws Exception {
        // A live reading of 2000 from forty minutes ago is older than 30 minutes, so the watch's
        // count gets stored as a new row.
        new StepsRepository(app).insert(new Steps(1400, 2000, 80, System.currentTimeMillis() - 40 * 60_000, 0));
        settle();
        connect();
        await(() -> steps().equals(Arrays.asList(watch.steps, 2000)));
        // 6100 arrives well within 30 minutes of the stored 4321; the notification shows it, but
        // no row is added.
        watch.setSteps(6100, 4200, 260);
        await(() -> notificationText().startsWith("Steps: 6100"));
        // 255 for both values stands for no reading, and nothing is stored.
        watch.systolic = 255;
        watch.diastolic = 255;
        service.startMeasureBloodPressure();
        run(10);
        // Only the watch's first count, 4321, and the earlier 2000 are stored.
        assertEquals(Arrays.asList(4321, 2000), steps());
        assertTrue(value(BloodPressureDatabase.getDatabase(app).bloodPressureDao().getLastBloodPressure()).isEmpty());
    }

    /** An app switched on in the watch-notification settings reaches the watch; one switched off does not. */
    @Test
    public void switchedOnAppsNotificationsReachTheWatch() throws Exception {
        connect();
        // The setting is keyed by an app label, while the posted notifications carry package
        // names.
        PrefsHelper.getInstance().setSettingWatchNotification("Whatsapp", true);
        NotificationListenService listener = Robolectric.buildService(NotificationListenService.class).create().get();
        // One post comes from a package that is not switched on, and one from the package that is.
        listener.onNotificationPosted(posted("com.instagram.android", "Ben", "liked your photo"));
        listener.onNotificationPosted(posted("com.whatsapp", "Ana", "Lunch at one?"));
        await(() -> !watch.messages.isEmpty());
        // Five more rounds would let a late delivery of the other post show up.
        run(5);
        // The watch receives the title and text joined by a space.
        assertEquals(Collections.singletonList("Ana Lunch at one?"), watch.messages);
    }

    private StatusBarNotification posted(String pkg, String title, String text) {
        Notification n = new Notification.Builder(app, "chat").setContentTitle(title).setContentText(text).build();
        // The notification is wrapped with the test process's own uid and user handle.
        return new StatusBarNotification(pkg, pkg, 1, null, Process.myUid(), 0, n, Process.myUserHandle(), null, 0);
    }
}
