/*
 * Checks the compare-to-a-pro screen for a soccer player with one stored personal best. After the
 * tutorial is closed and the first listed pro is selected, the metric pager must show the player's
 * value, and sharing must send a JPEG of the comparison. forgetSharedFileRoots runs before and
 * after each test, so FileProvider's cached roots never carry over from one test to the next.
 */
package com.elterix.apexconsumer.analysis;

import static com.elterix.apexconsumer.DbTests.run;
import static com.elterix.apexconsumer.SocialTests.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.activity.ActivityCompareToAPro;
import com.elterix.apexconsumer.model.PersonalBests;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.repository.PersonalBestsRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

/** Compare to a pro: the player's bests beside a pro's of the chosen position. */
@RunWith(RobolectricTestRunner.class)
public class CompareToProTest {

    private static final String USER = "compare@example.org";

    /**
     * FileProvider keeps each authority's roots in a static map, which outlives a test's app on the
     * host: another test's share would look for its file under this test's cache directory.
     */
    @Before
    @After
    public void forgetSharedFileRoots() throws Exception {
        // The cache is a private static field reached by reflection; clearing it makes the next
        // share resolve its roots against the current test's app.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void selectingAProShowsTheirMetricsBesideThePlayersBests() throws Exception {
        Signed.in(USER, SportEnum.SOCCER.getValue());
        // A single best of 1543 is stored before the screen opens; it is the value the first
        // metric page is expected to show.
        run(() -> PersonalBestsRepository.getInstance().addPersonalBests(new PersonalBests(USER,
                "highMetabolicLoadDistance", 1543, "51", "Session 51", 1700000000L, SportEnum.SOCCER)));

        ActivityCompareToAPro screen = Robolectric.buildActivity(ActivityCompareToAPro.class).setup().get();
        Signed.idle(20);
        // The tutorial comes first on the first visit.
        tap(screen.findViewById(R.id.btn_close));
        Signed.idle(2);
        // The first tab lists the defenders; the first of them is selected.
        tap(screen.findViewById(R.id.btn_select_player));
        Signed.idle(5);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.rr_metric_comparison).getVisibility());
        assertEquals("Harry", ((TextView) screen.findViewById(R.id.tv_player_first_name_metric)).getText().toString());
        ViewPager metrics = screen.findViewById(R.id.metric_viewpager);
        TextView mine = metrics.getChildAt(0).findViewById(R.id.tv_user_metric_value);
        // Only the leading number is checked, so any unit or formatting after it is not pinned,
        // and the actual text serves as the failure message.
        assertTrue(mine.getText().toString(), mine.getText().toString().startsWith("1543"));

        // Sharing sends a picture of the comparison panel.
        tap(screen.findViewById(R.id.btn_share));
        // The share intent is wrapped in a chooser, so it is read from the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        // The stream URI must end in the screenshot's file name, the file the share sends.
        assertTrue(share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("compare_to_pro_screenshot.jpg"));
    }
}
