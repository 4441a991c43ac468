/*
 * Rounds doubles to one or two decimal places and formats them as display strings.
 */
package com.elterix.apexconsumer.util;

import java.text.DecimalFormat;

public class NumberFormatUtils {


    public static double roundToOneDecimal(double value)
    {
        int places = 1;
        double scale = (int) Math.pow(10, places);
        // Math.round rounds half up. For example, 3.14159 is scaled to 31.4159, rounded to 31, and
        // divided back to 3.1.
        return Math.round(value * scale) / scale;
    }



    public static String formatNumber(double dec) {

        // Zero, negatives and NaN all print as "0.0". Positive values use ".##", so 0.5 prints as
        // ".5" and 2.0 prints as "2".
        if (dec > 0) {

            DecimalFormat df = new DecimalFormat(".##");
            return df.format(dec);
        } else {
            return "0.0";
        }

    }

    public static double roundToTwoDecimals(double value)
    {
        int places = 2;
        double scale = (int) Math.pow(10, places);
        return Math.round(value * scale) / scale;
    }
}
