/*
 * Shows the launch screen: on each resume it records the screen for analytics, loads a bundled GIF
 * into one image view with Glide and fades in the logo in the other. Navigation happens once,
 * guarded by an AtomicBoolean, either when the GIF fails to load or after a background thread sees
 * the single-loop GIF stop running. With a non-empty stored Cognito user id it starts a background
 * session fetch and opens the dashboard at once; otherwise it opens the login path. A successful
 * session later triggers a Retrofit benchmark request, and the results are saved one by one on a
 * single-thread executor.
 */
package com.elterix.apexconsumer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;
import com.elterix.apexconsumer.model.Benchmark;
import com.elterix.apexconsumer.model.BenchmarkRequest;
import com.elterix.apexconsumer.network.response.GetProDataResponse;
import com.elterix.apexconsumer.repository.BenchmarkRepository;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Entry splash. It plays a bundled GIF once and fades in the logo, then opens the dashboard or the
 * login path depending on the stored Cognito user id.
 */
public class ActivitySplash extends AppCompatActivity {

    @BindView(R.id.splash_stats_logo)
    ImageView ivStatsLogo;
    @BindView(R.id.iv_gif_view)
    ImageView ivGifView;

    /**
     * Single worker thread, so benchmark saves run one after another and off the main thread.
     */
    private final Executor backgroundExecutor = Executors.newSingleThreadExecutor();
    private BenchmarkRepository benchmarkManager;
    /**
     * Set by the first navigateNext call and never reset, so a later failure, GIF end or resume
     * does not open a second screen.
     */
    private final AtomicBoolean navigated = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(ActivitySplash.this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        trackScreen();
        RequestBuilder<GifDrawable> requestBuilder = Glide.with(this)
                .asGif()
                .load(R.raw.gif_splash)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL));

        // Both callbacks return false so Glide still handles the result itself, displaying the GIF
        // or its error state.
        requestBuilder.listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                navigateNext();
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // One loop makes the drawable stop after playing once, which is the state the
                // polling thread waits for.
                resource.setLoopCount(1);
                // The poll runs on a fresh thread so the UI thread is not held while waiting;
                // navigateNext is therefore called from that thread.
                ivGifView.post(() -> new Thread(() -> waitForGifThenNavigate(resource)).start());
                return false;
            }

            private void waitForGifThenNavigate(GifDrawable resource) {
                while (resource.isRunning()) {
                    // wait to let GIF finish animation
                }
                navigateNext();
            }
        });

        requestBuilder.into(ivGifView);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash_alpha);
        ivStatsLogo.startAnimation(animation);
    }

    private void navigateNext() {
        // compareAndSet lets exactly one caller through even when the failure callback and the
        // polling thread both arrive.
        if (!navigated.compareAndSet(false, true)) {
            return;
        }
        // A user counts as logged in when the stored Cognito user id is non-empty.
        if (isLoggedIn()) {
            // The session fetch is asynchronous, so the dashboard starts without waiting for it;
            // benchmarks arrive, if at all, after this activity has finished.
            checkSession();
            startActivityAndFinish(ActivityDashboard.class);
        } else {
            startActivityAndFinish(ActivityLoginPath.class);
        }
    }

    private void trackScreen() {
        ((App) getApplication()).getAnalytics().setCurrentScreen(this, "Splash", null);
    }

    private void startActivityAndFinish(Class targetActivity) {
        startActivity(new Intent(this, targetActivity));
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    private boolean isLoggedIn() {
        if (!new AppPreferences().getCognitoUserId(this).isEmpty()) {
            return true;
        }
        return false;
    }

    private void checkSession() {
        // Assigned before the request so saveBenchmarks can reach the repository when the response
        // arrives.
        benchmarkManager = BenchmarkRepository.getInstance();
        // Initialised with the application context before getInstance is used to get the current
        // user.
        AuthManager.init(App.getAppContext());
        AuthManager.getInstance().getCurrentUser().getSessionInBackground(new AuthenticationHandler() {
            @Override
            public void onSuccess(CognitoUserSession session, CognitoDevice device) {
                // The ID token's JWT string is what gets passed as the userId argument of
                // loadBenchmarks.
                loadBenchmarks(session.getIdToken().getJWTToken());
            }

            // The continuation, MFA, challenge and failure callbacks are left empty, so in those
            // cases no benchmarks are requested and nothing is reported.
            @Override
            public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String userId) {

            }

            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {

            }

            @Override
            public void authenticationChallenge(ChallengeContinuation continuation) {

            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    private void loadBenchmarks(String userId) {
        // enqueue runs the call asynchronously; on Android, Retrofit delivers onResponse or
        // onFailure on the main thread by default.
        Call<GetProDataResponse> call = ApiServiceFactory.createApiService().getUserBenchmarks(userId, new BenchmarkRequest("true", true));
        call.enqueue(new retrofit2.Callback<GetProDataResponse>() {
            @Override
            public void onResponse(Call<GetProDataResponse> call,
                                   Response<GetProDataResponse> response) {
                // Saving only starts for a successful response with a body and a non-null
                // benchmark list; an empty list saves nothing.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getBenchmarks() != null) {
                    backgroundExecutor.execute(() -> saveBenchmarks(response));
                }
            }

            @Override
            public void onFailure(Call<GetProDataResponse> call, Throwable e) {
                if (e != null) {
                    e.printStackTrace();
                }
            }

            private void saveBenchmarks(Response<GetProDataResponse> response) {
                // Walks indices 0 to size-1, handing each benchmark to the repository in list
                // order.
                for (int i = 0; i <= response.body().getBenchmarks().size() - 1; i++) {
                    Benchmark benchmark = response.body().getBenchmarks().get(i);
                    benchmarkManager.saveBenchmark(benchmark);
                }
            }
        });
    }
}
