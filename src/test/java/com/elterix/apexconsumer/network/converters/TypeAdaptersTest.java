/*
 * Checks that a Gson set up with the project's adapters writes an APEXDevice's int-array key as
 * one bracketed unsigned string and its date as whole epoch seconds, then reads both back. It also
 * checks that byte arrays travel as Base64 and that longs are read from numbers and from decimal
 * text.
 */
package com.elterix.apexconsumer.network.converters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.elterix.apexconsumer.model.APEXDevice;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

/**
 * The JSON forms the API uses: dates as epoch seconds, byte arrays as Base64, int arrays as one
 * unsigned "[a, b]" string, longs also from decimal text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TypeAdaptersTest {

    private final Gson gson = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapter(Date.class, UnixEpochDateTypeAdapter.getUnixEpochDateTypeAdapter())
            .registerTypeAdapter(byte[].class, new ByteArrayToBase64TypeAdapter())
            .registerTypeAdapter(long.class, new LongTypeAdapter())
            .registerTypeAdapter(int[].class, new IntArrayToStringArrayTypeAdapter())
            .create();

    @Test
    public void deviceKeyAndDateRoundTrip() {
        APEXDevice device = new APEXDevice();
        device.setApexEncryptionKey(new int[]{1, -1, 0x7FFFFFFF, 42});
        device.setDeviceLastUpdated(new Date(1500000000999L));

        JsonObject json = gson.toJsonTree(device).getAsJsonObject();
        // The int -1 is 0xFFFFFFFF, which read unsigned gives 4294967295. The int 0x7FFFFFFF stays
        // 2147483647. The JSON key is deviceEncryptionKey, even though the setter says Apex.
        assertEquals("[1, 4294967295, 2147483647, 42]", json.get("deviceEncryptionKey").getAsString());
        // The 1500000000999 ms are divided down to seconds, so the trailing 999 ms are dropped.
        assertEquals(1500000000L, json.get("deviceLastUpdated").getAsLong());

        APEXDevice back = gson.fromJson(json, APEXDevice.class);
        assertArrayEquals(new int[]{1, -1, 0x7FFFFFFF, 42}, back.getApexEncryptionKey());
        // The round trip loses the milliseconds: 1500000000 seconds comes back as 1500000000000
        // ms, not the 1500000000999 that was set.
        assertEquals(1500000000000L, back.getDeviceLastUpdated().getTime());
        // a fractional epoch time is cut to whole seconds
        json.addProperty("deviceLastUpdated", "1500000000.9");
        assertEquals(1500000000000L, gson.fromJson(json, APEXDevice.class).getDeviceLastUpdated().getTime());
    }

    @Test
    public void bytesAsBase64AndLongsFromText() {
        byte[] raw = {0, 1, 2, (byte) 0xFE, (byte) 0xFF};
        // Five bytes fill one whole group of three and two of the next, so the Base64 ends in one
        // '=' pad.
        assertEquals("AAEC/v8=", gson.toJsonTree(raw).getAsString());
        assertArrayEquals(raw, gson.fromJson(gson.toJson(raw), byte[].class));

        // The text "12.9" gives 12, so the fraction is cut, not rounded.
        assertEquals(12L, (long) gson.fromJson("\"12.9\"", long.class));
        assertEquals(42L, (long) gson.fromJson("42", long.class));
    }
}
