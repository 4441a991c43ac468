/*
 * Models one squad as returned by the squad endpoints, with its coaches nested as
 * SquadCoachResponse items. Gson fills it through the exposed fields. It implements Parcelable so
 * it can pass between Android components. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, because a Parcel stores values without names. The field initializers
 * give empty strings, false, 0 and an empty coach list when nothing else is set.
 */
package com.elterix.apexconsumer.network.response.squads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class SquadResponse implements Parcelable {
    @Expose
    private String squadName = "";

    @Expose
    private String squadAvatar = "";

    @Expose
    private String squadAdmin = "";

    @Expose
    private Boolean inPending = false;

    @Expose
    private Integer squadPlayers = 0;

    @Expose
    private String squadId = "";

    @Expose
    private Integer squadSport = 0;

    @Expose
    private List<SquadCoachResponse> squadCoaches = new ArrayList<>();

    /**
     * Leaves the field defaults in place, so when Gson builds the object through this constructor,
     * any JSON key that is absent keeps its default rather than becoming null.
     */
    public SquadResponse() {

    }

    public Boolean getInPending() {
        return inPending;
    }

    public String getSquadAdmin() {
        return squadAdmin;
    }

    public String getSquadAvatar() {
        return squadAvatar;
    }

    public List<SquadCoachResponse> getSquadCoaches() {
        return squadCoaches;
    }

    public String getSquadId() {
        return squadId;
    }

    public String getSquadName() {
        return squadName;
    }

    public Integer getSquadPlayers() {
        return squadPlayers;
    }

    public int getSquadSport() {
        return squadSport;
    }

    public void setInPending(Boolean inPending) {
        this.inPending = inPending;
    }

    public void setSquadAdmin(String squadAdmin) {
        this.squadAdmin = squadAdmin;
    }

    public void setSquadAvatar(String squadAvatar) {
        this.squadAvatar = squadAvatar;
    }

    public void setSquadCoaches(List<SquadCoachResponse> squadCoaches) {
        this.squadCoaches = squadCoaches;
    }

    public void setSquadId(String squadId) {
        this.squadId = squadId;
    }

    public void setSquadName(String squadName) {
        this.squadName = squadName;
    }

    public void setSquadPlayers(Integer squadPlayers) {
        this.squadPlayers = squadPlayers;
    }

    public void setSquadSport(Integer squadSport) {
        this.squadSport = squadSport;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.squadName);
        dest.writeString(this.squadAvatar);
        dest.writeString(this.squadAdmin);
        // writeInt unboxes squadSport, so it must be non-null here; unlike inPending and
        // squadPlayers, it gets no null marker.
        dest.writeInt(this.squadSport);
        // 0 = null, 1 = true, 2 = false
        dest.writeByte(this.inPending == null ? (byte) 0 : this.inPending ? (byte) 1 : (byte) 2);
        // A presence byte comes first: 0 means null with no int after it, and 1 means an int
        // follows. For 5 players the bytes are 1 then 5; for null, only 0 is written.
        if (this.squadPlayers == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.squadPlayers);
        }
        dest.writeString(this.squadId);
        // writeList stores each coach as a Serializable value, which is why SquadCoachResponse
        // implements Serializable.
        dest.writeList(this.squadCoaches);
    }

    public SquadResponse(String squadName, String squadAvatar, String squadAdmin, Boolean inPending, Integer squadPlayers, String squadId, Integer squadSport, List<SquadCoachResponse> squadCoaches) {
        this.squadName = squadName;
        this.squadAvatar = squadAvatar;
        this.squadAdmin = squadAdmin;
        this.inPending = inPending;
        this.squadPlayers = squadPlayers;
        this.squadId = squadId;
        this.squadSport = squadSport;
        this.squadCoaches = squadCoaches;
    }

    /**
     * Reads in exactly the order writeToParcel writes: name, avatar, admin, sport, pending byte,
     * player flag and value, id, coaches. A new field must be added at the same position in both
     * methods.
     */
    protected SquadResponse(Parcel in) {
        this.squadName = in.readString();
        this.squadAvatar = in.readString();
        this.squadAdmin = in.readString();
        this.squadSport = in.readInt();
        byte tmpInPending = in.readByte();
        // Decodes the byte written by writeToParcel: 0 gives null, 1 gives true, and 2 (or any
        // other value) gives false.
        this.inPending = tmpInPending == 0 ? null : tmpInPending == 1;
        if (in.readByte() == 0) {
            this.squadPlayers = null;
        } else {
            this.squadPlayers = in.readInt();
        }
        this.squadId = in.readString();
        // readList appends into the existing list, so it relies on the field initializer having
        // already created an empty ArrayList before this constructor body runs.
        in.readList(this.squadCoaches, SquadCoachResponse.class.getClassLoader());
    }

    /**
     * Android calls createFromParcel to rebuild a SquadResponse from a Parcel; newArray supplies
     * typed arrays of the requested size.
     */
    public static final Creator<SquadResponse> CREATOR = new Creator<SquadResponse>() {
        @Override
        public SquadResponse createFromParcel(Parcel source) {
            return new SquadResponse(source);
        }

        @Override
        public SquadResponse[] newArray(int size) {
            return new SquadResponse[size];
        }
    };
}
