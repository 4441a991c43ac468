/*
 * Assigns timestamps to one minute's worth of GPS points and stores them keyed by packed HHMMSSmmm
 * integers. The calendar day comes from date in the device default zone, and the start time comes
 * from the packed timeDigits read as UTC. The points are then spaced evenly across the following
 * 60 seconds. The caller's map is filled in place and returned.
 */
package com.elterix.apexconsumer.util;

import com.google.android.gms.maps.model.LatLng;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class TrackTimestamps {

    public static Map<Integer, LatLng> distributeTimestamps(Date date, int timeDigits, List<LatLng> gpsPoints, Map<Integer, LatLng> unpositionHolder) {

        // An empty list returns null rather than the map.
        if (gpsPoints.size() == 0) {
            // no data points
            return null;
        }

        // This is integer division: 4 points give 15000 ms steps, and 7 points give 8571 ms, so
        // the last point lands 3 ms short of the full minute.
        int timeSpacing = 60000 / gpsPoints.size(); // milliseconds

        int hours = (timeDigits / 10000000) % 100;
        int min = (timeDigits / 100000) % 100;
        int sec = (timeDigits / 1000) % 100;
        int ms = timeDigits % 1000;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, hours);
        cal.set(Calendar.MINUTE, min);
        cal.set(Calendar.SECOND, sec);
        cal.set(Calendar.MILLISECOND, ms);

        Date fullDate = cal.getTime();

        DateUtils2.toHhmmssmsInt(fullDate);

        for (int i = 0; i < gpsPoints.size(); i ++) {
            // The step is added before each read, so the first point sits one step after the
            // start. Keys that repeat overwrite earlier points in the map.
            cal.add(Calendar.MILLISECOND, timeSpacing);

            Date localTime = cal.getTime();

            unpositionHolder.put(DateUtils2.toHhmmssmsInt(localTime), gpsPoints.get(i));

        }

        return unpositionHolder;
    }
}
