/*
 * Stores an int array in Room as JSON array text and parses that text back into an array.
 */
package com.elterix.apexconsumer.database.converters;

import androidx.room.TypeConverter;

import org.json.JSONArray;
import org.json.JSONException;

public class IntArrayConverter {
    @TypeConverter
    public static String fromIntArray(int[] value) {
        // For example, {3, 7} becomes the text [3,7].
        JSONArray jArray = new JSONArray();
        for (int num : value)
            jArray.put(num);

        return jArray.toString();
    }

    @TypeConverter
    public static int[] toIntArray(String value) {
        JSONArray numbers = null;
        try {
            numbers = new JSONArray(value);
            int[] numbersIntArray = new int[numbers.length()];

            // Extract numbers from JSON array
            for (int i = 0; i < numbers.length(); ++i) {
                // Each element is read with getString and then parseInt, so a stored 7 or "7" both
                // yield 7.
                numbersIntArray[i] = Integer.parseInt(numbers.getString(i));
            }

            return numbersIntArray;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only after a JSONException, for example when the text is not a JSON array; the
        // caller then gets null.
        return null;

    }
}
