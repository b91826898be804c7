/*
 * Runs as the app's foreground service and keeps one persistent notification, showing step
 * progress or connection status. Updates arrive two ways: start intents, whose action selects a
 * status message in onStartCommand, and "steps-update" broadcasts, caught by mReceiver while the
 * service lives. Every path mutates the single shared builder field, so text, the ongoing flag and
 * actions carry over between updates until a later call overwrites them. Clients in the same
 * process can also bind through LocalBinder and call the service directly.
 */
package com.braderia.assistant.utilities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.caltenex.ble.conn.bean.CRPStepInfo;
import com.google.gson.Gson;
import com.braderia.assistant.R;
import com.braderia.assistant.ZanaApplication;
import com.braderia.assistant.activity.HomeActivity;
import com.braderia.assistant.activity.WearableActivity;

public class NotificationService extends Service {

    private static final String TAG = "NotificationService";
    public static final String CHANNEL_ID = "zana-notifications";
    public static final String DEVICE_MAC_ADDR = "device_mac_address";
    /**
     * Both startForeground and notify use this ID, so every update replaces the same notification.
     * The goal notification uses ID 2 so that it appears alongside instead.
     */
    public static final Integer STEPS_PERSISTENT_NOTIFICATION_ID = 1;
    private static final Integer GOAL_ACHIEVEMENT_NOTIFICATION_ID = 2;
    private NotificationCompat.Builder builder;
    private int stepsGoal;
    private final IBinder mBinder = new LocalBinder(); // Binder given to clients
    /**
     * Set by the first steps broadcast and cleared by a "not-connected" start;
     * getNotificationBuilder shows the disconnect action only while it is true.
     */
    private boolean connected = false;

    /**
     * Class used for the client Binder.  Because we know this service always
     * runs in the same process as its clients, we don't need to deal with IPC.
     */
    public class LocalBinder extends Binder {
        public NotificationService getService() {
            // Return this instance of the service so clients can call public methods
            return NotificationService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "onBinder");
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate");
        // On O and later this already promotes the service to the foreground, before any start
        // command arrives.
        notifyNotificationUpdate(getSimpleNotification());
        // Read only once, here; the receiver keeps using this value even if the stored goal
        // changes later.
        stepsGoal = PrefsHelper.getInstance().getTodaysGoal();
        // Must stay paired with the unregisterReceiver call in onDestroy.
        ContextCompat.registerReceiver(this, mReceiver, new IntentFilter(ConnectionService.BROADCAST_UPDATE_STEPS), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand " + flags + " " + startId);
        // Create the persistent notification
        notifyNotificationUpdate(getSimpleNotification());
        // A null intent, as delivered on a sticky restart, or an empty action only refreshes the
        // base notification.
        if (intent == null || intent.getAction() == null || intent.getAction().isEmpty())
            return START_STICKY;
        switch (intent.getAction()) {
            case ConnectionService.BROADCAST_BLUETOOTH_DISABLED:
                showInfoNotification(R.string.enable_bluetooth_to_continue);
                break;
            case ConnectionService.BROADCAST_CONNECTING:
                showInfoNotification(R.string.connecting);
                break;
            case ConnectionService.BROADCAST_UPDATE_STEPS:
                int current_steps = intent.getIntExtra(ConnectionService.STEPS_UPDATE, 0);
                // Missing extras default to 0 steps and a goal of 10000; this path takes the goal
                // from the intent, not from stepsGoal.
                int current_goal = intent.getIntExtra(ConnectionService.KEY_STEPS_GOAL, 10000);
                updateStepsNotification(current_steps, current_goal);
                break;
            case ConnectionService.BROADCAST_STEPS_ACHIEVED:
                showStepsGoalAchievedNotification();
                break;
            case ConnectionService.BROADCAST_WAITING_TO_CONNECT:
                showInfoNotification(R.string.waiting_to_connect);
                break;
            case ConnectionService.BROADCAST_NOT_CONNECTED:
                // Cleared before the notification is rebuilt, so the disconnect action disappears
                // in the same update.
                connected = false;
                showInfoNotification(R.string.disconnected);
                break;
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        unregisterReceiver(mReceiver);
    }

    private void showPersistentNotification(int steps, int goal) {
        Log.e(TAG, "onStartCommand");
        updateStepsNotification(steps, goal);
    }

    /**
     * Marks the notification ongoing again, which undoes a setOngoing(false) left behind by
     * showInfoNotification or by the goal notification.
     */
    private void updateStepsNotification(int current_steps, int goal) {
        builder = getNotificationBuilder()
                .setContentText(getContentText(current_steps, goal))
                .setOngoing(true);
        notifyNotificationUpdate(builder);
    }

    private void notifyNotificationUpdate(NotificationCompat.Builder builder) {
        // On O and later a channel must exist before anything is posted; creating one with an
        // existing ID does not add a second channel. The passed builder is not posted directly.
        // getNotificationBuilder reconfigures the shared builder, keeping its text and ongoing
        // flag, and that is what startForeground shows, so the tap target is always the one chosen
        // there.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Persistant notifications channel", importance);
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            startForeground(STEPS_PERSISTENT_NOTIFICATION_ID, getNotificationBuilder().build());
        } else {
            Notification notification = builder.build();
            NotificationManager notificationManager = (NotificationManager) this
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(STEPS_PERSISTENT_NOTIFICATION_ID, notification);
        }
    }

    private NotificationCompat.Builder getNotificationBuilder() {
        // Create Pending Intents.
        PendingIntent piOpenActivity;
        final Intent intent;
        // Tapping opens the system prompt to enable Bluetooth when no adapter exists or it is off,
        // and opens the wearable screen otherwise.
        if (BluetoothAdapter.getDefaultAdapter() == null || !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        } else {
            intent = new Intent(getApplicationContext(), WearableActivity.class);
        }

        piOpenActivity = PendingIntent.getActivity(this, 1, intent,
                PendingIntent.FLAG_IMMUTABLE);

        // Created lazily and then reused by every method, which is why later calls see settings
        // left by earlier ones.
        if (builder == null) {
            builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
        }

        // title of the notification
        builder.setContentTitle(getString(R.string.app_name));

        // number shown with the notification
        builder.setNumber(101);
        //intent that needs to be triggered when the user taps the notification
        builder.setContentIntent(piOpenActivity);

        // icon that comes under the notification message
        builder.setSmallIcon(R.drawable.zana_logo_small);

        // indicating whether the notification should be canceled when the user
        // clicks the notification item.
        builder.setAutoCancel(false);

        // set to true if you don't want every set to trigger the vibration/ring-tone
        builder.setOnlyAlertOnce(true);

        PendingIntent pendingIntentDisconnect = PendingIntent.getBroadcast(ZanaApplication.get(), 1,
                new Intent(ConnectionService.BROADCAST_DISCONNECT),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Action actionDisconnect = new NotificationCompat.Action(R.drawable.ic_bluetooth_disabled_black_24dp,
                getString(R.string.disconnect),
                pendingIntentDisconnect);

        // Actions accumulate on a reused builder, so they are cleared first; otherwise each update
        // would add another disconnect button.
        builder.mActions.clear();
        if (connected) {
            builder.addAction(actionDisconnect);
        }

        builder.setColor(ContextCompat.getColor(getBaseContext(), R.color.colorAccent));

        // any one of the values between -2 to 2. The direction of the value
        // determines how visible it should be.
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        return builder;
    }

    /**
     * Same setup as getNotificationBuilder, except that tapping opens the home screen and existing
     * actions are left untouched.
     */
    private NotificationCompat.Builder getSimpleNotification() {
        PendingIntent piOpenActivity;
        final Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        piOpenActivity = PendingIntent.getActivity(this, 1, intent,
                PendingIntent.FLAG_IMMUTABLE);
        if (builder == null) {
            builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
        }

        // title of the notification
        builder.setContentTitle(getString(R.string.app_name));

        // number shown with the notification
        builder.setNumber(101);
        //intent that needs to be triggered when the user taps the notification
        builder.setContentIntent(piOpenActivity);

        // icon that comes under the notification message
        builder.setSmallIcon(R.drawable.zana_logo_small);

        // indicating whether the notification should be canceled when the user
        // clicks the notification item.
        builder.setAutoCancel(false);

        // set to true if you don't want every set to trigger the vibration/ring-tone
        builder.setOnlyAlertOnce(true);

        builder.setColor(ContextCompat.getColor(getBaseContext(), R.color.colorAccent));

        // any one of the values between -2 to 2. The direction of the value
        // determines how visible it should be.
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        return builder;
    }


    private void showInfoNotification(final int messageId) {
        builder = getNotificationBuilder()
                .setContentText(getString(messageId));
        // Only the disconnected message makes the notification dismissible; other messages keep
        // whatever ongoing flag the builder already had.
        if (messageId == R.string.disconnected)
            builder.setOngoing(false);
        notifyNotificationUpdate(builder);
    }

    private void showStepsGoalAchievedNotification() {
        // Built from the shared builder, so these setters change it too. getNotificationBuilder
        // resets auto-cancel on the next update, but ongoing stays false and this text stays until
        // updateStepsNotification or another message overwrites them.
        final Notification stepsGoalAchieved = getNotificationBuilder()
                .setOngoing(false)
                .setAutoCancel(true)
                .setContentText(getString(R.string.steps_goal_achieved))
                .build();
        final NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(GOAL_ACHIEVEMENT_NOTIFICATION_ID, stepsGoalAchieved);
    }

    private String getContentText(int current_steps, int goal) {
        // No separator is added between the count and the goal label, e.g. 5000 steps and goal
        // 10000 give the current_steps text, " 5000", then the todays_goal text, " 10000".
        return getString(R.string.current_steps) + " " + current_steps + getString(R.string.todays_goal) + " " + goal;
    }

    private boolean achievementNotified = false;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(ConnectionService.BROADCAST_UPDATE_STEPS)) {
                String stepsInfoString = intent.getStringExtra(ConnectionService.STEPS_INFO);
                // The broadcast must carry the step data as JSON under "steps_info"; a missing
                // extra makes Gson return null, and getSteps then throws.
                CRPStepInfo stepInfo = new Gson().fromJson(stepsInfoString, CRPStepInfo.class);
                // Step data arriving means a watch is connected, so this is set before rebuilding,
                // which adds the disconnect action.
                connected = true;
                updateStepsNotification(stepInfo.getSteps(), stepsGoal);
            }
        }
    };
}
