package com.elterix.apexconsumer.util;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Draws each bar as a rounded rectangle when cornerRadius is above zero, otherwise as a plain
 * rectangle.
 */
public class RoundedBarRenderer extends c.d.a.a.i.b_2 {

    /**
     * Zero or a negative value switches to square corners.
     */
    private float cornerRadius = 5f;


    public RoundedBarRenderer(c.d.a.a.g.a.a_2 chart, c.d.a.a.a.a_2 animator, c.d.a.a.j.j viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    public void setCornerRadius(float cornerRadius){
        this.cornerRadius = cornerRadius;
    }

    @Override
    protected void k(Canvas canvas, c.d.a.a.g.b.a_2 dataSet, int index) {

        c.d.a.a.j.g_2 trans = f.a(dataSet.D());

        i.setColor(dataSet.b());

        c.d.a.a.b.b_2 buffer = h[index];
        float phaseX = b.a();
        float phaseY = b.b();

        buffer.b(phaseX, phaseY);
        buffer.g(index);
        buffer.f(f.getBarData().u());
        buffer.h(f.b(dataSet.D()));
        buffer.e(dataSet);

        trans.e(buffer.b);

        // With more than one entry, each bar sets its own colour by index. Otherwise a single
        // colour is set once before the loop.
        if (dataSet.j().size() > 1) {

            // buffer.b holds four floats per bar (left, top, right, bottom), so j / 4 is the bar
            // index.
            for (int j = 0; j < buffer.c(); j += 4) {

                if (!a_5.y(buffer.b[j + 2]))
                    continue;

                // The first bar that fails this check on its left edge ends the loop, and no later
                // bars are drawn.
                if (!a_5.z(buffer.b[j]))
                    break;

                if (f.c()) {
                    //Background Item Chart
                    if(cornerRadius > 0){
                        RectF rect = new RectF(buffer.b[j], a_5.j(), buffer.b[j + 2], a_5.f());
                        canvas.drawRoundRect(rect,cornerRadius,cornerRadius, i);
                    } else {
                        canvas.drawRect(buffer.b[j], a_5.j(), buffer.b[j + 2],
                                a_5.f(), i);
                    }

                }

                // Line Item Chart
                c_4.setColor(dataSet.P(j / 4));
                if(cornerRadius > 0){
                    // The bottom edge is pushed 8 units below the bar's bottom before rounding.
                    RectF rect = new RectF(buffer.b[j], buffer.b[j + 1], buffer.b[j + 2], buffer.b[j + 3]+8);
                    canvas.drawRoundRect(rect,cornerRadius,cornerRadius, c_4);
                } else {
                    canvas.drawRect(buffer.b[j], buffer.b[j + 1], buffer.b[j + 2], buffer.b[j + 3], c_4);
                }

            }
        } else {
            c_4.setColor(dataSet.J());
            for (int j = 0; j < buffer.c(); j += 4) {

                if (!a_5.y(buffer.b[j + 2]))
                    continue;

                if (!a_5.z(buffer.b[j]))
                    break;

                if (f.c()) {
                    //Box Item Chart
                    if(cornerRadius > 0){
                        RectF rect = new RectF(buffer.b[j], a_5.j(), buffer.b[j + 2], a_5.f());
                        canvas.drawRoundRect(rect,cornerRadius,cornerRadius, i);
                    } else {
                        canvas.drawRect(buffer.b[j], buffer.b[j + 1], buffer.b[j + 2], buffer.b[j + 3], c_4);
                    }

                }

                if(cornerRadius > 0){
                    // This branch extends the bottom by 9 units, not 8.
                    RectF rect = new RectF(buffer.b[j], buffer.b[j + 1], buffer.b[j + 2], buffer.b[j + 3]+9);
                    canvas.drawRoundRect(rect,cornerRadius,cornerRadius, c_4);
                } else {
                    canvas.drawRect(buffer.b[j], buffer.b[j + 1], buffer.b[j + 2], buffer.b[j + 3], c_4);
                }
            }
        }
    }
}
