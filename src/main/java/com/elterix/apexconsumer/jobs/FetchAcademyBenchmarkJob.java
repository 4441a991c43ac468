/*
 * Downloads the academy benchmark list for the default partnership flag and stores each entry
 * through the academy benchmark repository. The request runs synchronously inside a persistent job
 * that waits for network. An exception from the call triggers a retry with exponential backoff
 * from a five-minute base.
 */
package com.elterix.apexconsumer.jobs;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import com.elterix.apexconsumer.model.AcademyBenchmarkData;
import com.elterix.apexconsumer.network.request.body.CpFlagBenchmarkRequest;
import com.elterix.apexconsumer.network.response.GetAcademyBenchmarkDataResponse;
import com.elterix.apexconsumer.network.retrofit.Interface.APIService;
import com.elterix.apexconsumer.repository.AcademyBenchmarkRepository;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;

import retrofit2.Response;

public class FetchAcademyBenchmarkJob extends Job {
    public FetchAcademyBenchmarkJob() {
        super(createParams());
    }

    private static Params createParams() {
        Params params = new Params(1);
        params.requireNetwork();
        params.persist();

        return params;
    }

    @Override
    public void onRun() throws Throwable {
        CpFlagBenchmarkRequest body=new CpFlagBenchmarkRequest();
        body.setCpFlag(ClubPartnershipDefaults.getDefaultPartnership().getValue());
        APIService service = ApiServiceFactory.createApiService();
        // response.body() is null for a non-2xx status, so such a reply fails the null check below
        // and ends the job without a retry.
        Response<GetAcademyBenchmarkDataResponse> response = service.getAcademyDataByCpFlag(body).execute();
        GetAcademyBenchmarkDataResponse responseBody =response.body();

        // Success is judged from the statusCode string in the body, which must equal "200". A
        // reply with any other code saves nothing and is not retried.
        if(responseBody != null && responseBody.getStatusCode() != null && responseBody.getStatusCode().equals("200")) {
            AcademyBenchmarkRepository repository = AcademyBenchmarkRepository.getInstance();
            // Benchmarks are saved one at a time, in the order the server lists them.
            for(AcademyBenchmarkData benchmark : responseBody.getBenchmarks()) {
                repository.saveBenchmark(benchmark);
            }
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
