/*
 * getValue and the JSON labels give the same numbers, so a practice is 0 everywhere and a match is
 * 1.
 */
package com.elterix.apexconsumer.model.enums;

import com.google.gson.annotations.SerializedName;

/**
 * Stored by ordinal (type converter) and sent as that number, so the order is data. Same order as the editor's segments: 0 practice, 1 match.
 */
public enum SessionTypeEnum {
    @SerializedName("0")
    PRACTICE,
    @SerializedName("1")
    MATCHDAY;

    public int getValue() {
        return ordinal();
    }
}
