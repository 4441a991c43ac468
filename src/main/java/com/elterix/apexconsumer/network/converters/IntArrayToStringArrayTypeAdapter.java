/*
 * Maps int arrays to and from a single JSON string in bracketed list form. Writing widens each
 * element to its unsigned value, and reading hands the string to IntArrayParser.parseIntArray.
 */
package com.elterix.apexconsumer.network.converters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import com.elterix.apexconsumer.util.IntArrayParser;

import java.lang.reflect.Type;
import java.util.Arrays;

public class IntArrayToStringArrayTypeAdapter implements JsonSerializer<int[]>, JsonDeserializer<int[]>
{
    @Override
    public int[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext
            context) throws JsonParseException
    {
        return IntArrayParser.parseIntArray(json.getAsString());
    }

    @Override
    public JsonElement serialize(int[] src, Type
            typeOfSrc, JsonSerializationContext context)
    {
        // Each int is widened to long and masked with 0xFFFFFFFF, so a negative value is written
        // in its unsigned 32-bit form: -1 becomes 4294967295, while 5 stays 5.
        long[] longArray = new long[src.length];
        for (int i = 0; i < src.length; i++)
        {
            longArray[i] = src[i];
            longArray[i] &= 0xFFFFFFFFL;
        }

        // Arrays.toString gives text such as "[5, 4294967295]", and this is wrapped as one JSON
        // string rather than as a JSON array.
        return new JsonPrimitive(Arrays.toString(longArray));
    }
}
