/*
 * Carries one scheduled session, its id, title, squad, opponent and location strings and its time
 * values, in a form that Gson fills from JSON and that Android passes between components as a
 * Parcel. Identity rests on sessionId alone: equals and hashCode both use only that field, so
 * collections treat two objects with one id as one session whatever their other values.
 * writeToParcel and the Parcel constructor write and read all fifteen fields in one shared order
 * that differs from the declaration order, and the platform rebuilds objects through CREATOR.
 */
package com.elterix.apexconsumer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpcomingSession implements Parcelable {

    /**
     * Starts as the empty string, so a default-constructed object has a non-null id for equals. So
     * does one that Gson builds through the no-argument constructor from JSON without this key.
     */
    @Expose
    private String sessionId = "";
    @Expose
    private String sessionTitle;
    @Expose
    @SerializedName("session1stStartTime")
    private long sessionFirstHalfStartTime;
    @Expose
    @SerializedName("session1stEndTime")
    private long sessionFirstHalfEndTime;
    @Expose
    @SerializedName("session2ndStartTime")
    private long sessionSecondHalfStartTime;
    @Expose
    @SerializedName("session2ndEndTime")
    private long sessionSecondHalfEndTime;
    /**
     * The overall start and end are kept apart from the half times, and nothing here derives one
     * from the other, so each must be set on its own.
     */
    @Expose
    private long sessionStartTime;
    @Expose
    private long sessionEndTime;
    @Expose
    private int sessionType;
    @Expose
    private String sessionSquadId;
    @Expose
    private String sessionSquadName;
    @Expose
    private String sessionOppoTeamName;
    @Expose
    private String sessionLocation;
    @Expose
    private String sessionPitchId;
    @Expose
    private long sessionDate;

    public UpcomingSession() {

    }

    @Override
    public boolean equals(Object o) {

        if (o instanceof UpcomingSession) {

            UpcomingSession compSession = (UpcomingSession) o;

            // Compares only sessionId, so two sessions that share an id but differ in title or
            // times are equal.
            return this.sessionId.equals(compSession.sessionId);

        } else {

            // For any other type, including null, Object.equals is reached. It is true only for
            // the same reference, so the result here is false.
            return super.equals(o);

        }
    }

    @Override
    public int hashCode() {
        // Agrees with equals by hashing only sessionId; a null id hashes to 0.
        return sessionId == null ? 0 : sessionId.hashCode();
    }

    public long getSessionDate() {
        return sessionDate;
    }

    public long getSessionEndTime() {
        return sessionEndTime;
    }

    public long getSessionFirstHalfEndTime() {
        return sessionFirstHalfEndTime;
    }

    public long getSessionFirstHalfStartTime() {
        return sessionFirstHalfStartTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionLocation() {
        return sessionLocation;
    }

    public String getSessionOppoTeamName() {
        return sessionOppoTeamName;
    }

    public String getSessionPitchId() {
        return sessionPitchId;
    }

    public long getSessionSecondHalfEndTime() {
        return sessionSecondHalfEndTime;
    }

    public long getSessionSecondHalfStartTime() {
        return sessionSecondHalfStartTime;
    }

    public String getSessionSquadId() {
        return sessionSquadId;
    }

    public String getSessionSquadName() {
        return sessionSquadName;
    }

    public long getSessionStartTime() {
        return sessionStartTime;
    }

    public String getSessionTitle() {
        return sessionTitle;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionDate(long sessionDate) {
        this.sessionDate = sessionDate;
    }

    public void setSessionEndTime(long sessionEndTime) {
        this.sessionEndTime = sessionEndTime;
    }

    public void setSessionFirstHalfEndTime(long sessionFirstHalfEndTime) {
        this.sessionFirstHalfEndTime = sessionFirstHalfEndTime;
    }

    public void setSessionFirstHalfStartTime(long sessionFirstHalfStartTime) {
        this.sessionFirstHalfStartTime = sessionFirstHalfStartTime;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionLocation(String sessionLocation) {
        this.sessionLocation = sessionLocation;
    }

    public void setSessionOppoTeamName(String sessionOppoTeamName) {
        this.sessionOppoTeamName = sessionOppoTeamName;
    }

    public void setSessionPitchId(String sessionPitchId) {
        this.sessionPitchId = sessionPitchId;
    }

    public void setSessionSecondHalfEndTime(long sessionSecondHalfEndTime) {
        this.sessionSecondHalfEndTime = sessionSecondHalfEndTime;
    }

    public void setSessionSecondHalfStartTime(long sessionSecondHalfStartTime) {
        this.sessionSecondHalfStartTime = sessionSecondHalfStartTime;
    }

    public void setSessionSquadId(String sessionSquadId) {
        this.sessionSquadId = sessionSquadId;
    }

    public void setSessionSquadName(String sessionSquadName) {
        this.sessionSquadName = sessionSquadName;
    }

    public void setSessionStartTime(long sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
    }

    public void setSessionTitle(String sessionTitle) {
        this.sessionTitle = sessionTitle;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    @Override
    public int describeContents() {
        // 0 tells the platform that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel format, and the Parcel constructor reads back in exactly
        // this sequence. For example, the second value written is sessionSecondHalfEndTime.
        // Inserting, removing or reordering a write without the same change there shifts every
        // later value into the wrong field.
        dest.writeString(this.sessionId);
        dest.writeLong(this.sessionSecondHalfEndTime);
        dest.writeLong(this.sessionStartTime);
        dest.writeLong(this.sessionEndTime);
        dest.writeLong(this.sessionFirstHalfEndTime);
        dest.writeLong(this.sessionFirstHalfStartTime);
        dest.writeString(this.sessionLocation);
        dest.writeString(this.sessionOppoTeamName);
        dest.writeLong(this.sessionDate);
        dest.writeString(this.sessionPitchId);
        dest.writeLong(this.sessionSecondHalfStartTime);
        dest.writeInt(this.sessionType);
        dest.writeString(this.sessionTitle);
        dest.writeString(this.sessionSquadId);
        dest.writeString(this.sessionSquadName);
    }

    /**
     * Android finds this object by the exact name CREATOR when unparcelling. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of nulls for the platform
     * to fill.
     */
    public static final Creator<UpcomingSession> CREATOR = new Creator<UpcomingSession>() {
        @Override
        public UpcomingSession createFromParcel(Parcel p) {
            return new UpcomingSession(p);
        }

        @Override
        public UpcomingSession[] newArray(int size) {
            return new UpcomingSession[size];
        }
    };

    /**
     * Builds an id-only instance with every other field at its default. Because equals looks only
     * at sessionId, it works as a lookup key; for example, list.indexOf(new UpcomingSession(id))
     * finds the full session with that id.
     */
    public UpcomingSession(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Mirrors writeToParcel call for call, with the same types in the same order. readString gives
     * back null wherever a null string was written.
     */
    protected UpcomingSession(Parcel in) {
        this.sessionId = in.readString();
        this.sessionSecondHalfEndTime = in.readLong();
        this.sessionStartTime = in.readLong();
        this.sessionEndTime = in.readLong();
        this.sessionFirstHalfEndTime = in.readLong();
        this.sessionFirstHalfStartTime = in.readLong();
        this.sessionLocation = in.readString();
        this.sessionOppoTeamName = in.readString();
        this.sessionDate = in.readLong();
        this.sessionPitchId = in.readString();
        this.sessionSecondHalfStartTime = in.readLong();
        this.sessionType = in.readInt();
        this.sessionTitle = in.readString();
        this.sessionSquadId = in.readString();
        this.sessionSquadName = in.readString();
    }
}
