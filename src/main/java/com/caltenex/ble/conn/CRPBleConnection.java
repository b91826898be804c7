/*
 * Turns app requests into frames for a connected watch and routes the watch's answers back to the
 * app. Most methods either write a frame through the shared WriteQueue, built by CommandBuilder or
 * TextPacket, or register a listener or callback with the connection's dispatcher or reader; the
 * query methods do both, registering first. Large transfers go elsewhere: firmware to
 * UpgradeMessageQueue and face pictures to UpgradeSender, both reporting to an upgrade listener.
 * CRPBleDevice.connect makes instances through the package-private constructor, and an instance
 * keeps no state beyond the connection and its dispatcher.
 */
package com.caltenex.ble.conn;

import android.graphics.Bitmap;

import com.caltenex.ble.conn.bean.CRPAlarmClockInfo;
import com.caltenex.ble.conn.bean.CRPFunctionInfo;
import com.caltenex.ble.conn.bean.CRPUserInfo;
import com.caltenex.ble.conn.bean.CRPWatchFaceLayoutInfo;
import com.caltenex.ble.conn.bean.CRPWeatherInfo;
import com.caltenex.ble.conn.callback.CRPDeviceAlarmClockCallback;
import com.caltenex.ble.conn.callback.CRPDeviceBatteryCallback;
import com.caltenex.ble.conn.callback.CRPDeviceBreathingLightCallback;
import com.caltenex.ble.conn.callback.CRPDeviceDominantHandCallback;
import com.caltenex.ble.conn.callback.CRPDeviceFirmwareVersionCallback;
import com.caltenex.ble.conn.callback.CRPDeviceFunctionCallback;
import com.caltenex.ble.conn.callback.CRPDeviceGoalStepCallback;
import com.caltenex.ble.conn.callback.CRPDeviceLanguageCallback;
import com.caltenex.ble.conn.callback.CRPDeviceMetricSystemCallback;
import com.caltenex.ble.conn.callback.CRPDeviceOtherMessageCallback;
import com.caltenex.ble.conn.callback.CRPDeviceQuickViewCallback;
import com.caltenex.ble.conn.callback.CRPDeviceSedentaryReminderCallback;
import com.caltenex.ble.conn.callback.CRPDeviceTimeSystemCallback;
import com.caltenex.ble.conn.callback.CRPDeviceTimingMeasureHeartRateCallback;
import com.caltenex.ble.conn.callback.CRPDeviceVersionCallback;
import com.caltenex.ble.conn.callback.CRPDeviceWatchFaceLayoutCallback;
import com.caltenex.ble.conn.callback.CRPDeviceWatchFacesCallback;
import com.caltenex.ble.conn.command.CommandBuilder;
import com.caltenex.ble.conn.gatt.CommandDispatcher;
import com.caltenex.ble.conn.gatt.WriteQueue;
import com.caltenex.ble.conn.listener.CRPBleConnectionStateListener;
import com.caltenex.ble.conn.listener.CRPBleECGChangeListener;
import com.caltenex.ble.conn.listener.CRPBleFirmwareUpgradeListener;
import com.caltenex.ble.conn.listener.CRPBloodOxygenChangeListener;
import com.caltenex.ble.conn.listener.CRPBloodPressureChangeListener;
import com.caltenex.ble.conn.listener.CRPCameraOperationListener;
import com.caltenex.ble.conn.listener.CRPFindPhoneListener;
import com.caltenex.ble.conn.listener.CRPHeartRateChangeListener;
import com.caltenex.ble.conn.listener.CRPPhoneOperationListener;
import com.caltenex.ble.conn.listener.CRPSleepChangeListener;
import com.caltenex.ble.conn.listener.CRPStepChangeListener;
import com.caltenex.ble.conn.listener.CRPWeatherChangeListener;
import com.caltenex.ble.conn.manager.BleConnection;
import com.caltenex.ble.conn.text.TextPacket;
import com.caltenex.ble.trans.sender.UpgradeSender;
import com.caltenex.ble.trans.upgrade.message.UpgradeMessageQueue;

import java.util.Collections;
import java.util.List;

import static com.caltenex.ble.conn.command.CommandBuilder.*;

/**
 * What the app does with a connected watch. Commands are queued and sent in order; answers reach
 * the listeners and callbacks set here, off the caller's stack. A query sets its callback and asks
 * the watch; each callback kind holds one callback at a time.
 */
public class CRPBleConnection {
    /**
     * The wrapped link; it keeps the state listener and supplies the reader used for steps,
     * battery and firmware version.
     */
    private final BleConnection connection;
    /**
     * Fetched once in the constructor, so every listener and callback set here goes to the
     * dispatcher the connection had at that moment.
     */
    private final CommandDispatcher dispatcher;

    CRPBleConnection(BleConnection connection) {
        this.connection = connection;
        this.dispatcher = connection.getDispatcher();
    }

    /**
     * Frames go through WriteQueue's shared instance rather than through connection, so frames
     * from this and any other handle share that queue.
     */
    private void send(byte[] frame) {
        WriteQueue.getInstance().send(frame);
    }

    /**
     * A query frame names only the command; the answer comes back later through the dispatcher.
     */
    private void query(int cmd) {
        send(CommandBuilder.query(cmd));
    }

    /**
     * The byte cast keeps only the low 8 bits of the value: 5 goes as 5, but 300 goes as 44 (300 -
     * 256).
     */
    private void set(int cmd, int value) {
        send(CommandBuilder.send(cmd, (byte) value));
    }

    /**
     * On goes as the byte 1 and off as 0, through the same one-byte set.
     */
    private void set(int cmd, boolean on) {
        set(cmd, on ? 1 : 0);
    }

    public void setConnectionStateListener(CRPBleConnectionStateListener listener) {
        connection.setStateListener(listener);
    }

    /**
     * Registered with both the dispatcher and the reader, so the listener hears steps whichever of
     * the two delivers them; syncStep asks the reader.
     */
    public void setStepChangeListener(CRPStepChangeListener listener) {
        dispatcher.setStepChangeListener(listener);
        connection.getReader().setStepChangeListener(listener);
    }

    public void setSleepChangeListener(CRPSleepChangeListener listener) {
        dispatcher.setSleepChangeListener(listener);
    }

    public void setHeartRateChangeListener(CRPHeartRateChangeListener listener) {
        dispatcher.setHeartRateChangeListener(listener);
    }

    public void setBloodPressureChangeListener(CRPBloodPressureChangeListener listener) {
        dispatcher.setBloodPressureChangeListener(listener);
    }

    public void setBloodOxygenChangeListener(CRPBloodOxygenChangeListener listener) {
        dispatcher.setBloodOxygenChangeListener(listener);
    }

    public void setECGChangeListener(CRPBleECGChangeListener listener) {
        dispatcher.setEcgChangeListener(listener);
    }

    public void setCameraOperationListener(CRPCameraOperationListener listener) {
        dispatcher.setCameraOperationListener(listener);
    }

    public void setFindPhoneListener(CRPFindPhoneListener listener) {
        dispatcher.setFindPhoneListener(listener);
    }

    public void setPhoneOperationListener(CRPPhoneOperationListener listener) {
        dispatcher.setPhoneOperationListener(listener);
    }

    public void setWeatherChangeListener(CRPWeatherChangeListener listener) {
        dispatcher.setWeatherChangeListener(listener);
    }

    /**
     * The phone's clock is read when this call runs, not when the frame leaves the queue.
     */
    public void syncTime() {
        send(CommandBuilder.syncTime(System.currentTimeMillis()));
    }

    /**
     * Reads today's steps; the listener hears them, and hears later changes as the watch sends
     * them.
     */
    public void syncStep() {
        connection.getReader().requestSteps();
    }

    /**
     * Period 1 is yesterday, 2 the day before.
     */
    public void syncPastStep(byte period) {
        set(PAST_DATA, period);
    }

    /**
     * Past nights use syncPastSleep, which sends the same PAST_DATA command as syncPastStep, so
     * the period value alone tells the watch which record is wanted.
     */
    public void syncSleep() {
        query(SLEEP);
    }

    /**
     * Period 3 is the night before last night.
     */
    public void syncPastSleep(byte period) {
        set(PAST_DATA, period);
    }

    public void sendUserInfo(CRPUserInfo info) {
        send(userInfo(info));
    }

    /**
     * The watch rings.
     */
    public void findDevice() {
        query(FIND_DEVICE);
    }

    public void sendTodayWeather(CRPWeatherInfo info) {
        // Wrapped in a one-element list so today's weather uses the same builder as the forecast,
        // told apart only by the TODAY_WEATHER command.
        send(weather(TODAY_WEATHER, Collections.singletonList(info)));
    }

    /**
     * The weather of the next days, tomorrow first.
     */
    public void sendFutureWeather(List<CRPWeatherInfo> days) {
        // Days go in list order, so the list must start with tomorrow.
        send(weather(FUTURE_WEATHER, days));
    }

    public void queryDeviceBattery(CRPDeviceBatteryCallback callback) {
        // Sends nothing itself; the callback goes to the connection's reader, not to the
        // dispatcher that the other queries use.
        connection.getReader().setBatteryCallback(callback);
    }

    public void queryFirmwareVersion(CRPDeviceFirmwareVersionCallback callback) {
        // Like queryDeviceBattery, writes no frame here and leaves the callback with the reader.
        connection.getReader().setFirmwareVersionCallback(callback);
    }

    /**
     * Shows a text on the watch; type is the message kind (0 call, 1 SMS, … 9 this app), version
     * the text format version.
     */
    public void sendMessage(String message, int type, int version) {
        // TextPacket packs the text, its kind and the format version into the one byte array sent
        // here.
        send(TextPacket.buildTextPacket(message, type, version));
    }

    public void startMeasureOnceHeartRate() {
        // The single heart-rate, blood-pressure and blood-oxygen starts and stops all build their
        // frames with measure, differing only by command and flag.
        send(measure(ONCE_HEART_RATE, true));
    }

    public void stopMeasureOnceHeartRate() {
        send(measure(ONCE_HEART_RATE, false));
    }

    public void startMeasureBloodPressure() {
        send(measure(BLOOD_PRESSURE, true));
    }

    public void stopMeasureBloodPressure() {
        send(measure(BLOOD_PRESSURE, false));
    }

    public void startMeasureBloodOxygen() {
        send(measure(BLOOD_OXYGEN, true));
    }

    public void stopMeasureBloodOxygen() {
        send(measure(BLOOD_OXYGEN, false));
    }

    /**
     * The last timed series, to onMeasureComplete.
     */
    public void queryLastHeartRate() {
        send(requestHeartRateSummary());
    }

    /**
     * Today's and yesterday's series, to on24HourMeasureResult.
     */
    public void queryTodayHeartRate() {
        // The byte picks the day: 0 here for today, 4 in queryYesterdayHeartRate for yesterday.
        send(requestHeartRateData((byte) 0));
    }

    public void queryYesterdayHeartRate() {
        send(requestHeartRateData((byte) 4));
    }

    /**
     * The exercise records, to onMovementMeasureResult.
     */
    public void queryMovementHeartRate() {
        query(MOVEMENT_HEART_RATE);
    }

    public void queryTimingMeasureHeartRate(CRPDeviceTimingMeasureHeartRateCallback callback) {
        // The callback is in place before the query goes out, so an early answer still finds it; a
        // later query of the same kind replaces it.
        dispatcher.setTimingMeasureHeartRateCallback(callback);
        query(TIMING_HEART_RATE);
    }

    /**
     * Sends the byte 1 for the timed measurement; disable sends 0 for the same command, and
     * queryTimingMeasureHeartRate reads the setting back.
     */
    public void enableTimingMeasureHeartRate() {
        set(TIMING_HEART_RATE, true);
    }

    public void disableTimingMeasureHeartRate() {
        set(TIMING_HEART_RATE, false);
    }

    public void queryWatchFaces(CRPDeviceWatchFacesCallback callback) {
        dispatcher.setWatchFacesCallback(callback);
        query(WATCH_FACE);
    }

    public void sendWatchFaces(byte watchFace) {
        set(WATCH_FACE, watchFace);
    }

    public void queryWatchFaceLayout(CRPDeviceWatchFaceLayoutCallback callback) {
        dispatcher.setWatchFaceLayoutCallback(callback);
        query(WATCH_FACE_LAYOUT);
    }

    public void sendWatchFaceLayout(CRPWatchFaceLayoutInfo info) {
        send(watchFaceLayout(info));
    }

    public void queryGoalStep(CRPDeviceGoalStepCallback callback) {
        dispatcher.setGoalStepCallback(callback);
        query(GOAL_STEP);
    }

    /**
     * The goal is a full int, so it needs its own builder rather than the one-byte set.
     */
    public void sendGoalStep(int goalSteps) {
        send(goalStep(goalSteps));
    }

    public void queryTimeSystem(CRPDeviceTimeSystemCallback callback) {
        dispatcher.setTimeSystemCallback(callback);
        query(TIME_SYSTEM);
    }

    public void sendTimeSystem(byte timeSystem) {
        set(TIME_SYSTEM, timeSystem);
    }

    public void queryMetricSystem(CRPDeviceMetricSystemCallback callback) {
        dispatcher.setMetricSystemCallback(callback);
        query(METRIC_SYSTEM);
    }

    public void sendMetricSystem(byte metricSystem) {
        set(METRIC_SYSTEM, metricSystem);
    }

    public void queryQuickView(CRPDeviceQuickViewCallback callback) {
        dispatcher.setQuickViewCallback(callback);
        query(QUICK_VIEW);
    }

    public void sendQuickView(boolean on) {
        set(QUICK_VIEW, on);
    }

    public void queryOtherMessageState(CRPDeviceOtherMessageCallback callback) {
        dispatcher.setOtherMessageCallback(callback);
        query(OTHER_MESSAGE);
    }

    public void sendOtherMessageState(boolean on) {
        set(OTHER_MESSAGE, on);
    }

    public void querySedentaryReminder(CRPDeviceSedentaryReminderCallback callback) {
        dispatcher.setSedentaryReminderCallback(callback);
        query(SEDENTARY_REMINDER);
    }

    public void sendSedentaryReminder(boolean on) {
        set(SEDENTARY_REMINDER, on);
    }

    public void queryDominantHand(CRPDeviceDominantHandCallback callback) {
        dispatcher.setDominantHandCallback(callback);
        query(DOMINANT_HAND);
    }

    public void sendDominantHand(byte hand) {
        set(DOMINANT_HAND, hand);
    }

    public void queryDeviceLanguage(CRPDeviceLanguageCallback callback) {
        dispatcher.setLanguageCallback(callback);
        query(DEVICE_LANGUAGE);
    }

    public void sendDeviceLanguage(byte language) {
        set(DEVICE_LANGUAGE, language);
    }

    public void queryBreathingLight(CRPDeviceBreathingLightCallback callback) {
        dispatcher.setBreathingLightCallback(callback);
        query(BREATHING_LIGHT);
    }

    public void sendBreathingLight(boolean on) {
        set(BREATHING_LIGHT, on);
    }

    public void queryDeviceVersion(CRPDeviceVersionCallback callback) {
        dispatcher.setVersionCallback(callback);
        query(DEVICE_VERSION);
    }

    public void sendDeviceVersion(byte version) {
        set(DEVICE_VERSION, version);
    }

    public void queryDeviceFunction(CRPDeviceFunctionCallback callback) {
        dispatcher.setFunctionCallback(callback);
        query(DEVICE_FUNCTION);
    }

    public void sendDeviceFunction(CRPFunctionInfo info) {
        // The feature mask is a long, so it goes through deviceFunction rather than the one-byte
        // set.
        send(deviceFunction(info));
    }

    public void queryAlarmClock(CRPDeviceAlarmClockCallback callback) {
        dispatcher.setAlarmClockCallback(callback);
        query(ALARM_CLOCK);
    }

    public void sendAlarmClock(CRPAlarmClockInfo info) {
        // All of the alarm's fields go in one frame; its slot id tells the watch which alarm they
        // belong to.
        send(alarmClock(info));
    }

    /**
     * Sends the upgrade file found in the upgrade folder; the listener hears progress and the end.
     */
    public void startFirmwareUpgrade(CRPBleFirmwareUpgradeListener listener) {
        // The listener is set before start so that progress from the very first packet reaches it.
        UpgradeMessageQueue.getInstance().setListener(listener);
        UpgradeMessageQueue.getInstance().start();
    }

    /**
     * Sends a watch-face background picture, which the watch then shows (its layout names the
     * picture by MD5); the listener hears the transfer as it hears an upgrade. The picture goes as
     * RGB565 pixels, row by row, high byte first, and must fit in 0xFFFF bytes.
     */
    public void sendWatchFaceBackground(Bitmap picture, CRPBleFirmwareUpgradeListener listener) {
        // Pixels are read row by row with the stride equal to the width, so pixel (x, y) lands at
        // y * width + x.
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        // Two bytes per pixel: a 100 by 100 picture gives 20000 bytes.
        byte[] rgb565 = new byte[2 * pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            // Keeps the top 5 bits of red, 6 of green and 5 of blue and drops alpha: orange
            // 0xFFFF8000 gives 0xF800 | 0x0400 | 0 = 0xFC00.
            int pixel = pixels[i] >> 8 & 0xF800 | pixels[i] >> 5 & 0x07E0 | pixels[i] >> 3 & 0x001F;
            // High byte first, so 0xFC00 is written as 0xFC then 0x00.
            rgb565[2 * i] = (byte) (pixel >> 8);
            rgb565[2 * i + 1] = (byte) pixel;
        }
        // Only the packed pixels are handed over; width and height are not part of this array.
        UpgradeSender.getInstance().start(rgb565, listener);
    }
}
