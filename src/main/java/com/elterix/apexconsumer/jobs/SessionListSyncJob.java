/*
 * Fetches the user's session list for the default partnership and posts the last few non-deleted
 * sessions to the dashboard graph over EventBus. It then downloads and stores sessions the server
 * has but the local SessionRepository lacks. Deleted session ids from AppPreferences filter both
 * the graph entries and the sessions that get stored. Each missing session is fetched in its own
 * try block, so one failure does not stop the others. A failure of the list request itself goes to
 * the exponential-backoff retry.
 */
package com.elterix.apexconsumer.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.gson.JsonObject;

import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.fragment.FragmentTabDash;
import com.elterix.apexconsumer.model.DashboardGraphTuple;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.network.response.GetUserSessionListResponse;
import com.elterix.apexconsumer.network.response.GetUserSessionResponse;
import com.elterix.apexconsumer.network.retrofit.Interface.APIService;
import com.elterix.apexconsumer.repository.SessionRepository;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;
import com.elterix.apexconsumer.util.DashboardGraphHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SessionListSyncJob extends Job {
    /**
     * Used only to read the locally stored session ids. The list request body holds no user id.
     */
    private String userId;
    /**
     * Cleared at the start of every run, then filled and handed to the DashboardGraphHolder event.
     */
    private List<DashboardGraphTuple> graphTuples = new ArrayList<>();
    /**
     * Holds deleted-session ids. onRun() appends to it and it is never cleared, unlike graphTuples.
     */
    private List<Integer> knownSessionIds = new ArrayList<>();

    public SessionListSyncJob(String userId) {
        super(createParams());
        this.userId = userId;
    }

    private static Params createParams() {
        Params params = new Params(1);
        params.requireNetwork();
        params.persist();
        return params;
    }

    @Override protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Exponential backoff from a 300000 ms base.
        RetryConstraint result = RetryConstraint.createExponentialBackoff(runCount, 5 * 60 * 1000);
        result.setApplyNewDelayToGroup(true);
        return result;
    }

    @Override public void onRun() throws Throwable {
        APIService apiService = ApiServiceFactory.createApiService();
        Call<GetUserSessionListResponse> call = apiService.getUserSessionList(buildCpFlagJson());
        // body() is null for a non-2xx response, so nothing is posted or saved and no retry
        // follows.
        GetUserSessionListResponse body = call.execute().body();
        AppPreferences appPreferences = new AppPreferences();
        // Appended, not replaced, so if onRun() runs more than once on this instance the ids
        // accumulate as duplicates. Duplicates do not change contains() results.
        knownSessionIds.addAll(appPreferences.getDeletedSessionIds(getApplicationContext()));
        graphTuples.clear();

        if (body != null) {
            // A copy, so the subList trimming below works on a separate list and body.getData()
            // stays complete for the sync step.
            List<GetUserSessionListResponse.Data> responseData = new ArrayList<>(body.getData());
            // Keeps only the last visibleBarCount entries. For example, with 12 entries and a
            // count of 7, subList(5, 12) keeps entries 5 to 11.
            if(responseData.size() > FragmentTabDash.visibleBarCount){
                responseData = responseData.subList(responseData.size() - FragmentTabDash.visibleBarCount, responseData.size());
            }

            for (int index = 0; index < responseData.size(); index++) {
                // Deleted sessions get no graph bar, so the graph can show fewer bars than
                // visibleBarCount.
                if (!knownSessionIds.contains(responseData.get(index).getSessionId())) {
                    graphTuples.add(new DashboardGraphTuple(responseData.get(index).getSessionStartTime(),
                            responseData.get(index).getSessionTotalDistance(),responseData.get(index).getSessionType(),
                            responseData.get(index).getSessionId(),responseData.get(index).getSessionSport()));
                }
            }

            // Posted whenever a body arrived, even if the status code is not "0". The tuple list
            // may then be empty.
            EventBus.getDefault().post(new DashboardGraphHolder(graphTuples));

            // Works on the full body data, not the trimmed list, so every returned session is
            // checked against local storage.
            if (body.getStatusCode().equals("0") && body.getData().size() > 0) {
                List<Integer> cloudSessionIds = new ArrayList<>();
                // Built from the last entry to the first, so missing sessions are fetched in
                // reverse response order.
                for (int index = body.getData().size() - 1; index >= 0; index--) {
                    cloudSessionIds.add(body.getData().get(index).getSessionId());
                }

                SessionRepository sessionRepository = SessionRepository.getInstance();
                List<Integer> sessionIds = sessionRepository.getSessionIds(this.userId);
                List<Integer> missingIds = new ArrayList<>();

                // Example: cloud ids [5, 4, 3] with local ids [3] give missingIds [5, 4].
                for (int id : cloudSessionIds) {
                    if (!sessionIds.contains(id)) {
                        missingIds.add(id);
                    }
                }

                for (int missingId : missingIds) {
                    Call<GetUserSessionResponse> sessionCall;

                    // Any exception here, including a null body that makes getStatus() throw, is
                    // printed and the loop moves on to the next id. These failures never trigger a
                    // retry.
                    try {
                        sessionCall = apiService.getUserSessionBySessionId(buildSessionIdJson(missingId));
                        GetUserSessionResponse sessionResponse = sessionCall.execute().body();

                        if (sessionResponse.getStatus().equals("success") && sessionResponse.getSession() != null) {
                            Session session = sessionResponse.getSession();
                            // A session without a cpFlag is stamped with the default partnership
                            // before it is stored.
                            if (session.getCpFlag() == null) {
                                session.setCpFlag(ClubPartnershipDefaults.getDefaultPartnership());
                            }

                            // A session whose id is in the deleted list is downloaded but never
                            // stored.
                            if (!knownSessionIds.contains(session.getSessionId())) {
                                sessionRepository.updateSessionWithoutMedia(session);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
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
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cpFlag", ClubPartnershipDefaults.getDefaultPartnership().getValue());
        return jsonObject;
    }

    private JsonObject buildSessionIdJson(int sessionId) {
        // Builds {"sessionId": id, "cpFlag": default partnership value}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sessionId", sessionId);
        jsonObject.addProperty("cpFlag", ClubPartnershipDefaults.getDefaultPartnership().getValue());
        return jsonObject;
    }

}
