/*
 * Stores SportEnum as its ordinal for Room and reads it back by indexing into values().
 */
package com.elterix.apexconsumer.database.converters;

import androidx.room.TypeConverter;

import com.elterix.apexconsumer.model.enums.SportEnum;

public class SportConverter {
    @TypeConverter
    public static int fromSport(SportEnum value) {
        return value.ordinal();
    }

    @TypeConverter
    public static SportEnum toSport(int value) {
        return SportEnum.values()[value];
    }
}
