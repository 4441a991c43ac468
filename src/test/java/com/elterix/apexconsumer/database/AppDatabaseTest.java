/*
 * Checks two properties of the Room database: that the wipe started by
 * AppDatabase.runAllDaoOperations leaves every table in TABLES empty, and that a database created
 * fresh still opens after a no-op migration from version 16 to 17. The wipe test first puts at
 * least one row in each table, using repositories where they exist and raw SQL where they don't.
 * It then polls a per-table row count until the count reaches zero. All database work goes through
 * DbTests.run and DbTests.call.
 */
package com.elterix.apexconsumer.database;

import static com.elterix.apexconsumer.DbTests.call;
import static com.elterix.apexconsumer.DbTests.run;
import static com.elterix.apexconsumer.DbTests.saveUser;
import static com.elterix.apexconsumer.DbTests.session;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.test.core.app.ApplicationProvider;

import com.elterix.apexconsumer.DbTests;
import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.model.Benchmark;
import com.elterix.apexconsumer.model.Drill;
import com.elterix.apexconsumer.model.PersonalBests;
import com.elterix.apexconsumer.model.ProPlayerBenchmarkData;
import com.elterix.apexconsumer.model.AcademyBenchmarkData;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.Split;
import com.elterix.apexconsumer.model.UpcomingSession;
import com.elterix.apexconsumer.model.UserActivationCode;
import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;
import com.elterix.apexconsumer.model.enums.GenderEnum;
import com.elterix.apexconsumer.model.enums.PositionEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.network.response.CommunitySeniorDataResponse;
import com.elterix.apexconsumer.repository.AcademyBenchmarkRepository;
import com.elterix.apexconsumer.repository.BenchmarkRepository;
import com.elterix.apexconsumer.repository.DeviceRepository;
import com.elterix.apexconsumer.repository.PersonalBestsRepository;
import com.elterix.apexconsumer.repository.ProPlayerBenchmarkRepository;
import com.elterix.apexconsumer.repository.SessionRepository;
import com.elterix.apexconsumer.repository.UpcomingSessionRepository;
import com.elterix.apexconsumer.repository.UserActivationCodeRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    /**
     * Every table the wipe test seeds and counts. A table left out of this list is neither filled
     * nor checked. Each name listed must receive a row in fillEveryTable, or the assertion after
     * seeding fails.
     */
    private static final String[] TABLES = {"session", "upcoming_session", "split", "drill", "achievementUnlocked",
            "user", "apexDevice", "achievement", "personalBests", "benchmark", "benchmark_community",
            "proPlayerBenchmarkData", "academyBenchmarkData", "userActivationCode"};

    @Test
    public void logoutWipeEmptiesEveryTable() throws Exception {
        DbTests.wipe();
        fillEveryTable();
        // Requiring all TABLES.length tables to hold a row before the wipe keeps the final
        // emptiness check from passing just because a table was never filled.
        assertEquals(TABLES.length, nonEmptyTables());

        // The wipe may finish after this call returns. The loop therefore polls up to 200 times at
        // 10 ms (about 2 s) and stops as soon as no table has rows. Any table still holding rows
        // after that fails the next assertion.
        AppDatabase.runAllDaoOperations();
        for (int i = 0; i < 200 && nonEmptyTables() > 0; i++) {
            Thread.sleep(10);
        }
        assertEquals(0, nonEmptyTables());
    }

    /** The schema a fresh install creates is the one Room's validation expects after a migration. */
    @Test
    public void freshSchemaPassesRoomValidation() throws Exception {
        // Building under a fixed file name lets the second builder reopen the same database file.
        Context context = ApplicationProvider.getApplicationContext();
        AppDatabase fresh = Room.databaseBuilder(context, AppDatabase.class, "validation_db").build();
        // Opening writable makes Room create the current schema. Lowering user_version to 16 makes
        // the next open see an older database.
        run(() -> fresh.getOpenHelper().getWritableDatabase().execSQL("PRAGMA user_version = 16"));
        // Closing releases the file so the second builder opens it anew and reads the lowered
        // version.
        fresh.close();
        // The migration's migrate method does nothing, so the tables stay exactly as a fresh
        // install made them. Room checks the migrated tables against its expected schema and
        // throws on any mismatch, so reaching version 17 shows the two schemas agree.
        AppDatabase migrated = Room.databaseBuilder(context, AppDatabase.class, "validation_db")
                .addMigrations(new Migration(16, 17) {
                    @Override
                    public void migrate(@NonNull SupportSQLiteDatabase database) {
                    }
                }).build();
        assertEquals(17, (int) call(() -> migrated.getOpenHelper().getWritableDatabase().getVersion()));
        migrated.close();
    }

    /**
     * Seeds one or more rows for each entry in TABLES, starting with user u1, which the session,
     * device, personal bests and activation code all refer to. The drill and split set on session
     * 5 are the only source of drill and split rows in this seeding.
     */
    private static void fillEveryTable() throws Exception {
        ClubPartnershipEnum club = ClubPartnershipEnum.ATHLETE_Series;
        saveUser("u1");
        Session session = session(5, "u1", 1200);
        session.setSessionDrills(Collections.singletonList(new Drill("Drill", new Date(1000), new Date(2000))));
        session.setSessionSplits(Collections.singletonList(new Split(100, 30000)));
        APEXDevice device = new APEXDevice("Pod", "AA:BB:CC:DD:EE:FF");
        device.setUserId("u1");
        device.setCpFlag(club);
        device.setApexEncryptionKey(new int[] {1, 2, 3, 4});
        Benchmark benchmark = new Benchmark();
        benchmark.setBenchmarkGroupId("g1");
        // All repository saves and the raw inserts run inside a single DbTests.run block.
        run(() -> {
            SessionRepository.getInstance().updateSessionWithoutMedia(session);
            DeviceRepository.getInstance().addDeviceLocal(device);
            PersonalBestsRepository.getInstance().addPersonalBests(
                    new PersonalBests("u1", "maxSpeed", 8.1, "5", "Session 5", 1000L, SportEnum.SOCCER));
            BenchmarkRepository.getInstance().saveBenchmark(benchmark);
            BenchmarkRepository.getInstance().saveCommunitySeniorData(new CommunitySeniorDataResponse());
            UpcomingSessionRepository.getInstance().saveUpcomingSessions(Collections.singletonList(new UpcomingSession("a")));
            ProPlayerBenchmarkRepository.getInstance().saveProPlayerBenchmark(new ProPlayerBenchmarkData("p1", club,
                    "Pro", null, GenderEnum.MALE, PositionEnum.FORWARD, SportEnum.SOCCER, 0, 0, 0, 0, 0));
            AcademyBenchmarkRepository.getInstance().saveBenchmark(new AcademyBenchmarkData("a1", club,
                    "Academy", null, GenderEnum.MALE, PositionEnum.FORWARD, SportEnum.SOCCER, 0, 0, 0, 0, 0));
            UserActivationCodeRepository.getInstance().saveUserActivationCode(
                    new UserActivationCode(7, club, 1000L, 2000L, "CODE7", "u1"));
            // No repository call here fills achievement or achievementUnlocked, so they get raw
            // SQL. The unlocked row points at session 5 and achievement 1, both inserted above, so
            // the achievement row is inserted first.
            SupportSQLiteDatabase db = App.getInstance().getDatabase().getOpenHelper().getWritableDatabase();
            db.execSQL("INSERT INTO achievement (achievementId, unlocked, isNew) VALUES (1, 0, 1)");
            db.execSQL("INSERT INTO achievementUnlocked (sessionId, achievementId) VALUES (5, 1)");
        });
    }

    /**
     * Returns how many tables have at least one row, not the total number of rows. For example, 14
     * means every table is seeded and 0 means all are empty.
     */
    private static int nonEmptyTables() throws Exception {
        return call(() -> {
            SupportSQLiteDatabase db = App.getInstance().getDatabase().getOpenHelper().getReadableDatabase();
            int count = 0;
            for (String table : TABLES) {
                // Table names are wrapped in backticks because they are pasted into the SQL text.
                try (Cursor cursor = db.query("SELECT COUNT(*) FROM `" + table + "`")) {
                    // COUNT(*) always yields exactly one row, so moving to the first row needs no
                    // check.
                    cursor.moveToFirst();
                    count += cursor.getInt(0) > 0 ? 1 : 0;
                }
            }
            return count;
        });
    }
}
