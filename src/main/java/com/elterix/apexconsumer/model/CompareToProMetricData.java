/*
 * Immutable once built: both fields are set in the constructor and only read afterwards, and the
 * double value carries no unit.
 */
package com.elterix.apexconsumer.model;

/**
 * One metric of a pro player's card: its name and value.
 */
public class CompareToProMetricData {

    private String metricName;

    private double metricValue;

    public CompareToProMetricData(String metricName, double metricValue) {
        this.metricName = metricName;
        this.metricValue = metricValue;
    }

    public String getMetricName() {
        return metricName;
    }

    public double getMetricValue() {
        return metricValue;
    }
}
