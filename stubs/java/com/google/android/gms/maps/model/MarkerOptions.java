// Stand-in for Google Maps' MarkerOptions: position, icon, opacity and rotation of a marker to add to a map.
package com.google.android.gms.maps.model;

/**
 * This stub keeps only position, icon, alpha and rotation. The Google Maps class also takes a
 * title, snippet, anchor and more.
 */
public final class MarkerOptions {

    private LatLng position;
    private BitmapDescriptor icon;
    private float alpha = 1f;
    private float rotation;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public MarkerOptions rotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getRotation() {
        return rotation;
    }
}
