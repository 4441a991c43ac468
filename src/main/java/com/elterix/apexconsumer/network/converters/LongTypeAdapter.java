/*
 * Reads a JSON long that may arrive as a string or as a decimal, dropping any fractional part, and
 * writes it back as a plain JSON number. JSON null maps to a null Long in both directions.
 */
package com.elterix.apexconsumer.network.converters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class LongTypeAdapter extends TypeAdapter<Long>
{
    @Override
    public Long read(JsonReader reader) throws IOException
    {
        if (reader.peek() == JsonToken.NULL)
        {
            reader.nextNull();
            return null;
        }
        String stringValue = reader.nextString();
        try
        {
            Long value = Long.valueOf(stringValue);
            return value;
        } catch (NumberFormatException e)
        {
            // Text such as "12.75" fails Long.valueOf, so only the part before the first '.' is
            // parsed, giving 12. If there is no '.', indexOf returns -1 and substring throws.
            return Long.valueOf(stringValue.substring(0, stringValue.indexOf('.')));
        }
    }

    @Override
    public void write(JsonWriter writer, Long value) throws IOException
    {
        if (value == null)
        {
            writer.nullValue();
            return;
        }
        writer.value(value);
    }

}
