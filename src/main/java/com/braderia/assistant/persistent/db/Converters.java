package com.braderia.assistant.persistent.db;

import androidx.room.TypeConverter;

import com.caltenex.ble.conn.bean.CRPSleepInfo;
import com.google.gson.Gson;

import java.util.Date;
import java.util.List;

/**
 * Conversions for values Room cannot store as they are: a Date as epoch milliseconds, and the
 * watch's sleep phases as the JSON that SleepFragment reads back with Gson.
 */
public class Converters {

    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    public static String fromSleepDetail(List<CRPSleepInfo.DetailBean> details) {
        return new Gson().toJson(details);
    }
}
