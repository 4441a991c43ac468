/*
 * Holds a league's id, name, image and type along with three JSON arrays of users, and can travel
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must agree
 * on one fixed sequence: three strings, then each array as a presence byte optionally followed by
 * its JSON text, then the type int. CREATOR is how the platform rebuilds instances, by calling the
 * Parcel constructor.
 */
package com.elterix.apexconsumer.model.ui_model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;

public class League implements Parcelable {

    private String leagueId;
    private String leagueName;
    private String leagueImageUrl;

    /**
     * These arrays are written to a parcel as JSON text and parsed again on read, so a rebuilt
     * League holds new JSONArray objects, not the originals.
     */
    private JSONArray leagueUsers;
    private JSONArray leagueUsersOwner;
    private JSONArray leaguePendingUsers;
    private int leagueType;

    public League() {
    }

    public String getLeagueId() {
        return leagueId;
    }

    public String getLeagueImageUrl() {
        return leagueImageUrl;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public JSONArray getLeaguePendingUsers() {
        return leaguePendingUsers;
    }

    public int getLeagueType() {
        return leagueType;
    }

    public JSONArray getLeagueUsers() {
        return leagueUsers;
    }

    public JSONArray getLeagueUsersOwner() {
        return leagueUsersOwner;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public void setLeagueImageUrl(String leagueImageUrl) {
        this.leagueImageUrl = leagueImageUrl;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setLeaguePendingUsers(JSONArray leaguePendingUsers) {
        this.leaguePendingUsers = leaguePendingUsers;
    }

    public void setLeagueType(int leagueType) {
        this.leagueType = leagueType;
    }

    public void setLeagueUsers(JSONArray leagueUsers) {
        this.leagueUsers = leagueUsers;
    }

    public void setLeagueUsersOwner(JSONArray leagueUsersOwner) {
        this.leagueUsersOwner = leagueUsersOwner;
    }

    public League(String leagueId, String leagueName, String leagueImageUrl, JSONArray leagueUsers, JSONArray leagueUsersOwner, JSONArray leaguePendingUsers, int leagueType) {
        this.leagueId = leagueId;
        this.leagueName = leagueName;
        this.leagueImageUrl = leagueImageUrl;
        this.leagueUsers = leagueUsers;
        this.leagueUsersOwner = leagueUsersOwner;
        this.leaguePendingUsers = leaguePendingUsers;
        this.leagueType = leagueType;
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.leagueId);
        dest.writeString(this.leagueName);
        dest.writeString(this.leagueImageUrl);

        // A presence byte goes before each array because a null array has no text to write; for
        // example, null users and a non-null owner array produce 0, then 1 followed by the owner
        // JSON.
        if (this.leagueUsers == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(this.leagueUsers.toString());
        }

        if (this.leagueUsersOwner == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(this.leagueUsersOwner.toString());
        }

        if (this.leaguePendingUsers == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeString(this.leaguePendingUsers.toString());
        }

        dest.writeInt(this.leagueType);
    }

    /**
     * Reads back in the write order, using each presence byte to choose between null and parsing
     * the string that follows it.
     */
    protected League(Parcel in) {
        try {
            this.leagueId = in.readString();
            this.leagueName = in.readString();
            this.leagueImageUrl = in.readString();
            this.leagueUsers = in.readByte() == 0 ? null : new JSONArray(in.readString());
            this.leagueUsersOwner = in.readByte() == 0 ? null : new JSONArray(in.readString());
            this.leaguePendingUsers = in.readByte() == 0 ? null : new JSONArray(in.readString());
            this.leagueType = in.readInt();
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Android looks up this static field by name to unparcel League objects and to allocate League
     * arrays.
     */
    public static final Parcelable.Creator<League> CREATOR = new Parcelable.Creator<League>() {
        @Override
        public League createFromParcel(Parcel source) {
            return new League(source);
        }

        @Override
        public League[] newArray(int size) {
            return new League[size];
        }
    };
}
