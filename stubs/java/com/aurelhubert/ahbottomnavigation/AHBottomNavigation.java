// Stand-in for the AHBottomNavigation library's bar (the served 2.2.0 needs the old support library
// at run time): a horizontal row of tabs, each an icon over its title, that reports the tapped tab.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AHBottomNavigation extends LinearLayout {

    public enum TitleState { SHOW_WHEN_ACTIVE, ALWAYS_SHOW, ALWAYS_HIDE }

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private final List<AHBottomNavigationItem> items = new ArrayList<>();
    private final List<TextView> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    private int current = -1;
    private int accentColor = 0xFF000000;
    private int inactiveColor = 0xFF808080;
    private float activeTextSize = 14;
    private float inactiveTextSize = 12;
    private TitleState titleState = TitleState.SHOW_WHEN_ACTIVE;

    public AHBottomNavigation(Context context) {
        this(context, null);
    }

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItem(AHBottomNavigationItem item) {
        final int position = items.size();
        items.add(item);
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setText(item.title);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, item.drawableRes, 0, 0);
        tab.setOnClickListener(v -> setCurrentItem(position));
        tabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (current < 0) {
            current = 0;
        }
        refresh();
    }

    public void setCurrentItem(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        boolean wasSelected = position == current;
        if (listener != null && !listener.onTabSelected(position, wasSelected)) {
            return;
        }
        current = position;
        refresh();
    }

    public int getCurrentItem() {
        return current;
    }

    public int getItemsCount() {
        return items.size();
    }

    public View getViewAtPosition(int position) {
        return tabs.get(position);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setAccentColor(int color) {
        accentColor = color;
        refresh();
    }

    public void setInactiveColor(int color) {
        inactiveColor = color;
        refresh();
    }

    public void setDefaultBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setTitleState(TitleState state) {
        titleState = state;
        refresh();
    }

    public void setTitleTextSize(float activeSize, float inactiveSize) {
        activeTextSize = activeSize;
        inactiveTextSize = inactiveSize;
        refresh();
    }

    /**
     * Tabs added after this call keep their old typeface in this stub, whereas the library keeps
     * the typeface for every title it builds.
     */
    public void setTitleTypeface(Typeface typeface) {
        for (TextView tab : tabs) {
            tab.setTypeface(typeface);
        }
    }

    /**
     * These three setters do nothing in this stub, whereas the library acts on them, for example
     * by hiding the bar on scroll or by colouring the bar from the items.
     */
    public void setForceTint(boolean forceTint) {
    }

    public void setColored(boolean colored) {
    }

    public void setBehaviorTranslationEnabled(boolean enabled) {
    }

    /**
     * Only the title text takes the colours here; the library also tints each tab's icon.
     */
    private void refresh() {
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            boolean active = i == current;
            tab.setTextColor(active ? accentColor : inactiveColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, active ? activeTextSize : inactiveTextSize);
            boolean showTitle = titleState == TitleState.ALWAYS_SHOW
                    || (titleState == TitleState.SHOW_WHEN_ACTIVE && active);
            tab.setText(showTitle ? items.get(i).title : "");
        }
    }
}
