/*
 * The JSON labels repeat the ordinals that getValue returns, so a new value must be appended with
 * label "2".
 */
package com.elterix.apexconsumer.model.enums;

import com.google.gson.annotations.SerializedName;

/**
 * Stored by ordinal (type converter) and sent as that number, so the order is data. 0 is female and 1 is male, as the profile screens read it.
 */
public enum GenderEnum {
    @SerializedName("0")
    FEMALE,
    @SerializedName("1")
    MALE;

    public int getValue() {
        return ordinal();
    }
}
