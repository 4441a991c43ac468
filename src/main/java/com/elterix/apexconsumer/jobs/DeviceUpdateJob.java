/*
 * Pushes one changed APEX device to the server and, once the server accepts it, drops that device
 * from the local DeviceRepository. buildUserDeviceJson serializes the device with Gson into a
 * {"userApexDevice": {...}} body, and onRun() sends it synchronously. The persisted, network-bound
 * job is retried with exponential backoff whenever onRun() throws.
 */
package com.elterix.apexconsumer.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.network.converters.IntArrayToStringArrayTypeAdapter;
import com.elterix.apexconsumer.repository.DeviceRepository;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;

import retrofit2.Call;
import retrofit2.Response;

public class DeviceUpdateJob extends Job {
    /**
     * Captured at construction. onRun() reads it twice, once to build the request body and once
     * for the local removal.
     */
    private APEXDevice device;

    public DeviceUpdateJob(APEXDevice device) {
        super(createParams());
        this.device = device;
    }

    private static Params createParams() {
        Params params = new Params(1);
        params.requireNetwork();
        params.persist();
        return params;
    }

    @Override protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Base delay of 300000 ms (five minutes), growing with each run.
        RetryConstraint result = RetryConstraint.createExponentialBackoff(runCount, 5 * 60 * 1000);
        result.setApplyNewDelayToGroup(true);
        return result;
    }

    @Override public void onRun() throws Throwable {

        JsonObject jsonObject = buildUserDeviceJson(this.device);

        Call<Void> call = ApiServiceFactory.createApiService().updateUserDevice(jsonObject);
        Response<Void> response = call.execute();
        // A non-2xx response does not throw, so the job completes and the local device is kept.
        // Only an exception from execute() leads to a retry.
        if (response != null && response.isSuccessful()) {
            DeviceRepository.getInstance().removeDeviceLocal(device);
        }
    }

    @Override
    public void onAdded() {
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {


    }

    /**
     * Wraps the object built from apexDevice under "userApexDevice", with
     * IntArrayToStringArrayTypeAdapter registered for int[]. The cast requires that object to be a
     * JsonObject.
     */
    private JsonObject buildUserDeviceJson(APEXDevice apexDevice) {
        JsonObject jsonObject = new JsonObject();
        GsonBuilder parentBuilder = new GsonBuilder();
        // Only fields marked @Expose reach the request, so a new APEXDevice field is not sent
        // unless it carries that annotation.
        parentBuilder.excludeFieldsWithoutExposeAnnotation();
        parentBuilder.registerTypeAdapter(int[].class, new IntArrayToStringArrayTypeAdapter());
        Gson gson = parentBuilder.create();
        JsonObject deviceJsonObject = (JsonObject) gson.toJsonTree(apexDevice);
        jsonObject.add("userApexDevice", deviceJsonObject);
        return jsonObject;
    }
}
