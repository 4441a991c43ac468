package com.elterix.apexconsumer.model;

import c.e.c.y.a_2;
import c.e.c.y.c_2;

import java.io.Serializable;

/**
 * A latitude and longitude pair. The two-argument constructor takes latitude first. Swapping the
 * arguments gives a different point without any error.
 */
public class BottomLeft implements Serializable {
    @c_2(value = "latitude")
    @a_2
    private double bottomLeftLatitude;
    @c_2(value = "longitude")
    @a_2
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
