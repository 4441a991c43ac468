/*
 * Holds one metric reading: its numeric value plus the id, title and dateRecorded long of the
 * session it came from. Gson fills it from JSON, and Android Parcel copies it by writing and
 * reading the four fields in the same order. Only getters are public, so after construction
 * callers can read the values but not set them.
 */
package com.elterix.apexconsumer.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class UserPlayerPassportValuesResponse implements Parcelable {

    public static final Parcelable.Creator<UserPlayerPassportValuesResponse> CREATOR = new Parcelable.Creator<UserPlayerPassportValuesResponse>() {
        @Override
        public UserPlayerPassportValuesResponse createFromParcel(final Parcel source) {
            return new UserPlayerPassportValuesResponse(source);
        }

        @Override
        public UserPlayerPassportValuesResponse[] newArray(final int size) {
            return new UserPlayerPassportValuesResponse[size];
        }
    };

    @Expose
    private String sessionId;

    @Expose
    private double metricValue;

    @Expose
    private String sessionTitle;

    @Expose
    private long dateRecorded;

    public UserPlayerPassportValuesResponse(
            final double metricValue,
            final String sessionId,
            final String sessionTitle,
            final long dateRecorded) {

        this.metricValue = metricValue;
        this.sessionId = sessionId;
        this.sessionTitle = sessionTitle;
        this.dateRecorded = dateRecorded;
    }

    public long getDateRecorded() {
        return dateRecorded;
    }

    public double getMetricValue() {
        return metricValue;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionTitle() {
        return sessionTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Primitives and strings are written without type tags, so reads must follow exactly this
        // sequence: double, string, string, long. writeString accepts null, and readString returns
        // it as null.
        dest.writeDouble(this.metricValue);
        dest.writeString(this.sessionId);
        dest.writeString(this.sessionTitle);
        dest.writeLong(this.dateRecorded);
    }

    protected UserPlayerPassportValuesResponse(final Parcel in) {
        this.metricValue = in.readDouble();
        this.sessionId = in.readString();
        this.sessionTitle = in.readString();
        this.dateRecorded = in.readLong();
    }
}
