// Stand-in for Google Maps' Projection: maps between LatLng and screen pixels for the camera and map size it was taken at,
// linearly around the camera target (Mercator scale at the target, 256 dp per world width at zoom 0) and turned by the bearing.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.graphics.PointF;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    private final CameraPosition camera;
    private final int width;
    private final int height;
    /** Pixels per degree of longitude. */
    private final double scale;
    private final double cosLat;
    private final double sinBearing;
    private final double cosBearing;

    /**
     * Tilt is ignored here, so the visible region is always a rectangle turned by the bearing; in
     * Google Maps a tilted camera gives a trapezoid.
     */
    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        scale = 256.0 * density * Math.pow(2.0, camera.zoom) / 360.0;
        cosLat = Math.cos(Math.toRadians(camera.target.latitude));
        sinBearing = Math.sin(Math.toRadians(camera.bearing));
        cosBearing = Math.cos(Math.toRadians(camera.bearing));
    }

    public LatLng fromScreenLocation(Point point) {
        double right = point.x - width / 2.0;
        double up = height / 2.0 - point.y;
        double east = right * cosBearing + up * sinBearing;
        double north = -right * sinBearing + up * cosBearing;
        return new LatLng(camera.target.latitude + north * cosLat / scale, camera.target.longitude + east / scale);
    }

    public Point toScreenLocation(LatLng location) {
        PointF point = toScreen(location);
        return new Point(Math.round(point.x), Math.round(point.y));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(nearLeft).include(nearRight).include(farLeft).include(farRight).build();
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }

    PointF toScreen(LatLng location) {
        double dLng = location.longitude - camera.target.longitude;
        dLng = ((dLng + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        double east = dLng * scale;
        double north = (location.latitude - camera.target.latitude) * scale / cosLat;
        double right = east * cosBearing - north * sinBearing;
        double up = east * sinBearing + north * cosBearing;
        return new PointF((float) (width / 2.0 + right), (float) (height / 2.0 - up));
    }

    /** Screen pixels per degree of longitude and of latitude. */
    float pixelsPerDegreeLongitude() {
        return (float) scale;
    }

    float pixelsPerDegreeLatitude() {
        return (float) (scale / cosLat);
    }

    float metersPerPixel() {
        return (float) (111320.0 * cosLat / scale);
    }

    float bearing() {
        return camera.bearing;
    }
}
