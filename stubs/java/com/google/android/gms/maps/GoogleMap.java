// Stand-in for Google Maps' GoogleMap: keeps what the code adds and sets (lines, circles, markers, ground and tile
// overlays, camera, map type, style, listeners), draws them plainly on its fragment's view, and makes snapshots of it.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final Map<Marker, MarkerOptions> markers = new LinkedHashMap<>();
    private final Map<GroundOverlay, GroundOverlayOptions> groundOverlays = new LinkedHashMap<>();
    private final Map<TileOverlay, TileProvider> tileOverlays = new LinkedHashMap<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private MapStyleOptions mapStyle;
    private OnMapClickListener onMapClickListener;

    GoogleMap(View view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.move.apply(camera, view.getWidth(), view.getHeight(), density());
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        if (Float.isNaN(next.zoom)) {
            zoom = MIN_ZOOM;
        }
        camera = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
        view.invalidate();
    }

    /** Moves at once; there is no animation to watch. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Moves at once and reports the move finished, on the main thread after the caller returns. */
    public void animateCamera(CameraUpdate update, final CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish();
                }
            });
        }
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        view.invalidate();
        return circle;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.put(marker, options);
        view.invalidate();
        return marker;
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(options);
        groundOverlays.put(overlay, options);
        view.invalidate();
        return overlay;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(options.isVisible(), this::removeTileOverlay);
        tileOverlays.put(overlay, options.getTileProvider());
        view.invalidate();
        return overlay;
    }

    private void removeTileOverlay(TileOverlay overlay) {
        tileOverlays.remove(overlay);
        view.invalidate();
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    /** Keeps the style; a null style clears it. */
    public boolean setMapStyle(MapStyleOptions style) {
        mapStyle = style;
        view.invalidate();
        // Always true, and draw never reads the style; Google Maps returns false when the style
        // cannot be parsed.
        return true;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(), density());
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /** The map is drawn as soon as it is asked to be, so the callback runs on the main thread after the caller returns. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onMapLoaded();
                }
            });
        }
    }

    /** A bitmap of the map view's size with the map drawn on it, handed over on the main thread. */
    public void snapshot(final SnapshotReadyCallback callback) {
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSnapshotReady(bitmap);
            }
        });
    }

    void onTap(int x, int y) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(getProjection().fromScreenLocation(new Point(x, y)));
        }
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    /** Draws the map: a plain ground colour for the map type, then tiles, ground overlays, lines, circles and markers. */
    void draw(Canvas canvas) {
        // Every type but satellite gets the normal colour; Google Maps also has none, terrain and
        // hybrid types, with none drawing no base map.
        canvas.drawColor(mapType == MAP_TYPE_SATELLITE ? 0xff3d5a3a : 0xffece8df);
        Projection projection = getProjection();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        for (Map.Entry<TileOverlay, TileProvider> entry : tileOverlays.entrySet()) {
            if (entry.getKey().isVisible() && entry.getValue() != null) {
                drawTiles(canvas, projection, entry.getValue(), paint);
            }
        }
        for (GroundOverlayOptions overlay : groundOverlays.values()) {
            // Overlays placed by position and width, with no bounds, are skipped, and transparency
            // and visibility are not applied, unlike Google Maps.
            if (overlay.getImage() != null && overlay.getBounds() != null) {
                LatLngBounds bounds = overlay.getBounds();
                drawImage(canvas, projection, overlay.getImage().toBitmap(view.getContext()),
                        new LatLng(bounds.northeast.latitude, bounds.southwest.longitude),
                        new LatLng(bounds.southwest.latitude, bounds.northeast.longitude), overlay.getBearing(), paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        // Round caps on every line; Google Maps defaults to butt caps and draws geodesic polylines
        // as curves, not straight screen segments.
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (Polyline polyline : polylines) {
            List<LatLng> points = polyline.getPoints();
            if (!polyline.isVisible() || points.size() < 2) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                PointF point = projection.toScreen(points.get(i));
                if (i == 0) {
                    path.moveTo(point.x, point.y);
                } else {
                    path.lineTo(point.x, point.y);
                }
            }
            paint.setColor(polyline.getColor());
            paint.setStrokeWidth(polyline.getWidth());
            canvas.drawPath(path, paint);
        }
        for (Circle circle : circles) {
            // Circles are drawn even when hidden; Google Maps skips a circle whose visibility is
            // off.
            PointF center = projection.toScreen(circle.getCenter());
            float radius = (float) (circle.getRadius() / projection.metersPerPixel());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(center.x, center.y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            // Fixed 10 px; Google Maps draws each circle's own stroke width, which defaults to 10.
            paint.setStrokeWidth(10f);
            paint.setColor(circle.getStrokeColor());
            canvas.drawCircle(center.x, center.y, radius, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (MarkerOptions marker : markers.values()) {
            // Hidden markers are still drawn here; Google Maps skips markers whose visibility is
            // off.
            if (marker.getPosition() == null) {
                continue;
            }
            PointF anchor = projection.toScreen(marker.getPosition());
            paint.setAlpha(Math.round(255 * Math.max(0f, Math.min(1f, marker.getAlpha()))));
            canvas.save();
            canvas.rotate(marker.getRotation(), anchor.x, anchor.y);
            BitmapDescriptor icon = marker.getIcon();
            if (icon != null) {
                Bitmap image = icon.toBitmap(view.getContext());
                // The image's bottom centre always sits on the position, Google Maps' default
                // anchor; an anchor set in the options is not applied.
                canvas.drawBitmap(image, anchor.x - image.getWidth() / 2f, anchor.y - image.getHeight(), paint);
            } else {
                paint.setColor(0xffe53935);
                // A red dot instead of Google Maps' default pin.
                canvas.drawCircle(anchor.x, anchor.y - 24f, 16f, paint);
            }
            canvas.restore();
            paint.setAlpha(255);
        }
    }

    /** Draws the provider's tiles (Web Mercator x, y at the camera's whole zoom level) that the view shows. */
    private void drawTiles(Canvas canvas, Projection projection, TileProvider provider, Paint paint) {
        int zoom = (int) Math.floor(camera.zoom);
        int count = 1 << zoom;
        LatLngBounds shown = projection.getVisibleRegion().latLngBounds;
        int left = tileX(shown.southwest.longitude, count);
        int right = tileX(shown.northeast.longitude, count);
        int top = tileY(shown.northeast.latitude, count);
        int bottom = tileY(shown.southwest.latitude, count);
        for (int x = left; x <= right; x++) {
            for (int y = top; y <= bottom; y++) {
                // Called on the drawing thread for each tile in view on every draw, with no cache;
                // Google Maps calls providers off the main thread and caches tiles.
                Tile tile = provider.getTile(x, y, zoom);
                if (tile == null || tile == TileProvider.NO_TILE || tile.data == null) {
                    continue;
                }
                Bitmap image = BitmapFactory.decodeByteArray(tile.data, 0, tile.data.length);
                if (image != null) {
                    drawImage(canvas, projection, image,
                            new LatLng(tileLatitude(y, count), x * 360.0 / count - 180.0),
                            new LatLng(tileLatitude(y + 1, count), (x + 1) * 360.0 / count - 180.0), 0f, paint);
                }
            }
        }
    }

    /** Draws an image over the box from its north-west to its south-east corner, turned clockwise by bearing. */
    private void drawImage(Canvas canvas, Projection projection, Bitmap image, LatLng northWest, LatLng southEast,
                           float bearing, Paint paint) {
        double lngSpan = southEast.longitude - northWest.longitude;
        if (lngSpan < 0) {
            lngSpan += 360.0;
        }
        float width = (float) (lngSpan * projection.pixelsPerDegreeLongitude());
        float height = (float) ((northWest.latitude - southEast.latitude) * projection.pixelsPerDegreeLatitude());
        PointF center = projection.toScreen(new LatLng((northWest.latitude + southEast.latitude) / 2.0,
                northWest.longitude + lngSpan / 2.0));
        canvas.save();
        canvas.translate(center.x, center.y);
        canvas.rotate(bearing - projection.bearing());
        canvas.drawBitmap(image, null, new RectF(-width / 2f, -height / 2f, width / 2f, height / 2f), paint);
        canvas.restore();
    }

    private static int tileX(double longitude, int count) {
        int x = (int) Math.floor((longitude + 180.0) / 360.0 * count);
        return Math.max(0, Math.min(count - 1, x));
    }

    private static int tileY(double latitude, int count) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, latitude))));
        int y = (int) Math.floor((0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * count);
        return Math.max(0, Math.min(count - 1, y));
    }

    private static double tileLatitude(int y, int count) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2.0 * y / count))));
    }
}
