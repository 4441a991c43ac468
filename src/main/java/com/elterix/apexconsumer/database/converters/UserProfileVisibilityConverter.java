/*
 * Maps UserProfileVisibilityEnum to its ordinal and back for Room; because the stored values are
 * positions, renaming a constant is harmless, but inserting one mid-list shifts the meaning of
 * stored rows.
 */
package com.elterix.apexconsumer.database.converters;

import androidx.room.TypeConverter;

import com.elterix.apexconsumer.model.enums.UserProfileVisibilityEnum;

public class UserProfileVisibilityConverter {
    @TypeConverter
    public static int fromUserProfileVisibility(UserProfileVisibilityEnum upve) {
        return upve.ordinal();
    }

    @TypeConverter
    public static UserProfileVisibilityEnum toUserProfileVisibility(int i) {
        return UserProfileVisibilityEnum.values()[i];
    }
}
