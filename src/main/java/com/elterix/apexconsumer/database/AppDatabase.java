/*
 * Defines the app's Room database: it gives one accessor per data-access object, builds a single
 * shared instance on the first request, and holds the chain of migrations that bring an installed
 * database from schema version 1 up to 17. getInstance must run before runAllDaoOperations,
 * because that method reads the cached instance directly on a worker thread. The migrations only
 * add columns or create and drop tables. Room runs each needed step once, in version order, when
 * an older database file is opened.
 */
package com.elterix.apexconsumer.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.elterix.apexconsumer.dao.AcademyBenchmarkDao;
import com.elterix.apexconsumer.dao.ApexDeviceDao;
import com.elterix.apexconsumer.dao.BenchmarkDao;
import com.elterix.apexconsumer.dao.DatabaseClearDao;
import com.elterix.apexconsumer.dao.DrillDao;
import com.elterix.apexconsumer.dao.DrillDao2;
import com.elterix.apexconsumer.dao.PersonalBestsDao;
import com.elterix.apexconsumer.dao.ProPlayerBenchmarkDao;
import com.elterix.apexconsumer.dao.SessionDao;
import com.elterix.apexconsumer.dao.SplitDao;
import com.elterix.apexconsumer.dao.UpcomingSessionDao;
import com.elterix.apexconsumer.dao.UserActivationCodeDao;
import com.elterix.apexconsumer.dao.UserDao;

import java.util.concurrent.Executors;

/**
 * Room generates the concrete subclass, and each abstract accessor below is implemented by that
 * generated code to return the DAO for its tables.
 */
public abstract class AppDatabase extends RoomDatabase {
    /**
     * Shared singleton, null until the first getInstance call sets it and reused by every later
     * call.
     */
    private static AppDatabase instance;
    /**
     * File name Room opens in the app's database directory; it is read only when the instance is
     * first built, so changing it afterwards has no effect on the open database.
     */
    public static String databaseName = "apex_athlete_series_db";
    public abstract AcademyBenchmarkDao academyBenchmarkDao();

    public abstract ApexDeviceDao apexDeviceDao();

    public abstract BenchmarkDao benchmarkDao();

    public abstract DatabaseClearDao cleanupDao();

    public abstract DrillDao drillDao();

    public abstract DrillDao2 benchmarkCommunityDao();

    public abstract PersonalBestsDao personalBestsDao();

    public abstract ProPlayerBenchmarkDao proPlayerBenchmarkDao();

    public abstract SessionDao sessionDao();

    public abstract SplitDao splitDao();

    public abstract UpcomingSessionDao upcomingSessionDao();

    public abstract UserActivationCodeDao userActivationCodeDao();

    public abstract UserDao userDao();


    // Runs all cleanup queries on a background thread.
    public static void runAllDaoOperations() {
        // Each call starts a new single-thread executor, so the deletions run off the calling
        // thread one after another in the listed order, and the call returns before they finish.
        Executors.newSingleThreadExecutor().execute(() -> {
            // These calls run separately rather than in one transaction, so if one throws, the
            // tables before it stay emptied and the ones after it are left untouched.
            instance.cleanupDao().deleteApexDevices();
            instance.cleanupDao().deleteUsers();
            instance.cleanupDao().deleteSessions();
            instance.cleanupDao().deleteDrills();
            instance.cleanupDao().deleteBenchmarks();
            instance.cleanupDao().deleteUpcomingSessions();
            instance.cleanupDao().deleteBenchmarkCommunity();
            instance.cleanupDao().deleteUserActivationCodes();
            instance.cleanupDao().deleteAcademyBenchmarkData();
            instance.cleanupDao().deleteProPlayerBenchmarkData();
            instance.cleanupDao().deletePersonalBests();
            instance.cleanupDao().deleteAchievements();
            instance.cleanupDao().deleteAchievementUnlocked();
            instance.cleanupDao().deleteSplits();
        });
    }

    /**
     * Returns the shared database and builds it only on the first call; later calls ignore the
     * context argument and return the cached object.
     */
    public static AppDatabase getInstance(final Context context) {
        if (instance == null) {
            // The application context is used so that the database does not keep a reference to a
            // short-lived activity or service passed in by the caller.
            RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context.getApplicationContext(),
                    AppDatabase.class, databaseName);
            // Room chains these steps by their start and end versions, so an install at version 5
            // runs 5→6, 6→7 and so on up to 16→17 in turn; leaving a step out of this list would
            // leave no upgrade path, and opening the database would fail.
            builder.addMigrations(MIGRATION_1_2,
                    MIGRATION_2_3,
                    MIGRATION_3_4,
                    MIGRATION_4_5,
                    MIGRATION_5_6,
                    MIGRATION_6_7,
                    MIGRATION_7_8,
                    MIGRATION_8_9,
                    MIGRATION_9_10,
                    MIGRATION_10_11,
                    MIGRATION_11_12,
                    MIGRATION_12_13,
                    MIGRATION_13_14,
                    MIGRATION_14_15,
                    MIGRATION_15_16,
                    MIGRATION_16_17);
            // build() only configures the database; Room opens the file and runs any pending
            // migrations on first access through a DAO.
            instance = builder.build();
        }

        return instance;
    }

    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Any SQL error here is printed and swallowed, so Room treats the step as complete
            // even if the column was not added.
            try {
                // A NOT NULL column needs the default 0 so SQLite can fill it for rows already in
                // apexDevice.
                database.execSQL("ALTER TABLE apexDevice  ADD COLUMN hrMode INTEGER NOT NULL default 0");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // Nullable TEXT columns with an empty-string default, so existing user rows read
                // back '' rather than null.
                database.execSQL("ALTER TABLE user  ADD COLUMN userAcadamy TEXT default ''");
                database.execSQL("ALTER TABLE user  ADD COLUMN userProData TEXT default ''");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Creates upcoming_session keyed by sessionId; IF NOT EXISTS lets the step succeed on
            // a file where the table is already present.
            database.execSQL("CREATE TABLE IF NOT EXISTS upcoming_session ("
                    + "sessionId TEXT NOT NULL, "
                    + "sessionSecondHalfEndTime INTEGER NOT NULL, "
                    + "sessionStartTime INTEGER NOT NULL, "
                    + "sessionEndTime INTEGER NOT NULL, "
                    + "sessionFirstHalfEndTime INTEGER NOT NULL, "
                    + "sessionFirstHalfStartTime INTEGER NOT NULL, "
                    + "sessionLocation TEXT, "
                    + "sessionOppoTeamName TEXT, "
                    + "sessionDate INTEGER NOT NULL, "
                    + "sessionPitchId TEXT, "
                    + "sessionSecondHalfStartTime INTEGER NOT NULL, "
                    + "sessionType INTEGER NOT NULL, "
                    + "sessionTitle TEXT, "
                    + "sessionSquadId TEXT, "
                    + "sessionSquadName TEXT, "
                    + "PRIMARY KEY(sessionId))");
        }
    };
    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // All three columns are nullable, so existing session rows get null for each.
            database.execSQL("ALTER TABLE session ADD COLUMN sessionSquadId TEXT");
            database.execSQL("ALTER TABLE session ADD COLUMN sessionSquadName TEXT");
            database.execSQL("ALTER TABLE session ADD COLUMN sessionManagementId TEXT");
        }
    };
    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Existing session rows receive 1 for this nullable column.
            database.execSQL("ALTER TABLE session ADD COLUMN isFirstHalfPositionTop INTEGER DEFAULT 1");
        }
    };
    public static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE session ADD COLUMN sessionUserFieldPositionId TEXT");
            // One row per benchmark group, with the per-position values for each sport held in
            // separate TEXT columns.
            database.execSQL("CREATE TABLE IF NOT EXISTS benchmark ("
                    + "benchmarkGroupId TEXT NOT NULL, "
                    + "benchmarkGroupIsPro INTEGER NOT NULL, "
                    + "benchmarkGroupName TEXT, "
                    + "benchmarkGroupRegion TEXT, "
                    + "benchmarkGroupSport INTEGER NOT NULL, "
                    + "benchmarkPositions TEXT, "
                    + "soccerCentreBack TEXT, "
                    + "soccerCentreMidfield TEXT, "
                    + "soccerForward TEXT, "
                    + "soccerFullback TEXT, "
                    + "soccerWinger TEXT, "
                    + "rugbyBackRow TEXT, "
                    + "rugbyBackThree TEXT, "
                    + "rugbyCentres TEXT, "
                    + "rugbyFrontRow TEXT, "
                    + "rugbyHalfBack TEXT, "
                    + "rugbySecondRow TEXT, "
                    + "gaaFullBack TEXT, "
                    + "gaaFullForward TEXT, "
                    + "gaaHalfBack TEXT, "
                    + "gaaHalfForward TEXT, "
                    + "gaaMidField TEXT, "
                    + "hockeyDefender TEXT, "
                    + "hockeyForward TEXT, "
                    + "hockeyMidField TEXT, "
                    + "PRIMARY KEY(benchmarkGroupId))");
        }
    };
    public static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // One row per user with its best figures as REAL columns; the 15→16 step later drops
            // this table.
            database.execSQL("CREATE TABLE IF NOT EXISTS personal_bests ("
                    + "userId TEXT NOT NULL, "
                    + "totalDistance REAL NOT NULL, "
                    + "highSpeedRunning REAL NOT NULL, "
                    + "highMetabolicLoadDistance REAL NOT NULL, "
                    + "distancePerMinute REAL NOT NULL, "
                    + "maxSpeed REAL NOT NULL, "
                    + "PRIMARY KEY(userId))");
        }
    };
    public static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // NOT NULL with DEFAULT 0, so every existing benchmark row gets gender 0.
            database.execSQL("ALTER TABLE benchmark ADD COLUMN benchmarkGroupGender INTEGER NOT NULL DEFAULT 0");
            // With AUTOINCREMENT, SQLite assigns increasing ids and does not reuse an id after its
            // row is deleted.
            database.execSQL("CREATE TABLE IF NOT EXISTS benchmark_community ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "benchmarkDistance REAL, "
                    + "benchmarkMetersMin REAL, "
                    + "benchmarkHighSpeedRunning REAL, "
                    + "benchmarkSpeedValue REAL, "
                    + "benchmarkHMLD REAL, "
                    + "benchmarkSport TEXT, "
                    + "benchmarkFieldPositionId TEXT, "
                    + "benchmarkGender INTEGER)");
        }
    };
    public static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Existing devices get cpFlag 0; the next step adds the same column to session.
            database.execSQL("ALTER TABLE apexDevice ADD COLUMN cpFlag INTEGER NOT NULL DEFAULT 0");

        }
    };
    public static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE session ADD COLUMN cpFlag INTEGER NOT NULL DEFAULT 0");
        }
    };
    public static final Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Two tables of the same shape, one for pro players and one for academies; the metric
            // columns are NOT NULL with a 0.0 default, while sport, position, gender and cpFlag
            // may be null.
            database.execSQL("CREATE TABLE IF NOT EXISTS proPlayerBenchmarkData ("
                    + "id TEXT PRIMARY KEY NOT NULL, "
                    + "playerTotalDistance REAL NOT NULL DEFAULT 0.0, "
                    + "playerDistancePerMinute REAL NOT NULL DEFAULT 0.0, "
                    + "playerHighSpeedRunning REAL NOT NULL DEFAULT 0.0, "
                    + "playerMaxSpeed REAL NOT NULL DEFAULT 0.0, "
                    + "playerHmld REAL NOT NULL DEFAULT 0.0, "
                    + "playerSport INTEGER, "
                    + "playerPosition INTEGER, "
                    + "playerGender INTEGER, "
                    + "cpFlag INTEGER, "
                    + "playerName TEXT, "
                    + "playerAvatar TEXT)");

            database.execSQL("CREATE TABLE IF NOT EXISTS academyBenchmarkData ("
                    + "id TEXT PRIMARY KEY NOT NULL, "
                    + "academyTotalDistance REAL NOT NULL DEFAULT 0.0, "
                    + "academyDistancePerMinute REAL NOT NULL DEFAULT 0.0, "
                    + "academyHighSpeedRunning REAL NOT NULL DEFAULT 0.0, "
                    + "academyMaxSpeed REAL NOT NULL DEFAULT 0.0, "
                    + "academyHmld REAL NOT NULL DEFAULT 0.0, "
                    + "academySport INTEGER, "
                    + "academyPosition INTEGER, "
                    + "academyGender INTEGER, "
                    + "cpFlag INTEGER, "
                    + "academyName TEXT, "
                    + "academyAvatar TEXT)");
        }
    };
    public static final Migration MIGRATION_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE session ADD COLUMN proPlayerId TEXT");
        }
    };
    public static final Migration MIGRATION_13_14 = new Migration(13, 14) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE user ADD COLUMN clubPartnershipAcademyName TEXT");
        }
    };
    public static final Migration MIGRATION_14_15 = new Migration(14, 15) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Declaring id as INTEGER PRIMARY KEY makes it an alias for SQLite's rowid.
            database.execSQL("CREATE TABLE IF NOT EXISTS userActivationCode ("
                    + "id INTEGER PRIMARY KEY NOT NULL, "
                    + "cpFlag INTEGER, "
                    + "dateGenerated INTEGER NOT NULL, "
                    + "dateUnlocked INTEGER NOT NULL, "
                    + "unlockCode TEXT, "
                    + "unlockUserId TEXT)");
        }
    };
    public static final Migration MIGRATION_15_16 = new Migration(15, 16) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The old per-user table is dropped without copying its rows, so personal bests saved
            // before version 16 are not carried over.
            database.execSQL("DROP TABLE IF EXISTS personal_bests");

            // Keyed on metricName alone, so two rows with the same metric name cannot both be
            // stored.
            database.execSQL("CREATE TABLE IF NOT EXISTS personalBests ("
                    + "userId TEXT, "
                    + "metricName TEXT NOT NULL, "
                    + "metricValue REAL NOT NULL, "
                    + "sessionId TEXT, "
                    + "sessionTitle TEXT, "
                    + "dateRecorded INTEGER NOT NULL, "
                    + "PRIMARY KEY(metricName))");
        }
    };
    public static final Migration MIGRATION_16_17 = new Migration(16, 17) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The table is dropped and recreated rather than altered, because SQLite's ALTER TABLE
            // cannot change a primary key; rows saved under version 16 are discarded.
            database.execSQL("DROP TABLE IF EXISTS personalBests");

            // The key becomes (metricName, sportEnum), so one metric can hold a best per sport;
            // for example, a maxSpeed row for sport 0 and another for sport 1 can now coexist.
            database.execSQL("CREATE TABLE IF NOT EXISTS personalBests ("
                    + "userId TEXT, "
                    + "metricName TEXT NOT NULL, "
                    + "metricValue REAL NOT NULL, "
                    + "sessionId TEXT, "
                    + "sessionTitle TEXT, "
                    + "dateRecorded INTEGER NOT NULL, "
                    + "sportEnum INTEGER NOT NULL, "
                    + "PRIMARY KEY(metricName, sportEnum))");

            // A NOT NULL column needs a default, so every existing user starts with a maximum
            // heart rate of 210.
            database.execSQL("ALTER TABLE user ADD COLUMN userMaxHeartRate INTEGER DEFAULT 210 NOT NULL");
        }
    };
}
