/*
 * Both points start null and are set one at a time, so a reader can see a start without an end;
 * neither setter checks its argument.
 */
package com.elterix.apexconsumer.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * Where a sprint started and ended on the map.
 */
public class SprintLocations {

    private LatLng startLocation;

    private LatLng endLocation;

    public LatLng getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(LatLng startLocation) {
        this.startLocation = startLocation;
    }

    public LatLng getEndLocation() {
        return endLocation;
    }

    public void setEndLocation(LatLng endLocation) {
        this.endLocation = endLocation;
    }
}
