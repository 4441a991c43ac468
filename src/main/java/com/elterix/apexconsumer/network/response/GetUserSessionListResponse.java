/*
 * Holds the Gson-mapped body of a reply that carries a list of sessions: status, status-code and
 * message strings at the top level, plus a data array whose entries become Data objects. Gson
 * fills the fields by reflection, and when it is set to skip unannotated fields, only the @Expose
 * fields are read or written. The setters let callers or tests build the same shape without
 * parsing.
 */
package com.elterix.apexconsumer.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.elterix.apexconsumer.model.enums.SessionTypeEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GetUserSessionListResponse {

    /**
     * One entry of the data array. Primitive fields stay at 0 when their JSON key is absent, and
     * object fields stay null.
     */
    public class Data {

        @Expose
        private double sessionAveragePace;
        @Expose
        private int sessionId;
        @Expose
        private String sessionLocationName;
        @Expose
        private double sessionMaxSpeed;
        @Expose
        private SportEnum sessionSport;
        /**
         * Parsed with whatever date format the Gson instance is configured with.
         */
        @Expose
        private Date sessionStartTime;
        @Expose
        private String sessionTitle;
        @Expose
        private double sessionTotalDistance;
        @Expose
        private int sessionTotalDuration;
        @Expose
        private SessionTypeEnum sessionType;

        public double getSessionAveragePace() {
            return sessionAveragePace;
        }

        public int getSessionId() {
            return sessionId;
        }

        public String getSessionLocationName() {
            return sessionLocationName;
        }

        public double getSessionMaxSpeed() {
            return sessionMaxSpeed;
        }

        public SportEnum getSessionSport() {
            return sessionSport;
        }

        public Date getSessionStartTime() {
            return sessionStartTime;
        }

        public double getSessionTotalDistance() {
            return sessionTotalDistance;
        }

        public int getSessionTotalDuration() {
            return sessionTotalDuration;
        }

        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        public String getSessionTitle() {
            return sessionTitle;
        }

        public void setSessionAveragePace(double sessionAveragePace) {
            this.sessionAveragePace = sessionAveragePace;
        }

        public void setSessionId(int sessionId) {
            this.sessionId = sessionId;
        }

        public void setSessionLocationName(String sessionLocationName) {
            this.sessionLocationName = sessionLocationName;
        }

        public void setSessionMaxSpeed(double sessionMaxSpeed) {
            this.sessionMaxSpeed = sessionMaxSpeed;
        }

        public void setSessionSport(SportEnum sessionSport) {
            this.sessionSport = sessionSport;
        }

        public void setSessionStartTime(Date sessionStartTime) {
            this.sessionStartTime = sessionStartTime;
        }

        public void setSessionTitle(String sessionTitle) {
            this.sessionTitle = sessionTitle;
        }

        public void setSessionTotalDistance(double sessionTotalDistance) {
            this.sessionTotalDistance = sessionTotalDistance;
        }

        public void setSessionTotalDuration(int sessionTotalDuration) {
            this.sessionTotalDuration = sessionTotalDuration;
        }

        public void setSessionType(SessionTypeEnum sessionType) {
            this.sessionType = sessionType;
        }
    }

    /**
     * Starts as an empty list, so a body with no data key still yields an empty list, because Gson
     * runs the no-argument constructor. An explicit JSON null, or setData(null), replaces it with
     * null.
     */
    @Expose
    private List<Data> data = new ArrayList<>();

    /**
     * Returns the held list itself, so changes made by the caller alter this response.
     */
    public List<Data> getData() {
        return data;
    }
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    @Expose
    private String status;
    /**
     * The JSON key contains a hyphen, which no Java field name can hold, hence the explicit
     * mapping.
     */
    @Expose
    @SerializedName("status-code")
    private String statusCode;

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
