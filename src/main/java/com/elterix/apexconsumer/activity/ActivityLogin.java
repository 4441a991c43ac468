/*
 * Runs the sign-in screen: it validates the email and password, signs in against a Cognito user
 * pool through AuthManager, then loads and saves the user's profile before moving to another
 * screen. A login tap goes through hideKeyboard, attemptLogin and submitLogin, which asks the pool
 * for a session with authHandler. The handler supplies the typed credentials, stores the returned
 * tokens and calls saveSession to fetch the profile. Results come back through LiveData observers
 * registered in initViewModels, which chain onProfileResponse, handleUserProfile, saveUserAsync
 * and onSessionReady. The default partnership then decides between opening the dashboard and
 * running an unlock-code lookup that may send the user to device authentication.
 */
package com.elterix.apexconsumer.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.google.android.material.textfield.TextInputLayout;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;
import com.elterix.apexconsumer.util.InputValidator;
import com.elterix.apexconsumer.viewmodel.AwsProfileViewModel;
import com.elterix.apexconsumer.viewmodel.ActivationCodeViewModel;
import com.elterix.apexconsumer.viewmodel.DashboardViewModel;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.network.request.body.UnlockCodeByIdRequest;
import com.elterix.apexconsumer.network.response.AwsProfileResponse;
import com.elterix.apexconsumer.network.response.DeviceAuthenticationResponse;

import java.util.Locale;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The dialog helpers called below (showCustomDialog, hideCustomDialog, showAlertDialog,
 * hideProgressDialog) are inherited rather than declared in this class.
 */
public class ActivityLogin extends ActivityBase {
    private static final String LOG_TAG = ActivityLogin.class.getSimpleName();

    @BindView(R.id.btn_login)
    Button btnLogin;

    @BindView(R.id.login_et_email)
    EditText etaEmail;

    @BindView(R.id.login_et_password)
    EditText etaPassword;
    /**
     * loginViewModel fetches and saves the profile. userRepository holds a DashboardViewModel and
     * is used only for the profile-completeness check and ensureBenchmarks.
     */
    private AwsProfileViewModel loginViewModel;
    private DashboardViewModel userRepository;

    @BindView(R.id.input_layout_email)
    TextInputLayout tilEmail;

    @BindView(R.id.input_layout_password)
    TextInputLayout tilPassword;

    @BindView(R.id.login_tvp_forgot_password)
    TextView tvpForgotPassword;

    @BindView(R.id.login_tvp_forgot_password_bold)
    TextView tvpForgotPasswordEnd;

    @BindView(R.id.login_tvp_join_now)
    TextView tvpJoinNow;

    @BindView(R.id.login_tvp_privacy)
    TextView tvpPrivacyPolicy;

    @BindView(R.id.login_tvp_terms)
    TextView tvpTerms;
    private ActivationCodeViewModel deviceViewModel;
    /**
     * Set from the Cognito session in onSuccess and later passed to requestUnlockCode. It is null
     * until a login succeeds.
     */
    private String username;
    /**
     * Starts false, so the first tap on the eye icon switches the field to its visible input type
     * and the disabled-eye icon.
     */
    private boolean passwordVisible = false;
    /**
     * Passed to getSessionInBackground. The Cognito SDK calls getAuthenticationDetails when it
     * needs credentials, then ends in onSuccess or onFailure.
     */
    AuthenticationHandler authHandler = new AuthenticationHandler() {
        @Override
        public void onFailure(Exception exc) {
            // Both dialog kinds are hidden because submitLogin shows the custom dialog. The alert
            // gives a fixed sign-in failure text and never shows the exception's message.
            ActivityLogin.this.hideProgressDialog();
            ActivityLogin.this.hideCustomDialog();
            ActivityLogin activityLogin = ActivityLogin.this;
            activityLogin.showAlertDialog(activityLogin.getResources().getString(R.string.str_login_dialog_signin_failure), ActivityLogin.this.getResources().getString(R.string.str_login_dialog_signin_failure_message));
        }

        @Override
        public void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {
        }

        @Override
        public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String userId) {
            // Sets the default locale for the whole process to US before continuing, so any later
            // formatting that uses the default locale follows US rules for the rest of the run.
            Locale.setDefault(Locale.US);
            ActivityLogin.this.continueWithCredentials(authenticationContinuation);
        }

        @Override
        public void authenticationChallenge(ChallengeContinuation challengeContinuation) {
        }

        @Override
        public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice cognitoDevice) {
            ActivityLogin.this.username = cognitoUserSession.getUsername();
            // The session is kept in AuthManager, and AppPreferences stores the id, refresh and
            // access tokens plus the username. The league and leaderboard instructions are marked
            // viewed on every successful login. All of this happens before saveSession starts the
            // profile fetch.
            AuthManager.setCurrentSession(cognitoUserSession);
            AppPreferences appPreferences = new AppPreferences();
            appPreferences.setCognitoIdToken(ActivityLogin.this.getApplicationContext(), cognitoUserSession.getIdToken().getJWTToken());
            appPreferences.setCognitoRefreshToken(ActivityLogin.this.getApplicationContext(), cognitoUserSession.getRefreshToken().getToken());
            appPreferences.setCognitoAccessToken(ActivityLogin.this.getApplicationContext(), cognitoUserSession.getAccessToken().getJWTToken());
            appPreferences.setCognitoUserId(ActivityLogin.this.getApplicationContext(), cognitoUserSession.getUsername());
            appPreferences.markLeagueInstructionsViewed(ActivityLogin.this.getApplicationContext());
            appPreferences.markLeaderboardInstructionsViewed(ActivityLogin.this.getApplicationContext());
            // Starts the profile fetch with the id token. Its result arrives through the
            // getProfileResult observer, that is, onProfileResponse.
            ActivityLogin.this.saveSession(cognitoUserSession);
        }
    };

    public ActivityLogin() {
        Executors.newSingleThreadExecutor();
    }

    /**
     * Wires every view listener. It must run after ButterKnife.bind, because it calls methods on
     * the bound views.
     */
    @SuppressLint({"ClickableViewAccessibility"})
    private void bindClickListeners() {
        this.etaPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                // When onPasswordEyeTouch returns true the touch is consumed, so the EditText's
                // own handling of that lift is skipped for taps on the eye icon.
                return ActivityLogin.this.onPasswordEyeTouch(view, motionEvent);
            }
        });
        this.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActivityLogin.this.onLoginClicked(view);
            }
        });
        // The login button has both a click and a touch listener. The touch listener always
        // returns false, so the click still fires after the colour change.
        this.btnLogin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return ActivityLogin.this.onLoginButtonTouch(view, motionEvent);
            }
        });
        this.tvpTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActivityLogin.this.onTermsClicked(view);
            }
        });
        this.tvpPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActivityLogin.this.onPrivacyPolicyClicked(view);
            }
        });
        this.tvpJoinNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActivityLogin.this.onJoinNowClicked(view);
            }
        });
        this.tvpForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActivityLogin.this.onForgotPasswordClicked(view);
            }
        });
        this.tvpForgotPasswordEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ActivityLogin.this.onForgotPasswordEndClicked(view);
            }
        });
    }

    /**
     * Looks up an unlock code for the given user id (the Cognito username) under the default
     * partnership. For ATHLETE_Series it does nothing, and onSessionReady never calls it in that
     * case.
     */
    private void requestUnlockCode(final String str) {
        if (ClubPartnershipDefaults.getDefaultPartnership() != ClubPartnershipEnum.ATHLETE_Series) {
            UnlockCodeByIdRequest unlockCodeByIdRequest = new UnlockCodeByIdRequest(ClubPartnershipDefaults.getDefaultPartnership().getValue(), str);
            ApiServiceFactory.createApiService().getUnlockCodeById(unlockCodeByIdRequest).enqueue(new Callback<DeviceAuthenticationResponse>() {
                @Override
                public void onFailure(Call<DeviceAuthenticationResponse> call, Throwable th) {
                    Log.e(ActivityLogin.LOG_TAG, th.toString());
                    Toast.makeText(ActivityLogin.this.getApplicationContext(), "Unable To Authenticate", 1).show();
                }

                @Override
                public void onResponse(Call<DeviceAuthenticationResponse> call, Response<DeviceAuthenticationResponse> response) {
                    // The branch is chosen by the body's statusCode string, not the HTTP code.
                    // "200" starts the activation-code check and opens the dashboard. "400" and
                    // "500" both open device authentication with the user id. Any other value, or
                    // an unsuccessful HTTP response, only logs and leaves the user on this screen.
                    if (response.isSuccessful()) {
                        if (response.body().getStatusCode().equals("200")) {
                            ActivityLogin.this.deviceViewModel.checkActivationCodeAsync(response.body().getUserActivationCode());
                            // openDashboard runs as soon as checkActivationCodeAsync has been
                            // started and does not wait for its result.
                            ActivityLogin.this.openDashboard();
                        } else if (response.body().getStatusCode().equals("400")) {
                            ActivityLogin.this.openDeviceAuthentication(str);
                        } else if (response.body().getStatusCode().equals("500")) {
                            ActivityLogin.this.openDeviceAuthentication(str);
                        }
                    }
                    Log.d(ActivityLogin.LOG_TAG, "Response received");
                }
            });
        }
    }

    /**
     * Sends a "login" analytics event with an empty parameter bundle.
     */
    private void logLoginEvent(String userId) {
        Bundle bundle = new Bundle();
        App.analytics.logEvent("login", bundle);
    }

    private void continueWithCredentials(AuthenticationContinuation authenticationContinuation) {
        // The email is trimmed but the password is passed exactly as typed, so leading or trailing
        // spaces in it count. Validation data is null.
        authenticationContinuation.setAuthenticationDetails(new AuthenticationDetails(this.etaEmail.getText().toString().trim(), this.etaPassword.getText().toString(), null));
        // Resumes the Cognito flow, which then ends in authHandler.onSuccess or onFailure.
        authenticationContinuation.continueTask();
    }

    /**
     * A null user sends the flow to ActivityRegisterProfile and closes this screen, so nothing is
     * saved and onSessionReady is never reached.
     */
    private void handleUserProfile(final User user) {
        if (user == null) {
            hideCustomDialog();
            startActivity(new Intent(this, ActivityRegisterProfile.class));
            finish();
            return;
        }
        AppPreferences appPreferences = new AppPreferences();
        try {
            // Academy and pro data are JSON strings, and the benchmarkGroupId of each is stored as
            // the community id and the pro id. A JSONException, for example when that key is
            // missing, skips the rest of the try block, including ensureBenchmarks, but the user
            // is still saved below.
            if (user.getUserAcadamy() != null) {
                JSONObject jSONObject = new JSONObject(user.getUserAcadamy());
                appPreferences.setCommunityId(this, jSONObject.getString("benchmarkGroupId"));
            }
            if (user.getUserProData() != null) {
                JSONObject jSONObject2 = new JSONObject(user.getUserProData());
                appPreferences.setProId(this, jSONObject2.getString("benchmarkGroupId"));
            }
            // Benchmarks are ensured only for profiles that DashboardViewModel counts as complete.
            if (this.userRepository.isProfileComplete(user)) {
                this.userRepository.ensureBenchmarks(this, user);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For any partnership other than ATHLETE_Series, the sport type is overwritten with the
        // SOCCER value before saving, whatever the profile held.
        if (ClubPartnershipDefaults.getDefaultPartnership() != ClubPartnershipEnum.ATHLETE_Series) {
            user.setUserSportType(SportEnum.SOCCER.getValue());
        }
        // Saving is asynchronous. When it completes, the getUserSaved observer calls
        // onSessionReady.
        this.loginViewModel.saveUserAsync(user);
        logLoginEvent(user.getUserId());
    }

    private void hideKeyboard() {
        View findViewById = findViewById(android.R.id.content);
        if (findViewById != null) {
            // Uses the window token of android.R.id.content, so the keyboard closes whichever
            // field has focus.
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(findViewById.getWindowToken(), 0);
            }
        }
    }

    private void initViewModels() {
        this.userRepository = ViewModelProviders.of(this).get(DashboardViewModel.class);
        this.deviceViewModel = ViewModelProviders.of(this).get(ActivationCodeViewModel.class);
        AwsProfileViewModel awsProfileViewModel = ViewModelProviders.of(this).get(AwsProfileViewModel.class);
        this.loginViewModel = awsProfileViewModel;
        // Both observers are tied to this activity's lifecycle, so results are delivered only
        // while it is at least started. The login chain depends on both being registered before
        // any login is submitted.
        awsProfileViewModel.getProfileResult().observe(this, this::onProfileResponse);
        this.loginViewModel.getUserSaved().observe(this, this::onSessionReady);
    }

    /**
     * Email and password are both checked so both errors can show at once. emailValid carries the
     * email result, and a bad password returns false directly. After a failure, a watcher re-checks the
     * field as the user types.
     */
    private boolean validateInputs() {
        boolean emailValid = true;
        if (!InputValidator.isValidEmail(this.etaEmail)) {
            Drawable drawable = getResources().getDrawable(R.drawable.img_eta_cross, getApplicationContext().getTheme());
            this.etaEmail.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            if (this.tilEmail.getError() != getResources().getString(R.string.str_registration_email_invalid)) {
                this.tilEmail.setError(null);
                this.tilEmail.setErrorEnabled(false);
                this.tilEmail.setError(getResources().getString(R.string.str_registration_email_invalid));
            }
            watchEmailInput();
            emailValid = false;
        } else {
            this.tilEmail.setErrorEnabled(false);
        }
        if (!InputValidator.isValidPassword(this.etaPassword)) {
            this.tilPassword.setError(getResources().getString(R.string.str_login_validation_password_description));
            watchPasswordInput();
            return false;
        }
        this.tilPassword.setErrorEnabled(false);
        return emailValid;
    }

    private boolean onLoginButtonTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP. A press sets the down colour and a release
        // sets the up colour, while moves and cancels leave the colour unchanged.
        if (action != 0) {
            if (action != 1) {
                return false;
            }
            this.btnLogin.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.button_motion_up));
            return false;
        }
        this.btnLogin.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.button_motion_down));
        return false;
    }

    private boolean onPasswordEyeTouch(View view, MotionEvent motionEvent) {
        // Only a finger lift whose raw X falls within the width of the right-hand compound
        // drawable (index 2) counts as an eye tap. For example, with getRight() at 1000 and a
        // 60-px icon, x = 940 toggles, while x = 939 returns false and the touch gets normal text
        // handling.
        if (motionEvent.getAction() != 1 || motionEvent.getRawX() < this.etaPassword.getRight() - this.etaPassword.getCompoundDrawables()[2].getBounds().width()) {
            return false;
        }
        if (this.passwordVisible) {
            this.passwordVisible = false;
            // The input type and the eye drawable change together, keyed to passwordVisible, so a
            // second tap undoes the first.
            this.etaPassword.setInputType(129);
            Drawable drawable = getResources().getDrawable(R.drawable.img_eta_eye_enabled, getApplicationContext().getTheme());
            this.etaPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            this.passwordVisible = true;
            this.etaPassword.setInputType(145);
            Drawable drawable2 = getResources().getDrawable(R.drawable.img_eta_eye_disabled, getApplicationContext().getTheme());
            this.etaPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);
        }
        return true;
    }

    private void onLoginClicked(View view) {
        hideKeyboard();
        attemptLogin();
    }

    private void onTermsClicked(View view) {
        openEula();
    }

    private void onPrivacyPolicyClicked(View view) {
        openPrivacyPolicy();
    }

    private void onJoinNowClicked(View view) {
        openRegisterAccount();
    }

    private void onForgotPasswordClicked(View view) {
        openPasswordReset();
    }

    private void onForgotPasswordEndClicked(View view) {
        openPasswordReset();
    }

    /**
     * An error hides the custom dialog and shows a generic toast. Otherwise the profile, which may
     * be null, goes to handleUserProfile.
     */
    private void onProfileResponse(AwsProfileResponse awsProfileResponse) {
        if (awsProfileResponse.getError() != null) {
            hideCustomDialog();
            showError(awsProfileResponse.getError());
        } else {
            handleUserProfile(awsProfileResponse.getUserProfile());
        }
    }

    /**
     * The Boolean value is ignored, so every emission of getUserSaved moves on. ATHLETE_Series
     * goes straight to the dashboard, and other partnerships first request an unlock code for
     * username.
     */
    private void onSessionReady(Boolean bool) {
        if (ClubPartnershipDefaults.getDefaultPartnership() == ClubPartnershipEnum.ATHLETE_Series) {
            openDashboard();
        } else {
            requestUnlockCode(this.username);
        }
    }

    private void openDashboard() {
        Intent intent = new Intent(this, ActivityDashboard.class);
        // finishAffinity closes every activity in this task before the dashboard starts, so Back
        // does not return to login.
        finishAffinity();
        startActivity(intent);
        finish();
    }

    /**
     * Password reset and the two web links leave this activity open. Only register account and the
     * navigation paths finish it.
     */
    private void openPasswordReset() {
        startActivity(new Intent(this, ActivityLoginPasswordReset.class));
    }

    private void openPrivacyPolicy() {
        // Opens the URL from resources with ACTION_VIEW. If no installed app can handle it,
        // startActivity throws ActivityNotFoundException.
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getResources().getString(R.string.str_web_url_privacy_policy))));
    }

    private void openRegisterAccount() {
        startActivity(new Intent(this, ActivityRegisterAccount.class));
        finish();
    }

    private void openEula() {
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getResources().getString(R.string.str_web_url_eula))));
    }

    private void openDeviceAuthentication(String str) {
        Intent intent = new Intent(this, ActivityDeviceAuthentication.class);
        // The username goes in the "userId" extra, and the task is cleared the same way as in
        // openDashboard.
        intent.putExtra("userId", str);
        finishAffinity();
        startActivity(intent);
        finish();
    }

    private void saveSession(CognitoUserSession cognitoUserSession) {
        // Sends an empty JSON body along with the Cognito id token.
        this.loginViewModel.fetchProfile(new JSONObject(), cognitoUserSession.getIdToken().getJWTToken());
    }

    private void showError(Throwable throwable) {
        // The log gets the full throwable, while the user sees only a fixed message.
        Log.e("TAG", "error occured: " + throwable.toString());
        Toast.makeText(this, "Oops! Some error occured.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Called from onResume, so the "Login" screen is reported to analytics every time this
     * activity comes back to the foreground.
     */
    private void trackScreen() {
        ((App) getApplication()).getAnalytics().setCurrentScreen(this, "Login", null);
    }

    /**
     * After each edit, a valid email shows a tick icon and disables the error. An invalid one
     * shows a cross icon and the invalid-email error.
     */
    private void watchEmailInput() {
        this.etaEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (InputValidator.isValidEmail(ActivityLogin.this.etaEmail)) {
                    ActivityLogin activityLogin = ActivityLogin.this;
                    Drawable drawable = activityLogin.getResources().getDrawable(R.drawable.img_eta_tick, ActivityLogin.this.getApplicationContext().getTheme());
                    ActivityLogin.this.etaEmail.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    ActivityLogin.this.tilEmail.setErrorEnabled(false);
                    return;
                }
                ActivityLogin activityLogin2 = ActivityLogin.this;
                Drawable drawable2 = activityLogin2.getResources().getDrawable(R.drawable.img_eta_cross, ActivityLogin.this.getApplicationContext().getTheme());
                ActivityLogin.this.etaEmail.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);
                if (ActivityLogin.this.tilEmail.getError() != activityLogin2.getResources().getString(R.string.str_registration_email_invalid)) {
                    ActivityLogin.this.tilEmail.setError(null);
                    ActivityLogin.this.tilEmail.setErrorEnabled(false);
                    ActivityLogin.this.tilEmail.setError(activityLogin2.getResources().getString(R.string.str_registration_email_invalid));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
    }

    /**
     * Mirrors watchEmailInput for the password but sets no drawable, so the eye icon set by
     * onPasswordEyeTouch stays in place.
     */
    private void watchPasswordInput() {
        this.etaPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (InputValidator.isValidPassword(ActivityLogin.this.etaPassword)) {
                    ActivityLogin.this.tilPassword.setErrorEnabled(false);
                    return;
                }
                ActivityLogin.this.tilPassword.setError(ActivityLogin.this.getResources().getString(R.string.str_login_validation_password_description));
                ActivityLogin.this.tilPassword.setErrorEnabled(true);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
    }

    private void underlineLinks() {
        // setPaintFlags replaces all paint flags with the underline flag alone.
        // tvpForgotPasswordEnd is not underlined.
        this.tvpPrivacyPolicy.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        this.tvpTerms.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        this.tvpForgotPassword.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        this.tvpJoinNow.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * The untrimmed email is recorded in AuthManager and used to look up the pool user. The custom
     * dialog shown here is hidden by onFailure, by an error in onProfileResponse or by a null
     * profile.
     */
    private void submitLogin() {
        String email = this.etaEmail.getText().toString();
        showCustomDialog();
        AuthManager.setUser(email);
        AuthManager.getPool().getUser(email).getSessionInBackground(this.authHandler);
    }

    private void attemptLogin() {
        if (validateInputs()) {
            submitLogin();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        underlineLinks();
        initViewModels();
        bindClickListeners();
        // init and then reset run on every creation, in that order, after the view models and
        // listeners are set up.
        AuthManager.init(App.getAppContext());
        AuthManager.reset();
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen();
    }
}
