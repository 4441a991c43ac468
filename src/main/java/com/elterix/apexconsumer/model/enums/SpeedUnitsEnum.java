/*
 * Index i pairs with distance unit i; for example, 2 is miles and miles per hour.
 */
package com.elterix.apexconsumer.model.enums;

/**
 * The user's speed unit index, in the order of the distance units.
 */
public enum SpeedUnitsEnum {
    METERS_PER_SECOND,
    KILOMETERS_PER_HOUR,
    MILES_PER_HOUR,
    YARDS_PER_SECOND;

    public int getValue() {
        return ordinal();
    }
}
