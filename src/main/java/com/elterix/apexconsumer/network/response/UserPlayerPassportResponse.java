/*
 * Carries five passport metrics, each a UserPlayerPassportValuesResponse, filled either from JSON
 * by Gson or through the constructor, and passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the five fields in one fixed order. That order
 * matches the constructor's parameter order, not the order in which the fields are declared.
 * CREATOR is the entry point Android uses to rebuild instances, and it delegates to the Parcel
 * constructor.
 */
package com.elterix.apexconsumer.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class UserPlayerPassportResponse implements Parcelable {

    /**
     * Android looks up this static field by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Parcelable.Creator<UserPlayerPassportResponse> CREATOR = new Parcelable.Creator<UserPlayerPassportResponse>() {
        @Override
        public UserPlayerPassportResponse createFromParcel(final Parcel source) {
            return new UserPlayerPassportResponse(source);
        }

        @Override
        public UserPlayerPassportResponse[] newArray(final int size) {
            return new UserPlayerPassportResponse[size];
        }
    };

    @Expose
    private UserPlayerPassportValuesResponse highMetabolicLoadDistance;

    @Expose
    private UserPlayerPassportValuesResponse distancePerMinute;

    @Expose
    private UserPlayerPassportValuesResponse maxSpeed;

    @Expose
    private UserPlayerPassportValuesResponse highSpeedRunning;

    @Expose
    private UserPlayerPassportValuesResponse totalDistance;

    /**
     * Parameter order differs from field declaration order: callers pass totalDistance first and
     * maxSpeed last. Any argument may be null and is stored as is.
     */
    public UserPlayerPassportResponse(
            final UserPlayerPassportValuesResponse totalDistance,
            final UserPlayerPassportValuesResponse highSpeedRunning,
            final UserPlayerPassportValuesResponse highMetabolicLoadDistance,
            final UserPlayerPassportValuesResponse distancePerMinute,
            final UserPlayerPassportValuesResponse maxSpeed) {

        this.highMetabolicLoadDistance = highMetabolicLoadDistance;
        this.distancePerMinute = distancePerMinute;
        this.maxSpeed = maxSpeed;
        this.highSpeedRunning = highSpeedRunning;
        this.totalDistance = totalDistance;
    }

    public UserPlayerPassportValuesResponse getDistancePerMinute() {
        return distancePerMinute;
    }

    public UserPlayerPassportValuesResponse getHighMetabolicLoadDistance() {
        return highMetabolicLoadDistance;
    }

    public UserPlayerPassportValuesResponse getHighSpeedRunning() {
        return highSpeedRunning;
    }

    public UserPlayerPassportValuesResponse getMaxSpeed() {
        return maxSpeed;
    }

    public UserPlayerPassportValuesResponse getTotalDistance() {
        return totalDistance;
    }

    public void setDistancePerMinute(final UserPlayerPassportValuesResponse distancePerMinute) {
        this.distancePerMinute = distancePerMinute;
    }

    public void setHighMetabolicLoadDistance(final UserPlayerPassportValuesResponse highMetabolicLoadDistance) {
        this.highMetabolicLoadDistance = highMetabolicLoadDistance;
    }

    public void setHighSpeedRunning(final UserPlayerPassportValuesResponse highSpeedRunning) {
        this.highSpeedRunning = highSpeedRunning;
    }

    public void setMaxSpeed(final UserPlayerPassportValuesResponse maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setTotalDistance(final UserPlayerPassportValuesResponse totalDistance) {
        this.totalDistance = totalDistance;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // writeParcelable records each value's class name before its contents, or a null marker,
        // so missing metrics come back as null after the round trip. These five writes must stay
        // in the same order as the reads in the Parcel constructor.
        dest.writeParcelable(this.totalDistance, flags);
        dest.writeParcelable(this.highSpeedRunning, flags);
        dest.writeParcelable(this.highMetabolicLoadDistance, flags);
        dest.writeParcelable(this.distancePerMinute, flags);
        dest.writeParcelable(this.maxSpeed, flags);
    }

    protected UserPlayerPassportResponse(final Parcel in) {
        // Reads back in the write order. The class loader of UserPlayerPassportValuesResponse lets
        // each stored class name resolve to that type. Because all five fields share one type,
        // swapping two lines would silently put one metric in another's field.
        this.totalDistance = in.readParcelable(UserPlayerPassportValuesResponse.class.getClassLoader());
        this.highSpeedRunning = in.readParcelable(UserPlayerPassportValuesResponse.class.getClassLoader());
        this.highMetabolicLoadDistance = in.readParcelable(UserPlayerPassportValuesResponse.class.getClassLoader());
        this.distancePerMinute = in.readParcelable(UserPlayerPassportValuesResponse.class.getClassLoader());
        this.maxSpeed = in.readParcelable(UserPlayerPassportValuesResponse.class.getClassLoader());
    }
}
