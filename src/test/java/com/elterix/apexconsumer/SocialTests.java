/*
 * Shared helpers for Robolectric tests that need a signed-in user. signIn creates a fresh account,
 * makes it the SDK's current session, stores its id in preferences and registers a profile through
 * post. post and waitFor pump the main looper so that Volley's replies arrive, and openRecap, tap
 * and texts drive and read screens. Sign-in SDK calls go through DbTests.run, so they run off the
 * main thread and block until they return.
 */
package com.elterix.apexconsumer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elterix.apexconsumer.activity.ActivitySessionDetailed;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.constraints.ConstraintsApi;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.http.volley.VolleyRequestQueue;
import com.elterix.apexconsumer.viewmodel.SessionDetailViewModel;

import com.squareup.picasso.PicassoProvider;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * Helpers for the social screens' tests: users of the stand-in server signed in through the app's
 * sign-in manager, server calls as the screens make them, and waits on the main looper.
 */
public final class SocialTests {

    private SocialTests() {
    }

    /** Signs a new user up and in (the SDK's current user from then on) with a profile named name; returns the ID token. */
    public static String signIn(String name) throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // The content provider that a device build's merged manifest brings hands Picasso its context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        AuthManager.init(app);
        // A random UUID as the local part gives each call a new user, so tests never collide on an
        // existing account.
        String email = UUID.randomUUID() + "@example.org";
        CognitoUserSession session = signUpAndIn(email);
        // As the sign-in screen does: the user's id and the session the app's HTTP client sends.
        new AppPreferences().setCognitoUserId(app, email);
        // This ID token's JWT string is what post sends as the Authorization header, both here and
        // in callers.
        String token = session.getIdToken().getJWTToken();
        // The profile is registered through the same HTTP path the screens use. A server error is
        // thrown from post and fails the sign-in.
        post(token, "user/registration", new JSONObject().put("userName", name));
        return token;
    }

    /**
     * Signs email up and in through the sign-in SDK (AuthManager initialised) with the tests'
     * password; the session is AuthManager's current one from then on. Returns it.
     */
    public static CognitoUserSession signUpAndIn(String email) throws Exception {
        // A one-element array lets the callback, which can only capture effectively final locals,
        // hand the session back.
        CognitoUserSession[] session = new CognitoUserSession[1];
        // Sign-up errors go to an empty onFailure and are not reported here.
        DbTests.run(() -> AuthManager.getUserPool().signUp(email, "Secret123!", new CognitoUserAttributes(), null, new SignUpHandler() {
            public void onSuccess(CognitoUser user, SignUpResult result) { }
            public void onFailure(Exception exception) { }
        }));
        // Without cached tokens, getSession asks getAuthenticationDetails for credentials.
        // continueTask resumes the flow with them, and onSuccess stores the resulting session.
        DbTests.run(() -> AuthManager.getPool().getUser(email).getSession(new AuthenticationHandler() {
            public void onSuccess(CognitoUserSession userSession, CognitoDevice device) {
                session[0] = userSession;
            }
            public void getAuthenticationDetails(AuthenticationContinuation continuation, String userId) {
                continuation.setAuthenticationDetails(new AuthenticationDetails(userId, "Secret123!", null));
                continuation.continueTask();
            }
            // MFA and custom challenges are left unanswered. On those paths, as on failure,
            // session[0] stays null.
            public void getMFACode(MultiFactorAuthenticationContinuation continuation) { }
            public void authenticationChallenge(ChallengeContinuation continuation) { }
            public void onFailure(Exception exception) { }
        }));
        // When sign-in did not succeed, the null session is set and returned unchanged.
        AuthManager.setCurrentSession(session[0]);
        return session[0];
    }

    /** The user id (email) an ID token of the stand-in pool names. */
    public static String userOf(String token) throws Exception {
        // A JWT is three base64url parts joined by dots, and index 1 is the payload: "h.p.s" gives
        // "p".
        String payload = token.split("\\.")[1];
        // The payload is decoded as UTF-8 JSON, and its cognito:username claim is read. signIn
        // signs users up with their email as the user name.
        return new JSONObject(new String(java.util.Base64.getUrlDecoder().decode(payload), "UTF-8")).getString("cognito:username");
    }

    /** Posts as the screens do, through the app's Volley queue; replies come on the main looper. */
    public static JSONObject post(String token, String path, JSONObject body) throws Exception {
        // Holds either the JSONObject or the VolleyError, whichever callback fires; its type is
        // Object because the two types differ.
        Object[] reply = new Object[1];
        JsonObjectRequest request = new JsonObjectRequest(ConstraintsApi.getBaseUrl() + path, body,
                response -> reply[0] = response, error -> reply[0] = error) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The raw token is the whole header value, with no scheme prefix.
                headers.put("Authorization", token);
                return headers;
            }
        };
        // Turning caching off keeps Volley from storing or reusing a response for this request, so
        // every post reaches the server.
        request.setShouldCache(false);
        VolleyRequestQueue.getInstance(ApplicationProvider.getApplicationContext()).getRequestQueue().add(request);
        // The reply callbacks arrive on the main looper, which waitFor pumps. If no reply comes in
        // time, reply[0] stays null and null is returned.
        waitFor(() -> reply[0] != null);
        // Errors are rethrown, so a failed server call fails the calling test.
        if (reply[0] instanceof VolleyError) {
            throw (VolleyError) reply[0];
        }
        return (JSONObject) reply[0];
    }

    /** Runs the main looper (and its clock) until done says so, for at most ten seconds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds of advancing the looper 20 ms plus a 20 ms real sleep, which
        // gives background threads time to work. It returns silently on timeout, leaving the
        // caller to check its condition.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /**
     * Opens a session's recap once its view model holds the distance unit label, which the recap's
     * distance rows read when they arrive (ActivitySessionDetailed.showDistanceStats): the screen
     * takes that order for granted, and on a loaded host Room's rows can come first.
     */
    public static ActivitySessionDetailed openRecap(Intent intent) throws InterruptedException {
        // Only create() runs at first, so onStart and the later lifecycle steps wait until the
        // unit label is set.
        ActivityController<ActivitySessionDetailed> recap = Robolectric.buildActivity(ActivitySessionDetailed.class, intent).create();
        // The activity-scoped provider hands the screen and this test one shared view model
        // instance.
        SessionDetailViewModel model = ViewModelProviders.of(recap.get()).get(SessionDetailViewModel.class);
        waitFor(() -> model.getDistanceUnitLabel().getValue() != null);
        // The remaining lifecycle steps run in order once the label is present.
        return recap.start().postCreate(null).resume().visible().get();
    }

    /** Taps view as a user can: it is shown and has a size. */
    public static void tap(View view) {
        // A hidden or zero-size view fails the assertion instead of being clicked, which catches a
        // button a user could not reach.
        assertTrue("not visible to tap: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
    }

    /** Every text shown under view, joined by "|". */
    public static String texts(View view) {
        // A TextView, Buttons and EditTexts included, returns its own text without its own
        // visibility being checked. Only groups are skipped when not VISIBLE, together with
        // everything under them.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are read depth-first in child order. A visible group holding TextViews
                // "A" and "B" gives "A|B|", and a tree with no TextViews gives "".
                all.append(texts(group.getChildAt(i)));
            }
        }
        return all.toString();
    }
}
