/*
 * Lets a new user create an account with an email and password, then signs them straight in and
 * opens the profile screen. A register tap runs validateInputs, saves the marketing choice and
 * calls signUp. When the pool reports the user confirmed, signUpHandler calls startSignIn.
 * authenticationHandler then supplies the credentials through continueSignIn and, on success,
 * stores the session tokens, email and user name before opening ActivityRegisterProfile. The email
 * and password EditTexts are the shared state read at each of these steps, and the email is
 * trimmed the same way each time. Text watchers and touch handlers only change icons, colours and
 * error text, while the opt-in booleans hold the tick state.
 */
package com.elterix.apexconsumer.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.core.content.ContextCompat;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.amazonaws.services.cognitoidentityprovider.model.SignUpResult;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.util.ClubPartnershipDefaults;
import com.elterix.apexconsumer.util.InputValidator;

import java.util.Locale;
import java.util.Objects;

/**
 * Relies on the progress and alert dialog methods of ActivityBase for every wait and every failure
 * shown to the user.
 */
public class ActivityRegisterAccount extends ActivityBase {
    /**
     * ButterKnife fills these in from the layout during onCreate, so they are null before that
     * call. They are package-private so the generated binding can assign them directly.
     */
    @BindView(R.id.btn_register)                   Button btnRegister;
    @BindView(R.id.reg_acc_login_container)        LinearLayout llBtnLogin;
    @BindView(R.id.account_tvp_privacy)            TextView tvpBtnPrivacy;
    @BindView(R.id.account_tvp_terms)              TextView tvpBtnTerms;
    @BindView(R.id.reg_acc_radio_marketing_opt_in) RadioButton rdoMarketingOptIn;
    @BindView(R.id.reg_acc_radio_privicy_opt_in)   RadioButton rdoPrivacyOptIn;
    @BindView(R.id.reg_acc_eta_email)              EditText etaEmail;
    @BindView(R.id.reg_acc_eta_password)           EditText etaPassword;
    @BindView(R.id.registration_til_email)         TextInputLayout tilEmail;
    @BindView(R.id.registration_til_password)      TextInputLayout tilPassword;
    @BindView(R.id.tv_login_now)                   TextView tvLoginNow;
    /**
     * Tracks whether the password shows as plain text. It starts false to match the masked input,
     * and only onPasswordTouch flips it.
     */
    private boolean passwordVisible = false;
    /**
     * Hold the two opt-in choices; submitRegistration and validateInputs read these booleans, not
     * the RadioButton states.
     */
    private boolean marketingOptIn = false;
    private boolean privacyOptIn = false;

    /**
     * Receives the sign-up result. A confirmed user goes on to sign in without the progress dialog
     * being hidden first, and the sign-in flow then shows its authenticating message. An
     * unconfirmed user only has the dialog hidden and stays on this screen.
     */
    SignUpHandler signUpHandler = new SignUpHandler() {
        @Override
        public void onSuccess(CognitoUser user, SignUpResult signUpResult) {
            // Sign in straight away once the sign up is confirmed
            if (signUpResult.getUserConfirmed()) {
                startSignIn();
            } else {
                hideProgressDialog();
            }
        }

        @Override
        public void onFailure(Exception exception) {
            hideProgressDialog();
            // AuthManager turns the exception into the message shown under the sign-up failure
            // title.
            showAlertDialog(getResources().getString(R.string.str_login_dialog_signup_failure), AuthManager.getErrorMessage(exception));
        }
    };

    /**
     * Drives the sign-in that follows a confirmed sign-up. The pool first asks for credentials
     * through getAuthenticationDetails, and the result then arrives in onSuccess or onFailure.
     */
    AuthenticationHandler authenticationHandler = new AuthenticationHandler() {

        @Override
        public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice device) {
            // Makes the session available through AuthManager before the profile screen opens.
            AuthManager.setCurrentSession(cognitoUserSession);
            hideProgressDialog();

            // Store the session tokens
            AppPreferences appPreferences = new AppPreferences();
            appPreferences.setCognitoIdToken(getApplicationContext(), cognitoUserSession.getIdToken().getJWTToken());
            appPreferences.setCognitoRefreshToken(getApplicationContext(), cognitoUserSession.getRefreshToken().getToken());
            appPreferences.setRegistrationUserEmail(getApplicationContext(), Objects.requireNonNull(etaEmail.getText()).toString().trim());
            appPreferences.setCognitoUserId(getApplicationContext(), cognitoUserSession.getUsername());
            // Finishing removes this screen, so going back from the profile screen does not return
            // to registration.
            startActivityAndFinish(ActivityRegisterProfile.class);
        }

        @Override
        public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String UserId) {
            showProgressDialog(getResources().getString(R.string.str_dialog_authenticating));

            // This sets the default locale for the whole process, not just this screen, so any
            // later locale-dependent formatting in the app uses US conventions.
            Locale.setDefault(Locale.US);

            // Answers the credential request at once from the fields still on screen; sign-in does
            // not proceed until continueTask is called inside continueSignIn.
            continueSignIn(authenticationContinuation);
        }

        @Override
        public void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {

        }

        @Override
        public void authenticationChallenge(ChallengeContinuation challengeContinuation) {

        }

        @Override
        public void onFailure(Exception exception) {
            hideProgressDialog();
            showAlertDialog(getResources().getString(R.string.str_login_dialog_signin_failure), AuthManager.getErrorMessage(exception));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_account);
        // Must follow setContentView so the views exist. It must also come before the setup calls
        // below, which dereference the bound fields.
        ButterKnife.bind(this);
        underlineLinks();
        setupClickListeners();
        setupTextWatchers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the browser opened by the policy links reports
        // the screen again.
        trackScreen();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupClickListeners() {
        // Click listeners
        btnRegister.setOnClickListener(view -> onRegisterClick(view));
        // The touch handler only recolours the label and returns false, so the click listener
        // above still fires on release.
        btnRegister.setOnTouchListener((view, motionEvent) -> onRegisterTouch(view, motionEvent));
        llBtnLogin.setOnClickListener(view -> onLoginClick(view));
        tvpBtnPrivacy.setOnClickListener(view -> onPrivacyClick(view));
        tvpBtnTerms.setOnClickListener(view -> onTermsClick(view));
        rdoMarketingOptIn.setOnClickListener(view -> onMarketingOptInClick(view));
        rdoPrivacyOptIn.setOnClickListener(view -> onPrivacyOptInClick(view));
        // setError with non-empty text turns TextInputLayout's error view back on, so the password
        // rule text shows from the start despite the disable call, coloured below like a hint.
        tilPassword.setErrorEnabled(false);
        tilPassword.setError(getString(R.string.invalid_password));
        // Each branch applies the same hint colour to the error text, whatever partnership is
        // returned.
        switch (ClubPartnershipDefaults.getDefaultPartnership()) {
            case ATHLETE_Series:
                tilPassword.setErrorTextColor(ColorStateList.valueOf(getColor(R.color.text_hint_color)));
                break;
            case LIVERPOOL:
                tilPassword.setErrorTextColor(ColorStateList.valueOf(getColor(R.color.text_hint_color)));
                break;
            default:
                tilPassword.setErrorTextColor(ColorStateList.valueOf(getColor(R.color.text_hint_color)));
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupTextWatchers() {
        // Email, Password
        etaEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the tick while the email is valid and clears the right icon otherwise, so
                // a half-typed address shows no cross until a submit attempt.
                if (InputValidator.isValidEmail(etaEmail)) {
                    Drawable icon = getResources().getDrawable(R.drawable.img_eta_tick, getApplicationContext().getTheme());
                    etaEmail.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
                } else {
                    etaEmail.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        });
        // The password field's right icon acts as the show/hide toggle, which onPasswordTouch
        // handles.
        etaPassword.setOnTouchListener((view, motionEvent) -> onPasswordTouch(view, motionEvent));
    }

    /**
     * Checks both fields every time so both errors can appear together, and asks for the privacy
     * agreement only once both pass. For example, a valid email with a failing password and no
     * privacy tick returns false with only the password error and no dialog.
     */
    private boolean validateInputs() {
        boolean validationPassed = true;

        if (!InputValidator.isValidEmail(etaEmail)){
            // Adds the cross icon and a watcher that keeps updating the error as the user edits.
            setupEmailValidation();

            // These white colours last until the next edit, when the watcher from
            // setupEmailValidation switches the text to the hint colour if the email is still
            // invalid.
            etaEmail.setHintTextColor(getResources().getColor(R.color.primary_color_white, getTheme()));
            etaEmail.setTextColor(getResources().getColor(R.color.primary_color_white, getTheme()));
            tilEmail.setError(getResources().getString(R.string.str_registration_email_invalid));
            validationPassed = false;
        }

        if (!InputValidator.isValidPassword(etaPassword)){
            setupPasswordValidation();

            tilPassword.setError(getResources().getString(R.string.str_registration_password_invalid));
            validationPassed = false;
        }

        // The privacy check runs only after both fields pass, so the dialog never appears on top
        // of field errors.
        if (validationPassed && !privacyOptIn) {
            validationPassed = false;
            showAlertDialog(null, getResources().getString(R.string.str_registration_policy_dialog_description));
        }

        return validationPassed;
    }

    /**
     * setPaintFlags replaces each view's paint flags with just the underline flag, rather than
     * adding it to the existing flags.
     */
    private void underlineLinks() {
        tvpBtnPrivacy.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvpBtnTerms.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvLoginNow.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Called on each failed submit. Every call adds another watcher alongside the one from
     * setupTextWatchers, and all of them run on each edit.
     */
    private void setupEmailValidation() {
        Drawable icon = getResources().getDrawable(R.drawable.img_eta_cross, getApplicationContext().getTheme());
        etaEmail.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);

        etaEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A valid email turns the error off and shows the tick. An invalid one gets the
                // cross, the error text and the hint colour.
                if (InputValidator.isValidEmail(etaEmail)) {
                    Drawable icon = getResources().getDrawable(R.drawable.img_eta_tick, getApplicationContext().getTheme());
                    tilEmail.setErrorEnabled(false);
                    etaEmail.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
                } else {
                    Drawable icon = getResources().getDrawable(R.drawable.img_eta_cross, getApplicationContext().getTheme());
                    etaEmail.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
                    tilEmail.setError(getResources().getString(R.string.str_registration_email_invalid));
                    etaEmail.setHintTextColor(getResources().getColor(R.color.text_hint_color, getTheme()));
                    etaEmail.setTextColor(getResources().getColor(R.color.text_hint_color, getTheme()));
                }
            }
        });
    }

    /**
     * Shows the cross now and adds a watcher that reports the first unmet password rule as the
     * user types.
     */
    private void setupPasswordValidation() {
        Drawable icon = getResources().getDrawable(R.drawable.img_eta_cross, getApplicationContext().getTheme());
        etaPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);

        etaPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rules are checked in a fixed order, and only the first failure is shown: length,
                // then lowercase, then a number, then the full isValidPassword check for anything
                // those miss. For example, a password that passes hasMinLength but fails both
                // hasLowercase and hasNumber shows the lowercase message, not the number one.
                if (!InputValidator.hasMinLength(etaPassword)) {
                    tilPassword.setError(getResources().getString(R.string.str_registration_password_invalid));
                    etaPassword.setHintTextColor(getResources().getColor(R.color.text_hint_color, getTheme()));
                    etaPassword.setTextColor(getResources().getColor(R.color.text_hint_color, getTheme()));
                } else if (!InputValidator.hasLowercase(etaPassword)) {
                    tilPassword.setError(getResources().getString(R.string.str_login_forgot_lowercase_required));
                    etaPassword.setHintTextColor(getResources().getColor(R.color.text_hint_color, getTheme()));
                    etaPassword.setTextColor(getResources().getColor(R.color.text_hint_color, getTheme()));
                } else if (!InputValidator.hasNumber(etaPassword)) {
                    tilPassword.setError(getResources().getString(R.string.str_login_forgot_number_required));
                    etaPassword.setHintTextColor(getResources().getColor(R.color.text_hint_color, getTheme()));
                    etaPassword.setTextColor(getResources().getColor(R.color.text_hint_color, getTheme()));
                } else if (!InputValidator.isValidPassword(etaPassword)) {
                    tilPassword.setError(getResources().getString(R.string.str_registration_password_invalid));
                    etaPassword.setHintTextColor(getResources().getColor(R.color.text_hint_color, getTheme()));
                    etaPassword.setTextColor(getResources().getColor(R.color.text_hint_color, getTheme()));
                } else {
                    Drawable icon = getResources().getDrawable(R.drawable.img_eta_tick, getApplicationContext().getTheme());
                    // Only full success turns the error off and sets the tick. The failure
                    // branches never touch the icon, so it keeps whatever was last set.
                    tilPassword.setErrorEnabled(false);
                    etaPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
                }
            }
        });
    }

    private void startSignIn() {
        // The user id is the trimmed email.
        AuthManager.setUserId(Objects.requireNonNull(etaEmail.getText()).toString().trim());
        // getSessionInBackground reports through authenticationHandler, whose
        // getAuthenticationDetails callback supplies the password.
        AuthManager.getUserPool().getUser(Objects.requireNonNull(etaEmail.getText()).toString().trim()).getSessionInBackground(authenticationHandler);
    }

    private void submitRegistration() {
        // Nothing is saved or sent unless validation passes. The marketing choice is stored before
        // the network call, so it is kept even if sign-up then fails.
        if (validateInputs()) {
            AppPreferences appPreferences = new AppPreferences();
            appPreferences.setMarketingOptIn(this, marketingOptIn);
            signUp();
        }
    }

    private void signUp() {
        // No extra user attributes are sent. The trimmed email is the user name and the password
        // is sent untrimmed, matching continueSignIn so the same credentials sign in.
        CognitoUserAttributes userAttributes = new CognitoUserAttributes();
        showProgressDialog(getResources().getString(R.string.str_login_dialog_signing_up));
        AuthManager.getUserPool().signUpInBackground(Objects.requireNonNull(etaEmail.getText()).toString().trim(), Objects.requireNonNull(etaPassword.getText()).toString(), userAttributes, null, signUpHandler);
    }

    private void continueSignIn(AuthenticationContinuation authenticationContinuation) {
        // Rebuilds the credentials from the fields, so they must still hold what was signed up
        // with. As in signUp, the email is trimmed here and the password is not.
        AuthenticationDetails authenticationDetails = new AuthenticationDetails(Objects.requireNonNull(etaEmail.getText()).toString().trim(), Objects.requireNonNull(etaPassword.getText()).toString(), null);
        authenticationContinuation.setAuthenticationDetails(authenticationDetails);
        authenticationContinuation.continueTask();
    }

    /**
     * Finishing right after starting leaves the new screen in place of this one on the back stack.
     */
    private void startActivityAndFinish(Class activityClass) {
        Intent intent = new Intent(this, activityClass);
        startActivity(intent);
        finish();
    }

    private void trackScreen() {
        App myApp = (App) getApplication();
        FirebaseAnalytics firebaseAnalytics = myApp.getAnalytics();
        // The screen name is a fixed label, independent of the class name.
        firebaseAnalytics.setCurrentScreen(ActivityRegisterAccount.this, "Register Account", null);
    }

    private void openPrivacyPolicy() {
        // Opens the URL from string resources in an external app through an implicit ACTION_VIEW
        // intent; this screen stays underneath and resumes on return.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.str_web_url_privacy_policy))));
    }

    private void openEula() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.str_web_url_eula))));
    }

    /* ------------------------------------------------------------------------
     * LISTENERS
     */

    private void onRegisterClick(View view) {
        submitRegistration();
    }

    /**
     * Recolours the label on press and release only. Returning false leaves the event unconsumed,
     * so the button's normal click handling still runs.
     */
    private boolean onRegisterTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                btnRegister.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.button_motion_down));
                break;
            case MotionEvent.ACTION_UP:
                btnRegister.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.button_motion_up));
                break;
        }

        return false;
    }

    private void onLoginClick(View view) {
        // Replaces this screen with the log-in screen rather than stacking on top of it.
        startActivityAndFinish(ActivityLogin.class);
    }

    private void onPrivacyClick(View view) {
        openPrivacyPolicy();
    }

    private void onTermsClick(View view) {
        openEula();
    }

    /**
     * The boolean, not the RadioButton, holds the state. A RadioButton tapped while checked stays
     * checked by itself, so the handler forces setChecked each time and a second tap clears the
     * tick.
     */
    private void onMarketingOptInClick(View view) {
        if (marketingOptIn) {
            marketingOptIn = false;
            rdoMarketingOptIn.setChecked(false);
        } else {
            marketingOptIn = true;
            rdoMarketingOptIn.setChecked(true);
        }
    }

    /**
     * Same toggle as the marketing opt-in. validateInputs reads this boolean to decide whether the
     * policy dialog blocks submission.
     */
    private void onPrivacyOptInClick(View view) {
        if (privacyOptIn) {
            privacyOptIn = false;
            rdoPrivacyOptIn.setChecked(false);
        } else {
            privacyOptIn = true;
            rdoPrivacyOptIn.setChecked(true);
        }
    }

    /**
     * Toggles password visibility when a release lands on the right-hand icon and consumes that
     * touch. Any other touch returns false so the field handles it normally.
     */
    private boolean onPasswordTouch(View view, MotionEvent motionEvent) {
        // Right drawable is show / hide icon
        final int DRAWABLE_RIGHT = 2;

        if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 is the right drawable in getCompoundDrawables' left, top, right, bottom
            // order. The tap counts when its x is within the icon's width of the field's right
            // edge: with a right edge of 1000 and a 64 px icon, x from 936 upward is accepted.
            if(motionEvent.getRawX() >= (etaPassword.getRight() - etaPassword.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                // Handle click on drawable
                if (passwordVisible) {
                    passwordVisible = false;
                    // Masked text variant, matching passwordVisible being false.
                    etaPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

                    // Masked state gets the enabled-eye icon and visible state the disabled-eye
                    // icon. Either one replaces any tick or cross set by validation, just as a
                    // later validation icon becomes the touch target here.
                    Drawable icon = getResources().getDrawable(R.drawable.img_eta_eye_enabled, getApplicationContext().getTheme());
                    etaPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
                } else {
                    passwordVisible = true;
                    etaPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);

                    Drawable icon = getResources().getDrawable(R.drawable.img_eta_eye_disabled, getApplicationContext().getTheme());
                    etaPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
                }

                // Returning true stops the EditText's own touch handling for this release.
                return true;
            }
        }

        return false;
    }
}
