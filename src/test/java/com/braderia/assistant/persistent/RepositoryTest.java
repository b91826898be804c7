/*
 * Drives each Room-backed repository and view model through their insert, query, delete and
 * updateSynchronized calls. RoomTest's single background thread carries the work: settle() drains
 * writes and LiveData refreshes, value() reads a LiveData once settled, and onBackground() runs
 * the blocking queries. Each test empties its singleton database, inserts a few rows whose values
 * encode their time order, settles, then checks the order returned, the interval bounds, and which
 * rows stay unsynchronized. Most timestamps are a fixed base plus whole hours; sleep and steps use
 * Utils' day bounds relative to now instead.
 */
package com.braderia.assistant.persistent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.braderia.assistant.ZanaConstants.HistoryInterval;
import com.braderia.assistant.persistent.db.BloodOxygen;
import com.braderia.assistant.persistent.db.BloodOxygenDatabase;
import com.braderia.assistant.persistent.db.BloodPressure;
import com.braderia.assistant.persistent.db.BloodPressureDatabase;
import com.braderia.assistant.persistent.db.BluetoothDevice;
import com.braderia.assistant.persistent.db.BluetoothDeviceDao;
import com.braderia.assistant.persistent.db.BluetoothDeviceDatabase;
import com.braderia.assistant.persistent.db.Ecg;
import com.braderia.assistant.persistent.db.EcgDatabase;
import com.braderia.assistant.persistent.db.Goals;
import com.braderia.assistant.persistent.db.GoalsDatabase;
import com.braderia.assistant.persistent.db.HeartBeat;
import com.braderia.assistant.persistent.db.HeartBeatDatabase;
import com.braderia.assistant.persistent.db.Message;
import com.braderia.assistant.persistent.db.MessagesDatabase;
import com.braderia.assistant.persistent.db.Reminder;
import com.braderia.assistant.persistent.db.ReminderDatabase;
import com.braderia.assistant.persistent.db.Sleep;
import com.braderia.assistant.persistent.db.SleepDatabase;
import com.braderia.assistant.persistent.db.Steps;
import com.braderia.assistant.persistent.db.StepsDatabase;
import com.braderia.assistant.persistent.db.Weight;
import com.braderia.assistant.persistent.db.WeightDatabase;
import com.braderia.assistant.persistent.db.ZanaDevice;
import com.braderia.assistant.persistent.db.ZanaDeviceDatabase;
import com.braderia.assistant.persistent.viewmodel.BloodOxygenViewModel;
import com.braderia.assistant.persistent.viewmodel.BloodPressureViewModel;
import com.braderia.assistant.persistent.viewmodel.EcgViewModel;
import com.braderia.assistant.persistent.viewmodel.GoalsViewModel;
import com.braderia.assistant.persistent.viewmodel.HeartRateViewModel;
import com.braderia.assistant.persistent.viewmodel.SleepViewModel;
import com.braderia.assistant.persistent.viewmodel.StepsViewModel;
import com.braderia.assistant.persistent.viewmodel.WeightViewModel;
import com.braderia.assistant.persistent.viewmodel.ZanaDeviceViewModel;
import com.braderia.assistant.utilities.Utils;
import com.braderia.assistant.utilities.ZanaDeviceAsyncTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

/**
 * Each repository as the app calls it, on Robolectric's SQLite: rows come back in the order and
 * interval the screens ask for, and updateSynchronized marks exactly the rows whose ids it gets.
 */
@RunWith(RobolectricTestRunner.class)
public class RepositoryTest extends RoomTest {

    /**
     * Fixed base for timestamps; rows are stamped T + i * HOUR, so i = 1..4 lie at one, two, three
     * and four hours after it and interval bounds can be traced by hand.
     */
    private static final long T = 1_700_000_000_000L;
    /**
     * Milliseconds in one hour, the unit the timestamps use.
     */
    private static final long HOUR = 3_600_000L;

    /**
     * Applies f to each element in list order, so assertions compare the order the DAO returned.
     */
    private static <T, R> List<R> map(List<T> list, Function<T, R> f) {
        List<R> result = new ArrayList<>();
        for (T t : list) result.add(f.apply(t));
        return result;
    }

    /**
     * Sorts the given list in place and returns it, for results whose order is not under test (the
     * unsynchronized lists), so only which rows are there is compared.
     */
    private static <R extends Comparable<R>> List<R> sorted(List<R> list) {
        Collections.sort(list);
        return list;
    }

    @Test
    public void bloodOxygen() throws Exception {
        // The database is a singleton shared across tests, so it is emptied first or rows of
        // another test would show up here.
        clear(BloodOxygenDatabase.getDatabase(app));
        BloodOxygenViewModel vm = new BloodOxygenViewModel(app);
        // Values 95..98 at T+1h..T+4h, so a higher value always means a later row.
        for (int i = 1; i <= 4; i++) vm.insert(new BloodOxygen(94 + i, T + i * HOUR, "Y 7"));
        settle();
        // The three newest rows, newest first: 98 (T+4h), 97, 96, with 95 left out.
        List<BloodOxygen> last = value(vm.getLastBloodOxygen(3));
        assertEquals(Arrays.asList(98, 97, 96), map(last, BloodOxygen::getBloodOxygen));
        // Both bounds are inclusive: 96 sits exactly at T+2h and 97 exactly at T+3h, and both come
        // back, newest first.
        assertEquals(Arrays.asList(97, 96), map(value(vm.getBloodOxygenByTimeInterval(T + 2 * HOUR, T + 3 * HOUR)), BloodOxygen::getBloodOxygen));
        // Marks 98 and 96 as synchronized, leaving 95 and 97 as the only unsynchronized rows.
        vm.updateSynchronized(last.get(0).getId());
        vm.updateSynchronized(last.get(2).getId());
        settle();
        assertEquals(Arrays.asList(95, 97), sorted(map(value(vm.getUnSynchronizedBloodOxygen()), BloodOxygen::getBloodOxygen)));
    }

    @Test
    public void bloodPressure() throws Exception {
        clear(BloodPressureDatabase.getDatabase(app));
        // Inserts go through the repository; the view model is built only after the writes have
        // settled.
        BloodPressureRepository repository = new BloodPressureRepository(app);
        for (int i = 1; i <= 4; i++) repository.insert(new BloodPressure(110 + i, 70 + i, T + i * HOUR));
        settle();
        BloodPressureViewModel vm = new BloodPressureViewModel(app);
        List<BloodPressure> all = value(vm.getBloodPressureData());
        // getBloodPressureData returns every row, newest first.
        assertEquals(Arrays.asList(114, 113, 112, 111), map(all, BloodPressure::getSystolic));
        // getLastBloodPressure yields a one-element list holding the newest reading, whose
        // diastolic value is 74.
        assertEquals(Arrays.asList(74), map(value(vm.getLastBloodPressure()), BloodPressure::getDystolic));
        assertEquals(Arrays.asList(113, 112), map(value(vm.getBloodPressureDataByTimeInterval(T + 2 * HOUR, T + 3 * HOUR)), BloodPressure::getSystolic));
        // all.get(1) is the 113 row, so 111, 112 and 114 remain unsynchronized.
        vm.updateSynchronized(all.get(1).getId());
        settle();
        assertEquals(Arrays.asList(111, 112, 114), sorted(map(value(vm.getUnSynchronizedBloodData()), BloodPressure::getSystolic)));
    }

    @Test
    public void heartBeat() throws Exception {
        clear(HeartBeatDatabase.getDatabase(app));
        HeartBeatRepository repository = new HeartBeatRepository(app);
        for (int i = 1; i <= 4; i++) repository.insert(new HeartBeat(60 + i, "", T + i * HOUR, "Y 7"));
        settle();
        HeartRateViewModel vm = new HeartRateViewModel(app);
        // Rates 61..64 are stored, so the last three, newest first, are 64, 63, 62.
        List<HeartBeat> last = value(vm.getLastHeartRates(3));
        assertEquals(Arrays.asList(64, 63, 62), map(last, HeartBeat::getHeartRate));
        // Nothing is stamped exactly at T, so the interval T..T+3h holds the rows at T+1h..T+3h:
        // 61, 62, 63, returned newest first.
        assertEquals(Arrays.asList(63, 62, 61), map(value(vm.getHeartBeatsByTimeInterval(T, T + 3 * HOUR)), HeartBeat::getHeartRate));
        // last.get(1) is the 63 row; marking it leaves 61, 62 and 64.
        vm.updateSynchronized(last.get(1).getId());
        settle();
        assertEquals(Arrays.asList(61, 62, 64), sorted(map(value(vm.getUnSynchronizedHeartBeats()), HeartBeat::getHeartRate)));
    }

    @Test
    public void sleep() throws Exception {
        clear(SleepDatabase.getDatabase(app));
        SleepRepository repository = new SleepRepository(app);
        // For day = -2, -1, 0 the third argument (restful) is 102, 101, 100 and the fourth (total)
        // 332, 331, 330, each stamped at that day's midnight.
        for (int day = -2; day <= 0; day++) {
            repository.insert(new Sleep(200, 30, 100 - day, 330 - day, Utils.getMidnightTime(day), 1, "[]"));
        }
        settle();
        SleepViewModel vm = new SleepViewModel(app);
        long now = System.currentTimeMillis();
        // The history over the last week comes back newest first: today's 330, then yesterday's
        // 331, then 332 from two days ago.
        List<Sleep> history = value(vm.getSleepHistory(Utils.getPastInterval(HistoryInterval.LAST_WEEK).getTimeInMillis(), now));
        assertEquals(Arrays.asList(330, 331, 332), map(history, Sleep::getTotalSleep));
        // From today's midnight to now only today's row qualifies, so the single restful value is
        // 100.
        assertEquals(Arrays.asList(100), map(value(vm.getSleepDataByTimeInterval(Utils.getMidnightTime(0), now)), Sleep::getRestfulSleep));
        // A blocking lookup by the exact midnight stamp, run on the background thread as the app's
        // background code does; it matches only yesterday's row, total 331.
        List<Sleep> yesterday = onBackground(() -> repository.getListSleepDataByTimeStamp(Utils.getMidnightTime(-1)));
        assertEquals(Arrays.asList(331), map(yesterday, Sleep::getTotalSleep));
        vm.updateSynchronized(yesterday.get(0).getId());
        settle();
        assertEquals(Arrays.asList(330, 332), sorted(map(value(vm.getUnSynchronizedSleep()), Sleep::getTotalSleep)));
    }

    /**
     * Live readings (flag 0) feed today's chart, day totals (flag 1, stamped with the day's last
     * moment) the history; ConnectionService looks a day's total up by the day's bounds.
     */
    @Test
    public void steps() throws Exception {
        // Emptied first because the database is shared with other tests.
        clear(StepsDatabase.getDatabase(app));
        StepsRepository repository = new StepsRepository(app);
        long midnight = Utils.getMidnightTime(0), now = System.currentTimeMillis();
        // Live reading at today's midnight, step count 150 (the second constructor argument is
        // what getSteps returns).
        repository.insert(new Steps(100, 150, 10, midnight, 0));
        // Live reading halfway between midnight and now, count 300, so it is the newest row of
        // all.
        repository.insert(new Steps(200, 300, 20, (midnight + now) / 2, 0));
        // Day totals of 7000 and 8000, stamped at the last moment of two days ago and of
        // yesterday, so both lie before today's midnight.
        repository.insert(new Steps(5000, 7000, 300, Utils.getLastDateOfDay(-2), 1));
        repository.insert(new Steps(6000, 8000, 350, Utils.getLastDateOfDay(-1), 1));
        settle();
        StepsViewModel vm = new StepsViewModel(app);
        // Only the two live readings fall after midnight; they come back newest first, 300 then
        // 150.
        List<Steps> today = value(vm.getStepsDataByTimeInterval(midnight, now));
        assertEquals(Arrays.asList(300, 150), map(today, Steps::getSteps));
        // The week's history holds only the two day totals, newest first, although both live
        // readings also fall inside the week.
        assertEquals(Arrays.asList(8000, 7000), map(value(vm.getStepsHistory(Utils.getPastInterval(HistoryInterval.LAST_WEEK).getTimeInMillis(), now)), Steps::getSteps));
        // The newest row is the 300 reading, which is later than yesterday's closing stamp.
        assertEquals(Arrays.asList(300), map(value(vm.getLastSteps()), Steps::getSteps));
        assertEquals(300, (int) onBackground(repository::getLastStep).getSteps());
        // Yesterday's bounds, from its midnight to its last moment, contain exactly the 8000
        // total.
        assertEquals(8000, (int) onBackground(() -> repository.getLastStepsByTimeInterval(Utils.getMidnightTime(-1), Utils.getLastDateOfDay(-1))).getSteps());
        // No row lies in the bounds of three days ago, and the result is null.
        assertNull(onBackground(() -> repository.getLastStepsByTimeInterval(Utils.getMidnightTime(-3), Utils.getLastDateOfDay(-3))));
        // today.get(0) is the 300 reading; marking it leaves 150, 7000 and 8000 unsynchronized.
        vm.updateSynchronized(today.get(0).getId());
        settle();
        assertEquals(Arrays.asList(150, 7000, 8000), sorted(map(value(vm.getUnSynchronizedSteps()), Steps::getSteps)));
    }

    @Test
    public void weight() throws Exception {
        clear(WeightDatabase.getDatabase(app));
        WeightViewModel vm = new WeightViewModel(app);
        // Weights 71..74 at T+1h..T+4h.
        for (int i = 1; i <= 4; i++) vm.insert(new Weight(70f + i, T + i * HOUR));
        settle();
        List<Weight> last = value(vm.getLastWeights(3));
        assertEquals(Arrays.asList(74f, 73f, 72f), map(last, Weight::getWeight));
        // Deletes 73 and marks 74 synchronized in the same settle round.
        vm.delete(last.get(1));
        vm.updateSynchronized(last.get(0).getId());
        settle();
        // The interval T..T+4h covers every remaining row: 74, 72, 71, newest first, with 73 gone.
        assertEquals(Arrays.asList(74f, 72f, 71f), map(value(vm.getWeightsByTimeInterval(T, T + 4 * HOUR)), Weight::getWeight));
        // 74 is synchronized and 73 deleted, so only 71 and 72 remain unsynchronized.
        assertEquals(Arrays.asList(71f, 72f), sorted(map(value(vm.getUnSynchronizedWeights()), Weight::getWeight)));
    }

    @Test
    public void ecg() throws Exception {
        clear(EcgDatabase.getDatabase(app));
        EcgViewModel vm = new EcgViewModel(app);
        // Two recordings one hour apart; each one's last argument equals its end time, and that
        // value is what the timestamp lookup below matches on.
        vm.insert(new Ecg(40000, T, T + 40000, "[1, 2, 3]", "", "Cardia", 4250, 1060, 1, 0, 0, T + 40000));
        // One field is null here, which shows the row stores with that column empty.
        vm.insert(new Ecg(40000, T + HOUR, T + HOUR + 40000, "[4, 5]", "", null, 4250, 1060, 1, 0, 0, T + HOUR + 40000));
        settle();
        // A blocking lookup on a fresh repository; T + 40000 matches only the first recording.
        List<Ecg> recorded = onBackground(() -> new EcgRepository(app).getListEcgDataByTimeStamp(T + 40000));
        // The data string and the 4250 constructor argument come back unchanged from storage.
        assertEquals("[1, 2, 3]", recorded.get(0).getData());
        assertEquals(4250, (int) recorded.get(0).getAdcZero());
        // Marking the first recording leaves only the second, whose data is "[4, 5]",
        // unsynchronized.
        vm.updateSynchronized(recorded.get(0).getId());
        settle();
        assertEquals(Arrays.asList("[4, 5]"), map(value(vm.getUnSynchronizedEcgs()), Ecg::getData));
    }

    /**
     * A goal stored again under its name replaces the one before, so the screens' get(0) is the
     * current goal; steps and sleep goals stay apart.
     */
    @Test
    public void goals() throws Exception {
        clear(GoalsDatabase.getDatabase(app));
        GoalsViewModel vm = new GoalsViewModel(app);
        vm.insert(new Goals("steps", 10000));
        vm.insert(new Goals("sleep", 8));
        vm.insert(new Goals("steps", 12000));
        settle();
        // A single-element list with 12000 shows that the second steps goal replaced the first
        // rather than being added beside it.
        assertEquals(Arrays.asList(12000), map(value(vm.getGoals("steps")), Goals::getGoalValue));
        assertEquals(Arrays.asList(8), map(value(vm.getGoals("sleep")), Goals::getGoalValue));
    }

    @Test
    public void zanaDevice() throws Exception {
        clear(ZanaDeviceDatabase.getDatabase(app));
        ZanaDeviceRepository repository = new ZanaDeviceRepository(app);
        // AA:01 is stored at T, BB:02 at T+1, then AA:01 again at T+2, so AA:01 carries the latest
        // stamp.
        repository.insertDevice(new ZanaDevice("AA:01", "Y 7", T));
        repository.insertDevice(new ZanaDevice("BB:02", "Y 7", T + 1));
        repository.insertDevice(new ZanaDevice("AA:01", "Y 7", T + 2));
        settle();
        ZanaDeviceViewModel vm = new ZanaDeviceViewModel(app);
        assertEquals("AA:01", value(vm.getLastConnectedZanaDevice()).getMac());
        // The blocking variant, run on the background thread, agrees with the LiveData.
        assertEquals("AA:01", onBackground(vm::getLastConnectedZanaDeviceAsync).getMac());
        // The AsyncTask runs on the single background executor that RoomTest installs for
        // AsyncTasks.
        ZanaDeviceAsyncTask task = new ZanaDeviceAsyncTask();
        task.execute();
        assertEquals("AA:01", task.getZanaDevice().getMac());
        // Once AA:01 is removed, BB:02 is the newest device left.
        vm.deleteDeviceByMac("AA:01");
        settle();
        // getValue() is read here without a fresh observer; a LiveData only holds a current value
        // while it is being observed and refreshed.
        assertEquals("BB:02", vm.getLastConnectedZanaDevice().getValue().getMac());
        vm.clearAllDevices();
        settle();
        task = new ZanaDeviceAsyncTask();
        task.execute();
        // With the table cleared, the task hands back a device with an empty mac rather than null.
        assertEquals("", task.getZanaDevice().getMac());
        // The blocking query on the empty table yields null.
        assertNull(onBackground(vm::getLastConnectedZanaDeviceAsync));
    }

    @Test
    public void messages() throws Exception {
        clear(MessagesDatabase.getDatabase(app));
        MessageRepository repository = new MessageRepository(app);
        // Two messages one second apart; the second has its user field set to 1 and a JSON
        // payload.
        repository.insert(new Message("hello", "", new Date(T), "", 0));
        repository.insert(new Message("hi there", "hi there", new Date(T + 1000), "{\"items\":[]}", 1));
        settle();
        // They come back in insertion order, which here is also time order.
        List<Message> messages = value(repository.getAllMessages());
        assertEquals(Arrays.asList("hello", "hi there"), map(messages, Message::getMessage));
        // The Date survives storage and comes back equal.
        assertEquals(new Date(T + 1000), messages.get(1).getDatetime());
        assertEquals(1, messages.get(1).getUser());
    }

    @Test
    public void reminders() throws Exception {
        clear(ReminderDatabase.getDatabase(app));
        ReminderRepository repository = new ReminderRepository(app);
        // Inserted latest first, so getting "pills" before "walk" shows the list is not in
        // insertion order; it matches both time order and text order.
        repository.insert(new Reminder("walk", T + HOUR));
        repository.insert(new Reminder("pills", T));
        settle();
        assertEquals(Arrays.asList("pills", "walk"), map(value(repository.getAllReminders()), Reminder::getText));
    }

    @Test
    public void bluetoothDevices() throws Exception {
        clear(BluetoothDeviceDatabase.getDatabase(app));
        // The DAO is read directly to check what the repository wrote.
        BluetoothDeviceDao dao = BluetoothDeviceDatabase.getDatabase(app).bluetoothDeviceDaoDao();
        // An address with no stored row gives null.
        assertNull(onBackground(() -> dao.getDeviceByAddress("AA:01")));
        new BluetoothRepository(app).insert(new BluetoothDevice("Y 7", "AA:01"));
        settle();
        assertEquals("Y 7", onBackground(() -> dao.getDeviceByAddress("AA:01")).getName());
        // The single stored device also appears in the repository's full list.
        assertEquals(Arrays.asList("AA:01"), map(value(new BluetoothRepository(app).getAllBluetoothDevices()), BluetoothDevice::getAddress));
    }
}
