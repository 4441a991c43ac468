package com.elterix.apexconsumer.model;

import c.e.c.y.a_2;
import c.e.c.y.c_2;

import java.io.Serializable;

/**
 * A latitude and longitude pair. The two-argument constructor takes latitude first. Swapping the
 * arguments gives a different point without any error.
 */
public class BottomRight implements Serializable {
    @c_2(value = "latitude")
    @a_2
    private double bottomRightLatitude;
    @a_2
    @c_2(value = "longitude")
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
