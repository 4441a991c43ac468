/*
 * Deletes one device on the server from a persistent background job, then removes it from local
 * storage. onRun builds a body with the device id and the default partnership flag and sends it
 * synchronously. It removes the local copy only on a 2xx status. An exception from the call goes
 * to shouldReRunOnThrowable, which schedules another run.
 */
package com.elterix.apexconsumer.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.gson.JsonObject;

import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.network.retrofit.Interface.APIService;
import com.elterix.apexconsumer.repository.DeviceRepository;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;

import retrofit2.Response;

public class DeleteUserDeviceJob extends Job {
    private APEXDevice device;

    public DeleteUserDeviceJob(APEXDevice device) {
        super(createParams());
        this.device = device;
    }

    private static Params createParams() {
        // Priority 1. The job waits for network, and persist() stores the job with its device
        // field so it survives an app restart.
        Params params = new Params(1);
        params.requireNetwork();
        params.persist();

        return params;
    }

    @Override
    public void onRun() throws Throwable {
        // Fill in request
        JsonObject deviceObjectBody = buildDeleteDeviceBody(device);

        APIService service = ApiServiceFactory.createApiService();

        Response<Void> response = service.deleteUserDevice(deviceObjectBody).execute();

        // A non-2xx status throws nothing, so the job ends without a retry and the device stays in
        // local storage.
        if(response != null && response.isSuccessful()) {
            DeviceRepository.getInstance().removeDeviceLocal(device);
        }
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // The backoff base is 5 * 60 * 1000 = 300000 ms, five minutes, and the delay grows with
        // runCount; the delay is applied to the job's group as well.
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

    private JsonObject buildDeleteDeviceBody(APEXDevice device) {
        JsonObject bodyParams = new JsonObject();

        bodyParams.addProperty("deviceId",device.getApexDeviceId());
        bodyParams.addProperty("cpFlag",ClubPartnershipDefaults.getDefaultPartnership().getValue());

        return bodyParams;
    }
}
