package com.elterix.apexconsumer.jobs;

import c.b.a.a.i_2;
import c.b.a.a.o;
import c.b.a.a.q;

import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.enums.MediaTypeEnum;
import com.elterix.apexconsumer.network.response.UploadSessionImageResponse;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;

import retrofit2.Call;

/**
 * Uploads the media at mediaPath with media type PROFILE.
 */
public class SessionImageUploadJob extends i_2 {
    private String mediaPath;

    public SessionImageUploadJob(User user, String mediaPath) {
        super(createParams());
        this.mediaPath = mediaPath;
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

        c.e.c.o jsonObject = buildImageUploadJson();

        Call<UploadSessionImageResponse> call = ApiServiceFactory.createApiService().uploadUserImage(jsonObject);
        // The response is read but never inspected. A non-2xx status completes the run normally,
        // and only an exception from execute() makes n() throw.
        UploadSessionImageResponse uploadSessionImageResponse = call.execute().body();
    }

    @Override
    public void l() {
    }

    @Override
    protected void m(int cancelReason, Throwable throwable) {


    }

    private c.e.c.o buildImageUploadJson() {
        c.e.c.o jsonObject = new c.e.c.o();
        jsonObject.t("mediaType", MediaTypeEnum.PROFILE.getValue());
        jsonObject.u("media", mediaPath);
        return jsonObject;
    }
}
