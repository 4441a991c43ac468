/*
 * Holds one latitude and longitude as doubles; Gson maps them to the JSON keys "latitude" and
 * "longitude", and Java serialization can copy the object.
 */
package com.elterix.apexconsumer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopLeft implements Serializable {
    /**
     * Both values default to 0.0 when the JSON lacks the key or the no-argument constructor is
     * used, so an unset point reads the same as 0,0.
     */
    @Expose
    @SerializedName("latitude")
    private double topLeftLatitude;
    @Expose
    @SerializedName("longitude")
    private double topLeftLongitude;

    public TopLeft () {
    }

    public double getTopLeftLatitude() {
        return topLeftLatitude;
    }

    public double getTopLeftLongitude() {
        return topLeftLongitude;
    }

    public void setTopLeftLatitude(double topLeftLatitude) {
        this.topLeftLatitude = topLeftLatitude;
    }

    public void setTopLeftLongitude(double topLeftLongitude) {
        this.topLeftLongitude = topLeftLongitude;
    }

    public TopLeft (double topLeftLatitude, double topLeftLongitude) {
        this.topLeftLatitude = topLeftLatitude;
        this.topLeftLongitude = topLeftLongitude;
    }
}
