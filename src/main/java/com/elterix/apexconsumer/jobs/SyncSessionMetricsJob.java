/*
 * Uploads a finished session in up to three steps: a synchronous add call, a synchronous update
 * call and, for squad sessions, an asynchronous metrics post. onRun owns the first two steps. An
 * error thrown by either step makes the queue rerun the whole job, so the add is sent again on
 * every retry. The metrics step starts only after an authenticated user session is fetched in the
 * background, and nothing waits for it, so its outcome never affects retries.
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
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.model.CoachMetricsBodyModel;
import com.elterix.apexconsumer.model.CoachMetricsModel;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.network.response.CustomMessageResponse;
import com.elterix.apexconsumer.network.retrofit.Interface.APIService;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SyncSessionMetricsJob extends Job {

    private Session session;

    public SyncSessionMetricsJob(Session session) {
        super(createParams());
        this.session = session;
    }

    private static Params createParams() {
        // Priority 1. The job waits for network and is persisted with its session, so it can run
        // after a restart.
        Params params = new Params(1);
        params.requireNetwork();
        params.persist();

        return params;
    }

    @Override
    public void onRun() throws Throwable {
        APIService apiService = ApiServiceFactory.createApiService();

        // This add call runs synchronously and an error status makes this job fail. The update
        // below is only issued after it returns, so the two calls always go out in this order.
        Response<?> addResponse = apiService.addUserSession(session).execute();
        if (!addResponse.isSuccessful())
            throw new Exception("Adding the session failed with status " + addResponse.code());

        // The update runs synchronously, so a network failure of the update makes this job fail.
        Call<Void> updateCall = apiService.updateUserSession(session);
        // This callback is never enqueued; it is called directly with the result of execute()
        // below, so it runs on the job's thread.
        Callback<Void> updateCallback = new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // onResponse runs for any HTTP response to the update, including an error status.
                // The squad id must be non-null and not blank after trimming, so an id of "  "
                // skips the metrics post.
                if (session.getSessionSquadId() != null && !session.getSessionSquadId().trim().isEmpty())
                    sendSessionMetrics(apiService, session);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        };
        updateCallback.onResponse(updateCall, updateCall.execute());
    }

    private void sendSessionMetrics(APIService apiService, Session session) {
        // Only onSuccess of the handler posts anything. If the Cognito session needs details, a
        // challenge or MFA, or fails, no metrics are sent and nothing is retried.
        AuthManager.initialize(App.getAppContext());
        AuthManager.getUserPool().getCurrentUser().getSessionInBackground(new AuthenticationHandler() {
            @Override
            public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice device) {
                List<CoachMetricsBodyModel> coachMetricsModelList = new ArrayList<>();

                // squadSessionId carries this session's own id as text, and userId is taken from
                // the session rather than from the signed-in user.
                String squadSessionId = String.valueOf(session.getSessionId());
                String userId = session.getUserId();
                // The five metrics come from the session's metric data, which must be non-null at
                // this point.
                double totalDistance = session.getSessionMetricData().getTotalDistance();
                double highSpeedRunning = session.getSessionMetricData().getHighSpeedRunning();
                double highMetabolicLoadDistance = session.getSessionMetricData().getHighMetabolicLoadDistance();
                double distancePerMinute = session.getSessionMetricData().getDistancePerMinute();
                double maxSpeed = session.getSessionMetricData().getMaxSpeed();

                CoachMetricsModel coachMetricsModel = new CoachMetricsModel(totalDistance, highSpeedRunning, highMetabolicLoadDistance, distancePerMinute, maxSpeed);

                // The request body is a list that holds exactly one entry, for this session.
                coachMetricsModelList.add(new CoachMetricsBodyModel(squadSessionId, userId, coachMetricsModel));

                // The access token's JWT string is passed as the token argument of the metrics
                // call.
                String token = cognitoUserSession.getAccessToken().getJWTToken();
                Call<CustomMessageResponse> call = apiService.sendMetricsSessionData(token, coachMetricsModelList);

                // enqueue sends the post on Retrofit's own thread; its result is not acted on, and
                // a failure is only printed.
                call.enqueue(new Callback<CustomMessageResponse>() {
                    @Override
                    public void onResponse(Call<CustomMessageResponse> call, Response<CustomMessageResponse> response) {
                        response.isSuccessful();
                    }

                    @Override
                    public void onFailure(Call<CustomMessageResponse> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
            }

            @Override
            public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String userId) {

            }

            @Override
            public void authenticationChallenge(ChallengeContinuation continuation) {
            }

            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation continuation) {
            }

            @Override
            public void onFailure(Exception exception) {

            }
        });

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Exponential backoff from a five-minute base, applied to the job's group as well.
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
}
