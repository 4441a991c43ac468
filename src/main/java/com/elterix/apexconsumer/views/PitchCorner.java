/*
 * Holds a corner handle's decoded drawable, a Point, an integer id and its corner type. The size
 * getters report the bitmap's pixel size, and the position getters and setters read and write the
 * Point in place.
 */
package com.elterix.apexconsumer.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import com.elterix.apexconsumer.model.PitchCornersEnum;

/**
 * One draggable corner handle of PitchMap. The point is shared with the map, so moving the handle
 * moves the corner the map draws its rectangle from.
 */
public class PitchCorner {

    private final Bitmap bitmap;
    private final Point point;
    private final int id;
    private final PitchCornersEnum cornerType;

    public PitchCorner(Context context, int drawableRes, Point point, int id, PitchCornersEnum cornerType) {
        // The resource is decoded once here, so every draw reuses the same Bitmap instead of
        // decoding again.
        this.bitmap = BitmapFactory.decodeResource(context.getResources(), drawableRes);
        this.point = point;
        this.id = id;
        this.cornerType = cornerType;
    }

    public Point getPoint() {
        return point;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public int getX() {
        return point.x;
    }

    public int getY() {
        return point.y;
    }

    public void setX(int x) {
        // The setters write into the Point object itself rather than replacing it, which keeps
        // every holder of that same Point object in step.
        point.x = x;
    }

    public void setY(int y) {
        point.y = y;
    }

    public int getId() {
        return id;
    }

    public PitchCornersEnum getCornerType() {
        return cornerType;
    }
}
