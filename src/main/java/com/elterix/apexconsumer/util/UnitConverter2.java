/*
 * Converts raw distance, speed and weight readings into a chosen display unit. Distances are
 * treated as meters and speeds as meters per second. The enum argument names the unit to convert
 * into. The rounded variants pass the converted value through
 * NumberFormatUtils.roundToTwoDecimals. convertDistance also attaches a label and falls back to a
 * smaller unit for short distances.
 */
package com.elterix.apexconsumer.util;

import com.elterix.apexconsumer.model.enums.DistanceUnitsEnum;
import com.elterix.apexconsumer.model.enums.SpeedUnitsEnum;
import com.elterix.apexconsumer.model.enums.WeightUnitsEnum;

public class UnitConverter2 {

    /**
     * When fromUnit matches no branch, including null, the holder is returned without an amount or
     * label being set.
     */
    public static ReadingHolder convertDistance(double value, DistanceUnitsEnum fromUnit) {
        ReadingHolder convertedDistance = new ReadingHolder();
        if (fromUnit == DistanceUnitsEnum.METERS) {
            convertedDistance.setAmount(value);
            convertedDistance.setLabel("M");
        } else if (fromUnit == DistanceUnitsEnum.KILOMETERS) {
            // Values under 1000 stay in meters with label M; for example, 1500 becomes 1.5 KM.
            if (value < 1000) {
                convertedDistance.setAmount(value);
                convertedDistance.setLabel("M");
            } else {
                convertedDistance.setAmount(value * 0.001);
                convertedDistance.setLabel("KM");
            }
        } else if (fromUnit == DistanceUnitsEnum.YARDS) {
            convertedDistance.setAmount(value * 1.09361);
            convertedDistance.setLabel("YD");
        } else if (fromUnit == DistanceUnitsEnum.MILES) {
            // Values above 1760 are shown in miles, so 2000 becomes about 1.243 MI. At or below
            // 1760 they are shown in yards, so 1000 becomes about 1093.6 YD.
            if (value > 1760) {
                convertedDistance.setAmount(value * 0.000621371192);
                convertedDistance.setLabel("MI");
            } else {
                convertedDistance.setAmount(value * 1.09361);
                convertedDistance.setLabel("YD");
            }
        }
        return convertedDistance;
    }


    public static double roundedDistance(double distance, DistanceUnitsEnum fromUnit) {
        // For example, 1234.567 with KILOMETERS converts to 1.234567 and rounds to 1.23.
        distance = convertDistanceValue(distance, fromUnit);
        distance = NumberFormatUtils.roundToTwoDecimals(distance);
        return distance;
    }

    /**
     * This uses the same factors as convertDistance but has no short-distance fallback. A null
     * fromUnit makes the enum switch throw NullPointerException.
     */
    public static double convertDistanceValue(double value, DistanceUnitsEnum fromUnit) {
        double convertedDistance = 0.0;
        switch (fromUnit) {

            case METERS:
                convertedDistance = value;
                break;
            case KILOMETERS:
                convertedDistance = value * 0.001;
                break;
            case YARDS:
                convertedDistance = value * 1.09361;
                break;
            case MILES:
                convertedDistance = value * 0.000621371192;
                break;
        }
        return convertedDistance;
    }

    public static double convertLongDistance(double value, DistanceUnitsEnum fromUnit) {
        double convertedDistance = 0.0;
        switch (fromUnit) {

            case METERS:
                convertedDistance = value;
                break;
            case KILOMETERS:
                convertedDistance = value * 0.001;
                break;
            // Unlike convertDistanceValue, YARDS returns the value unchanged here.
            case YARDS:
                convertedDistance = value;
                break;
            case MILES:
                convertedDistance = value * 0.000621371192;
                break;
        }
        return convertedDistance;
    }

    /**
     * YARDS and MILES both scale to yards, so 100 becomes 109.361. Any other unit returns the
     * input as is.
     */
    public static double toYardUnits(double value, DistanceUnitsEnum fromUnit) {
        double convertedDistance = value;
        if (fromUnit == DistanceUnitsEnum.YARDS || fromUnit == DistanceUnitsEnum.MILES) {
            convertedDistance = value * 1.09361;
        }
        return convertedDistance;
    }

    public static double roundedSpeed(double speed, SpeedUnitsEnum fromUnit) {
        speed = convertSpeed(speed, fromUnit);
        speed = NumberFormatUtils.roundToTwoDecimals(speed);
        return speed;
    }

    /**
     * Each factor converts meters per second into the target unit. For example, 10 gives 36 km/h,
     * 22.3694 mph or 10.9361 yd/s.
     */
    public static double convertSpeed(double value, SpeedUnitsEnum fromUnit) {
        double convertedSpeed = 0.0;
        switch (fromUnit) {
            case KILOMETERS_PER_HOUR:
                convertedSpeed = value * 3.6;
                break;
            case MILES_PER_HOUR:
                convertedSpeed = value * 2.23694;
                break;
            case YARDS_PER_SECOND:
                convertedSpeed = value * 1.09361;
                break;
            case METERS_PER_SECOND:
                convertedSpeed = value;
                break;
        }
        return convertedSpeed;
    }

    /**
     * Only POUNDS changes the value, dividing it by 2.205, so 220.5 gives 100. Every other unit
     * returns the input unchanged.
     */
    public static double convertWeight(double weight, WeightUnitsEnum fromUnit) {
        double convertedWeight = weight;
        if (fromUnit == WeightUnitsEnum.POUNDS) {
            convertedWeight = weight / 2.205;
        }
        return convertedWeight;
    }

}
