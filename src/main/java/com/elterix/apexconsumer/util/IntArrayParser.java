/*
 * Turns a bracketed, comma-separated list of whole numbers such as "[1, 2, 3]" into an int array.
 * The brackets are removed, the text is split on commas, and each trimmed piece is parsed as a
 * long before being stored as an int.
 */
package com.elterix.apexconsumer.util;

public class IntArrayParser {


    public static int[] parseIntArray(String barcode)
    {

        int[] rays ;

        String getIntariya = barcode.replace("[","").replace("]","");
        String[] stringArray = getIntariya.split(",");

        long[] longArray = new long[stringArray.length];
        rays = new int[stringArray.length];

        for (int i = 0; i < stringArray.length; i++) {

            // Any empty or non-numeric piece, including an empty input string, makes
            // Long.parseLong throw NumberFormatException.
            longArray[i] = Long.parseLong(stringArray[i].trim());

            long valueToSend = longArray[i];
            if( valueToSend > Integer.MAX_VALUE )
                rays[i] = (int) valueToSend;
            else
                rays[i] = (int) valueToSend;
        }


        return rays;
    }
}
