/*
 * A flat record of one new personal best with its display data: the session date as text, the
 * value, unit, increase and title, and two int image values. It can be built empty and filled
 * through the setters, or filled in one call through the seven-argument constructor, whose
 * argument order matches the field order.
 */
package com.elterix.apexconsumer.model;

public class NewPersonalBestsRecord {
    /**
     * The date is kept as a String, so any formatting happens before it is stored.
     */
    private String sessionDate;
    private int metricImage;
    private double metricValue;
    private String metricUnit;
    private double metricIncrease;
    private String metricTitle;
    private int backgroundImage;

    /**
     * Leaves the numbers at 0 and the strings null until the setters run.
     */
    public NewPersonalBestsRecord() {}

    public int getBackgroundImage() {
        return backgroundImage;
    }

    public int getMetricImage() {
        return metricImage;
    }

    public double getMetricIncrease() {
        return metricIncrease;
    }

    public String getMetricTitle() {
        return metricTitle;
    }

    public String getMetricUnit() {
        return metricUnit;
    }

    public double getMetricValue() {
        return metricValue;
    }

    public String getSessionDate() {
        return sessionDate;
    }

    public void setBackgroundImage(int backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setMetricImage(int metricImage) {
        this.metricImage = metricImage;
    }

    public void setMetricIncrease(double metricIncrease) {
        this.metricIncrease = metricIncrease;
    }

    public void setMetricTitle(String metricTitle) {
        this.metricTitle = metricTitle;
    }

    public void setMetricUnit(String metricUnit) {
        this.metricUnit = metricUnit;
    }

    public void setMetricValue(double metricValue) {
        this.metricValue = metricValue;
    }

    public void setSessionDate(String sessionDate) {
        this.sessionDate = sessionDate;
    }

    public NewPersonalBestsRecord(String sessionDate, int metricImage, double metricValue, String metricUnit, double metricIncrease, String metricTitle, int backgroundImage) {
        this.sessionDate = sessionDate;
        this.metricImage = metricImage;
        this.metricValue = metricValue;
        this.metricUnit = metricUnit;
        this.metricIncrease = metricIncrease;
        this.metricTitle = metricTitle;
        this.backgroundImage = backgroundImage;
    }
}
