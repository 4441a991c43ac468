// Stand-in for DiscreteScrollView (yarolegovich): a horizontal RecyclerView that snaps one item to its centre and tells its listeners which item is current and how a scroll moves between items.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    public interface ScrollListener<T extends ViewHolder> {
        /**
         * scrollPosition runs from 0 towards 1 as newPosition (the next item) nears the centre,
         * and towards -1 as the previous item does.
         */
        void onScroll(float scrollPosition, int currentPosition, int newPosition,
                @Nullable T currentHolder, @Nullable T newCurrent);
    }

    private final LinearLayoutManager layoutManager;
    private final List<OnItemChangedListener> itemChangedListeners = new ArrayList<>();
    private final List<ScrollListener> scrollListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer itemTransformer;
    private SnapHelper snapHelper;
    private int currentPosition = NO_POSITION;
    private boolean notifyPending;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // Nothing stops a caller from replacing this layout manager later; the library's
        // DiscreteScrollView throws when setLayoutManager is called on it.
        setLayoutManager(layoutManager);
        setClipToPadding(false);
        setSlideOnFling(false);
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        itemChangedListeners.add(listener);
    }

    public void addScrollListener(ScrollListener<?> listener) {
        scrollListeners.add(listener);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyItemTransform();
    }

    /**
     * With slide on fling a fling may pass several items; without it a fling moves one item.
     */
    public void setSlideOnFling(boolean slideOnFling) {
        if (snapHelper != null) {
            snapHelper.attachToRecyclerView(null);
        }
        snapHelper = slideOnFling ? new LinearSnapHelper() : new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    public int getCurrentItem() {
        return currentPosition;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        currentPosition = adapter != null && adapter.getItemCount() > 0 ? 0 : NO_POSITION;
        notifyPending = true;
    }

    /**
     * Centres the item at once; the listeners hear of it after the next layout.
     */
    @Override
    public void scrollToPosition(int position) {
        currentPosition = position;
        notifyPending = true;
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Pads both sides by half the space an item leaves, so that the first and last items can be
     * centred too (an item at the start of the padded area is centred).
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() == 0) {
            return;
        }
        int side = Math.max(0, (getWidth() - getChildAt(0).getWidth()) / 2);
        if (side != getPaddingLeft() || side != getPaddingRight()) {
            post(() -> {
                setPadding(side, getPaddingTop(), side, getPaddingBottom());
                if (currentPosition != NO_POSITION) {
                    layoutManager.scrollToPositionWithOffset(currentPosition, 0);
                }
            });
            return;
        }
        applyItemTransform();
        if (notifyPending) {
            notifyPending = false;
            post(this::notifyCurrentItem);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyItemTransform();
        notifyScroll();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            int centred = centredPosition();
            if (centred != NO_POSITION && centred != currentPosition) {
                currentPosition = centred;
                notifyCurrentItem();
            }
        }
    }

    private int centredPosition() {
        float centre = getWidth() / 2f;
        View best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs((child.getLeft() + child.getRight()) / 2f - centre);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best == null ? NO_POSITION : getChildAdapterPosition(best);
    }

    private void applyItemTransform() {
        if (itemTransformer == null) {
            return;
        }
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getWidth() == 0) {
                continue;
            }
            float position = ((child.getLeft() + child.getRight()) / 2f - centre) / child.getWidth();
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyCurrentItem() {
        if (currentPosition == NO_POSITION) {
            return;
        }
        ViewHolder holder = findViewHolderForAdapterPosition(currentPosition);
        for (OnItemChangedListener listener : new ArrayList<>(itemChangedListeners)) {
            listener.onCurrentItemChanged(holder, currentPosition);
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyScroll() {
        if (scrollListeners.isEmpty() || currentPosition == NO_POSITION || getAdapter() == null) {
            return;
        }
        View current = layoutManager.findViewByPosition(currentPosition);
        if (current == null || current.getWidth() == 0) {
            return;
        }
        float offset = (getWidth() / 2f - (current.getLeft() + current.getRight()) / 2f) / current.getWidth();
        offset = Math.max(-1f, Math.min(1f, offset));
        int newPosition = currentPosition;
        if (offset > 0 && currentPosition + 1 < getAdapter().getItemCount()) {
            newPosition = currentPosition + 1;
        } else if (offset < 0 && currentPosition > 0) {
            newPosition = currentPosition - 1;
        }
        ViewHolder currentHolder = findViewHolderForAdapterPosition(currentPosition);
        ViewHolder newHolder = findViewHolderForAdapterPosition(newPosition);
        for (ScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScroll(offset, currentPosition, newPosition, currentHolder, newHolder);
        }
    }
}
