/*
 * Carries one league member's name, image, id and status as four strings and makes them Parcelable
 * so a member can be passed between Android components. writeToParcel and the Parcel constructor
 * use the same fixed order, and CREATOR rebuilds instances through that constructor.
 */
package com.elterix.apexconsumer.model.ui_model;

import android.os.Parcel;
import android.os.Parcelable;

public class LeagueMember implements Parcelable {

    private String leagueMemberName;
    private String leagueMemberImage;
    private String leagueMemberId;
    private String leagueMemberStatus;

    public LeagueMember() {
    }

    public String getLeagueMemberId() {
        return leagueMemberId;
    }

    public String getLeagueMemberImage() {
        return leagueMemberImage;
    }

    public String getLeagueMemberName() {
        return leagueMemberName;
    }

    public String getLeagueMemberStatus() {
        return leagueMemberStatus;
    }

    public void setLeagueMemberId(String leagueMemberId) {
        this.leagueMemberId = leagueMemberId;
    }

    public void setLeagueMemberImage(String leagueMemberImage) {
        this.leagueMemberImage = leagueMemberImage;
    }

    public void setLeagueMemberName(String leagueMemberName) {
        this.leagueMemberName = leagueMemberName;
    }

    public void setLeagueMemberStatus(String leagueMemberStatus) {
        this.leagueMemberStatus = leagueMemberStatus;
    }

    /**
     * Order is name, image, id, status, all String, so callers must match it by position.
     */
    public LeagueMember(String leagueMemberName, String leagueMemberImage, String leagueMemberId, String leagueMemberStatus) {
        this.leagueMemberName = leagueMemberName;
        this.leagueMemberImage = leagueMemberImage;
        this.leagueMemberId = leagueMemberId;
        this.leagueMemberStatus = leagueMemberStatus;
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the contract with LeagueMember(Parcel): name, image, id, status.
     * Parcel.writeString accepts null, so unset fields come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.leagueMemberName);
        dest.writeString(this.leagueMemberImage);
        dest.writeString(this.leagueMemberId);
        dest.writeString(this.leagueMemberStatus);
    }

    /**
     * Must read in exactly the write order, since the parcel holds values by position with no
     * field names.
     */
    protected LeagueMember(Parcel in) {
        this.leagueMemberName = in.readString();
        this.leagueMemberImage = in.readString();
        this.leagueMemberId = in.readString();
        this.leagueMemberStatus = in.readString();
    }

    /**
     * Android finds this field by its name CREATOR to rebuild members and to size arrays of them.
     */
    public static final Parcelable.Creator<LeagueMember> CREATOR = new Parcelable.Creator<LeagueMember>() {
        @Override
        public LeagueMember createFromParcel(Parcel source) {
            return new LeagueMember(source);
        }

        @Override
        public LeagueMember[] newArray(int size) {
            return new LeagueMember[size];
        }
    };
}
