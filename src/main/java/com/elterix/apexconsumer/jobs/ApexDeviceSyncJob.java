/*
 * Fetches the user's APEX devices from the server, sending a body that carries the default
 * partnership cpFlag, and reconciles them with the local DeviceRepository. The job has priority 1,
 * waits for a network connection and is persisted, and any throwable from onRun() is retried with
 * exponential backoff. If the user of the first returned device has no local devices, every
 * returned device is added locally. Otherwise every returned device is removed locally.
 */
package com.elterix.apexconsumer.jobs;

import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.gson.JsonObject;

import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.network.response.GetUserApexDeviceResponse;
import com.elterix.apexconsumer.repository.DeviceRepository;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;

import java.util.List;

import retrofit2.Call;

public class ApexDeviceSyncJob extends Job {
    private static final String LOG_TAG = ApexDeviceSyncJob.class.getSimpleName();

    public ApexDeviceSyncJob() {
        super(createParams());

    }

    /**
     * Priority 1. requireNetwork() holds the job until a connection exists, and persist() keeps it
     * queued across process restarts.
     */
    private static Params createParams() {
        Params params = new Params(1);
        params.requireNetwork();
        params.persist();
        return params;
    }

    @Override protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // The backoff starts from 5 * 60 * 1000 = 300000 ms (five minutes) and grows with
        // runCount. setApplyNewDelayToGroup(true) applies the same delay to other jobs in this
        // job's group.
        RetryConstraint result = RetryConstraint.createExponentialBackoff(runCount, 5 * 60 * 1000);
        result.setApplyNewDelayToGroup(true);
        return result;
    }

    @Override public void onRun() throws Throwable {

        Call<GetUserApexDeviceResponse> call = ApiServiceFactory.createApiService().getUserApexDevice(buildCpFlagJson());
        // Retrofit's body() is null for a non-2xx response, so an HTTP error ends the run without
        // changes and without a retry.
        GetUserApexDeviceResponse userDeviceResponse = call.execute().body();
        if (userDeviceResponse != null && userDeviceResponse.getStatusCode().equals("0") && userDeviceResponse.getApexDevices().size() > 0) {
            DeviceRepository deviceRepository = DeviceRepository.getInstance();
            // The local lookup is keyed only by the user id of the first returned device.
            List<APEXDevice> devices = deviceRepository.getDevices(userDeviceResponse.getApexDevices().get(0).getUserId());
            if (devices == null || devices.size() == 0) {
                for (APEXDevice apexDeviceResponse : userDeviceResponse.getApexDevices()) {
                    deviceRepository.addDeviceLocal(apexDeviceResponse);
                }
            } else {
                for (APEXDevice apexDeviceResponse : userDeviceResponse.getApexDevices()) {
                    deviceRepository.removeDeviceLocal(apexDeviceResponse);
                }
            }
        }
    }

    @Override
    public void onAdded() {
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {


    }

    private JsonObject buildCpFlagJson() {
        // Builds {"cpFlag": value} from the default partnership and logs the partnership used.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cpFlag", ClubPartnershipDefaults.getDefaultPartnership().getValue());
        Log.d(LOG_TAG, "getJsonObjectFromCpFlag: " + ClubPartnershipDefaults.getDefaultPartnership());
        return jsonObject;
    }
}
