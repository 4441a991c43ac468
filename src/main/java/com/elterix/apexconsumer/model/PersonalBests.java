package com.elterix.apexconsumer.model;

import com.elterix.apexconsumer.model.enums.SportEnum;

import java.io.Serializable;

/**
 * Stores one personal best: which user, which metric and value, when it was recorded, the session
 * it came from and the sport. It implements Serializable, and each field is a String, a primitive
 * or an enum, so an instance can pass through Java serialization as a whole.
 */
public class PersonalBests implements Serializable {
    private String userId;
    private String metricName;
    private double metricValue;
    private long dateRecorded;
    private String sessionId;
    private String sessionTitle;
    private SportEnum sportEnum;

    /**
     * sessionId and sessionTitle come before dateRecorded, and the last argument, sport, fills
     * sportEnum; the first, fourth and fifth arguments are all Strings, so swapping two of them
     * still compiles.
     */
    public PersonalBests(String userId, String metricName, double metricValue, String sessionId, String sessionTitle, long dateRecorded, SportEnum sport) {
        this.userId = userId;
        this.metricName = metricName;
        this.metricValue = metricValue;
        this.sessionId = sessionId;
        this.dateRecorded = dateRecorded;
        this.sessionTitle = sessionTitle;
        this.sportEnum = sport;
    }

    public long getDateRecorded() {
        return dateRecorded;
    }

    public String getMetricName() {
        return metricName;
    }

    public double getMetricValue() {
        return metricValue;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionTitle() {
        return sessionTitle;
    }

    public SportEnum getSportEnum() {
        return sportEnum;
    }

    public String getUserId() {
        return userId;
    }

    public void setDateRecorded(long dateRecorded) {
        this.dateRecorded = dateRecorded;
    }

    public void setMetricName(String metricName) {
        this.metricName = metricName;
    }

    public void setMetricValue(double metricValue) {
        this.metricValue = metricValue;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionTitle(String sessionTitle) {
        this.sessionTitle = sessionTitle;
    }

    public void setSportEnum(SportEnum sportEnum) {
        this.sportEnum = sportEnum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
