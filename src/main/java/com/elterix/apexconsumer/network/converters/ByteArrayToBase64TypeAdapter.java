/*
 * Lets Gson carry byte arrays as single Base64 strings in JSON instead of arrays of numbers. An
 * instance takes effect only once it is registered for byte[] on a Gson builder.
 */
package com.elterix.apexconsumer.network.converters;

import android.util.Base64;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ByteArrayToBase64TypeAdapter implements JsonSerializer<byte[]>, JsonDeserializer<byte[]>
{
    @Override
    public byte[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
    {
        // The incoming element must be a JSON string, because getAsString is what feeds the
        // decoder.
        return Base64.decode(json.getAsString(), Base64.NO_WRAP);
    }

    @Override
    public JsonElement serialize(byte[] src, Type typeOfSrc, JsonSerializationContext context)
    {
        // NO_WRAP keeps the encoded text on one line, so no newline characters end up inside the
        // JSON string.
        return new JsonPrimitive(Base64.encodeToString(src, Base64.NO_WRAP));
    }
}
