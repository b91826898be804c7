package com.braderia.assistant.persistent.db;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Conversions for values Room cannot store as they are: a Date as epoch milliseconds.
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
}
