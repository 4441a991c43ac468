/*
 * Each @SerializedName label equals the ordinal that getValue returns; a new partnership goes at
 * the end with the next number.
 */
package com.elterix.apexconsumer.model.enums;

import com.google.gson.annotations.SerializedName;

/**
 * Stored by ordinal (type converter) and sent as that number, so the order is data. The default partnership comes first.
 */
public enum ClubPartnershipEnum {
    @SerializedName("0")
    ATHLETE_Series,
    @SerializedName("1")
    LIVERPOOL,
    @SerializedName("2")
    ARSENAL;

    public int getValue() {
        return ordinal();
    }
}
