/*
 * getValue returns the ordinal, so reordering the constants changes every stored unit index.
 */
package com.elterix.apexconsumer.model.enums;

/**
 * The user's distance unit index: 0 m, 1 km, 2 mi, 3 yd.
 */
public enum DistanceUnitsEnum {
    METERS,
    KILOMETERS,
    MILES,
    YARDS;

    public int getValue() {
        return ordinal();
    }
}
