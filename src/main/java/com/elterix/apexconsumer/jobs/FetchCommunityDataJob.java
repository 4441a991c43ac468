/*
 * Fetches one benchmark for a given benchmark group and stores it through the benchmark
 * repository. The group id comes from the constructor, is kept in the persisted job, and is sent
 * with the default partnership flag in a synchronous call. Exceptions lead to retries with
 * exponential backoff.
 */
package com.elterix.apexconsumer.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.gson.JsonObject;

import com.elterix.apexconsumer.network.response.GetCommunityDataResponse;
import com.elterix.apexconsumer.network.retrofit.Interface.APIService;
import com.elterix.apexconsumer.repository.BenchmarkRepository;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;

import retrofit2.Response;

public class FetchCommunityDataJob extends Job {
    private String benchmarkGroupId;

    public FetchCommunityDataJob(String benchmarkGroupId) {
        super(createParams());
        this.benchmarkGroupId = benchmarkGroupId;
    }

    private static Params createParams() {
        Params params = new Params(1);
        params.requireNetwork();
        params.persist();

        return params;
    }

    @Override
    public void onRun() throws Throwable {
        APIService service = ApiServiceFactory.createApiService();

        JsonObject userAcademyObjectBody = new JsonObject();
        userAcademyObjectBody.addProperty("benchmarkGroupId", this.benchmarkGroupId);

        userAcademyObjectBody.addProperty("cpFlag", ClubPartnershipDefaults.getDefaultPartnership().getValue());

        // A non-2xx reply has a null body and ends the job quietly, without a retry.
        Response<GetCommunityDataResponse> response = service.getUserAcademyById(userAcademyObjectBody).execute();
        GetCommunityDataResponse responseBody =response.body();

        // Here success is a body statusCode of "0", unlike the "200" that the academy benchmark
        // fetch expects; only the single benchmark in the body is saved.
        if(responseBody != null && responseBody.getStatusCode() != null && responseBody.getStatusCode().equals("0")) {
            BenchmarkRepository.getInstance().saveBenchmark(responseBody.getBenchmark());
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
}
