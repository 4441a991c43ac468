/*
 * Combines the local user table with remote profile calls. The constructor builds one Retrofit
 * client whose Gson decodes User bodies through AwsJsonDeserializer, and creates four service
 * interfaces from it. Each remote method enqueues a call and returns a fresh MutableLiveData that
 * receives one wrapped response or error when the call ends. Local methods read or write the user
 * DAO directly, while updateUserAndUpload and syncUserProfile hand remote writes to TaskQueue.
 * Unlike the other repositories, this one is created with new, so each instance builds its own
 * client.
 */
package com.elterix.apexconsumer.repository;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.constraints.ConstraintsApi;
import com.elterix.apexconsumer.database.AppDatabase;
import com.elterix.apexconsumer.model.SpeedDistanceUnitTuple;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.network.request.AwsMediaUploadService;
import com.elterix.apexconsumer.network.request.AwsUserProfileService;
import com.elterix.apexconsumer.network.request.AwsUserRegistrationService;
import com.elterix.apexconsumer.network.request.AwsUserUpdateService;
import com.elterix.apexconsumer.network.response.AwsJsonDeserializer;
import com.elterix.apexconsumer.network.response.AwsProfileResponse;
import com.elterix.apexconsumer.network.response.AwsRegistrationResponse;
import com.elterix.apexconsumer.network.response.AwsUserUpdateResponse;
import com.elterix.apexconsumer.network.api.AwsService;
import com.elterix.apexconsumer.sync.TaskQueue;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UserRepository implements AwsService {
    private AppDatabase database;
    private AwsUserProfileService profileService;
    private AwsUserRegistrationService registrationService;
    private AwsUserUpdateService updateService;
    private AwsMediaUploadService mediaUploadService;

    /**
     * Every User body from any of the four services goes through the registered deserializer
     * because they share one Gson and one Retrofit instance. The base URL is read once here, so a
     * later change in ConstraintsApi does not reach an existing repository.
     */
    public UserRepository() {
        database = App.getInstance().getDatabase();
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(User.class, new AwsJsonDeserializer<User>());
        Gson gson = builder.create();
        Retrofit retrofit = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(gson)).baseUrl(ConstraintsApi.getBaseUrl()).build();
        profileService = retrofit.create(AwsUserProfileService.class);
        registrationService = retrofit.create(AwsUserRegistrationService.class);
        updateService = retrofit.create(AwsUserUpdateService.class);
        mediaUploadService = retrofit.create(AwsMediaUploadService.class);
    }

    private void uploadUser(User user) { TaskQueue.uploadUser(user); }

    /**
     * The org.json payload is converted to a Gson JsonObject by printing it to text and parsing
     * it, since the service takes Gson's type. The returned LiveData starts empty and gets one
     * value: a response wrapping the body, or one wrapping the throwable. Retrofit runs the
     * callbacks on the Android main thread, where setValue may be called.
     */
    @Override
    public LiveData<AwsRegistrationResponse> registerUser(String auth, JSONObject payload){
        MutableLiveData<AwsRegistrationResponse> awsResponse = new MutableLiveData<>();
        JsonObject req = (JsonObject) new JsonParser().parse(payload.toString());
        Call<User> call = registrationService.registerProfile(auth, req);
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                // A non-success HTTP status still arrives here with a null body, so that case
                // yields a response built from null rather than going to the failure branch.
                AwsRegistrationResponse res = new AwsRegistrationResponse(response.body());
                awsResponse.setValue(res);
            }
            @Override
            public void onFailure(Call<User> call, Throwable t) {
                AwsRegistrationResponse res = new AwsRegistrationResponse(t);
                awsResponse.setValue(res);
            }
        });
        return awsResponse;
    }

    /**
     * Uses the same conversion and single-value LiveData as registerUser, and adds the platform
     * field to the body before sending; the argument order here is payload first, auth second.
     */
    @Override
    public LiveData<AwsUserUpdateResponse> updateUser(JSONObject payload, String auth){
        MutableLiveData<AwsUserUpdateResponse> awsResponse = new MutableLiveData<>();

        JsonObject req = (JsonObject) new JsonParser().parse(payload.toString());
        req.addProperty("userPlatform", "Android");

        Call<User> call = updateService.updateUser(auth, req);

        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                AwsUserUpdateResponse res = new AwsUserUpdateResponse(response.body());
                awsResponse.setValue(res);
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                AwsUserUpdateResponse res = new AwsUserUpdateResponse(t);
                awsResponse.setValue(res);
            }
        });
        return awsResponse;
    }

    @Override
    public long saveUser(User user) {
        long result = 0;
        User userExists = database.userDao().findUserById(user.getUserId());
        if (userExists == null) {
            Log.d("UserT", "Insert: " + (user != null));
            result = database.userDao().insertUser(user);
        } else {
            Log.d("UserT", "Update: " + (user != null));
            database.userDao().updateUser(user);

            result = 1;
        }
        return result;
    }

    public User getUser(String userId) {
        return database.userDao().findUserById(userId);
    }

    public LiveData<User> observeUserById(String identifier) {
        return database.userDao().observeUserById(identifier);
    }

    /**
     * Synchronous read of this user's stored distance unit id.
     */
    public int getDistanceUnitId(String userId) { return database.userDao().getDistanceUnitId(userId); }

    public LiveData<Integer> observeDistanceUnitId(String userId) {
        return database.userDao().observeDistanceUnitId(userId);
    }

    /**
     * Passes the params object straight to the service, unlike the other two calls, which convert
     * to a Gson JsonObject first; the LiveData gets its one value the same way.
     */
    @Override
    public LiveData<AwsProfileResponse> getProfile(String auth, JSONObject params) {
        MutableLiveData<AwsProfileResponse> awsResponse = new MutableLiveData<>();
        Call<User> call = profileService.getProfile(auth, params);
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                AwsProfileResponse res = new AwsProfileResponse(response.body());
                awsResponse.setValue(res);
            }
            @Override
            public void onFailure(Call<User> call, Throwable t) {
                AwsProfileResponse res = new AwsProfileResponse(t);
                awsResponse.setValue(res);
            }
        });
        return awsResponse;
    }

    /**
     * Synchronous lookup that returns 0 when no user with this id is stored, so callers cannot
     * tell that case from a stored gender of 0.
     */
    public int getUserGender(String userId) {
        User user = database.userDao().findUserById(userId);
        if (user != null) return user.getUserGender();
        return 0;
    }

    public LiveData<User> observeUserByIdentifier(String identifier) {
        return database.userDao().observeUserById(identifier);
    }

    public LiveData<SpeedDistanceUnitTuple> observeSpeedDistanceUnit(String identifier) {
        return database.userDao().observeSpeedDistanceUnit(identifier);
    }

    public int getSpeedUnitId(String userId) {
        return database.userDao().getSpeedUnitId(userId);
    }
    public LiveData<Integer> observeSpeedUnitId(String userId) {
        return database.userDao().observeSpeedUnitId(userId);
    }

    /**
     * Only updates and never inserts, so a user missing from the table is not added; the return
     * reports only that the argument was non-null, not that a row changed.
     */
    public Boolean validateAndSaveUser(User userData) {
        if (userData != null) {
            database.userDao().updateUser(userData);
            Log.d("UserT", "User is OK");
            return true;
        } else {
            Log.d("UserT", "User is NULL");
            return false;
        }
    }

    public void syncUserProfile(User user, String authorizeUrl) {
        TaskQueue.updateUserProfile(user, authorizeUrl);
    }

    /**
     * The local update comes first, then the upload task is queued with the same object.
     */
    public void updateUserAndUpload(User user) {
        database.userDao().updateUser(user);
        uploadUser(user);
    }
}
