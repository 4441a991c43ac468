/*
 * Converts PositionEnum to its ordinal and back for Room, so stored rows depend on the enum's
 * constants keeping their order.
 */
package com.elterix.apexconsumer.database.converters;

import androidx.room.TypeConverter;

import com.elterix.apexconsumer.model.enums.PositionEnum;

public class PositionConverter {
    @TypeConverter
    public static int fromPosition(PositionEnum value) {
        return value.ordinal();
    }

    @TypeConverter
    public static PositionEnum toPosition(int value) {
        return PositionEnum.values()[value];
    }
}
