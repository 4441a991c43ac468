/*
 * Shared helpers for the analysis tests. A test calls in() first, which wipes the database, signs
 * the user up and in, stores the profile and pauses the Choreographer. It then seeds the server
 * with upload(), drives the paused main looper with idle() and reads launched intents with
 * started() or next().
 */
package com.elterix.apexconsumer.analysis;

import static com.elterix.apexconsumer.DbTests.run;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.elterix.apexconsumer.DbTests;
import com.elterix.apexconsumer.SocialTests;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.http.retrofit.client.ApiServiceFactory;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.repository.UserRepository;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** A signed-in user stored as the sign-in screens leave it, and the looper driven with frames. */
final class Signed {

    private Signed() {
    }

    /** Signs the user up and in through the SDK, stores the profile in Room; returns the Room user. */
    static User in(String email, int sport) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // AuthManager is set up before sign-up so that the sign-in below has a user pool to work
        // with.
        AuthManager.init(app);
        // The content provider that the merged manifest of a device build brings hands Picasso its context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Wiping first clears users, sessions and bests left by an earlier test in the same
        // process.
        DbTests.wipe();
        SocialTests.signUpAndIn(email);
        // Stores the email as the user id, the same string the tests pass to the repositories.
        new AppPreferences().setCognitoUserId(app, email);
        User user = DbTests.user(email);
        user.setUserSportType(sport);
        user.setUserDistanceUnit(0);
        run(() -> new UserRepository().saveUser(user));
        // With the Choreographer paused, frames run only when the looper clock moves, and a frame
        // is due every 16 ms; idle() is what moves it.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        return user;
    }

    /** Stores a session on the server as the app's session upload sends it. */
    static void upload(Session session) throws Exception {
        // The call is synchronous and waits for the server's answer; the response itself is not
        // checked.
        DbTests.call(() -> ApiServiceFactory.createApiService().updateUserSession(session).execute());
    }

    /** Idles the main looper a while (frames, Room's LiveData, Retrofit callbacks). */
    static void idle(int times) throws InterruptedException {
        // Each round moves the main looper's clock 50 ms, about three frames, and then sleeps 10
        // ms of real time. The sleep gives background threads time to post their results back.
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The next activity started from the application. */
    static Intent next() {
        Application app = ApplicationProvider.getApplicationContext();
        // Pops the next intent started through the application context, or null if there is none.
        return shadowOf(app).getNextStartedActivity();
    }

    static Intent started(Activity activity) {
        // Pops the next intent started by this activity, or null if there is none.
        return shadowOf(activity).getNextStartedActivity();
    }
}
