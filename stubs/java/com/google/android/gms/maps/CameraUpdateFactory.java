// Stand-in for Google Maps' CameraUpdateFactory: camera moves to a position, a point and zoom, or a box fitted to the map.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height, float density) {
                return cameraPosition;
            }
        });
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height, float density) {
                return new CameraPosition(latLng, zoom, current.tilt, current.bearing);
            }
        });
    }

    /** Fits the box into the map's own size less the padding on each side; the map must have been laid out. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height, float density) {
                if (width == 0 || height == 0) {
                    throw new IllegalStateException("newLatLngBounds(LatLngBounds, int): the map has no size yet;"
                            + " wait for its layout or give the size with newLatLngBounds(LatLngBounds, int, int, int)");
                }
                return fit(bounds, width, height, padding, density);
            }
        });
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height, final int padding) {
        return new CameraUpdate(new CameraUpdate.Move() {
            @Override
            public CameraPosition apply(CameraPosition current, int mapWidth, int mapHeight, float density) {
                return fit(bounds, width, height, padding, density);
            }
        });
    }

    /** The camera (bearing and tilt 0) centred on the box at the largest zoom that shows all of it in width x height less padding. */
    private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding, float density) {
        LatLng center = bounds.getCenter();
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (lngSpan < 0) {
            lngSpan += 360.0;
        }
        double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
        double cosLat = Math.cos(Math.toRadians(center.latitude));
        // Pixels per degree of longitude; a degree of latitude takes 1/cos(latitude) times as many.
        double scale = Double.MAX_VALUE;
        if (lngSpan > 0) {
            scale = Math.min(scale, (width - 2.0 * padding) / lngSpan);
        }
        if (latSpan > 0) {
            // Latitude is scaled by the cosine at the box's centre; Google Maps fits on the
            // Mercator projection, so tall boxes far from the equator can come out at another zoom
            // here.
            scale = Math.min(scale, (height - 2.0 * padding) * cosLat / latSpan);
        }
        float zoom = (float) (Math.log(scale * 360.0 / (256.0 * density)) / Math.log(2));
        return new CameraPosition(center, zoom, 0f, 0f);
    }
}
