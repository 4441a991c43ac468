/*
 * Holds a summary of one session: id, start and end times, distance and speed figures, title,
 * image URL, sport, data source, duration, management id, type and squad name. Distance and speed
 * units are set separately, and getDistanceInMeters converts the stored total to meters using
 * distanceUnit. The object is Parcelable, but writeToParcel writes only nine fields and the Parcel
 * constructor reads them back in the same order. An unparcelled copy therefore lacks the dates,
 * the enum fields and the management id.
 */
package com.elterix.apexconsumer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elterix.apexconsumer.model.enums.DistanceUnitsEnum;
import com.elterix.apexconsumer.model.enums.SessionDataSourceEnum;
import com.elterix.apexconsumer.model.enums.SessionTypeEnum;
import com.elterix.apexconsumer.model.enums.SpeedUnitsEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;

import java.util.Date;

public class SessionTuple implements Parcelable {

    private int sessionId;
    private Date sessionStartTime;
    private Date sessionEndTime;
    private double totalDistance;
    private double distancePerMinute;
    private double averagePace;
    private double maxSpeed;
    private String sessionTitle;
    private String sessionImageUrl;

    /**
     * Neither unit is a parameter of the public constructor or written to the Parcel, so both stay
     * null until setDistanceUnit or setSpeedUnit is called.
     */
    private DistanceUnitsEnum distanceUnit;
    private SpeedUnitsEnum speedUnit;

    private SportEnum sessionSport;
    private SessionDataSourceEnum sessionDataSource;
    private long sessionTotalDuration;
    private String sessionManagementId;

    private SessionTypeEnum sessionType;

    private String sessionSquadName;


    //region Gettters

    public DistanceUnitsEnum getDistanceUnit() {
        return distanceUnit;
    }

    public SpeedUnitsEnum getSpeedUnit() {
        return speedUnit;
    }

    public double getAveragePace() {
        return averagePace;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    /**
     * Converts totalDistance according to distanceUnit: meters unchanged, kilometers times 1000,
     * yards times 0.9144, miles times 1609.34. For example, 2.5 km gives 2500 and 3 miles gives
     * 4828.02. The enum checks use ==, so a null unit matches no branch.
     */
    public double getDistanceInMeters(){
        if(getDistanceUnit() == DistanceUnitsEnum.METERS)
            return getTotalDistance();
        else if( getDistanceUnit() == DistanceUnitsEnum.KILOMETERS)
            return getTotalDistance() * 1000;
        else if(getDistanceUnit() == DistanceUnitsEnum.YARDS)
            return getTotalDistance()*0.9144;
        else if(getDistanceUnit() == DistanceUnitsEnum.MILES)
            return getTotalDistance()*1609.34;
        // Reached when distanceUnit is null or any other enum value, so an unset unit reports 0.0
        // rather than the raw distance.
        return 0.0;
    }

    public String getSessionImageUrl() {
        return sessionImageUrl;
    }

    public Date getSessionStartTime() {
        return sessionStartTime;
    }

    public Date getSessionEndTime() {
        return sessionEndTime;
    }

    public String getSessionTitle() {
        return sessionTitle;
    }

    public double getDistancePerMinute() {
        return distancePerMinute;
    }

    public int getSessionId() {
        return sessionId;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public String getSessionSquadName() {
        return sessionSquadName;
    }

    public long getSessionTotalDuration() {
        return sessionTotalDuration;
    }

    public SessionDataSourceEnum getSessionDataSource() {
        return sessionDataSource;
    }

    public SportEnum getSessionSport() {
        return sessionSport;
    }

    public String getSessionManagementId() {
        return sessionManagementId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    //endregion

    //region Setters

    public void setDistanceUnit(DistanceUnitsEnum distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public void setSpeedUnit(SpeedUnitsEnum speedUnit) {
        this.speedUnit = speedUnit;
    }

    public void setAveragePace(double averagePace) {
        this.averagePace = averagePace;
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setSessionStartTime(Date sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
    }

    public void setSessionEndTime(Date sessionEndTime) {
        this.sessionEndTime = sessionEndTime;
    }

    public void setSessionImageUrl(String sessionImageUrl) {
        this.sessionImageUrl = sessionImageUrl;
    }

    public void setDistancePerMinute(double distancePerMinute) {
        this.distancePerMinute = distancePerMinute;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionTitle(String sessionTitle) {
        this.sessionTitle = sessionTitle;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setSessionSquadName(String sessionSquadName) {
        this.sessionSquadName = sessionSquadName;
    }

    public void setSessionTotalDuration(long sessionTotalDuration) {
        this.sessionTotalDuration = sessionTotalDuration;
    }

    public void setSessionDataSource(SessionDataSourceEnum sessionDataSource) {
        this.sessionDataSource = sessionDataSource;
    }

    public void setSessionSport(SportEnum sessionSport) {
        this.sessionSport = sessionSport;
    }

    public void setSessionManagementId(String sessionManagementId) {
        this.sessionManagementId = sessionManagementId;
    }


    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    //endregion


    public SessionTuple(int sessionId, Date sessionStartTime, Date sessionEndTime, double totalDistance, double distancePerMinute, double averagePace, double maxSpeed, String sessionTitle, String sessionImageUrl, SportEnum sessionSport, SessionDataSourceEnum sessionDataSource, long sessionTotalDuration, String sessionManagementId, SessionTypeEnum sessionType, String sessionSquadName) {
        // Assigns every field except distanceUnit and speedUnit, so callers that rely on
        // getDistanceInMeters must call setDistanceUnit afterwards.
        this.sessionId = sessionId;
        this.sessionStartTime = sessionStartTime;
        this.sessionEndTime = sessionEndTime;
        this.totalDistance = totalDistance;
        this.distancePerMinute = distancePerMinute;
        this.averagePace = averagePace;
        this.maxSpeed = maxSpeed;
        this.sessionTitle = sessionTitle;
        this.sessionImageUrl = sessionImageUrl;
        this.sessionSport = sessionSport;
        this.sessionDataSource = sessionDataSource;
        this.sessionTotalDuration = sessionTotalDuration;
        this.sessionManagementId = sessionManagementId;
        this.sessionType = sessionType;

        this.sessionSquadName = sessionSquadName;
    }

    /**
     * Parcelable requires this static CREATOR; Android uses it to rebuild instances from a Parcel
     * through the protected constructor and to size arrays.
     */
    public static final Creator<SessionTuple> CREATOR = new Parcelable.Creator<SessionTuple>() {

        @Override
        public SessionTuple createFromParcel(Parcel source) {
            return new SessionTuple(source);
        }

        @Override
        public SessionTuple[] newArray(int size) {
            return new SessionTuple[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 signals that the parcelled content contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the Parcel format, and the Parcel constructor must read the same
        // types in the same sequence. Adding a field means placing it at the same position in both
        // methods.
        dest.writeInt(sessionId);
        dest.writeDouble(totalDistance);
        dest.writeDouble(distancePerMinute);
        dest.writeDouble(averagePace);
        dest.writeDouble(maxSpeed);
        dest.writeString(sessionTitle);
        dest.writeString(sessionSquadName);
        dest.writeString(sessionImageUrl);
        dest.writeLong(sessionTotalDuration);
    }

    /**
     * Reads in writeToParcel's order. Fields that are not written, namely the dates, units, sport,
     * data source, type and management id, keep their null defaults.
     */
    protected SessionTuple(Parcel in) {
        this.sessionId = in.readInt();
        this.totalDistance = in.readDouble();
        this.distancePerMinute = in.readDouble();
        this.averagePace = in.readDouble();
        this.maxSpeed = in.readDouble();
        this.sessionTitle = in.readString();
        this.sessionSquadName = in.readString();
        this.sessionImageUrl = in.readString();
        this.sessionTotalDuration = in.readLong();
    }
}
