/*
 * Image view with rounded corners, made by drawing, after the image, a path covering everything
 * outside a rounded rectangle with a paint that clears pixels.
 */
package com.elterix.apexconsumer.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

@SuppressLint("AppCompatCustomView")
public class RoundedImageView extends ImageView {

    /**
     * Corner radius in pixels, fixed at 20.
     */
    private int cornerRadius = 20;
    private Paint clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path clipPath;

    public RoundedImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    private void updateClipPath(int w, int h) {
        clipPath = new Path();
        clipPath.addRoundRect(new RectF(0, 0, w, h), cornerRadius, cornerRadius, Path.Direction.CW);
        // The inverse fill type turns the path into the area outside the rounded rectangle, which
        // is what gets cleared.
        clipPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    private void initView() {
        // Draws the view into its own layer so the clearing paint erases only this view's pixels.
        ViewCompat.setLayerType(this, 2, null);
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas.isOpaque()) {
            // An opaque canvas cannot hold transparent pixels, so a full-size layer is opened to
            // draw into first.
            canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(), 0xff, Canvas.ALL_SAVE_FLAG);
        }

        super.onDraw(canvas);

        if (clipPath != null) {
            canvas.drawPath(clipPath, clipPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The path is rebuilt only on a real size change; until the first one it is null and
        // onDraw leaves the image square.
        if (w != oldw || h != oldh) {
            updateClipPath(w, h);
        }
    }
}
