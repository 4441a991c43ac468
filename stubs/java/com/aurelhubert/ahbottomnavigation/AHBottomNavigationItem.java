// Stand-in for the AHBottomNavigation library's item (the served 2.2.0 needs the old support
// library at run time): a title, an icon and a colour resource.
package com.aurelhubert.ahbottomnavigation;

public class AHBottomNavigationItem {

    final String title;
    final int drawableRes;
    /**
     * Nothing in this stub reads the colour.
     */
    final int colorRes;

    public AHBottomNavigationItem(String title, int drawableRes, int colorRes) {
        this.title = title;
        this.drawableRes = drawableRes;
        this.colorRes = colorRes;
    }
}
