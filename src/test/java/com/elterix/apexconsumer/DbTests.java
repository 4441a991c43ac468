/*
 * Static test helpers. call and run push work to a fresh single-thread executor and block on its
 * Future, so database work runs off the main thread while the test still waits for it. await pumps
 * Robolectric's main looper until a LiveData has a value, and user, session and saveUser build and
 * store fixture rows.
 */
package com.elterix.apexconsumer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.SessionMetricData;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;
import com.elterix.apexconsumer.model.enums.SessionDataSourceEnum;
import com.elterix.apexconsumer.model.enums.SessionTypeEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.model.enums.UserProfileVisibilityEnum;
import com.elterix.apexconsumer.repository.UserRepository;

import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/**
 * Helpers for tests on the app's database: Room refuses the main thread, LiveData answers on it.
 */
public final class DbTests {

    private DbTests() {
    }

    /** Empties the shared database (it outlives each test's application). */
    public static void wipe() throws Exception {
        // Blocks until the tables are empty, so the test that follows starts with no rows.
        run(() -> App.getInstance().getDatabase().clearAllTables());
    }

    public static <T> T call(Callable<T> work) throws Exception {
        // get() returns work's result and rethrows any exception thrown by work, wrapped in an
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    public static void run(Runnable work) throws Exception {
        Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** The first non-null value of a LiveData, observed on the main thread. */
    public static <T> T await(LiveData<T> data) throws InterruptedException {
        // The observer makes the LiveData active, since an inactive LiveData need not compute a
        // value. This empty observer is never removed.
        data.observeForever(value -> { });
        // Runs at most 400 rounds of a 5 ms sleep followed by idling the main looper, about two
        // seconds; if no value arrives, null is returned.
        for (int i = 0; i < 400 && data.getValue() == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return data.getValue();
    }

    public static User user(String id) {
        User user = new User();
        user.setUserId(id);
        user.setUserName("Player " + id);
        return user;
    }

    public static void saveUser(String id) throws Exception {
        run(() -> new UserRepository().saveUser(user(id)));
    }

    public static Session session(int id, String userId, double totalDistance) {
        Session session = new Session();
        session.setSessionId(id);
        session.setUserId(userId);
        session.setSessionTitle("Session " + id);
        session.setSessionSport(SportEnum.SOCCER);
        session.setSessionType(SessionTypeEnum.MATCHDAY);
        session.setSessionDataSource(SessionDataSourceEnum.DOWNLOAD);
        session.setCpFlag(ClubPartnershipEnum.ATHLETE_Series);
        // values()[0] takes whichever constant is declared first.
        session.setSessionUserProfileVisibility(UserProfileVisibilityEnum.values()[0]);
        // Start times step by one minute (60000 ms) per id, so sessions sort by id. Each end is
        // 600000 ms, ten minutes, after its start.
        session.setSessionStartTime(new Date(1700000000000L + id * 60000L));
        session.setSessionEndTime(new Date(1700000600000L + id * 60000L));
        SessionMetricData metrics = new SessionMetricData();
        metrics.setTotalDistance(totalDistance);
        metrics.setMaxSpeed(8.0);
        session.setSessionMetricData(metrics);
        return session;
    }
}
