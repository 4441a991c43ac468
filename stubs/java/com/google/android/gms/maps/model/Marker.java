// Stand-in for Google Maps' Marker: a marker on a map at the position it was added with.
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
    }
}
