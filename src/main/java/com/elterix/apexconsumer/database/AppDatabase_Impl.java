/*
 * Implements the app's Room database. It defines the SQLite schema for fourteen tables, checks
 * that schema after a migration, empties every table on request, and hands out one lazily built
 * DAO for each DAO interface. createOpenHelper places a RoomOpenHelper delegate inside the SQLite
 * open helper that the configuration supplies, so table creation, opening and post-migration
 * validation all run through that delegate. Opening happens when the helper first opens the file.
 * On every open the delegate turns on foreign keys and starts the invalidation tracker, whose
 * table list comes from createInvalidationTracker. The DAO getters lock on the database instance
 * and cache their result in volatile fields, so all callers of one getter share one DAO object.
 */
package com.elterix.apexconsumer.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.elterix.apexconsumer.dao.AcademyBenchmarkDao;
import com.elterix.apexconsumer.dao.AcademyBenchmarkDaoImpl;
import com.elterix.apexconsumer.dao.ApexDeviceDao;
import com.elterix.apexconsumer.dao.ApexDeviceDaoImpl;
import com.elterix.apexconsumer.dao.BenchmarkDao2;
import com.elterix.apexconsumer.dao.BenchmarkDao;
import com.elterix.apexconsumer.dao.DatabaseClearDao;
import com.elterix.apexconsumer.dao.DatabaseClearDaoImpl;
import com.elterix.apexconsumer.dao.DrillDao;
import com.elterix.apexconsumer.dao.DrillDao2;
import com.elterix.apexconsumer.dao.DrillDaoImpl;
import com.elterix.apexconsumer.dao.DrillDaoImpl2;
import com.elterix.apexconsumer.dao.PersonalBestsDao;
import com.elterix.apexconsumer.dao.PersonalBestsDaoImpl;
import com.elterix.apexconsumer.dao.ProPlayerBenchmarkDao;
import com.elterix.apexconsumer.dao.ProPlayerBenchmarkDaoImpl;
import com.elterix.apexconsumer.dao.SessionDao;
import com.elterix.apexconsumer.dao.SessionDaoImpl;
import com.elterix.apexconsumer.dao.SessionSplitDaoImpl;
import com.elterix.apexconsumer.dao.SplitDao;
import com.elterix.apexconsumer.dao.UpcomingSessionDao;
import com.elterix.apexconsumer.dao.UpcomingSessionDaoImpl;
import com.elterix.apexconsumer.dao.UserActivationCodeDao;
import com.elterix.apexconsumer.dao.UserActivationCodeDaoImpl;
import com.elterix.apexconsumer.dao.UserDao;
import com.elterix.apexconsumer.dao.UserDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete subclass of AppDatabase whose overrides supply the schema, the invalidation tracker,
 * table clearing and the DAO getters. Its own fields are the thirteen cached DAO references below.
 * Each stays null until its getter is first called and is never reset afterwards.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * DAO instances are created lazily and cached, one per database instance. The fields are
   * volatile so that the unlocked first check in each getter sees a fully constructed object once
   * another thread has stored it. Each field is named after the getter that fills it.
   */
  private volatile DrillDao2 benchmarkCommunityDao;

  /**
   * Holds the SessionSplitDaoImpl built by splitDao() and is read without a lock on every later
   * call.
   */
  private volatile SplitDao splitDao;

  /**
   * Holds the DrillDaoImpl built by drillDao().
   */
  private volatile DrillDao drillDao;

  /**
   * Holds the ProPlayerBenchmarkDaoImpl built by proPlayerBenchmarkDao().
   */
  private volatile ProPlayerBenchmarkDao proPlayerBenchmarkDao;

  /**
   * Holds the SessionDaoImpl built by sessionDao().
   */
  private volatile SessionDao sessionDao;

  /**
   * Holds the AcademyBenchmarkDaoImpl built by academyBenchmarkDao().
   */
  private volatile AcademyBenchmarkDao academyBenchmarkDao;

  /**
   * Holds the ApexDeviceDaoImpl built by apexDeviceDao().
   */
  private volatile ApexDeviceDao apexDeviceDao;

  /**
   * Holds the DatabaseClearDaoImpl built by cleanupDao().
   */
  private volatile DatabaseClearDao cleanupDao;

  /**
   * Holds the UpcomingSessionDaoImpl built by upcomingSessionDao().
   */
  private volatile UpcomingSessionDao upcomingSessionDao;

  /**
   * Holds the UserDaoImpl built by userDao().
   */
  private volatile UserDao userDao;

  /**
   * Holds the UserActivationCodeDaoImpl built by userActivationCodeDao().
   */
  private volatile UserActivationCodeDao userActivationCodeDao;

  /**
   * Holds the BenchmarkDao2 instance built by benchmarkDao().
   */
  private volatile BenchmarkDao benchmarkDao;

  /**
   * Holds the PersonalBestsDaoImpl built by personalBestsDao().
   */
  private volatile PersonalBestsDao personalBestsDao;

  /**
   * Builds the open helper that owns the database file. No connection is opened here; the delegate
   * methods below run only when a readable or writable database is first requested.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The argument 17 is the schema version. RoomOpenHelper compares it with the version stored in
    // the file. A fresh file goes through createAllTables and then onCreate. A file at another
    // version goes through the registered migrations and then validateMigration. The two hash
    // strings passed at the end of this call are compared with the identity hash stored in
    // room_master_table, so a schema change made without a version change is detected when the
    // database opens.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(17) {
      // Runs only for a database that has no schema yet. It creates every entity table, their
      // indices and the master table in one pass.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // sessionId is the integer primary key. userId links each session to a user row, and ON
        // DELETE CASCADE removes a user's sessions when that user is deleted, but only once onOpen
        // has switched foreign keys on. The user table is created further down; SQLite accepts a
        // foreign key that names a table not yet created and checks it only when rows change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `session` (`sessionId` INTEGER NOT NULL, `userId` TEXT, `sessionApexId` TEXT, `sessionTitle` TEXT, `sessionSport` INTEGER, `cpFlag` INTEGER, `proPlayerId` TEXT, `sessionDataSource` INTEGER, `sessionLocationName` TEXT, `sessionPositionLat` REAL NOT NULL, `sessionPositionLon` REAL NOT NULL, `sessionStartTime` INTEGER, `sessionEndTime` INTEGER, `sessionTotalDuration` INTEGER NOT NULL, `sessionTotalDistance` REAL NOT NULL, `sessionAveragePace` REAL NOT NULL, `sessionMaxSpeed` REAL NOT NULL, `sessionHasBeenDeleted` INTEGER NOT NULL, `sessionType` INTEGER, `sessionSplitDistanceThreshold` REAL NOT NULL, `sessionSprintEntrySpeed` REAL NOT NULL, `sessionRawSummaryData` BLOB, `sessionRawPositionData` BLOB, `sessionRawSpeedData` BLOB, `sessionRawHeartRateData` BLOB, `sessionRawMetricData` BLOB, `sessionFieldPosition` TEXT, `sessionUserFieldPositionId` TEXT, `sessionUserProfileVisibility` INTEGER, `sessionUserName` TEXT, `sessionUserProfileImageUrl` TEXT, `sessionImageUrl` TEXT, `sessionSquadId` TEXT, `sessionSquadName` TEXT, `sessionManagementId` TEXT, `isFirstHalfPositionTop` INTEGER, `bearing` REAL, `topLeftLatitude` REAL, `topLeftLongitude` REAL, `topRightLatitude` REAL, `topRightLongitude` REAL, `bottomLeftLatitude` REAL, `bottomLeftLongitude` REAL, `bottomRightLatitude` REAL, `bottomRightLongitude` REAL, `totalTime` INTEGER, `averagePace` REAL, `stepBalanceLeft` INTEGER, `stepBalanceRight` INTEGER, `dynamicStressLoad` REAL, `speedIntensity` REAL, `accelerations` INTEGER, `decelerations` INTEGER, `timeInRedZone` REAL, `heartRate` REAL, `heartRateExertion` REAL, `averageHr` REAL, `maxHeartRate` REAL, `totalDistance` REAL, `distancePerMinute` REAL, `highSpeedRunning` REAL, `highSpeedRunningPerMinute` REAL, `highMetabolicLoadDistance` REAL, `highMetabolicLoadDistancePerMinute` REAL, `distanceZone5` REAL, `distanceZone6` REAL, `currentSpeed` REAL, `maxSpeed` REAL, `sprintDistance` REAL, `numberOfSprints` INTEGER, `entriesZone5` INTEGER, `entriesZone6` INTEGER, `impacts` INTEGER, `fatigueIndex` REAL, `calories` REAL, `equivalentMetabolicDistance` REAL, `averageMetabolicPower` REAL, PRIMARY KEY(`sessionId`), FOREIGN KEY(`userId`) REFERENCES `user`(`userId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the child column of the session-to-user key, so the cascade from a user delete
        // and lookups by userId do not scan the whole session table.
        _db.execSQL("CREATE  INDEX `index_session_userId` ON `session` (`userId`)");
        // The primary key is a TEXT sessionId that has no foreign key to session or user. Rows
        // here are therefore untouched when a session or user is deleted. All of the timing
        // columns and sessionType are NOT NULL, so inserts must give them values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `upcoming_session` (`sessionId` TEXT NOT NULL, `sessionSecondHalfEndTime` INTEGER NOT NULL, `sessionStartTime` INTEGER NOT NULL, `sessionEndTime` INTEGER NOT NULL, `sessionFirstHalfEndTime` INTEGER NOT NULL, `sessionFirstHalfStartTime` INTEGER NOT NULL, `sessionLocation` TEXT, `sessionOppoTeamName` TEXT, `sessionDate` INTEGER NOT NULL, `sessionPitchId` TEXT, `sessionSecondHalfStartTime` INTEGER NOT NULL, `sessionType` INTEGER NOT NULL, `sessionTitle` TEXT, `sessionSquadId` TEXT, `sessionSquadName` TEXT, PRIMARY KEY(`sessionId`))");
        // With AUTOINCREMENT, split ids are never reused after deletion. Each split belongs to a
        // session through sessionId, and deleting that session cascades to its splits.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `split` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` INTEGER NOT NULL, `distanceCovered` REAL NOT NULL, `timeTaken` INTEGER NOT NULL, FOREIGN KEY(`sessionId`) REFERENCES `session`(`sessionId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the child key of the split-to-session link, used by the cascade and by
        // per-session queries.
        _db.execSQL("CREATE  INDEX `index_split_sessionId` ON `split` (`sessionId`)");
        // Same parent link as split: drill rows belong to a session and are removed with it.
        // title, startTime and endTime may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `drill` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` INTEGER NOT NULL, `title` TEXT, `startTime` INTEGER, `endTime` INTEGER, FOREIGN KEY(`sessionId`) REFERENCES `session`(`sessionId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the drill table's sessionId child key, for the same reason as the split index.
        _db.execSQL("CREATE  INDEX `index_drill_sessionId` ON `drill` (`sessionId`)");
        // Holds a sessionId column but declares no foreign key. Deleting a session therefore
        // leaves its rows here in place, and SQLite does not check that the session exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `achievementUnlocked` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` INTEGER NOT NULL, `achievementId` INTEGER NOT NULL)");
        // userId is a TEXT primary key. It is the parent of both the session and apexDevice
        // tables. Most numeric preference and profile columns are NOT NULL, while the text columns
        // may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`userId` TEXT NOT NULL, `userEmail` TEXT, `userName` TEXT, `userNameLowerCase` TEXT, `userAssociatedFederation` TEXT, `userAssociatedFederationId` TEXT, `userDOB` INTEGER NOT NULL, `userDistanceUnit` INTEGER NOT NULL, `userGender` INTEGER NOT NULL, `userHeight` REAL NOT NULL, `userHeightUnit` INTEGER NOT NULL, `userLang` TEXT, `userLastSessionCompleted` INTEGER NOT NULL, `userLastUpdatedDate` INTEGER NOT NULL, `userNotificationComments` INTEGER NOT NULL, `userNotificationFriendRequests` INTEGER NOT NULL, `userNotificationLeagueInvites` INTEGER NOT NULL, `userNotificationLikes` INTEGER NOT NULL, `userPlatform` TEXT, `userProfileImageUrl` TEXT, `userProfileVisibility` INTEGER NOT NULL, `userPushToken` TEXT, `userRegion` TEXT, `userRegistrationDate` INTEGER NOT NULL, `userRegistrationType` TEXT, `userSessions` INTEGER NOT NULL, `userSpeedUnit` INTEGER NOT NULL, `userSportType` INTEGER NOT NULL, `userSprintEntrySpeed` REAL NOT NULL, `userMaxHeartRate` INTEGER NOT NULL, `userTotalDistance` INTEGER NOT NULL, `userType` INTEGER NOT NULL, `userWeight` REAL NOT NULL, `userWeightUnit` INTEGER NOT NULL, `userLocationName` TEXT, `userMarketingMaterialOptIn` INTEGER NOT NULL, `userAcadamy` TEXT, `userProData` TEXT, `clubPartnershipAcademyName` TEXT, PRIMARY KEY(`userId`))");
        // Each device row may point at a user. Deleting that user cascades to the device row,
        // while a device with a NULL userId is not linked to any user.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `apexDevice` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `cpFlag` INTEGER, `apexDeviceId` TEXT, `apexBleAddress` TEXT, `apexDeviceName` TEXT, `apexEncryptionKey` TEXT, `apex48Id` INTEGER NOT NULL, `apex16Id` INTEGER NOT NULL, `firmwareVersionMain` REAL NOT NULL, `firmwareVersionBeta` REAL NOT NULL, `firmwareVersionBoot` REAL NOT NULL, `firmwareVersionDisk` REAL NOT NULL, `deviceAccepted` INTEGER NOT NULL, `deviceKeyVersion` INTEGER NOT NULL, `deviceVersionMajor` INTEGER NOT NULL, `deviceLastUpdated` INTEGER, `hrMode` INTEGER NOT NULL, FOREIGN KEY(`userId`) REFERENCES `user`(`userId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The unique index allows at most one device row per non-NULL userId; a second insert with
        // the same userId breaks the constraint. SQLite treats NULLs as distinct in a unique
        // index, so any number of rows with a NULL userId can exist.
        _db.execSQL("CREATE UNIQUE INDEX `index_apexDevice_userId` ON `apexDevice` (`userId`)");
        // Standalone table with no links to users or sessions, keyed by an AUTOINCREMENT id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `achievement` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `achievementId` INTEGER NOT NULL, `unlocked` INTEGER NOT NULL, `isNew` INTEGER NOT NULL, `description` TEXT, `centerValue` TEXT, `centerValueRightUnit` TEXT, `title` TEXT, `achievementType` INTEGER)");
        // The primary key is the pair (metricName, sportEnum), so there is one row per metric per
        // sport. For example, the same metricName stored for sportEnum 1 and for sportEnum 2 gives
        // two rows, while a second row with both values equal collides with the first. userId and
        // sessionId are plain TEXT without foreign keys.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `personalBests` (`metricName` TEXT NOT NULL, `userId` TEXT, `metricValue` REAL NOT NULL, `sessionId` TEXT, `dateRecorded` INTEGER NOT NULL, `sessionTitle` TEXT, `sportEnum` INTEGER NOT NULL, PRIMARY KEY(`metricName`, `sportEnum`))");
        // Keyed by the TEXT benchmarkGroupId. The per-position columns are all nullable TEXT, so
        // any subset of positions can be stored for one group.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `benchmark` (`benchmarkGroupId` TEXT NOT NULL, `benchmarkGroupIsPro` INTEGER NOT NULL, `benchmarkGroupName` TEXT, `benchmarkGroupRegion` TEXT, `benchmarkGroupSport` INTEGER NOT NULL, `benchmarkGroupGender` INTEGER NOT NULL, `benchmarkPositions` TEXT, `soccerCentreBack` TEXT, `soccerCentreMidfield` TEXT, `soccerForward` TEXT, `soccerFullback` TEXT, `soccerWinger` TEXT, `rugbyBackRow` TEXT, `rugbyBackThree` TEXT, `rugbyCentres` TEXT, `rugbyFrontRow` TEXT, `rugbyHalfBack` TEXT, `rugbySecondRow` TEXT, `gaaFullBack` TEXT, `gaaFullForward` TEXT, `gaaHalfBack` TEXT, `gaaHalfForward` TEXT, `gaaMidField` TEXT, `hockeyDefender` TEXT, `hockeyForward` TEXT, `hockeyMidField` TEXT, PRIMARY KEY(`benchmarkGroupId`))");
        // id is INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL, so an insert with a NULL id
        // lets SQLite assign the next id. Every other column is nullable as well.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `benchmark_community` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `benchmarkDistance` REAL, `benchmarkMetersMin` REAL, `benchmarkHighSpeedRunning` REAL, `benchmarkSpeedValue` REAL, `benchmarkHMLD` REAL, `benchmarkSport` TEXT, `benchmarkFieldPositionId` TEXT, `benchmarkGender` INTEGER)");
        // Keyed by a TEXT id. The five numeric player metrics are NOT NULL REAL, while the
        // descriptive columns may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `proPlayerBenchmarkData` (`id` TEXT NOT NULL, `cpFlag` INTEGER, `playerName` TEXT, `playerAvatar` TEXT, `playerGender` INTEGER, `playerPosition` INTEGER, `playerSport` INTEGER, `playerDistancePerMinute` REAL NOT NULL, `playerTotalDistance` REAL NOT NULL, `playerHighSpeedRunning` REAL NOT NULL, `playerHmld` REAL NOT NULL, `playerMaxSpeed` REAL NOT NULL, PRIMARY KEY(`id`))");
        // Same column layout as proPlayerBenchmarkData with academy-prefixed names; the five
        // metric columns are NOT NULL REAL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `academyBenchmarkData` (`id` TEXT NOT NULL, `cpFlag` INTEGER, `academyName` TEXT, `academyAvatar` TEXT, `academyGender` INTEGER, `academyPosition` INTEGER, `academySport` INTEGER, `academyDistancePerMinute` REAL NOT NULL, `academyTotalDistance` REAL NOT NULL, `academyHighSpeedRunning` REAL NOT NULL, `academyHmld` REAL NOT NULL, `academyMaxSpeed` REAL NOT NULL, PRIMARY KEY(`id`))");
        // id is an integer primary key without AUTOINCREMENT, so the caller usually supplies it.
        // Both date columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `userActivationCode` (`id` INTEGER NOT NULL, `cpFlag` INTEGER, `dateGenerated` INTEGER NOT NULL, `dateUnlocked` INTEGER NOT NULL, `unlockCode` TEXT, `unlockUserId` TEXT, PRIMARY KEY(`id`))");
        // Room's own bookkeeping table, outside the entity list and not dropped by dropAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash in the single row with id 42. INSERT OR REPLACE overwrites that
        // row on a repeat run instead of adding a second one, and RoomOpenHelper reads this row
        // back on later opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b6ce02b53bd31b0d0876f7ca78d7adec\")");
      }

      // Drops the fourteen entity tables but leaves room_master_table. A following createAllTables
      // then rebuilds the tables and overwrites the hash row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `session`");
        _db.execSQL("DROP TABLE IF EXISTS `upcoming_session`");
        _db.execSQL("DROP TABLE IF EXISTS `split`");
        _db.execSQL("DROP TABLE IF EXISTS `drill`");
        _db.execSQL("DROP TABLE IF EXISTS `achievementUnlocked`");
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `apexDevice`");
        _db.execSQL("DROP TABLE IF EXISTS `achievement`");
        _db.execSQL("DROP TABLE IF EXISTS `personalBests`");
        _db.execSQL("DROP TABLE IF EXISTS `benchmark`");
        _db.execSQL("DROP TABLE IF EXISTS `benchmark_community`");
        _db.execSQL("DROP TABLE IF EXISTS `proPlayerBenchmarkData`");
        _db.execSQL("DROP TABLE IF EXISTS `academyBenchmarkData`");
        _db.execSQL("DROP TABLE IF EXISTS `userActivationCode`");
      }

      // Runs after createAllTables on a brand-new database and passes the connection to each
      // callback registered on the builder. The null check covers a database built with no
      // callbacks.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation or migration if one of those happened.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the connection in the inherited field before the tracker and callbacks run, so
        // code reached from them sees it as the current database.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the invalidation tracker on this connection so that writes to the tables listed
        // in createInvalidationTracker notify observers.
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        // Open callbacks run last, after foreign keys and the tracker are active.
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called after migrations. For each table in turn it builds the expected TableInfo, reads
      // the actual one from the file and compares them. The first table that differs throws, so
      // later tables are not checked. TableInfo.Column takes name, declared type, a NOT NULL flag
      // and a primary-key position, where 0 means the column is not part of the key.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected layout of session. The map capacity of 77 equals the number of columns put
        // below, and the keys must match the CREATE statement exactly.
        final HashMap<String, TableInfo.Column> _columnsSession = new HashMap<String, TableInfo.Column>(77);
        // notNull true and primary-key position 1 match sessionId INTEGER NOT NULL and PRIMARY
        // KEY(sessionId).
        _columnsSession.put("sessionId", new TableInfo.Column("sessionId", "INTEGER", true, 1));
        _columnsSession.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsSession.put("sessionApexId", new TableInfo.Column("sessionApexId", "TEXT", false, 0));
        _columnsSession.put("sessionTitle", new TableInfo.Column("sessionTitle", "TEXT", false, 0));
        _columnsSession.put("sessionSport", new TableInfo.Column("sessionSport", "INTEGER", false, 0));
        _columnsSession.put("cpFlag", new TableInfo.Column("cpFlag", "INTEGER", false, 0));
        _columnsSession.put("proPlayerId", new TableInfo.Column("proPlayerId", "TEXT", false, 0));
        _columnsSession.put("sessionDataSource", new TableInfo.Column("sessionDataSource", "INTEGER", false, 0));
        _columnsSession.put("sessionLocationName", new TableInfo.Column("sessionLocationName", "TEXT", false, 0));
        // The NOT NULL flag here must match the REAL NOT NULL declaration. A migration that adds
        // this column without NOT NULL would fail the comparison.
        _columnsSession.put("sessionPositionLat", new TableInfo.Column("sessionPositionLat", "REAL", true, 0));
        _columnsSession.put("sessionPositionLon", new TableInfo.Column("sessionPositionLon", "REAL", true, 0));
        _columnsSession.put("sessionStartTime", new TableInfo.Column("sessionStartTime", "INTEGER", false, 0));
        _columnsSession.put("sessionEndTime", new TableInfo.Column("sessionEndTime", "INTEGER", false, 0));
        _columnsSession.put("sessionTotalDuration", new TableInfo.Column("sessionTotalDuration", "INTEGER", true, 0));
        _columnsSession.put("sessionTotalDistance", new TableInfo.Column("sessionTotalDistance", "REAL", true, 0));
        _columnsSession.put("sessionAveragePace", new TableInfo.Column("sessionAveragePace", "REAL", true, 0));
        _columnsSession.put("sessionMaxSpeed", new TableInfo.Column("sessionMaxSpeed", "REAL", true, 0));
        _columnsSession.put("sessionHasBeenDeleted", new TableInfo.Column("sessionHasBeenDeleted", "INTEGER", true, 0));
        _columnsSession.put("sessionType", new TableInfo.Column("sessionType", "INTEGER", false, 0));
        _columnsSession.put("sessionSplitDistanceThreshold", new TableInfo.Column("sessionSplitDistanceThreshold", "REAL", true, 0));
        _columnsSession.put("sessionSprintEntrySpeed", new TableInfo.Column("sessionSprintEntrySpeed", "REAL", true, 0));
        _columnsSession.put("sessionRawSummaryData", new TableInfo.Column("sessionRawSummaryData", "BLOB", false, 0));
        _columnsSession.put("sessionRawPositionData", new TableInfo.Column("sessionRawPositionData", "BLOB", false, 0));
        _columnsSession.put("sessionRawSpeedData", new TableInfo.Column("sessionRawSpeedData", "BLOB", false, 0));
        _columnsSession.put("sessionRawHeartRateData", new TableInfo.Column("sessionRawHeartRateData", "BLOB", false, 0));
        _columnsSession.put("sessionRawMetricData", new TableInfo.Column("sessionRawMetricData", "BLOB", false, 0));
        _columnsSession.put("sessionFieldPosition", new TableInfo.Column("sessionFieldPosition", "TEXT", false, 0));
        _columnsSession.put("sessionUserFieldPositionId", new TableInfo.Column("sessionUserFieldPositionId", "TEXT", false, 0));
        _columnsSession.put("sessionUserProfileVisibility", new TableInfo.Column("sessionUserProfileVisibility", "INTEGER", false, 0));
        _columnsSession.put("sessionUserName", new TableInfo.Column("sessionUserName", "TEXT", false, 0));
        _columnsSession.put("sessionUserProfileImageUrl", new TableInfo.Column("sessionUserProfileImageUrl", "TEXT", false, 0));
        _columnsSession.put("sessionImageUrl", new TableInfo.Column("sessionImageUrl", "TEXT", false, 0));
        _columnsSession.put("sessionSquadId", new TableInfo.Column("sessionSquadId", "TEXT", false, 0));
        _columnsSession.put("sessionSquadName", new TableInfo.Column("sessionSquadName", "TEXT", false, 0));
        _columnsSession.put("sessionManagementId", new TableInfo.Column("sessionManagementId", "TEXT", false, 0));
        _columnsSession.put("isFirstHalfPositionTop", new TableInfo.Column("isFirstHalfPositionTop", "INTEGER", false, 0));
        _columnsSession.put("bearing", new TableInfo.Column("bearing", "REAL", false, 0));
        _columnsSession.put("topLeftLatitude", new TableInfo.Column("topLeftLatitude", "REAL", false, 0));
        _columnsSession.put("topLeftLongitude", new TableInfo.Column("topLeftLongitude", "REAL", false, 0));
        _columnsSession.put("topRightLatitude", new TableInfo.Column("topRightLatitude", "REAL", false, 0));
        _columnsSession.put("topRightLongitude", new TableInfo.Column("topRightLongitude", "REAL", false, 0));
        _columnsSession.put("bottomLeftLatitude", new TableInfo.Column("bottomLeftLatitude", "REAL", false, 0));
        _columnsSession.put("bottomLeftLongitude", new TableInfo.Column("bottomLeftLongitude", "REAL", false, 0));
        _columnsSession.put("bottomRightLatitude", new TableInfo.Column("bottomRightLatitude", "REAL", false, 0));
        _columnsSession.put("bottomRightLongitude", new TableInfo.Column("bottomRightLongitude", "REAL", false, 0));
        _columnsSession.put("totalTime", new TableInfo.Column("totalTime", "INTEGER", false, 0));
        _columnsSession.put("averagePace", new TableInfo.Column("averagePace", "REAL", false, 0));
        _columnsSession.put("stepBalanceLeft", new TableInfo.Column("stepBalanceLeft", "INTEGER", false, 0));
        _columnsSession.put("stepBalanceRight", new TableInfo.Column("stepBalanceRight", "INTEGER", false, 0));
        _columnsSession.put("dynamicStressLoad", new TableInfo.Column("dynamicStressLoad", "REAL", false, 0));
        _columnsSession.put("speedIntensity", new TableInfo.Column("speedIntensity", "REAL", false, 0));
        _columnsSession.put("accelerations", new TableInfo.Column("accelerations", "INTEGER", false, 0));
        _columnsSession.put("decelerations", new TableInfo.Column("decelerations", "INTEGER", false, 0));
        _columnsSession.put("timeInRedZone", new TableInfo.Column("timeInRedZone", "REAL", false, 0));
        _columnsSession.put("heartRate", new TableInfo.Column("heartRate", "REAL", false, 0));
        _columnsSession.put("heartRateExertion", new TableInfo.Column("heartRateExertion", "REAL", false, 0));
        _columnsSession.put("averageHr", new TableInfo.Column("averageHr", "REAL", false, 0));
        _columnsSession.put("maxHeartRate", new TableInfo.Column("maxHeartRate", "REAL", false, 0));
        _columnsSession.put("totalDistance", new TableInfo.Column("totalDistance", "REAL", false, 0));
        _columnsSession.put("distancePerMinute", new TableInfo.Column("distancePerMinute", "REAL", false, 0));
        _columnsSession.put("highSpeedRunning", new TableInfo.Column("highSpeedRunning", "REAL", false, 0));
        _columnsSession.put("highSpeedRunningPerMinute", new TableInfo.Column("highSpeedRunningPerMinute", "REAL", false, 0));
        _columnsSession.put("highMetabolicLoadDistance", new TableInfo.Column("highMetabolicLoadDistance", "REAL", false, 0));
        _columnsSession.put("highMetabolicLoadDistancePerMinute", new TableInfo.Column("highMetabolicLoadDistancePerMinute", "REAL", false, 0));
        _columnsSession.put("distanceZone5", new TableInfo.Column("distanceZone5", "REAL", false, 0));
        _columnsSession.put("distanceZone6", new TableInfo.Column("distanceZone6", "REAL", false, 0));
        _columnsSession.put("currentSpeed", new TableInfo.Column("currentSpeed", "REAL", false, 0));
        _columnsSession.put("maxSpeed", new TableInfo.Column("maxSpeed", "REAL", false, 0));
        _columnsSession.put("sprintDistance", new TableInfo.Column("sprintDistance", "REAL", false, 0));
        _columnsSession.put("numberOfSprints", new TableInfo.Column("numberOfSprints", "INTEGER", false, 0));
        _columnsSession.put("entriesZone5", new TableInfo.Column("entriesZone5", "INTEGER", false, 0));
        _columnsSession.put("entriesZone6", new TableInfo.Column("entriesZone6", "INTEGER", false, 0));
        _columnsSession.put("impacts", new TableInfo.Column("impacts", "INTEGER", false, 0));
        _columnsSession.put("fatigueIndex", new TableInfo.Column("fatigueIndex", "REAL", false, 0));
        _columnsSession.put("calories", new TableInfo.Column("calories", "REAL", false, 0));
        _columnsSession.put("equivalentMetabolicDistance", new TableInfo.Column("equivalentMetabolicDistance", "REAL", false, 0));
        _columnsSession.put("averageMetabolicPower", new TableInfo.Column("averageMetabolicPower", "REAL", false, 0));
        // One expected foreign key, matching the session-to-user clause in the CREATE statement.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSession = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // child columns and the parent columns. So this entry expects userId to reference
        // user.userId with CASCADE on delete and NO ACTION on update.
        _foreignKeysSession.add(new TableInfo.ForeignKey("user", "CASCADE", "NO ACTION", Arrays.asList("userId"), Arrays.asList("userId")));
        final HashSet<TableInfo.Index> _indicesSession = new HashSet<TableInfo.Index>(1);
        // Index arguments are name, unique flag and columns. false matches the non-unique CREATE
        // INDEX for session.userId.
        _indicesSession.add(new TableInfo.Index("index_session_userId", false, Arrays.asList("userId")));
        final TableInfo _infoSession = new TableInfo("session", _columnsSession, _foreignKeysSession, _indicesSession);
        // TableInfo.read gets columns, foreign keys and indices from the live database, so the
        // comparison reflects what migrations actually produced.
        final TableInfo _existingSession = TableInfo.read(_db, "session");
        // Equality covers columns, foreign keys and indices together, so one differing NOT NULL
        // flag, key action or index name is enough to fail.
        if (! _infoSession.equals(_existingSession)) {
          // The message names the table and its entity class and prints both the expected and the
          // found layouts, so the differing column or key can be read off directly.
          throw new IllegalStateException("Migration didn't properly handle session(com.elterix.apexconsumer.model.Session).\n"
                  + " Expected:\n" + _infoSession + "\n"
                  + " Found:\n" + _existingSession);
        }
        // Expected layout of upcoming_session: 15 columns keyed by a TEXT sessionId. The empty
        // foreign-key and index sets must also match, so a migration that adds an index here would
        // fail validation.
        final HashMap<String, TableInfo.Column> _columnsUpcomingSession = new HashMap<String, TableInfo.Column>(15);
        _columnsUpcomingSession.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 1));
        _columnsUpcomingSession.put("sessionSecondHalfEndTime", new TableInfo.Column("sessionSecondHalfEndTime", "INTEGER", true, 0));
        _columnsUpcomingSession.put("sessionStartTime", new TableInfo.Column("sessionStartTime", "INTEGER", true, 0));
        _columnsUpcomingSession.put("sessionEndTime", new TableInfo.Column("sessionEndTime", "INTEGER", true, 0));
        _columnsUpcomingSession.put("sessionFirstHalfEndTime", new TableInfo.Column("sessionFirstHalfEndTime", "INTEGER", true, 0));
        _columnsUpcomingSession.put("sessionFirstHalfStartTime", new TableInfo.Column("sessionFirstHalfStartTime", "INTEGER", true, 0));
        _columnsUpcomingSession.put("sessionLocation", new TableInfo.Column("sessionLocation", "TEXT", false, 0));
        _columnsUpcomingSession.put("sessionOppoTeamName", new TableInfo.Column("sessionOppoTeamName", "TEXT", false, 0));
        _columnsUpcomingSession.put("sessionDate", new TableInfo.Column("sessionDate", "INTEGER", true, 0));
        _columnsUpcomingSession.put("sessionPitchId", new TableInfo.Column("sessionPitchId", "TEXT", false, 0));
        _columnsUpcomingSession.put("sessionSecondHalfStartTime", new TableInfo.Column("sessionSecondHalfStartTime", "INTEGER", true, 0));
        _columnsUpcomingSession.put("sessionType", new TableInfo.Column("sessionType", "INTEGER", true, 0));
        _columnsUpcomingSession.put("sessionTitle", new TableInfo.Column("sessionTitle", "TEXT", false, 0));
        _columnsUpcomingSession.put("sessionSquadId", new TableInfo.Column("sessionSquadId", "TEXT", false, 0));
        _columnsUpcomingSession.put("sessionSquadName", new TableInfo.Column("sessionSquadName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUpcomingSession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUpcomingSession = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUpcomingSession = new TableInfo("upcoming_session", _columnsUpcomingSession, _foreignKeysUpcomingSession, _indicesUpcomingSession);
        final TableInfo _existingUpcomingSession = TableInfo.read(_db, "upcoming_session");
        if (! _infoUpcomingSession.equals(_existingUpcomingSession)) {
          throw new IllegalStateException("Migration didn't properly handle upcoming_session(com.elterix.apexconsumer.model.UpcomingSession).\n"
                  + " Expected:\n" + _infoUpcomingSession + "\n"
                  + " Found:\n" + _existingUpcomingSession);
        }
        // Expected layout of split: four columns, one CASCADE foreign key to session and the
        // non-unique sessionId index.
        final HashMap<String, TableInfo.Column> _columnsSplit = new HashMap<String, TableInfo.Column>(4);
        // Position 1 marks id as the whole primary key. The AUTOINCREMENT keyword itself is not
        // among the compared attributes.
        _columnsSplit.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSplit.put("sessionId", new TableInfo.Column("sessionId", "INTEGER", true, 0));
        _columnsSplit.put("distanceCovered", new TableInfo.Column("distanceCovered", "REAL", true, 0));
        _columnsSplit.put("timeTaken", new TableInfo.Column("timeTaken", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSplit = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysSplit.add(new TableInfo.ForeignKey("session", "CASCADE", "NO ACTION", Arrays.asList("sessionId"), Arrays.asList("sessionId")));
        final HashSet<TableInfo.Index> _indicesSplit = new HashSet<TableInfo.Index>(1);
        _indicesSplit.add(new TableInfo.Index("index_split_sessionId", false, Arrays.asList("sessionId")));
        final TableInfo _infoSplit = new TableInfo("split", _columnsSplit, _foreignKeysSplit, _indicesSplit);
        final TableInfo _existingSplit = TableInfo.read(_db, "split");
        if (! _infoSplit.equals(_existingSplit)) {
          throw new IllegalStateException("Migration didn't properly handle split(com.elterix.apexconsumer.model.Split).\n"
                  + " Expected:\n" + _infoSplit + "\n"
                  + " Found:\n" + _existingSplit);
        }
        // Expected layout of drill. Its foreign key and index mirror those of split, while title
        // and the two times are nullable.
        final HashMap<String, TableInfo.Column> _columnsDrill = new HashMap<String, TableInfo.Column>(5);
        _columnsDrill.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDrill.put("sessionId", new TableInfo.Column("sessionId", "INTEGER", true, 0));
        _columnsDrill.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsDrill.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0));
        _columnsDrill.put("endTime", new TableInfo.Column("endTime", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDrill = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDrill.add(new TableInfo.ForeignKey("session", "CASCADE", "NO ACTION", Arrays.asList("sessionId"), Arrays.asList("sessionId")));
        final HashSet<TableInfo.Index> _indicesDrill = new HashSet<TableInfo.Index>(1);
        _indicesDrill.add(new TableInfo.Index("index_drill_sessionId", false, Arrays.asList("sessionId")));
        final TableInfo _infoDrill = new TableInfo("drill", _columnsDrill, _foreignKeysDrill, _indicesDrill);
        final TableInfo _existingDrill = TableInfo.read(_db, "drill");
        if (! _infoDrill.equals(_existingDrill)) {
          throw new IllegalStateException("Migration didn't properly handle drill(com.elterix.apexconsumer.model.Drill).\n"
                  + " Expected:\n" + _infoDrill + "\n"
                  + " Found:\n" + _existingDrill);
        }
        // Expected layout of achievementUnlocked: three NOT NULL integer columns and no keys or
        // indices, so none may be found in the file either.
        final HashMap<String, TableInfo.Column> _columnsAchievementUnlocked = new HashMap<String, TableInfo.Column>(3);
        _columnsAchievementUnlocked.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAchievementUnlocked.put("sessionId", new TableInfo.Column("sessionId", "INTEGER", true, 0));
        _columnsAchievementUnlocked.put("achievementId", new TableInfo.Column("achievementId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAchievementUnlocked = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAchievementUnlocked = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAchievementUnlocked = new TableInfo("achievementUnlocked", _columnsAchievementUnlocked, _foreignKeysAchievementUnlocked, _indicesAchievementUnlocked);
        final TableInfo _existingAchievementUnlocked = TableInfo.read(_db, "achievementUnlocked");
        if (! _infoAchievementUnlocked.equals(_existingAchievementUnlocked)) {
          throw new IllegalStateException("Migration didn't properly handle achievementUnlocked(com.elterix.apexconsumer.model.AchievementUnlocked).\n"
                  + " Expected:\n" + _infoAchievementUnlocked + "\n"
                  + " Found:\n" + _existingAchievementUnlocked);
        }
        // Expected layout of user. The capacity of 39 equals its column count, and only userId has
        // a non-zero key position.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(39);
        _columnsUser.put("userId", new TableInfo.Column("userId", "TEXT", true, 1));
        _columnsUser.put("userEmail", new TableInfo.Column("userEmail", "TEXT", false, 0));
        _columnsUser.put("userName", new TableInfo.Column("userName", "TEXT", false, 0));
        _columnsUser.put("userNameLowerCase", new TableInfo.Column("userNameLowerCase", "TEXT", false, 0));
        _columnsUser.put("userAssociatedFederation", new TableInfo.Column("userAssociatedFederation", "TEXT", false, 0));
        _columnsUser.put("userAssociatedFederationId", new TableInfo.Column("userAssociatedFederationId", "TEXT", false, 0));
        _columnsUser.put("userDOB", new TableInfo.Column("userDOB", "INTEGER", true, 0));
        _columnsUser.put("userDistanceUnit", new TableInfo.Column("userDistanceUnit", "INTEGER", true, 0));
        _columnsUser.put("userGender", new TableInfo.Column("userGender", "INTEGER", true, 0));
        _columnsUser.put("userHeight", new TableInfo.Column("userHeight", "REAL", true, 0));
        _columnsUser.put("userHeightUnit", new TableInfo.Column("userHeightUnit", "INTEGER", true, 0));
        _columnsUser.put("userLang", new TableInfo.Column("userLang", "TEXT", false, 0));
        _columnsUser.put("userLastSessionCompleted", new TableInfo.Column("userLastSessionCompleted", "INTEGER", true, 0));
        _columnsUser.put("userLastUpdatedDate", new TableInfo.Column("userLastUpdatedDate", "INTEGER", true, 0));
        _columnsUser.put("userNotificationComments", new TableInfo.Column("userNotificationComments", "INTEGER", true, 0));
        _columnsUser.put("userNotificationFriendRequests", new TableInfo.Column("userNotificationFriendRequests", "INTEGER", true, 0));
        _columnsUser.put("userNotificationLeagueInvites", new TableInfo.Column("userNotificationLeagueInvites", "INTEGER", true, 0));
        _columnsUser.put("userNotificationLikes", new TableInfo.Column("userNotificationLikes", "INTEGER", true, 0));
        _columnsUser.put("userPlatform", new TableInfo.Column("userPlatform", "TEXT", false, 0));
        _columnsUser.put("userProfileImageUrl", new TableInfo.Column("userProfileImageUrl", "TEXT", false, 0));
        _columnsUser.put("userProfileVisibility", new TableInfo.Column("userProfileVisibility", "INTEGER", true, 0));
        _columnsUser.put("userPushToken", new TableInfo.Column("userPushToken", "TEXT", false, 0));
        _columnsUser.put("userRegion", new TableInfo.Column("userRegion", "TEXT", false, 0));
        _columnsUser.put("userRegistrationDate", new TableInfo.Column("userRegistrationDate", "INTEGER", true, 0));
        _columnsUser.put("userRegistrationType", new TableInfo.Column("userRegistrationType", "TEXT", false, 0));
        _columnsUser.put("userSessions", new TableInfo.Column("userSessions", "INTEGER", true, 0));
        _columnsUser.put("userSpeedUnit", new TableInfo.Column("userSpeedUnit", "INTEGER", true, 0));
        _columnsUser.put("userSportType", new TableInfo.Column("userSportType", "INTEGER", true, 0));
        _columnsUser.put("userSprintEntrySpeed", new TableInfo.Column("userSprintEntrySpeed", "REAL", true, 0));
        _columnsUser.put("userMaxHeartRate", new TableInfo.Column("userMaxHeartRate", "INTEGER", true, 0));
        _columnsUser.put("userTotalDistance", new TableInfo.Column("userTotalDistance", "INTEGER", true, 0));
        _columnsUser.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0));
        _columnsUser.put("userWeight", new TableInfo.Column("userWeight", "REAL", true, 0));
        _columnsUser.put("userWeightUnit", new TableInfo.Column("userWeightUnit", "INTEGER", true, 0));
        _columnsUser.put("userLocationName", new TableInfo.Column("userLocationName", "TEXT", false, 0));
        _columnsUser.put("userMarketingMaterialOptIn", new TableInfo.Column("userMarketingMaterialOptIn", "INTEGER", true, 0));
        _columnsUser.put("userAcadamy", new TableInfo.Column("userAcadamy", "TEXT", false, 0));
        _columnsUser.put("userProData", new TableInfo.Column("userProData", "TEXT", false, 0));
        _columnsUser.put("clubPartnershipAcademyName", new TableInfo.Column("clubPartnershipAcademyName", "TEXT", false, 0));
        // Empty sets: user is a parent table and declares no foreign keys or indices of its own.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle user(com.elterix.apexconsumer.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Expected layout of apexDevice: 18 columns, a CASCADE link to user and a unique userId
        // index.
        final HashMap<String, TableInfo.Column> _columnsApexDevice = new HashMap<String, TableInfo.Column>(18);
        _columnsApexDevice.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsApexDevice.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsApexDevice.put("cpFlag", new TableInfo.Column("cpFlag", "INTEGER", false, 0));
        _columnsApexDevice.put("apexDeviceId", new TableInfo.Column("apexDeviceId", "TEXT", false, 0));
        _columnsApexDevice.put("apexBleAddress", new TableInfo.Column("apexBleAddress", "TEXT", false, 0));
        _columnsApexDevice.put("apexDeviceName", new TableInfo.Column("apexDeviceName", "TEXT", false, 0));
        _columnsApexDevice.put("apexEncryptionKey", new TableInfo.Column("apexEncryptionKey", "TEXT", false, 0));
        _columnsApexDevice.put("apex48Id", new TableInfo.Column("apex48Id", "INTEGER", true, 0));
        _columnsApexDevice.put("apex16Id", new TableInfo.Column("apex16Id", "INTEGER", true, 0));
        _columnsApexDevice.put("firmwareVersionMain", new TableInfo.Column("firmwareVersionMain", "REAL", true, 0));
        _columnsApexDevice.put("firmwareVersionBeta", new TableInfo.Column("firmwareVersionBeta", "REAL", true, 0));
        _columnsApexDevice.put("firmwareVersionBoot", new TableInfo.Column("firmwareVersionBoot", "REAL", true, 0));
        _columnsApexDevice.put("firmwareVersionDisk", new TableInfo.Column("firmwareVersionDisk", "REAL", true, 0));
        _columnsApexDevice.put("deviceAccepted", new TableInfo.Column("deviceAccepted", "INTEGER", true, 0));
        _columnsApexDevice.put("deviceKeyVersion", new TableInfo.Column("deviceKeyVersion", "INTEGER", true, 0));
        _columnsApexDevice.put("deviceVersionMajor", new TableInfo.Column("deviceVersionMajor", "INTEGER", true, 0));
        _columnsApexDevice.put("deviceLastUpdated", new TableInfo.Column("deviceLastUpdated", "INTEGER", false, 0));
        _columnsApexDevice.put("hrMode", new TableInfo.Column("hrMode", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApexDevice = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysApexDevice.add(new TableInfo.ForeignKey("user", "CASCADE", "NO ACTION", Arrays.asList("userId"), Arrays.asList("userId")));
        final HashSet<TableInfo.Index> _indicesApexDevice = new HashSet<TableInfo.Index>(1);
        // true is the unique flag. It must match CREATE UNIQUE INDEX, so a migration that builds
        // this index without UNIQUE is rejected.
        _indicesApexDevice.add(new TableInfo.Index("index_apexDevice_userId", true, Arrays.asList("userId")));
        final TableInfo _infoApexDevice = new TableInfo("apexDevice", _columnsApexDevice, _foreignKeysApexDevice, _indicesApexDevice);
        final TableInfo _existingApexDevice = TableInfo.read(_db, "apexDevice");
        if (! _infoApexDevice.equals(_existingApexDevice)) {
          throw new IllegalStateException("Migration didn't properly handle apexDevice(com.elterix.apexconsumer.model.APEXDevice).\n"
                  + " Expected:\n" + _infoApexDevice + "\n"
                  + " Found:\n" + _existingApexDevice);
        }
        // Expected layout of achievement: nine columns, an integer id key, and no links or
        // indices.
        final HashMap<String, TableInfo.Column> _columnsAchievement = new HashMap<String, TableInfo.Column>(9);
        _columnsAchievement.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAchievement.put("achievementId", new TableInfo.Column("achievementId", "INTEGER", true, 0));
        _columnsAchievement.put("unlocked", new TableInfo.Column("unlocked", "INTEGER", true, 0));
        _columnsAchievement.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0));
        _columnsAchievement.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsAchievement.put("centerValue", new TableInfo.Column("centerValue", "TEXT", false, 0));
        _columnsAchievement.put("centerValueRightUnit", new TableInfo.Column("centerValueRightUnit", "TEXT", false, 0));
        _columnsAchievement.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsAchievement.put("achievementType", new TableInfo.Column("achievementType", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAchievement = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAchievement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAchievement = new TableInfo("achievement", _columnsAchievement, _foreignKeysAchievement, _indicesAchievement);
        final TableInfo _existingAchievement = TableInfo.read(_db, "achievement");
        if (! _infoAchievement.equals(_existingAchievement)) {
          throw new IllegalStateException("Migration didn't properly handle achievement(com.elterix.apexconsumer.model.Achievement).\n"
                  + " Expected:\n" + _infoAchievement + "\n"
                  + " Found:\n" + _existingAchievement);
        }
        // Expected layout of personalBests, with its two-column primary key.
        final HashMap<String, TableInfo.Column> _columnsPersonalBests = new HashMap<String, TableInfo.Column>(7);
        // Position 1 puts metricName first in the composite key.
        _columnsPersonalBests.put("metricName", new TableInfo.Column("metricName", "TEXT", true, 1));
        _columnsPersonalBests.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsPersonalBests.put("metricValue", new TableInfo.Column("metricValue", "REAL", true, 0));
        _columnsPersonalBests.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0));
        _columnsPersonalBests.put("dateRecorded", new TableInfo.Column("dateRecorded", "INTEGER", true, 0));
        _columnsPersonalBests.put("sessionTitle", new TableInfo.Column("sessionTitle", "TEXT", false, 0));
        // Position 2 makes sportEnum the second key column, matching the order in PRIMARY
        // KEY(metricName, sportEnum). A table built with the two names swapped fails validation.
        _columnsPersonalBests.put("sportEnum", new TableInfo.Column("sportEnum", "INTEGER", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPersonalBests = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPersonalBests = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPersonalBests = new TableInfo("personalBests", _columnsPersonalBests, _foreignKeysPersonalBests, _indicesPersonalBests);
        final TableInfo _existingPersonalBests = TableInfo.read(_db, "personalBests");
        if (! _infoPersonalBests.equals(_existingPersonalBests)) {
          throw new IllegalStateException("Migration didn't properly handle personalBests(com.elterix.apexconsumer.model.PersonalBests).\n"
                  + " Expected:\n" + _infoPersonalBests + "\n"
                  + " Found:\n" + _existingPersonalBests);
        }
        // Expected layout of benchmark: 26 columns keyed by benchmarkGroupId, and no links or
        // indices.
        final HashMap<String, TableInfo.Column> _columnsBenchmark = new HashMap<String, TableInfo.Column>(26);
        _columnsBenchmark.put("benchmarkGroupId", new TableInfo.Column("benchmarkGroupId", "TEXT", true, 1));
        _columnsBenchmark.put("benchmarkGroupIsPro", new TableInfo.Column("benchmarkGroupIsPro", "INTEGER", true, 0));
        _columnsBenchmark.put("benchmarkGroupName", new TableInfo.Column("benchmarkGroupName", "TEXT", false, 0));
        _columnsBenchmark.put("benchmarkGroupRegion", new TableInfo.Column("benchmarkGroupRegion", "TEXT", false, 0));
        _columnsBenchmark.put("benchmarkGroupSport", new TableInfo.Column("benchmarkGroupSport", "INTEGER", true, 0));
        _columnsBenchmark.put("benchmarkGroupGender", new TableInfo.Column("benchmarkGroupGender", "INTEGER", true, 0));
        _columnsBenchmark.put("benchmarkPositions", new TableInfo.Column("benchmarkPositions", "TEXT", false, 0));
        _columnsBenchmark.put("soccerCentreBack", new TableInfo.Column("soccerCentreBack", "TEXT", false, 0));
        _columnsBenchmark.put("soccerCentreMidfield", new TableInfo.Column("soccerCentreMidfield", "TEXT", false, 0));
        _columnsBenchmark.put("soccerForward", new TableInfo.Column("soccerForward", "TEXT", false, 0));
        _columnsBenchmark.put("soccerFullback", new TableInfo.Column("soccerFullback", "TEXT", false, 0));
        _columnsBenchmark.put("soccerWinger", new TableInfo.Column("soccerWinger", "TEXT", false, 0));
        _columnsBenchmark.put("rugbyBackRow", new TableInfo.Column("rugbyBackRow", "TEXT", false, 0));
        _columnsBenchmark.put("rugbyBackThree", new TableInfo.Column("rugbyBackThree", "TEXT", false, 0));
        _columnsBenchmark.put("rugbyCentres", new TableInfo.Column("rugbyCentres", "TEXT", false, 0));
        _columnsBenchmark.put("rugbyFrontRow", new TableInfo.Column("rugbyFrontRow", "TEXT", false, 0));
        _columnsBenchmark.put("rugbyHalfBack", new TableInfo.Column("rugbyHalfBack", "TEXT", false, 0));
        _columnsBenchmark.put("rugbySecondRow", new TableInfo.Column("rugbySecondRow", "TEXT", false, 0));
        _columnsBenchmark.put("gaaFullBack", new TableInfo.Column("gaaFullBack", "TEXT", false, 0));
        _columnsBenchmark.put("gaaFullForward", new TableInfo.Column("gaaFullForward", "TEXT", false, 0));
        _columnsBenchmark.put("gaaHalfBack", new TableInfo.Column("gaaHalfBack", "TEXT", false, 0));
        _columnsBenchmark.put("gaaHalfForward", new TableInfo.Column("gaaHalfForward", "TEXT", false, 0));
        _columnsBenchmark.put("gaaMidField", new TableInfo.Column("gaaMidField", "TEXT", false, 0));
        _columnsBenchmark.put("hockeyDefender", new TableInfo.Column("hockeyDefender", "TEXT", false, 0));
        _columnsBenchmark.put("hockeyForward", new TableInfo.Column("hockeyForward", "TEXT", false, 0));
        _columnsBenchmark.put("hockeyMidField", new TableInfo.Column("hockeyMidField", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBenchmark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBenchmark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBenchmark = new TableInfo("benchmark", _columnsBenchmark, _foreignKeysBenchmark, _indicesBenchmark);
        final TableInfo _existingBenchmark = TableInfo.read(_db, "benchmark");
        if (! _infoBenchmark.equals(_existingBenchmark)) {
          throw new IllegalStateException("Migration didn't properly handle benchmark(com.elterix.apexconsumer.model.Benchmark).\n"
                  + " Expected:\n" + _infoBenchmark + "\n"
                  + " Found:\n" + _existingBenchmark);
        }
        // Expected layout of benchmark_community: nine columns, all nullable.
        final HashMap<String, TableInfo.Column> _columnsBenchmarkCommunity = new HashMap<String, TableInfo.Column>(9);
        // notNull is false because the CREATE statement gives id no NOT NULL, even though it is
        // the primary key at position 1.
        _columnsBenchmarkCommunity.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsBenchmarkCommunity.put("benchmarkDistance", new TableInfo.Column("benchmarkDistance", "REAL", false, 0));
        _columnsBenchmarkCommunity.put("benchmarkMetersMin", new TableInfo.Column("benchmarkMetersMin", "REAL", false, 0));
        _columnsBenchmarkCommunity.put("benchmarkHighSpeedRunning", new TableInfo.Column("benchmarkHighSpeedRunning", "REAL", false, 0));
        _columnsBenchmarkCommunity.put("benchmarkSpeedValue", new TableInfo.Column("benchmarkSpeedValue", "REAL", false, 0));
        _columnsBenchmarkCommunity.put("benchmarkHMLD", new TableInfo.Column("benchmarkHMLD", "REAL", false, 0));
        _columnsBenchmarkCommunity.put("benchmarkSport", new TableInfo.Column("benchmarkSport", "TEXT", false, 0));
        _columnsBenchmarkCommunity.put("benchmarkFieldPositionId", new TableInfo.Column("benchmarkFieldPositionId", "TEXT", false, 0));
        _columnsBenchmarkCommunity.put("benchmarkGender", new TableInfo.Column("benchmarkGender", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBenchmarkCommunity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBenchmarkCommunity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBenchmarkCommunity = new TableInfo("benchmark_community", _columnsBenchmarkCommunity, _foreignKeysBenchmarkCommunity, _indicesBenchmarkCommunity);
        final TableInfo _existingBenchmarkCommunity = TableInfo.read(_db, "benchmark_community");
        if (! _infoBenchmarkCommunity.equals(_existingBenchmarkCommunity)) {
          // The entity class named in this message sits in a network response package, so that
          // class also serves as a stored row for this table.
          throw new IllegalStateException("Migration didn't properly handle benchmark_community(com.elterix.apexconsumer.network.response.CommunitySeniorDataResponse).\n"
                  + " Expected:\n" + _infoBenchmarkCommunity + "\n"
                  + " Found:\n" + _existingBenchmarkCommunity);
        }
        // Expected layout of proPlayerBenchmarkData: 12 columns with a TEXT id key.
        final HashMap<String, TableInfo.Column> _columnsProPlayerBenchmarkData = new HashMap<String, TableInfo.Column>(12);
        _columnsProPlayerBenchmarkData.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsProPlayerBenchmarkData.put("cpFlag", new TableInfo.Column("cpFlag", "INTEGER", false, 0));
        _columnsProPlayerBenchmarkData.put("playerName", new TableInfo.Column("playerName", "TEXT", false, 0));
        _columnsProPlayerBenchmarkData.put("playerAvatar", new TableInfo.Column("playerAvatar", "TEXT", false, 0));
        _columnsProPlayerBenchmarkData.put("playerGender", new TableInfo.Column("playerGender", "INTEGER", false, 0));
        _columnsProPlayerBenchmarkData.put("playerPosition", new TableInfo.Column("playerPosition", "INTEGER", false, 0));
        _columnsProPlayerBenchmarkData.put("playerSport", new TableInfo.Column("playerSport", "INTEGER", false, 0));
        _columnsProPlayerBenchmarkData.put("playerDistancePerMinute", new TableInfo.Column("playerDistancePerMinute", "REAL", true, 0));
        _columnsProPlayerBenchmarkData.put("playerTotalDistance", new TableInfo.Column("playerTotalDistance", "REAL", true, 0));
        _columnsProPlayerBenchmarkData.put("playerHighSpeedRunning", new TableInfo.Column("playerHighSpeedRunning", "REAL", true, 0));
        _columnsProPlayerBenchmarkData.put("playerHmld", new TableInfo.Column("playerHmld", "REAL", true, 0));
        _columnsProPlayerBenchmarkData.put("playerMaxSpeed", new TableInfo.Column("playerMaxSpeed", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProPlayerBenchmarkData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProPlayerBenchmarkData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProPlayerBenchmarkData = new TableInfo("proPlayerBenchmarkData", _columnsProPlayerBenchmarkData, _foreignKeysProPlayerBenchmarkData, _indicesProPlayerBenchmarkData);
        final TableInfo _existingProPlayerBenchmarkData = TableInfo.read(_db, "proPlayerBenchmarkData");
        if (! _infoProPlayerBenchmarkData.equals(_existingProPlayerBenchmarkData)) {
          throw new IllegalStateException("Migration didn't properly handle proPlayerBenchmarkData(com.elterix.apexconsumer.model.ProPlayerBenchmarkData).\n"
                  + " Expected:\n" + _infoProPlayerBenchmarkData + "\n"
                  + " Found:\n" + _existingProPlayerBenchmarkData);
        }
        // Expected layout of academyBenchmarkData, shaped like the pro player table with
        // academy-prefixed names.
        final HashMap<String, TableInfo.Column> _columnsAcademyBenchmarkData = new HashMap<String, TableInfo.Column>(12);
        _columnsAcademyBenchmarkData.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsAcademyBenchmarkData.put("cpFlag", new TableInfo.Column("cpFlag", "INTEGER", false, 0));
        _columnsAcademyBenchmarkData.put("academyName", new TableInfo.Column("academyName", "TEXT", false, 0));
        _columnsAcademyBenchmarkData.put("academyAvatar", new TableInfo.Column("academyAvatar", "TEXT", false, 0));
        _columnsAcademyBenchmarkData.put("academyGender", new TableInfo.Column("academyGender", "INTEGER", false, 0));
        _columnsAcademyBenchmarkData.put("academyPosition", new TableInfo.Column("academyPosition", "INTEGER", false, 0));
        _columnsAcademyBenchmarkData.put("academySport", new TableInfo.Column("academySport", "INTEGER", false, 0));
        _columnsAcademyBenchmarkData.put("academyDistancePerMinute", new TableInfo.Column("academyDistancePerMinute", "REAL", true, 0));
        _columnsAcademyBenchmarkData.put("academyTotalDistance", new TableInfo.Column("academyTotalDistance", "REAL", true, 0));
        _columnsAcademyBenchmarkData.put("academyHighSpeedRunning", new TableInfo.Column("academyHighSpeedRunning", "REAL", true, 0));
        _columnsAcademyBenchmarkData.put("academyHmld", new TableInfo.Column("academyHmld", "REAL", true, 0));
        _columnsAcademyBenchmarkData.put("academyMaxSpeed", new TableInfo.Column("academyMaxSpeed", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAcademyBenchmarkData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAcademyBenchmarkData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAcademyBenchmarkData = new TableInfo("academyBenchmarkData", _columnsAcademyBenchmarkData, _foreignKeysAcademyBenchmarkData, _indicesAcademyBenchmarkData);
        final TableInfo _existingAcademyBenchmarkData = TableInfo.read(_db, "academyBenchmarkData");
        if (! _infoAcademyBenchmarkData.equals(_existingAcademyBenchmarkData)) {
          throw new IllegalStateException("Migration didn't properly handle academyBenchmarkData(com.elterix.apexconsumer.model.AcademyBenchmarkData).\n"
                  + " Expected:\n" + _infoAcademyBenchmarkData + "\n"
                  + " Found:\n" + _existingAcademyBenchmarkData);
        }
        // Expected layout of userActivationCode: six columns and an integer id key. This is the
        // last check, so reaching the end of the method means every table matched.
        final HashMap<String, TableInfo.Column> _columnsUserActivationCode = new HashMap<String, TableInfo.Column>(6);
        _columnsUserActivationCode.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUserActivationCode.put("cpFlag", new TableInfo.Column("cpFlag", "INTEGER", false, 0));
        _columnsUserActivationCode.put("dateGenerated", new TableInfo.Column("dateGenerated", "INTEGER", true, 0));
        _columnsUserActivationCode.put("dateUnlocked", new TableInfo.Column("dateUnlocked", "INTEGER", true, 0));
        _columnsUserActivationCode.put("unlockCode", new TableInfo.Column("unlockCode", "TEXT", false, 0));
        _columnsUserActivationCode.put("unlockUserId", new TableInfo.Column("unlockUserId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserActivationCode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserActivationCode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserActivationCode = new TableInfo("userActivationCode", _columnsUserActivationCode, _foreignKeysUserActivationCode, _indicesUserActivationCode);
        final TableInfo _existingUserActivationCode = TableInfo.read(_db, "userActivationCode");
        if (! _infoUserActivationCode.equals(_existingUserActivationCode)) {
          throw new IllegalStateException("Migration didn't properly handle userActivationCode(com.elterix.apexconsumer.model.UserActivationCode).\n"
                  + " Expected:\n" + _infoUserActivationCode + "\n"
                  + " Found:\n" + _existingUserActivationCode);
        }
      }
    }, "b6ce02b53bd31b0d0876f7ca78d7adec", "0dd5bc26bdc0d2cf3fab7866894461ae");
    // Configuration for the underlying SQLite helper, built from the application context held in
    // the Room configuration.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    // File name from the Room configuration. Room passes null here for an in-memory database.
    _sqliteConfigBuilder.name(configuration.name);
    // Installing the RoomOpenHelper as the callback routes the helper's create, upgrade, downgrade
    // and open events into the delegate above.
    _sqliteConfigBuilder.callback(_openCallback);
    // The factory from the configuration chooses the concrete SQLite implementation. The helper it
    // returns is stored by RoomDatabase and reached later through getOpenHelper().
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfigBuilder.build());
    return _helper;
  }

  /**
   * Deletes every row from all fourteen tables in one transaction, then tries to shrink the
   * database file. If any DELETE throws, endTransaction runs without the success mark and the
   * whole clear is rolled back.
   */
  @Override
  public void clearAllTables() {
    // Fails at once on the main thread unless the database was built to allow main-thread queries,
    // because the deletes and VACUUM block.
    super.assertNotMainThread();
    // Getting the writable database may open the file, which can run creation or migration before
    // any delete.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Starting the transaction through RoomDatabase rather than on _db directly lets the
      // invalidation tracker sync its triggers first, so observers learn about the cleared tables.
      super.beginTransaction();
      // Foreign keys are checked at commit, so the order of the deletes does not matter.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Deleting sessions also cascades to their split and drill rows, so the two later DELETEs on
      // those tables may find nothing left.
      _db.execSQL("DELETE FROM `session`");
      _db.execSQL("DELETE FROM `upcoming_session`");
      _db.execSQL("DELETE FROM `split`");
      _db.execSQL("DELETE FROM `drill`");
      _db.execSQL("DELETE FROM `achievementUnlocked`");
      // Deleting users cascades to any remaining sessions and to apexDevice rows linked to them.
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `apexDevice`");
      _db.execSQL("DELETE FROM `achievement`");
      _db.execSQL("DELETE FROM `personalBests`");
      _db.execSQL("DELETE FROM `benchmark`");
      _db.execSQL("DELETE FROM `benchmark_community`");
      _db.execSQL("DELETE FROM `proPlayerBenchmarkData`");
      _db.execSQL("DELETE FROM `academyBenchmarkData`");
      _db.execSQL("DELETE FROM `userActivationCode`");
      // Without this mark, endTransaction rolls back every DELETE above.
      super.setTransactionSuccessful();
    } finally {
      // Commits, or rolls back after an exception. The deferred foreign-key checks run at this
      // commit.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller already held an outer
      // transaction, endTransaction above did not end it, so the file is not compacted in that
      // case.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Lists the tables whose writes the tracker watches. A table left out of this list does not
   * notify observers when it changes, so it must be kept in step with createAllTables.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "session","upcoming_session","split","drill","achievementUnlocked","user","apexDevice","achievement","personalBests","benchmark","benchmark_community","proPlayerBenchmarkData","academyBenchmarkData","userActivationCode");
  }

  /**
   * Double-checked lazy creation. After the first call, the unlocked read of the volatile field
   * returns the cached DAO. A thread that finds null locks the database instance and checks again,
   * because another thread may have filled the field while it waited. So exactly one
   * UserActivationCodeDaoImpl is built per database instance.
   */
  @Override
  public UserActivationCodeDao userActivationCodeDao() {
    if (userActivationCodeDao != null) {
      return userActivationCodeDao;
    } else {
      // All DAO getters lock on the same database object, so two threads building different DAOs
      // for the first time briefly wait on each other.
      synchronized(this) {
        if(userActivationCodeDao == null) {
          userActivationCodeDao = new UserActivationCodeDaoImpl(this);
        }
        return userActivationCodeDao;
      }
    }
  }

  /**
   * Same lazy pattern. The field is typed SplitDao but filled with a SessionSplitDaoImpl, which
   * receives this database.
   */
  @Override
  public SplitDao splitDao() {
    if (splitDao != null) {
      return splitDao;
    } else {
      synchronized(this) {
        if(splitDao == null) {
          splitDao = new SessionSplitDaoImpl(this);
        }
        return splitDao;
      }
    }
  }

  /**
   * Same lazy pattern. Returns the single UpcomingSessionDaoImpl for this database, building it on
   * the first call.
   */
  @Override
  public UpcomingSessionDao upcomingSessionDao() {
    if (upcomingSessionDao != null) {
      return upcomingSessionDao;
    } else {
      synchronized(this) {
        if(upcomingSessionDao == null) {
          upcomingSessionDao = new UpcomingSessionDaoImpl(this);
        }
        return upcomingSessionDao;
      }
    }
  }

  @Override
  public DatabaseClearDao cleanupDao() {
    // Same lazy pattern. The cached object is a DatabaseClearDaoImpl, exposed as DatabaseClearDao.
    if (cleanupDao != null) {
      return cleanupDao;
    } else {
      synchronized(this) {
        if(cleanupDao == null) {
          cleanupDao = new DatabaseClearDaoImpl(this);
        }
        return cleanupDao;
      }
    }
  }

  /**
   * Same lazy pattern for the ProPlayerBenchmarkDaoImpl. Concurrent first callers all receive the
   * one object that the first thread to take the lock stored.
   */
  @Override
  public ProPlayerBenchmarkDao proPlayerBenchmarkDao() {
    if (proPlayerBenchmarkDao != null) {
      return proPlayerBenchmarkDao;
    } else {
      synchronized(this) {
        if(proPlayerBenchmarkDao == null) {
          proPlayerBenchmarkDao = new ProPlayerBenchmarkDaoImpl(this);
        }
        return proPlayerBenchmarkDao;
      }
    }
  }

  /**
   * Same lazy pattern. Returns the cached PersonalBestsDaoImpl, which is built from this database
   * on the first call.
   */
  @Override
  public PersonalBestsDao personalBestsDao() {
    if (personalBestsDao != null) {
      return personalBestsDao;
    } else {
      synchronized(this) {
        if(personalBestsDao == null) {
          personalBestsDao = new PersonalBestsDaoImpl(this);
        }
        return personalBestsDao;
      }
    }
  }

  /**
   * Same lazy pattern. Returns the cached AcademyBenchmarkDaoImpl, which is built from this
   * database on the first call.
   */
  @Override
  public AcademyBenchmarkDao academyBenchmarkDao() {
    if (academyBenchmarkDao != null) {
      return academyBenchmarkDao;
    } else {
      synchronized(this) {
        if(academyBenchmarkDao == null) {
          academyBenchmarkDao = new AcademyBenchmarkDaoImpl(this);
        }
        return academyBenchmarkDao;
      }
    }
  }

  @Override
  public BenchmarkDao benchmarkDao() {
    // Same lazy pattern. The cached object is a BenchmarkDao2, exposed as BenchmarkDao.
    if (benchmarkDao != null) {
      return benchmarkDao;
    } else {
      synchronized(this) {
        if(benchmarkDao == null) {
          benchmarkDao = new BenchmarkDao2(this);
        }
        return benchmarkDao;
      }
    }
  }

  /**
   * Same lazy pattern. Returns the cached ApexDeviceDaoImpl, which is built from this database on
   * the first call.
   */
  @Override
  public ApexDeviceDao apexDeviceDao() {
    if (apexDeviceDao != null) {
      return apexDeviceDao;
    } else {
      synchronized(this) {
        if(apexDeviceDao == null) {
          apexDeviceDao = new ApexDeviceDaoImpl(this);
        }
        return apexDeviceDao;
      }
    }
  }

  /**
   * Same lazy pattern. Returns the cached UserDaoImpl, which is built from this database on the
   * first call.
   */
  @Override
  public UserDao userDao() {
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDaoImpl(this);
        }
        return userDao;
      }
    }
  }

  /**
   * Same lazy pattern. The getter and its field are named benchmarkCommunityDao, but the object
   * built and returned is a DrillDaoImpl2, typed as DrillDao2.
   */
  @Override
  public DrillDao2 benchmarkCommunityDao() {
    if (benchmarkCommunityDao != null) {
      return benchmarkCommunityDao;
    } else {
      synchronized(this) {
        if(benchmarkCommunityDao == null) {
          benchmarkCommunityDao = new DrillDaoImpl2(this);
        }
        return benchmarkCommunityDao;
      }
    }
  }

  /**
   * Same lazy pattern. Returns the cached SessionDaoImpl, which is built from this database on the
   * first call.
   */
  @Override
  public SessionDao sessionDao() {
    if (sessionDao != null) {
      return sessionDao;
    } else {
      synchronized(this) {
        if(sessionDao == null) {
          sessionDao = new SessionDaoImpl(this);
        }
        return sessionDao;
      }
    }
  }

  /**
   * Same lazy pattern. Returns the cached DrillDaoImpl; this object is separate from the
   * DrillDaoImpl2 held by benchmarkCommunityDao().
   */
  @Override
  public DrillDao drillDao() {
    if (drillDao != null) {
      return drillDao;
    } else {
      synchronized(this) {
        if(drillDao == null) {
          drillDao = new DrillDaoImpl(this);
        }
        return drillDao;
      }
    }
  }
}
