/*
 * Stores a Date as epoch milliseconds for Room and reads it back, mapping null to null in both
 * directions.
 */
package com.elterix.apexconsumer.database.converters;

import androidx.room.TypeConverter;

import java.util.Date;

public class DateConverter {
    @TypeConverter
    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    @TypeConverter
    public static Long fromDate(Date date) {
        return date == null ? null : date.getTime();
    }
}
