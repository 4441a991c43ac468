// Stand-in for the it.sephiroth tooltip library: a popup with the given text next to an anchor view, closed by a touch (as its close policy says) or after its time.
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class Tooltip {

    private Tooltip() {
    }

    public enum Gravity {
        LEFT, RIGHT, TOP, BOTTOM, CENTER
    }

    /**
     * Only show is offered here. The library's TooltipView also has hide, remove and isShown, and
     * none of these exist in this stub.
     */
    public interface TooltipView {
        void show();
    }

    /**
     * Which touches close the tooltip: one on it (inside) and one elsewhere (outside). A consumed
     * touch goes no further; one that is not reaches the views under it.
     */
    public static final class ClosePolicy {

        private boolean insideClose;
        private boolean insideConsume;
        private boolean outsideClose;
        private boolean outsideConsume;

        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            insideClose = close;
            insideConsume = consume;
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            outsideClose = close;
            outsideConsume = consume;
            return this;
        }
    }

    public static final class Builder {

        private final int id;
        private View anchor;
        private Gravity gravity = Gravity.BOTTOM;
        private ClosePolicy closePolicy = new ClosePolicy().insidePolicy(true, true);
        private long showDuration = 0;
        private long activateDelay = 0;
        private long showDelay = 0;
        private CharSequence text = "";
        private int styleId = 0;
        private int maxWidth = 0;
        private boolean arrow = true;
        private boolean overlay = false;

        /**
         * The id names the tooltip; this stand-in keeps it only for that.
         */
        public Builder(int id) {
            this.id = id;
        }

        public Builder anchor(View view, Gravity gravity) {
            this.anchor = view;
            this.gravity = gravity;
            return this;
        }

        /**
         * milliseconds above zero close the tooltip after that long.
         */
        public Builder closePolicy(ClosePolicy policy, long milliseconds) {
            this.closePolicy = policy;
            this.showDuration = milliseconds;
            return this;
        }

        /**
         * Touches in the first milliseconds after showing do not close the tooltip.
         */
        public Builder activateDelay(long milliseconds) {
            this.activateDelay = milliseconds;
            return this;
        }

        public Builder showDelay(long milliseconds) {
            this.showDelay = milliseconds;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        /**
         * A TextView style (android:textColor, android:background, android:padding ...) for the
         * text.
         */
        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder withArrow(boolean arrow) {
            this.arrow = arrow;
            return this;
        }

        /**
         * The overlay that the library draws over the anchor is left out by this stand-in; the
         * switch is kept.
         */
        public Builder withOverlay(boolean overlay) {
            this.overlay = overlay;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    public static TooltipView make(Context context, Builder builder) {
        return new PopupTooltip(context, builder);
    }

    private static final class PopupTooltip implements TooltipView {

        private final Builder builder;
        private final PopupWindow popup;
        private final View content;
        private final TextView textView;
        private long shownAt;

        PopupTooltip(Context context, Builder builder) {
            this.builder = builder;
            float density = context.getResources().getDisplayMetrics().density;
            if (builder.styleId != 0) {
                // The library reads its own tooltip attributes from this style. This stub passes
                // the style to TextView as its default style resource, so only TextView attributes
                // take effect, and the arrow takes its colour from the resulting background.
                textView = new TextView(context, null, 0, builder.styleId);
            } else {
                textView = new TextView(context);
                int pad = (int) (8 * density);
                textView.setPadding(pad, pad, pad, pad);
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundColor(Color.DKGRAY);
            }
            textView.setText(builder.text);
            if (builder.maxWidth > 0) {
                textView.setMaxWidth(builder.maxWidth);
            }
            if (builder.arrow && builder.gravity != Gravity.CENTER) {
                LinearLayout box = new LinearLayout(context);
                boolean vertical = builder.gravity == Gravity.TOP || builder.gravity == Gravity.BOTTOM;
                box.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
                box.setGravity(android.view.Gravity.CENTER);
                int size = (int) (8 * density);
                View arrowView = new ArrowView(context, builder.gravity, colorOf(textView.getBackground()));
                LinearLayout.LayoutParams params = vertical
                        ? new LinearLayout.LayoutParams(size * 2, size)
                        : new LinearLayout.LayoutParams(size, size * 2);
                boolean arrowFirst = builder.gravity == Gravity.BOTTOM || builder.gravity == Gravity.RIGHT;
                if (arrowFirst) {
                    box.addView(arrowView, params);
                }
                box.addView(textView);
                if (!arrowFirst) {
                    box.addView(arrowView, params);
                }
                content = box;
            } else {
                content = textView;
            }
            popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setOutsideTouchable(true);
            popup.setTouchInterceptor(this::onTouch);
        }

        private static int colorOf(Drawable background) {
            return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : Color.DKGRAY;
        }

        @Override
        public void show() {
            View anchor = builder.anchor;
            if (anchor == null) {
                return;
            }
            anchor.postDelayed(this::showNow, builder.showDelay);
        }

        private void showNow() {
            View anchor = builder.anchor;
            if (anchor.getWindowToken() == null) {
                return;
            }
            View root = anchor.getRootView();
            content.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.AT_MOST));
            int w = content.getMeasuredWidth();
            int h = content.getMeasuredHeight();
            int[] loc = new int[2];
            anchor.getLocationInWindow(loc);
            int centreX = loc[0] + anchor.getWidth() / 2;
            int centreY = loc[1] + anchor.getHeight() / 2;
            int x;
            int y;
            switch (builder.gravity) {
                case TOP:
                    x = centreX - w / 2;
                    y = loc[1] - h;
                    break;
                case BOTTOM:
                    x = centreX - w / 2;
                    y = loc[1] + anchor.getHeight();
                    break;
                case LEFT:
                    x = loc[0] - w;
                    y = centreY - h / 2;
                    break;
                case RIGHT:
                    x = loc[0] + anchor.getWidth();
                    y = centreY - h / 2;
                    break;
                default:
                    x = centreX - w / 2;
                    y = centreY - h / 2;
            }
            // The tooltip stays on the side that was asked for and is only clamped to the root's
            // width and to y of zero or more. The library instead tries other sides when the
            // tooltip does not fit.
            x = Math.max(0, Math.min(x, root.getWidth() - w));
            y = Math.max(0, y);
            popup.showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, x, y);
            shownAt = SystemClock.uptimeMillis();
            if (builder.showDuration > 0) {
                anchor.postDelayed(popup::dismiss, builder.showDuration);
            }
        }

        private boolean onTouch(View v, MotionEvent event) {
            if (SystemClock.uptimeMillis() - shownAt < builder.activateDelay) {
                return false;
            }
            ClosePolicy policy = builder.closePolicy;
            if (event.getActionMasked() == MotionEvent.ACTION_OUTSIDE) {
                if (policy.outsideClose) {
                    popup.dismiss();
                }
                return policy.outsideConsume;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                if (policy.insideClose) {
                    popup.dismiss();
                }
                return policy.insideConsume;
            }
            return false;
        }
    }

    /**
     * A small triangle in the tooltip's colour, pointing at the anchor.
     */
    private static final class ArrowView extends View {

        private final Gravity gravity;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        ArrowView(Context context, Gravity gravity, int color) {
            super(context);
            this.gravity = gravity;
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            path.reset();
            switch (gravity) {
                case TOP:
                    path.moveTo(0, 0);
                    path.lineTo(w, 0);
                    path.lineTo(w / 2, h);
                    break;
                case BOTTOM:
                    path.moveTo(0, h);
                    path.lineTo(w, h);
                    path.lineTo(w / 2, 0);
                    break;
                case LEFT:
                    path.moveTo(0, 0);
                    path.lineTo(0, h);
                    path.lineTo(w, h / 2);
                    break;
                default:
                    path.moveTo(w, 0);
                    path.lineTo(w, h);
                    path.lineTo(0, h / 2);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
