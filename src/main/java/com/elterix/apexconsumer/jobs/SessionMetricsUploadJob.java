/*
 * Uploads a finished Session to the server. For squad sessions that carry coach metrics, it also
 * sends those metrics with the user's Cognito access token. onRun() enqueues the session update
 * asynchronously and blocks on a CountDownLatch until Retrofit's callback reports. If the update
 * failed, onRun() then throws so the exponential-backoff retry policy runs it again. The
 * coach-metrics upload starts from that callback after the latch is released and goes through a
 * background Cognito session lookup, and its outcome never reaches the job.
 */
package com.elterix.apexconsumer.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.model.CoachMetricsBodyModel;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.network.response.CustomMessageResponse;
import com.elterix.apexconsumer.network.retrofit.Interface.APIService;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SessionMetricsUploadJob extends Job {
    /**
     * Sent as the update body, and read again in the callbacks for the squad id, coach metrics,
     * session id and user id.
     */
    private Session session;

    public SessionMetricsUploadJob(Session session) {
        super(createParams());
        this.session = session;
    }

    private static Params createParams() {
        Params params = new Params(1);
        params.requireNetwork();
        params.persist();
        return params;
    }

    /**
     * Metrics go out only from onSuccess(...). The other four handler callbacks are empty, so any other
     * outcome sends nothing and reports nothing back to the job.
     */
    private void sendCoachMetrics(final APIService apiService, final Session session) {
        // getSessionInBackground hands the handler the current user's session. Only a successful
        // lookup yields the token used below.
        AuthManager.getInstance().getCurrentUser().getSessionInBackground(new AuthenticationHandler() {
            @Override
            public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice cognitoDevice) {
                List<CoachMetricsBodyModel> metrics = new ArrayList<>();
                // A one-element list, with the numeric session id converted to a String for the
                // body model.
                metrics.add(new CoachMetricsBodyModel(String.valueOf(session.getSessionId()), session.getUserId(), session.getCoachMetrics()));

                // The JWT access token is passed as the first argument of sendMetricsSessionData.
                Call<CustomMessageResponse> metricsCall = apiService.sendMetricsSessionData(cognitoUserSession.getAccessToken().getJWTToken(), metrics);
                // Enqueued with empty callbacks, so a failed metrics upload is neither retried nor
                // logged.
                metricsCall.enqueue(new Callback<CustomMessageResponse>() {
                    @Override
                    public void onResponse(Call<CustomMessageResponse> call, Response<CustomMessageResponse> response) {
                    }

                    @Override
                    public void onFailure(Call<CustomMessageResponse> call, Throwable t) {
                    }
                });
            }

            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {

            }

            @Override
            public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String s) {

            }

            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void authenticationChallenge(ChallengeContinuation challengeContinuation) {

            }
        });
    }

    /**
     * Enqueues the request and waits for its outcome, throwing on failure so the job is retried.
     */
    @Override public void onRun() {

        final APIService apiService = ApiServiceFactory.createApiService();

        Call<Void> call = apiService.updateUserSession(session);
        // A count of 1, released by whichever of the two callbacks runs.
        final CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the anonymous callback write a result that onRun() reads after
        // await(). The write happens before countDown(), and the latch makes it visible to the
        // waiting thread.
        final boolean[] failed = new boolean[1];
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Any non-2xx status marks the run as failed.
                failed[0] = !response.isSuccessful();
                done.countDown();
                // Metrics are sent only when the squad id is non-blank after trim() and coach
                // metrics are non-null. countDown() comes first, so onRun() may already have
                // returned or thrown by the time the metrics go out.
                if(session.getSessionSquadId() != null
                        && !session.getSessionSquadId().trim().isEmpty()
                        && session.getCoachMetrics() != null) {
                    sendCoachMetrics(apiService, session);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                failed[0] = true;
                done.countDown();
                // The metrics are still attempted after a failed update, and every retried run
                // attempts them again.
                if(session.getSessionSquadId() != null
                        && !session.getSessionSquadId().trim().isEmpty()
                        && session.getCoachMetrics() != null) {
                    sendCoachMetrics(apiService, session);
                }
            }
        });
        try {
            // Waits with no timeout until one of the callbacks counts down.
            done.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag. The RuntimeException then reaches
            // shouldReRunOnThrowable like any other failure.
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
        if (failed[0]) {
            throw new RuntimeException("Session update failed");
        }
    }

    @Override
    public void onAdded() {
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {


    }

    @Override protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Exponential backoff from a 300000 ms base.
        RetryConstraint result = RetryConstraint.createExponentialBackoff(runCount, 5 * 60 * 1000);
        result.setApplyNewDelayToGroup(true);
        return result;
    }
}
