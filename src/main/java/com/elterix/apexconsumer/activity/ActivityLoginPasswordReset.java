/*
 * Runs a two-step password reset: an email form, then a form for the verification code and a new
 * password. Next validates the email and starts the forgot-password request through AuthManager,
 * with forgotPasswordHandler receiving the results. When the handler's getResetCode callback
 * fires, it swaps the visible container and stores the continuation. Reset validates both fields,
 * copies them into that continuation and resumes it, and success shows an alert whose OK button
 * closes the screen. The continuation has to arrive before Reset submits, and onCreate has to bind
 * the views before it attaches listeners to them.
 */
package com.elterix.apexconsumer.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;
import com.google.android.material.textfield.TextInputLayout;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.util.InputValidator;

public class ActivityLoginPasswordReset extends ActivityBase {

    @BindView(R.id.btn_next)
    Button btnNext;

    @BindView(R.id.btn_reset)
    Button btnReset;

    @BindView(R.id.login_et_email)
    EditText etaEmail;

    @BindView(R.id.reset_code_et_code)
    EditText etaCode;

    @BindView(R.id.reset_code_et_password)
    EditText etaPassword;

    @BindView(R.id.input_layout_email)
    TextInputLayout tilEmail;

    @BindView(R.id.login_reset_code_input_layout_code)
    TextInputLayout tilCode;

    @BindView(R.id.login_reset_code_input_layout_password)
    TextInputLayout tilPassword;

    @BindView(R.id.forgot_password_email_container)
    LinearLayout topContainer;

    @BindView(R.id.forgot_password_password_container)
    LinearLayout bottomContainer;

    @BindView(R.id.iv_toolbar_back)
    ImageView ivToolbarBack;

    /**
     * Set in onCreate by AuthManager.init with the application context; requestPasswordReset
     * reaches the user through AuthManager.getInstance.
     */
    private AuthManager cognitoManager;
    /**
     * Null until getResetCode hands it over; submitPasswordReset dereferences it, so it must be
     * set before that runs.
     */
    private ForgotPasswordContinuation forgotPasswordContinuation;

    /**
     * Whether the password field currently shows plain text; starts false and is flipped by the
     * eye-icon touch handler in bindListeners.
     */
    private boolean passwordVisible = false;
    /**
     * Set by validateEmail after a failed Next, so the email watcher shows the cross and error
     * while typing only after the user has once been told the address is invalid.
     */
    private boolean emailErrorShown = false;

    // Callbacks of the Cognito forgot-password flow
    ForgotPasswordHandler forgotPasswordHandler = new ForgotPasswordHandler() {

        // Runs after continueTask succeeds; the alert has an empty title, and its OK button
        // finishes the activity through onAlertDismissed.
        @Override
        public void onSuccess() {
            // Password successfully changed
            showAlert("", getResources().getString(R.string.str_login_forgot_successful_password_change));
        }

        // Cognito asks for the code and new password here, which moves the screen to its second
        // step.
        @Override
        public void getResetCode(ForgotPasswordContinuation continuation) {
            // Verification code requested, show the reset form
            showResetForm(continuation);
        }

        // The visible container tells which step failed: while bottomContainer is GONE the error
        // came from the email request, otherwise from the code and password submission.
        @Override
        public void onFailure(Exception exception) {
            // Error!
            if (bottomContainer.getVisibility() == View.GONE) {
                showAlertDialog(getResources().getString(R.string.str_login_forgot_cognito_alert_title), getResources().getString(R.string.str_login_forgot_cognito_alert_description));
            } else {
                showAlertDialog(getResources().getString(R.string.str_login_forgot_cognito_alert_title), getResources().getString(R.string.str_login_forgot_cognito_alert_verification_description));
            }
        }
    };

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * The email is trimmed only for the request; validateEmail checks the field as typed.
     */
    private void onNextClicked(View view) {
        hideKeyboard();
        if (validateEmail()) {
            requestPasswordReset((etaEmail.getText().toString().trim()));
        }
    }


    private void onResetClicked(View view) {
        if (validateResetForm()) {
            submitPasswordReset();
        }
    }

    /**
     * Only the success alert wires this, so confirming it returns the user to the previous screen.
     */
    private void onAlertDismissed(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * Looks up the user by email and starts the forgot-password flow in the background; every
     * outcome comes back through forgotPasswordHandler.
     */
    private void requestPasswordReset(String email) {
        AuthManager.getInstance().getUser(email).forgotPasswordInBackground(forgotPasswordHandler);
    }

    /**
     * Sets the password and the code on the stored continuation, then resumes it; the result
     * arrives in onSuccess or onFailure. The password is sent untrimmed.
     */
    private void submitPasswordReset() {
        forgotPasswordContinuation.setPassword(etaPassword.getText().toString());
        forgotPasswordContinuation.setVerificationCode(etaCode.getText().toString());
        forgotPasswordContinuation.continueTask();
    }

    /**
     * Uses the root content view's window token; if the view or the input service is missing,
     * nothing happens.
     */
    private void hideKeyboard() {
        View view = findViewById(android.R.id.content);
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        btnNext.setOnClickListener(view -> onNextClicked(view));
        btnReset.setOnClickListener(view -> onResetClicked(view));
        ivToolbarBack.setOnClickListener(view -> onBackClicked(view));

        // An ACTION_UP whose raw x lies within the right drawable's width of the field's right
        // edge toggles visibility; e.g. getRight 1000 and a 60-wide icon make x of 940 or more
        // count. Index 2 is the right slot in getCompoundDrawables order (left, top, right,
        // bottom). Returning true consumes the touch; false leaves normal cursor handling in
        // place.
        etaPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (etaPassword.getRight() - etaPassword.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        // The icon is swapped on each toggle, which keeps the right slot non-null
                        // for the next width check.
                        if (passwordVisible) {
                            passwordVisible = false;
                            etaPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                            Drawable image = getResources().getDrawable(R.drawable.img_eta_eye_enabled, getApplicationContext().getTheme());
                            etaPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);
                        } else {
                            passwordVisible = true;
                            etaPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                            Drawable image = getResources().getDrawable(R.drawable.img_eta_eye_disabled, getApplicationContext().getTheme());
                            etaPassword.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // A valid address always gets the tick and a cleared error; an invalid one is flagged only
        // once emailErrorShown is true.
        etaEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (InputValidator.isValidEmail(etaEmail)) {
                    Drawable image = getResources().getDrawable(R.drawable.img_eta_tick, getApplicationContext().getTheme());
                    etaEmail.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);

                    tilEmail.setErrorEnabled(false);
                } else {
                    if (emailErrorShown) {
                        Drawable image = getResources().getDrawable(R.drawable.img_eta_cross, getApplicationContext().getTheme());
                        etaEmail.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);

                        // The error is cleared, disabled and set again only when the shown error
                        // is not already the email message.
                        if (tilEmail.getError() != getResources().getString(R.string.str_login_validation_email)) {
                            tilEmail.setError(null);
                            tilEmail.setErrorEnabled(false);
                            tilEmail.setError(getResources().getString(R.string.str_login_validation_email));
                        }
                    }
                }
            }
        });

        // Unlike the email field, this one has no flag, so the cross and the error appear from the
        // first invalid keystroke.
        etaCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (InputValidator.isValidCode(etaCode)) {
                    Drawable image = getResources().getDrawable(R.drawable.img_eta_tick, getApplicationContext().getTheme());
                    etaCode.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);

                    tilCode.setErrorEnabled(false);
                } else {
                    Drawable image = getResources().getDrawable(R.drawable.img_eta_cross, getApplicationContext().getTheme());
                    etaCode.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);

                    tilCode.setError(getResources().getString(R.string.str_login_forgot_code));
                }
            }
        });

        // Only the error text changes here; the right drawable slot holds the visibility toggle,
        // so no tick or cross is drawn.
        etaPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (InputValidator.isValidPassword(etaPassword)) {
                    tilPassword.setErrorEnabled(false);
                } else {
                    tilPassword.setError(getResources().getString(R.string.str_login_validation_password_description));
                }
            }
        });
    }

    /**
     * On failure it shows the cross and the email error and sets emailErrorShown, so the email
     * watcher keeps flagging later invalid input.
     */
    private boolean validateEmail() {
        boolean isEmailValid;

        isEmailValid = InputValidator.isValidEmail(etaEmail);

        if (isEmailValid) {
            return true;

        } else {
            Drawable image = getResources().getDrawable(R.drawable.img_eta_cross, getApplicationContext().getTheme());
            etaEmail.setCompoundDrawablesWithIntrinsicBounds(null, null, image, null);

            emailErrorShown = true;

            if (tilEmail.getError() != getResources().getString(R.string.str_login_validation_email)) {
                tilEmail.setError(null);
                tilEmail.setErrorEnabled(false);
                tilEmail.setError(getResources().getString(R.string.str_login_validation_email));
            }

            return false;
        }
    }

    /**
     * Checks run in a fixed order: code empty, code invalid, password empty, uppercase, lowercase,
     * number, then the full password rule. Only the first failing check sets its error. It returns
     * true only when every check passes.
     */
    private boolean validateResetForm() {
        if (InputValidator.isEmpty(etaCode)) {
            tilCode.setError(getResources().getString(R.string.str_login_forgot_code_verification));

        } else {
            if (!InputValidator.isValidCode(etaCode)) {
                // Clearing the field fires the code watcher, which sets the cross and its own
                // message; the next line then replaces that message with the verification one.
                etaCode.setText("");

                tilCode.setError(getResources().getString(R.string.str_login_forgot_code_verification));
            } else {
                if (InputValidator.isEmpty(etaPassword)) {
                    tilPassword.setError(getResources().getString(R.string.str_login_forgot_password_verification));

                } else {
                    if (!InputValidator.hasUppercase(etaPassword)) {
                        tilPassword.setError(getResources().getString(R.string.str_login_forgot_uppercase_required));

                    } else {
                        if (!InputValidator.hasLowercase(etaPassword)) {
                            tilPassword.setError(getResources().getString(R.string.str_login_forgot_lowercase_required));

                        } else {
                            if (!InputValidator.hasNumber(etaPassword)) {
                                tilPassword.setError(getResources().getString(R.string.str_login_forgot_number_required));

                            } else {
                                if (InputValidator.isValidPassword(etaPassword)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Called from onResume, so the screen is reported to analytics each time it returns to the
     * foreground.
     */
    private void trackScreen() {
        ((App) getApplication()).getAnalytics().setCurrentScreen(this, "Password Reset", null);
    }

    /**
     * Hides the email step, shows the code and password step, and keeps the continuation for
     * submitPasswordReset.
     */
    private void showResetForm(ForgotPasswordContinuation forgotPasswordContinuation) {
        topContainer.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.VISIBLE);

        this.forgotPasswordContinuation = forgotPasswordContinuation;
    }

    /**
     * getButton is called after show because the dialog's buttons exist only once it is shown; the
     * button color is set on the live button.
     */
    public void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(getString(android.R.string.ok), (dialog, which) -> onAlertDismissed(dialog, which));

        AlertDialog dialog = builder.create();
        dialog.show();
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setTextColor(getResources().getColor(R.color.apex_blue_dark, getApplicationContext().getTheme()));
    }

    /**
     * The order matters: the layout must be inflated before ButterKnife binds the fields, and
     * bindListeners dereferences those fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_password_reset);

        ButterKnife.bind(this);

        bindListeners();

        cognitoManager = AuthManager.init(App.getAppContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen();
    }

}
