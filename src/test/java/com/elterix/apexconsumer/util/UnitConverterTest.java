/*
 * Checks how UnitConverter2 turns metres, metres per second and kilograms into the chosen units
 * with a unit label, and how UnitConverter moves between centimetres and feet with inches.
 */
package com.elterix.apexconsumer.util;

import static org.junit.Assert.assertEquals;

import com.elterix.apexconsumer.model.enums.DistanceUnitsEnum;
import com.elterix.apexconsumer.model.enums.SpeedUnitsEnum;
import com.elterix.apexconsumer.model.enums.WeightUnitsEnum;

import org.junit.Test;

/**
 * Metres, metres per second, kilograms and centimetres shown in the user's units.
 */
public class UnitConverterTest {

    /**
     * The amount is compared to 1e-6, and the label must match exactly.
     */
    private static void assertReading(double amount, String label, ReadingHolder reading) {
        assertEquals(amount, reading.getAmount(), 1e-6);
        assertEquals(label, reading.getLabel());
    }

    @Test
    public void distanceReadingsSwitchUnitAtTheThreshold() {
        assertReading(850, "M", UnitConverter2.convertDistance(850, DistanceUnitsEnum.METERS));
        // With kilometres chosen, 850 m is still shown in metres. The switch to "KM" comes
        // somewhere above it: 2500 m shows as 2.5.
        assertReading(850, "M", UnitConverter2.convertDistance(850, DistanceUnitsEnum.KILOMETERS));
        assertReading(2.5, "KM", UnitConverter2.convertDistance(2500, DistanceUnitsEnum.KILOMETERS));
        // With miles chosen, 1500 m is shown in yards (×1.09361). 2000 m has crossed the switch
        // and shows in miles.
        assertReading(1500 * 1.09361, "YD", UnitConverter2.convertDistance(1500, DistanceUnitsEnum.MILES));
        assertReading(2000 * 0.000621371192, "MI", UnitConverter2.convertDistance(2000, DistanceUnitsEnum.MILES));
        // With yards chosen, the distance stays in yards.
        assertReading(100 * 1.09361, "YD", UnitConverter2.convertDistance(100, DistanceUnitsEnum.YARDS));
    }

    @Test
    public void valuesConvertAndRoundToTwoPlaces() {
        // 1234 m is 1.234 km, rounded to two places as 1.23. Likewise 1000 m ×0.000621 gives
        // 0.621, shown as 0.62.
        assertEquals(1.23, UnitConverter2.roundedDistance(1234, DistanceUnitsEnum.KILOMETERS), 0);
        assertEquals(0.62, UnitConverter2.roundedDistance(1000, DistanceUnitsEnum.MILES), 0);
        // 5 m/s ×3.6 gives 18.0 km/h. The same speed gives 11.18 mph and 5.47 yd/s.
        assertEquals(18.0, UnitConverter2.roundedSpeed(5, SpeedUnitsEnum.KILOMETERS_PER_HOUR), 0);
        assertEquals(11.18, UnitConverter2.roundedSpeed(5, SpeedUnitsEnum.MILES_PER_HOUR), 0);
        assertEquals(5.47, UnitConverter2.roundedSpeed(5, SpeedUnitsEnum.YARDS_PER_SECOND), 0);
        // The input is read as pounds and returned in kilograms, 110 / 2.205. With kilograms
        // chosen it passes through unchanged.
        assertEquals(110 / 2.205, UnitConverter2.convertWeight(110, WeightUnitsEnum.POUNDS), 1e-9);
        assertEquals(70, UnitConverter2.convertWeight(70, WeightUnitsEnum.KILOGRAMS), 0);
    }

    @Test
    public void heightInFeetAndInches() {
        // 5 ft 11 in is 71 in, and 71 × 2.54 = 180.34, which comes out as 180.
        assertEquals(180, UnitConverter.feetInchesToCm(5, 11));
        // 180 cm is about 70.87 in. That gives 5 whole feet, and the remaining 10.87 in rounds to
        // 11.
        assertEquals(5, UnitConverter.cmToFeet(180));
        assertEquals(11, UnitConverter.cmToInches(180));
    }
}
