/*
 * Runs AuthManager's Cognito pool through a full cycle: sign up, sign in with the password,
 * refresh the session, sign out and try to refresh again. Any failure from the sign-up or sign-in
 * handlers is stored in one shared reference, which must stay null. The two refreshes answer
 * through callbacks, so the test polls while idling the main looper until each callback has run.
 */
package com.elterix.apexconsumer.auth;

import static com.elterix.apexconsumer.DbTests.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** AuthManager's pool talks to the stand-in server named by the keys settings. */
@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {

    private static final String EMAIL = "auth-manager@example.org";
    private static final String PASSWORD = "Secret123!";

    @Test
    public void poolSignsUpSignsInRefreshesAndSignsOut() throws Exception {
        // Holds the last failure reported by either handler; null means every step succeeded.
        AtomicReference<Object> failure = new AtomicReference<>();
        run(() -> AuthManager.getUserPool().signUp(EMAIL, PASSWORD, new CognitoUserAttributes(), null, new SignUpHandler() {
            @Override
            public void onSuccess(CognitoUser user, SignUpResult result) {
            }

            @Override
            public void onFailure(Exception exception) {
                failure.set(exception);
            }
        }));
        // The user is set before the pool is asked for that user's session.
        AuthManager.setUser(EMAIL);
        // getSession asks the Handler for credentials, and on success the session is stored as
        // AuthManager's current session.
        run(() -> AuthManager.getPool().getUser(EMAIL).getSession(new Handler(failure) {
            @Override
            public void onSuccess(CognitoUserSession session, CognitoDevice device) {
                AuthManager.setCurrentSession(session);
            }
        }));
        assertNull(failure.get());
        assertNotNull(AuthManager.getSession().getIdToken().getJWTToken());
        assertEquals(EMAIL, AuthManager.getInstance().getUserId());

        AtomicReference<CognitoUserSession> refreshed = new AtomicReference<>();
        // Polls up to 400 times with a 5 ms sleep, about 2 seconds, idling the main looper each
        // round so that anything posted there runs.
        AuthManager.refreshSession(refreshed::set);
        for (int i = 0; i < 400 && refreshed.get() == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(EMAIL, refreshed.get().getUsername());

        // Signed out, the pool's user has no tokens left: the refresh asks for a sign-in, so no session.
        AuthManager.signOut();
        // EMAIL is a sentinel compared by reference. Any call of the callback, even with null,
        // replaces it and ends the loop, so null then reaches the assertion.
        AtomicReference<Object> afterSignOut = new AtomicReference<>(EMAIL);
        AuthManager.refreshSession(afterSignOut::set);
        for (int i = 0; i < 400 && afterSignOut.get() == EMAIL; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(afterSignOut.get());
    }

    /** Answers the sign-in with the password; any other turn is a failure. */
    private abstract static class Handler implements AuthenticationHandler {
        /**
         * The test's failure reference, shared so that any step other than the password answer is
         * recorded there.
         */
        private final AtomicReference<Object> failure;

        Handler(AtomicReference<Object> failure) {
            this.failure = failure;
        }

        @Override
        public void getAuthenticationDetails(AuthenticationContinuation continuation, String userId) {
            // Answers with the user id and the test password, without validation data.
            // continueTask() resumes the sign-in, which would stall without it.
            continuation.setAuthenticationDetails(new AuthenticationDetails(userId, PASSWORD, null));
            continuation.continueTask();
        }

        @Override
        public void getMFACode(MultiFactorAuthenticationContinuation continuation) {
            // Records "MFA" and never continues, so the sign-in stops there and the null assertion
            // fails.
            failure.set("MFA");
        }

        @Override
        public void authenticationChallenge(ChallengeContinuation continuation) {
            // Records the challenge's name, which makes the null assertion fail.
            failure.set(continuation.getChallengeName());
        }

        @Override
        public void onFailure(Exception exception) {
            failure.set(exception);
        }
    }
}
