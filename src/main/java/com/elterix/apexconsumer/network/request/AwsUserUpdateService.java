/*
 * Declares a Retrofit POST to user/update that carries an Authorization header and a Gson
 * JsonObject body, and converts the response into a User.
 */
package com.elterix.apexconsumer.network.request;

import com.google.gson.JsonObject;

import com.elterix.apexconsumer.model.User;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AwsUserUpdateService
{
    @POST("user/update")
    @Headers({"Content-type: application/json"})
    public Call<User> updateUser(@Header("Authorization") String auth, @Body JsonObject user);
}
