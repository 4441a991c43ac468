/*
 * Holds the latitude and longitude of one corner point, mapped to the JSON keys "latitude" and
 * "longitude" while the fields keep prefixed names. Serializable lets it be passed inside
 * Java-serialised objects.
 */
package com.elterix.apexconsumer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BottomRight implements Serializable {
    /**
     * The two annotations appear in a different order than on the longitude field; annotation
     * order has no effect, and the JSON key stays "latitude".
     */
    @SerializedName(value = "latitude")
    @Expose
    private double bottomRightLatitude;
    @Expose
    @SerializedName(value = "longitude")
    private double bottomRightLongitude;

    public BottomRight() {
    }

    public double getBottomRightLatitude() {
        return bottomRightLatitude;
    }

    public double getBottomRightLongitude() {
        return bottomRightLongitude;
    }

    public void setBottomRightLatitude(double bottomRightLatitude) {
        this.bottomRightLatitude = bottomRightLatitude;
    }

    public void setBottomRightLongitude(double bottomRightLongitude) {
        this.bottomRightLongitude = bottomRightLongitude;
    }

    public BottomRight(double bottomRightLatitude, double bottomRightLongitude) {
        this.bottomRightLatitude = bottomRightLatitude;
        this.bottomRightLongitude = bottomRightLongitude;
    }
}
