// Stand-in for Google Maps' map view: the view of a SupportMapFragment; draws its GoogleMap and reports taps on it.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

final class MapSurface extends View {

    private final GoogleMap map;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int tapX = -1;
    private int tapY = -1;

    MapSurface(Context context) {
        super(context);
        map = new GoogleMap(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    GoogleMap getMap() {
        return map;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        map.draw(canvas);
    }

    /**
     * Only taps are recognised; drags and pinches, which pan and zoom a Google Maps view, are
     * consumed and ignored here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
            tapX = Math.round(event.getX());
            tapY = Math.round(event.getY());
            performClick();
        }
        return true;
    }

    /** A tap on the map; without a touch (a click from code) it is taken at the centre of the view. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        int x = tapX >= 0 ? tapX : getWidth() / 2;
        int y = tapY >= 0 ? tapY : getHeight() / 2;
        tapX = -1;
        tapY = -1;
        map.onTap(x, y);
        return handled;
    }
}
