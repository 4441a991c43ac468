/*
 * Lazily builds one Retrofit instance over an OkHttp client that sets JSON headers, logs bodies
 * and attaches auth tokens, and returns that same instance on every later call. Its Gson converter
 * handles only @Expose fields and uses custom adapters for Date, byte[], long and int[]. Only the
 * baseUrl from the first call is used; later arguments are ignored.
 */
package com.elterix.apexconsumer.http.retrofit.client;

import com.google.gson.GsonBuilder;

import com.elterix.apexconsumer.http.retrofit.interceptor.AuthInterceptor;
import com.elterix.apexconsumer.network.converters.ByteArrayToBase64TypeAdapter;
import com.elterix.apexconsumer.network.converters.IntArrayToStringArrayTypeAdapter;
import com.elterix.apexconsumer.network.converters.LongTypeAdapter;
import com.elterix.apexconsumer.network.converters.UnixEpochDateTypeAdapter;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
    private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
    private static AuthInterceptor authInterceptor = new AuthInterceptor();
    private static Retrofit retrofit;

    public static Retrofit createRetrofit(String baseUrl) {

        // set your desired log level
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        if (retrofit == null) {
            // Interceptors run in the order they are added: this header one, then logging, then
            // auth. The log therefore shows each request before the Authorization header is added.
            okHttpClientBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request originalRequest = chain.request();

                    Request.Builder builder = originalRequest.newBuilder();
                    // header() replaces any existing value with the same name instead of adding a
                    // second one.
                    builder.header("Content-Type", "application/json");
                    builder.header("Cache-Control", "no-cache");
                    builder.method(originalRequest.method(), originalRequest.body());


                    Request newRequest = builder.build();
                    return chain.proceed(newRequest);
                }
            });
            okHttpClientBuilder.addInterceptor(loggingInterceptor);
            okHttpClientBuilder.addInterceptor(authInterceptor);
            // The connect and read timeouts are each five minutes, so a stalled call can hold its
            // thread that long.
            okHttpClientBuilder.connectTimeout(5, TimeUnit.MINUTES);
            okHttpClientBuilder.readTimeout(5, TimeUnit.MINUTES);


            Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(baseUrl);

            // define the desired serialization format
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Fields without @Expose are skipped both when serializing and when deserializing.
            gsonBuilder.excludeFieldsWithoutExposeAnnotation();

            // add custom type adapters
            gsonBuilder.registerTypeAdapter(Date.class, UnixEpochDateTypeAdapter.getUnixEpochDateTypeAdapter());
            gsonBuilder.registerTypeAdapter(byte[].class, new ByteArrayToBase64TypeAdapter());
            gsonBuilder.registerTypeAdapter(long.class, new LongTypeAdapter());
            gsonBuilder.registerTypeAdapter(int[].class, new IntArrayToStringArrayTypeAdapter());


            // Once retrofit is assigned, this setup block never runs again, so the builder's
            // interceptors are added only once.
            retrofit = retrofitBuilder
                    .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                    .client(okHttpClientBuilder.build())
                    .build();
        }
        return retrofit;
    }
}
