// Stand-in for Google Maps' Cap: how the start or end of a polyline is drawn.
package com.google.android.gms.maps.model;

public class Cap {

    protected Cap() {
    }
}
