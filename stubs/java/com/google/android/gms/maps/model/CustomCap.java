// Stand-in for Google Maps' CustomCap: a polyline end drawn as an image, refWidth being the line width the image is drawn for.
package com.google.android.gms.maps.model;

public final class CustomCap extends Cap {

    public final BitmapDescriptor bitmapDescriptor;
    public final float refWidth;

    /**
     * Unlike Google Maps, non-positive refWidth is accepted.
     */
    public CustomCap(BitmapDescriptor bitmapDescriptor, float refWidth) {
        this.bitmapDescriptor = bitmapDescriptor;
        this.refWidth = refWidth;
    }
}
