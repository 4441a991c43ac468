/*
 * Records one split: the distance covered and the time taken, linked to a session by sessionId, in
 * a Serializable, Gson-mapped object.
 */
package com.elterix.apexconsumer.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Split implements Serializable {

    private int id;

    @Expose
    private int sessionId;

    @Expose
    private double distanceCovered;

    @Expose
    private long timeTaken;

    public double getDistanceCovered() {
        return distanceCovered;
    }

    public int getId() {
        return id;
    }

    public int getSessionId() {
        return sessionId;
    }

    public long getTimeTaken() {
        return timeTaken;
    }

    public void setDistanceCovered(double distanceCovered) {
        this.distanceCovered = distanceCovered;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setTimeTaken(long timeTaken) {
        this.timeTaken = timeTaken;
    }

    public Split(int id, int sessionId, double distanceCovered, long timeTaken) {
        this.id = id;
        this.sessionId = sessionId;
        this.distanceCovered = distanceCovered;
        this.timeTaken = timeTaken;
    }

    /**
     * Leaves id and sessionId at 0, so setSessionId must be called before the split is linked to a
     * session.
     */
    public Split(double distanceCovered, long timeTaken) {
        this.distanceCovered = distanceCovered;
        this.timeTaken = timeTaken;
    }
}
