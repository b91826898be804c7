/*
 * Main dashboard for a paired wearable: it binds to ConnectionService to reach the band, listens
 * for connection, Bluetooth, step, heart-rate and battery broadcasts, and fills signal tiles from
 * the latest rows that the Room view models expose. The device address comes from the launching
 * intent, saved preferences or the scan screen, and is passed on to the per-signal measurement
 * screens. View fields are usable only after ButterKnife.bind in onCreate. The receiver registered
 * in onCreate is unregistered in onDestroy, and the service is unbound there only when a binding
 * exists. Every text update goes through runOnUiThread, so helpers may be called from any thread.
 */
package com.braderia.assistant.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.ble.conn.CRPBleDevice;
import com.caltenex.ble.conn.bean.CRPStepInfo;
import com.caltenex.ble.conn.callback.CRPDeviceBatteryCallback;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.braderia.assistant.R;
import com.braderia.assistant.activity.measurement.BloodOxygenMeasureActivity;
import com.braderia.assistant.activity.measurement.BloodPressureMeasureActivity;
import com.braderia.assistant.activity.measurement.ECGMeasureActivity;
import com.braderia.assistant.activity.measurement.HeartMeasureActivity;
import com.braderia.assistant.activity.measurement.SleepMeasureActivity;
import com.braderia.assistant.activity.measurement.StepsMeasureActivity;
import com.braderia.assistant.activity.measurement.WeightActivity;
import com.braderia.assistant.model.ZanaDevice;
import com.braderia.assistant.model.signals.ZanaSignal;
import com.braderia.assistant.persistent.db.BloodOxygen;
import com.braderia.assistant.persistent.db.BloodPressure;
import com.braderia.assistant.persistent.db.Goals;
import com.braderia.assistant.persistent.db.HeartBeat;
import com.braderia.assistant.persistent.db.Sleep;
import com.braderia.assistant.persistent.db.Steps;
import com.braderia.assistant.persistent.db.Weight;
import com.braderia.assistant.persistent.viewmodel.BloodOxygenViewModel;
import com.braderia.assistant.persistent.viewmodel.BloodPressureViewModel;
import com.braderia.assistant.persistent.viewmodel.GoalsViewModel;
import com.braderia.assistant.persistent.viewmodel.HeartRateViewModel;
import com.braderia.assistant.persistent.viewmodel.SleepViewModel;
import com.braderia.assistant.persistent.viewmodel.StepsViewModel;
import com.braderia.assistant.persistent.viewmodel.WeightViewModel;
import com.braderia.assistant.utilities.ConnectionService;
import com.braderia.assistant.utilities.PrefsHelper;
import com.braderia.assistant.utilities.Utils;

import eo.view.batterymeter.BatteryMeterView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Passing this to setNavigationItemSelectedListener in onCreate requires ZanaBaseActivity to
 * implement the navigation item listener, so drawer item handling lives in the base class.
 */
public class WearableActivity extends ZanaBaseActivity {

    private static final String TAG = WearableActivity.class.getName();

    /**
     * Matched in onRequestPermissionsResult to start binding after the location prompt that
     * onCreate raises.
     */
    private static final int REQUEST_LOCATION_CODE = 2;
    /**
     * Request code for the scan screen started by startScanActivity; onActivityResult accepts a
     * result only when this code and RESULT_OK both match.
     */
    public static final int MAC_ADDRESS_REQ_CODE = 1;
    /**
     * Extra keys that onActivityResult reads from the scan screen's result: the address and the
     * device name used for the device tile lookup.
     */
    public static final String KEY_SCAN_DEVICE = "scan-device";
    public static final String KEY_DEVICE_NAME = "device-name";
    /**
     * Read from the launching intent in onCreate and written into the intents for the step, heart,
     * sleep, blood pressure and blood oxygen screens.
     */
    public static final String DEVICE_MACADDR = "device_macaddr";

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.img_signal_device)
    ImageView signalDeviceImage;

    @BindView(R.id.signal_device_name)
    TextView signalDeviceName;

    @BindView(R.id.signal_device_status)
    TextView signalDeviceStatus;

    @BindView(R.id.txt_battery_level)
    TextView txtBatteryLevel;

    @BindView(R.id.batteryMeterView)
    BatteryMeterView batteryMeterView;

    @BindView(R.id.steps_signal_title)
    TextView stepsSignalTitle;

    @BindView(R.id.steps_signal_value)
    TextView stepsSignalValue;

    @BindView(R.id.steps_signal_last_date)
    TextView stepsSignalLastDate;

    @BindView(R.id.steps_signal_goal_value)
    TextView stepsSignalGoal;

    @BindView(R.id.heart_signal_title)
    TextView heartSignalTitle;

    @BindView(R.id.heart_signal_value)
    TextView heartSignalValue;

    @BindView(R.id.heart_signal_last_date)
    TextView heartSignalLastDate;

    @BindView(R.id.sleep_signal_title)
    TextView sleepSignalTitle;

    @BindView(R.id.sleep_signal_value)
    TextView sleepSignalValue;

    @BindView(R.id.sleep_signal_last_date)
    TextView sleepSignalLastDate;

    @BindView(R.id.sleep_signal_goal_value)
    TextView sleepSignalGoalValue;

    @BindView(R.id.blood_pressure_signal_title)
    TextView bloodPressureSignalTitle;

    @BindView(R.id.blood_pressure_signal_value)
    TextView bloodPressureSignalValue;

    @BindView(R.id.blood_pressure_signal_last_date)
    TextView bloodPressureSignalLastDate;

    @BindView(R.id.blood_oxygen_signal_title)
    TextView bloodOxygenSignalTitle;

    @BindView(R.id.blood_oxygen_signal_value)
    TextView bloodOxygenSignalValue;

    @BindView(R.id.blood_oxygen_signal_last_date)
    TextView bloodOxygenSignalLastDate;

    @BindView(R.id.ecg_signal_title)
    TextView ecgSignalTitle;

    @BindView(R.id.ecg_signal_last_date)
    TextView ecgSignalLastDate;

    @BindView(R.id.steps_calories_burned_value)
    TextView stepsCaloriesBurned;

    @BindView(R.id.steps_distance_value)
    TextView stepsDistanceValue;

    @BindView(R.id.steps_time_value)
    TextView stepsTimeValue;

    @BindView(R.id.weight_signal_title)
    TextView weightSignalTitle;

    @BindView(R.id.weight_signal_value)
    TextView weightSignalValue;

    @BindView(R.id.weight_signal_last_date)
    TextView weightSignalLastDate;

    /*
     * For communication with CReal LIBS
     */
    CRPBleDevice mBleDevice;
    /**
     * Assigned from the service in syncConnectionService; its address is shown on the device tile.
     */
    private CRPBleDevice crpBleDevice;
    /**
     * Newest step row delivered by the StepsViewModel observer, kept after its values are copied
     * into the step tile.
     */
    private Steps lastStepDB;

    private int state = -1;
    private ConnectionService connectionService;

    private ProgressDialog mProgressDialog;
    private Context context;
    /**
     * Set in onCreate from preferences or the intent, replaced by a scan result, and reloaded from
     * preferences on every onResume; an empty value stops rebinding when Bluetooth turns on.
     */
    private String macAddress;
    /**
     * Filled once in onCreate from Utils.getSignals().
     */
    private ArrayList<ZanaSignal> zanaSignals = new ArrayList<>();

    private GoalsViewModel goalViewModel;
    private StepsViewModel stepsViewModel;
    private HeartRateViewModel heartRateViewModel;
    private SleepViewModel sleepViewModel;
    private BloodPressureViewModel bloodPressureViewModel;
    private BloodOxygenViewModel bloodOxygenViewModel;
    private WeightViewModel weightViewModel;
    private PrefsHelper prefsHelper;
    /**
     * Set by bindService's return value and by onServiceConnected; onDestroy unbinds only when it
     * is true, because unbinding a connection that was never bound throws
     * IllegalArgumentException.
     */
    private boolean isServiceBound = false;

    /**
     * Battery callback that only logs the reported level; the tile's battery value comes from the
     * "battery-level" broadcast and from syncConnectionService instead.
     */
    private CRPDeviceBatteryCallback mBatteryChangeListener = (battery) -> {
        Log.i(TAG, "Battery is : " + battery);
    };

    /**
     * Bridges the bound ConnectionService to the screen: on connect it either syncs at once or
     * shows the not-connected status.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            isServiceBound = true;
            // The cast assumes ConnectionService returns its LocalBinder from onBind; the service
            // instance obtained here is used directly because it runs in the same process.
            connectionService = ((ConnectionService.LocalBinder) service).getService();
            // A failed initialize ends the activity, since no Bluetooth work can be done without
            // it.
            if (!connectionService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
                finish();
            }

            // perform device connection
            if (connectionService.isConnected()) {
                syncConnectionService();
            } else {
                updateStatus(R.string.not_connected, "");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Drops the service reference when the bound service is disconnected unexpectedly; the
            // binding stays registered, so the system reconnects it and onDestroy still unbinds.
            connectionService = null;
        }
    };

    /**
     * Handles both the system Bluetooth state broadcast and the app's own string actions;
     * registration in onCreate is not exported, so the custom actions are only accepted from
     * inside the app.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                // prevents any null actions
                return;
            }
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // Check states of Bluetooth radio for representation to user:
                    switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                        case BluetoothAdapter.STATE_OFF:
                            Log.e(TAG, "Bluetooth off");
                            updateConnectState(R.string.not_connected_bluetooth_off);
                            break;

                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Log.e(TAG, "Turning Bluetooth off...");
                            updateConnectState(R.string.turning_bluetooth_off);
                            break;

                        case BluetoothAdapter.STATE_ON:
                            Log.e(TAG, "Bluetooth on");
                            updateConnectState(R.string.connecting);
                            // Rebinding is attempted only when some device address is known; with
                            // no address there is nothing to reconnect to.
                            if (macAddress != null && !macAddress.equals("")) {
                                startConnectionService();
                            }
                            break;

                        case BluetoothAdapter.STATE_TURNING_ON:
                            Log.e(TAG, "Turning Bluetooth on...");
                            updateConnectState(R.string.turning_bluetooth_on);
                            break;
                    }
                    break;

                case "steps-update":
                    // The step extra arrives as JSON and is turned back into a CRPStepInfo by Gson
                    // before its steps, distance and calories are shown.
                    String jsonSteps = intent.getStringExtra("steps_info");
                    CRPStepInfo stepsInfo = new Gson().fromJson(jsonSteps, CRPStepInfo.class);
                    updateStepInfo(stepsInfo.getSteps(), stepsInfo.getDistance(), stepsInfo.getCalories());
                    break;

                case "heart-rate-update":
                    String heartRateData = intent.getStringExtra("heart_rate_info");
                    updateTextView(heartSignalValue, String.valueOf(heartRateData));
                    break;

                case "battery-level":
                    // Defaults to 100 when the extra is absent, so a broadcast without a level
                    // shows a full battery.
                    int batteryLevel = intent.getIntExtra("battery_update", 100);
                    updateBatteryLevel(batteryLevel);
                    break;

                case "connected":
                    // The device is connected, so sync its data
                    syncConnectionService();
                    break;

                case "connecting": // this means we are trying to connect and wait for data
                    updateStatus(R.string.connecting, "");
                    break;

                case "not-connected": // this means that connection is lost
                    updateStatus(R.string.disconnected, "");
                    break;
            }
        }
    };

    /**
     * Asks the connected service to sync steps and sleep, then shows its battery level and fills
     * the device tile from its name and the band's address; it does nothing while the service is
     * unbound or disconnected.
     */
    private void syncConnectionService() {
        if (connectionService != null && connectionService.isConnected()) {
            // sync steps and sleep from the connected device
            connectionService.syncStep();
            connectionService.syncSleep();
            crpBleDevice = connectionService.getBleDevice();
            updateBatteryLevel(connectionService.getBatteryLevel());
            // The tile is filled only if the service's device name is a key in Utils.getDevices();
            // see initSignalDeviceView.
            initSignalDeviceView(connectionService.getDeviceName(), crpBleDevice.getMacAddress());

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "--------------------> onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wearable);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Base context used as the source for every measurement-screen intent built in
        // onSignalsClick.
        context = getBaseContext();
        // Must run before the drawer toggle below, which reads drawerLayout.
        ButterKnife.bind(this);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        /* INIT BLUETOOTH AND STEPS VALUES */
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction("steps-update");
        filter.addAction("heart-rate-update");
        filter.addAction("connecting");
        filter.addAction("connected");
        filter.addAction("not-connected");
        filter.addAction("battery-level");
        ContextCompat.registerReceiver(this, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        mProgressDialog = new ProgressDialog(this);

        // Loaded once; the list is not changed again in this class.
        ZanaSignal[] signals = Utils.getSignals();
        zanaSignals.addAll(Arrays.asList(signals));

        initStepsView();
        initECGView();
        initWeightView();

        if (mBleDevice != null) {
            mBleDevice.connect();
        }

        // Starts empty, then a saved address is used, and a non-empty intent extra takes
        // precedence and is saved as the new last device.
        macAddress = "";
        prefsHelper = PrefsHelper.getInstance();
        if (prefsHelper.hasPreviousConnection()) {
            macAddress = prefsHelper.getLastConnectedDeviceMac();
        }
        if (getIntent().getStringExtra(DEVICE_MACADDR) != null && !getIntent().getStringExtra(DEVICE_MACADDR).isEmpty()) {
            macAddress = getIntent().getStringExtra(DEVICE_MACADDR);
            PrefsHelper.getInstance().setLastConnectedDeviceMac(macAddress);
        }

        // No adapter shows a snackbar and never binds; Bluetooth off only shows status and waits
        // for STATE_ON in the receiver; a missing location grant on API 23+ asks first and binds
        // from onRequestPermissionsResult.
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            Snackbar.make(drawerLayout, R.string.no_bluetooth_adapter_found,
                    Snackbar.LENGTH_SHORT).show();
        } else {
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                updateStatus(R.string.not_connected_bluetooth_off, "");
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION},
                        REQUEST_LOCATION_CODE);
            } else {
                startConnectionService();
            }
        }

        // Each observer below shows only the first element of the list it receives and ignores
        // null or empty lists, leaving the placeholders in place.
        stepsViewModel = ViewModelProviders.of(this).get(StepsViewModel.class);
        stepsViewModel.getLastSteps().observe(this, steps -> {
            if (steps != null && steps.size() != 0) {
                lastStepDB = steps.get(0);
                updateStepInfo(lastStepDB.getSteps(), lastStepDB.getDistance(), lastStepDB.getCalories());
            }
        });

        goalViewModel = ViewModelProviders.of(this).get(GoalsViewModel.class);
        // Goals are looked up by a string key; the steps and sleep goals replace the defaults set
        // in initStepsView and the XML.
        goalViewModel.getGoals("steps").observe(this, goals -> {
            if (goals != null && goals.size() != 0) {
                Goals g = goals.get(0);
                updateTextView(stepsSignalGoal, String.valueOf(g.getGoalValue()));
            }
        });
        goalViewModel.getGoals("sleep").observe(this, goals -> {
            if (goals != null && goals.size() != 0) {
                Goals g = goals.get(0);
                updateTextView(sleepSignalGoalValue, String.valueOf(g.getGoalValue()));
            }
        });

        bloodPressureViewModel = ViewModelProviders.of(this).get(BloodPressureViewModel.class);
        bloodPressureViewModel.getLastBloodPressure().observe(this, bloodPressures -> {
            if (bloodPressures != null && bloodPressures.size() > 0) {
                BloodPressure bp = bloodPressures.get(0);
                Log.i(TAG, "GetInitialValuesFromDB: Last value for BloodPressure from db is : " + bp.getDystolic() + " Systolic " + bp.getSystolic());
                updateBloodPressure(bp.getSystolic(), bp.getDystolic(), bp.getShortDateTimeString());
            }
        });

        heartRateViewModel = ViewModelProviders.of(this).get(HeartRateViewModel.class);
        // The argument 1 limits the query to a single newest heart rate; its timestamp is
        // formatted for the tile's date line.
        heartRateViewModel.getLastHeartRates(1).observe(this, heartBeats -> {
            if (heartBeats != null && heartBeats.size() > 0) {
                HeartBeat hb = heartBeats.get(0);
                Log.i(TAG, "GetInitialValuesFromDB: HEartRate " + String.valueOf(hb.getHeartRate()));
                updateTextView(heartSignalLastDate, formatDate(new Date(hb.getTimestamp())));
                updateTextView(heartSignalValue, String.valueOf(hb.getHeartRate()));
            }
        });

        sleepViewModel = ViewModelProviders.of(this).get(SleepViewModel.class);
        // Sleep rows are requested for the interval from Utils.getMidnightTime(0) up to the
        // current time, and only the first row is displayed.
        sleepViewModel.getSleepDataByTimeInterval(Utils.getMidnightTime(0), Calendar.getInstance().getTimeInMillis()).observe(this,
                sleeps -> {
                    if (sleeps != null && sleeps.size() != 0) {
                        Sleep s = sleeps.get(0);
                        updateSleepInfo(s.getRestfulSleep(), s.getLightSleep());
                    }
                });

        bloodOxygenViewModel = ViewModelProviders.of(this).get(BloodOxygenViewModel.class);
        bloodOxygenViewModel.getLastMeasuredBloodOxygen().observe(this, bloodOxygens -> {
            if (bloodOxygens != null && bloodOxygens.size() != 0) {
                BloodOxygen bloodOxygen = bloodOxygens.get(0);
                updateTextView(bloodOxygenSignalValue, String.valueOf(bloodOxygen.getBloodOxygen()));
                updateTextView(bloodOxygenSignalLastDate, bloodOxygen.getDateString());
            }
        });

        weightViewModel = ViewModelProviders.of(this).get(WeightViewModel.class);
        weightViewModel.getLastMeasuredWeight().observe(this, weights -> {
            if (weights != null && weights.size() != 0) {
                Weight weight = weights.get(0);
                updateTextView(weightSignalValue, String.valueOf(weight.getWeight()));
                updateTextView(weightSignalLastDate, weight.getDateString());
            }
        });
    }

    /**
     * BIND_AUTO_CREATE starts the service if it is not running. The binding is registered from
     * this call on, before the connection callback arrives, so it sets isServiceBound.
     */
    private void startConnectionService() {
        isServiceBound = bindService(new Intent(WearableActivity.this, ConnectionService.class), mServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        macAddress = prefsHelper.getLastConnectedDeviceMac();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "On onStop " + macAddress);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; it runs unconditionally because
        // registration always happens there.
        unregisterReceiver(mReceiver);
        // bindService may never have been called (adapter missing, Bluetooth off, permission
        // pending), so unbinding only happens while a binding is known to exist.
        if (isServiceBound) {
            unbindService(mServiceConnection);
        }
    }

    /**
     * Looks the name up in Utils.getDevices() and returns silently for an unknown name, leaving
     * the tile unchanged; the drawable is resolved by its name through getIdentifier, which
     * returns 0 when no such resource exists.
     */
    private void initSignalDeviceView(String deviceName, String macAddress) {
        if (!Utils.getDevices().keySet().contains(deviceName)) {
            return;
        }

        ZanaDevice device = Utils.getDevices().get(deviceName);
        signalDeviceImage.setImageResource(getResources().getIdentifier(device.getImage(),
                "drawable", getPackageName()));
        signalDeviceName.setText(device.getTitle());
        // The address is appended after the localized connected label by updateStatus.
        updateStatus(R.string.connected, macAddress);
    }

    /**
     * Drives both the meter and the label; a level of 75 sets the meter to 75 and the text to
     * "75%".
     */
    private void updateBatteryLevel(int progress) {
        batteryMeterView.setChargeLevel(progress);
        txtBatteryLevel.setText(progress + "%");
    }

    /**
     * Placeholder values shown until the view model observers or a steps broadcast replace them;
     * the goal starts at 10000 and calories at 290.
     */
    private void initStepsView() {
        stepsSignalTitle.setText(getString(R.string.steps_signal_title));
        stepsSignalValue.setText("--");
        stepsSignalLastDate.setText("--");
        stepsSignalGoal.setText(String.valueOf(10000));
        stepsCaloriesBurned.setText(String.valueOf(290));
        stepsTimeValue.setText("-");
        stepsDistanceValue.setText("-");
    }

    private void initECGView() {
        ecgSignalTitle.setText(getString(R.string.title_activity_ecg));
        ecgSignalLastDate.setText("-");
    }

    private void initWeightView() {
        weightSignalTitle.setText(getString(R.string.weight_signal_title));
        weightSignalValue.setText("-");
        weightSignalLastDate.setText("-");
    }

    @OnClick(R.id.button_search)
    void onDeviceClick(View view) {
        startScanActivity(view);
    }

    /**
     * One handler for all seven tiles, dispatching on the clicked view id.
     */
    @OnClick({R.id.item_signal_steps, R.id.item_signal_heart_rate,
            R.id.item_signal_sleep, R.id.item_signal_blood_pressure,
            R.id.item_signal_blood_oxygen, R.id.item_signal_ecg,
            R.id.item_signal_weight})
    void onSignalsClick(View view) {
        // Started as-is if no case matches; the ECG and weight screens are opened without the
        // device address.
        Intent i = new Intent();
        switch (view.getId()) {
            case R.id.item_signal_steps:
                i = new Intent(context, StepsMeasureActivity.class);
                i.putExtra(DEVICE_MACADDR, macAddress);
                break;
            case R.id.item_signal_heart_rate:
                i = new Intent(context, HeartMeasureActivity.class);
                i.putExtra(DEVICE_MACADDR, macAddress);
                break;
            case R.id.item_signal_sleep:
                i = new Intent(context, SleepMeasureActivity.class);
                i.putExtra(DEVICE_MACADDR, macAddress);
                break;
            case R.id.item_signal_blood_pressure:
                i = new Intent(context, BloodPressureMeasureActivity.class);
                i.putExtra(DEVICE_MACADDR, macAddress);
                break;
            case R.id.item_signal_blood_oxygen:
                i = new Intent(context, BloodOxygenMeasureActivity.class);
                i.putExtra(DEVICE_MACADDR, macAddress);
                break;
            case R.id.item_signal_ecg:
                i = new Intent(context, ECGMeasureActivity.class);
                break;
            case R.id.item_signal_weight:
                i = new Intent(context, WeightActivity.class);
                break;
        }
        startActivity(i);
    }

    /**
     * The date line shows the current time from formatDate(null), not a time stored with the step
     * data.
     */
    void updateStepInfo(int steps, int distance, int calories) {
        updateTextView(stepsSignalValue, String.valueOf(steps));
        updateTextView(stepsSignalLastDate, formatDate(null));
        updateTextView(stepsDistanceValue, String.valueOf(distance));
        updateTextView(stepsCaloriesBurned, String.valueOf(calories));
    }

    void updateBloodPressure(int systolic, int diastolic, String dateTime) {
        updateTextView(bloodPressureSignalValue, new StringBuilder().append(systolic).append(" / ").append(diastolic).toString());
        updateTextView(bloodPressureSignalLastDate, dateTime);
    }

    void updateSleepInfo(int restful, int light) {
        // Restful and light minutes are summed before conversion; 300 restful plus 120 light gives
        // 420 minutes for Utils.convertMinutesToHours.
        int sleep = restful + light;
        updateTextView(sleepSignalValue, Utils.convertMinutesToHours(sleep));
        updateTextView(sleepSignalLastDate, formatDate(null));
    }

    /**
     * Shows a string resource as the full status text, unlike updateStatus, which also appends an
     * address.
     */
    void updateConnectState(int resId) {
        runOnUiThread(() -> {
            updateTextView(signalDeviceStatus, getString(resId));
        });
    }

    /**
     * runOnUiThread runs the update at once on the UI thread and posts it otherwise, so background
     * callbacks can call this.
     */
    void updateTextView(final TextView view, final String value) {
        runOnUiThread(() -> {
            view.setText(value);
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only when it is closed does the default back handling
        // finish the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All of these checks must pass, so a cancelled scan or a result without the address extra
        // leaves the current device unchanged.
        if (requestCode == MAC_ADDRESS_REQ_CODE && resultCode == Activity.RESULT_OK && data != null
                && data.getExtras() != null && data.getExtras().containsKey(KEY_SCAN_DEVICE)) {
            macAddress = data.getExtras().getString(KEY_SCAN_DEVICE);
            initSignalDeviceView(data.getExtras().getString(KEY_DEVICE_NAME), macAddress);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the prompt was interrupted; any non-empty result starts
        // binding without inspecting the individual grant values.
        if (requestCode == REQUEST_LOCATION_CODE && grantResults.length != 0) {
            startConnectionService();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.wearable, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Consumes the settings item without further action; other items go to the superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * With no adapter it only shows a snackbar; with Bluetooth off it opens the system enable
     * prompt instead of scanning; otherwise it starts the scan screen, whose result arrives in
     * onActivityResult.
     */
    public void startScanActivity(View view) {
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            Snackbar.make(view, R.string.no_bluetooth_adapter_found, Snackbar.LENGTH_SHORT).show();
        } else {
            if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                Intent intentEnableBT = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivity(intentEnableBT);
            } else {
                Intent intent = new Intent(view.getContext(), ScanZanaDeviceActivity.class);
                startActivityForResult(intent, MAC_ADDRESS_REQ_CODE);
            }
        }
    }

    /* STRING FORMATTERS */
    String formatDate(Date date) {
        if (date != null) {
            return String.valueOf(
                    new SimpleDateFormat("d MMM yyyy HH:mm", Locale.getDefault())
                            .format(date));
        }
        return String.valueOf(new SimpleDateFormat("d MMM yyyy HH:mm",
                Locale.getDefault()).format(Calendar.getInstance().getTime()));
    }

    /**
     * The label and address are joined by a space, so an empty address leaves a trailing space
     * after the label.
     */
    private void updateStatus(int resourceId, String mac) {
        runOnUiThread(() -> {
            signalDeviceStatus.setText(String.format("%s %s", getString(resourceId), mac));
        });
    }

}
