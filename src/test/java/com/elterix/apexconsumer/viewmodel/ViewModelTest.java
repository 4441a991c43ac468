/*
 * Builds three stored sessions for the signed-in user, then checks that SessionViewModel2 reports
 * their distances and speeds in the chosen units. It also checks that DashboardViewModel lists the
 * sessions oldest first. AuthManager is static state, so it is set in setUp and reset after each
 * test.
 */
package com.elterix.apexconsumer.viewmodel;

import static com.elterix.apexconsumer.DbTests.await;
import static com.elterix.apexconsumer.DbTests.run;
import static com.elterix.apexconsumer.DbTests.saveUser;
import static com.elterix.apexconsumer.DbTests.session;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.elterix.apexconsumer.DbTests;
import com.elterix.apexconsumer.auth.AuthManager;
import com.elterix.apexconsumer.model.DashboardGraphTuple;
import com.elterix.apexconsumer.model.SessionTuple;
import com.elterix.apexconsumer.model.enums.DistanceUnitsEnum;
import com.elterix.apexconsumer.model.enums.SpeedUnitsEnum;
import com.elterix.apexconsumer.repository.SessionRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The transformations the session history and the dashboard graph rest on. */
@RunWith(RobolectricTestRunner.class)
public class ViewModelTest {

    @Before
    public void setUp() throws Exception {
        DbTests.wipe();
        // The current user: u1, unless an earlier test signed a user in to the pool (the SDK keeps it).
        AuthManager.setUser("u1");
        // The sessions are stored under whichever id is reported here, so they belong to the
        // current user in either case.
        String user = AuthManager.getInstance().getUserId();
        saveUser(user);
        // Sessions 1 to 3 have total distances of 456, 2500 and 1609.344 m, picked from the array
        // by id − 1. 1609.344 m is exactly one mile.
        for (int id = 1; id <= 3; id++) {
            int sessionId = id;
            run(() -> SessionRepository.getInstance().updateSessionWithoutMedia(
                    session(sessionId, user, new double[] {456, 2500, 1609.344}[sessionId - 1])));
        }
    }

    @After
    public void tearDown() {
        AuthManager.reset();
    }

    @Test
    public void sessionHistoryIsConvertedToTheChosenUnits() throws Exception {
        SessionViewModel2 viewModel = new SessionViewModel2(ApplicationProvider.<Application>getApplicationContext());
        viewModel.applyUnitsAsync(DistanceUnitsEnum.KILOMETERS, SpeedUnitsEnum.KILOMETERS_PER_HOUR);
        List<SessionTuple> metric = await(viewModel.getSessions());
        // With kilometres chosen, 456 m stays in metres, while 2500 m becomes 2.5 km.
        assertTuple(metric.get(0), 456, DistanceUnitsEnum.METERS);
        assertTuple(metric.get(1), 2.5, DistanceUnitsEnum.KILOMETERS);
        // 28.8 km/h is 8 m/s at the ×3.6 factor checked in the unit tests.
        assertEquals(28.8, metric.get(1).getMaxSpeed(), 1e-9);

        SessionViewModel2 imperial = new SessionViewModel2(ApplicationProvider.<Application>getApplicationContext());
        // With yards chosen and no speed unit, the mile-long third session reads as 1 in MILES.
        imperial.applyUnitsAsync(DistanceUnitsEnum.YARDS, null);
        assertTuple(await(imperial.getSessions()).get(2), 1, DistanceUnitsEnum.MILES);
    }

    @Test
    public void dashboardGraphListsTheLastSessionsOldestFirst() throws Exception {
        // All three sessions are listed: id 1 first and id 3 last.
        List<DashboardGraphTuple> graphs = await(new DashboardViewModel().getDashboardGraphs());
        assertEquals(3, graphs.size());
        assertEquals(1, (int) graphs.get(0).getSessionId());
        assertEquals(3, (int) graphs.get(2).getSessionId());
    }

    /**
     * The distance is checked to 1e-3, along with its unit.
     */
    private static void assertTuple(SessionTuple tuple, double total, DistanceUnitsEnum unit) {
        assertEquals(total, tuple.getTotalDistance(), 1e-3);
        assertEquals(unit, tuple.getDistanceUnit());
    }
}
