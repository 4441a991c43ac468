// Stand-in for Google Maps' TileProvider: gives the tile image for tile x, y at a zoom level.
package com.google.android.gms.maps.model;

public interface TileProvider {

    Tile NO_TILE = new Tile(-1, -1, null);

    Tile getTile(int x, int y, int zoom);
}
