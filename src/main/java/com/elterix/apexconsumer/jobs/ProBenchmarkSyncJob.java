/*
 * Downloads pro-player benchmark data for the default club partnership and saves each benchmark
 * through ProPlayerBenchmarkRepository. The request body is built by buildProBenchmarkRequest and
 * sent synchronously from onRun(). The job is persisted, waits for a network, and is retried with
 * exponential backoff when onRun() throws.
 */
package com.elterix.apexconsumer.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import com.elterix.apexconsumer.model.ProPlayerBenchmarkData;
import com.elterix.apexconsumer.network.request.body.CpFlagBenchmarkRequest;
import com.elterix.apexconsumer.network.response.GetProPlayerBenchmarkDataResponse;
import com.elterix.apexconsumer.repository.ProPlayerBenchmarkRepository;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;

import retrofit2.Call;

public class ProBenchmarkSyncJob  extends Job {


    public ProBenchmarkSyncJob() {
        super(createParams());
    }

    private static Params createParams() {
        Params params = new Params(1);
        params.requireNetwork();
        params.persist();
        return params;
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Exponential backoff from a 300000 ms (five-minute) base.
        RetryConstraint result = RetryConstraint.createExponentialBackoff(runCount, 5 * 60 * 1000);
        result.setApplyNewDelayToGroup(true);
        return result;
    }

    @Override
    public void onRun() throws Throwable {

        Call<GetProPlayerBenchmarkDataResponse> call = ApiServiceFactory.createApiService().getProDataByCpFlag(buildProBenchmarkRequest());
        // body() is null for a non-2xx response, so an HTTP error saves nothing and is not
        // retried.
        GetProPlayerBenchmarkDataResponse benchmarkDataResponse = call.execute().body();
        // Success here is the body's string status "200". Any other value, or a null status, saves
        // nothing and the job still completes.
        if (benchmarkDataResponse != null && benchmarkDataResponse.getStatusCode() != null && benchmarkDataResponse.getStatusCode().equals("200")) {
            ProPlayerBenchmarkRepository repository = ProPlayerBenchmarkRepository.getInstance();
            // getBenchmarks() is iterated directly, so a successful body must carry a non-null
            // list. An empty list saves nothing.
            for (ProPlayerBenchmarkData proPlayerBenchmarkData : benchmarkDataResponse.getBenchmarks()) {
                repository.saveProPlayerBenchmark(proPlayerBenchmarkData);
            }
        }
    }

    @Override
    public void onAdded() {
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {


    }


    /**
     * The only field set is cpFlag, taken from the default partnership, the same value the other
     * sync jobs send.
     */
    private CpFlagBenchmarkRequest buildProBenchmarkRequest() {
        CpFlagBenchmarkRequest cpFlagBenchmarkRequest = new CpFlagBenchmarkRequest();
        cpFlagBenchmarkRequest.setCpFlag(ClubPartnershipDefaults.getDefaultPartnership().getValue());
        return cpFlagBenchmarkRequest;
    }

}
