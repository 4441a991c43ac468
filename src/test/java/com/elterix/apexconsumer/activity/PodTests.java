package com.elterix.apexconsumer.activity;

import static com.elterix.apexconsumer.DbTests.run;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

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
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.device.AppPreferences;

import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Helpers for the pod screens' tests: a signed-in user, Bluetooth on, waiting on the main looper. */
final class PodTests {

    private PodTests() {
    }

    /** Signs a new user up and in through the sign-in SDK and stores the id as the app does; returns it. */
    static String signIn() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        String email = UUID.randomUUID() + "@example.org";
        AuthManager.init(app);
        run(() -> AuthManager.getUserPool().signUp(email, "Secret123!", new CognitoUserAttributes(), null, new SignUpHandler() {
            public void onSuccess(CognitoUser user, SignUpResult result) { }
            public void onFailure(Exception exception) { }
        }));
        run(() -> AuthManager.getPool().getUser(email).getSession(new AuthenticationHandler() {
            public void onSuccess(CognitoUserSession session, CognitoDevice device) {
                AuthManager.setCurrentSession(session);
            }
            public void getAuthenticationDetails(AuthenticationContinuation continuation, String userId) {
                continuation.setAuthenticationDetails(new AuthenticationDetails(userId, "Secret123!", null));
                continuation.continueTask();
            }
            public void getMFACode(MultiFactorAuthenticationContinuation continuation) { }
            public void authenticationChallenge(ChallengeContinuation continuation) { }
            public void onFailure(Exception exception) { }
        }));
        new AppPreferences().setCognitoUserId(app, email);
        return email;
    }

    /**
     * Runs the main looper in 50 ms steps, with real pauses so that other threads get their turn,
     * until the condition holds, for at least the given real time (the clock the app reads here is
     * the looper's).
     */
    static void until(BooleanSupplier condition, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 50; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // the JDK's own sleep: a sleep in the test's code runs on the looper's clock
            TimeUnit.MILLISECONDS.sleep(20);
        }
        fail("still waiting after " + seconds + " s");
    }
}
