// Stand-in for Google Maps' TileOverlay: a tile layer on a map that can be shown or hidden.
package com.google.android.gms.maps.model;

public final class TileOverlay {

    private boolean visible = true;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
