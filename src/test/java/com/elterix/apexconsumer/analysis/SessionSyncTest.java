/*
 * Checks the session sync. Nine sessions sit on the server: one is already stored locally and two
 * are marked as deleted on this device. The test registers itself on the default EventBus, runs
 * TaskQueue.syncUserSessions and polls until Room holds seven ids. It then checks what was stored
 * and which session ids reached the dashboard graph through the DashboardGraphHolder event.
 */
package com.elterix.apexconsumer.analysis;

import static com.elterix.apexconsumer.DbTests.call;
import static com.elterix.apexconsumer.DbTests.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.test.core.app.ApplicationProvider;

import com.elterix.apexconsumer.DbTests;
import com.elterix.apexconsumer.device.AppPreferences;
import com.elterix.apexconsumer.model.DashboardGraphTuple;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.repository.SessionRepository;
import com.elterix.apexconsumer.sync.TaskQueue;
import com.elterix.apexconsumer.util.DashboardGraphHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The sync of the user's sessions from the server into the app. */
@RunWith(RobolectricTestRunner.class)
public class SessionSyncTest {

    private static final String USER = "sync@example.org";

    /**
     * Filled by onGraph while the test is registered on the bus, and read only after it
     * unregisters.
     */
    private final List<DashboardGraphTuple> graph = new ArrayList<>();

    /**
     * The default bus calls this for each DashboardGraphHolder posted while the test is
     * registered, adding that event's bars to graph.
     */
    @Subscribe
    public void onGraph(DashboardGraphHolder holder) {
        graph.addAll(holder.graphTuples);
    }

    @Test
    public void syncFetchesMissingSessionsAndFeedsTheLastBarsToTheGraph() throws Exception {
        Signed.in(USER, SportEnum.SOCCER.getValue());
        // Nine sessions stored on the server as the app uploads them; 31 is already here, 32
        // and 35 were deleted on this device.
        for (int id = 31; id <= 39; id++) {
            // The distance is 1000 times the id, so session 36 carries 36000.
            Signed.upload(DbTests.session(id, USER, 1000 * id));
        }
        // Session 31 is stored locally beforehand, so the sync has nothing to fetch for it.
        run(() -> SessionRepository.getInstance().updateSessionWithoutMedia(DbTests.session(31, USER, 31000)));
        new AppPreferences().setDeletedSessionIds(ApplicationProvider.getApplicationContext(), new ArrayList<>(Arrays.asList(32, 35)));
        EventBus.getDefault().register(this);

        TaskQueue.syncUserSessions();
        // 9 on the server less the 2 deleted ids gives 7: 31, 33, 34 and 36 to 39.
        for (int i = 0; i < 200 && call(() -> SessionRepository.getInstance().getSessionIds(USER)).size() < 7; i++) {
            Signed.idle(1);
        }
        EventBus.getDefault().unregister(this);

        List<Integer> stored = call(() -> SessionRepository.getInstance().getSessionIds(USER));
        assertEquals(7, stored.size());
        // Session 32 was deleted on this device, so the sync must not bring it back.
        assertNull(call(() -> SessionRepository.getInstance().getSession(32)));
        assertEquals(36000, call(() -> SessionRepository.getInstance().getSession(36)).getSessionMetricData().getTotalDistance(), 0.1);
        // The last seven of the list, less the one deleted here.
        List<Integer> bars = new ArrayList<>();
        for (DashboardGraphTuple tuple : graph) {
            bars.add(tuple.getSessionId());
        }
        // Ids 33 to 39 are the last seven; taking out 35 leaves six bars in list order.
        assertEquals(Arrays.asList(33, 34, 36, 37, 38, 39), bars);
    }
}
