package com.elterix.apexconsumer.jobs;

import c.b.a.a.i_2;
import c.b.a.a.o;
import c.b.a.a.q;

import c.e.c.g_2;

import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.network.converters.IntArrayToStringArrayTypeAdapter;
import com.elterix.apexconsumer.network.retrofit.Interface.APIService;
import com.elterix.apexconsumer.repository.DeviceRepository;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;

import retrofit2.Response;

/**
 * Registers a device with the user's account. The device is stored locally only after the server
 * accepts it.
 */
public class UploadUserDeviceJob extends i_2 {
    private APEXDevice device;

    public UploadUserDeviceJob(APEXDevice device) {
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
        c.e.c.o deviceObjectBody = buildDeviceBody(device);

        APIService service = ApiServiceFactory.createApiService();

        Response<Void> response = service.addUserDevice(deviceObjectBody).execute();

        // A null or non-success response leaves the local store unchanged and does not throw.
        if(response != null && response.isSuccessful()) {
            DeviceRepository.getInstance().saveDevice(device);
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
     * The device is serialized to an object, deviceId and cpFlag are written into it, and the
     * result is nested under userApexDevice.
     */
    private c.e.c.o buildDeviceBody(APEXDevice device) {
        c.e.c.o bodyParams = new c.e.c.o();

        g_2 gson = new g_2();
        gson.c();
        // int[] fields go through IntArrayToStringArrayTypeAdapter instead of the default
        // conversion.
        gson.d(int[].class, new IntArrayToStringArrayTypeAdapter());

        c.e.c.o apexDeviceObjectBody = (c.e.c.o) gson.b().y(device);
        apexDeviceObjectBody.u("deviceId", device.getApexDeviceId());
        apexDeviceObjectBody.t("cpFlag", ClubPartnershipDefaults.getDefaultPartnership().getValue());
        bodyParams.s("userApexDevice", apexDeviceObjectBody);
        return bodyParams;
    }
}
