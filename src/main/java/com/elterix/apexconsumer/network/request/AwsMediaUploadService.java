/*
 * Declares a Retrofit POST to media/upload that sends a Gson JsonObject body with an Authorization
 * header and converts the response into a User.
 */
package com.elterix.apexconsumer.network.request;

import com.google.gson.JsonObject;

import com.elterix.apexconsumer.model.User;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AwsMediaUploadService
{
    @POST("media/upload")
    @Headers({"Content-type: application/json"})
    public Call<User> uploadMedia(@Header("Authorization") String auth, @Body JsonObject data);
}
