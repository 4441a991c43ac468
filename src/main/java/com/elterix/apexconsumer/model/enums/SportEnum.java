/*
 * The labels and getValue run from 0 to 4 in declaration order; a new sport must be appended with
 * label "5".
 */
package com.elterix.apexconsumer.model.enums;

import com.google.gson.annotations.SerializedName;

/**
 * Stored by ordinal (type converter) and sent as that number, so the order is data.
 */
public enum SportEnum {
    @SerializedName("0")
    SOCCER,
    @SerializedName("1")
    RUGBY,
    @SerializedName("2")
    GAA,
    @SerializedName("3")
    HOCKEY,
    @SerializedName("4")
    RUNNING;

    public int getValue() {
        return ordinal();
    }
}
