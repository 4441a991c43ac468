// Stand-in for CardStackView (yuyakaido): a RecyclerView that shows the cards its adapter gives stacked one on another, the first card on top.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CardStackView extends RecyclerView {

    public CardStackView(Context context) {
        this(context, null);
    }

    public CardStackView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardStackView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This stub lays out its own stack and takes no swipes; the library's CardStackView must
        // be given a CardStackLayoutManager, which lets the user drag and swipe the top card away.
        setLayoutManager(new StackLayoutManager(8 * getResources().getDisplayMetrics().density));
    }

    /**
     * Lays out the first few cards centred in the view, each card behind the one before it a
     * little lower and smaller.
     */
    private static class StackLayoutManager extends LayoutManager {

        private static final int VISIBLE_CARDS = 3;
        private final float step;

        StackLayoutManager(float step) {
            this.step = step;
        }

        @Override
        public LayoutParams generateDefaultLayoutParams() {
            return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public void onLayoutChildren(Recycler recycler, State state) {
            detachAndScrapAttachedViews(recycler);
            int count = Math.min(getItemCount(), VISIBLE_CARDS);
            int available = getWidth() - getPaddingLeft() - getPaddingRight();
            for (int i = count - 1; i >= 0; i--) {
                View card = recycler.getViewForPosition(i);
                addView(card);
                measureChildWithMargins(card, 0, (int) (step * (VISIBLE_CARDS - 1)));
                int width = getDecoratedMeasuredWidth(card);
                int height = getDecoratedMeasuredHeight(card);
                int left = getPaddingLeft() + (available - width) / 2;
                int top = getPaddingTop() + (int) (step * i);
                layoutDecorated(card, left, top, left + width, top + height);
                float scale = 1f - 0.05f * i;
                card.setPivotY(height);
                card.setScaleX(scale);
                card.setScaleY(scale);
            }
        }
    }
}
