package com.elterix.apexconsumer.jobs;

import c.b.a.a.i_2;
import c.b.a.a.o;
import c.b.a.a.q;

import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.enums.MediaTypeEnum;
import com.elterix.apexconsumer.network.response.UploadSessionImageResponse;
import com.elterix.apexconsumer.network.retrofit.Interface.APIService;
import com.elterix.apexconsumer.repository.SessionRepository;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;

import retrofit2.Response;

/**
 * Uploads the session's encoded image. On success it stores the returned URL on the session and
 * saves the session locally.
 */
public class UploadSessionImageJob extends i_2 {
    private Session session;

    public UploadSessionImageJob(Session session) {
        super(createParams());
        this.session = session;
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
        c.e.c.o bodyParams = buildSessionBody();

        APIService service = ApiServiceFactory.createApiService();
        Response<UploadSessionImageResponse> response = service.uploadUserSessionImage(bodyParams).execute();

        // The HTTP status is not checked here. A failed response gives a null body, and the
        // session is left unchanged.
        UploadSessionImageResponse responseBody = response.body();

        // All five conditions must hold before the session is touched: a body, status "success",
        // status code "0", response data, and a non-empty image URL.
        if(responseBody != null && responseBody.getStatus().equals("success") && responseBody.getStatusCode().equals("0") && responseBody.getResponseData() != null && !responseBody.getResponseData().getSessionImageUrl().equals("")) {
            SessionRepository repository = SessionRepository.getInstance();
            session.setSessionImageUrl(responseBody.getResponseData().getSessionImageUrl());
            repository.saveSession(session);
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
     * mediaType marks this upload as a session image. The image itself travels as the base64
     * string in media.
     */
    private c.e.c.o buildSessionBody() {
        c.e.c.o bodyParams = new c.e.c.o();
        bodyParams.t("mediaType", MediaTypeEnum.SESSION.getValue());
        bodyParams.t("sessionId",session.getSessionId());
        bodyParams.u("media", session.getBase64EncodedSessionImage());
        return bodyParams;
    }
}
