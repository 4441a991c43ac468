package com.elterix.apexconsumer.jobs;

import c.b.a.a.i_2;
import c.b.a.a.o;
import c.b.a.a.q;

import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.network.retrofit.Interface.APIService;
import com.elterix.apexconsumer.repository.DeviceRepository;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;

import retrofit2.Response;

/**
 * Removes a device from the user's account on the server. The local copy is deleted only after the
 * server accepts.
 */
public class DeleteUserDeviceJob extends i_2 {
    private APEXDevice device;

    public DeleteUserDeviceJob(APEXDevice device) {
        super(createParams());
        this.device = device;
    }

    private static o createParams() {
        o params = new o(1);
        params.i();
        params.h();

        return params;
    }

    @Override
    public void n() throws Throwable {
        // Fill in request
        c.e.c.o deviceObjectBody = buildDeleteDeviceBody(device);

        APIService service = ApiServiceFactory.createApiService();

        Response<Void> response = service.deleteUserDevice(deviceObjectBody).execute();

        // On a null or non-success response, the local device record is kept.
        if(response != null && response.isSuccessful()) {
            DeviceRepository.getInstance().deleteDevice(device);
        }
    }

    @Override
    protected q s(Throwable throwable, int i, int i1) {
        q retryConstraint = new q(true);
        retryConstraint.d(true);
        q.a(i, 5 * 60 * 1000l);
        return retryConstraint;
    }

    @Override
    public void l() {
    }

    @Override
    protected void m(int cancelReason, Throwable throwable) {
    }

    /**
     * Identifies the device by deviceId and cpFlag, the same two fields UploadUserDeviceJob adds.
     * cpFlag is the default partnership value read when this job runs.
     */
    private c.e.c.o buildDeleteDeviceBody(APEXDevice device) {
        c.e.c.o bodyParams = new c.e.c.o();

        bodyParams.u("deviceId",device.getApexDeviceId());
        bodyParams.t("cpFlag",ClubPartnershipDefaults.getDefaultPartnership().getValue());

        return bodyParams;
    }
}
