/*
 * Round-trips SessionTypeEnum through its ordinal for Room; a stored integer outside the enum's
 * range makes values()[value] throw when read.
 */
package com.elterix.apexconsumer.database.converters;

import androidx.room.TypeConverter;

import com.elterix.apexconsumer.model.enums.SessionTypeEnum;

public class SessionTypeConverter {
    @TypeConverter
    public static int fromSessionType(SessionTypeEnum value) {
        return value.ordinal();
    }

    @TypeConverter
    public static SessionTypeEnum toSessionType(int value) {
        return SessionTypeEnum.values()[value];
    }
}
