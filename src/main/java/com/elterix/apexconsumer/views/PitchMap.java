/*
 * Draws a translucent rectangle with a draggable corner bitmap at each of its four corners. The
 * corners start at 15% and 80% of the screen width and 15% and 75% of its height, and each
 * corner's list index doubles as the id onTouchEvent uses. Dragging one corner moves it to the
 * finger and snaps the two adjacent corners so the shape stays a rectangle; when the rectangle's
 * signs change, bitmaps and enum labels are swapped to match their new positions. getPitchCorners
 * exposes the live list.
 */
package com.elterix.apexconsumer.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.model.PitchCornersEnum;

import java.util.ArrayList;

public class PitchMap extends View {

    /**
     * Index i holds the corner whose id is i; the layout methods replace entries but keep each
     * index, id and point.
     */
    private ArrayList<PitchCorner> pitchCorners = new ArrayList<>();
    private Point topLeft;
    private Point topRight;
    private Point bottomLeft;
    private Point bottomRight;
    private Paint paint;
    private Rect selectionRect;
    private Canvas canvas;
    /**
     * Id of the corner being dragged, or -1 when the last press missed every corner.
     */
    private int touchedCorner = 0;
    /**
     * 1 when corner 0 or 2 was pressed, 2 when corner 1 or 3 was, -1 before any hit; it chooses
     * which Point pair onDraw spans and which corners follow a drag.
     */
    private int activeSide = -1;

    public PitchMap(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);

        paint = new Paint();
        selectionRect = new Rect();
        canvas = new Canvas();

        // On a 1080 x 1920 screen the corners start at (162, 288), (864, 288), (162, 1440) and
        // (864, 1440).
        int width = getScreenDimentions()[0];
        int height = getScreenDimentions()[1];

        topLeft = new Point();
        topLeft.x = ((width * 15) / 100);
        topLeft.y = ((height * 15) / 100);

        topRight = new Point();
        topRight.x = ((width * 80) / 100);
        topRight.y = ((height * 15) / 100);

        bottomLeft = new Point();
        bottomLeft.x = ((width * 15) / 100);
        bottomLeft.y = ((height * 75) / 100);

        bottomRight = new Point();
        bottomRight.x = ((width * 80) / 100);
        bottomRight.y = ((height * 75) / 100);

        // Ids run clockwise from the top left: 0 top left, 1 top right, 2 bottom right, 3 bottom
        // left.
        pitchCorners.add(new PitchCorner(context, R.drawable.top_corner_pitch_left, topLeft, 0, PitchCornersEnum.TOP_LEFT));
        pitchCorners.add(new PitchCorner(context, R.drawable.top_corner_right, topRight, 1, PitchCornersEnum.TOP_RIGHT));
        pitchCorners.add(new PitchCorner(context, R.drawable.bottom_corner_pitch_right, bottomRight, 2, PitchCornersEnum.BOTTOM_RIGHT));
        pitchCorners.add(new PitchCorner(context, R.drawable.bottom_corner_pitch_left, bottomLeft, 3, PitchCornersEnum.BOTTOM_LEFT));
    }

    /**
     * Reads selectionRect from the last onDraw, not from the move that triggered it: a positive
     * height picks the downward label set, otherwise the upward one.
     */
    private void flipCornersVertically() {
        if (selectionRect.height() > 0) {
            layoutCornersDown();
        } else {
            layoutCornersUp();
        }
    }

    /**
     * The reverse of flipCornersVertically: a positive height picks the upward set.
     */
    private void flipCornersHorizontally() {
        if (selectionRect.height() > 0) {
            layoutCornersUp();
        } else {
            layoutCornersDown();
        }
    }

    /**
     * Swaps in new corners that keep their ids and points but take the bitmap and enum of the
     * position they now occupy; the sign of the rectangle's width chooses between the two mirrored
     * sets.
     */
    private void layoutCornersUp() {
        if (selectionRect.width() > 0) {
            pitchCorners.set(0, new PitchCorner(getContext(), R.drawable.top_corner_pitch_left, pitchCorners.get(0).getPoint(), 0, PitchCornersEnum.TOP_LEFT));
            pitchCorners.set(1, new PitchCorner(getContext(), R.drawable.bottom_corner_pitch_left, pitchCorners.get(1).getPoint(), 1, PitchCornersEnum.BOTTOM_LEFT));
            pitchCorners.set(2, new PitchCorner(getContext(), R.drawable.bottom_corner_pitch_right, pitchCorners.get(2).getPoint(), 2, PitchCornersEnum.BOTTOM_RIGHT));
            pitchCorners.set(3, new PitchCorner(getContext(), R.drawable.top_corner_right, pitchCorners.get(3).getPoint(), 3, PitchCornersEnum.TOP_RIGHT));
        } else {
            pitchCorners.set(0, new PitchCorner(getContext(), R.drawable.top_corner_right, pitchCorners.get(0).getPoint(), 0, PitchCornersEnum.TOP_RIGHT));
            pitchCorners.set(1, new PitchCorner(getContext(), R.drawable.bottom_corner_pitch_right, pitchCorners.get(1).getPoint(), 1, PitchCornersEnum.BOTTOM_RIGHT));
            pitchCorners.set(2, new PitchCorner(getContext(), R.drawable.bottom_corner_pitch_left, pitchCorners.get(2).getPoint(), 2, PitchCornersEnum.BOTTOM_LEFT));
            pitchCorners.set(3, new PitchCorner(getContext(), R.drawable.top_corner_pitch_left, pitchCorners.get(3).getPoint(), 3, PitchCornersEnum.TOP_LEFT));
        }
    }

    private void layoutCornersDown() {
        if (selectionRect.width() > 0) {
            pitchCorners.set(0, new PitchCorner(getContext(), R.drawable.bottom_corner_pitch_left, pitchCorners.get(0).getPoint(), 0, PitchCornersEnum.BOTTOM_LEFT));
            pitchCorners.set(1, new PitchCorner(getContext(), R.drawable.top_corner_pitch_left, pitchCorners.get(1).getPoint(), 1, PitchCornersEnum.TOP_LEFT));
            pitchCorners.set(2, new PitchCorner(getContext(), R.drawable.top_corner_right, pitchCorners.get(2).getPoint(), 2, PitchCornersEnum.TOP_RIGHT));
            pitchCorners.set(3, new PitchCorner(getContext(), R.drawable.bottom_corner_pitch_right, pitchCorners.get(3).getPoint(), 3, PitchCornersEnum.BOTTOM_RIGHT));
        } else {
            pitchCorners.set(0, new PitchCorner(getContext(), R.drawable.bottom_corner_pitch_right, pitchCorners.get(0).getPoint(), 0, PitchCornersEnum.BOTTOM_RIGHT));
            pitchCorners.set(1, new PitchCorner(getContext(), R.drawable.top_corner_right, pitchCorners.get(1).getPoint(), 1, PitchCornersEnum.TOP_RIGHT));
            pitchCorners.set(2, new PitchCorner(getContext(), R.drawable.top_corner_pitch_left, pitchCorners.get(2).getPoint(), 2, PitchCornersEnum.TOP_LEFT));
            pitchCorners.set(3, new PitchCorner(getContext(), R.drawable.bottom_corner_pitch_left, pitchCorners.get(3).getPoint(), 3, PitchCornersEnum.BOTTOM_LEFT));
        }
    }

    /**
     * Casts the context to Activity, so the view must be inflated with an Activity context or
     * construction throws ClassCastException. Returns the full display size in pixels, not the
     * view's own size.
     */
    private int[] getScreenDimentions() {
        int[] dimentions = new int[2];

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        dimentions[0] = width;
        dimentions[1] = height;

        return dimentions;
    }

    public ArrayList<PitchCorner> getPitchCorners() {
        return pitchCorners;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.parseColor("#00000000"));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(5);

        canvas.drawPaint(paint);

        paint.setColor(Color.parseColor("#55FFFFFF"));

        // The rectangle spans the diagonal Point pair picked by activeSide, each shifted by half a
        // corner width; with -1 before any touch it uses topRight and bottomLeft. Since top takes
        // the lower point's y and left may take the right point's x, width and height can come out
        // negative, and their signs are what the flip methods test.
        if (activeSide == 1) {
            selectionRect.left = topLeft.x + (pitchCorners.get(0).getWidth() / 2);
            selectionRect.top = bottomRight.y + (pitchCorners.get(2).getWidth() / 2);
            selectionRect.right = bottomRight.x + (pitchCorners.get(2).getWidth() / 2);
            selectionRect.bottom = topLeft.y + (pitchCorners.get(0).getWidth() / 2);
        } else {
            selectionRect.left = topRight.x + (pitchCorners.get(1).getWidth() / 2);
            selectionRect.top = bottomLeft.y + (pitchCorners.get(3).getWidth() / 2);
            selectionRect.right = bottomLeft.x + (pitchCorners.get(3).getWidth() / 2);
            selectionRect.bottom = topRight.y + (pitchCorners.get(1).getWidth() / 2);
        }

        // A translucent white fill is drawn first, then a 10-pixel white outline over the same
        // rectangle, and the corner bitmaps last so they sit on top.
        canvas.drawRect(selectionRect, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(10);
        canvas.drawRect(selectionRect, paint);

        for (PitchCorner corner : pitchCorners) {
            canvas.drawBitmap(corner.getBitmap(), corner.getX(), corner.getY(), new Paint());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventAction = event.getAction();
        int x = (int)event.getX();
        int y = (int)event.getY();
        boolean handled = false;

        if (eventAction == MotionEvent.ACTION_DOWN) {
            touchedCorner = -1;
            activeSide = -1;
            handled = true;

            // A corner is hit when the touch lies within one bitmap width of the point one width
            // right and one height below its x and y. For a 60 x 60 bitmap at (100, 200) that
            // point is (160, 260); a touch at (130, 240) is about 36 px away, under 60, so it
            // hits.
            for (PitchCorner pitchCorner : pitchCorners) {
                int cx = pitchCorner.getX() + pitchCorner.getWidth();
                int cy = pitchCorner.getY() + pitchCorner.getHeight();
                int dx = cx-x;
                int dy = cy-y;

                double d = Math.sqrt(dx*dx+dy*dy);
                if (d < pitchCorner.getWidth()) {
                    touchedCorner = pitchCorner.getId();
                    handled = true;

                    if (touchedCorner == 1 || touchedCorner == 3) {
                        activeSide = 2;

                        canvas.drawRect(topLeft.x, bottomRight.y, bottomRight.x, topLeft.y, paint);
                    } else {
                        activeSide = 1;

                        canvas.drawRect(topRight.x, bottomLeft.y, bottomLeft.x, topRight.y, paint);
                    }

                    invalidate();
                    break;
                } else {
                    // Only a hit breaks the loop, so the result ends false when every corner
                    // misses; returning false for the press means the rest of that gesture is not
                    // delivered to this view.
                    handled = false;
                }

                invalidate();
            }
        } else if (eventAction == MotionEvent.ACTION_MOVE) {
            if (touchedCorner > -1) {
                // The finger position becomes the dragged corner's x and y.
                pitchCorners.get(touchedCorner).setX(x);
                pitchCorners.get(touchedCorner).setY(y);

                if (activeSide == 1) {
                    // Corners 0 and 2 are the diagonal here, and corners 1 and 3 copy one
                    // coordinate from each, so the shape stays axis aligned. Dragging corner 0 to
                    // (300, 400) with corner 2 at (800, 1200) puts corner 1 at (300, 1200) and
                    // corner 3 at (800, 400).
                    pitchCorners.get(1).setX(pitchCorners.get(0).getX());
                    pitchCorners.get(1).setY(pitchCorners.get(2).getY());
                    pitchCorners.get(3).setX(pitchCorners.get(2).getX());
                    pitchCorners.get(3).setY(pitchCorners.get(0).getY());

                    flipCornersVertically();

                    canvas.drawRect(topLeft.x, bottomRight.y, bottomRight.x, topLeft.y, paint);
                } else {
                    // Mirror case: corners 1 and 3 lead and corners 0 and 2 follow.
                    pitchCorners.get(0).setX(pitchCorners.get(1).getX());
                    pitchCorners.get(0).setY(pitchCorners.get(3).getY());
                    pitchCorners.get(2).setX(pitchCorners.get(3).getX());
                    pitchCorners.get(2).setY(pitchCorners.get(1).getY());

                    flipCornersHorizontally();

                    canvas.drawRect(topRight.x, bottomLeft.y, bottomLeft.x, topRight.y, paint);
                }

                invalidate();

                handled = true;
            }
        } else {
            // Release and other actions are reported as handled; touchedCorner keeps its value
            // until the next press.
            handled = true;
        }

        invalidate();

        return handled;
    }
}
