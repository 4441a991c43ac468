/*
 * Declares a Retrofit POST to user/profile that carries an Authorization header and an org.json
 * JSONObject body, and expects a User back from the configured converter.
 */
package com.elterix.apexconsumer.network.request;

import com.elterix.apexconsumer.model.User;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AwsUserProfileService
{
    @POST("user/profile")
    @Headers({"Content-type: application/json"})
    public Call<User> getProfile(@Header("Authorization") String auth, @Body JSONObject userId);
}
