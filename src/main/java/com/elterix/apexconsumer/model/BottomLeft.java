/*
 * Holds the latitude and longitude of one corner point, read from or written to JSON under the
 * plain keys "latitude" and "longitude" while the fields keep prefixed names. Serializable lets it
 * be passed inside Java-serialised objects.
 */
package com.elterix.apexconsumer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BottomLeft implements Serializable {
    @SerializedName(value = "latitude")
    @Expose
    private double bottomLeftLatitude;
    @SerializedName(value = "longitude")
    @Expose
    private double bottomLeftLongitude;


    public BottomLeft() {
    }

    public double getBottomLeftLatitude() {
        return bottomLeftLatitude;
    }

    public double getBottomLeftLongitude() {
        return bottomLeftLongitude;
    }

    public void setBottomLeftLatitude(double bottomLeftLatitude) {
        this.bottomLeftLatitude = bottomLeftLatitude;
    }

    public void setBottomLeftLongitude(double bottomLeftLongitude) {
        this.bottomLeftLongitude = bottomLeftLongitude;
    }

    public BottomLeft(double bottomLeftLatitude, double bottomLeftLongitude) {
        this.bottomLeftLatitude = bottomLeftLatitude;
        this.bottomLeftLongitude = bottomLeftLongitude;
    }
}
