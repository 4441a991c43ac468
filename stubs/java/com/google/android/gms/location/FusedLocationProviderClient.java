// Stand-in for Google Play services' FusedLocationProviderClient: the device's last fix, read from Android's
// LocationManager (the newest of the fused, GPS and network providers' last known locations).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {

    private static final String[] PROVIDERS = {
            LocationManager.FUSED_PROVIDER, LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;

    public FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /** Completes with the newest last known location, or null when there is none; fails without location permission. */
    public Task<Location> getLastLocation() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            for (String provider : PROVIDERS) {
                Location location = locationManager.getLastKnownLocation(provider);
                // The newest fix wins whatever its accuracy; Play services returns its fused
                // provider's own cached location.
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(newest);
    }
}
