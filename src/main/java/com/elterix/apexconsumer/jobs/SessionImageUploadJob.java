/*
 * Uploads a profile image by sending mediaPath together with the PROFILE media type as a JSON
 * body. Unlike the other jobs here, a non-2xx response is turned into an exception. Network errors
 * and HTTP failures therefore both go to the exponential-backoff retry policy, and the job is
 * persisted and waits for a network.
 */
package com.elterix.apexconsumer.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.gson.JsonObject;

import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.enums.MediaTypeEnum;
import com.elterix.apexconsumer.network.response.UploadSessionImageResponse;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;

import retrofit2.Call;
import retrofit2.Response;

public class SessionImageUploadJob extends Job {
    /**
     * Sent unchanged as the "media" string of the request body.
     */
    private String mediaPath;

    public SessionImageUploadJob(User user, String mediaPath) {
        super(createParams());
        this.mediaPath = mediaPath;
    }

    private static Params createParams() {
        Params params = new Params(1);
        params.requireNetwork();
        params.persist();
        return params;
    }

    @Override protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Each rerun waits longer, starting from a 300000 ms base.
        RetryConstraint result = RetryConstraint.createExponentialBackoff(runCount, 5 * 60 * 1000);
        result.setApplyNewDelayToGroup(true);
        return result;
    }

    @Override public void onRun() throws Throwable {

        JsonObject jsonObject = buildImageUploadJson();

        Call<UploadSessionImageResponse> call = ApiServiceFactory.createApiService().uploadUserImage(jsonObject);
        // A failed HTTP response throws, so the job is run again later.
        Response<UploadSessionImageResponse> response = call.execute();
        if (!response.isSuccessful()) {
            throw new Exception("Profile image upload returned HTTP " + response.code());
        }
    }

    @Override
    public void onAdded() {
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {


    }

    private JsonObject buildImageUploadJson() {
        // Builds {"mediaType": PROFILE value, "media": mediaPath}. mediaType is fixed, whatever
        // path is given.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mediaType", MediaTypeEnum.PROFILE.getValue());
        jsonObject.addProperty("media", mediaPath);
        return jsonObject;
    }
}
