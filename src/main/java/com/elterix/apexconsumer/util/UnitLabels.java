/*
 * Maps distance and speed unit enums to localized label strings from the app's string resources.
 * Each method switches on the enum and reads the matching string through the given Context's
 * resources. A unit without a case leaves the label as the empty string.
 */
package com.elterix.apexconsumer.util;

import android.content.Context;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.model.enums.DistanceUnitsEnum;
import com.elterix.apexconsumer.model.enums.SpeedUnitsEnum;

public class UnitLabels {

    public static String getShortLabel(DistanceUnitsEnum distanceUnit, Context context){
        String label = "";
        // Only the short form guards against null and returns an empty label. getLongLabel and
        // getSpeedLabel switch directly, so a null unit makes them throw NullPointerException.
        if (distanceUnit != null) {
            switch (distanceUnit) {
                case METERS:
                    label = context.getResources().getString(R.string.m);
                    break;
                case KILOMETERS:
                    label = context.getResources().getString(R.string.km);
                    break;
                case MILES:
                    label = context.getResources().getString(R.string.mi);
                    break;
                case YARDS:
                    label = context.getResources().getString(R.string.yd);
                    break;
            }
        }
        return label;
    }

    public static String getLongLabel(DistanceUnitsEnum distanceUnit, Context context){
        String label = "";
        switch (distanceUnit) {

            case METERS:
                label = context.getResources().getString(R.string.meters);
                break;
            case KILOMETERS:
                // The long form for KILOMETERS reuses the same km string as the short form.
                label = context.getResources().getString(R.string.km);
                break;
            case MILES:
                label = context.getResources().getString(R.string.miles);
                break;
            case YARDS:
                label = context.getResources().getString(R.string.yards);
                break;

        }
        return label;
    }

    public static String getSpeedLabel(SpeedUnitsEnum speedUnitsEnum, Context context) {
        String label = "";
        switch (speedUnitsEnum) {

            case METERS_PER_SECOND:
                label = context.getResources().getString(R.string.metersPerSec);
                break;
            case KILOMETERS_PER_HOUR:
                label = context.getResources().getString(R.string.kmh);
                break;
            case MILES_PER_HOUR:
                label = context.getResources().getString(R.string.mph);
                break;
            case YARDS_PER_SECOND:
                label = context.getResources().getString(R.string.yardsPerSecond);
                break;
        }
        return label;
    }

}
