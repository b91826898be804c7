/*
 * Turns value notifications from the device's GATT characteristics into calls on registered
 * callbacks and listeners. handleCharacteristicChange sends the step, heart-rate and ECG
 * characteristics straight to their parsers. Every other characteristic goes through
 * assemblePacket, which joins notification chunks into one packet that starts at a header chunk.
 * When a packet is complete, dispatchPacket reads its command byte, cuts off the payload and
 * switches to a parser and the matching callback. The in-progress packet fields are shared by all
 * those other characteristics, so the chunks of one packet must arrive in order with no other
 * packet between them.
 */
package com.caltenex.ble.conn.gatt;

import android.bluetooth.BluetoothGattCharacteristic;

import com.caltenex.ble.util.BitUtils;
import com.caltenex.ble.util.Logger;
import com.caltenex.ble.util.Uuids;
import com.caltenex.ble.conn.command.AlarmClockParser;
import com.caltenex.ble.conn.command.DominantHandParser;
import com.caltenex.ble.conn.command.FunctionParser;
import com.caltenex.ble.conn.command.GoalStepParser;
import com.caltenex.ble.conn.command.MetricSystemParser;
import com.caltenex.ble.conn.command.OtherMessageParser;
import com.caltenex.ble.conn.command.QuickViewParser;
import com.caltenex.ble.conn.command.SedentaryReminderParser;
import com.caltenex.ble.conn.command.TimeSystemParser;
import com.caltenex.ble.conn.command.VersionParser;
import com.caltenex.ble.conn.command.WatchFacesParser;
import com.caltenex.ble.conn.bean.CRPAlarmClockInfo;
import com.caltenex.ble.conn.bean.CRPFunctionInfo;
import com.caltenex.ble.conn.bean.CRPHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPMovementHeartRateInfo;
import com.caltenex.ble.conn.bean.CRPPeriodTimeInfo;
import com.caltenex.ble.conn.bean.CRPRemindersToMovePeriodInfo;
import com.caltenex.ble.conn.bean.CRPSleepInfo;
import com.caltenex.ble.conn.bean.CRPWatchFaceLayoutInfo;
import com.caltenex.ble.conn.callback.CRPDeviceAlarmClockCallback;
import com.caltenex.ble.conn.callback.CRPDeviceBreathingLightCallback;
import com.caltenex.ble.conn.callback.CRPDeviceDominantHandCallback;
import com.caltenex.ble.conn.callback.CRPDeviceFunctionCallback;
import com.caltenex.ble.conn.callback.CRPDeviceGoalStepCallback;
import com.caltenex.ble.conn.callback.CRPDeviceLanguageCallback;
import com.caltenex.ble.conn.callback.CRPDeviceMetricSystemCallback;
import com.caltenex.ble.conn.callback.CRPDeviceOtherMessageCallback;
import com.caltenex.ble.conn.callback.CRPDevicePeriodTimeCallback;
import com.caltenex.ble.conn.callback.CRPDeviceQuickViewCallback;
import com.caltenex.ble.conn.callback.CRPDeviceRemindersToMovePeriodCallback;
import com.caltenex.ble.conn.callback.CRPDeviceSedentaryReminderCallback;
import com.caltenex.ble.conn.callback.CRPDeviceTimeSystemCallback;
import com.caltenex.ble.conn.callback.CRPDeviceTimingMeasureHeartRateCallback;
import com.caltenex.ble.conn.callback.CRPDeviceVersionCallback;
import com.caltenex.ble.conn.callback.CRPDeviceWatchFaceLayoutCallback;
import com.caltenex.ble.conn.callback.CRPDeviceWatchFacesCallback;
import com.caltenex.ble.conn.listener.CRPBleECGChangeListener;
import com.caltenex.ble.conn.listener.CRPBloodOxygenChangeListener;
import com.caltenex.ble.conn.listener.CRPBloodPressureChangeListener;
import com.caltenex.ble.conn.listener.CRPCameraOperationListener;
import com.caltenex.ble.conn.listener.CRPFindPhoneListener;
import com.caltenex.ble.conn.listener.CRPHeartRateChangeListener;
import com.caltenex.ble.conn.listener.CRPPhoneOperationListener;
import com.caltenex.ble.conn.listener.CRPSleepChangeListener;
import com.caltenex.ble.conn.listener.CRPStepChangeListener;
import com.caltenex.ble.conn.listener.CRPWeatherChangeListener;
import com.caltenex.ble.conn.parser.BloodPressureParser;
import com.caltenex.ble.conn.parser.BreathingLightParser;
import com.caltenex.ble.conn.parser.EcgParser;
import com.caltenex.ble.conn.parser.HeartRateParser;
import com.caltenex.ble.conn.parser.LanguageParser;
import com.caltenex.ble.conn.parser.MovementHeartRateParser;
import com.caltenex.ble.conn.parser.PeriodTimeParser;
import com.caltenex.ble.conn.parser.RemindersToMoveParser;
import com.caltenex.ble.conn.parser.SleepParser;
import com.caltenex.ble.conn.parser.StepDataParser;
import com.caltenex.ble.conn.parser.WatchFaceLayoutParser;
import com.caltenex.ble.trans.sender.UpgradeSender;
import com.caltenex.ble.trans.upgrade.message.UpgradeMessage;
import com.caltenex.ble.trans.upgrade.message.UpgradeMessageQueue;

import java.util.List;
import java.util.UUID;

import static com.caltenex.ble.conn.command.CommandBuilder.*;

public class CommandDispatcher extends BaseCommandHandler {

    /**
     * Packet layout as read here: bytes 0 and 1 are the 0xFE 0xEA header mark, byte 3 is the total
     * packet length, byte 4 is the command, and the payload runs from byte 5 to the end; byte 2 is
     * not read.
     */
    private static final int CMD_INDEX = 4;
    /**
     * For a 26-byte packet the payload is 26 - 5 = 21 bytes; a packet of exactly 5 bytes has an
     * empty payload.
     */
    private static final int DATA_OFFSET = 5;

    private StepDataParser stepDataParser;
    private SleepParser sleepParser;
    private HeartRateParser heartRateParser;
    private BloodPressureParser bloodPressureParser;
    private EcgParser ecgParser;
    /**
     * True while no packet is in progress, so the next chunk is only accepted if it is a header
     * chunk; it starts true so that the very first chunk must be a header.
     */
    private boolean packetEnded = true;
    /**
     * Total length taken from header byte 3 as an unsigned value, so 0 to 255, and it counts the
     * header bytes too, since the header chunk is copied from its first byte.
     */
    private int packetLength;
    /**
     * Replaced on each new header; after a dropped packet it still holds the partial bytes, but
     * dispatchPacket only runs after assemblePacket returns true, so a partial packet is never
     * dispatched.
     */
    private byte[] packetBuffer;
    /**
     * Bytes copied so far; it cannot pass packetLength because a chunk larger than the space left
     * is rejected before copying.
     */
    private int packetReceived;

    private CRPDeviceAlarmClockCallback alarmClockCallback;
    private CRPDeviceBreathingLightCallback breathingLightCallback;
    private CRPDeviceDominantHandCallback dominantHandCallback;
    private CRPDeviceFunctionCallback functionCallback;
    private CRPDeviceGoalStepCallback goalStepCallback;
    private CRPDeviceLanguageCallback languageCallback;
    private CRPDeviceMetricSystemCallback metricSystemCallback;
    private CRPDeviceOtherMessageCallback otherMessageCallback;
    private CRPDevicePeriodTimeCallback periodTimeCallback;
    private CRPDeviceQuickViewCallback quickViewCallback;
    private CRPDeviceRemindersToMovePeriodCallback remindersToMovePeriodCallback;
    private CRPDeviceSedentaryReminderCallback sedentaryReminderCallback;
    private CRPDeviceTimeSystemCallback timeSystemCallback;
    private CRPDeviceTimingMeasureHeartRateCallback timingMeasureHeartRateCallback;
    private CRPDeviceVersionCallback versionCallback;
    private CRPDeviceWatchFaceLayoutCallback watchFaceLayoutCallback;
    private CRPDeviceWatchFacesCallback watchFacesCallback;
    private CRPBleECGChangeListener ecgChangeListener;
    private CRPBloodOxygenChangeListener bloodOxygenChangeListener;
    private CRPBloodPressureChangeListener bloodPressureChangeListener;
    private CRPCameraOperationListener cameraOperationListener;
    private CRPFindPhoneListener findPhoneListener;
    private CRPHeartRateChangeListener heartRateChangeListener;
    private CRPPhoneOperationListener phoneOperationListener;
    private CRPSleepChangeListener sleepChangeListener;
    private CRPStepChangeListener stepChangeListener;
    private CRPWeatherChangeListener weatherChangeListener;


    /**
     * Starts with no packet in progress; the parser instances are made once here and reused for
     * every notification and packet.
     */
    public CommandDispatcher() {
        packetLength = 0;
        packetReceived = 0;
        packetBuffer = null;
        stepDataParser = new StepDataParser();
        sleepParser = new SleepParser();
        heartRateParser = new HeartRateParser();
        bloodPressureParser = new BloodPressureParser();
        ecgParser = new EcgParser();
    }

    /**
     * Reads the completed packetBuffer, so it must only be called right after assemblePacket has
     * returned true; each case parses the payload and calls at most one callback or listener.
     */
    private void dispatchPacket() {
        // A packet shorter than 5 bytes has no command byte at index 4 and is ignored without
        // logging.
        if (packetBuffer == null || packetBuffer.length < DATA_OFFSET) {
            return;
        }

        byte cmd = packetBuffer[CMD_INDEX];

        // The payload may be empty; only the PAST_DATA, 103 and BLOOD_OXYGEN cases check its
        // length before reading data[0], the other cases pass it to their parsers as it is.
        int dataLength = packetBuffer.length - DATA_OFFSET;
        byte[] data = new byte[dataLength];
        System.arraycopy(packetBuffer, DATA_OFFSET, data, 0, dataLength);

        Logger.debug("cmd: " + cmd);

        // cmd is a signed byte, so every case label must lie in -128 to 127; command bytes above
        // 0x7F appear here as negative labels.
        switch (cmd) {
            case PAST_DATA:
                if (dataLength <= 0) {
                    return;
                }

                // Because type is a signed byte, values 0x80 to 0xFF compare as negative and take
                // the step branch below as well.
                byte type = data[0];
                // The payload without its type byte; when the payload is exactly one byte long
                // this array is empty and still passed on.
                byte[] realData = new byte[dataLength - 1];
                System.arraycopy(data, 1, realData, 0, realData.length);

                // Types up to 2 are steps and go to the step listener, if one is set. Other types
                // go to the sleep parser with its second argument true, whereas live sleep in case
                // 50 passes false.
                if (type <= 0x02) {
                    if (stepChangeListener != null) {
                        stepChangeListener.onPastStepChange(type, stepDataParser.parsePastSteps(realData));
                    }
                } else if (sleepChangeListener != null) {
                    CRPSleepInfo sleepInfo = sleepParser.parse(realData, true);
                    sleepChangeListener.onPastSleepChange(type, sleepInfo);
                }
                break;
            case SLEEP:
                // Parsing happens before the listener check, so it runs even when no sleep
                // listener is set, unlike past sleep above.
                CRPSleepInfo sleepInfo = sleepParser.parse(data, false);
                if (sleepChangeListener != null) {
                    sleepChangeListener.onSleepChange(sleepInfo);
                }
                break;

            case PART_HEART_RATE:
                CRPHeartRateInfo heartRateInfo = heartRateParser.parsePartHeartRate(data);
                // A null result from the parser means nothing is reported for this packet.
                if (heartRateChangeListener != null && heartRateInfo != null) {
                    heartRateChangeListener.onMeasureComplete(heartRateInfo);
                }
                break;
            case FIND_DEVICE:
                if (findPhoneListener != null) {
                    findPhoneListener.onFindPhone();
                }
                break;
            case 102:
                if (cameraOperationListener != null) {
                    cameraOperationListener.onTakePhoto();
                }
                break;
            case 103:
                if (dataLength <= 0) {
                    return;
                }
                if (phoneOperationListener != null) {
                    phoneOperationListener.onOperationChange(data[0]);
                }

                break;
            case TODAY_WEATHER:
                if (weatherChangeListener != null) {
                    weatherChangeListener.onUpdateWeather();
                }
                break;
            case WATCH_FACE_BACKGROUND:
                // Watch-face-background packets go to the UpgradeSender singleton, while UPGRADE
                // packets below go to the UpgradeMessageQueue singleton as a header; neither uses
                // a callback set on this class.
                UpgradeMessage upgradeInfo = new UpgradeMessage(data);
                UpgradeSender.getInstance().handleMessage(upgradeInfo);
                break;
            case UPGRADE:
                UpgradeMessage upgradeMessage = new UpgradeMessage(data);
                UpgradeMessageQueue.getInstance().handleHeader(upgradeMessage);
                break;
            case BLOOD_OXYGEN:
                // Returning instead of breaking has the same effect here, because nothing follows
                // the switch in this method.
                if (bloodOxygenChangeListener == null || dataLength == 0) {
                    return;
                }
                int bloodOxygen = BitUtils.byteToInt(data[0]);
                bloodOxygenChangeListener.onBloodOxygenChange(bloodOxygen);
                break;
            case BLOOD_PRESSURE:
                // The listener is handed to the parser unchecked, so the parser decides whether
                // and how it is called.
                bloodPressureParser.notifyBloodPressure(data, bloodPressureChangeListener);
                break;
            case MOVEMENT_HEART_RATE:

                List<CRPMovementHeartRateInfo> heartRateInfos = MovementHeartRateParser.parseMovementHeartRates(data);
                if (heartRateChangeListener != null) {
                    heartRateChangeListener.onMovementMeasureResult(heartRateInfos);
                }

                break;
            // This case and HEART_RATE_RECORD both end in on24HourMeasureResult, so the listener
            // cannot tell them apart by the method it receives.
            case DAY_HEART_RATE:
                CRPHeartRateInfo heartRate24hourInfo = heartRateParser.parseDayHeartRate(data);//解析数据
                if (heartRateChangeListener != null && heartRate24hourInfo != null) {
                    heartRateChangeListener.on24HourMeasureResult(heartRate24hourInfo);
                }
                break;
            case HEART_RATE_RECORD:
                CRPHeartRateInfo heartRate24hourRecord = heartRateParser.parseHeartRateRecord(data);
                if (heartRateChangeListener != null && heartRate24hourRecord != null) {
                    heartRateChangeListener.on24HourMeasureResult(heartRate24hourRecord);
                }
                break;
            case ONCE_HEART_RATE:
                // ONCE_HEART_RATE, HEART_RATE_MEASURING and the heart-rate characteristic all use
                // getHeartRate; the first two on the packet payload, the characteristic on its raw
                // value.
                int onceHeartRate = heartRateParser.getHeartRate(data);
                if (heartRateChangeListener != null) {
                    heartRateChangeListener.onOnceMeasureComplete(onceHeartRate);
                }
                break;
            case ALARM_CLOCK:
                List<CRPAlarmClockInfo> alarmClockList = AlarmClockParser.parse(data);

                if (alarmClockCallback != null) {
                    alarmClockCallback.onAlarmClock(alarmClockList);
                }
                break;
            case TIMING_HEART_RATE:

                boolean measureHeartRateOn = heartRateParser.hasValidHeartRate(data);
                if (timingMeasureHeartRateCallback != null) {
                    timingMeasureHeartRateCallback.onTimingMeasure(measureHeartRateOn);
                }
                break;
            case -120:
                boolean breathingLightState = BreathingLightParser.parse(data);
                if (breathingLightCallback != null) {
                    breathingLightCallback.onBreathingLight(breathingLightState);
                }
                break;
            case HEART_RATE_MEASURING:
                int heartRate = heartRateParser.getHeartRate(data);
                if (heartRateChangeListener != null) {
                    heartRateChangeListener.onMeasuring(heartRate);
                }
                break;

            case DOMINANT_HAND:
                int dominantHand = DominantHandParser.parse(data);
                if (dominantHandCallback != null) {
                    dominantHandCallback.onDominantHand(dominantHand);
                }
                break;
            // Cases -127 and -126 parse the same way and differ only in the type passed on: 1
            // here, 2 in case -126.
            case -127:
                CRPPeriodTimeInfo periodTimeInfo = PeriodTimeParser.parsePeriodTime(data);
                notifyPeriodTime(1, periodTimeInfo);
                break;
            case WATCH_FACE_LAYOUT:
                CRPWatchFaceLayoutInfo watchFaceLayoutInfo = WatchFaceLayoutParser.parse(data);
                if (watchFaceLayoutCallback != null) {
                    watchFaceLayoutCallback.onWatchFaceLayoutChange(watchFaceLayoutInfo);
                }
                break;

            case -126:

                CRPPeriodTimeInfo sportPeriodTimeInfo = PeriodTimeParser.parsePeriodTime(data);
                notifyPeriodTime(2, sportPeriodTimeInfo);
                break;
            case -125:

                CRPRemindersToMovePeriodInfo remindersToMovePeriodInfo = RemindersToMoveParser.parseRemindersToMovePeriod(data);
                if (remindersToMovePeriodCallback != null) {
                    remindersToMovePeriodCallback.onRemindersToMovePeriod(remindersToMovePeriodInfo);
                }
                break;
            case 111:

                // Only a payload the parser marks as the end of ECG reaches the listener; other
                // packets with this command are silent.
                boolean ecgMeasureComplete = ecgParser.isEcgEnd(data);
                if (ecgChangeListener != null && ecgMeasureComplete) {
                    ecgChangeListener.onMeasureComplete();
                }
                break;
            case DEVICE_FUNCTION:
                CRPFunctionInfo functionInfo = FunctionParser.parse(data);
                if (functionCallback != null) {
                    functionCallback.onFunctionChenge(functionInfo);
                }
                break;
            case TIME_SYSTEM:
                int timeSystem = TimeSystemParser.parse(data);
                if (timeSystemCallback != null) {
                    timeSystemCallback.onTimeSystem(timeSystem);
                }
                break;
            case QUICK_VIEW:
                boolean quickViewOn = QuickViewParser.parse(data);
                if (quickViewCallback != null) {
                    quickViewCallback.onQuickView(quickViewOn);
                }
                break;
            case SEDENTARY_REMINDER:
                boolean sedentaryReminderOn = SedentaryReminderParser.parse(data);
                if (sedentaryReminderCallback != null) {
                    sedentaryReminderCallback.onSedentaryReminder(sedentaryReminderOn);
                }
                break;
            case WATCH_FACE:
                int watchFaceId = WatchFacesParser.parse(data);
                if (watchFacesCallback != null) {
                    watchFacesCallback.onWatchFaces(watchFaceId);
                }
                break;
            case DEVICE_VERSION:
                byte version = VersionParser.parse(data);
                if (versionCallback != null) {
                    versionCallback.onDeviceVersion(version);
                }
                break;
            case GOAL_STEP:
                int goalStep = GoalStepParser.parse(data);
                if (goalStepCallback != null) {
                    goalStepCallback.onGoalStep(goalStep);
                }
                break;
            case OTHER_MESSAGE:
                boolean otherMessageOn = OtherMessageParser.parse(data);
                if (otherMessageCallback != null) {
                    otherMessageCallback.onOtherMessage(otherMessageOn);
                }
                break;
            case METRIC_SYSTEM:
                int metricSystem = MetricSystemParser.parse(data);
                if (metricSystemCallback != null) {
                    metricSystemCallback.onMetricSystem(metricSystem);
                }
                break;
            case DEVICE_LANGUAGE:
                // The language type and the list of supported languages are both read from the
                // same payload.
                int languageType = LanguageParser.getFirstByte(data);
                int[] languageStates = LanguageParser.parseSupportLanguages(data);
                if (languageCallback != null) {
                    languageCallback.onDeviceLanguage(languageType, languageStates);
                }
                break;
            // Commands with no case are only logged; the packet is dropped.
            default:
                Logger.debug("default cmd: " + cmd);
                break;
        }

    }

    /**
     * Shared by cases -127 and -126; nothing happens when no period-time callback is set.
     */
    private void notifyPeriodTime(int type, CRPPeriodTimeInfo periodTimeInfo) {
        if (periodTimeCallback != null) {
            periodTimeCallback.onPeriodTime(type, periodTimeInfo);
        }
    }

    /**
     * Collects notification chunks into one packet; returns true once the packet is complete.
     */
    private boolean assemblePacket(byte[] buffer) {
        // A chunk starts a packet only when no packet is in progress, it has at least 4 bytes and
        // starts with 0xFE 0xEA. A chunk that looks like a header while a packet is in progress is
        // copied as a continuation. Example: a 20-byte header chunk with byte 3 = 0x1A allocates
        // 26 bytes, copies 20 and returns false; a following 6-byte chunk fills the remaining 6
        // and returns true.
        if (packetEnded && buffer.length > 3 && buffer[0] == (byte) 0xFE && buffer[1] == (byte) 0xEA) {
            // The mask turns the signed byte into 0 to 255; a length of 0 makes any header chunk,
            // being at least 4 bytes, too large, so the packet is dropped at once.
            packetLength = buffer[3] & 0xFF;
            packetBuffer = new byte[packetLength];
            packetEnded = false;
            packetReceived = 0;
        } else if (packetEnded) {
            // A chunk without a header between packets belongs to no packet and is dropped.
            return false;
        }

        // A chunk larger than the space left is not copied, and the packet is dropped.
        if (buffer.length > (packetLength - packetReceived)) {
            // Example: with 6 bytes left, an 8-byte chunk ends the packet here; that chunk itself
            // is not checked again as a possible header, so it is lost too.
            packetEnded = true;
            return false;
        } else {
            if (packetReceived < packetLength) {
                System.arraycopy(buffer, 0, packetBuffer, packetReceived, buffer.length);
                packetReceived += buffer.length;
            }
        }

        // A packet is complete once its declared length has been copied; the next chunk must then
        // be a new header.
        if (packetReceived >= packetLength) {
            packetEnded = true;
        }

        Logger.debug("packetEnded: " + packetEnded);

        // True only on the call that completes a packet, which is what lets
        // handleCharacteristicChange dispatch each packet once.
        return packetEnded;
    }

    /**
     * Called per characteristic notification; the UUID decides between the three direct paths and
     * packet assembly.
     */
    public void handleCharacteristicChange(BluetoothGattCharacteristic characteristic) {
        byte[] buffer = characteristic.getValue();
        // A notification without a value is ignored and leaves any packet in progress unchanged.
        if (buffer == null) {
            return;
        }

        UUID uuid = characteristic.getUuid();
        // The step listener is passed to the parser as it is, possibly null, and the parser does
        // the notifying.
        if (Uuids.STEP_CHARACTERISTIC.equals(uuid)) {

            stepDataParser.notifyStepChange(buffer, stepChangeListener);

        } else if (Uuids.HEART_RATE_CHARACTERISTIC.equals(uuid)) {

            notifyHeartRateMeasuring(buffer);

        } else if (Uuids.ECG_CHARACTERISTIC.equals(uuid)) {
            notifyEcgChange(buffer);
        } else {
            // Every UUID other than the three above feeds the same packet state, so their chunks
            // must not interleave.
            if (assemblePacket(buffer)) {
                dispatchPacket();
            }
        }
    }

    /**
     * Parses each ECG notification even when no listener is set; the values go to the listener as
     * one array per notification.
     */
    private void notifyEcgChange(byte[] data) {
        int[] values = ecgParser.parseEcg(data);
        if (ecgChangeListener != null) {
            ecgChangeListener.onECGChange(values);
        }
    }

    /**
     * Reports the value from getHeartRate as a live reading through onMeasuring, the same method
     * the HEART_RATE_MEASURING packet case uses.
     */
    private void notifyHeartRateMeasuring(byte[] data) {
        int heartRate = heartRateParser.getHeartRate(data);
        if (heartRateChangeListener != null) {
            heartRateChangeListener.onMeasuring(heartRate);
        }
    }

    /**
     * Each setter replaces the earlier object; setting null makes the matching cases report
     * nothing, though some of them still parse the payload first.
     */
    public void setAlarmClockCallback(CRPDeviceAlarmClockCallback alarmClockCallback) {
        this.alarmClockCallback = alarmClockCallback;
    }

    public void setBreathingLightCallback(CRPDeviceBreathingLightCallback breathingLightCallback) {
        this.breathingLightCallback = breathingLightCallback;
    }

    public void setDominantHandCallback(CRPDeviceDominantHandCallback dominantHandCallback) {
        this.dominantHandCallback = dominantHandCallback;
    }

    public void setFunctionCallback(CRPDeviceFunctionCallback functionCallback) {
        this.functionCallback = functionCallback;
    }

    public void setGoalStepCallback(CRPDeviceGoalStepCallback goalStepCallback) {
        this.goalStepCallback = goalStepCallback;
    }

    public void setLanguageCallback(CRPDeviceLanguageCallback languageCallback) {
        this.languageCallback = languageCallback;
    }

    public void setMetricSystemCallback(CRPDeviceMetricSystemCallback metricSystemCallback) {
        this.metricSystemCallback = metricSystemCallback;
    }

    public void setOtherMessageCallback(CRPDeviceOtherMessageCallback otherMessageCallback) {
        this.otherMessageCallback = otherMessageCallback;
    }

    /**
     * One callback serves both period-time commands; the int type argument it receives, 1 or 2,
     * tells them apart.
     */
    public void setPeriodTimeCallback(CRPDevicePeriodTimeCallback periodTimeCallback) {
        this.periodTimeCallback = periodTimeCallback;
    }

    public void setQuickViewCallback(CRPDeviceQuickViewCallback quickViewCallback) {
        this.quickViewCallback = quickViewCallback;
    }

    public void setRemindersToMovePeriodCallback(CRPDeviceRemindersToMovePeriodCallback remindersToMovePeriodCallback) {
        this.remindersToMovePeriodCallback = remindersToMovePeriodCallback;
    }

    public void setSedentaryReminderCallback(CRPDeviceSedentaryReminderCallback sedentaryReminderCallback) {
        this.sedentaryReminderCallback = sedentaryReminderCallback;
    }

    public void setTimeSystemCallback(CRPDeviceTimeSystemCallback timeSystemCallback) {
        this.timeSystemCallback = timeSystemCallback;
    }

    public void setTimingMeasureHeartRateCallback(CRPDeviceTimingMeasureHeartRateCallback timingMeasureHeartRateCallback) {
        this.timingMeasureHeartRateCallback = timingMeasureHeartRateCallback;
    }

    public void setVersionCallback(CRPDeviceVersionCallback versionCallback) {
        this.versionCallback = versionCallback;
    }

    public void setWatchFaceLayoutCallback(CRPDeviceWatchFaceLayoutCallback watchFaceLayoutCallback) {
        this.watchFaceLayoutCallback = watchFaceLayoutCallback;
    }

    public void setWatchFacesCallback(CRPDeviceWatchFacesCallback watchFacesCallback) {
        this.watchFacesCallback = watchFacesCallback;
    }

    /**
     * This listener gets both the raw ECG values from the ECG characteristic and the
     * end-of-measurement signal from command 111.
     */
    public void setEcgChangeListener(CRPBleECGChangeListener ecgChangeListener) {
        this.ecgChangeListener = ecgChangeListener;
    }

    public void setBloodOxygenChangeListener(CRPBloodOxygenChangeListener bloodOxygenChangeListener) {
        this.bloodOxygenChangeListener = bloodOxygenChangeListener;
    }

    /**
     * Unlike most listeners here, this one is not null-checked by the dispatcher; it is passed to
     * the blood-pressure parser on each packet.
     */
    public void setBloodPressureChangeListener(CRPBloodPressureChangeListener bloodPressureChangeListener) {
        this.bloodPressureChangeListener = bloodPressureChangeListener;

    }

    public void setCameraOperationListener(CRPCameraOperationListener cameraOperationListener) {
        this.cameraOperationListener = cameraOperationListener;
    }

    public void setFindPhoneListener(CRPFindPhoneListener findPhoneListener) {
        this.findPhoneListener = findPhoneListener;
    }

    /**
     * Receives events from six packet commands and from the heart-rate characteristic, each
     * through a different listener method, except that two commands share on24HourMeasureResult
     * and two paths share onMeasuring.
     */
    public void setHeartRateChangeListener(CRPHeartRateChangeListener heartRateChangeListener) {
        this.heartRateChangeListener = heartRateChangeListener;
    }

    public void setPhoneOperationListener(CRPPhoneOperationListener phoneOperationListener) {
        this.phoneOperationListener = phoneOperationListener;
    }

    /**
     * Gets past sleep from PAST_DATA packets whose type is above 2 and live sleep from SLEEP
     * packets.
     */
    public void setSleepChangeListener(CRPSleepChangeListener sleepChangeListener) {
        this.sleepChangeListener = sleepChangeListener;
    }

    /**
     * Used both by the step characteristic, through the step parser, and by PAST_DATA packets
     * whose type is 2 or less, which are checked for null here.
     */
    public void setStepChangeListener(CRPStepChangeListener stepChangeListener) {
        this.stepChangeListener = stepChangeListener;
    }

    public void setWeatherChangeListener(CRPWeatherChangeListener weatherChangeListener) {
        this.weatherChangeListener = weatherChangeListener;
    }
}
