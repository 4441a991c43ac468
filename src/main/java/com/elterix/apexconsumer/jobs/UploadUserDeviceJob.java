/*
 * Registers a device on the server and, once the server accepts it, adds the device to local
 * storage. buildDeviceBody turns the device into JSON with Gson, keeping only fields marked
 * @Expose. It then adds the device id and partnership flag and wraps the result under
 * userApexDevice. onRun sends this synchronously inside a persistent, network-bound job that
 * retries on exceptions.
 */
package com.elterix.apexconsumer.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.network.converters.IntArrayToStringArrayTypeAdapter;
import com.elterix.apexconsumer.network.retrofit.Interface.APIService;
import com.elterix.apexconsumer.repository.DeviceRepository;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;

import retrofit2.Response;

public class UploadUserDeviceJob extends Job {
    private APEXDevice device;

    public UploadUserDeviceJob(APEXDevice device) {
        super(createParams());
        this.device = device;
    }

    private static Params createParams() {
        Params params = new Params(1);
        params.requireNetwork();
        params.persist();

        return params;
    }

    @Override
    public void onRun() throws Throwable {
        // Fill in request
        JsonObject deviceObjectBody = buildDeviceBody(device);

        APIService service = ApiServiceFactory.createApiService();

        Response<Void> response = service.addUserDevice(deviceObjectBody).execute();

        // Only a 2xx status adds the device locally; any other status ends the job without a
        // retry.
        if(response != null && response.isSuccessful()) {
            DeviceRepository.getInstance().addDeviceLocal(device);
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        RetryConstraint retryConstraint = RetryConstraint.createExponentialBackoff(runCount, 5 * 60 * 1000l);
        retryConstraint.setApplyNewDelayToGroup(true);
        return retryConstraint;
    }

    @Override
    public void onAdded() {
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    private JsonObject buildDeviceBody(APEXDevice device) {
        JsonObject bodyParams = new JsonObject();

        GsonBuilder gson = new GsonBuilder();
        gson.excludeFieldsWithoutExposeAnnotation();
        // int[] fields are written by IntArrayToStringArrayTypeAdapter instead of by Gson's
        // default array output.
        gson.registerTypeAdapter(int[].class, new IntArrayToStringArrayTypeAdapter());

        JsonObject apexDeviceObjectBody = (JsonObject) gson.create().toJsonTree(device);
        // addProperty replaces any exposed field of the same name, so deviceId and cpFlag always
        // hold these values.
        apexDeviceObjectBody.addProperty("deviceId", device.getApexDeviceId());
        apexDeviceObjectBody.addProperty("cpFlag", ClubPartnershipDefaults.getDefaultPartnership().getValue());
        // The top level of the request body holds only the userApexDevice object.
        bodyParams.add("userApexDevice", apexDeviceObjectBody);
        return bodyParams;
    }
}
