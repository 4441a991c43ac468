/*
 * getValue returns the ordinal, which matches each JSON label, so 0, 1 and 2 serve both as the
 * stored value and as the tab index.
 */
package com.elterix.apexconsumer.model.enums;

import com.google.gson.annotations.SerializedName;

/**
 * Stored by ordinal (type converter) and sent as that number, so the order is data. Same order as the compare-to-pro tabs: defenders, midfielders, attackers.
 */
public enum PositionEnum {
    @SerializedName("0")
    DEFENDER,
    @SerializedName("1")
    MIDFIELDER,
    @SerializedName("2")
    FORWARD;

    public int getValue() {
        return ordinal();
    }
}
