package com.elterix.apexconsumer.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    /** Launches the MAIN/LAUNCHER activity and follows the activities it starts until none is. */
    private static Activity startApp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        while (next != null) {
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
            next = null;
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(app).getNextStartedActivity();
                Thread.sleep(20);
            }
        }
        assertNotNull(activity);
        return activity;
    }
}
