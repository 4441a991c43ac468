/*
 * Deletes a session on the server from a persistent, network-bound background job, sending only
 * the session id; no local data is touched here.
 */
package com.elterix.apexconsumer.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.gson.JsonObject;

import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.network.retrofit.Interface.APIService;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;

public class DeleteUserSessionJob extends Job {
    private Session session;

    public DeleteUserSessionJob(Session session) {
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
        JsonObject deleteSessionObjectBody = buildDeleteSessionBody(session);

        APIService service = ApiServiceFactory.createApiService();

        // The response is discarded, so any HTTP status, error or not, completes the job; only a
        // thrown exception, such as a network failure, leads to a retry.
        service.deleteUserSession(deleteSessionObjectBody).execute();
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Same five-minute-based exponential backoff as the other jobs.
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

    private JsonObject buildDeleteSessionBody(Session session) {
        JsonObject bodyParams = new JsonObject();

        // String.valueOf sends the id as a JSON string, so an id of 42 goes out as "42".
        bodyParams.addProperty("sessionId",String.valueOf(session.getSessionId()));

        return bodyParams;
    }
}
