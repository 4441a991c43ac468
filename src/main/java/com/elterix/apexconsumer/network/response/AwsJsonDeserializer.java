/*
 * Unwraps responses shaped as an object with a "data" member. Only that member is parsed into the
 * requested type, and the rest of the envelope is discarded.
 */
package com.elterix.apexconsumer.network.response;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class AwsJsonDeserializer<T> implements JsonDeserializer<T>
{

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
    {
        JsonElement content = json.getAsJsonObject().get("data");

        // Calling context.deserialize with typeOfT would route back into this deserializer when it
        // is registered for that type. A plain Gson avoids that loop, but it also skips any
        // adapters registered on the outer Gson.
        return new Gson().fromJson(content, typeOfT);
    }
}
