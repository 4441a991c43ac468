/*
 * Runs each repository against a database that is wiped before every test, writing rows and
 * reading them back through the DbTests helpers run, call and await. Most tests save the same key
 * twice and check that the second save changes the stored row instead of adding one. Rows that
 * name a user are saved only after that user is stored with saveUser.
 */
package com.elterix.apexconsumer.repository;

import static com.elterix.apexconsumer.DbTests.await;
import static com.elterix.apexconsumer.DbTests.call;
import static com.elterix.apexconsumer.DbTests.run;
import static com.elterix.apexconsumer.DbTests.saveUser;
import static com.elterix.apexconsumer.DbTests.session;
import static com.elterix.apexconsumer.DbTests.user;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elterix.apexconsumer.DbTests;
import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.model.AcademyBenchmarkData;
import com.elterix.apexconsumer.model.Benchmark;
import com.elterix.apexconsumer.model.Drill;
import com.elterix.apexconsumer.model.PersonalBests;
import com.elterix.apexconsumer.model.ProPlayerBenchmarkData;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.Split;
import com.elterix.apexconsumer.model.UpcomingSession;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.UserActivationCode;
import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;
import com.elterix.apexconsumer.model.enums.GenderEnum;
import com.elterix.apexconsumer.model.enums.PositionEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.network.response.CommunitySeniorDataResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/** Each repository writes and reads its table on a fresh database. */
@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {

    /**
     * One partnership value is used for every save and lookup, so lookups keyed by it find what
     * was saved.
     */
    private static final ClubPartnershipEnum CLUB = ClubPartnershipEnum.ATHLETE_Series;

    @Before
    public void setUp() throws Exception {
        // The counts asserted below, such as size 1 and isEmpty, assume the tables start empty.
        DbTests.wipe();
    }

    @Test
    public void userIsInsertedThenUpdated() throws Exception {
        UserRepository repository = new UserRepository();
        run(() -> repository.saveUser(user("u1")));
        User renamed = user("u1");
        renamed.setUserName("Renamed");
        // The same id "u1" makes this second save an update, not a second row. The test expects
        // saveUser to return 1 on this call.
        assertEquals(1L, (long) call(() -> repository.saveUser(renamed)));
        assertEquals("Renamed", call(() -> repository.getUser("u1")).getUserName());
        // Both the direct read and the observed one must see the new name.
        assertEquals("Renamed", await(repository.observeUserById("u1")).getUserName());
    }

    @Test
    public void sessionIsStoredWithDrillsAndSplitsSavedAgainAndDeleted() throws Exception {
        // u1 is stored first, as the owner of the session.
        saveUser("u1");
        SessionRepository repository = SessionRepository.getInstance();
        Session session = session(5, "u1", 1200);
        session.setSessionDrills(Collections.singletonList(new Drill("First half", new Date(1000), new Date(2000))));
        session.setSessionSplits(Collections.singletonList(new Split(100, 30000)));
        // One call stores the session, its single drill and its single split. The drill is then
        // read through DrillRepository by the session id 5.
        run(() -> repository.updateSessionWithoutMedia(session));
        assertEquals(1, call(() -> DrillRepository.getInstance().getDrills(5)).size());
        assertEquals(1, await(repository.getSessionWithSplits(5)).splits.size());

        Session edited = call(() -> repository.getSession(5));
        edited.setSessionTitle("Edited");
        // The drills are reloaded from the table before the save. The later count of 1 shows that
        // saving them again does not duplicate them.
        edited.setSessionDrills(call(() -> DrillRepository.getInstance().getDrills(5)));
        // The only split now has a distance of 200. The check below reads splits.get(0), so the
        // old split of 100 must not come first.
        edited.setSessionSplits(Collections.singletonList(new Split(200, 60000)));
        run(() -> repository.saveSession(edited));
        assertEquals("Edited", await(repository.getSessionWithDrills(5)).session.getSessionTitle());
        assertEquals(1, await(repository.getSessionWithDrills(5)).drills.size());
        assertEquals(200, await(repository.getSessionWithSplits(5)).splits.get(0).getDistanceCovered(), 0);

        // Deleting the session also clears its drills, as the isEmpty check on DrillRepository
        // shows.
        run(() -> repository.deleteSession(edited));
        assertNull(call(() -> repository.getSession(5)));
        assertTrue(call(() -> DrillRepository.getInstance().getDrills(5)).isEmpty());
    }

    @Test
    public void deviceIsAddedFoundAndRemoved() throws Exception {
        saveUser("u1");
        DeviceRepository repository = DeviceRepository.getInstance();
        APEXDevice device = new APEXDevice("Pod", "AA:BB:CC:DD:EE:FF");
        device.setUserId("u1");
        device.setCpFlag(CLUB);
        // The four-int key must come back from the table unchanged.
        device.setApexEncryptionKey(new int[] {1, 2, 3, 4});
        run(() -> repository.addDeviceLocal(device));
        List<APEXDevice> stored = call(() -> repository.getDevices("u1"));
        assertArrayEquals(new int[] {1, 2, 3, 4}, stored.get(0).getApexEncryptionKey());
        // The device is found by user and by the partnership flag set above.
        assertEquals("Pod", await(repository.observeDevice("u1", CLUB)).getApexDeviceName());
        // The stored copy is passed in, not the original object, so it carries whatever the table
        // filled in.
        run(() -> repository.removeDeviceLocal(stored.get(0)));
        assertTrue(call(() -> repository.getDevices("u1")).isEmpty());
    }

    @Test
    public void personalBestIsInsertedThenReplaced() throws Exception {
        PersonalBestsRepository repository = PersonalBestsRepository.getInstance();
        run(() -> repository.savePersonalBestsList(Collections.singletonList(
                new PersonalBests("u1", "maxSpeed", 8.1, "5", "Session 5", 1000L, SportEnum.SOCCER))));
        // Same user, metric and sport as the first entry, so the second list replaces it. That
        // leaves one row, holding 9.0.
        run(() -> repository.savePersonalBestsList(Collections.singletonList(
                new PersonalBests("u1", "maxSpeed", 9.0, "6", "Session 6", 2000L, SportEnum.SOCCER))));
        List<PersonalBests> bests = call(() -> repository.getPersonalBests("u1", SportEnum.SOCCER));
        assertEquals(1, bests.size());
        assertEquals(9.0, bests.get(0).getMetricValue(), 0);
    }

    @Test
    public void benchmarkGroupIsInsertedThenUpdatedAndCommunityDataStored() throws Exception {
        BenchmarkRepository repository = BenchmarkRepository.getInstance();
        run(() -> repository.saveBenchmark(benchmark("g1", "Under 16")));
        // The same group id "g1" turns this into an update, so the name read back is "Under 17".
        run(() -> repository.saveBenchmark(benchmark("g1", "Under 17")));
        assertEquals("Under 17", await(repository.getBenchmark("g1")).getBenchmarkGroupName());

        CommunitySeniorDataResponse community = new CommunitySeniorDataResponse();
        community.setBenchmarkGender(1);
        community.setBenchmarkSport("0");
        community.setBenchmarkFieldPositionId("3");
        community.setBenchmarkDistance(9000.0);
        // The data is found again by gender 1, sport "0" and position "3", the three values set
        // above.
        run(() -> repository.saveCommunitySeniorData(community));
        assertEquals(9000.0, await(repository.getCommunitySeniorData(1, "0", "3")).getBenchmarkDistance(), 0);
    }

    @Test
    public void upcomingSessionsAreReadByDateAndCleared() throws Exception {
        UpcomingSessionRepository repository = UpcomingSessionRepository.getInstance();
        // The dates are 1000 and 5000, so the range 0 to 2000 takes in only "a".
        run(() -> repository.saveUpcomingSessions(java.util.Arrays.asList(upcoming("a", 1000L), upcoming("b", 5000L))));
        assertEquals(1, call(() -> repository.getUpcomingSessions(0L, 2000L)).size());
        // After clearing, even the wider range 0 to 9000 finds nothing.
        run(repository::clearUpcomingSessions);
        assertTrue(call(() -> repository.getUpcomingSessions(0L, 9000L)).isEmpty());
    }

    @Test
    public void proAndAcademyBenchmarksAreStoredAndFound() throws Exception {
        // The pro benchmark is looked up by partnership and position, and the name is checked.
        run(() -> ProPlayerBenchmarkRepository.getInstance().saveProPlayerBenchmark(new ProPlayerBenchmarkData("p1", CLUB,
                "Pro", null, GenderEnum.MALE, PositionEnum.MIDFIELDER, SportEnum.SOCCER, 120, 11000, 900, 1500, 9.5)));
        assertEquals("Pro", await(ProPlayerBenchmarkRepository.getInstance()
                .getProPlayerBenchmarks(CLUB, PositionEnum.MIDFIELDER)).get(0).getPlayerName());

        run(() -> AcademyBenchmarkRepository.getInstance().saveBenchmark(new AcademyBenchmarkData("a1", CLUB,
                "Academy", null, GenderEnum.MALE, PositionEnum.FORWARD, SportEnum.SOCCER, 110, 9000, 700, 1200, 8.5)));
        // The academy row is found by its name "Academy" and its position, not by its id "a1".
        assertNotNull(await(AcademyBenchmarkRepository.getInstance().getBenchmarkByIdAndPosition("Academy", PositionEnum.FORWARD)));
    }

    @Test
    public void activationCodeIsStoredAndObserved() throws Exception {
        UserActivationCodeRepository repository = UserActivationCodeRepository.getInstance();
        // The activation code is found by user id and partnership.
        run(() -> repository.saveUserActivationCode(new UserActivationCode(7, CLUB, 1000L, 2000L, "CODE7", "u1")));
        assertEquals("CODE7", await(repository.getUserActivationCode("u1", CLUB)).getUnlockCode());
    }

    /**
     * Builds a Benchmark with only the group id and name set.
     */
    private static Benchmark benchmark(String id, String name) {
        Benchmark benchmark = new Benchmark();
        benchmark.setBenchmarkGroupId(id);
        benchmark.setBenchmarkGroupName(name);
        return benchmark;
    }

    /**
     * Builds an upcoming session with its date in milliseconds.
     */
    private static UpcomingSession upcoming(String id, long date) {
        UpcomingSession session = new UpcomingSession(id);
        session.setSessionDate(date);
        return session;
    }
}
