/*
 * Declares a Retrofit POST to social/friends/list that sends a JSON body along with the caller's
 * Authorization header. The JSON list that comes back is converted into FriendsConnected objects
 * by the configured converter.
 */
package com.elterix.apexconsumer.network.request;

import com.google.gson.JsonObject;

import com.elterix.apexconsumer.model.ui_model.FriendsConnected;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AwsFriendsConnectedService
{
    @POST("social/friends/list")
    @Headers({"Content-type: application/json"})
    public Call<List<FriendsConnected>> getFriendsList(@Header("Authorization") String auth, @Body JsonObject userId);
}
