/*
 * Static helpers the pod tests share. signIn prepares a fresh signed-in user with Bluetooth
 * enabled, and until advances the main looper while background threads work, failing the test when
 * a condition does not come true in time.
 */
package com.elterix.apexconsumer.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.elterix.apexconsumer.SocialTests;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.device.AppPreferences;

import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Helpers for the pod screens' tests: a signed-in user, Bluetooth on, waiting on the main looper. */
final class PodTests {

    /**
     * No instances; only the static helpers are used.
     */
    private PodTests() {
    }

    /** Signs a new user up and in through the sign-in SDK and stores the id as the app does; returns it. */
    static String signIn() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Turns the shadow Bluetooth adapter on so the pod screens can scan.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // A random address on every call, so each test signs up an account that no earlier test
        // used.
        String email = UUID.randomUUID() + "@example.org";
        AuthManager.init(app);
        SocialTests.signUpAndIn(email);
        new AppPreferences().setCognitoUserId(app, email);
        return email;
    }

    /**
     * Runs the main looper in 50 ms steps, with real pauses so that other threads get their turn,
     * until the condition holds, for at least the given real time (the clock the app reads here is
     * the looper's).
     */
    static void until(BooleanSupplier condition, int seconds) throws InterruptedException {
        // Makes seconds * 50 steps: until(c, 10) makes 500 checks, advancing the looper 50 ms each
        // (25 s of looper time) and sleeping 20 ms each (at least 10 s of real time).
        for (int i = 0; i < seconds * 50; i++) {
            // The condition is checked before each step, so one that is already true returns
            // without idling the looper.
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // the JDK's own sleep: a sleep in the test's code runs on the looper's clock
            TimeUnit.MILLISECONDS.sleep(20);
        }
        // Reached only after the last step, with no check of the condition after that step's idle.
        fail("still waiting after " + seconds + " s");
    }
}
