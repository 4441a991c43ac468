/*
 * Starts the app as the launcher does and follows each activity it opens in turn, checking which
 * screen ends the chain for a signed-out user and for a stored one. startApp pauses Choreographer
 * frames at a fixed delay, builds each started activity from its intent, then advances the main
 * looper until another activity is started or the tries run out. The last activity built is
 * returned.
 */
package com.elterix.apexconsumer.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.elterix.apexconsumer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The start as Android's launcher makes it: ActivityStart, the splash, then the first real screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void signedOutStartReachesTheLoginPath() throws Exception {
        assertEquals(ActivityLoginPath.class, startApp().getClass());
    }

    @Test
    public void storedUserStartReachesTheDashboardWithThreeTabs() throws Exception {
        // A user who signed in before: the sign-in SDK and the preferences keep the user.
        PodTests.signIn();

        Activity dashboard = startApp();

        assertEquals(ActivityDashboard.class, dashboard.getClass());
        AHBottomNavigation tabs = dashboard.findViewById(R.id.bottom_navigation);
        // The dashboard's bottom navigation must hold three tabs once the start has settled.
        assertEquals(3, tabs.getItemsCount());
    }

    /** Launches the MAIN/LAUNCHER activity and follows the activities it starts until none is. */
    private static Activity startApp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Frames come every 16 ms as on a device: the dashboard asks for a new layout after each one.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // The launch intent's component names the MAIN/LAUNCHER class that the loop builds first.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        while (next != null) {
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            next = null;
            // Each try advances the main looper by 100 ms, so up to 100 tries give about 10 s of
            // looper time for a next activity to be started; if none is, the loop ends and the
            // current activity is the result.
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(app).getNextStartedActivity();
                // Real time also passes between tries, which advancing the looper's clock alone
                // does not give.
                Thread.sleep(20);
            }
        }
        assertNotNull(activity);
        return activity;
    }
}
