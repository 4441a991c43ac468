/*
 * Declares the Retrofit endpoints the app calls for users, devices, sessions, benchmarks, the
 * leaderboard, notifications, player passports and squads. Every method is a POST to a path
 * relative to the Retrofit base URL. Each returns a Call, which sends nothing until the caller
 * executes or enqueues it. Request bodies are either raw Gson JsonObject payloads or typed model
 * objects, converted by the Retrofit instance's converter. Some methods take the Authorization
 * header as a String argument on each call, while others declare no header here.
 */
package com.elterix.apexconsumer.network.retrofit.Interface;

import com.google.gson.JsonObject;

import com.elterix.apexconsumer.model.BenchmarkCommunityRawRequest;
import com.elterix.apexconsumer.model.BenchmarkRequest;
import com.elterix.apexconsumer.model.CoachMetricsBodyModel;
import com.elterix.apexconsumer.model.CommunitySeniorRequest;
import com.elterix.apexconsumer.model.DeleteNotificationModel;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.UpcomingSession;
import com.elterix.apexconsumer.model.UpcomingSessionDateModel;
import com.elterix.apexconsumer.network.request.body.CpFlagBenchmarkRequest;
import com.elterix.apexconsumer.network.request.body.UnlockCodeByIdRequest;
import com.elterix.apexconsumer.network.request.body.UnlockCodeRequest;
import com.elterix.apexconsumer.network.response.CommunitiesSeniorResponse;
import com.elterix.apexconsumer.network.response.CommunitySeniorResponse;
import com.elterix.apexconsumer.network.response.CustomMessageResponse;
import com.elterix.apexconsumer.network.response.DeviceAuthenticationResponse;
import com.elterix.apexconsumer.network.response.GetAcademyBenchmarkDataResponse;
import com.elterix.apexconsumer.network.response.GetCommunityDataResponse;
import com.elterix.apexconsumer.network.response.GetProDataResponse;
import com.elterix.apexconsumer.network.response.GetProPlayerBenchmarkDataResponse;
import com.elterix.apexconsumer.network.response.GetUserApexDeviceResponse;
import com.elterix.apexconsumer.network.response.GetUserSessionListResponse;
import com.elterix.apexconsumer.network.response.GetUserSessionResponse;
import com.elterix.apexconsumer.network.response.PlayerPassportResponseAllSports;
import com.elterix.apexconsumer.network.response.UploadSessionImageResponse;
import com.elterix.apexconsumer.network.response.squads.SquadResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface APIService {

    /************************************************************************************************
     ********************************************************************************user & devices**
     ************************************************************************************************/

    @POST("user/update")
    Call<Void> updateUser(@Body JsonObject changePassword);

    /**
     * Posts to the same user/update path as updateUser. Both send an untyped JsonObject, so the
     * fields the server receives depend entirely on what the caller puts in the payload.
     */
    @POST("user/update")
    Call<Void> updateUserSprintEntry(@Body JsonObject payload);

    /**
     * Fetches the user's device list; any user id or filter must go inside the JsonObject, since
     * no header or path parameter is declared.
     */
    @POST("user/device/get/list")
    Call<GetUserApexDeviceResponse> getUserApexDevice(@Body JsonObject payload);

    /**
     * Sends an unlock code to user/device/auth/create and reads the result as a
     * DeviceAuthenticationResponse, the same type that getUnlockCodeById returns.
     */
    @POST("user/device/auth/create")
    Call<DeviceAuthenticationResponse> validateUnlockCode(@Body UnlockCodeRequest unlockCodeRequest);

    /**
     * Looks up a device authorization by the id carried in the request body.
     */
    @POST("user/device/auth/getById")
    Call<DeviceAuthenticationResponse> getUnlockCodeById(@Body UnlockCodeByIdRequest unlockCodeByIdRequest);

    /**
     * With Void responses Retrofit discards any body, so success can be judged only from the HTTP
     * status of the Response.
     */
    @POST("user/device/add")
    Call<Void> addUserDevice(@Body JsonObject payload);

    @POST("user/device/update")
    Call<Void> updateUserDevice(@Body JsonObject payload);

    @POST("user/device/delete")
    Call<Void> deleteUserDevice(@Body JsonObject payload);

    /************************************************************************************************
     /*************************************************************************************sessions**
     ************************************************************************************************/
    @POST("session/get")
    Call<GetUserSessionResponse> getUserSessionBySessionId(@Body JsonObject payload);

    @POST("session/list")
    Call<GetUserSessionListResponse> getUserSessionList(@Body JsonObject payload);

    /**
     * The Session object is serialized as the whole body; create and update share this body type
     * and differ only in path.
     */
    @POST("session/create")
    Call<Void> addUserSession(@Body Session payload);

    @POST("session/update")
    Call<Void> updateUserSession(@Body Session payload);

    @POST("session/delete")
    Call<Void> deleteUserSession(@Body JsonObject payload);

    /**
     * uploadUserImage and uploadUserSessionImage post to the same media/upload path with the same
     * body and response types.
     */
    @POST("media/upload")
    Call<UploadSessionImageResponse> uploadUserImage(@Body JsonObject payload);

    /**
     * The token is passed on each call as the raw Authorization header value. The date model forms
     * the body, and the reply is parsed as a list of UpcomingSession.
     */
    @POST("session-management/user/get")
    Call<List<UpcomingSession>> getUserUpcomingSessions(@Header("Authorization") String authorization, @Body UpcomingSessionDateModel upcomingSessionDate);

    @POST("media/upload")
    Call<UploadSessionImageResponse> uploadUserSessionImage(@Body JsonObject payload);

    /**
     * Sends the metrics as a list body, one element per CoachMetricsBodyModel, with the
     * Authorization header supplied by the caller.
     */
    @POST("session-management/metrics/user")
    Call<CustomMessageResponse> sendMetricsSessionData(@Header("Authorization") String authorization, @Body List<CoachMetricsBodyModel> coachMetrics);

    /************************************************************************************************
     ***********************************************************************************Leaderboard**
     ************************************************************************************************/
    @POST("league/leaderboard/get/weekly")
    Call<GetCommunityDataResponse> getWeeklyLeaderboard(@Header("Authorization") String authorization);

    /************************************************************************************************
     ***********************************************************************************Community****
     ************************************************************************************************/
    @POST("benchmarks/junior/get")
    Call<GetCommunityDataResponse> getUserAcademyById(@Body JsonObject payload);

    /**
     * Senior benchmarks need the Authorization header, while the junior get above sends only a
     * JsonObject body.
     */
    @POST("benchmarks/senior/get")
    Call<CommunitySeniorResponse> getUserCommunityById(@Header("Authorization") String authorization, @Body CommunitySeniorRequest payload);

    @POST("benchmarks/senior/list")
    Call<CommunitiesSeniorResponse> getCommunityRawData(@Header("Authorization") String authorization, @Body BenchmarkCommunityRawRequest payload);

    /**
     * The pro and academy lists take the same CpFlagBenchmarkRequest body and no header; only the
     * path and the response type differ.
     */
    @POST("benchmarks/pro/list")
    Call<GetProPlayerBenchmarkDataResponse> getProDataByCpFlag(@Body CpFlagBenchmarkRequest payload);

    @POST("benchmarks/academy/list")
    Call<GetAcademyBenchmarkDataResponse> getAcademyDataByCpFlag(@Body CpFlagBenchmarkRequest payload);

    /**
     * Posts to benchmarks/junior/list with the Authorization header and a BenchmarkRequest body,
     * and parses the reply as GetProDataResponse.
     */
    @POST("benchmarks/junior/list")
    Call<GetProDataResponse> getUserBenchmarks(@Header("Authorization") String authorization,
            @Body BenchmarkRequest requestBody);

    /************************************************************************************************
     ********************************************************************************Notifications***
     ************************************************************************************************/
    @POST("user/notifications/delete")
    Call<Object> removeNotification(@Header("Authorization") String authorization, @Body DeleteNotificationModel deleteObjects);

    /************************************************************************************************
     *******************************************************************************Player Passport***
     ************************************************************************************************/
    /*Calling to get personal Bests for all sports*/
    @POST("user/personal-bests-all-sports")
    Call<List<PlayerPassportResponseAllSports>> getPlayerPassport();

    /***********************************************************************************************
     **************************** Squads ***********************************************************
     **********************************************************************************************/
    @POST("squad/user/list/get/{userId}")
    Call<List<SquadResponse>> getSquads(@Header("Authorization") String authorization, @Path("userId") String userId);

    /**
     * The join code is placed in the URL path, where Retrofit URL-encodes it by default; a null
     * code makes Retrofit throw when the request is built. The reply is parsed as a SquadResponse.
     */
    @POST("squad/join/user/put/{code}")
    Call<SquadResponse> joinToASquad(@Header("Authorization") String authorization, @Path("code") String code);

    /**
     * Leaving a squad uses the squad id rather than the join code, and any reply body is discarded
     * as Void.
     */
    @POST("squad/leave/user/put/{squadId}")
    Call<Void> leaveASquad(@Header("Authorization") String authorization, @Path("squadId") String squadId);

}
