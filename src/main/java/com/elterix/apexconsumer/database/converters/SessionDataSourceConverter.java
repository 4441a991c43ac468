/*
 * Stores SessionDataSourceEnum as its ordinal in Room and looks it up by index when reading, so
 * adding constants only at the end keeps old rows valid.
 */
package com.elterix.apexconsumer.database.converters;

import androidx.room.TypeConverter;

import com.elterix.apexconsumer.model.enums.SessionDataSourceEnum;

public class SessionDataSourceConverter {
    @TypeConverter
    public static int fromSessionDataSource(SessionDataSourceEnum sdse) {
        return sdse.ordinal();
    }

    @TypeConverter
    public static SessionDataSourceEnum toSessionDataSource(int i) {
        return SessionDataSourceEnum.values()[i];
    }
}
