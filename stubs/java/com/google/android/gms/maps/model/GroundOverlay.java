// Stand-in for Google Maps' GroundOverlay: an image on a map over the box and bearing it was added with.
package com.google.android.gms.maps.model;

public final class GroundOverlay {

    private final LatLngBounds bounds;
    private final float bearing;

    public GroundOverlay(GroundOverlayOptions options) {
        bounds = options.getBounds();
        bearing = options.getBearing();
    }
}
