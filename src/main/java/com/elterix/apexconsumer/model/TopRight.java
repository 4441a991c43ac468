/*
 * Has the same shape as TopLeft: one latitude and longitude pair of doubles under the JSON keys
 * "latitude" and "longitude", so either class parses the same JSON object and only the Java field
 * and accessor names differ.
 */
package com.elterix.apexconsumer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopRight implements Serializable {
    @Expose
    @SerializedName("latitude")
    private double topRightLatitude;
    @Expose
    @SerializedName("longitude")
    private double topRightLongitude;

    public TopRight () {
    }

    public double getTopRightLatitude() {
        return topRightLatitude;
    }

    public double getTopRightLongitude() {
        return topRightLongitude;
    }

    public void setTopRightLatitude(double topRightLatitude) {
        this.topRightLatitude = topRightLatitude;
    }

    public void setTopRightLongitude(double topRightLongitude) {
        this.topRightLongitude = topRightLongitude;
    }

    /**
     * Stores the two values exactly as given, with no range check on latitude or longitude.
     */
    public TopRight (double topRightLatitude, double topRightLongitude) {
        this.topRightLatitude = topRightLatitude;
        this.topRightLongitude = topRightLongitude;
    }
}
