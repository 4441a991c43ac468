/*
 * Converts between JSON Unix timestamps in whole seconds and java.util.Date, which counts
 * milliseconds. The private constructor blocks direct construction, so callers use the single
 * shared instance from the static getter.
 */
package com.elterix.apexconsumer.network.converters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

public class UnixEpochDateTypeAdapter extends TypeAdapter<Date>
{

    private final static TypeAdapter<Date> unixEpochDateTypeAdapter = new UnixEpochDateTypeAdapter();

    private UnixEpochDateTypeAdapter()
    {
    }

    public static TypeAdapter<Date> getUnixEpochDateTypeAdapter()
    {
        return unixEpochDateTypeAdapter;
    }

    @Override
    public Date read(JsonReader reader) throws IOException
    {
        String timeString = reader.nextString();
        // Fractional seconds are cut off, so "1500000000.9" reads as 1500000000 seconds, which is
        // 1500000000000 ms.
        if (timeString.contains("."))
        {
            timeString = timeString.substring(0, timeString.indexOf("."));
        }
        return new Date(Long.parseLong(timeString) * 1000L);
    }

    @Override
    public void write(JsonWriter writer, Date value) throws IOException
    {
        // Integer division drops the milliseconds, so a Date at 1500000000999 ms is written as
        // 1500000000.
        writer.value(value.getTime() / 1000L);
    }
}
