package com.elterix.apexconsumer.jobs;

import c.b.a.a.i_2;
import c.b.a.a.o;
import c.b.a.a.q;

import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.network.converters.IntArrayToStringArrayTypeAdapter;
import com.elterix.apexconsumer.repository.DeviceRepository;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Pushes one locally held device to the server and drops the local copy once the server accepts
 * it.
 */
public class DeviceUpdateJob extends i_2 {
    private APEXDevice device;

    public DeviceUpdateJob(APEXDevice device) {
        super(createParams());
        this.device = device;
    }

    private static o createParams() {
        o params = new o(1);
        params.i();
        params.h();
        return params;
    }

    @Override protected q s(Throwable throwable, int runCount, int maxRunCount) {
        q result = new q(true);
        result.d(true);
        q.a(runCount, 5 * 60 * 1000);
        return result;
    }

    @Override public void n() throws Throwable {

        c.e.c.o jsonObject = buildUserDeviceJson(this.device);

        Call<Void> call = ApiServiceFactory.createApiService().updateUserDevice(jsonObject);
        Response<Void> response = call.execute();
        // The local device is removed only on a 2xx response. Any other status leaves it in place.
        if (response != null && response.isSuccessful()) {
            DeviceRepository.getInstance().removeDeviceLocal(device);
        }
    }

    @Override
    public void l() {
    }

    @Override
    protected void m(int cancelReason, Throwable throwable) {


    }

    /**
     * Wraps the object built from apexDevice under "userApexDevice", with
     * IntArrayToStringArrayTypeAdapter registered for int[]. The cast requires that object to be a
     * c.e.c.o.
     */
    private c.e.c.o buildUserDeviceJson(APEXDevice apexDevice) {
        c.e.c.o jsonObject = new c.e.c.o();
        c.e.c.g_2 parentBuilder = new c.e.c.g_2();
        parentBuilder.c();
        parentBuilder.d(int[].class, new IntArrayToStringArrayTypeAdapter());
        c.e.c.f_2 gson = parentBuilder.b();
        c.e.c.o deviceJsonObject = (c.e.c.o) gson.y(apexDevice);
        jsonObject.s("userApexDevice", deviceJsonObject);
        return jsonObject;
    }
}
