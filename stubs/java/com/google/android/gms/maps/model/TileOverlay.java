// Stand-in for Google Maps' TileOverlay: a tile layer on a map that can be shown, hidden or removed.
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

public final class TileOverlay {

    private final Consumer<TileOverlay> onRemove;
    private boolean visible;

    /** onRemove takes the layer off its map. */
    public TileOverlay(boolean visible, Consumer<TileOverlay> onRemove) {
        this.visible = visible;
        this.onRemove = onRemove;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void remove() {
        onRemove.accept(this);
    }
}
