/*
 * Carries one labelled session statistic with a unit, where the value may be text, an int, a
 * double or a pair of ints. Each constructor fills only its own value slots, so a reader must know
 * which constructor built the object to pick the right getter.
 */
package com.elterix.apexconsumer.model.ui_model;

public class DetailedSessionModel {

    private String name;
    private String primaryValueString;
    private int primaryValueInt;
    private double primaryValueDouble;
    private int secondaryValueInt;
    private String unit;

    public String getName() {
        return name;
    }

    public double getPrimaryValueDouble() {
        return primaryValueDouble;
    }

    public int getPrimaryValueInt() {
        return primaryValueInt;
    }

    public String getPrimaryValueString() {
        return primaryValueString;
    }

    public int getSecondaryValueInt() {
        return secondaryValueInt;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Overloads are chosen by argument type: new DetailedSessionModel("Sprints", 12, "m") reaches
     * the int version, so getPrimaryValueInt returns 12 while getPrimaryValueDouble returns 0.0
     * and getPrimaryValueString returns null.
     */
    public DetailedSessionModel(String name, double primaryValueDouble, String unit) {
        this.name = name;
        this.primaryValueDouble = primaryValueDouble;
        this.unit = unit;
    }

    public DetailedSessionModel(String name, int primaryValueInt, String unit) {
        this.name = name;
        this.primaryValueInt = primaryValueInt;
        this.unit = unit;
    }

    public DetailedSessionModel(String name, String primaryValueString, String unit) {
        this.name = name;
        this.primaryValueString = primaryValueString;
        this.unit = unit;
    }

    /**
     * The only constructor that sets secondaryValueInt; every other constructor leaves it 0.
     */
    public DetailedSessionModel(String name, int primaryValueInt, int secondaryValueInt, String unit) {
        this.name = name;
        this.primaryValueInt = primaryValueInt;
        this.secondaryValueInt = secondaryValueInt;
        this.unit = unit;
    }
}
