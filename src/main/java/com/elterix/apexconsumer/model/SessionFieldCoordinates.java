/*
 * Describes a field's placement as four corner objects plus a rotation angle. The class is
 * Serializable, and Gson reads and writes its fields through the @Expose annotations. Getters and
 * setters only store and return values and never check them.
 */
package com.elterix.apexconsumer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SessionFieldCoordinates implements Serializable {

    @Expose
    private TopLeft topLeft;

    @Expose
    private TopRight topRight;

    @Expose
    private BottomLeft bottomLeft;

    @Expose
    private BottomRight bottomRight;

    /**
     * Gson uses the JSON key rotation for this field rather than bearing, so renaming the Java
     * field leaves the JSON format unchanged.
     */
    @Expose
    @SerializedName("rotation")
    private float bearing;


    public float getBearing() {
        return bearing;
    }

    public BottomLeft getBottomLeft() {
        return bottomLeft;
    }

    public BottomRight getBottomRight() {
        return bottomRight;
    }

    public TopLeft getTopLeft() {
        return topLeft;
    }

    public TopRight getTopRight() {
        return topRight;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setBottomLeft(BottomLeft bottomLeft) {
        this.bottomLeft = bottomLeft;
    }

    public void setBottomRight(BottomRight bottomRight) {
        this.bottomRight = bottomRight;
    }

    public void setTopLeft(TopLeft topLeft) {
        this.topLeft = topLeft;
    }

    public void setTopRight(TopRight topRight) {
        this.topRight = topRight;
    }

    /**
     * Leaves all four corners null and bearing at 0 until the setters are called.
     */
    public SessionFieldCoordinates() {
    }

    public SessionFieldCoordinates(TopLeft topLeft, TopRight topRight, BottomLeft bottomLeft, BottomRight bottomRight, float bearing) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
        this.bearing = bearing;
    }
}
