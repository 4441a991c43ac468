/*
 * Builds the API interface implementation from the shared Retrofit instance, using the base URL
 * from ConstraintsApi; the private constructor leaves only this static method.
 */
package com.elterix.apexconsumer.http.retrofit.client;

import com.elterix.apexconsumer.constraints.ConstraintsApi;
import com.elterix.apexconsumer.network.retrofit.Interface.APIService;

public class ApiServiceFactory {

    private ApiServiceFactory() {

    }

    public static APIService createApiService() {
        return RetrofitClient
                .createRetrofit(ConstraintsApi.getBaseUrl())
                .create(APIService.class);
    }

}
