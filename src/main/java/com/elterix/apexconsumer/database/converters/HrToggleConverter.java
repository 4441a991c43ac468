/*
 * Writes HrToggleEnum to Room as its ordinal, so the order of its constants fixes the stored
 * values.
 */
package com.elterix.apexconsumer.database.converters;

import androidx.room.TypeConverter;

import com.elterix.apexconsumer.model.enums.HrToggleEnum;

public class HrToggleConverter {
    @TypeConverter
    public static int fromHrToggle(HrToggleEnum hte) {
        return hte.ordinal();
    }
}
