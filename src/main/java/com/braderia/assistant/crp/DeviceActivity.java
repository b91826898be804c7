/*
 * Drives a watch through the CRP BLE SDK from a screen of buttons. onCreate takes a MAC from the
 * intent or from PrefsHelper; with neither, it scans for the first device whose name is a key of
 * Utils.getDevices(). setDevice turns the MAC into a CRPBleDevice. connect opens a
 * CRPBleConnection and registers listeners that push steps, sleep, heart rate, blood pressure and
 * blood oxygen into the text fields. onViewClicked maps each button id to one SDK call and ignores
 * clicks until a connection exists. All output goes through show or answer, which post to the UI
 * thread.
 */
package com.braderia.assistant.crp;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.braderia.assistant.R;
import com.braderia.assistant.ZanaApplication;
import com.braderia.assistant.utilities.PrefsHelper;
import com.braderia.assistant.utilities.Utils;
import com.caltenex.ble.CRPBleClient;
import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.CRPBleDevice;
import com.caltenex.ble.conn.bean.CRPAlarmClockInfo;
import com.caltenex.ble.conn.bean.CRPFunctionInfo;
import com.caltenex.ble.conn.bean.CRPHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPMovementHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPSleepInfo;
import com.caltenex.ble.conn.bean.CRPStepInfo;
import com.caltenex.ble.conn.bean.CRPUserInfo;
import com.caltenex.ble.conn.bean.CRPWatchFaceLayoutInfo;
import com.caltenex.ble.conn.bean.CRPWeatherInfo;
import com.caltenex.ble.conn.listener.CRPBleConnectionStateListener;
import com.caltenex.ble.conn.listener.CRPBleFirmwareUpgradeListener;
import com.caltenex.ble.conn.listener.CRPHeartRateChangeListener;
import com.caltenex.ble.conn.listener.CRPSleepChangeListener;
import com.caltenex.ble.conn.listener.CRPStepChangeListener;
import com.caltenex.ble.scan.bean.CRPScanDevice;
import com.caltenex.ble.scan.callback.CRPScanCallback;
import com.caltenex.ble.trans.upgrade.util.UpgradeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * A console of the watch SDK: connects to a watch and runs one SDK command per button, showing the
 * watch's answer in its field, or in a toast where the screen has none. The watch is the one whose
 * MAC the intent gives, else the last one connected, else the first watch of the app's catalogue
 * that a scan finds. The send buttons send fixed test values. Not part of the app's navigation.
 */
public class DeviceActivity extends AppCompatActivity {
    /**
     * The intent extra key for the watch's MAC address.
     */
    public static final String EXTRA_MAC = "mac";
    /**
     * The scan length in milliseconds passed to scanDevice, here ten seconds.
     */
    private static final int SCAN_PERIOD = 10000;

    /**
     * Output fields: show writes one labelled value into each, and btnBleDisconnect's text flips
     * between connect and disconnect in showState.
     */
    TextView tvConnectState;
    TextView tvFirmwareVersion;
    TextView tvBattery;
    TextView tvStep;
    TextView tvDistance;
    TextView tvCalorie;
    TextView tvRestful;
    TextView tvLight;
    TextView tvHeartRate;
    TextView tvBloodPressure;
    TextView tvUpgradeState;
    TextView tvBloodOxygen;
    TextView tvNewFirmwareVersion;
    Button btnBleDisconnect;

    /**
     * The app-wide client held by ZanaApplication; this screen does not create its own.
     */
    private CRPBleClient mBleClient;
    /**
     * Stays null until setDevice gets a device for the MAC; onConnectStateClick returns early
     * while it is null.
     */
    private CRPBleDevice mBleDevice;
    /**
     * Set only by connect; onViewClicked ignores every button while it is null.
     */
    private CRPBleConnection mBleConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device);
        ButterKnife.bind(this);
        mBleClient = ZanaApplication.getBleClient();
        // TextUtils.isEmpty covers both a missing and an empty extra; either one falls back to the
        // MAC stored for the last connected watch.
        String mac = getIntent().getStringExtra(EXTRA_MAC);
        if (TextUtils.isEmpty(mac)) {
            mac = PrefsHelper.getInstance().getLastConnectedDeviceMac();
        }
        // Any known MAC skips scanning altogether.
        if (!mac.isEmpty()) {
            setDevice(mac);
            return;
        }
        // Scans for up to SCAN_PERIOD ms. The first result whose Bluetooth name is a key of
        // Utils.getDevices() stops the scan and becomes the device. If no name matches,
        // onScanComplete does nothing and the screen stays without a device.
        mBleClient.scanDevice(new CRPScanCallback() {
            @Override
            public void onScanning(CRPScanDevice device) {
                if (Utils.getDevices().containsKey(device.getDevice().getName())) {
                    mBleClient.cancelScan();
                    setDevice(device.getDevice().getAddress());
                }
            }

            @Override
            public void onScanComplete(List<CRPScanDevice> devices) {
            }
        }, SCAN_PERIOD);
    }

    private void setDevice(String mac) {
        // A null device returns at once, leaving mBleDevice null, so the connect button does
        // nothing.
        mBleDevice = mBleClient.getBleDevice(mac);
        if (mBleDevice == null) {
            return;
        }
        // A watch that is already connected still goes through connect(), so this screen gets a
        // connection object with its listeners and the connected state shows at once. Otherwise
        // only the disconnected state is shown, and connecting waits for the button.
        if (mBleDevice.isConnected()) {
            connect();
            showState(CRPBleConnectionStateListener.STATE_CONNECTED);
        } else {
            showState(CRPBleConnectionStateListener.STATE_DISCONNECTED);
        }
    }

    /**
     * Toggles the link: a connected watch is disconnected, otherwise connect runs. The state
     * listener then updates the label and the button.
     */
    void onConnectStateClick() {
        if (mBleDevice == null) {
            return;
        }
        if (mBleDevice.isConnected()) {
            mBleDevice.disconnect();
        } else {
            connect();
        }
    }

    private void connect() {
        // Each call replaces mBleConnection with the one the device returns and registers every
        // listener on that new connection.
        mBleConnection = mBleDevice.connect();
        // State changes go straight to showState, which uses the state value as an index into
        // R.array.console_states.
        mBleConnection.setConnectionStateListener(this::showState);
        // Today's steps and past-period steps (from syncPastStep) go to the same three fields, so
        // a past sync overwrites today's figures on screen.
        mBleConnection.setStepChangeListener(new CRPStepChangeListener() {
            @Override
            public void onStepChange(CRPStepInfo info) {
                showSteps(info);
            }

            @Override
            public void onPastStepChange(int period, CRPStepInfo info) {
                showSteps(info);
            }
        });
        // Today's sleep and past sleep from syncPastSleep share the restful and light fields, so
        // the last one received is what is shown.
        mBleConnection.setSleepChangeListener(new CRPSleepChangeListener() {
            @Override
            public void onSleepChange(CRPSleepInfo info) {
                showSleep(info);
            }

            @Override
            public void onPastSleepChange(int period, CRPSleepInfo info) {
                showSleep(info);
            }
        });
        // Single readings, both while measuring and at the end, show the value directly. Whole
        // series, from one measurement or from the 24-hour record, show their average through
        // showSeries. Movement heart rate lists the steps of each record in a toast.
        mBleConnection.setHeartRateChangeListener(new CRPHeartRateChangeListener() {
            @Override
            public void onMeasuring(int heartRate) {
                show(tvHeartRate, R.string.console_heart_rate, heartRate);
            }

            @Override
            public void onOnceMeasureComplete(int heartRate) {
                show(tvHeartRate, R.string.console_heart_rate, heartRate);
            }

            @Override
            public void onMeasureComplete(CRPHeartRateInfo info) {
                showSeries(info);
            }

            @Override
            public void on24HourMeasureResult(CRPHeartRateInfo info) {
                showSeries(info);
            }

            @Override
            public void onMovementMeasureResult(List<CRPMovementHeartRateInfo> list) {
                List<Integer> steps = new ArrayList<>();
                for (CRPMovementHeartRateInfo info : list) {
                    steps.add(info.getSteps());
                }
                answer(getString(R.string.console_movement), steps);
            }
        });
        // Blood pressure is shown as systolic/diastolic, for example 120/80.
        mBleConnection.setBloodPressureChangeListener((sbp, dbp) ->
                show(tvBloodPressure, R.string.console_blood_pressure, sbp + "/" + dbp));
        mBleConnection.setBloodOxygenChangeListener(bloodOxygen ->
                show(tvBloodOxygen, R.string.console_blood_oxygen, bloodOxygen));
    }

    /**
     * Every query passes a callback that toasts the watch's answer under the clicked button's own
     * text, read into name before the switch; send buttons pass fixed values and show nothing.
     */
    void onViewClicked(View v) {
        if (mBleConnection == null) {
            return;
        }
        CharSequence name = ((TextView) v).getText();
        switch (v.getId()) {
            case R.id.btn_query_firmware:
                mBleConnection.queryFirmwareVersion(version ->
                        show(tvFirmwareVersion, R.string.console_firmware_version, version));
                break;
            case R.id.btn_query_battery:
                mBleConnection.queryDeviceBattery(battery -> show(tvBattery, R.string.console_battery, battery));
                break;
            case R.id.btn_sync_time:
                mBleConnection.syncTime();
                break;
            case R.id.btn_send_user_info:
                mBleConnection.sendUserInfo(new CRPUserInfo(70, 175, 0, 30));
                break;
            case R.id.btn_sync_step:
                mBleConnection.syncStep();
                break;
            case R.id.btn_sync_sleep:
                mBleConnection.syncSleep();
                break;
            case R.id.btn_sync_past_step:
                mBleConnection.syncPastStep((byte) 1);
                break;
            case R.id.btn_sync_past_sleep:
                mBleConnection.syncPastSleep((byte) 3);
                break;
            case R.id.btn_send_metric_system:
                mBleConnection.sendMetricSystem((byte) 1);
                break;
            case R.id.btn_query_metric_system:
                mBleConnection.queryMetricSystem(metricSystem -> answer(name, metricSystem));
                break;
            case R.id.btn_send_time_system:
                mBleConnection.sendTimeSystem((byte) 1);
                break;
            case R.id.btn_query_time_system:
                mBleConnection.queryTimeSystem(timeSystem -> answer(name, timeSystem));
                break;
            case R.id.btn_send_quick_view:
                mBleConnection.sendQuickView(false);
                break;
            case R.id.btn_query_quick_view:
                mBleConnection.queryQuickView(on -> answer(name, on));
                break;
            case R.id.btn_send_goal_step:
                mBleConnection.sendGoalStep(10000);
                break;
            case R.id.btn_query_goal_step:
                mBleConnection.queryGoalStep(goalSteps -> answer(name, goalSteps));
                break;
            case R.id.btn_find_band:
                mBleConnection.findDevice();
                break;
            case R.id.btn_send_message:
                mBleConnection.sendMessage(getString(R.string.console_message), 9, 100);
                break;
            case R.id.btn_send_alarm_clock:
                // Monday to Friday at 7:30 in the first slot.
                mBleConnection.sendAlarmClock(new CRPAlarmClockInfo(0, true, 7, 30, 0x3E));
                break;
            case R.id.btn_query_alarm_clock:
                mBleConnection.queryAlarmClock(alarmClocks -> {
                    List<String> alarms = new ArrayList<>();
                    for (CRPAlarmClockInfo info : alarmClocks) {
                        alarms.add(String.format(Locale.US, "%d %02d:%02d %s %s", info.getId(), info.getHour(),
                                info.getMinute(), Integer.toBinaryString(info.getRepeatMode()), info.isEnable()));
                    }
                    answer(name, alarms);
                });
                break;
            case R.id.btn_send_dominant_hand:
                mBleConnection.sendDominantHand((byte) 1);
                break;
            case R.id.btn_query_dominant_hand:
                mBleConnection.queryDominantHand(hand -> answer(name, hand));
                break;
            case R.id.btn_send_device_language:
                mBleConnection.sendDeviceLanguage((byte) 1);
                break;
            case R.id.btn_query_device_language:
                mBleConnection.queryDeviceLanguage((language, supportLanguages) ->
                        answer(name, language + " " + Arrays.toString(supportLanguages)));
                break;
            case R.id.btn_music_control:
                // Only registers a listener: later phone operations reported by the watch are
                // toasted under R.string.console_phone_operation. Nothing is sent to the watch.
                mBleConnection.setPhoneOperationListener(operation ->
                        answer(getString(R.string.console_phone_operation), operation));
                break;
            case R.id.btn_send_other_message:
                mBleConnection.sendOtherMessageState(false);
                break;
            case R.id.btn_query_other_message:
                mBleConnection.queryOtherMessageState(on -> answer(name, on));
                break;
            case R.id.btn_send_sedentary_reminder:
                mBleConnection.sendSedentaryReminder(true);
                break;
            case R.id.btn_query_sedentary_reminder:
                mBleConnection.querySedentaryReminder(on -> answer(name, on));
                break;
            case R.id.btn_send_watch_face:
                mBleConnection.sendWatchFaces((byte) 2);
                break;
            case R.id.btn_query_watch_face:
                mBleConnection.queryWatchFaces(watchFace -> answer(name, watchFace));
                break;
            case R.id.btn_send_watch_face_layout:
                CRPWatchFaceLayoutInfo layout = new CRPWatchFaceLayoutInfo();
                layout.setTimePosition(1);
                layout.setTimeTopContent(1);
                layout.setTimeBottomContent(2);
                layout.setTextColor(Color.WHITE);
                mBleConnection.sendWatchFaceLayout(layout);
                break;
            case R.id.btn_switch_background:
                // The background is a 32 by 32 solid blue bitmap. Errors and completion are
                // toasted under the button's text, and progress is ignored.
                Bitmap picture = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
                picture.eraseColor(Color.BLUE);
                mBleConnection.sendWatchFaceBackground(picture, new CRPBleFirmwareUpgradeListener() {
                    @Override
                    public void onError(int errorCode, String message) {
                        answer(name, errorCode + " " + message);
                    }

                    @Override
                    public void onUpgradeProgressChanged(int percent, float speed) {
                    }

                    @Override
                    public void onUpgradeCompleted() {
                        answer(name, getString(R.string.console_upgrade_done));
                    }
                });
                break;
            case R.id.btn_query_watch_face_layout:
                // Prints the time position, the top and bottom content, and the text colour as
                // eight hex digits with alpha first (white prints as #FFFFFFFF), then the
                // background picture's MD5.
                mBleConnection.queryWatchFaceLayout(info -> answer(name, String.format(Locale.US, "%d %d %d #%08X %s",
                        info.getTimePosition(), info.getTimeTopContent(), info.getTimeBottomContent(),
                        info.getTextColor(), info.getBackgroundPictureMd5())));
                break;
            case R.id.btn_send_device_version:
                mBleConnection.sendDeviceVersion((byte) 0);
                break;
            case R.id.btn_query_device_version:
                mBleConnection.queryDeviceVersion(version -> answer(name, version));
                break;
            case R.id.btn_query_device_function:
                mBleConnection.queryDeviceFunction(functionInfo ->
                        answer(name, Long.toBinaryString(functionInfo.getFunctions())));
                break;
            case R.id.btn_send_device_function:
                mBleConnection.sendDeviceFunction(new CRPFunctionInfo(0x3FF));
                break;
            case R.id.btn_send_today_weather:
                mBleConnection.sendTodayWeather(new CRPWeatherInfo(1, 12, 21));
                break;
            case R.id.btn_send_future_weather:
                mBleConnection.sendFutureWeather(Arrays.asList(new CRPWeatherInfo(2, 10, 18),
                        new CRPWeatherInfo(3, 8, 15), new CRPWeatherInfo(1, -2, 6)));
                break;
            case R.id.btn_send_breathing_light:
                mBleConnection.sendBreathingLight(true);
                break;
            case R.id.btn_query_breathing_light:
                mBleConnection.queryBreathingLight(on -> answer(name, on));
                break;
            case R.id.btn_start_measure_heart_rate:
                mBleConnection.startMeasureOnceHeartRate();
                break;
            case R.id.btn_stop_measure_heart_rate:
                mBleConnection.stopMeasureOnceHeartRate();
                break;
            case R.id.btn_start_measure_blood_pressure:
                mBleConnection.startMeasureBloodPressure();
                break;
            case R.id.btn_stop_measure_blood_pressure:
                mBleConnection.stopMeasureBloodPressure();
                break;
            case R.id.btn_start_measure_blood_oxygen:
                mBleConnection.startMeasureBloodOxygen();
                break;
            case R.id.btn_stop_measure_blood_oxygen:
                mBleConnection.stopMeasureBloodOxygen();
                break;
            case R.id.btn_sync_last_heart_rate:
                // No callback is passed here; heart-rate data reaches this screen only through the
                // listener set in connect.
                mBleConnection.queryLastHeartRate();
                break;
            case R.id.btn_query_today_hreat_rate:
                mBleConnection.queryTodayHeartRate();
                break;
            case R.id.btn_query_yesterday_hreat_rate:
                mBleConnection.queryYesterdayHeartRate();
                break;
            case R.id.btn_query_movement_hreat_rate:
                mBleConnection.queryMovementHeartRate();
                break;
            case R.id.btn_open_24_hreat_rate:
            // Both buttons share one case. After enabling or disabling the timed measurement, it
            // queries the setting back and toasts the watch's answer, so the result of the change
            // can be seen.
            case R.id.btn_close_24_hreat_rate:
                if (v.getId() == R.id.btn_open_24_hreat_rate) {
                    mBleConnection.enableTimingMeasureHeartRate();
                } else {
                    mBleConnection.disableTimingMeasureHeartRate();
                }
                mBleConnection.queryTimingMeasureHeartRate(on -> answer(name, on));
                break;
            case R.id.btn_check_firmware:
                // Only looks for a local upgrade file and sends nothing to the watch. The field
                // shows the file's name, or R.string.console_none when no file is found.
                File upgradeFile = UpgradeUtils.findUpgradeFile();
                show(tvNewFirmwareVersion, R.string.console_new_firmware_version,
                        upgradeFile == null ? getString(R.string.console_none) : upgradeFile.getName());
                break;
            case R.id.btn_firmware_upgrade:
                // Progress, errors and completion all go to the upgrade state field; progress
                // shows as a percentage, for example 42%.
                mBleConnection.startFirmwareUpgrade(new CRPBleFirmwareUpgradeListener() {
                    @Override
                    public void onError(int errorCode, String message) {
                        show(tvUpgradeState, R.string.console_upgrade_state, errorCode + " " + message);
                    }

                    @Override
                    public void onUpgradeProgressChanged(int percent, float speed) {
                        show(tvUpgradeState, R.string.console_upgrade_state, percent + "%");
                    }

                    @Override
                    public void onUpgradeCompleted() {
                        show(tvUpgradeState, R.string.console_upgrade_state, getString(R.string.console_upgrade_done));
                    }
                });
                break;
        }
    }

    /**
     * Posted to the UI thread because the SDK's state callback may arrive on another thread. The
     * label shows the MAC and the state's name, and the button reads connect only when the state
     * is disconnected.
     */
    private void showState(int state) {
        runOnUiThread(() -> {
            show(tvConnectState, R.string.console_state,
                    mBleDevice.getMacAddress() + " " + getResources().getStringArray(R.array.console_states)[state]);
            btnBleDisconnect.setText(state == CRPBleConnectionStateListener.STATE_DISCONNECTED
                    ? R.string.console_connect : R.string.console_disconnect);
        });
    }

    private void showSteps(CRPStepInfo info) {
        show(tvStep, R.string.console_step, info.getSteps());
        show(tvDistance, R.string.console_distance, info.getDistance());
        show(tvCalorie, R.string.console_calorie, info.getCalories());
    }

    /**
     * A series by the average of its measured (non-zero) values.
     */
    private void showSeries(CRPHeartRateInfo info) {
        // Zero entries count as unmeasured. For 0, 70, 80, 0 the sum is 150 over 2 values, so it
        // shows 75 with a count of 2. Integer division truncates, so 70 and 81 also give 75. An
        // all-zero series shows 0 and never divides by zero.
        int sum = 0;
        int count = 0;
        for (int heartRate : info.getMeasureData()) {
            if (heartRate > 0) {
                sum += heartRate;
                count++;
            }
        }
        show(tvHeartRate, R.string.console_heart_rate,
                getString(R.string.console_series, count == 0 ? 0 : sum / count, count));
    }

    private void showSleep(CRPSleepInfo info) {
        show(tvRestful, R.string.console_restful, info.getRestfulTime());
        show(tvLight, R.string.console_light, info.getLightTime());
    }

    /**
     * The SDK answers off the caller's stack, maybe off the main thread.
     */
    private void show(TextView view, int label, Object value) {
        // The text is R.string.console_value filled with the label's string and the value.
        runOnUiThread(() -> view.setText(getString(R.string.console_value, getString(label), value)));
    }

    /**
     * Used for answers that have no field of their own: a short toast titled with the given name,
     * also posted to the UI thread.
     */
    private void answer(CharSequence name, Object value) {
        runOnUiThread(() -> Toast.makeText(this, getString(R.string.console_value, name, value), Toast.LENGTH_SHORT).show());
    }
}
