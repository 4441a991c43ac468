/*
 * Sends the user's sprint entry speed to the server as {"userSprintEntrySpeed": value}. Only after
 * a 2xx response does it save the User locally through UserRepository.validateAndSaveUser. A
 * non-2xx response completes the job without saving or retrying. An exception from execute() goes
 * to the exponential-backoff retry, and the job is persisted and needs a network.
 */
package com.elterix.apexconsumer.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.gson.JsonObject;

import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.repository.UserRepository;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;

import retrofit2.Call;
import retrofit2.Response;

public class UserSprintEntryUpdateJob extends Job {
    /**
     * The whole user is kept for the local save, though only the sprint speed goes to the server.
     */
    private User user;

    public UserSprintEntryUpdateJob(User user) {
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
        // Reruns back off from a 300000 ms base.
        RetryConstraint result = RetryConstraint.createExponentialBackoff(runCount, 5 * 60 * 1000);
        result.setApplyNewDelayToGroup(true);
        return result;
    }

    @Override public void onRun() throws Throwable {

        JsonObject jsonObject = buildSprintEntryJson(this.user);

        Call<Void> call = ApiServiceFactory.createApiService().updateUserSprintEntry(jsonObject);
        Response<Void> response = call.execute();
        // A null response or a non-2xx status skips the local save, and the job still completes.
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

    private JsonObject buildSprintEntryJson(User user) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userSprintEntrySpeed", user.getUserSprintEntrySpeed());
        return jsonObject;
    }
}
