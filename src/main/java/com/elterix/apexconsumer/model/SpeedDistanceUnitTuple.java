/*
 * Holds a distance unit and a speed unit as plain int codes, with getters and setters.
 */
package com.elterix.apexconsumer.model;

public class SpeedDistanceUnitTuple {

    /**
     * Kept as ints rather than as the unit enums, so no range or validity check applies to the
     * codes stored here.
     */
    private int userDistanceUnit;
    private int userSpeedUnit;

    public SpeedDistanceUnitTuple(int userDistanceUnit, int userSpeedUnit) {
        this.userDistanceUnit = userDistanceUnit;
        this.userSpeedUnit = userSpeedUnit;
    }

    public int getUserDistanceUnit() {
        return userDistanceUnit;
    }

    public int getUserSpeedUnit() {
        return userSpeedUnit;
    }

    public void setUserDistanceUnit(int userDistanceUnit) {
        this.userDistanceUnit = userDistanceUnit;
    }

    public void setUserSpeedUnit(int userSpeedUnit) {
        this.userSpeedUnit = userSpeedUnit;
    }
}
