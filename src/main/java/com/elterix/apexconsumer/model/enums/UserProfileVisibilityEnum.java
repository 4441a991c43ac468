/*
 * Example: switch on gives 1, which indexes PUBLIC and serializes as "1"; switch off gives 0,
 * which is PRIVATE.
 */
package com.elterix.apexconsumer.model.enums;

import com.google.gson.annotations.SerializedName;

/**
 * Stored by ordinal (type converter) and sent as that number, so the order is data. The profile's userProfileVisibility int (privacy switch: 0 off, 1 on) indexes it.
 */
public enum UserProfileVisibilityEnum {
    @SerializedName("0")
    PRIVATE,
    @SerializedName("1")
    PUBLIC;
}
