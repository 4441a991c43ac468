/*
 * Splash screen that waits for the user's activation code for the default club partnership, then
 * picks the next screen 2.5 s later. The view model's LiveData drives the flow: each emission
 * records whether a code exists and posts a delayed routeToNextScreen on navigationHandler, which
 * onDestroy clears. Routing sends users without a stored Cognito ID to login. Otherwise it starts
 * a background Cognito session load, whose success triggers a Retrofit benchmark fetch saved into
 * BenchmarkRepository on a single-thread executor. It then opens the dashboard or device
 * authentication right away, without waiting for that fetch.
 */
package com.elterix.apexconsumer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.model.BenchmarkRequest;
import com.elterix.apexconsumer.model.UserActivationCode;
import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;
import com.elterix.apexconsumer.network.response.GetProDataResponse;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;
import com.elterix.apexconsumer.repository.BenchmarkRepository;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;
import com.elterix.apexconsumer.viewmodel.ActivationCodeViewModel;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Response;

public class ActivityClubPartnershipSplash extends AppCompatActivity {

    /**
     * A single thread keeps benchmark saves in order and off the main thread.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private ActivationCodeViewModel activationViewModel;
    /**
     * Stays false until the first LiveData emission and is read only when the delayed navigation
     * runs.
     */
    private boolean hasActivationCode = false;
    private BenchmarkRepository benchmarkCache;
    /**
     * Created while the activity is built on the main thread, so posted navigation also runs on
     * the main thread.
     */
    private final Handler navigationHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_partnership_splash);

        activationViewModel = ViewModelProviders.of(this).get(ActivationCodeViewModel.class);

        observeActivationCode();
    }

    /**
     * A null code means none exists. Every emission posts another delayed navigation, not just the
     * first.
     */
    private void onActivationCodeLoaded(UserActivationCode code) {
        hasActivationCode = code != null;
        scheduleNavigation();
    }

    private void scheduleNavigation() {
        // The 2500 ms delay is counted from when the code arrives, not from onCreate.
        navigationHandler.postDelayed(this::routeToNextScreen, 2500);
    }

    private void observeActivationCode() {
        String userId = getSavedUserId();
        activationViewModel.getActivationCode(userId, ClubPartnershipDefaults.getDefaultPartnership())
                .observe(this, this::onActivationCodeLoaded);
    }

    /**
     * ATHLETE_Series always goes to the dashboard. Any other partnership goes to the dashboard
     * only with an activation code; without one it goes to device authentication with the userId
     * extra.
     */
    private void routeToNextScreen() {
        if (!hasSavedUser()) {
            startActivityAndFinish(ActivityLoginPath.class);
            return;
        }

        // The session load is asynchronous, so the navigation below happens immediately while the
        // benchmark fetch continues in the background.
        loadCognitoSession();

        if (ClubPartnershipDefaults.getDefaultPartnership() == ClubPartnershipEnum.ATHLETE_Series) {
            startActivityAndFinish(ActivityDashboard.class);
        } else {
            if (!hasActivationCode) {
                startActivityWithUserId(ActivityDeviceAuthentication.class);
            } else {
                startActivityAndFinish(ActivityDashboard.class);
            }
        }
    }

    private void startActivityWithUserId(Class clazz) {
        String userId = getSavedUserId();
        Intent intent = new Intent(this, clazz);
        intent.putExtra("userId", userId);
        startActivity(intent);
        finish();
    }

    private String getSavedUserId() {
        return (new AppPreferences()).getCognitoUserId(this);
    }

    private boolean hasSavedUser() {
        // An empty ID, as written by logout, counts as no saved user.
        return !(new AppPreferences()).getCognitoUserId(this).isEmpty();
    }

    private void startActivityAndFinish(Class clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        finish();
    }

    private void loadCognitoSession() {
        benchmarkCache = BenchmarkRepository.getInstance();


        AuthManager.init(App.getAppContext());
        // Only onSuccess acts. Failure, MFA and challenge callbacks do nothing, leaving the
        // benchmark cache unchanged.
        AuthManager.getUserPool().getCurrentUser().getSessionInBackground(new AuthenticationHandler() {
            @Override
            public void onSuccess(CognitoUserSession userSession, CognitoDevice newDevice) {
                fetchBenchmarks(userSession.getIdToken().getJWTToken());

            }

            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation continuation) {
            }

            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void authenticationChallenge(ChallengeContinuation continuation) {
            }

            @Override
            public void getAuthenticationDetails(AuthenticationContinuation continuation, String ClientId) {
            }
        });
    }

    /**
     * The parameter receives the session's ID token JWT, which is sent as the first argument of
     * getUserBenchmarks.
     */
    private void fetchBenchmarks(String cognitoId) {

        Call<GetProDataResponse> getBenchmarks = ApiServiceFactory.createApiService()
                .getUserBenchmarks(cognitoId, new BenchmarkRequest("true", true));

        getBenchmarks.enqueue(new retrofit2.Callback<GetProDataResponse>() {

            @Override
            public void onResponse(Call<GetProDataResponse> call, Response<GetProDataResponse> response) {
                // Missing, unsuccessful or empty responses are dropped here, so saveBenchmarks can
                // read the body and its list without further checks.
                if (response == null || !response.isSuccessful() || response.body() == null || response.body().getBenchmarks() == null)
                    return;

                // Retrofit delivers callbacks on the Android main thread, so the repository writes
                // are moved onto the executor.
                executor.execute(() -> saveBenchmarks(response));
            }

            @Override
            public void onFailure(Call<GetProDataResponse> call, Throwable t) {
                if (t != null) t.printStackTrace();
            }

        });
    }

    private void saveBenchmarks(Response<GetProDataResponse> response) {
        // Saves the benchmarks one by one in list order. For a list of 3, i runs 0, 1, 2, stopping
        // at size minus 1.
        for (int i = 0; i <= response.body().getBenchmarks().size() - 1; i++) {
            benchmarkCache.saveBenchmark(response.body().getBenchmarks().get(i));
        }
    }

    private void trackSplashView() {
        App app = (App) getApplication();
        app.getAnalytics().setCurrentScreen(this, "Splash", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackSplashView();
    }

    @Override
    protected void onDestroy() {
        // Removing pending callbacks stops routeToNextScreen from starting activities after this
        // one is destroyed, for example if the user leaves during the 2.5 s wait.
        navigationHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
