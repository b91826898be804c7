package com.braderia.assistant.utilities;

import com.braderia.assistant.ZanaConstants;
import com.braderia.assistant.model.ZanaDevice;
import com.braderia.assistant.model.signals.ZanaSignal;
import com.braderia.assistant.model.signals.ZanaSignalAdditional;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * App-wide helpers: the user's session, day boundaries in the device's time zone, duration texts,
 * and the catalogues of supported watches and of the dashboard's cards.
 */
public class Utils {

    private static final String MEASUREMENT = "com.braderia.assistant.activity.measurement.";

    /**
     * The session the uploads are made for: the token stored at sign-in ("" until then).
     */
    public static String getUserSessionId() {
        return PrefsHelper.getInstance().getToken();
    }

    /**
     * A new Calendar at now minus the interval: 7 days, 1 month or 6 months.
     */
    public static Calendar getPastInterval(ZanaConstants.HistoryInterval interval) {
        Calendar calendar = Calendar.getInstance();
        switch (interval) {
            case LAST_WEEK:
                calendar.add(Calendar.DATE, -7);
                break;
            case LAST_MONTH:
                calendar.add(Calendar.MONTH, -1);
                break;
            case LAST_SIX_MONTHS:
                calendar.add(Calendar.MONTH, -6);
                break;
        }
        return calendar;
    }

    /**
     * 00:00:00.000 of today plus dayOffset days (-1 is yesterday), in epoch milliseconds.
     */
    public static long getMidnightTime(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, dayOffset);
        return getMidnightTimeTimeStamp(calendar.getTimeInMillis());
    }

    /**
     * 23:59:59.999 of today plus dayOffset days, the last moment before the next midnight.
     */
    public static long getLastDateOfDay(int dayOffset) {
        return getMidnightTime(dayOffset + 1) - 1;
    }

    /**
     * 00:00:00.000 of the day that holds the given epoch milliseconds.
     */
    public static long getMidnightTimeTimeStamp(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String getDateFromTimeStamp(long timestamp) {
        return new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault()).format(timestamp);
    }

    /**
     * 425 minutes gives "7h 05m".
     */
    public static String convertMinutesToHours(int minutes) {
        return String.format(Locale.getDefault(), "%dh %02dm", minutes / 60, minutes % 60);
    }

    /**
     * A time of day as the watch gives it, hour * 100 + minute, in seconds after midnight: 130
     * (01:30) gives 5400.
     */
    public static long convertHourMinutesToSeconds(int hourMinutes) {
        return convertHourMinutesToMinutes(hourMinutes) * 60;
    }

    /**
     * A time of day written hour * 100 + minute in minutes after midnight: 130 (01:30) gives 90.
     */
    public static long convertHourMinutesToMinutes(int hourMinutes) {
        return hourMinutes / 100 * 60L + hourMinutes % 100;
    }

    /**
     * The supported watches by the name they advertise over Bluetooth; a new map of new objects on
     * every call, since a scan writes the MAC it found into the object.
     */
    public static HashMap<String, ZanaDevice> getDevices() {
        HashMap<String, ZanaDevice> devices = new HashMap<>();
        devices.put("Y 7", new ZanaDevice("Zana Health Watch Series 1",
                "Steps, sleep, heart rate, blood pressure and blood oxygen", "zana_watch_y7"));
        return devices;
    }

    /**
     * The dashboard's cards, each opening its measurement screen.
     */
    public static ZanaSignal[] getSignals() {
        ArrayList<ZanaSignalAdditional> stepsAdditional = new ArrayList<>(Arrays.asList(
                new ZanaSignalAdditional("--", "m", "signal_distance", ""),
                new ZanaSignalAdditional("--", "kcal", "signal_calories", "")));
        return new ZanaSignal[]{
                new ZanaSignal(MEASUREMENT + "StepsMeasureActivity", "Steps", "", "signal_steps", "--", "steps",
                        "#12b8e0", "", "10000", stepsAdditional),
                new ZanaSignal(MEASUREMENT + "SleepMeasureActivity", "Sleep", "", "signal_sleep", "--", "",
                        "#4cdebc", "", "8", new ArrayList<>()),
                new ZanaSignal(MEASUREMENT + "HeartMeasureActivity", "Heart rate", "", "signal_heart_rate", "--", "bpm",
                        "#e35d6a", "", "", new ArrayList<>()),
                new ZanaSignal(MEASUREMENT + "BloodPressureMeasureActivity", "Blood pressure", "", "signal_blood_pressure",
                        "--", "mmHg", "#e35d6a", "", "", new ArrayList<>()),
                new ZanaSignal(MEASUREMENT + "BloodOxygenMeasureActivity", "Blood oxygen", "", "signal_blood_oxygen",
                        "--", "%", "#12b8e0", "", "", new ArrayList<>()),
                new ZanaSignal(MEASUREMENT + "WeightActivity", "Weight", "", "signal_weight", "--", "kg",
                        "#dbb4da", "", "", new ArrayList<>()),
                new ZanaSignal(MEASUREMENT + "ECGMeasureActivity", "ECG", "", "signal_ecg", "--", "",
                        "#e35d6a", "", "", new ArrayList<>())
        };
    }
}
