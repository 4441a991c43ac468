/*
 * Reports whether two locations lie within 50 meters by Android's distanceTo. Exactly 50 meters
 * counts as within range.
 */
package com.elterix.apexconsumer.util;

import android.location.Location;

public class LocationUtils {

    private static int thresholdMeters = 50; //meters

    public static boolean isWithinRange(Location location1, Location location2) {
        return location2.distanceTo(location1) <= thresholdMeters;
    }

}
