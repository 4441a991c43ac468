/*
 * Holds one new personal best for display: the metric's title, its value, how much it rose, the
 * session date and an Integer image value. Every field is a boxed type, so any of them can be
 * null. The class only stores and returns what the constructor or the setters give it.
 */
package com.elterix.apexconsumer.model;

import java.util.Date;

public class NewPersonalBests {
    private Double metricValue;
    private Double metricValueIncrease;
    private String metricTitle;
    private Date sessionDate;
    private Integer metricImage;

    /**
     * The argument order puts the title first, ahead of the value, unlike the field declarations.
     */
    public NewPersonalBests(String metricTitle, Double metricValue, Double metricValueIncrease, Date sessionDate, Integer metricImage) {
        this.metricTitle = metricTitle;
        this.metricValue = metricValue;
        this.metricValueIncrease = metricValueIncrease;
        this.sessionDate = sessionDate;
        this.metricImage = metricImage;
    }

    public Integer getMetricImage() {
        return metricImage;
    }

    public String getMetricTitle() {
        return metricTitle;
    }

    public Double getMetricValue() {
        return metricValue;
    }

    public Double getMetricValueIncrease() {
        return metricValueIncrease;
    }

    public Date getSessionDate() {
        return sessionDate;
    }

    public void setMetricImage(Integer metricImage) {
        this.metricImage = metricImage;
    }

    public void setMetricTitle(String metricTitle) {
        this.metricTitle = metricTitle;
    }

    public void setMetricValue(Double metricValue) {
        this.metricValue = metricValue;
    }

    public void setMetricValueIncrease(Double metricValueIncrease) {
        this.metricValueIncrease = metricValueIncrease;
    }

    public void setSessionDate(Date sessionDate) {
        this.sessionDate = sessionDate;
    }
}
