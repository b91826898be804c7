/*
 * Runs as a foreground Android service that keeps one Bluetooth LE watch connection alive, stores
 * its health readings and reports them to the rest of the app. connect looks up the device by MAC
 * through the BLE client, opens the connection on the main looper and, once connected, registers
 * the service itself as the listener for steps, blood pressure, heart rate, sleep and blood
 * oxygen, then starts syncs. Each callback broadcasts the value, starts NotificationService with
 * an action that refreshes the persistent notification, writes a row through a repository on a new
 * single-thread executor, or does several of these. The MAC, the client, the device, the
 * connection, the step goal and the last stored steps row are shared fields that these paths read
 * and overwrite. A broadcast receiver reacts to Bluetooth turning on, forwards notification pushes
 * to the watch and handles disconnect requests, while onDestroy starts the service again with the
 * last MAC.
 */
package com.braderia.assistant.utilities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.AndroidRuntimeException;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.caltenex.ble.CRPBleClient;
import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.CRPBleDevice;
import com.caltenex.ble.conn.bean.CRPHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPMovementHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPSleepInfo;
import com.caltenex.ble.conn.bean.CRPStepInfo;
import com.caltenex.ble.conn.callback.CRPDeviceBatteryCallback;
import com.caltenex.ble.conn.listener.CRPBleConnectionStateListener;
import com.caltenex.ble.conn.listener.CRPBloodOxygenChangeListener;
import com.caltenex.ble.conn.listener.CRPBloodPressureChangeListener;
import com.caltenex.ble.conn.listener.CRPHeartRateChangeListener;
import com.caltenex.ble.conn.listener.CRPSleepChangeListener;
import com.caltenex.ble.conn.listener.CRPStepChangeListener;
import com.google.gson.Gson;
import com.braderia.assistant.R;
import com.braderia.assistant.ZanaApplication;
import com.braderia.assistant.activity.HomeActivity;
import com.braderia.assistant.activity.WearableActivity;
import com.braderia.assistant.listeners.ConnectionListener;
import com.braderia.assistant.persistent.BloodOxygenRepository;
import com.braderia.assistant.persistent.BloodPressureRepository;
import com.braderia.assistant.persistent.HeartBeatRepository;
import com.braderia.assistant.persistent.SleepRepository;
import com.braderia.assistant.persistent.StepsRepository;
import com.braderia.assistant.persistent.ZanaDeviceRepository;
import com.braderia.assistant.persistent.db.BloodOxygen;
import com.braderia.assistant.persistent.db.BloodPressure;
import com.braderia.assistant.persistent.db.Converters;
import com.braderia.assistant.persistent.db.HeartBeat;
import com.braderia.assistant.persistent.db.Sleep;
import com.braderia.assistant.persistent.db.Steps;
import com.braderia.assistant.persistent.db.ZanaDevice;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

/**
 * A foreground service connection. Maintains connection with the device and handles connect and disconnect
 */
public class ConnectionService extends Service implements CRPStepChangeListener, CRPBloodPressureChangeListener, CRPHeartRateChangeListener, CRPSleepChangeListener, CRPBloodOxygenChangeListener, CRPDeviceBatteryCallback {
    private static final String TAG = "ConnectionService";
    /**
     * Extra keys and action strings shared with other components; the action strings are used both
     * for app broadcasts and as the action of intents that start NotificationService.
     */
    public static final String STEPS_INFO = "steps_info";
    public static final String BATTERY_UPDATE = "battery_update";
    public static final String HEART_RATE_INFO = "heart_rate_info";
    public static final String KEY_STEPS = "key-steps";
    public static final String KEY_STEPS_GOAL = "key-steps-goal";
    public static final String BROADCAST_UPDATE_STEPS = "steps-update";
    public static final String BROADCAST_BLUETOOTH_DISABLED = "bt-disabled";
    public static final String BROADCAST_CONNECTED = "connected";
    public static final String BROADCAST_CONNECTING = "connecting";
    public static final String BROADCAST_NOT_CONNECTED = "not-connected";
    public static final String BROADCAST_STEPS_ACHIEVED = "key-steps-goal-achieved";
    public static final String BROADCAST_CONNECTION_RESTART = "connection-restart";
    public static final String BROADCAST_WAITING_TO_CONNECT = "waiting-to-connect";
    public static final String BROADCAST_DISCONNECT = "disconnect-watch";
    public static final String BROADCAST_UPDATE_HEARTRATE = "heart-rate-update";
    public static final String BROADCAST_BATTERY_LEVEL = "battery-level";
    public static final String DEVICE_MAC_ADDR = "device_mac_address";
    public static final String STEPS_UPDATE = "steps_update";
    /**
     * Handed to bound clients; its getService returns this instance so callers can invoke the
     * public methods directly.
     */
    private final IBinder mBinder = new LocalBinder();
    private BluetoothManager mBluetoothManager;
    private NotificationCompat.Builder builder;

    private CRPBleDevice mBleDevice;
    private CRPBleClient mBleClient;
    private CRPBleConnection mBleConnection;
    /**
     * Daily step goal; this default applies until connect reaches the connected state or a step
     * change arrives, and both of those reload it from PrefsHelper.
     */
    private int goal = 10000;
    /**
     * Newest stored steps row; showNotification puts its step count into steps-update
     * notifications, so it starts as an empty Steps rather than null.
     */
    private Steps lastStepDB = new Steps();
    /**
     * Cached intents reused for each update, so extras put on them overwrite the previous values.
     */
    private Intent notificationIntent;
    private Intent stepsIntent;
    private Intent heartRateIntent;
    private Intent batteryLevelIntent;
    /**
     * Last level reported by onDeviceBattery; getBatteryLevel returns this default until the watch
     * answers a battery query.
     */
    private int batteryLevel = 1;
    private int reconnectDelay = 300000;
    /**
     * Returns false when the system has no BluetoothManager or no adapter; a found manager is
     * cached, so later calls only recheck the adapter.
     */
    public boolean initialize() {
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        if (mBluetoothManager.getAdapter() == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }

        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBinder");
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
        // The foreground notification is posted first, since on API 26 and above a service started
        // with startForegroundService must call startForeground soon or the system stops it.
        notifyNotificationUpdate(getSimpleNotification());
        // The client is created only once; connect relies on it being non-null.
        if (mBleClient == null)
            mBleClient = CRPBleClient.create(this);

        notificationIntent = new Intent(getApplicationContext(), NotificationService.class);
        notificationIntent.setAction(BROADCAST_UPDATE_STEPS);
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_DISCONNECT);
        intentFilter.addAction(NotificationListenService.BROADCAST_NOTIFICATION_LISTEN_SERVICE);
        // App-internal actions are registered as not exported so only this app can deliver them;
        // the Bluetooth state action is a system broadcast and is registered separately.
        ContextCompat.registerReceiver(this, mReceiver, new IntentFilter(intentFilter), ContextCompat.RECEIVER_NOT_EXPORTED);
        registerReceiver(mReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    /**
     * True only when connect has produced a connection and the device reports itself connected.
     */
    public boolean isConnected() {
        if (mBleConnection == null) return false;
        else if (mBleDevice == null) return false;
        else return mBleDevice.isConnected();
    }

    /**
     * Does nothing when no device is connected. Alongside the disconnect it turns auto-connect off
     * and resets the reconnection count; the disconnected branch in connect schedules a reconnect
     * job only when shouldAutoConnect is true.
     */
    public void disconnectDevice() {
        if (mBleDevice != null && mBleDevice.isConnected()){
            mBleDevice.disconnect();
            PrefsHelper.getInstance().setAutoConnect(false);
            PrefsHelper.getInstance().resetReconnectionTimes();
            showNotification(BROADCAST_NOT_CONNECTED);
        }
    }

    /**
     * These expose the live BLE objects; connect reassigns the device and connection on every
     * call, so a reference held by a caller may go out of date.
     */
    public CRPBleConnection getBleConnection() {
        return mBleConnection;
    }

    public CRPBleDevice getBleDevice() {
        return mBleDevice;
    }

    public CRPBleClient getBleClient() {
        return mBleClient;
    }

    /**
     * Handles three actions: Bluetooth adapter state changes, notification pushes to forward to
     * the watch, and disconnect requests. Like any receiver registered without a handler, it runs
     * on the main thread.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action != null && action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // ERROR is the default when the extra is missing; it matches no case and is
                // ignored.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        Log.e(TAG, "Bluetooth off");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.e(TAG, "Turning Bluetooth off...");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.e(TAG, "Bluetooth on");
                        // On API 23 and above, a denied fine location permission sends the user to
                        // WearableActivity first; the reconnect below still runs either way.
                        if ((Build.VERSION.SDK_INT >= 23) && (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED)) {
                            // Starting an activity from a service context throws
                            // AndroidRuntimeException without FLAG_ACTIVITY_NEW_TASK, so the retry
                            // adds that flag.
                            try {
                                startActivity(new Intent(context, WearableActivity.class));
                            } catch (AndroidRuntimeException e) {
                                Intent wearableIntent=new Intent(context, WearableActivity.class);
                                wearableIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(wearableIntent);
                            }
                        }
                        // Tells NotificationService to show the waiting-to-connect state; API 26
                        // and above require startForegroundService when a service is started from
                        // the background.
                        Intent waitingIntent = new Intent(getApplicationContext(), NotificationService.class);
                        waitingIntent.setAction(BROADCAST_WAITING_TO_CONNECT);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(waitingIntent);
                        } else {
                            startService(waitingIntent);
                        }
                        // Reconnects to the MAC provided by ZanaDeviceAsyncTask; nothing happens
                        // when that MAC is null or empty.
                        ZanaDeviceAsyncTask zanaDeviceAsyncTask = new ZanaDeviceAsyncTask();
                        zanaDeviceAsyncTask.execute();
                        currentMacAddress = zanaDeviceAsyncTask.getZanaDevice().getMac();
                        if (currentMacAddress != null && !currentMacAddress.isEmpty()) {
                            if (mBleClient == null)
                                mBleClient = CRPBleClient.create(getApplicationContext());
                            connect(currentMacAddress, null);
                        }
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.e(TAG, "Turning Bluetooth on...");
                        break;
                }
            } else if(action != null && action.equals(NotificationListenService.BROADCAST_NOTIFICATION_LISTEN_SERVICE)){
                Log.e(TAG, "Notification Push");
                // Forwards the pushed message JSON and its type to the watch, with the type
                // falling back to 9 when the extra is absent. Messages are dropped while no
                // connection exists.
                String json = intent.getStringExtra(NotificationListenService.BROADCAST_NOTIFICATION_MESSAGE);
                int notificationType = intent.getIntExtra(NotificationListenService.BROADCAST_NOTIFICATION_MESSAGE_TYPE, 9);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (mBleConnection != null)
                    mBleConnection.sendMessage(json, notificationType, 100);
            } else if(action != null && action.equals(BROADCAST_DISCONNECT)){
                // Triggered when another app component broadcasts BROADCAST_DISCONNECT.
                disconnectDevice();
            }

        }
    };

    /**
     * Set once the live step count passes the goal, so the goal-achieved notification is shown a
     * single time for this service instance.
     */
    private boolean achievementNotified = false;
    /**
     * Precondition: mBleClient must already exist. Returns early when the user preference forbids
     * connecting, when Bluetooth is off (a bluetooth-disabled notification is shown instead), or
     * when the client has no device for the MAC. The listener may be null and is only told about
     * state changes.
     */
    public void connect(String mac, final ConnectionListener listener) {
        if (!PrefsHelper.getInstance().userWantsToConnect()) return;
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            showNotification(BROADCAST_BLUETOOTH_DISABLED);
            return;
        }
        currentMacAddress = mac;
        mBleDevice = mBleClient.getBleDevice(mac);
        // Cleared before the posted connect so an earlier connection is not used while the new one
        // is set up; until the posted task runs, isConnected returns false.
        mBleConnection = null;
        if (mBleDevice == null) return;
        // The connect call and the listener setup run on the main looper, while the early exits
        // above happen on the caller's thread.
        new Handler(getMainLooper()).post(() -> {
            if (!mBleDevice.isConnected()) {
                mBleConnection = mBleDevice.connect();
                if (mBleConnection != null) {
                    mBleConnection.setConnectionStateListener(state -> {
                        Log.e(TAG, "onConnectionStateChange: " + state);
                        switch (state) {
                            case CRPBleConnectionStateListener.STATE_CONNECTING:
                                Log.e(TAG, String.format("Connecting with %s", mBleDevice.getMacAddress()));
                                PrefsHelper.getInstance().setAutoConnect(true);
                                if (listener != null) {
                                    listener.onConnecting(mBleDevice);
                                }
                                broadCastIntent(BROADCAST_CONNECTING);
                                showNotification(BROADCAST_CONNECTING);
                                break;
                            case CRPBleConnectionStateListener.STATE_CONNECTED:
                                // Clock sync is requested first, before any step or sleep data.
                                mBleConnection.syncTime();
                                Log.e(TAG, String.format("Connected with %s", mBleDevice.getMacAddress()));
                                goal = PrefsHelper.getInstance().getTodaysGoal();
                                PrefsHelper.getInstance().resetReconnectionTimes();
                                // getLastStepsDb waits for the background query, so lastStepDB
                                // holds the stored row, or an empty Steps when none exists, before
                                // the notification below reads it.
                                StepsAsyncTask stepsAsyncTask = new StepsAsyncTask();
                                stepsAsyncTask.execute();
                                lastStepDB = stepsAsyncTask.getLastStepsDb();
                                // Lambdas keep the enclosing this, so the service itself receives
                                // every data callback; the listeners are registered before the
                                // sync calls so the sync results are delivered to them.
                                mBleConnection.setStepChangeListener(this);
                                mBleConnection.setBloodPressureChangeListener(this);
                                mBleConnection.setHeartRateChangeListener(this);
                                mBleConnection.setSleepChangeListener(this);
                                mBleConnection.setBloodOxygenChangeListener(this);
                                mBleConnection.syncStep();
                                mBleConnection.syncSleep();
                                // Requests sleep for a past period; the results arrive in
                                // onPastSleepChange with that period.
                                mBleConnection.syncPastSleep((byte) 3);
                                // The answer comes back through onDeviceBattery.
                                mBleConnection.queryDeviceBattery(this);
                                ZanaApplication.get().setBleClient(mBleClient);
                                // Stores the device's MAC, its name and the connect time through
                                // ZanaDeviceRepository.
                                new ZanaDeviceRepository(ZanaApplication.get()).insertDevice(new ZanaDevice(mBleDevice.getMacAddress(), mBleDevice.getName(), System.currentTimeMillis()));
                                if(listener != null){
                                    listener.onConnected(mBleDevice);
                                }
                                showNotification(BROADCAST_UPDATE_STEPS);
                                broadCastIntent(BROADCAST_CONNECTED);
                                break;
                            case CRPBleConnectionStateListener.STATE_DISCONNECTED:
                                Log.e(TAG, String.format("Disconnected from %s", mBleDevice.getMacAddress()));
                                if (listener != null) {
                                    listener.onDisconnected(mBleDevice);
                                }
                                // Reconnects only while auto-connect is on: each drop increments
                                // the counter and restarts the connection until
                                // hadEnoughReConnections reports true, after which a later
                                // connection try is scheduled instead.
                                if(PrefsHelper.getInstance().shouldAutoConnect()){
                                    JobCreator.ZanaJob job;
                                    if(PrefsHelper.getInstance().hadEnoughReConnections()){
                                        job = JobCreator.ZanaJob.SCHEDULE_CONNECTION_TRY;
                                    } else {
                                        PrefsHelper.getInstance().incrementReConnectionTimes();
                                        job = JobCreator.ZanaJob.RESTART_CONNECTION;
                                    }
                                    JobCreator.startJob(this, job);
                                    Log.e(TAG, String.format("Reconnecting from %s", mBleDevice.getMacAddress()));
                                }
                                broadCastIntent(BROADCAST_NOT_CONNECTED);
                                showNotification(BROADCAST_NOT_CONNECTED);
                                break;
                        }
                    });
                }
            }
        });
    }

    /**
     * MAC of the device to connect; connect, getDeviceName and onDestroy share it, and onDestroy
     * passes it to the restarted service.
     */
    private String currentMacAddress = "";
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand " + flags + " " + startId);
        // Re-enters the foreground on every start, which meets the startForeground requirement for
        // each startForegroundService call.
        notifyNotificationUpdate(getSimpleNotification());
        // An intent with extras supplies the MAC directly, while a null intent, as after a sticky
        // restart, falls back to the MAC from ZanaDeviceAsyncTask. Extras without the MAC key
        // yield null, and then no connect is attempted.
        if(intent != null && intent.getExtras() != null) {
            currentMacAddress = intent.getExtras().getString(DEVICE_MAC_ADDR);
        } else {
            ZanaDeviceAsyncTask zanaDeviceAsyncTask = new ZanaDeviceAsyncTask();
            zanaDeviceAsyncTask.execute();
            currentMacAddress = zanaDeviceAsyncTask.getZanaDevice().getMac();
        }

        if (currentMacAddress != null && !currentMacAddress.isEmpty()) {
            if(mBleClient == null)
                mBleClient = CRPBleClient.create(this);
            connect(currentMacAddress, null);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        // The receiver registered in onCreate is removed before the service asks to be started
        // again.
        unregisterReceiver(mReceiver);
        // Starts a fresh instance with the last MAC so the connection is resumed; onStartCommand
        // reads the MAC back from DEVICE_MAC_ADDR.
        final Intent restartServiceIntent = new Intent(this,ConnectionService.class);
        restartServiceIntent.putExtra(DEVICE_MAC_ADDR,currentMacAddress);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(restartServiceIntent);
        } else {
            startService(restartServiceIntent);
        }
    }


    /**
     * Sends the live step count and the goal to NotificationService; the cached intent is
     * recreated here if onCreate has not set it.
     */
    private void updateStepsNotification(CRPStepInfo stepInfo) {
        if(notificationIntent == null) {
            notificationIntent = new Intent(getApplicationContext(), NotificationService.class);
            notificationIntent.setAction(BROADCAST_UPDATE_STEPS);
        }
        notificationIntent.putExtra(STEPS_UPDATE, stepInfo.getSteps());
        notificationIntent.putExtra(KEY_STEPS_GOAL, goal);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(notificationIntent);
        } else {
            startService(notificationIntent);
        }
    }

    /**
     * Receivers get the whole CRPStepInfo as a Gson JSON string under STEPS_INFO and must parse it
     * back.
     */
    private void broadcastStepsUpdate(CRPStepInfo stepInfo) {
        if(stepsIntent == null)
            stepsIntent = new Intent(BROADCAST_UPDATE_STEPS);
        Gson gson = new Gson();
        stepsIntent.putExtra(STEPS_INFO, gson.toJson(stepInfo));
        sendBroadcast(stepsIntent);
    }

    /**
     * The level goes out as an int extra under BATTERY_UPDATE.
     */
    private void broadcastBatteryLevel(int level) {
        Log.e(TAG, "Broadcasting battery level " + level);
        if(batteryLevelIntent == null)
            batteryLevelIntent = new Intent(BROADCAST_BATTERY_LEVEL);
        batteryLevelIntent.putExtra(BATTERY_UPDATE, level);
        sendBroadcast(batteryLevelIntent);
    }

    /**
     * Heart rate is sent as a string, not an int, so receivers must read it with getStringExtra.
     */
    private void broadcastHeartRateUpdate(int heartRate) {
        if(heartRateIntent == null)
            heartRateIntent = new Intent(BROADCAST_UPDATE_HEARTRATE);
        heartRateIntent.putExtra(HEART_RATE_INFO, String.valueOf(heartRate));
        sendBroadcast(heartRateIntent);
    }

    /**
     * The action string tells NotificationService which state to show. Only the steps-update
     * action carries data, and that data comes from lastStepDB and goal rather than from a live
     * reading.
     */
    private void showNotification(String action) {
        Intent intent = new Intent(getApplicationContext(), NotificationService.class);
        intent.setAction(action);
        if(action.equals(BROADCAST_UPDATE_STEPS)) {
            intent.putExtra(STEPS_UPDATE, lastStepDB.getSteps());
            intent.putExtra(KEY_STEPS_GOAL, goal);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    /**
     * Sends an action-only broadcast with no extras, used for connection state changes.
     */
    private void broadCastIntent(String action){
        Intent stepsIntent = new Intent(action);
        sendBroadcast(stepsIntent);
    }

    /**
     * Prefers the name of the client's device for currentMacAddress. Otherwise it blocks on
     * ZanaDeviceAsyncTask and uses that device's name; a failed or interrupted task leaves an
     * empty ZanaDevice, and a null name yields the fixed fallback "Y 7".
     */
    public String getDeviceName(){
        if(mBleClient != null && mBleClient.getBleDevice(this.currentMacAddress) != null && mBleClient.getBleDevice(this.currentMacAddress).getName() != null){
            return mBleClient.getBleDevice(this.currentMacAddress).getName();
        } else {
            ZanaDeviceAsyncTask zanaDeviceAsyncTask = new ZanaDeviceAsyncTask();
            ZanaDevice zanaDevice = new ZanaDevice();
            try {
                zanaDevice = zanaDeviceAsyncTask.execute().get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Log.e(TAG, "FromAsyncTask " + zanaDevice.getName());
            if (zanaDevice.getName() == null) {
                return "Y 7";
            } else {
                return zanaDevice.getName();
            }
        }
    }

    /**
     * Local service binder
     */
    public class LocalBinder extends Binder {
        public ConnectionService getService() {
            return ConnectionService.this;
        }
    }

    public void sendFacebookMessage() { }

    /**
     * Loads a steps row off the main thread, calling getAllStepsDataSync with 1 and using element
     * zero. It returns an empty Steps when the list is null or empty.
     */
    public static class StepsAsyncTask extends AsyncTask<Void, Void, Steps> {
        private Steps lastStepDb = new Steps();

        @Override
        protected Steps doInBackground(Void... voids) {
            List<Steps> stepsData = new StepsRepository(ZanaApplication.get()).getAllStepsDataSync(1);
            if (stepsData != null && stepsData.size() != 0) {
                lastStepDb = stepsData.get(0);
            }
            return lastStepDb;
        }

        @Override
        protected void onPostExecute(Steps steps) {
            super.onPostExecute(steps);
            this.lastStepDb = steps;
        }

        /**
         * Blocks until doInBackground finishes and returns its result; if waiting fails, it
         * returns the field, which is an empty Steps unless onPostExecute already stored the
         * result.
         */
        Steps getLastStepsDb() {
            try {
                return get();
            } catch (ExecutionException | InterruptedException e) {
                return this.lastStepDb;
            }
        }
    }

    /**
     * Blood Pressure methods
     */
    public void startMeasureBloodPressure(){
        // These measurement and sync methods dereference mBleConnection directly, so callers must
        // only use them after connect has created a connection.
        mBleConnection.startMeasureBloodPressure();
    }

    /**
     * Blood Pressure methods
     */
    public void stopMeasureBloodPressure(){
        mBleConnection.stopMeasureBloodPressure();
    }

    /**
     * Heart Rate methods
     */
    public void startMeasureOnceHeartRate(){
        // Single results arrive in onOnceMeasureComplete and live values in onMeasuring.
        mBleConnection.startMeasureOnceHeartRate();

    }

    public void stopMeasureOnceHeartRate(){
        mBleConnection.stopMeasureOnceHeartRate();
    }

    /**
     * Results arrive in onBloodOxygenChange.
     */
    public void startMeasureBloodOxygen(){
        mBleConnection.startMeasureBloodOxygen();
    }

    public void stopMeasureBloodOxygen(){
        mBleConnection.stopMeasureBloodOxygen();
    }

    public void syncSleep(){
        mBleConnection.syncSleep();
    }

    public void syncStep(){
        mBleConnection.syncStep();
    }

    /**
     * Results arrive in onPastStepChange with the same period.
     */
    public void syncPastStep(byte period){
        mBleConnection.syncPastStep(period);
    }

    private void showStepsGoalAchievedNotification() {
        showNotification(BROADCAST_STEPS_ACHIEVED);
    }

    /**
     * Blood pressure and step callbacks
     */
    @Override
    public void onBloodPressureChange(int sbp, int dbp) {
        Log.i(TAG, "sbp: " + sbp + "," + "dbp: " + dbp);
        // Readings where both values are 255 are discarded; any other pair is saved with the
        // current time on a new background thread.
        if (sbp == 255 && dbp == 255) return;
        Executors.newSingleThreadExecutor().execute(() -> new BloodPressureRepository(ZanaApplication.get()).insert(new BloodPressure(sbp, dbp, System.currentTimeMillis())));
    }

    @Override
    public void onStepChange(CRPStepInfo stepInfo) {
        Log.e(TAG, "onStepChange : " + stepInfo.getSteps());
        // The goal is reloaded on each change so edits to today's goal take effect without
        // reconnecting. The check is strictly greater, so reaching exactly the goal does not
        // notify.
        goal = PrefsHelper.getInstance().getTodaysGoal();
        if (stepInfo.getSteps() > goal && !achievementNotified) {
            achievementNotified = true;
            showStepsGoalAchievedNotification();
        }
        broadcastStepsUpdate(stepInfo);
        updateStepsNotification(stepInfo);
        // Live readings are stored with 0 as the last argument, while onPastStepChange uses 1.
        Steps steps = new Steps(stepInfo.getDistance(), stepInfo.getSteps(), stepInfo.getCalories(), Calendar.getInstance().getTimeInMillis(), 0);
        // Stores at most one row per half hour: a row is written when the table is empty or when
        // the last row's timestamp plus 1800 × 1000 ms is before now. Example: with the last row
        // at 10:00, a reading at 10:20 is only broadcast, while one at 10:31 is inserted and
        // becomes lastStepDB.
        Executors.newSingleThreadExecutor().execute(() -> {
            StepsRepository repository = new StepsRepository(ZanaApplication.get());
            Steps lastStep = repository.getLastStep();
            if (lastStep == null) {
                repository.insert(steps);
            } else if (lastStep != null && ((lastStep.getTimestamp() + 1800F * 1000F) < Calendar.getInstance().getTimeInMillis())) {
                repository.insert(steps);
                lastStepDB = steps;
            }
        });
    }

    @Override
    public void onPastStepChange(int period, CRPStepInfo stepInfo) {
        Log.i(TAG, "On past step change:-> " + "Period: " + period + " Total Steps " + stepInfo.getSteps());
        // The interval comes from Utils for day offset -period, so period 2 uses offset -2.
        final long start = Utils.getMidnightTime(-period);
        final long end = Utils.getLastDateOfDay(-period);
        Executors.newSingleThreadExecutor().execute(() -> {
            StepsRepository repository = new StepsRepository(ZanaApplication.get());
            Steps dbPeriodSteps = repository.getLastStepsByTimeInterval(start, end);
            // A past total is written only if no row exists in that interval. It is timestamped at
            // the interval end with 1 as the last argument, so a repeated sync adds no duplicate.
            if (dbPeriodSteps == null) repository.insert(new Steps(stepInfo.getDistance(), stepInfo.getSteps(), stepInfo.getCalories(), end, 1));
        });
    }

    /**
     * Heart Rate methods
     */
    @Override
    public void onMeasuring(int hr) {
       Log.i(TAG, "SYNC onMeasuring HeartRate + " + hr);
       // Live values are only broadcast, not stored.
       broadcastHeartRateUpdate(hr);
    }

    @Override
    public void onOnceMeasureComplete(int hr) {
        Log.i(TAG, "onOnceMeasureComplete: " + hr);
        // Falls back to "Y 7" when no device is set, like getDeviceName; the row is stored with an
        // empty string as its second argument.
        String deviceName = mBleDevice != null ? mBleDevice.getName(): "Y 7";
        Executors.newSingleThreadExecutor().execute(() -> new HeartBeatRepository(ZanaApplication.get()).insert(new HeartBeat(hr, "", System.currentTimeMillis(), deviceName)));
    }

    @Override
    public void onMeasureComplete(CRPHeartRateInfo crpHeartRateInfo) {
        // The full-measure, 24-hour and movement results are only logged, not stored.
        Log.i(TAG, "SYNC onMeasureComplete " + new Gson().toJson(crpHeartRateInfo));
        if(crpHeartRateInfo.getMeasureData() != null)
            for(Integer i:crpHeartRateInfo.getMeasureData()) Log.i(TAG, "onMeasureComplete: " + i);
        Log.i(TAG, "Measure Complete HeartRate " + crpHeartRateInfo.getHeartRateType());
    }

    @Override
    public void on24HourMeasureResult(CRPHeartRateInfo crpHeartRateInfo) {
        Log.i(TAG, "SYNC on24HourMeasureResult " + new Gson().toJson(crpHeartRateInfo));
    }

    @Override
    public void onMovementMeasureResult(List<CRPMovementHeartRateInfo> list) {
        Log.i(TAG, "SYNC onMovementMeasureResult " + new Gson().toJson(list));
        for(CRPMovementHeartRateInfo crpMovementHeartRateInfo:list) Log.i(TAG, "onMovementMeasureResult: " + crpMovementHeartRateInfo.getSteps());
    }

    /**
     * Sleep Services
     */
    @Override
    public void onSleepChange(CRPSleepInfo sleepInfo) {
        // A zero total is ignored. Today's interval comes from Utils with offset 0. A row is
        // inserted when none exists, or when the first stored row's total is lower than the new
        // total, so an equal or smaller update is skipped. Example: with 300 stored, a report of
        // 420 inserts and a report of 300 does not.
        if (sleepInfo.getTotalTime() == 0) return;
        long start = Utils.getMidnightTime(0);
        long end = Utils.getLastDateOfDay(0);
        Log.e(TAG,"Sleep Start " + start + " Sleep End " + end);
        Log.e(TAG, "onSleepChange " + sleepInfo.getTotalTime());
        Executors.newSingleThreadExecutor().execute(() -> {
            SleepRepository repository = new SleepRepository(ZanaApplication.get());
            List<Sleep> todaysSleep = repository.getListSleepByTimeInterval(start, end);
            if (todaysSleep.size() > 0) {
                Sleep lastSleep = todaysSleep.get(0);
                if (todaysSleep == null || todaysSleep.size() == 0 || lastSleep.getTotalSleep() < sleepInfo.getTotalTime()) {
                    Sleep sleep = new Sleep(sleepInfo.getLightTime(), sleepInfo.getSoberTime(), sleepInfo.getRestfulTime(), sleepInfo.getTotalTime(), start, 1,  Converters.fromSleepDetail(sleepInfo.getDetails()));
                    repository.insert(sleep);
                }
            } else {
                Sleep sleep = new Sleep(sleepInfo.getLightTime(), sleepInfo.getSoberTime(), sleepInfo.getRestfulTime(), sleepInfo.getTotalTime(), start, 1,  Converters.fromSleepDetail(sleepInfo.getDetails()));
                repository.insert(sleep);
            }
        });
    }

    @Override
    public void onPastSleepChange(int period, CRPSleepInfo sleepInfo) {
        if (sleepInfo.getTotalTime() == 0) return;
        Log.e(TAG, "onPastSleepChange for " + period + " total time " + sleepInfo.getTotalTime());
        // The offset is shifted by 2, so period 3 maps to offset -1 and period 2 maps to offset 0.
        long start = Utils.getMidnightTime((-period) + 2);
        long end = Utils.getLastDateOfDay((-period) + 2);
        Executors.newSingleThreadExecutor().execute(() -> {
            SleepRepository repository = new SleepRepository(ZanaApplication.get());
            List<Sleep> todaysSleep = repository.getListSleepByTimeInterval(start, end);
            // Unlike onSleepChange, a day that already has any row is never written again.
            if (todaysSleep == null || todaysSleep.size() == 0) {
                Sleep sleep = new Sleep(sleepInfo.getLightTime(), sleepInfo.getSoberTime(), sleepInfo.getRestfulTime(), sleepInfo.getTotalTime(), start, 1,  Converters.fromSleepDetail(sleepInfo.getDetails()));
                repository.insert(sleep);
            }
        });
    }

    /**
     * Callback BloodOxygenChangeListener
     */
    @Override
    public void onBloodOxygenChange(int bloodOxygen) {
        // getDeviceName runs on the executor thread, so the name lookup, including its possible
        // database fallback, stays off the caller's thread.
        Executors.newSingleThreadExecutor().execute(() -> new BloodOxygenRepository(ZanaApplication.get()).insert(new BloodOxygen(bloodOxygen, System.currentTimeMillis(), getDeviceName())));
    }

    @Override
    public void onDeviceBattery(int level) {
        // Cached for getBatteryLevel and broadcast to any listening screens.
        batteryLevel = level;
        broadcastBatteryLevel(level);
    }

    public int getBatteryLevel(){
        return batteryLevel;
    }

    /**
     * Notification Customisations
     */
    private NotificationCompat.Builder getSimpleNotification() {
        // Tapping the notification opens HomeActivity; API 31 and above require a mutability flag
        // on PendingIntents, and this one is immutable.
        PendingIntent pIntent = PendingIntent.getActivity(this, 1, new Intent(getApplicationContext(), HomeActivity.class), PendingIntent.FLAG_IMMUTABLE);
        // The builder is created once and reconfigured on each call, so every notification shares
        // the same instance and settings.
        if (builder == null) {
            builder = new NotificationCompat.Builder(getApplicationContext(), NotificationService.CHANNEL_ID);
        }
        builder.setContentTitle(getString(R.string.app_name));
        builder.setNumber(101);
        builder.setContentIntent(pIntent);
        builder.setSmallIcon(R.drawable.zana_logo_small);
        builder.setAutoCancel(false);
        builder.setOnlyAlertOnce(true);
        builder.setColor(ContextCompat.getColor(getBaseContext(), R.color.colorAccent));
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        return builder;
    }

    /**
     * On API 26 and above, the channel is created (creating an existing channel again does not
     * duplicate it) and the service enters the foreground. Below that, the passed builder is
     * posted as a normal notification under the same ID.
     */
    private void notifyNotificationUpdate(NotificationCompat.Builder mBuilder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(NotificationService.CHANNEL_ID, "Persistant notifications channel", importance);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            // startForeground uses the shared persistent ID, so later calls replace the same
            // notification rather than adding another.
            startForeground(NotificationService.STEPS_PERSISTENT_NOTIFICATION_ID, getSimpleNotification().build());
        } else {
            Notification notification = mBuilder.build();
            NotificationManager mNotifyMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mNotifyMgr.notify(NotificationService.STEPS_PERSISTENT_NOTIFICATION_ID, notification);
        }
    }
}
