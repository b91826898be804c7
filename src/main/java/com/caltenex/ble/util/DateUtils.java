package com.caltenex.ble.util;

import java.util.Calendar;

/**
 * Local day arithmetic for the watch's day-long series.
 */
public class DateUtils {

    private DateUtils() {
    }

    /**
     * Minutes elapsed since local midnight: the number of one-minute values today can hold so far.
     */
    public static int getMaxCount() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
    }

    /**
     * Local midnight of today plus dayOffset days, in milliseconds (-1 is yesterday).
     */
    public static long getDayStart(int dayOffset) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, dayOffset);
        return day.getTimeInMillis();
    }
}
