/*
 * The title is fixed at construction, while the session link and both times can change later
 * through setters. id has no setter, so only the five-argument constructor gives it a value. Being
 * Serializable, a drill can travel whole in a Bundle or an Intent.
 */
package com.elterix.apexconsumer.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Date;

/**
 * A timed part of a session (a half of a match, a drill of a practice): a row of the drill table.
 */
public class Drill implements Serializable {

    private int id;

    @Expose
    private int sessionId;

    @Expose
    private String title;

    @Expose
    private Date startTime;

    @Expose
    private Date endTime;

    public Drill(int id, int sessionId, String title, Date startTime, Date endTime) {
        this.id = id;
        this.sessionId = sessionId;
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Leaves id and sessionId at 0 until the drill is stored with its session.
     */
    public Drill(String title, Date startTime, Date endTime) {
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public String getTitle() {
        return title;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}
