package com.caltenex.ble.conn.command;

import com.caltenex.ble.conn.bean.CRPAlarmClockInfo;
import com.caltenex.ble.conn.bean.CRPFunctionInfo;
import com.caltenex.ble.conn.bean.CRPUserInfo;
import com.caltenex.ble.conn.bean.CRPWatchFaceLayoutInfo;
import com.caltenex.ble.conn.bean.CRPWeatherInfo;
import com.caltenex.ble.util.BitUtils;

import java.util.List;
import java.util.TimeZone;

/**
 * Builds the frames the app sends to the watch. The ids below are the one table of watch
 * commands, read both ways: a setting or record is asked for with its id and an empty payload,
 * set with its id and the value, and the watch answers under the same id with the payload its
 * parser reads (the dispatcher's cases). Measurements start with [1] and stop with [0].
 */
public class CommandBuilder {
    public static final int ALARM_CLOCK = 33;
    public static final int DOMINANT_HAND = 36;
    public static final int DEVICE_FUNCTION = 37;
    public static final int GOAL_STEP = 38;
    public static final int TIME_SYSTEM = 39;
    public static final int QUICK_VIEW = 40;
    public static final int WATCH_FACE = 41;
    public static final int METRIC_SYSTEM = 42;
    public static final int DEVICE_LANGUAGE = 43;
    public static final int OTHER_MESSAGE = 44;
    public static final int SEDENTARY_REMINDER = 45;
    public static final int DEVICE_VERSION = 46;
    public static final int TIMING_HEART_RATE = 47;
    /** [weight][height][gender][age]; no answer. */
    public static final int USER_INFO = 48;
    /** [local seconds, 4 bytes]; no answer. */
    public static final int SYNC_TIME = 49;
    /** Last night's sleep: records of [type][start hour][start minute][end hour][end minute]. */
    public static final int SLEEP = 50;
    /** Asked with [period]: periods 1 and 2 answer [period][steps], 3 and on [period][sleep]. */
    public static final int PAST_DATA = 51;
    /** The last timed series: [0][start seconds, 4][values…] then, asked again, [2]. */
    public static final int PART_HEART_RATE = 52;
    /** Asked with [index]: [index][72 values]; 0 to 3 are today, 4 to 7 yesterday. */
    public static final int DAY_HEART_RATE = 53;
    /** Asked with [index]: [index][72 values], one per minute, indices 0 to 19. */
    public static final int HEART_RATE_RECORD = 54;
    /** Three exercise records of 24 bytes. */
    public static final int MOVEMENT_HEART_RATE = 55;
    public static final int WATCH_FACE_LAYOUT = 57;
    /** [header][UTF-8 text]; [0xFF] clears. No answer. */
    public static final int TEXT = 65;
    /** Empty: the watch rings to be found; the watch sends it to find the phone. */
    public static final int FIND_DEVICE = 98;
    public static final int UPGRADE = 99;
    /** [kind][lowest °C][highest °C]; the watch asks for it with an empty payload. No answer. */
    public static final int TODAY_WEATHER = 100;
    /** The next days, [kind][lowest °C][highest °C] each. No answer. */
    public static final int FUTURE_WEATHER = 101;
    /** Live value while a single heart-rate measurement runs: [bpm]. */
    public static final int HEART_RATE_MEASURING = 104;
    /** Answers [0][systolic][diastolic]. */
    public static final int BLOOD_PRESSURE = 105;
    /** Answers [percent]. */
    public static final int BLOOD_OXYGEN = 107;
    /** Answers [bpm] when the measurement is complete. */
    public static final int ONCE_HEART_RATE = 109;
    /** A watch-face background picture, sent as the upgrade file is under UPGRADE. */
    public static final int WATCH_FACE_BACKGROUND = 110;
    public static final int BREATHING_LIGHT = 0x88;

    private CommandBuilder() {
    }

    public static byte[] query(int cmd) {
        return CommandPacker.pack(cmd, new byte[0]);
    }

    public static byte[] send(int cmd, byte... value) {
        return CommandPacker.pack(cmd, value);
    }

    public static byte[] measure(int cmd, boolean start) {
        return send(cmd, (byte) (start ? 1 : 0));
    }

    /**
     * The watch keeps local time: seconds since the epoch as read on the local clock (the inverse
     * of TimeSystemParser.convert).
     */
    public static byte[] syncTime(long millis) {
        return send(SYNC_TIME, BitUtils.toBytes((millis + TimeZone.getDefault().getOffset(millis)) / 1000));
    }

    public static byte[] goalStep(int goalSteps) {
        return send(GOAL_STEP, BitUtils.toBytes(goalSteps));
    }

    public static byte[] userInfo(CRPUserInfo info) {
        return send(USER_INFO, (byte) info.getWeight(), (byte) info.getHeight(), (byte) info.getGender(),
                (byte) info.getAge());
    }

    /**
     * The low 32 function bits, as FunctionParser reads them.
     */
    public static byte[] deviceFunction(CRPFunctionInfo info) {
        return send(DEVICE_FUNCTION, BitUtils.toBytes(info.getFunctions()));
    }

    public static byte[] weather(int cmd, List<CRPWeatherInfo> days) {
        byte[] value = new byte[3 * days.size()];
        for (int i = 0; i < days.size(); i++) {
            value[3 * i] = (byte) days.get(i).getWeatherId();
            value[3 * i + 1] = (byte) days.get(i).getLowTemperature();
            value[3 * i + 2] = (byte) days.get(i).getHighTemperature();
        }
        return send(cmd, value);
    }

    public static byte[] alarmClock(CRPAlarmClockInfo info) {
        return send(ALARM_CLOCK, (byte) info.getId(), (byte) (info.isEnable() ? 1 : 0),
                (byte) info.getHour(), (byte) info.getMinute(), (byte) info.getRepeatMode());
    }

    /**
     * [time position][top content][bottom content][text colour, 4 bytes][picture MD5, 16 bytes],
     * the layout WatchFaceLayoutParser reads.
     */
    public static byte[] watchFaceLayout(CRPWatchFaceLayoutInfo info) {
        byte[] value = new byte[23];
        value[0] = (byte) info.getTimePosition();
        value[1] = (byte) info.getTimeTopContent();
        value[2] = (byte) info.getTimeBottomContent();
        System.arraycopy(BitUtils.toBytes(info.getTextColor()), 0, value, 3, 4);
        String md5 = info.getBackgroundPictureMd5();
        for (int i = 0; i < 16 && md5 != null && 2 * i + 2 <= md5.length(); i++) {
            value[7 + i] = (byte) Integer.parseInt(md5.substring(2 * i, 2 * i + 2), 16);
        }
        return send(WATCH_FACE_LAYOUT, value);
    }

    public static byte[] requestHeartRateData(byte packetIndex) {
        return send(DAY_HEART_RATE, packetIndex);
    }

    public static byte[] requestHeartRateSummary() {
        return query(PART_HEART_RATE);
    }

    public static byte[] requestHeartRateRecord(byte packetIndex) {
        return send(HEART_RATE_RECORD, packetIndex);
    }
}
