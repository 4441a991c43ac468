/*
 * Declares a Retrofit POST to user/registration that sends the user's data as a Gson JsonObject
 * with an Authorization header and expects a User in return.
 */
package com.elterix.apexconsumer.network.request;

import com.google.gson.JsonObject;

import com.elterix.apexconsumer.model.User;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AwsUserRegistrationService
{
    @POST("user/registration")
    @Headers({"Content-type: application/json"})
    public Call<User> registerProfile(@Header("Authorization") String auth, @Body JsonObject user);
}
