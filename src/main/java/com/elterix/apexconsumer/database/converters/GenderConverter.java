/*
 * Stores GenderEnum as its ordinal for Room; reading an integer outside the enum's range throws
 * ArrayIndexOutOfBoundsException.
 */
package com.elterix.apexconsumer.database.converters;

import androidx.room.TypeConverter;

import com.elterix.apexconsumer.model.enums.GenderEnum;

public class GenderConverter {
    @TypeConverter
    public static GenderEnum toGender(int i) {
        return GenderEnum.values()[i];
    }

    @TypeConverter
    public static int fromGender(GenderEnum ge) {
        return ge.ordinal();
    }
}
