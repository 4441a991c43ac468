/*
 * Tests personal bests that come from the server's view of the stored sessions. The first test
 * opens ActivityPlayerPassport while it is still empty and waits for its no-data layout. It then
 * uploads sessions and syncs, and watches the total distance fill in while the screen stays open.
 * Last it taps share and checks the chooser intent and the screenshot file. The second test starts
 * from one locally stored metric and checks that a sync both updates that row and adds a metric
 * that was missing.
 */
package com.elterix.apexconsumer.analysis;

import static com.elterix.apexconsumer.DbTests.call;
import static com.elterix.apexconsumer.DbTests.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.elterix.apexconsumer.DbTests;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.activity.ActivityPlayerPassport;
import com.elterix.apexconsumer.model.PersonalBests;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.repository.PersonalBestsRepository;
import com.elterix.apexconsumer.sync.TaskQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Personal bests: computed by the server from the stored sessions, shown and shared. */
@RunWith(RobolectricTestRunner.class)
public class PersonalBestsTest {

    private static final String USER = "passport@example.org";

    @Test
    public void passportShowsTheBestsOfTheStoredSessionsAndSharesAScreenshot() throws Exception {
        Signed.in(USER, SportEnum.SOCCER.getValue());
        // The passport is opened before any session exists, so its empty state has to show first.
        ActivityPlayerPassport passport = Robolectric.buildActivity(ActivityPlayerPassport.class).setup().get();
        View noData = passport.findViewById(R.id.playerPassport_noDataLayout);
        // Polls up to 200 idle rounds until the no-data layout appears.
        for (int i = 0; i < 200 && noData.getVisibility() != View.VISIBLE; i++) {
            Signed.idle(1);
        }

        // A new player's first sessions; their bests arrive while the passport is open.
        for (int id = 41; id <= 43; id++) {
            // Session 42 has the longest distance, 9100, against 4000 for the other two, so 9100
            // is the expected best.
            Signed.upload(DbTests.session(id, USER, id == 42 ? 9100 : 4000));
        }
        // This device sync is what the test relies on to bring the server's bests into Room, where
        // the open passport picks them up.
        TaskQueue.syncUserDevices();
        TextView total = passport.findViewById(R.id.totalDistance_metricValue);
        for (int i = 0; i < 200 && !total.getText().toString().contains("9100"); i++) {
            Signed.idle(1);
        }
        // startsWith is used because the shown value can have more text after the number; on
        // failure the message shows the actual text.
        assertTrue(total.getText().toString(), total.getText().toString().startsWith("9100"));
        assertEquals(View.VISIBLE, passport.findViewById(R.id.playerPassport_scrollView).getVisibility());
        assertEquals(View.GONE, noData.getVisibility());

        // Laid out on screen before the user taps share.
        Signed.idle(5);
        // Sharing wraps an ACTION_SEND intent in a chooser. Its stream URI must use the app's
        // provider authority, and the screenshot written to the cache directory must not be empty.
        passport.findViewById(R.id.playerPassport_shareIconImage).performClick();
        Intent chooser = Signed.started(passport);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.elterix.apexconsumer.provider", image.getAuthority());
        assertTrue(new File(passport.getCacheDir(), "screenshot.jpg").length() > 0);
    }

    @Test
    public void syncStoresAMetricNotYetStoredBesideTheStoredOnes() throws Exception {
        String user = "new-metric@example.org";
        Signed.in(user, SportEnum.SOCCER.getValue());
        PersonalBestsRepository bests = PersonalBestsRepository.getInstance();
        // The locally stored maxSpeed of 1.0 belongs to an older session, 5, and there is no
        // totalDistance row yet.
        run(() -> bests.addPersonalBests(new PersonalBests(user, "maxSpeed", 1.0, "5", "Session 5", 1000L, SportEnum.SOCCER)));
        Signed.upload(DbTests.session(44, user, 5200));
        TaskQueue.syncUserDevices();
        Map<String, Double> stored = new HashMap<>();
        // Rebuilds the map from Room each round until totalDistance appears; put overwrites, so
        // each metric holds its latest value.
        for (int i = 0; i < 200 && !stored.containsKey("totalDistance"); i++) {
            Signed.idle(1);
            for (PersonalBests best : call(() -> bests.getPersonalBests(user, SportEnum.SOCCER))) {
                stored.put(best.getMetricName(), best.getMetricValue());
            }
        }
        // The stored row took the server's best (the session's 8.0); the new metric was added beside it.
        assertEquals(stored.toString(), Double.valueOf(8.0), stored.get("maxSpeed"));
        // The distance comes from session 44's 5200, uploaded above.
        assertEquals(stored.toString(), Double.valueOf(5200), stored.get("totalDistance"));
    }
}
