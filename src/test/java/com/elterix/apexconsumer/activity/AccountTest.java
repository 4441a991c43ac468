/*
 * Robolectric tests that drive the sign-in, registration, password-reset, welcome and feedback
 * screens by typing into their fields and clicking their buttons. They then check the intent each
 * screen starts, the dialog it shows, or what it saved locally and on the server. Accounts are
 * created and signed in through the sign-in SDK against ApiServer. Asynchronous replies are
 * awaited with waitUntil, which pumps the main looper, and started intents are popped from the
 * activity's shadow with nextStarted. Each test uses its own email so that sign-ups do not clash.
 */
package com.elterix.apexconsumer.activity;

import static com.elterix.apexconsumer.DbTests.await;
import static com.elterix.apexconsumer.DbTests.call;
import static com.elterix.apexconsumer.DbTests.run;
import static com.elterix.apexconsumer.SocialTests.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;
import androidx.test.core.app.ApplicationProvider;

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
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.fragment.FragmentApexPairing;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.enums.ApexPairingScopeEnum;
import com.elterix.apexconsumer.model.enums.TutorialScopeEnum;
import com.elterix.apexconsumer.viewmodel.AwsProfileViewModel;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The account screens: the login path, sign-in, sign-up, profile registration, reset, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * This password meets InputValidator's rules: at least eight characters, with an uppercase
     * letter, a lowercase letter and a digit.
     */
    private static final String PASSWORD = "Secret123!";

    @Test
    public void loginPathLeadsToLoginAndRegistration() {
        Activity path = Robolectric.buildActivity(ActivityLoginPath.class).setup().get();
        path.findViewById(R.id.btn_login).performClick();
        // getNextStartedActivity removes the intent it returns, so the check after the second
        // click sees only the register intent.
        assertStarted(ActivityLogin.class, shadowOf(path).getNextStartedActivity());
        path.findViewById(R.id.btn_register).performClick();
        assertStarted(ActivityRegisterAccount.class, shadowOf(path).getNextStartedActivity());
    }

    @Test
    public void signInWithoutProfileLeadsToProfileRegistration() throws Exception {
        // signUp creates the account only; no profile is registered for it, which is the case this
        // test covers.
        String email = "login-new@example.org";
        signUp(email);
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        Intent next = logIn(login, email, PASSWORD);
        assertStarted(ActivityRegisterProfile.class, next);
        // The login screen stores the email in preferences as the sign-in user id.
        assertEquals(email, new AppPreferences().getCognitoUserId(login));
    }

    @Test
    public void wrongPasswordShowsTheSignInFailure() throws Exception {
        String email = "login-wrong@example.org";
        signUp(email);
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_et_password)).setText("Wrong1234");
        login.findViewById(R.id.btn_login).performClick();
        // The failure comes back asynchronously, so the test polls until an AlertDialog is the
        // latest dialog instead of checking right after the click.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.str_login_dialog_signin_failure_message),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        // null means no screen was started: a failed login stays on the login screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }


    @Test
    public void registrationSignsUpSavesTheProfileAndCompletes() throws Exception {
        String email = "register@example.org";
        ActivityRegisterAccount account = Robolectric.buildActivity(ActivityRegisterAccount.class).setup().get();
        ((EditText) account.findViewById(R.id.reg_acc_eta_email)).setText(email);
        ((EditText) account.findViewById(R.id.reg_acc_eta_password)).setText(PASSWORD);
        // The privacy opt-in is clicked first. Without it, register shows the policy dialog
        // instead, as the next test checks.
        account.findViewById(R.id.reg_acc_radio_privicy_opt_in).performClick();
        account.findViewById(R.id.btn_register).performClick();
        // nextStarted polls because the sign-up answer arrives asynchronously.
        Intent next = nextStarted(account);
        assertStarted(ActivityRegisterProfile.class, next);
        assertEquals(email, new AppPreferences().getRegistrationUserEmail(account));

        ActivityRegisterProfile profile = Robolectric.buildActivity(ActivityRegisterProfile.class, next).setup().get();
        ((EditText) profile.findViewById(R.id.reg_pro_eta_first_name)).setText("Ann");
        ((EditText) profile.findViewById(R.id.reg_pro_eta_surname)).setText("Lee");
        // A picker of 0 means the dialog is confirmed with its default values.
        pick(profile, R.id.reg_pro_eta_date_of_birth, 0, 0);
        pick(profile, R.id.reg_pro_eta_weight, 0, 0);
        pick(profile, R.id.reg_pro_eta_height, 0, 0);
        // The units dialog holds a NumberPicker with the sport picker's id, and value 1 is set on
        // it before confirming.
        pick(profile, R.id.reg_pro_eta_metric_units, R.id.registration_np_sport, 1);
        pick(profile, R.id.reg_pro_eta_sport, R.id.registration_np_sport, 0);
        // A 13-year-old footballer benchmarks against a pro group and an academy group, listed by the server.
        pick(profile, R.id.registration_eta_pro_data, 0, 0);
        pick(profile, R.id.registration_eta_academy_data, 0, 0);
        profile.findViewById(R.id.btn_submit).performClick();
        next = nextStarted(profile);
        assertStarted(ActivityRegistrationComplete.class, next);

        // Room is queried through call, off the main thread, with the email as the user id.
        User saved = call(() -> App.getInstance().getDatabase().userDao().findUserById(email));
        assertEquals("Ann Lee", saved.getUserName());
        // The saved pro data is a JSON string whose benchmarkGroupId must equal the pro id kept in
        // preferences.
        assertEquals(new AppPreferences().getProId(profile), new JSONObject(saved.getUserProData()).getString("benchmarkGroupId"));
        assertNotNull(new JSONObject(saved.getUserAcadamy()).getString("benchmarkGroupId"));
        AwsProfileViewModel server = new AwsProfileViewModel();
        // The profile is fetched with the current session's ID token, so this checks what the
        // server stored, not the local row.
        server.fetchProfile(new JSONObject(), AuthManager.getSession().getIdToken().getJWTToken());
        assertEquals("Ann Lee", await(server.getProfileResult()).getUserProfile().getUserName());

        // Registration complete shows the welcome on top; skipping pairing leads to the dashboard.
        ActivityRegistrationComplete complete = Robolectric.buildActivity(ActivityRegistrationComplete.class, next).setup().get();
        // Setup already queued the welcome intent, so it is popped before the button clicks are
        // checked.
        assertStarted(ActivityWelcome.class, shadowOf(complete).getNextStartedActivity());
        complete.findViewById(R.id.tva_reg_complete_skip).performClick();
        assertStarted(ActivityDashboard.class, shadowOf(complete).getNextStartedActivity());
        complete.findViewById(R.id.btn_complete_pair).performClick();
        assertEquals(ApexPairingScopeEnum.PAIR_AFTER_REGISTER.toString(),
                shadowOf(complete).getNextStartedActivity().getStringExtra(FragmentApexPairing.EXTRA_PAIRING_SCOPE));
    }

    @Test
    public void registrationNeedsThePrivacyOptInAndANewEmail() throws Exception {
        String email = "taken@example.org";
        // The email is signed up beforehand, so the second register attempt meets the
        // duplicate-account error.
        signUp(email);
        ActivityRegisterAccount account = Robolectric.buildActivity(ActivityRegisterAccount.class).setup().get();
        ((EditText) account.findViewById(R.id.reg_acc_eta_email)).setText(email);
        ((EditText) account.findViewById(R.id.reg_acc_eta_password)).setText(PASSWORD);
        account.findViewById(R.id.btn_register).performClick();
        // A single idle is enough because the missing opt-in is reported without waiting on the
        // server.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(account.getString(R.string.str_registration_policy_dialog_description), message(ShadowDialog.getLatestDialog()));

        // Clearing the latest dialog means the wait below can only succeed on a new dialog.
        ShadowDialog.reset();
        account.findViewById(R.id.reg_acc_radio_privicy_opt_in).performClick();
        account.findViewById(R.id.btn_register).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("An account with the given email already exists.", message(ShadowDialog.getLatestDialog()));
        assertEquals(null, shadowOf(account).getNextStartedActivity());
    }

    @Test
    public void passwordResetSetsTheNewPassword() throws Exception {
        String email = "reset@example.org";
        signUp(email);
        ActivityLoginPasswordReset reset = Robolectric.buildActivity(ActivityLoginPasswordReset.class).setup().get();
        // An email the pool does not know gets no code.
        ((EditText) reset.findViewById(R.id.login_et_email)).setText("nobody@example.org");
        reset.findViewById(R.id.btn_next).performClick();
        // Any dialog ends the wait; the unknown-email alert text is checked next.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(reset.getString(R.string.str_login_forgot_cognito_alert_description), message(ShadowDialog.getLatestDialog()));
        ShadowDialog.reset();

        ((EditText) reset.findViewById(R.id.login_et_email)).setText(email);
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The verification code is read from standard output, where a line "code for <email>: "
        // followed by six digits appears. stdout is swapped for an autoflushing buffer until the
        // code fields become visible.
        System.setOut(new PrintStream(printed, true));
        try {
            reset.findViewById(R.id.btn_next).performClick();
            waitUntil(() -> reset.findViewById(R.id.forgot_password_password_container).getVisibility() == View.VISIBLE);
        } finally {
            // Restored in finally, so a timeout does not leave System.out pointed at the buffer
            // for later tests.
            System.setOut(console);
        }
        Matcher code = Pattern.compile("code for " + email + ": (\\d{6})").matcher(printed.toString());
        // find is used rather than matches, since other output can surround that line.
        assertTrue(code.find());

        // A wrong code is refused with the verification message; the right one sets the password.
        ((EditText) reset.findViewById(R.id.reset_code_et_code)).setText(code.group(1).equals("000000") ? "111111" : "000000");
        ((EditText) reset.findViewById(R.id.reset_code_et_password)).setText("Changed123");
        // The code typed above always differs from the real one: it is 000000 unless that is the
        // real code, in which case it is 111111.
        reset.findViewById(R.id.btn_reset).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(reset.getString(R.string.str_login_forgot_cognito_alert_verification_description), message(ShadowDialog.getLatestDialog()));
        // Dismissing the dialog and resetting leaves no latest dialog, so the next wait sees only
        // the reply to the right code.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowDialog.reset();

        ((EditText) reset.findViewById(R.id.reset_code_et_code)).setText(code.group(1));
        reset.findViewById(R.id.btn_reset).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(reset.getString(R.string.str_login_forgot_successful_password_change), message(ShadowDialog.getLatestDialog()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's handler run, which finishes the screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reset.isFinishing());
        // Signing in with the new password shows that the server accepted the change.
        assertNotNull(signIn(email, "Changed123"));
    }

    @Test
    public void welcomeTutorialGetStartedAndFeedbackDoTheirJobs() throws Exception {
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        welcome.findViewById(R.id.activityWelcome_startBtn).performClick();
        // The scope travels as an int extra; -1 is the default returned if the extra were absent,
        // which would fail the check.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(TutorialScopeEnum.USER_WELCOME.getValue(), next.getIntExtra(ActivityCustomTutorial.EXTRA_TUTORIAL_SCOPE, -1));
        assertTrue(welcome.isFinishing());

        // The welcome tutorial's last page hides the dots and closes the tutorial.
        ActivityCustomTutorial tutorial = Robolectric.buildActivity(ActivityCustomTutorial.class, next).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.sessionCalendarTutorial_viewPager);
        // Jumps to index 4 without smooth scrolling, so the page change applies at once and the
        // idle that follows runs its listeners.
        pager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, tutorial.findViewById(R.id.sessionCalendarTutorial_tabLayout).getVisibility());
        // The pager's last child view is taken as the page that holds the close button.
        View page = pager.getChildAt(pager.getChildCount() - 1);
        page.findViewById(R.id.customTutorial_closeButton).performClick();
        assertTrue(tutorial.isFinishing());

        // Opened after pairing, get-started's close leads home; the guide opens in the browser.
        Intent home = new Intent(welcome, ActivityGetStarted.class).putExtra("SHOULD_START_HOME", true);
        // The SHOULD_START_HOME extra set to true is what makes the close button start the
        // dashboard.
        ActivityGetStarted started = Robolectric.buildActivity(ActivityGetStarted.class, home).setup().get();
        started.findViewById(R.id.btn_view_support_guide).performClick();
        // The support guide is opened as an ACTION_VIEW intent, and only its action is checked.
        assertEquals(Intent.ACTION_VIEW, shadowOf(started).getNextStartedActivity().getAction());
        started.findViewById(R.id.toolbar_close).performClick();
        assertStarted(ActivityDashboard.class, shadowOf(started).getNextStartedActivity());

        ActivityFeedback feedback = Robolectric.buildActivity(ActivityFeedback.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("Great pod");
        feedback.findViewById(R.id.btn_send_feedback).performClick();
        Uri mail = shadowOf(feedback).getNextStartedActivity().getData();
        assertEquals("mailto", mail.getScheme());
        // The mailto URI addresses the about email with a subject, and its body is
        // percent-encoded, so the space in the feedback text becomes %20.
        assertTrue(mail.toString(), mail.toString().startsWith("mailto:" + feedback.getString(R.string.str_about_email) + "?subject="));
        assertTrue(mail.toString().endsWith("&body=Great%20pod"));
    }

    // helpers

    /** Types the email and password, clicks login and waits for the next screen. */
    static Intent logIn(ActivityLogin login, String email, String password) throws Exception {
        ((EditText) login.findViewById(R.id.login_et_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Returns the first intent the login screen starts, polling until there is one.
        return nextStarted(login);
    }


    /** Opens a field's picker dialog, sets its picker (if named) and confirms with next. */
    static void pick(Activity activity, int field, int picker, int value) throws Exception {
        // Remembered so that a newly opened dialog is recognised by identity, even while an
        // earlier dialog is still the latest one.
        Dialog before = ShadowDialog.getLatestDialog();
        View control = activity.findViewById(field);
        // A field that the code shows later, and a picker whose list comes from the server, open once they are there.
        waitUntil(() -> control.isShown() && control.getHeight() > 0);
        // The tap is repeated inside the wait because a tap made before the list arrives opens
        // nothing. The loop ends once a different dialog is the latest.
        waitUntil(() -> {
            tap(control);
            shadowOf(Looper.getMainLooper()).idle();
            return ShadowDialog.getLatestDialog() != before;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A picker of 0 means no picker is set, and the dialog's current values are confirmed as
        // they are.
        if (picker != 0) {
            ((NumberPicker) dialog.findViewById(picker)).setValue(value);
        }
        // tap asserts the next button is shown and has a size before clicking it.
        tap(dialog.findViewById(R.id.register_dialog_btn_next));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String message(Dialog dialog) {
        // Reads the standard message view that AlertDialog fills with its message text.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void assertStarted(Class<?> expected, Intent intent) {
        // Needs an intent with an explicit component, and the started activity's class name must
        // match exactly.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    static Intent nextStarted(Activity activity) throws Exception {
        AtomicReference<Intent> next = new AtomicReference<>();
        waitUntil(() -> {
            // getNextStartedActivity pops the intent, so once seen it is kept in the reference
            // instead of being read a second time.
            next.set(shadowOf(activity).getNextStartedActivity());
            return next.get() != null;
        });
        return next.get();
    }

    static void waitUntil(BooleanSupplier condition) throws Exception {
        // Runs at most 300 rounds of advancing the looper's clock 20 ms and then sleeping 20 ms,
        // about six seconds of real time, before failing with an AssertionError.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The condition is checked right after each idle, so a reply that is already posted is
            // seen without a sleep.
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    static void signUp(String email) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // AuthManager is initialised with the application before its user pool is used.
        AuthManager.init(app);
        AtomicReference<Exception> failure = new AtomicReference<>();
        run(() -> AuthManager.getUserPool().signUp(email, PASSWORD, new CognitoUserAttributes(), null, new SignUpHandler() {
            public void onSuccess(CognitoUser user, SignUpResult result) { }
            public void onFailure(Exception exception) { failure.set(exception); }
        }));
        // Any sign-up failure, such as an email already in the pool, fails the test here.
        assertEquals(null, failure.get());
    }

    /** Signs in through the SDK as a returning user is: the session is AuthManager's. */
    static CognitoUserSession signIn(String email, String password) throws Exception {
        AtomicReference<CognitoUserSession> session = new AtomicReference<>();
        // The user is set on AuthManager first, as it is for a returning user, before the SDK is
        // asked for a session.
        AuthManager.setUser(email);
        run(() -> AuthManager.getPool().getUser(email).getSession(new AuthenticationHandler() {
            public void onSuccess(CognitoUserSession s, CognitoDevice device) { session.set(s); }
            public void getAuthenticationDetails(AuthenticationContinuation continuation, String userId) {
                continuation.setAuthenticationDetails(new AuthenticationDetails(userId, password, null));
                continuation.continueTask();
            }
            public void getMFACode(MultiFactorAuthenticationContinuation continuation) { }
            public void authenticationChallenge(ChallengeContinuation continuation) { }
            public void onFailure(Exception exception) { }
        }));
        // On failure the reference stays null, so null is stored as the session and returned.
        AuthManager.setCurrentSession(session.get());
        return session.get();
    }
}
