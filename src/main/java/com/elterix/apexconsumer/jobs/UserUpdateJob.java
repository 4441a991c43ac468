/*
 * Sends the whole User, serialized by a default Gson, to the server's user-update call. Only after
 * a 2xx response does it save the user locally through UserRepository.validateAndSaveUser. A
 * non-2xx response completes the job without a retry, while an exception from execute() is retried
 * with exponential backoff. The job is persisted and waits for a network.
 */
package com.elterix.apexconsumer.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.gson.JsonParser;
import com.google.gson.JsonObject;
import com.google.gson.Gson;

import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.repository.UserRepository;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;

import retrofit2.Call;
import retrofit2.Response;

public class UserUpdateJob extends Job {
    private User user;

    public UserUpdateJob(User user) {
        super(createParams());
        this.user = user;
    }

    private static Params createParams() {
        Params params = new Params(1);
        params.requireNetwork();
        params.persist();
        return params;
    }

    @Override protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Exponential backoff from a 300000 ms base.
        RetryConstraint result = RetryConstraint.createExponentialBackoff(runCount, 5 * 60 * 1000);
        result.setApplyNewDelayToGroup(true);
        return result;
    }

    @Override public void onRun() throws Throwable {

        JsonObject jsonObject = buildUserJson(this.user);

        Call<Void> call = ApiServiceFactory.createApiService().updateUser(jsonObject);
        Response<Void> response = call.execute();
        // The local copy is saved only once the server has accepted the update.
        if (response != null && response.isSuccessful()) {
            UserRepository userRepository = new UserRepository();
            userRepository.validateAndSaveUser(this.user);
        }
    }

    @Override
    public void onAdded() {
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {


    }

    private JsonObject buildUserJson(User user) {
        // A default Gson has no @Expose filter, so every non-static, non-transient field of User
        // is sent and null fields are left out. The JSON string is parsed back into a tree because
        // updateUser takes a JsonObject.
        JsonParser parser = new JsonParser();
        Gson gson = new Gson();
        // The cast requires the result of parser.c to be a JsonObject.
        JsonObject userJsonObject = (JsonObject) parser.parse(gson.toJson(user));
        return userJsonObject;
    }
}
