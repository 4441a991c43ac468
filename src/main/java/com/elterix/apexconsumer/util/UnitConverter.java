/*
 * Converts between centimeters and feet-and-inches using 30.48 cm per foot and 2.54 cm per inch.
 */
package com.elterix.apexconsumer.util;

public class UnitConverter {

    public static int feetInchesToCm(int feet, int inches) {
        return (int) (Math.round(feet * 30.48) + Math.round(inches * 2.54));
    }

    /**
     * Takes the inches left over after whole feet and rounds them. For example, 180 cm gives 27.6
     * cm left over, which is 11 inches.
     */
    public static int cmToInches(double cm) {
        return (int) Math.round(cm % 30.48 / 2.54);
    }

    public static int cmToFeet(double cm) {
        // Truncates toward zero, so 180 cm gives 5 feet.
        return (int) (cm / 30.48);
    }
}
