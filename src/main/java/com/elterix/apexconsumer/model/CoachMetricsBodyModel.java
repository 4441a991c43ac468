/*
 * Request body that joins a session ID, a user ID and a CoachMetricsModel, each marked @Expose so
 * a Gson instance limited to exposed fields writes all three.
 */
package com.elterix.apexconsumer.model;

import com.google.gson.annotations.Expose;

public class CoachMetricsBodyModel {
    @Expose
    private String sessionId;

    @Expose
    private String userId;

    /**
     * The nested metrics object is serialised inside this body under the key "metrics".
     */
    @Expose
    private CoachMetricsModel metrics;

    public CoachMetricsBodyModel(String sessionId, String userId, CoachMetricsModel metrics) {
        this.sessionId = sessionId;
        this.userId = userId;
        this.metrics = metrics;
    }

    public CoachMetricsModel getMetrics() {
        return metrics;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setMetrics(CoachMetricsModel metrics) {
        this.metrics = metrics;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
