package com.elterix.apexconsumer.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.elterix.apexconsumer.DbTests;
import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.activity.ActivityPlayerPassport;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.sync.TaskQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Personal bests: computed by the server from the stored sessions, shown and shared. */
@RunWith(RobolectricTestRunner.class)
public class PersonalBestsTest {

    private static final String USER = "passport@example.org";

    @Test
    public void passportShowsTheBestsOfTheStoredSessionsAndSharesAScreenshot() throws Exception {
        Signed.in(USER, SportEnum.SOCCER.getValue());
        ActivityPlayerPassport passport = Robolectric.buildActivity(ActivityPlayerPassport.class).setup().get();
        View noData = passport.findViewById(R.id.playerPassport_noDataLayout);
        for (int i = 0; i < 200 && noData.getVisibility() != View.VISIBLE; i++) {
            Signed.idle(1);
        }

        // A new player's first sessions; their bests arrive while the passport is open.
        for (int id = 41; id <= 43; id++) {
            Signed.upload(DbTests.session(id, USER, id == 42 ? 9100 : 4000));
        }
        TaskQueue.syncUserDevices();
        TextView total = passport.findViewById(R.id.totalDistance_metricValue);
        for (int i = 0; i < 200 && !total.getText().toString().contains("9100"); i++) {
            Signed.idle(1);
        }
        assertTrue(total.getText().toString(), total.getText().toString().startsWith("9100"));
        assertEquals(View.VISIBLE, passport.findViewById(R.id.playerPassport_scrollView).getVisibility());
        assertEquals(View.GONE, noData.getVisibility());

        // Laid out on screen before the user taps share.
        Signed.idle(5);
        passport.findViewById(R.id.playerPassport_shareIconImage).performClick();
        Intent chooser = Signed.started(passport);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.elterix.apexconsumer.provider", image.getAuthority());
        assertTrue(new File(passport.getCacheDir(), "screenshot.jpg").length() > 0);
    }
}
