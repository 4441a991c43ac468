package com.elterix.apexconsumer.jobs;

import c.b.a.a.i_2;
import c.b.a.a.o;
import c.b.a.a.q;

import com.elterix.apexconsumer.network.response.GetCommunityDataResponse;
import com.elterix.apexconsumer.network.retrofit.Interface.APIService;
import com.elterix.apexconsumer.repository.CommunityBenchmarkRepository;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;

import retrofit2.Response;

/**
 * Fetches the community benchmark for one benchmark group and saves it locally.
 */
public class FetchCommunityDataJob extends i_2 {
    private String benchmarkGroupId;

    public FetchCommunityDataJob(String benchmarkGroupId) {
        super(createParams());
        this.benchmarkGroupId = benchmarkGroupId;
    }

    private static o createParams() {
        o params = new o(1);
        params.i();
        params.h();

        return params;
    }

    @Override
    public void n() throws Throwable {
        APIService service = ApiServiceFactory.createApiService();

        c.e.c.o userAcademyObjectBody = new c.e.c.o();
        userAcademyObjectBody.u("benchmarkGroupId", this.benchmarkGroupId);

        // cpFlag comes from the default partnership, read each time the job runs rather than when
        // it is queued.
        userAcademyObjectBody.t("cpFlag", ClubPartnershipDefaults.getDefaultPartnership().getValue());

        Response<GetCommunityDataResponse> response = service.getUserAcademyById(userAcademyObjectBody).execute();
        GetCommunityDataResponse responseBody =response.body();

        // Success is status code "0" in the response body. An HTTP error response has a null body,
        // so the null check also covers failed requests.
        if(responseBody != null && responseBody.getStatusCode() != null && responseBody.getStatusCode().equals("0")) {
            CommunityBenchmarkRepository.getInstance().saveBenchmark(responseBody.getBenchmark());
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
}
