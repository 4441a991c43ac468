/*
 * Maps a JSON object to a User with a default Gson, matching fields by name, without the @Expose
 * filter or custom adapters that RetrofitClient registers.
 */
package com.elterix.apexconsumer.parsers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.elterix.apexconsumer.model.User;

import org.json.JSONObject;

public class UserParser {
    public static User parseUser(JSONObject response) {
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(String.valueOf(response), User.class);
    }
}
