/*
 * Uploads a session's image, held as base64 text on the session, and stores the image URL that the
 * server returns back on the session through the session repository. The call is synchronous
 * inside a persistent, network-bound job. A non-2xx status throws on purpose, so the queue reruns
 * the job with exponential backoff.
 */
package com.elterix.apexconsumer.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.gson.JsonObject;

import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.enums.MediaTypeEnum;
import com.elterix.apexconsumer.network.response.UploadSessionImageResponse;
import com.elterix.apexconsumer.network.retrofit.Interface.APIService;
import com.elterix.apexconsumer.repository.SessionRepository;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;

import retrofit2.Response;

public class UploadSessionImageJob extends Job {
    private Session session;

    public UploadSessionImageJob(Session session) {
        super(createParams());
        this.session = session;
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
        JsonObject bodyParams = buildSessionBody();

        APIService service = ApiServiceFactory.createApiService();
        Response<UploadSessionImageResponse> response = service.uploadUserSessionImage(bodyParams).execute();

        // A failed HTTP response throws, so the job is run again later.
        if (!response.isSuccessful()) {
            throw new Exception("Session image upload returned HTTP " + response.code());
        }
        UploadSessionImageResponse responseBody = response.body();

        // A 2xx reply must still pass five checks before anything is saved: a body, status
        // "success", statusCode "0", response data and a non-empty URL. A reply that fails any
        // check ends the job without a retry.
        if(responseBody != null && responseBody.getStatus().equals("success") && responseBody.getStatusCode().equals("0") && responseBody.getResponseData() != null && !responseBody.getResponseData().getSessionImageUrl().equals("")) {
            SessionRepository repository = SessionRepository.getInstance();
            // The URL is written onto the session held by this job, and that object is saved
            // whole.
            session.setSessionImageUrl(responseBody.getResponseData().getSessionImageUrl());
            repository.saveSession(session);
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

    private JsonObject buildSessionBody() {
        JsonObject bodyParams = new JsonObject();
        bodyParams.addProperty("mediaType", MediaTypeEnum.SESSION.getValue());
        // Three fields go out: the media type from MediaTypeEnum.SESSION, the session id and the
        // encoded image.
        bodyParams.addProperty("sessionId",session.getSessionId());
        bodyParams.addProperty("media", session.getBase64EncodedSessionImage());
        return bodyParams;
    }
}
