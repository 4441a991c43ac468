/*
 * Shows upcoming sessions around a viewed month. fetchUpcomingSessions gets a Cognito session and
 * requests the month from the server, then publishes the result and caches it in the local
 * repository on a background executor. When the session, the request or the response fails, it
 * falls back to loadSessionsAsync, which reads cached sessions from the month before to the month
 * after and posts them. A single-thread executor serialises cache writes and reads, so a read
 * queued after a write runs after it finishes.
 */
package com.elterix.apexconsumer.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;
import com.elterix.apexconsumer.model.UpcomingSession;
import com.elterix.apexconsumer.model.UpcomingSessionDateModel;
import com.elterix.apexconsumer.repository.UpcomingSessionRepository;
import com.elterix.apexconsumer.util.DateUtils2;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpcomingSessionsViewModel extends AndroidViewModel {

    /**
     * Shared by caching and loading, so those tasks run one at a time in the order they were
     * queued.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    private MutableLiveData<List<UpcomingSession>> upcomingSessions;

    private UpcomingSessionRepository repository;

    public UpcomingSessionsViewModel(Application application) {
        super(application);

        repository = UpcomingSessionRepository.getInstance();
        upcomingSessions = new MutableLiveData<>();
    }

    private void requestSessions(String userId, int year, int month, boolean clearCache){

         // The session's JWT arrives here as userId and is sent with a date model built from the
         // year and month.
         ApiServiceFactory.createApiService().getUserUpcomingSessions(userId, new UpcomingSessionDateModel(year, month)).enqueue(new Callback<List<UpcomingSession>>() {
             @Override
             public void onResponse(Call<List<UpcomingSession>> call, Response<List<UpcomingSession>> response) {
                 if(response!=null && response.isSuccessful()){
                     // Caching is queued in the background while the fetched list is set on the
                     // main thread at once, so the UI does not wait for the write.
                     executor.execute(() -> cacheResponse(clearCache, response));
                     upcomingSessions.setValue(response.body());
                 }
                 else{
                     //Show the local data from cache on error
                     loadSessionsAsync(year, month);
                 }
             }

             @Override
             public void onFailure(Call<List<UpcomingSession>> call, Throwable t) {
                 // Any failure, network or otherwise, falls back to the cached data for the same
                 // month.
                 loadSessionsAsync(year, month);

                 if(t!=null){
                     t.printStackTrace();
                 }
             }
         });
    }

    /**
     * With clearCache true the stored sessions are cleared before this batch is saved, so earlier
     * cached sessions are dropped first.
     */
    private void cacheResponse(boolean clearCache, Response response) {
        if(clearCache){
            repository.clearUpcomingSessions();
        }

        repository.saveUpcomingSessions((List<UpcomingSession>) response.body());
    }

    /**
     * Reads a three-month window around the viewed month: for viewMonth 5 the bounds come from
     * monthBoundaryMillis of month 4 with false and month 6 with true. It runs on the executor,
     * hence postValue.
     */
    private void loadSessionsRange(int viewYear, int viewMonth) {
            upcomingSessions.postValue(repository.getUpcomingSessions(
                    DateUtils2.monthBoundaryMillis(viewYear, viewMonth - 1, false),
                    DateUtils2.monthBoundaryMillis(viewYear, viewMonth + 1, true)
            ));
    }

    public MutableLiveData<List<UpcomingSession>> getUpcomingSessions() {
        return upcomingSessions;
    }

    public void fetchUpcomingSessions(int viewYear, int viewMonth, boolean clearCache){

        AuthManager.getInstance().getCognitoUser().getSessionInBackground(new AuthenticationHandler() {
            @Override
            public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice device) {


                requestSessions(cognitoUserSession.getIdToken().getJWTToken(), viewYear, viewMonth, clearCache);
            }

            @Override
            public void onFailure(Exception e) {

                //Show the local data from cache on error
                loadSessionsAsync(viewYear, viewMonth);
            }

            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {

            }

            @Override
            public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String s) {

            }

            @Override
            public void authenticationChallenge(ChallengeContinuation challengeContinuation) {

            }
        });

    }

    /**
     * Also public, so cached data can be shown without going through Cognito or the network.
     */
    public void loadSessionsAsync(int viewYear, int viewMonth) {
        executor.execute(() -> loadSessionsRange(viewYear, viewMonth));
    }

}
