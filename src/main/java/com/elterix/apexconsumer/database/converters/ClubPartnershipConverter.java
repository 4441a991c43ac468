/*
 * Maps ClubPartnershipEnum to and from its ordinal for Room, so reordering the enum's constants
 * changes what the stored integers mean.
 */
package com.elterix.apexconsumer.database.converters;

import androidx.room.TypeConverter;

import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;

public class ClubPartnershipConverter {
    @TypeConverter
    public static ClubPartnershipEnum toClubPartnership(int i) {
        return ClubPartnershipEnum.values()[i];
    }

    @TypeConverter
    public static int fromClubPartnership(ClubPartnershipEnum cpe) {
        return cpe.ordinal();
    }
}
