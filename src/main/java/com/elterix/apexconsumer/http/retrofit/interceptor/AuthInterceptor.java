/*
 * Adds the Cognito ID token to each request while the current session's access token is unexpired.
 * On a 401 it refreshes the session and retries the request once. A static latch and flag, shared
 * by all instances, let only the first failing request start a refresh while the others wait up to
 * ten seconds. onUserSession, the callback passed to AuthManager.refreshSession, stores the new
 * session and releases the waiters.
 */
package com.elterix.apexconsumer.http.retrofit.interceptor;

import android.os.ConditionVariable;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.network.retrofit.Interface.UserSessionCallback;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

public class AuthInterceptor implements Interceptor, UserSessionCallback {

    private CognitoUserSession session;

    /**
     * Starts open, so waits pass straight through until a refresh closes it.
     */
    private static final ConditionVariable sessionRefreshLatch = new ConditionVariable(true);
    private static final AtomicBoolean refreshInProgress = new AtomicBoolean(false);

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // get the current request from the chain
        Request request = chain.request();

        // attach the token while the current session has not expired
        CognitoUserSession currentSession = AuthManager.getSession();
        session = currentSession;
        // Compares expiry times in milliseconds; a missing or expired session sends the request
        // without an Authorization header.
        if (currentSession != null && currentSession.getAccessToken().getExpiration().getTime() > new Date().getTime()) {
            Request.Builder requestBuilder = request.newBuilder();

            // add header
            requestBuilder.header("Authorization", session.getIdToken().getJWTToken());

            // build the new request
            request = requestBuilder.build();
        }

        // progress with the chain using the new request
        Response response = chain.proceed(request);

        // the first 401 starts a session refresh; concurrent requests wait for it and retry
        if (response.code() == 401) {
            // Only the thread that flips the flag from false to true closes the latch and starts
            // the refresh.
            boolean shouldRequestRefresh = refreshInProgress.compareAndSet(false, true);
            if (shouldRequestRefresh) {
                sessionRefreshLatch.close();
                AuthManager.refreshSession(this);
            }
            // block returns false if onUserSession has not run within 10000 ms, and then the
            // original 401 is returned. The retry is built from response.request(), so it keeps
            // the request's other headers.
            if (sessionRefreshLatch.block(10000) && session != null) {
                Request.Builder requestBuilder = response.request().newBuilder();
                requestBuilder.header("Authorization", session.getIdToken().getJWTToken());
                // Closes the 401 response before the retry so its connection is released.
                response.close();
                response = chain.proceed(requestBuilder.build());
            }
        }

        // return the response
        return response;
    }

    @Override
    public void onUserSession(CognitoUserSession userSession) {
        // The session is set before the latch opens, so released threads read the new token.
        this.session = userSession;
        sessionRefreshLatch.open();
        refreshInProgress.set(false);
    }

}
