/*
 * Restyles navigation drawer menu titles with a bundled bold typeface and white text.
 * applyFontToMenu walks each top-level item of the NavigationView's menu. It restyles that item's
 * submenu items first, then the item itself, each through applyFontToMenuItem. That method wraps
 * the current title in a SpannableString carrying a CustomTypefaceSpan and a white
 * ForegroundColorSpan.
 */
package com.elterix.apexconsumer.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import com.google.android.material.navigation.NavigationView;
import com.elterix.apexconsumer.model.ui_model.CustomTypefaceSpan;

public class MenuFontHelper {

    public static void applyFontToMenuItem(Context context, MenuItem mi, float newSize) {

        // The typeface is read from assets on every call, so restyling a whole menu loads it once
        // per item.
        final  Typeface font = Typeface.createFromAsset(context.getAssets(), "font/play_bold.ttf");

        SpannableString mNewTitle = new SpannableString(mi.getTitle());

        // A size of zero or less uses the CustomTypefaceSpan constructor without a size; any
        // positive size, such as 16f, is passed through.
        if(newSize <= 0) {
            mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            mNewTitle.setSpan(new CustomTypefaceSpan(newSize, "", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        mNewTitle.setSpan(new ForegroundColorSpan(Color.WHITE),0,mNewTitle.length(),0);
        mi.setTitle(mNewTitle);
    }

    public static void applyFontToMenu(Context context, NavigationView navView, float newSize) {
        Menu m = navView.getMenu();
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);

            //for applying a font to subMenu ...
            SubMenu subMenu = mi.getSubMenu();
            // Only one level of nesting is walked, because applyFontToMenuItem does not recurse
            // into submenus.
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyFontToMenuItem(context, subMenuItem, newSize);
                }
            }

            applyFontToMenuItem(context, mi, newSize);
        }
    }
}
