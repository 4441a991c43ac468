/*
 * Holds one notification: a type, a message and optional ids and details for sessions, friend
 * requests, achievements, leagues and squads, plus a session date. Most fields are strings that
 * stay null unless set. The class is Parcelable so it can pass between Android components;
 * writeToParcel and the Parcel constructor share one positional order of fifteen values, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.elterix.apexconsumer.model.ui_model;

import android.os.Parcel;
import android.os.Parcelable;

public class Notification implements Parcelable {

    /**
     * Nothing here ties type to which detail fields are set, so any other field may be null
     * whatever the type.
     */
    private String type;
    private String message;

    //Session
    private String socialSessionId;

    //Friend Request
    private String friendId;

    //Achievement
    private String achievementId;
    private String leaderboardId;

    //League
    private String leagueId;
    /**
     * The only primitive field: it defaults to 0 rather than null, so an unset count can't be told
     * apart from a league with no members.
     */
    private int leagueMemberCount;
    private String leagueImage;
    private String leagueName;
    private String notificationId;
    private String leagueAdminName;

    // Squad
    private String squadName;
    private String squadAvatar;

    /**
     * Boxed Long so it can be null; assigning getSessionDate() to a long while it is unset throws
     * a NullPointerException on unboxing.
     */
    private Long sessionDate;

    /**
     * Leaves every string and sessionDate null and leagueMemberCount 0.
     */
    public Notification() {
    }

    public String getAchievementId() {
        return achievementId;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getLeaderboardId() {
        return leaderboardId;
    }

    public String getLeagueAdminName() {
        return leagueAdminName;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getLeagueImage() {
        return leagueImage;
    }

    public int getLeagueMemberCount() {
        return leagueMemberCount;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getMessage() {
        return message;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getSocialSessionId() {
        return socialSessionId;
    }

    public String getSquadAvatar() {
        return squadAvatar;
    }

    public String getSquadName() {
        return squadName;
    }

    public String getType() {
        return type;
    }

    public void setAchievementId(String achievementId) {
        this.achievementId = achievementId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setLeaderboardId(String leaderboardId) {
        this.leaderboardId = leaderboardId;
    }

    public void setLeagueAdminName(String leagueAdminName) {
        this.leagueAdminName = leagueAdminName;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public void setLeagueImage(String leagueImage) {
        this.leagueImage = leagueImage;
    }

    public void setLeagueMemberCount(int leagueMemberCount) {
        this.leagueMemberCount = leagueMemberCount;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setSocialSessionId(String socialSessionId) {
        this.socialSessionId = socialSessionId;
    }

    public void setSquadAvatar(String squadAvatar) {
        this.squadAvatar = squadAvatar;
    }

    public void setSquadName(String squadName) {
        this.squadName = squadName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getSessionDate() {
        return sessionDate;
    }

    public void setSessionDate(Long sessionDate) {
        this.sessionDate = sessionDate;
    }

    /**
     * Returns 0 since none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fifteen values in a fixed sequence, with leagueMemberCount the only int. A new field
     * needs a write here and a read at the same position in Notification(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.message);
        dest.writeString(this.socialSessionId);
        dest.writeString(this.friendId);
        dest.writeString(this.achievementId);
        dest.writeString(this.leaderboardId);
        dest.writeString(this.leagueId);
        dest.writeInt(this.leagueMemberCount);
        dest.writeString(this.leagueImage);
        dest.writeString(this.leagueName);
        dest.writeString(this.notificationId);
        dest.writeString(this.leagueAdminName);
        dest.writeString(this.squadName);
        dest.writeString(this.squadAvatar);
        // writeValue records a type tag before the value, which lets a null sessionDate be written
        // and read back as null, unlike writeLong.
        dest.writeValue(this.sessionDate);
    }

    /**
     * Reads the fifteen values in the write order, with the int at the eighth position; a read out
     * of step would shift each later value into the wrong field.
     */
    protected Notification(Parcel in) {
        this.type = in.readString();
        this.message = in.readString();
        this.socialSessionId = in.readString();
        this.friendId = in.readString();
        this.achievementId = in.readString();
        this.leaderboardId = in.readString();
        this.leagueId = in.readString();
        this.leagueMemberCount = in.readInt();
        this.leagueImage = in.readString();
        this.leagueName = in.readString();
        this.notificationId = in.readString();
        this.leagueAdminName = in.readString();
        this.squadName = in.readString();
        this.squadAvatar = in.readString();
        // readValue returns the tagged object, a Long or null, and the cast accepts either.
        this.sessionDate = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild Notification objects from a parcel and
     * to allocate arrays of them.
     */
    public static final Parcelable.Creator<Notification> CREATOR = new Parcelable.Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel source) {
            return new Notification(source);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };
}
