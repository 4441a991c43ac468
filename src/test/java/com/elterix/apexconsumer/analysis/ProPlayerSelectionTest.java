/*
 * Checks the pro comparison picker. It fetches the coach data first, then opens
 * ActivityProPlayerSelection and waits for its grid to fill. It taps the first pro's name and
 * expects the screen to finish with RESULT_OK and that pro's id in the result intent.
 */
package com.elterix.apexconsumer.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.activity.ActivityProPlayerSelection;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.sync.TaskQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Picking the pro to compare a session with, from the pro benchmarks the server serves. */
@RunWith(RobolectricTestRunner.class)
public class ProPlayerSelectionTest {

    @Test
    public void pickingAProReturnsTheirId() throws Exception {
        Signed.in("pro-pick@example.org", SportEnum.SOCCER.getValue());
        // The coach data is fetched before the screen opens, so the grid can fill from it.
        TaskQueue.fetchCoachData();

        ActivityProPlayerSelection screen = Robolectric.buildActivity(ActivityProPlayerSelection.class).setup().get();
        GridView defenders = null;
        // The grid is looked up again every round. The loop stops once the grid exists, has an
        // adapter and has at least one item, or after 200 idle rounds.
        for (int i = 0; i < 200 && (defenders == null || defenders.getAdapter() == null || defenders.getAdapter().getCount() == 0); i++) {
            Signed.idle(1);
            defenders = screen.findViewById(R.id.gridview);
        }
        // getView with a null convertView builds a new row for position 0; tapping its name is the
        // selection.
        TextView name = defenders.getAdapter().getView(0, null, defenders).findViewById(R.id.player_name_textview);
        assertEquals("Pro defender", name.getText().toString());
        name.performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result intent carries the pro's id, "pro-1", under BUNDLE_PRO_PLAYER_SELECTION.
        assertEquals("pro-1", shadowOf(screen).getResultIntent().getStringExtra("BUNDLE_PRO_PLAYER_SELECTION"));
    }
}
