/*
 * Reads and writes rows of the session table for Room, converting between columns and Session
 * objects. The constructor builds three entity adapters (insert, delete by key, full-row update)
 * plus a pooled delete-by-id statement, and each write method runs one of them inside a
 * transaction. Reads come in two forms: one-shot methods that bind a pooled query, walk a Cursor
 * and release both before returning, and LiveData methods that bind a query once and rerun it on
 * the database's query executor whenever the invalidation tracker reports a change to the Session
 * table. The embedded SessionFieldCoordinates and SessionMetricData are flattened into nine and
 * thirty-two columns on write, and getSession rebuilds each only when some of its columns are
 * non-NULL. Enums and dates pass through converter classes as integers and longs, so stored values
 * depend on those converters staying stable in both directions.
 */
package com.elterix.apexconsumer.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elterix.apexconsumer.database.converters.ClubPartnershipConverter;
import com.elterix.apexconsumer.database.converters.DateConverter;
import com.elterix.apexconsumer.database.converters.SessionDataSourceConverter;
import com.elterix.apexconsumer.database.converters.SessionTypeConverter;
import com.elterix.apexconsumer.database.converters.SportConverter;
import com.elterix.apexconsumer.database.converters.UserProfileVisibilityConverter;
import com.elterix.apexconsumer.model.BottomLeft;
import com.elterix.apexconsumer.model.BottomRight;
import com.elterix.apexconsumer.model.DashboardGraphTuple;
import com.elterix.apexconsumer.model.DetailedSessionFooterFourTuple;
import com.elterix.apexconsumer.model.DetailedSessionFooterOneTuple;
import com.elterix.apexconsumer.model.DetailedSessionFooterThreeTuple;
import com.elterix.apexconsumer.model.DetailedSessionFooterTwoTuple;
import com.elterix.apexconsumer.model.DetailedSessionViewPagerTuple;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.SessionFieldCoordinates;
import com.elterix.apexconsumer.model.SessionMetricData;
import com.elterix.apexconsumer.model.SessionTuple;
import com.elterix.apexconsumer.model.TopLeft;
import com.elterix.apexconsumer.model.TopRight;
import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;
import com.elterix.apexconsumer.model.enums.SessionDataSourceEnum;
import com.elterix.apexconsumer.model.enums.SessionTypeEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.model.enums.UserProfileVisibilityEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Every field is assigned once in the constructor and marked final, so one instance keeps the same
 * database and the same four statement helpers for its whole lifetime. Writes go through those
 * helpers inside transactions; reads build their SQL per call and either run it once and return a
 * value, or wrap it in LiveData that reruns it after the Session table changes.
 */
@SuppressWarnings("unchecked")
public final class SessionDaoImpl implements SessionDao {
  /**
   * Supplies transactions, one-shot queries, the background query executor and the invalidation
   * tracker; every method below reaches the database only through this reference.
   */
  private final RoomDatabase __db;

  /**
   * Turns one Session into an INSERT and reports the new rowid; insert is its only user.
   */
  private final EntityInsertionAdapter<Session> __insertionAdapterOfSession;

  /**
   * Deletes by primary key alone, reading nothing from the Session except sessionId; delete is its
   * only user.
   */
  private final EntityDeletionOrUpdateAdapter<Session> __deletionAdapterOfSession;

  /**
   * Rewrites every column of the row whose sessionId matches the passed Session; update is its
   * only user.
   */
  private final EntityDeletionOrUpdateAdapter<Session> __updateAdapterOfSession;

  /**
   * Pooled DELETE by bare id that deleteById borrows with acquire and must hand back with release
   * after each call, whether or not the delete succeeds.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSessionStatement;

  /**
   * Only creates the four helpers around the given database; no SQL runs here, so constructing the
   * DAO leaves stored data untouched.
   */
  public SessionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR ABORT means a constraint conflict, such as a second row with an existing sessionId
    // if that column is the key, stops the statement and surfaces as an exception from insert
    // instead of replacing or skipping the row.
    this.__insertionAdapterOfSession = new EntityInsertionAdapter<Session>(__db) {
      // The column list fixes each placeholder's index: sessionId is 1, the nine coordinate
      // columns are 37 to 45 and the thirty-two metric columns are 46 to 77. Adding, removing or
      // reordering a column shifts every later index, so the bind method below and the update
      // adapter must be renumbered to match.
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `session`(`sessionId`,`userId`,`sessionApexId`,`sessionTitle`,`sessionSport`,`cpFlag`,`proPlayerId`,`sessionDataSource`,`sessionLocationName`,`sessionPositionLat`,`sessionPositionLon`,`sessionStartTime`,`sessionEndTime`,`sessionTotalDuration`,`sessionTotalDistance`,`sessionAveragePace`,`sessionMaxSpeed`,`sessionHasBeenDeleted`,`sessionType`,`sessionSplitDistanceThreshold`,`sessionSprintEntrySpeed`,`sessionRawSummaryData`,`sessionRawPositionData`,`sessionRawSpeedData`,`sessionRawHeartRateData`,`sessionRawMetricData`,`sessionFieldPosition`,`sessionUserFieldPositionId`,`sessionUserProfileVisibility`,`sessionUserName`,`sessionUserProfileImageUrl`,`sessionImageUrl`,`sessionSquadId`,`sessionSquadName`,`sessionManagementId`,`isFirstHalfPositionTop`,`bearing`,`topLeftLatitude`,`topLeftLongitude`,`topRightLatitude`,`topRightLongitude`,`bottomLeftLatitude`,`bottomLeftLongitude`,`bottomRightLatitude`,`bottomRightLongitude`,`totalTime`,`averagePace`,`stepBalanceLeft`,`stepBalanceRight`,`dynamicStressLoad`,`speedIntensity`,`accelerations`,`decelerations`,`timeInRedZone`,`heartRate`,`heartRateExertion`,`averageHr`,`maxHeartRate`,`totalDistance`,`distancePerMinute`,`highSpeedRunning`,`highSpeedRunningPerMinute`,`highMetabolicLoadDistance`,`highMetabolicLoadDistancePerMinute`,`distanceZone5`,`distanceZone6`,`currentSpeed`,`maxSpeed`,`sprintDistance`,`numberOfSprints`,`entriesZone5`,`entriesZone6`,`impacts`,`fatigueIndex`,`calories`,`equivalentMetabolicDistance`,`averageMetabolicPower`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 77 placeholders from one Session. Nullable strings, blobs, dates and the
      // nullable Boolean are tested first and routed to bindNull, because the typed bind calls
      // take a value; converter results and unchecked numeric getters are bound directly.
      @Override
      public void bind(SupportSQLiteStatement statement, Session value) {
        // sessionId is bound unconditionally as a long, so the insert always supplies an explicit
        // key value rather than NULL.
        statement.bindLong(1, value.getSessionId());
        if (value.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUserId());
        }
        if (value.getSessionApexId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getSessionApexId());
        }
        if (value.getSessionTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getSessionTitle());
        }
        // Enum fields are stored as the integer their converter's from-method returns; reads pass
        // that integer back through the matching to-method, so the two directions must stay
        // inverse or stored rows will decode to different enum values.
        statement.bindLong(5, SportConverter.fromSport(value.getSessionSport()));
        statement.bindLong(6, ClubPartnershipConverter.fromClubPartnership(value.getCpFlag()));
        if (value.getProPlayerId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getProPlayerId());
        }
        statement.bindLong(8, SessionDataSourceConverter.fromSessionDataSource(value.getSessionDataSource()));
        if (value.getSessionLocationName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getSessionLocationName());
        }
        // Latitude and longitude are bound with bindDouble and no null check, so these two columns
        // never receive NULL from this adapter; a session without a position stores whatever
        // number the object holds.
        statement.bindDouble(10, value.getSessionPositionLat());
        statement.bindDouble(11, value.getSessionPositionLon());
        // Start and end times are turned into a nullable Long by DateConverter; a null Long is
        // stored as NULL, which the readers below detect with isNull before calling
        // DateConverter.toDate.
        final Long _tmp;
        _tmp = DateConverter.fromDate(value.getSessionStartTime());
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.fromDate(value.getSessionEndTime());
        if (_tmp_1 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_1);
        }
        // Duration, distance, pace and top speed are bound without null checks, so these columns
        // always receive numbers from this adapter.
        statement.bindLong(14, value.getSessionTotalDuration());
        statement.bindDouble(15, value.getSessionTotalDistance());
        statement.bindDouble(16, value.getSessionAveragePace());
        statement.bindDouble(17, value.getSessionMaxSpeed());
        // The deleted flag is stored as 1 for true and 0 for false; readers treat any non-zero
        // value as true.
        final int _tmp_2;
        _tmp_2 = value.isSessionHasBeenDeleted() ? 1 : 0;
        statement.bindLong(18, _tmp_2);
        statement.bindLong(19, SessionTypeConverter.fromSessionType(value.getSessionType()));
        statement.bindDouble(20, value.getSessionSplitDistanceThreshold());
        statement.bindDouble(21, value.getSessionSprintEntrySpeed());
        // The five raw data arrays are stored as BLOBs exactly as given, with NULL when an array
        // is absent; no size limit or transformation is applied on the way in.
        if (value.getSessionRawSummaryData() == null) {
          statement.bindNull(22);
        } else {
          statement.bindBlob(22, value.getSessionRawSummaryData());
        }
        if (value.getSessionRawPositionData() == null) {
          statement.bindNull(23);
        } else {
          statement.bindBlob(23, value.getSessionRawPositionData());
        }
        if (value.getSessionRawSpeedData() == null) {
          statement.bindNull(24);
        } else {
          statement.bindBlob(24, value.getSessionRawSpeedData());
        }
        if (value.getSessionRawHeartRateData() == null) {
          statement.bindNull(25);
        } else {
          statement.bindBlob(25, value.getSessionRawHeartRateData());
        }
        if (value.getSessionRawMetricData() == null) {
          statement.bindNull(26);
        } else {
          statement.bindBlob(26, value.getSessionRawMetricData());
        }
        if (value.getSessionFieldPosition() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, value.getSessionFieldPosition());
        }
        if (value.getSessionUserFieldPositionId() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, value.getSessionUserFieldPositionId());
        }
        // Profile visibility is stored like the other enums, as the integer its converter returns.
        statement.bindLong(29, UserProfileVisibilityConverter.fromUserProfileVisibility(value.getSessionUserProfileVisibility()));
        if (value.getSessionUserName() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, value.getSessionUserName());
        }
        if (value.getSessionUserProfileImageUrl() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, value.getSessionUserProfileImageUrl());
        }
        if (value.getSessionImageUrl() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, value.getSessionImageUrl());
        }
        if (value.getSessionSquadId() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, value.getSessionSquadId());
        }
        if (value.getSessionSquadName() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, value.getSessionSquadName());
        }
        if (value.getSessionManagementId() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, value.getSessionManagementId());
        }
        // The nullable Boolean becomes a nullable Integer first so that three states survive: null
        // stays NULL, true becomes 1, false becomes 0. Binding it straight as a long would leave
        // no way to store the null state.
        final Integer _tmp_3;
        if (value.getFirstHalfPositionTop() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getFirstHalfPositionTop() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(36);
        } else {
          statement.bindLong(36, _tmp_3);
        }
        // Embedded field coordinates occupy placeholders 37 to 45. When the object is absent all
        // nine are NULL; when present, bearing is always bound as a number, which is what lets
        // getSession rebuild a non-null object later even if every corner is missing.
        final SessionFieldCoordinates _tmpSessionFieldCoordinates = value.getSessionFieldCoordinates();
        if (_tmpSessionFieldCoordinates != null) {
          statement.bindDouble(37, _tmpSessionFieldCoordinates.getBearing());
          // Each corner fills its own latitude and longitude pair or two NULLs. Example: topRight
          // absent but the others present leaves 40 and 41 NULL, and getSession later returns that
          // corner as null.
          final TopLeft _tmpTopLeft = _tmpSessionFieldCoordinates.getTopLeft();
          if (_tmpTopLeft != null) {
            statement.bindDouble(38, _tmpTopLeft.getTopLeftLatitude());
            statement.bindDouble(39, _tmpTopLeft.getTopLeftLongitude());
          } else {
            statement.bindNull(38);
            statement.bindNull(39);
          }
          final TopRight _tmpTopRight = _tmpSessionFieldCoordinates.getTopRight();
          if (_tmpTopRight != null) {
            statement.bindDouble(40, _tmpTopRight.getTopRightLatitude());
            statement.bindDouble(41, _tmpTopRight.getTopRightLongitude());
          } else {
            statement.bindNull(40);
            statement.bindNull(41);
          }
          final BottomLeft _tmpBottomLeft = _tmpSessionFieldCoordinates.getBottomLeft();
          if (_tmpBottomLeft != null) {
            statement.bindDouble(42, _tmpBottomLeft.getBottomLeftLatitude());
            statement.bindDouble(43, _tmpBottomLeft.getBottomLeftLongitude());
          } else {
            statement.bindNull(42);
            statement.bindNull(43);
          }
          final BottomRight _tmpBottomRight = _tmpSessionFieldCoordinates.getBottomRight();
          if (_tmpBottomRight != null) {
            statement.bindDouble(44, _tmpBottomRight.getBottomRightLatitude());
            statement.bindDouble(45, _tmpBottomRight.getBottomRightLongitude());
          } else {
            statement.bindNull(44);
            statement.bindNull(45);
          }
        } else {
          statement.bindNull(37);
          statement.bindNull(38);
          statement.bindNull(39);
          statement.bindNull(40);
          statement.bindNull(41);
          statement.bindNull(42);
          statement.bindNull(43);
          statement.bindNull(44);
          statement.bindNull(45);
        }
        // Metric data occupies placeholders 46 to 77. When present, every value goes through
        // bindLong or bindDouble and none through bindNull, so an object whose metrics are all
        // zero is still stored as thirty-two numbers and read back as an object, not as null.
        final SessionMetricData _tmpSessionMetricData = value.getSessionMetricData();
        if (_tmpSessionMetricData != null) {
          // Count-like metrics (total time, step balances, accelerations, decelerations, sprint
          // count, zone entries, impacts) use bindLong and the rest use bindDouble; getSession
          // reads them back with the same split of getLong or getInt versus getDouble.
          statement.bindLong(46, _tmpSessionMetricData.getTotalTime());
          statement.bindDouble(47, _tmpSessionMetricData.getAveragePace());
          statement.bindLong(48, _tmpSessionMetricData.getStepBalanceLeft());
          statement.bindLong(49, _tmpSessionMetricData.getStepBalanceRight());
          statement.bindDouble(50, _tmpSessionMetricData.getDynamicStressLoad());
          statement.bindDouble(51, _tmpSessionMetricData.getSpeedIntensity());
          statement.bindLong(52, _tmpSessionMetricData.getAccelerations());
          statement.bindLong(53, _tmpSessionMetricData.getDecelerations());
          statement.bindDouble(54, _tmpSessionMetricData.getTimeInRedZone());
          statement.bindDouble(55, _tmpSessionMetricData.getHeartRate());
          statement.bindDouble(56, _tmpSessionMetricData.getHeartRateExertion());
          statement.bindDouble(57, _tmpSessionMetricData.getAverageHr());
          statement.bindDouble(58, _tmpSessionMetricData.getMaxHeartRate());
          statement.bindDouble(59, _tmpSessionMetricData.getTotalDistance());
          statement.bindDouble(60, _tmpSessionMetricData.getDistancePerMinute());
          statement.bindDouble(61, _tmpSessionMetricData.getHighSpeedRunning());
          statement.bindDouble(62, _tmpSessionMetricData.getHighSpeedRunningPerMinute());
          statement.bindDouble(63, _tmpSessionMetricData.getHighMetabolicLoadDistance());
          statement.bindDouble(64, _tmpSessionMetricData.getHighMetabolicLoadDistancePerMinute());
          statement.bindDouble(65, _tmpSessionMetricData.getDistanceZone5());
          statement.bindDouble(66, _tmpSessionMetricData.getDistanceZone6());
          statement.bindDouble(67, _tmpSessionMetricData.getCurrentSpeed());
          statement.bindDouble(68, _tmpSessionMetricData.getMaxSpeed());
          statement.bindDouble(69, _tmpSessionMetricData.getSprintDistance());
          statement.bindLong(70, _tmpSessionMetricData.getNumberOfSprints());
          statement.bindLong(71, _tmpSessionMetricData.getEntriesZone5());
          statement.bindLong(72, _tmpSessionMetricData.getEntriesZone6());
          statement.bindLong(73, _tmpSessionMetricData.getImpacts());
          statement.bindDouble(74, _tmpSessionMetricData.getFatigueIndex());
          statement.bindDouble(75, _tmpSessionMetricData.getCalories());
          statement.bindDouble(76, _tmpSessionMetricData.getEquivalentMetabolicDistance());
          statement.bindDouble(77, _tmpSessionMetricData.getAverageMetabolicPower());
        } else {
          // Absent metric data writes thirty-two NULLs, the only way this adapter produces the
          // all-NULL pattern that getSession maps back to a null SessionMetricData.
          statement.bindNull(46);
          statement.bindNull(47);
          statement.bindNull(48);
          statement.bindNull(49);
          statement.bindNull(50);
          statement.bindNull(51);
          statement.bindNull(52);
          statement.bindNull(53);
          statement.bindNull(54);
          statement.bindNull(55);
          statement.bindNull(56);
          statement.bindNull(57);
          statement.bindNull(58);
          statement.bindNull(59);
          statement.bindNull(60);
          statement.bindNull(61);
          statement.bindNull(62);
          statement.bindNull(63);
          statement.bindNull(64);
          statement.bindNull(65);
          statement.bindNull(66);
          statement.bindNull(67);
          statement.bindNull(68);
          statement.bindNull(69);
          statement.bindNull(70);
          statement.bindNull(71);
          statement.bindNull(72);
          statement.bindNull(73);
          statement.bindNull(74);
          statement.bindNull(75);
          statement.bindNull(76);
          statement.bindNull(77);
        }
      }
    };
    // Only sessionId is bound; every other field of the passed Session is ignored. A Session
    // carrying just the right id removes the stored row, and an id with no stored row deletes
    // nothing without raising an error.
    this.__deletionAdapterOfSession = new EntityDeletionOrUpdateAdapter<Session>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `session` WHERE `sessionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Session value) {
        statement.bindLong(1, value.getSessionId());
      }
    };
    // UPDATE OR ABORT rewrites all 77 columns, sessionId included, of the row whose sessionId
    // equals the object's own id. Fields left null or zero on the object therefore overwrite
    // stored values, and an object whose id matches no row changes nothing and raises no error.
    this.__updateAdapterOfSession = new EntityDeletionOrUpdateAdapter<Session>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `session` SET `sessionId` = ?,`userId` = ?,`sessionApexId` = ?,`sessionTitle` = ?,`sessionSport` = ?,`cpFlag` = ?,`proPlayerId` = ?,`sessionDataSource` = ?,`sessionLocationName` = ?,`sessionPositionLat` = ?,`sessionPositionLon` = ?,`sessionStartTime` = ?,`sessionEndTime` = ?,`sessionTotalDuration` = ?,`sessionTotalDistance` = ?,`sessionAveragePace` = ?,`sessionMaxSpeed` = ?,`sessionHasBeenDeleted` = ?,`sessionType` = ?,`sessionSplitDistanceThreshold` = ?,`sessionSprintEntrySpeed` = ?,`sessionRawSummaryData` = ?,`sessionRawPositionData` = ?,`sessionRawSpeedData` = ?,`sessionRawHeartRateData` = ?,`sessionRawMetricData` = ?,`sessionFieldPosition` = ?,`sessionUserFieldPositionId` = ?,`sessionUserProfileVisibility` = ?,`sessionUserName` = ?,`sessionUserProfileImageUrl` = ?,`sessionImageUrl` = ?,`sessionSquadId` = ?,`sessionSquadName` = ?,`sessionManagementId` = ?,`isFirstHalfPositionTop` = ?,`bearing` = ?,`topLeftLatitude` = ?,`topLeftLongitude` = ?,`topRightLatitude` = ?,`topRightLongitude` = ?,`bottomLeftLatitude` = ?,`bottomLeftLongitude` = ?,`bottomRightLatitude` = ?,`bottomRightLongitude` = ?,`totalTime` = ?,`averagePace` = ?,`stepBalanceLeft` = ?,`stepBalanceRight` = ?,`dynamicStressLoad` = ?,`speedIntensity` = ?,`accelerations` = ?,`decelerations` = ?,`timeInRedZone` = ?,`heartRate` = ?,`heartRateExertion` = ?,`averageHr` = ?,`maxHeartRate` = ?,`totalDistance` = ?,`distancePerMinute` = ?,`highSpeedRunning` = ?,`highSpeedRunningPerMinute` = ?,`highMetabolicLoadDistance` = ?,`highMetabolicLoadDistancePerMinute` = ?,`distanceZone5` = ?,`distanceZone6` = ?,`currentSpeed` = ?,`maxSpeed` = ?,`sprintDistance` = ?,`numberOfSprints` = ?,`entriesZone5` = ?,`entriesZone6` = ?,`impacts` = ?,`fatigueIndex` = ?,`calories` = ?,`equivalentMetabolicDistance` = ?,`averageMetabolicPower` = ? WHERE `sessionId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Session value) {
        // Placeholders 1 to 77 must follow the insertion adapter's order exactly. The key is bound
        // both here and as placeholder 78 in the WHERE clause, so the SET value for sessionId
        // always equals the matched id and the key never changes through this path.
        statement.bindLong(1, value.getSessionId());
        if (value.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUserId());
        }
        if (value.getSessionApexId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getSessionApexId());
        }
        if (value.getSessionTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getSessionTitle());
        }
        statement.bindLong(5, SportConverter.fromSport(value.getSessionSport()));
        statement.bindLong(6, ClubPartnershipConverter.fromClubPartnership(value.getCpFlag()));
        if (value.getProPlayerId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getProPlayerId());
        }
        statement.bindLong(8, SessionDataSourceConverter.fromSessionDataSource(value.getSessionDataSource()));
        if (value.getSessionLocationName() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getSessionLocationName());
        }
        statement.bindDouble(10, value.getSessionPositionLat());
        statement.bindDouble(11, value.getSessionPositionLon());
        final Long _tmp;
        _tmp = DateConverter.fromDate(value.getSessionStartTime());
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.fromDate(value.getSessionEndTime());
        if (_tmp_1 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_1);
        }
        statement.bindLong(14, value.getSessionTotalDuration());
        statement.bindDouble(15, value.getSessionTotalDistance());
        statement.bindDouble(16, value.getSessionAveragePace());
        statement.bindDouble(17, value.getSessionMaxSpeed());
        final int _tmp_2;
        _tmp_2 = value.isSessionHasBeenDeleted() ? 1 : 0;
        statement.bindLong(18, _tmp_2);
        statement.bindLong(19, SessionTypeConverter.fromSessionType(value.getSessionType()));
        statement.bindDouble(20, value.getSessionSplitDistanceThreshold());
        statement.bindDouble(21, value.getSessionSprintEntrySpeed());
        if (value.getSessionRawSummaryData() == null) {
          statement.bindNull(22);
        } else {
          statement.bindBlob(22, value.getSessionRawSummaryData());
        }
        if (value.getSessionRawPositionData() == null) {
          statement.bindNull(23);
        } else {
          statement.bindBlob(23, value.getSessionRawPositionData());
        }
        if (value.getSessionRawSpeedData() == null) {
          statement.bindNull(24);
        } else {
          statement.bindBlob(24, value.getSessionRawSpeedData());
        }
        if (value.getSessionRawHeartRateData() == null) {
          statement.bindNull(25);
        } else {
          statement.bindBlob(25, value.getSessionRawHeartRateData());
        }
        if (value.getSessionRawMetricData() == null) {
          statement.bindNull(26);
        } else {
          statement.bindBlob(26, value.getSessionRawMetricData());
        }
        if (value.getSessionFieldPosition() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, value.getSessionFieldPosition());
        }
        if (value.getSessionUserFieldPositionId() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, value.getSessionUserFieldPositionId());
        }
        statement.bindLong(29, UserProfileVisibilityConverter.fromUserProfileVisibility(value.getSessionUserProfileVisibility()));
        if (value.getSessionUserName() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, value.getSessionUserName());
        }
        if (value.getSessionUserProfileImageUrl() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, value.getSessionUserProfileImageUrl());
        }
        if (value.getSessionImageUrl() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, value.getSessionImageUrl());
        }
        if (value.getSessionSquadId() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, value.getSessionSquadId());
        }
        if (value.getSessionSquadName() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, value.getSessionSquadName());
        }
        if (value.getSessionManagementId() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, value.getSessionManagementId());
        }
        final Integer _tmp_3;
        if (value.getFirstHalfPositionTop() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getFirstHalfPositionTop() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(36);
        } else {
          statement.bindLong(36, _tmp_3);
        }
        final SessionFieldCoordinates _tmpSessionFieldCoordinates = value.getSessionFieldCoordinates();
        if (_tmpSessionFieldCoordinates != null) {
          statement.bindDouble(37, _tmpSessionFieldCoordinates.getBearing());
          final TopLeft _tmpTopLeft = _tmpSessionFieldCoordinates.getTopLeft();
          if (_tmpTopLeft != null) {
            statement.bindDouble(38, _tmpTopLeft.getTopLeftLatitude());
            statement.bindDouble(39, _tmpTopLeft.getTopLeftLongitude());
          } else {
            statement.bindNull(38);
            statement.bindNull(39);
          }
          final TopRight _tmpTopRight = _tmpSessionFieldCoordinates.getTopRight();
          if (_tmpTopRight != null) {
            statement.bindDouble(40, _tmpTopRight.getTopRightLatitude());
            statement.bindDouble(41, _tmpTopRight.getTopRightLongitude());
          } else {
            statement.bindNull(40);
            statement.bindNull(41);
          }
          final BottomLeft _tmpBottomLeft = _tmpSessionFieldCoordinates.getBottomLeft();
          if (_tmpBottomLeft != null) {
            statement.bindDouble(42, _tmpBottomLeft.getBottomLeftLatitude());
            statement.bindDouble(43, _tmpBottomLeft.getBottomLeftLongitude());
          } else {
            statement.bindNull(42);
            statement.bindNull(43);
          }
          final BottomRight _tmpBottomRight = _tmpSessionFieldCoordinates.getBottomRight();
          if (_tmpBottomRight != null) {
            statement.bindDouble(44, _tmpBottomRight.getBottomRightLatitude());
            statement.bindDouble(45, _tmpBottomRight.getBottomRightLongitude());
          } else {
            statement.bindNull(44);
            statement.bindNull(45);
          }
        } else {
          statement.bindNull(37);
          statement.bindNull(38);
          statement.bindNull(39);
          statement.bindNull(40);
          statement.bindNull(41);
          statement.bindNull(42);
          statement.bindNull(43);
          statement.bindNull(44);
          statement.bindNull(45);
        }
        final SessionMetricData _tmpSessionMetricData = value.getSessionMetricData();
        if (_tmpSessionMetricData != null) {
          statement.bindLong(46, _tmpSessionMetricData.getTotalTime());
          statement.bindDouble(47, _tmpSessionMetricData.getAveragePace());
          statement.bindLong(48, _tmpSessionMetricData.getStepBalanceLeft());
          statement.bindLong(49, _tmpSessionMetricData.getStepBalanceRight());
          statement.bindDouble(50, _tmpSessionMetricData.getDynamicStressLoad());
          statement.bindDouble(51, _tmpSessionMetricData.getSpeedIntensity());
          statement.bindLong(52, _tmpSessionMetricData.getAccelerations());
          statement.bindLong(53, _tmpSessionMetricData.getDecelerations());
          statement.bindDouble(54, _tmpSessionMetricData.getTimeInRedZone());
          statement.bindDouble(55, _tmpSessionMetricData.getHeartRate());
          statement.bindDouble(56, _tmpSessionMetricData.getHeartRateExertion());
          statement.bindDouble(57, _tmpSessionMetricData.getAverageHr());
          statement.bindDouble(58, _tmpSessionMetricData.getMaxHeartRate());
          statement.bindDouble(59, _tmpSessionMetricData.getTotalDistance());
          statement.bindDouble(60, _tmpSessionMetricData.getDistancePerMinute());
          statement.bindDouble(61, _tmpSessionMetricData.getHighSpeedRunning());
          statement.bindDouble(62, _tmpSessionMetricData.getHighSpeedRunningPerMinute());
          statement.bindDouble(63, _tmpSessionMetricData.getHighMetabolicLoadDistance());
          statement.bindDouble(64, _tmpSessionMetricData.getHighMetabolicLoadDistancePerMinute());
          statement.bindDouble(65, _tmpSessionMetricData.getDistanceZone5());
          statement.bindDouble(66, _tmpSessionMetricData.getDistanceZone6());
          statement.bindDouble(67, _tmpSessionMetricData.getCurrentSpeed());
          statement.bindDouble(68, _tmpSessionMetricData.getMaxSpeed());
          statement.bindDouble(69, _tmpSessionMetricData.getSprintDistance());
          statement.bindLong(70, _tmpSessionMetricData.getNumberOfSprints());
          statement.bindLong(71, _tmpSessionMetricData.getEntriesZone5());
          statement.bindLong(72, _tmpSessionMetricData.getEntriesZone6());
          statement.bindLong(73, _tmpSessionMetricData.getImpacts());
          statement.bindDouble(74, _tmpSessionMetricData.getFatigueIndex());
          statement.bindDouble(75, _tmpSessionMetricData.getCalories());
          statement.bindDouble(76, _tmpSessionMetricData.getEquivalentMetabolicDistance());
          statement.bindDouble(77, _tmpSessionMetricData.getAverageMetabolicPower());
        } else {
          statement.bindNull(46);
          statement.bindNull(47);
          statement.bindNull(48);
          statement.bindNull(49);
          statement.bindNull(50);
          statement.bindNull(51);
          statement.bindNull(52);
          statement.bindNull(53);
          statement.bindNull(54);
          statement.bindNull(55);
          statement.bindNull(56);
          statement.bindNull(57);
          statement.bindNull(58);
          statement.bindNull(59);
          statement.bindNull(60);
          statement.bindNull(61);
          statement.bindNull(62);
          statement.bindNull(63);
          statement.bindNull(64);
          statement.bindNull(65);
          statement.bindNull(66);
          statement.bindNull(67);
          statement.bindNull(68);
          statement.bindNull(69);
          statement.bindNull(70);
          statement.bindNull(71);
          statement.bindNull(72);
          statement.bindNull(73);
          statement.bindNull(74);
          statement.bindNull(75);
          statement.bindNull(76);
          statement.bindNull(77);
        }
        // Key for the WHERE clause
        statement.bindLong(78, value.getSessionId());
      }
    };
    // Does what the deletion adapter does, but from a bare int, so callers need not load a Session
    // first. The unquoted Session here and the quoted `session` in the adapters name one table,
    // since SQLite compares table names without regard to letter case.
    this.__preparedStmtOfDeleteSessionStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Session where sessionId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Session session) {
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfSession.insertAndReturnId(session);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Session type) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfSession.handle(type);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Session type) {
    __db.beginTransaction();
    try {
      __updateAdapterOfSession.handle(type);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final int sessionId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSessionStatement.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, sessionId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSessionStatement.release(_stmt);
    }
  }

  @Override
  public Session getSession(final int sessionId) {
    final String _sql = "SELECT * FROM Session WHERE sessionId = ?";
    // The second argument to acquire equals the number of ? placeholders in _sql, which is 1 here. The
    // two-parameter queries pass 2, and getDashboardGraphs passes 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow raises an exception when a named column is absent from the SELECT *
      // result, so a table without one of these 77 columns fails here at once instead of reading
      // from a wrong slot.
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfSessionApexId = _cursor.getColumnIndexOrThrow("sessionApexId");
      final int _cursorIndexOfSessionTitle = _cursor.getColumnIndexOrThrow("sessionTitle");
      final int _cursorIndexOfSessionSport = _cursor.getColumnIndexOrThrow("sessionSport");
      final int _cursorIndexOfCpFlag = _cursor.getColumnIndexOrThrow("cpFlag");
      final int _cursorIndexOfProPlayerId = _cursor.getColumnIndexOrThrow("proPlayerId");
      final int _cursorIndexOfSessionDataSource = _cursor.getColumnIndexOrThrow("sessionDataSource");
      final int _cursorIndexOfSessionLocationName = _cursor.getColumnIndexOrThrow("sessionLocationName");
      final int _cursorIndexOfSessionPositionLat = _cursor.getColumnIndexOrThrow("sessionPositionLat");
      final int _cursorIndexOfSessionPositionLon = _cursor.getColumnIndexOrThrow("sessionPositionLon");
      final int _cursorIndexOfSessionStartTime = _cursor.getColumnIndexOrThrow("sessionStartTime");
      final int _cursorIndexOfSessionEndTime = _cursor.getColumnIndexOrThrow("sessionEndTime");
      final int _cursorIndexOfSessionTotalDuration = _cursor.getColumnIndexOrThrow("sessionTotalDuration");
      final int _cursorIndexOfSessionTotalDistance = _cursor.getColumnIndexOrThrow("sessionTotalDistance");
      final int _cursorIndexOfSessionAveragePace = _cursor.getColumnIndexOrThrow("sessionAveragePace");
      final int _cursorIndexOfSessionMaxSpeed = _cursor.getColumnIndexOrThrow("sessionMaxSpeed");
      final int _cursorIndexOfSessionHasBeenDeleted = _cursor.getColumnIndexOrThrow("sessionHasBeenDeleted");
      final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("sessionType");
      final int _cursorIndexOfSessionSplitDistanceThreshold = _cursor.getColumnIndexOrThrow("sessionSplitDistanceThreshold");
      final int _cursorIndexOfSessionSprintEntrySpeed = _cursor.getColumnIndexOrThrow("sessionSprintEntrySpeed");
      final int _cursorIndexOfSessionRawSummaryData = _cursor.getColumnIndexOrThrow("sessionRawSummaryData");
      final int _cursorIndexOfSessionRawPositionData = _cursor.getColumnIndexOrThrow("sessionRawPositionData");
      final int _cursorIndexOfSessionRawSpeedData = _cursor.getColumnIndexOrThrow("sessionRawSpeedData");
      final int _cursorIndexOfSessionRawHeartRateData = _cursor.getColumnIndexOrThrow("sessionRawHeartRateData");
      final int _cursorIndexOfSessionRawMetricData = _cursor.getColumnIndexOrThrow("sessionRawMetricData");
      final int _cursorIndexOfSessionFieldPosition = _cursor.getColumnIndexOrThrow("sessionFieldPosition");
      final int _cursorIndexOfSessionUserFieldPositionId = _cursor.getColumnIndexOrThrow("sessionUserFieldPositionId");
      final int _cursorIndexOfSessionUserProfileVisibility = _cursor.getColumnIndexOrThrow("sessionUserProfileVisibility");
      final int _cursorIndexOfSessionUserName = _cursor.getColumnIndexOrThrow("sessionUserName");
      final int _cursorIndexOfSessionUserProfileImageUrl = _cursor.getColumnIndexOrThrow("sessionUserProfileImageUrl");
      final int _cursorIndexOfSessionImageUrl = _cursor.getColumnIndexOrThrow("sessionImageUrl");
      final int _cursorIndexOfSessionSquadId = _cursor.getColumnIndexOrThrow("sessionSquadId");
      final int _cursorIndexOfSessionSquadName = _cursor.getColumnIndexOrThrow("sessionSquadName");
      final int _cursorIndexOfSessionManagementId = _cursor.getColumnIndexOrThrow("sessionManagementId");
      final int _cursorIndexOfIsFirstHalfPositionTop = _cursor.getColumnIndexOrThrow("isFirstHalfPositionTop");
      final int _cursorIndexOfBearing = _cursor.getColumnIndexOrThrow("bearing");
      final int _cursorIndexOfTopLeftLatitude = _cursor.getColumnIndexOrThrow("topLeftLatitude");
      final int _cursorIndexOfTopLeftLongitude = _cursor.getColumnIndexOrThrow("topLeftLongitude");
      final int _cursorIndexOfTopRightLatitude = _cursor.getColumnIndexOrThrow("topRightLatitude");
      final int _cursorIndexOfTopRightLongitude = _cursor.getColumnIndexOrThrow("topRightLongitude");
      final int _cursorIndexOfBottomLeftLatitude = _cursor.getColumnIndexOrThrow("bottomLeftLatitude");
      final int _cursorIndexOfBottomLeftLongitude = _cursor.getColumnIndexOrThrow("bottomLeftLongitude");
      final int _cursorIndexOfBottomRightLatitude = _cursor.getColumnIndexOrThrow("bottomRightLatitude");
      final int _cursorIndexOfBottomRightLongitude = _cursor.getColumnIndexOrThrow("bottomRightLongitude");
      final int _cursorIndexOfTotalTime = _cursor.getColumnIndexOrThrow("totalTime");
      final int _cursorIndexOfAveragePace = _cursor.getColumnIndexOrThrow("averagePace");
      final int _cursorIndexOfStepBalanceLeft = _cursor.getColumnIndexOrThrow("stepBalanceLeft");
      final int _cursorIndexOfStepBalanceRight = _cursor.getColumnIndexOrThrow("stepBalanceRight");
      final int _cursorIndexOfDynamicStressLoad = _cursor.getColumnIndexOrThrow("dynamicStressLoad");
      final int _cursorIndexOfSpeedIntensity = _cursor.getColumnIndexOrThrow("speedIntensity");
      final int _cursorIndexOfAccelerations = _cursor.getColumnIndexOrThrow("accelerations");
      final int _cursorIndexOfDecelerations = _cursor.getColumnIndexOrThrow("decelerations");
      final int _cursorIndexOfTimeInRedZone = _cursor.getColumnIndexOrThrow("timeInRedZone");
      final int _cursorIndexOfHeartRate = _cursor.getColumnIndexOrThrow("heartRate");
      final int _cursorIndexOfHeartRateExertion = _cursor.getColumnIndexOrThrow("heartRateExertion");
      final int _cursorIndexOfAverageHr = _cursor.getColumnIndexOrThrow("averageHr");
      final int _cursorIndexOfMaxHeartRate = _cursor.getColumnIndexOrThrow("maxHeartRate");
      final int _cursorIndexOfTotalDistance = _cursor.getColumnIndexOrThrow("totalDistance");
      final int _cursorIndexOfDistancePerMinute = _cursor.getColumnIndexOrThrow("distancePerMinute");
      final int _cursorIndexOfHighSpeedRunning = _cursor.getColumnIndexOrThrow("highSpeedRunning");
      final int _cursorIndexOfHighSpeedRunningPerMinute = _cursor.getColumnIndexOrThrow("highSpeedRunningPerMinute");
      final int _cursorIndexOfHighMetabolicLoadDistance = _cursor.getColumnIndexOrThrow("highMetabolicLoadDistance");
      final int _cursorIndexOfHighMetabolicLoadDistancePerMinute = _cursor.getColumnIndexOrThrow("highMetabolicLoadDistancePerMinute");
      final int _cursorIndexOfDistanceZone5 = _cursor.getColumnIndexOrThrow("distanceZone5");
      final int _cursorIndexOfDistanceZone6 = _cursor.getColumnIndexOrThrow("distanceZone6");
      final int _cursorIndexOfCurrentSpeed = _cursor.getColumnIndexOrThrow("currentSpeed");
      final int _cursorIndexOfMaxSpeed = _cursor.getColumnIndexOrThrow("maxSpeed");
      final int _cursorIndexOfSprintDistance = _cursor.getColumnIndexOrThrow("sprintDistance");
      final int _cursorIndexOfNumberOfSprints = _cursor.getColumnIndexOrThrow("numberOfSprints");
      final int _cursorIndexOfEntriesZone5 = _cursor.getColumnIndexOrThrow("entriesZone5");
      final int _cursorIndexOfEntriesZone6 = _cursor.getColumnIndexOrThrow("entriesZone6");
      final int _cursorIndexOfImpacts = _cursor.getColumnIndexOrThrow("impacts");
      final int _cursorIndexOfFatigueIndex = _cursor.getColumnIndexOrThrow("fatigueIndex");
      final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
      final int _cursorIndexOfEquivalentMetabolicDistance = _cursor.getColumnIndexOrThrow("equivalentMetabolicDistance");
      final int _cursorIndexOfAverageMetabolicPower = _cursor.getColumnIndexOrThrow("averageMetabolicPower");
      final Session _result;
      // moveToFirst returns false on an empty result, which is the only path to a null Session;
      // any rows after the first are never read.
      if (_cursor.moveToFirst()) {
        final int _tmpSessionId;
        _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpSessionApexId;
        _tmpSessionApexId = _cursor.getString(_cursorIndexOfSessionApexId);
        final String _tmpSessionTitle;
        _tmpSessionTitle = _cursor.getString(_cursorIndexOfSessionTitle);
        final SportEnum _tmpSessionSport;
        // Enum columns are read with getInt and no isNull check, then decoded by the converter
        // whose from-method encoded them on insert.
        _tmpSessionSport = SportConverter.toSport(_cursor.getInt(_cursorIndexOfSessionSport));
        final ClubPartnershipEnum _tmpCpFlag;
        _tmpCpFlag = ClubPartnershipConverter.toClubPartnership(_cursor.getInt(_cursorIndexOfCpFlag));
        final String _tmpProPlayerId;
        _tmpProPlayerId = _cursor.getString(_cursorIndexOfProPlayerId);
        final SessionDataSourceEnum _tmpSessionDataSource;
        _tmpSessionDataSource = SessionDataSourceConverter.toSessionDataSource(_cursor.getInt(_cursorIndexOfSessionDataSource));
        final String _tmpSessionLocationName;
        _tmpSessionLocationName = _cursor.getString(_cursorIndexOfSessionLocationName);
        final double _tmpSessionPositionLat;
        _tmpSessionPositionLat = _cursor.getDouble(_cursorIndexOfSessionPositionLat);
        final double _tmpSessionPositionLon;
        _tmpSessionPositionLon = _cursor.getDouble(_cursorIndexOfSessionPositionLon);
        final Date _tmpSessionStartTime;
        final Long _tmp;
        // The isNull test comes before getLong so a stored NULL reaches DateConverter.toDate as a
        // null Long rather than as a number.
        if (_cursor.isNull(_cursorIndexOfSessionStartTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfSessionStartTime);
        }
        _tmpSessionStartTime = DateConverter.toDate(_tmp);
        final Date _tmpSessionEndTime;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSessionEndTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfSessionEndTime);
        }
        _tmpSessionEndTime = DateConverter.toDate(_tmp_1);
        final long _tmpSessionTotalDuration;
        _tmpSessionTotalDuration = _cursor.getLong(_cursorIndexOfSessionTotalDuration);
        final double _tmpSessionTotalDistance;
        _tmpSessionTotalDistance = _cursor.getDouble(_cursorIndexOfSessionTotalDistance);
        final double _tmpSessionAveragePace;
        _tmpSessionAveragePace = _cursor.getDouble(_cursorIndexOfSessionAveragePace);
        final double _tmpSessionMaxSpeed;
        _tmpSessionMaxSpeed = _cursor.getDouble(_cursorIndexOfSessionMaxSpeed);
        final boolean _tmpSessionHasBeenDeleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSessionHasBeenDeleted);
        // Any non-zero stored value means true: 1 gives true, 0 gives false.
        _tmpSessionHasBeenDeleted = _tmp_2 != 0;
        final SessionTypeEnum _tmpSessionType;
        _tmpSessionType = SessionTypeConverter.toSessionType(_cursor.getInt(_cursorIndexOfSessionType));
        final double _tmpSessionSplitDistanceThreshold;
        _tmpSessionSplitDistanceThreshold = _cursor.getDouble(_cursorIndexOfSessionSplitDistanceThreshold);
        final double _tmpSessionSprintEntrySpeed;
        _tmpSessionSprintEntrySpeed = _cursor.getDouble(_cursorIndexOfSessionSprintEntrySpeed);
        final byte[] _tmpSessionRawSummaryData;
        _tmpSessionRawSummaryData = _cursor.getBlob(_cursorIndexOfSessionRawSummaryData);
        final byte[] _tmpSessionRawPositionData;
        _tmpSessionRawPositionData = _cursor.getBlob(_cursorIndexOfSessionRawPositionData);
        final byte[] _tmpSessionRawSpeedData;
        _tmpSessionRawSpeedData = _cursor.getBlob(_cursorIndexOfSessionRawSpeedData);
        final byte[] _tmpSessionRawHeartRateData;
        _tmpSessionRawHeartRateData = _cursor.getBlob(_cursorIndexOfSessionRawHeartRateData);
        final byte[] _tmpSessionRawMetricData;
        _tmpSessionRawMetricData = _cursor.getBlob(_cursorIndexOfSessionRawMetricData);
        final String _tmpSessionFieldPosition;
        _tmpSessionFieldPosition = _cursor.getString(_cursorIndexOfSessionFieldPosition);
        final String _tmpSessionUserFieldPositionId;
        _tmpSessionUserFieldPositionId = _cursor.getString(_cursorIndexOfSessionUserFieldPositionId);
        final UserProfileVisibilityEnum _tmpSessionUserProfileVisibility;
        _tmpSessionUserProfileVisibility = UserProfileVisibilityConverter.toUserProfileVisibility(_cursor.getInt(_cursorIndexOfSessionUserProfileVisibility));
        final String _tmpSessionUserName;
        _tmpSessionUserName = _cursor.getString(_cursorIndexOfSessionUserName);
        final String _tmpSessionUserProfileImageUrl;
        _tmpSessionUserProfileImageUrl = _cursor.getString(_cursorIndexOfSessionUserProfileImageUrl);
        final String _tmpSessionImageUrl;
        _tmpSessionImageUrl = _cursor.getString(_cursorIndexOfSessionImageUrl);
        final SessionFieldCoordinates _tmpSessionFieldCoordinates;
        // SessionFieldCoordinates is rebuilt only when at least one of its nine columns is
        // non-NULL. Example: a row inserted with no coordinates has all nine NULL and yields null;
        // a row inserted with coordinates but four absent corners still holds a numeric bearing,
        // so it yields an object whose four corners are null.
        if (_cursor.isNull(_cursorIndexOfBearing) && _cursor.isNull(_cursorIndexOfTopLeftLatitude) && _cursor.isNull(_cursorIndexOfTopLeftLongitude) && _cursor.isNull(_cursorIndexOfTopRightLatitude) && _cursor.isNull(_cursorIndexOfTopRightLongitude) && _cursor.isNull(_cursorIndexOfBottomLeftLatitude) && _cursor.isNull(_cursorIndexOfBottomLeftLongitude) && _cursor.isNull(_cursorIndexOfBottomRightLatitude) && _cursor.isNull(_cursorIndexOfBottomRightLongitude)) {
          _tmpSessionFieldCoordinates = null;
        } else {
          final float _tmpBearing;
          _tmpBearing = _cursor.getFloat(_cursorIndexOfBearing);
          final TopLeft _tmpTopLeft;
          // A corner is null only when both its latitude and longitude are NULL. If only one is
          // NULL the corner is still created and that side is read with getDouble, whose result
          // for a NULL column the Cursor contract leaves to the implementation.
          if (_cursor.isNull(_cursorIndexOfTopLeftLatitude) && _cursor.isNull(_cursorIndexOfTopLeftLongitude)) {
            _tmpTopLeft = null;
          } else {
            _tmpTopLeft = new TopLeft();
            final double _tmpTopLeftLatitude;
            _tmpTopLeftLatitude = _cursor.getDouble(_cursorIndexOfTopLeftLatitude);
            _tmpTopLeft.setTopLeftLatitude(_tmpTopLeftLatitude);
            final double _tmpTopLeftLongitude;
            _tmpTopLeftLongitude = _cursor.getDouble(_cursorIndexOfTopLeftLongitude);
            _tmpTopLeft.setTopLeftLongitude(_tmpTopLeftLongitude);
          }
          final TopRight _tmpTopRight;
          if (_cursor.isNull(_cursorIndexOfTopRightLatitude) && _cursor.isNull(_cursorIndexOfTopRightLongitude)) {
            _tmpTopRight = null;
          } else {
            _tmpTopRight = new TopRight();
            final double _tmpTopRightLatitude;
            _tmpTopRightLatitude = _cursor.getDouble(_cursorIndexOfTopRightLatitude);
            _tmpTopRight.setTopRightLatitude(_tmpTopRightLatitude);
            final double _tmpTopRightLongitude;
            _tmpTopRightLongitude = _cursor.getDouble(_cursorIndexOfTopRightLongitude);
            _tmpTopRight.setTopRightLongitude(_tmpTopRightLongitude);
          }
          final BottomLeft _tmpBottomLeft;
          if (_cursor.isNull(_cursorIndexOfBottomLeftLatitude) && _cursor.isNull(_cursorIndexOfBottomLeftLongitude)) {
            _tmpBottomLeft = null;
          } else {
            _tmpBottomLeft = new BottomLeft();
            final double _tmpBottomLeftLatitude;
            _tmpBottomLeftLatitude = _cursor.getDouble(_cursorIndexOfBottomLeftLatitude);
            _tmpBottomLeft.setBottomLeftLatitude(_tmpBottomLeftLatitude);
            final double _tmpBottomLeftLongitude;
            _tmpBottomLeftLongitude = _cursor.getDouble(_cursorIndexOfBottomLeftLongitude);
            _tmpBottomLeft.setBottomLeftLongitude(_tmpBottomLeftLongitude);
          }
          final BottomRight _tmpBottomRight;
          if (_cursor.isNull(_cursorIndexOfBottomRightLatitude) && _cursor.isNull(_cursorIndexOfBottomRightLongitude)) {
            _tmpBottomRight = null;
          } else {
            _tmpBottomRight = new BottomRight();
            final double _tmpBottomRightLatitude;
            _tmpBottomRightLatitude = _cursor.getDouble(_cursorIndexOfBottomRightLatitude);
            _tmpBottomRight.setBottomRightLatitude(_tmpBottomRightLatitude);
            final double _tmpBottomRightLongitude;
            _tmpBottomRightLongitude = _cursor.getDouble(_cursorIndexOfBottomRightLongitude);
            _tmpBottomRight.setBottomRightLongitude(_tmpBottomRightLongitude);
          }
          // Constructor order is topLeft, topRight, bottomLeft, bottomRight, then bearing;
          // getFieldCoordinates passes its values in the same order.
          _tmpSessionFieldCoordinates = new SessionFieldCoordinates(_tmpTopLeft,_tmpTopRight,_tmpBottomLeft,_tmpBottomRight,_tmpBearing);
        }
        final SessionMetricData _tmpSessionMetricData;
        // The metrics follow the same rule across thirty-two columns: null only when every one is
        // NULL. Because insert and update bind either all of them as numbers or all as NULL, rows
        // written through this class land in one of those two states.
        if (_cursor.isNull(_cursorIndexOfTotalTime) && _cursor.isNull(_cursorIndexOfAveragePace) && _cursor.isNull(_cursorIndexOfStepBalanceLeft) && _cursor.isNull(_cursorIndexOfStepBalanceRight) && _cursor.isNull(_cursorIndexOfDynamicStressLoad) && _cursor.isNull(_cursorIndexOfSpeedIntensity) && _cursor.isNull(_cursorIndexOfAccelerations) && _cursor.isNull(_cursorIndexOfDecelerations) && _cursor.isNull(_cursorIndexOfTimeInRedZone) && _cursor.isNull(_cursorIndexOfHeartRate) && _cursor.isNull(_cursorIndexOfHeartRateExertion) && _cursor.isNull(_cursorIndexOfAverageHr) && _cursor.isNull(_cursorIndexOfMaxHeartRate) && _cursor.isNull(_cursorIndexOfTotalDistance) && _cursor.isNull(_cursorIndexOfDistancePerMinute) && _cursor.isNull(_cursorIndexOfHighSpeedRunning) && _cursor.isNull(_cursorIndexOfHighSpeedRunningPerMinute) && _cursor.isNull(_cursorIndexOfHighMetabolicLoadDistance) && _cursor.isNull(_cursorIndexOfHighMetabolicLoadDistancePerMinute) && _cursor.isNull(_cursorIndexOfDistanceZone5) && _cursor.isNull(_cursorIndexOfDistanceZone6) && _cursor.isNull(_cursorIndexOfCurrentSpeed) && _cursor.isNull(_cursorIndexOfMaxSpeed) && _cursor.isNull(_cursorIndexOfSprintDistance) && _cursor.isNull(_cursorIndexOfNumberOfSprints) && _cursor.isNull(_cursorIndexOfEntriesZone5) && _cursor.isNull(_cursorIndexOfEntriesZone6) && _cursor.isNull(_cursorIndexOfImpacts) && _cursor.isNull(_cursorIndexOfFatigueIndex) && _cursor.isNull(_cursorIndexOfCalories) && _cursor.isNull(_cursorIndexOfEquivalentMetabolicDistance) && _cursor.isNull(_cursorIndexOfAverageMetabolicPower)) {
          _tmpSessionMetricData = null;
        } else {
          final long _tmpTotalTime;
          _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
          final double _tmpAveragePace;
          _tmpAveragePace = _cursor.getDouble(_cursorIndexOfAveragePace);
          final int _tmpStepBalanceLeft;
          _tmpStepBalanceLeft = _cursor.getInt(_cursorIndexOfStepBalanceLeft);
          final int _tmpStepBalanceRight;
          _tmpStepBalanceRight = _cursor.getInt(_cursorIndexOfStepBalanceRight);
          final double _tmpDynamicStressLoad;
          _tmpDynamicStressLoad = _cursor.getDouble(_cursorIndexOfDynamicStressLoad);
          final double _tmpSpeedIntensity;
          _tmpSpeedIntensity = _cursor.getDouble(_cursorIndexOfSpeedIntensity);
          final int _tmpAccelerations;
          _tmpAccelerations = _cursor.getInt(_cursorIndexOfAccelerations);
          final int _tmpDecelerations;
          _tmpDecelerations = _cursor.getInt(_cursorIndexOfDecelerations);
          final double _tmpTimeInRedZone;
          _tmpTimeInRedZone = _cursor.getDouble(_cursorIndexOfTimeInRedZone);
          final double _tmpHeartRate;
          _tmpHeartRate = _cursor.getDouble(_cursorIndexOfHeartRate);
          final double _tmpHeartRateExertion;
          _tmpHeartRateExertion = _cursor.getDouble(_cursorIndexOfHeartRateExertion);
          final double _tmpAverageHr;
          _tmpAverageHr = _cursor.getDouble(_cursorIndexOfAverageHr);
          final double _tmpMaxHeartRate;
          _tmpMaxHeartRate = _cursor.getDouble(_cursorIndexOfMaxHeartRate);
          final double _tmpTotalDistance;
          _tmpTotalDistance = _cursor.getDouble(_cursorIndexOfTotalDistance);
          final double _tmpDistancePerMinute;
          _tmpDistancePerMinute = _cursor.getDouble(_cursorIndexOfDistancePerMinute);
          final double _tmpHighSpeedRunning;
          _tmpHighSpeedRunning = _cursor.getDouble(_cursorIndexOfHighSpeedRunning);
          final double _tmpHighSpeedRunningPerMinute;
          _tmpHighSpeedRunningPerMinute = _cursor.getDouble(_cursorIndexOfHighSpeedRunningPerMinute);
          final double _tmpHighMetabolicLoadDistance;
          _tmpHighMetabolicLoadDistance = _cursor.getDouble(_cursorIndexOfHighMetabolicLoadDistance);
          final double _tmpHighMetabolicLoadDistancePerMinute;
          _tmpHighMetabolicLoadDistancePerMinute = _cursor.getDouble(_cursorIndexOfHighMetabolicLoadDistancePerMinute);
          final double _tmpDistanceZone5;
          _tmpDistanceZone5 = _cursor.getDouble(_cursorIndexOfDistanceZone5);
          final double _tmpDistanceZone6;
          _tmpDistanceZone6 = _cursor.getDouble(_cursorIndexOfDistanceZone6);
          final double _tmpCurrentSpeed;
          _tmpCurrentSpeed = _cursor.getDouble(_cursorIndexOfCurrentSpeed);
          final double _tmpMaxSpeed;
          _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
          final double _tmpSprintDistance;
          _tmpSprintDistance = _cursor.getDouble(_cursorIndexOfSprintDistance);
          final int _tmpNumberOfSprints;
          _tmpNumberOfSprints = _cursor.getInt(_cursorIndexOfNumberOfSprints);
          final int _tmpEntriesZone5;
          _tmpEntriesZone5 = _cursor.getInt(_cursorIndexOfEntriesZone5);
          final int _tmpEntriesZone6;
          _tmpEntriesZone6 = _cursor.getInt(_cursorIndexOfEntriesZone6);
          final int _tmpImpacts;
          _tmpImpacts = _cursor.getInt(_cursorIndexOfImpacts);
          final double _tmpFatigueIndex;
          _tmpFatigueIndex = _cursor.getDouble(_cursorIndexOfFatigueIndex);
          final double _tmpCalories;
          _tmpCalories = _cursor.getDouble(_cursorIndexOfCalories);
          final double _tmpEquivalentMetabolicDistance;
          _tmpEquivalentMetabolicDistance = _cursor.getDouble(_cursorIndexOfEquivalentMetabolicDistance);
          final double _tmpAverageMetabolicPower;
          _tmpAverageMetabolicPower = _cursor.getDouble(_cursorIndexOfAverageMetabolicPower);
          // Arguments follow the column order from totalTime to averageMetabolicPower; many
          // neighbours are doubles, so a swapped pair would compile and silently mix values.
          _tmpSessionMetricData = new SessionMetricData(_tmpTotalTime,_tmpAveragePace,_tmpStepBalanceLeft,_tmpStepBalanceRight,_tmpDynamicStressLoad,_tmpSpeedIntensity,_tmpAccelerations,_tmpDecelerations,_tmpTimeInRedZone,_tmpHeartRate,_tmpHeartRateExertion,_tmpAverageHr,_tmpMaxHeartRate,_tmpTotalDistance,_tmpDistancePerMinute,_tmpHighSpeedRunning,_tmpHighSpeedRunningPerMinute,_tmpHighMetabolicLoadDistance,_tmpHighMetabolicLoadDistancePerMinute,_tmpDistanceZone5,_tmpDistanceZone6,_tmpCurrentSpeed,_tmpMaxSpeed,_tmpSprintDistance,_tmpNumberOfSprints,_tmpEntriesZone5,_tmpEntriesZone6,_tmpImpacts,_tmpFatigueIndex,_tmpCalories,_tmpEquivalentMetabolicDistance,_tmpAverageMetabolicPower);
        }
        // The constructor takes userId before sessionId and ends with proPlayerId and cpFlag, an
        // order unlike the column list. Squad id, squad name, management id and the first-half
        // flag are not constructor parameters and are applied through setters next, once the
        // Session exists.
        _result = new Session(_tmpUserId,_tmpSessionId,_tmpSessionApexId,_tmpSessionTitle,_tmpSessionSport,_tmpSessionDataSource,_tmpSessionLocationName,_tmpSessionPositionLat,_tmpSessionPositionLon,_tmpSessionStartTime,_tmpSessionEndTime,_tmpSessionTotalDuration,_tmpSessionTotalDistance,_tmpSessionAveragePace,_tmpSessionMaxSpeed,_tmpSessionHasBeenDeleted,_tmpSessionType,_tmpSessionSplitDistanceThreshold,_tmpSessionSprintEntrySpeed,_tmpSessionRawSummaryData,_tmpSessionRawPositionData,_tmpSessionRawSpeedData,_tmpSessionRawHeartRateData,_tmpSessionRawMetricData,_tmpSessionFieldCoordinates,_tmpSessionMetricData,_tmpSessionFieldPosition,_tmpSessionUserFieldPositionId,_tmpSessionUserProfileVisibility,_tmpSessionUserName,_tmpSessionUserProfileImageUrl,_tmpSessionImageUrl,_tmpProPlayerId,_tmpCpFlag);
        final String _tmpSessionSquadId;
        _tmpSessionSquadId = _cursor.getString(_cursorIndexOfSessionSquadId);
        _result.setSessionSquadId(_tmpSessionSquadId);
        final String _tmpSessionSquadName;
        _tmpSessionSquadName = _cursor.getString(_cursorIndexOfSessionSquadName);
        _result.setSessionSquadName(_tmpSessionSquadName);
        final String _tmpSessionManagementId;
        _tmpSessionManagementId = _cursor.getString(_cursorIndexOfSessionManagementId);
        _result.setSessionManagementId(_tmpSessionManagementId);
        final Boolean _tmpFirstHalfPositionTop;
        final Integer _tmp_3;
        // Three-state read of the first-half flag: NULL gives null, 0 gives false and any other
        // number gives true, mirroring how insert stored null, false and true.
        if (_cursor.isNull(_cursorIndexOfIsFirstHalfPositionTop)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsFirstHalfPositionTop);
        }
        if (_tmp_3 == null) {
          _tmpFirstHalfPositionTop = null;
        } else {
          _tmpFirstHalfPositionTop = _tmp_3 != 0;
        }
        _result.setFirstHalfPositionTop(_tmpFirstHalfPositionTop);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the query returns both resources on every path,
      // including exceptions thrown while mapping columns.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Double> getMaxMetric(final int sessionId, final String matchId) {
    final String _sql = "SELECT distancePerMinute FROM Session WHERE sessionId = ? AND userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex = 2;
    // A null second argument binds NULL, and userId = NULL is never true in SQL, so the LiveData
    // then carries null on every computation.
    if (matchId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, matchId);
    }
    // The returned object recomputes its value through compute(). _statement is built once, here, and
    // run again on every recomputation. That is why release() waits for finalize instead of running in
    // a finally block, as it does in the one-shot queries.
    return new ComputableLiveData<Double>(__db.getQueryExecutor()) {
      // Each call to the enclosing method builds its own LiveData with its own observer and pooled
      // statement, so two calls with the same arguments compute and release independently.
      private InvalidationTracker.Observer _observer;

      @Override
      protected Double compute() {
        // The observer is created and registered on the first computation only; later runs find it
        // set and skip this. Registration therefore happens once per returned object. The observer
        // is tied to the Session table, and its callback calls invalidate().
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Session") {
            @Override
            public void onInvalidated(@NonNull final Set<String> tables) {
              invalidate();
            }
          };
          // The tracker holds this observer only weakly; the _observer field keeps it reachable
          // for as long as this computable object is, so no explicit removal is needed once the
          // LiveData is dropped.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each recomputation opens a fresh Cursor over the same bound statement on the executor
        // thread and closes it in finally; the statement itself outlives these cursors.
        final Cursor _cursor = __db.query(_statement);
        try {
          final Double _result;
          if (_cursor.moveToFirst()) {
            final Double _tmp;
            // The isNull check keeps a NULL column as a null Double rather than 0.0, so observers
            // can tell an unset value from a real zero.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getDouble(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<Double> getAverageMetric(final int sessionId, final String userId) {
    final String _sql = "SELECT totalDistance FROM Session WHERE sessionId = ? AND userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return new ComputableLiveData<Double>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Double compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Session") {
            @Override
            public void onInvalidated(@NonNull final Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final Double _result;
          if (_cursor.moveToFirst()) {
            final Double _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getDouble(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<byte[]> getSessionData(final int sessionId) {
    final String _sql = "SELECT sessionRawPositionData FROM Session WHERE sessionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    return new ComputableLiveData<byte[]>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected byte[] compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Session") {
            @Override
            public void onInvalidated(@NonNull final Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final byte[] _result;
          if (_cursor.moveToFirst()) {
            _result = _cursor.getBlob(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<SessionTuple>> getSessionTuplesLive(final String userId) {
    final String _sql = "SELECT totalDistance, distancePerMinute, averagePace, maxSpeed, sessionId, sessionStartTime, sessionEndTime, sessionTitle, sessionImageUrl, sessionSport, sessionDataSource, sessionTotalDuration, sessionType, sessionManagementId, sessionSquadName FROM Session WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId binds NULL; userId = NULL matches no row, so the list is empty rather than
    // listing sessions that have no user.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return new ComputableLiveData<List<SessionTuple>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<SessionTuple> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Session") {
            @Override
            public void onInvalidated(@NonNull final Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // beginTransaction() sits outside the cursor's try, so endTransaction() in the outer finally still runs when opening
        // the cursor or building the list throws.
        __db.beginTransaction();
        try {
          // The cursor is opened inside the transaction, so every row of the list is read from one
          // consistent state of the table.
          final Cursor _cursor = __db.query(_statement);
          try {
            final int _cursorIndexOfTotalDistance = _cursor.getColumnIndexOrThrow("totalDistance");
            final int _cursorIndexOfDistancePerMinute = _cursor.getColumnIndexOrThrow("distancePerMinute");
            final int _cursorIndexOfAveragePace = _cursor.getColumnIndexOrThrow("averagePace");
            final int _cursorIndexOfMaxSpeed = _cursor.getColumnIndexOrThrow("maxSpeed");
            final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
            final int _cursorIndexOfSessionStartTime = _cursor.getColumnIndexOrThrow("sessionStartTime");
            final int _cursorIndexOfSessionEndTime = _cursor.getColumnIndexOrThrow("sessionEndTime");
            final int _cursorIndexOfSessionTitle = _cursor.getColumnIndexOrThrow("sessionTitle");
            final int _cursorIndexOfSessionImageUrl = _cursor.getColumnIndexOrThrow("sessionImageUrl");
            final int _cursorIndexOfSessionSport = _cursor.getColumnIndexOrThrow("sessionSport");
            final int _cursorIndexOfSessionDataSource = _cursor.getColumnIndexOrThrow("sessionDataSource");
            final int _cursorIndexOfSessionTotalDuration = _cursor.getColumnIndexOrThrow("sessionTotalDuration");
            final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("sessionType");
            final int _cursorIndexOfSessionManagementId = _cursor.getColumnIndexOrThrow("sessionManagementId");
            final int _cursorIndexOfSessionSquadName = _cursor.getColumnIndexOrThrow("sessionSquadName");
            // Pre-sizing with getCount avoids regrowth; the cursor starts before the first row, so
            // moveToNext visits each row once and zero rows leave the list empty.
            final List<SessionTuple> _result = new ArrayList<SessionTuple>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final SessionTuple _item;
              final double _tmpTotalDistance;
              _tmpTotalDistance = _cursor.getDouble(_cursorIndexOfTotalDistance);
              final double _tmpDistancePerMinute;
              _tmpDistancePerMinute = _cursor.getDouble(_cursorIndexOfDistancePerMinute);
              final double _tmpAveragePace;
              _tmpAveragePace = _cursor.getDouble(_cursorIndexOfAveragePace);
              final double _tmpMaxSpeed;
              _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
              final int _tmpSessionId;
              _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
              final Date _tmpSessionStartTime;
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfSessionStartTime)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfSessionStartTime);
              }
              _tmpSessionStartTime = DateConverter.toDate(_tmp);
              final Date _tmpSessionEndTime;
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfSessionEndTime)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfSessionEndTime);
              }
              _tmpSessionEndTime = DateConverter.toDate(_tmp_1);
              final String _tmpSessionTitle;
              _tmpSessionTitle = _cursor.getString(_cursorIndexOfSessionTitle);
              final String _tmpSessionImageUrl;
              _tmpSessionImageUrl = _cursor.getString(_cursorIndexOfSessionImageUrl);
              final SportEnum _tmpSessionSport;
              _tmpSessionSport = SportConverter.toSport(_cursor.getInt(_cursorIndexOfSessionSport));
              final SessionDataSourceEnum _tmpSessionDataSource;
              _tmpSessionDataSource = SessionDataSourceConverter.toSessionDataSource(_cursor.getInt(_cursorIndexOfSessionDataSource));
              final long _tmpSessionTotalDuration;
              _tmpSessionTotalDuration = _cursor.getLong(_cursorIndexOfSessionTotalDuration);
              final SessionTypeEnum _tmpSessionType;
              _tmpSessionType = SessionTypeConverter.toSessionType(_cursor.getInt(_cursorIndexOfSessionType));
              final String _tmpSessionManagementId;
              _tmpSessionManagementId = _cursor.getString(_cursorIndexOfSessionManagementId);
              final String _tmpSessionSquadName;
              _tmpSessionSquadName = _cursor.getString(_cursorIndexOfSessionSquadName);
              // Constructor order is sessionId, start, end, totalDistance, distancePerMinute,
              // averagePace, maxSpeed, title, image url, sport, data source, duration,
              // managementId, sessionType, squadName; managementId comes before sessionType here,
              // unlike the SELECT list.
              _item = new SessionTuple(_tmpSessionId,_tmpSessionStartTime,_tmpSessionEndTime,_tmpTotalDistance,_tmpDistancePerMinute,_tmpAveragePace,_tmpMaxSpeed,_tmpSessionTitle,_tmpSessionImageUrl,_tmpSessionSport,_tmpSessionDataSource,_tmpSessionTotalDuration,_tmpSessionManagementId,_tmpSessionType,_tmpSessionSquadName);
              _result.add(_item);
            }
            // Reached only after the last row is mapped; an exception while mapping skips it, and
            // endTransaction in the outer finally then ends the transaction unsuccessfully.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<SessionTuple> getSessionTuples(final String userId) {
    __db.beginTransaction();
    try {
      final String _sql = "SELECT totalDistance, distancePerMinute, averagePace, maxSpeed, sessionId, sessionStartTime, sessionEndTime, sessionTitle, sessionImageUrl, sessionSport, sessionDataSource, sessionTotalDuration, sessionType, sessionManagementId, sessionSquadName FROM Session WHERE userId = ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      if (userId == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, userId);
      }
      final Cursor _cursor = __db.query(_statement);
      try {
        final int _cursorIndexOfTotalDistance = _cursor.getColumnIndexOrThrow("totalDistance");
        final int _cursorIndexOfDistancePerMinute = _cursor.getColumnIndexOrThrow("distancePerMinute");
        final int _cursorIndexOfAveragePace = _cursor.getColumnIndexOrThrow("averagePace");
        final int _cursorIndexOfMaxSpeed = _cursor.getColumnIndexOrThrow("maxSpeed");
        final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
        final int _cursorIndexOfSessionStartTime = _cursor.getColumnIndexOrThrow("sessionStartTime");
        final int _cursorIndexOfSessionEndTime = _cursor.getColumnIndexOrThrow("sessionEndTime");
        final int _cursorIndexOfSessionTitle = _cursor.getColumnIndexOrThrow("sessionTitle");
        final int _cursorIndexOfSessionImageUrl = _cursor.getColumnIndexOrThrow("sessionImageUrl");
        final int _cursorIndexOfSessionSport = _cursor.getColumnIndexOrThrow("sessionSport");
        final int _cursorIndexOfSessionDataSource = _cursor.getColumnIndexOrThrow("sessionDataSource");
        final int _cursorIndexOfSessionTotalDuration = _cursor.getColumnIndexOrThrow("sessionTotalDuration");
        final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("sessionType");
        final int _cursorIndexOfSessionManagementId = _cursor.getColumnIndexOrThrow("sessionManagementId");
        final int _cursorIndexOfSessionSquadName = _cursor.getColumnIndexOrThrow("sessionSquadName");
        final List<SessionTuple> _result = new ArrayList<SessionTuple>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final SessionTuple _item;
          final double _tmpTotalDistance;
          _tmpTotalDistance = _cursor.getDouble(_cursorIndexOfTotalDistance);
          final double _tmpDistancePerMinute;
          _tmpDistancePerMinute = _cursor.getDouble(_cursorIndexOfDistancePerMinute);
          final double _tmpAveragePace;
          _tmpAveragePace = _cursor.getDouble(_cursorIndexOfAveragePace);
          final double _tmpMaxSpeed;
          _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
          final int _tmpSessionId;
          _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
          final Date _tmpSessionStartTime;
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfSessionStartTime)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfSessionStartTime);
          }
          _tmpSessionStartTime = DateConverter.toDate(_tmp);
          final Date _tmpSessionEndTime;
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfSessionEndTime)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfSessionEndTime);
          }
          _tmpSessionEndTime = DateConverter.toDate(_tmp_1);
          final String _tmpSessionTitle;
          _tmpSessionTitle = _cursor.getString(_cursorIndexOfSessionTitle);
          final String _tmpSessionImageUrl;
          _tmpSessionImageUrl = _cursor.getString(_cursorIndexOfSessionImageUrl);
          final SportEnum _tmpSessionSport;
          _tmpSessionSport = SportConverter.toSport(_cursor.getInt(_cursorIndexOfSessionSport));
          final SessionDataSourceEnum _tmpSessionDataSource;
          _tmpSessionDataSource = SessionDataSourceConverter.toSessionDataSource(_cursor.getInt(_cursorIndexOfSessionDataSource));
          final long _tmpSessionTotalDuration;
          _tmpSessionTotalDuration = _cursor.getLong(_cursorIndexOfSessionTotalDuration);
          final SessionTypeEnum _tmpSessionType;
          _tmpSessionType = SessionTypeConverter.toSessionType(_cursor.getInt(_cursorIndexOfSessionType));
          final String _tmpSessionManagementId;
          _tmpSessionManagementId = _cursor.getString(_cursorIndexOfSessionManagementId);
          final String _tmpSessionSquadName;
          _tmpSessionSquadName = _cursor.getString(_cursorIndexOfSessionSquadName);
          _item = new SessionTuple(_tmpSessionId,_tmpSessionStartTime,_tmpSessionEndTime,_tmpTotalDistance,_tmpDistancePerMinute,_tmpAveragePace,_tmpMaxSpeed,_tmpSessionTitle,_tmpSessionImageUrl,_tmpSessionSport,_tmpSessionDataSource,_tmpSessionTotalDuration,_tmpSessionManagementId,_tmpSessionType,_tmpSessionSquadName);
          _result.add(_item);
        }
        // setTransactionSuccessful() comes after the last row is added, so a failure partway through the loop skips it.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Integer> getSessionIds(final String userId) {
    final String _sql = "SELECT sessionId FROM Session WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<byte[]> getSessionThumbnail(final int sessionId) {
    final String _sql = "SELECT sessionRawMetricData FROM Session WHERE sessionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    return new ComputableLiveData<byte[]>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected byte[] compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Session") {
            @Override
            public void onInvalidated(@NonNull final Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final byte[] _result;
          if (_cursor.moveToFirst()) {
            _result = _cursor.getBlob(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<SportEnum> getSessionSport(final int sessionId) {
    final String _sql = "SELECT sessionSport FROM Session WHERE sessionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    return new ComputableLiveData<SportEnum>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected SportEnum compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Session") {
            @Override
            public void onInvalidated(@NonNull final Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final SportEnum _result;
          if (_cursor.moveToFirst()) {
            _result = SportConverter.toSport(_cursor.getInt(0));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<SessionFieldCoordinates> getFieldCoordinates(final int sessionId) {
    final String _sql = "SELECT topLeftLatitude, topLeftLongitude, topRightLatitude, topRightLongitude, bottomLeftLatitude, bottomLeftLongitude, bottomRightLatitude, bottomRightLongitude, bearing FROM session WHERE sessionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    return new ComputableLiveData<SessionFieldCoordinates>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected SessionFieldCoordinates compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("session") {
            @Override
            public void onInvalidated(@NonNull final Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indices are looked up by name, so the SELECT can list bearing last while the mapping
          // below reads it first.
          final int _cursorIndexOfTopLeftLatitude = _cursor.getColumnIndexOrThrow("topLeftLatitude");
          final int _cursorIndexOfTopLeftLongitude = _cursor.getColumnIndexOrThrow("topLeftLongitude");
          final int _cursorIndexOfTopRightLatitude = _cursor.getColumnIndexOrThrow("topRightLatitude");
          final int _cursorIndexOfTopRightLongitude = _cursor.getColumnIndexOrThrow("topRightLongitude");
          final int _cursorIndexOfBottomLeftLatitude = _cursor.getColumnIndexOrThrow("bottomLeftLatitude");
          final int _cursorIndexOfBottomLeftLongitude = _cursor.getColumnIndexOrThrow("bottomLeftLongitude");
          final int _cursorIndexOfBottomRightLatitude = _cursor.getColumnIndexOrThrow("bottomRightLatitude");
          final int _cursorIndexOfBottomRightLongitude = _cursor.getColumnIndexOrThrow("bottomRightLongitude");
          final int _cursorIndexOfBearing = _cursor.getColumnIndexOrThrow("bearing");
          final SessionFieldCoordinates _result;
          if (_cursor.moveToFirst()) {
            final float _tmpBearing;
            // Bearing is read with getFloat and no isNull check, while each corner still uses the
            // both-NULL rule that getSession applies.
            _tmpBearing = _cursor.getFloat(_cursorIndexOfBearing);
            final TopLeft _tmpTopLeft;
            if (_cursor.isNull(_cursorIndexOfTopLeftLatitude) && _cursor.isNull(_cursorIndexOfTopLeftLongitude)) {
              _tmpTopLeft = null;
            } else {
              _tmpTopLeft = new TopLeft();
              final double _tmpTopLeftLatitude;
              _tmpTopLeftLatitude = _cursor.getDouble(_cursorIndexOfTopLeftLatitude);
              _tmpTopLeft.setTopLeftLatitude(_tmpTopLeftLatitude);
              final double _tmpTopLeftLongitude;
              _tmpTopLeftLongitude = _cursor.getDouble(_cursorIndexOfTopLeftLongitude);
              _tmpTopLeft.setTopLeftLongitude(_tmpTopLeftLongitude);
            }
            final TopRight _tmpTopRight;
            if (_cursor.isNull(_cursorIndexOfTopRightLatitude) && _cursor.isNull(_cursorIndexOfTopRightLongitude)) {
              _tmpTopRight = null;
            } else {
              _tmpTopRight = new TopRight();
              final double _tmpTopRightLatitude;
              _tmpTopRightLatitude = _cursor.getDouble(_cursorIndexOfTopRightLatitude);
              _tmpTopRight.setTopRightLatitude(_tmpTopRightLatitude);
              final double _tmpTopRightLongitude;
              _tmpTopRightLongitude = _cursor.getDouble(_cursorIndexOfTopRightLongitude);
              _tmpTopRight.setTopRightLongitude(_tmpTopRightLongitude);
            }
            final BottomLeft _tmpBottomLeft;
            if (_cursor.isNull(_cursorIndexOfBottomLeftLatitude) && _cursor.isNull(_cursorIndexOfBottomLeftLongitude)) {
              _tmpBottomLeft = null;
            } else {
              _tmpBottomLeft = new BottomLeft();
              final double _tmpBottomLeftLatitude;
              _tmpBottomLeftLatitude = _cursor.getDouble(_cursorIndexOfBottomLeftLatitude);
              _tmpBottomLeft.setBottomLeftLatitude(_tmpBottomLeftLatitude);
              final double _tmpBottomLeftLongitude;
              _tmpBottomLeftLongitude = _cursor.getDouble(_cursorIndexOfBottomLeftLongitude);
              _tmpBottomLeft.setBottomLeftLongitude(_tmpBottomLeftLongitude);
            }
            final BottomRight _tmpBottomRight;
            if (_cursor.isNull(_cursorIndexOfBottomRightLatitude) && _cursor.isNull(_cursorIndexOfBottomRightLongitude)) {
              _tmpBottomRight = null;
            } else {
              _tmpBottomRight = new BottomRight();
              final double _tmpBottomRightLatitude;
              _tmpBottomRightLatitude = _cursor.getDouble(_cursorIndexOfBottomRightLatitude);
              _tmpBottomRight.setBottomRightLatitude(_tmpBottomRightLatitude);
              final double _tmpBottomRightLongitude;
              _tmpBottomRightLongitude = _cursor.getDouble(_cursorIndexOfBottomRightLongitude);
              _tmpBottomRight.setBottomRightLongitude(_tmpBottomRightLongitude);
            }
            _result = new SessionFieldCoordinates(_tmpTopLeft,_tmpTopRight,_tmpBottomLeft,_tmpBottomRight,_tmpBearing);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<DetailedSessionFooterOneTuple> getFooterOne(final int sessionId,
      final String userId) {
    final String _sql = "SELECT sessionTotalDuration, calories, sessionTotalDistance FROM Session WHERE sessionId = ? AND userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return new ComputableLiveData<DetailedSessionFooterOneTuple>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected DetailedSessionFooterOneTuple compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Session") {
            @Override
            public void onInvalidated(@NonNull final Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfSessionTotalDuration = _cursor.getColumnIndexOrThrow("sessionTotalDuration");
          final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
          final int _cursorIndexOfSessionTotalDistance = _cursor.getColumnIndexOrThrow("sessionTotalDistance");
          final DetailedSessionFooterOneTuple _result;
          if (_cursor.moveToFirst()) {
            final double _tmpSessionTotalDuration;
            _tmpSessionTotalDuration = _cursor.getDouble(_cursorIndexOfSessionTotalDuration);
            final double _tmpCalories;
            _tmpCalories = _cursor.getDouble(_cursorIndexOfCalories);
            final double _tmpSessionTotalDistance;
            _tmpSessionTotalDistance = _cursor.getDouble(_cursorIndexOfSessionTotalDistance);
            // The constructor receives distance, calories, duration, which swaps the first and
            // last SELECT columns; keep this mapping when changing either side.
            _result = new DetailedSessionFooterOneTuple(_tmpSessionTotalDistance,_tmpCalories,_tmpSessionTotalDuration);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<DetailedSessionFooterTwoTuple> getFooterTwo(final int sessionId,
      final String userId) {
    final String _sql = "SELECT highSpeedRunning, stepBalanceLeft, stepBalanceRight, dynamicStressLoad FROM Session WHERE sessionId = ? AND userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return new ComputableLiveData<DetailedSessionFooterTwoTuple>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected DetailedSessionFooterTwoTuple compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Session") {
            @Override
            public void onInvalidated(@NonNull final Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfHighSpeedRunning = _cursor.getColumnIndexOrThrow("highSpeedRunning");
          final int _cursorIndexOfStepBalanceLeft = _cursor.getColumnIndexOrThrow("stepBalanceLeft");
          final int _cursorIndexOfStepBalanceRight = _cursor.getColumnIndexOrThrow("stepBalanceRight");
          final int _cursorIndexOfDynamicStressLoad = _cursor.getColumnIndexOrThrow("dynamicStressLoad");
          final DetailedSessionFooterTwoTuple _result;
          if (_cursor.moveToFirst()) {
            final double _tmpHighSpeedRunning;
            _tmpHighSpeedRunning = _cursor.getDouble(_cursorIndexOfHighSpeedRunning);
            final int _tmpStepBalanceLeft;
            _tmpStepBalanceLeft = _cursor.getInt(_cursorIndexOfStepBalanceLeft);
            final int _tmpStepBalanceRight;
            _tmpStepBalanceRight = _cursor.getInt(_cursorIndexOfStepBalanceRight);
            final double _tmpDynamicStressLoad;
            _tmpDynamicStressLoad = _cursor.getDouble(_cursorIndexOfDynamicStressLoad);
            _result = new DetailedSessionFooterTwoTuple(_tmpHighSpeedRunning,_tmpStepBalanceLeft,_tmpStepBalanceRight,_tmpDynamicStressLoad);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<DetailedSessionFooterThreeTuple> getFooterThree(final int sessionId,
      final String userId) {
    final String _sql = "SELECT accelerations, decelerations, dynamicStressLoad FROM Session WHERE sessionId = ? AND userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return new ComputableLiveData<DetailedSessionFooterThreeTuple>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected DetailedSessionFooterThreeTuple compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Session") {
            @Override
            public void onInvalidated(@NonNull final Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfAccelerations = _cursor.getColumnIndexOrThrow("accelerations");
          final int _cursorIndexOfDecelerations = _cursor.getColumnIndexOrThrow("decelerations");
          final int _cursorIndexOfDynamicStressLoad = _cursor.getColumnIndexOrThrow("dynamicStressLoad");
          final DetailedSessionFooterThreeTuple _result;
          if (_cursor.moveToFirst()) {
            final int _tmpAccelerations;
            _tmpAccelerations = _cursor.getInt(_cursorIndexOfAccelerations);
            final int _tmpDecelerations;
            _tmpDecelerations = _cursor.getInt(_cursorIndexOfDecelerations);
            final int _tmpDynamicStressLoad;
            _tmpDynamicStressLoad = _cursor.getInt(_cursorIndexOfDynamicStressLoad);
            _result = new DetailedSessionFooterThreeTuple(_tmpAccelerations,_tmpDecelerations,_tmpDynamicStressLoad);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<DetailedSessionFooterFourTuple> getFooterFour(final int sessionId,
      final String userId) {
    final String _sql = "SELECT maxSpeed, numberOfSprints, sprintDistance FROM Session WHERE sessionId = ? AND userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return new ComputableLiveData<DetailedSessionFooterFourTuple>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected DetailedSessionFooterFourTuple compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Session") {
            @Override
            public void onInvalidated(@NonNull final Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMaxSpeed = _cursor.getColumnIndexOrThrow("maxSpeed");
          final int _cursorIndexOfNumberOfSprints = _cursor.getColumnIndexOrThrow("numberOfSprints");
          final int _cursorIndexOfSprintDistance = _cursor.getColumnIndexOrThrow("sprintDistance");
          final DetailedSessionFooterFourTuple _result;
          if (_cursor.moveToFirst()) {
            final int _tmpMaxSpeed;
            _tmpMaxSpeed = _cursor.getInt(_cursorIndexOfMaxSpeed);
            final int _tmpNumberOfSprints;
            _tmpNumberOfSprints = _cursor.getInt(_cursorIndexOfNumberOfSprints);
            final int _tmpSprintDistance;
            _tmpSprintDistance = _cursor.getInt(_cursorIndexOfSprintDistance);
            _result = new DetailedSessionFooterFourTuple(_tmpMaxSpeed,_tmpNumberOfSprints,_tmpSprintDistance);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<DashboardGraphTuple>> getDashboardGraphs() {
    final String _sql = "SELECT totalDistance, sessionType, sessionStartTime, sessionId, sessionSport FROM Session ORDER BY sessionId DESC limit 7";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<DashboardGraphTuple>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<DashboardGraphTuple> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Session") {
            @Override
            public void onInvalidated(@NonNull final Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The statement has no bindings, so every recomputation runs the identical query; only
        // changes to the table alter the result.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfTotalDistance = _cursor.getColumnIndexOrThrow("totalDistance");
          final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("sessionType");
          final int _cursorIndexOfSessionStartTime = _cursor.getColumnIndexOrThrow("sessionStartTime");
          final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
          final int _cursorIndexOfSessionSport = _cursor.getColumnIndexOrThrow("sessionSport");
          // The cursor is closed in finally, but _statement stays alive for the next recomputation
          // and goes to release() only in finalize.
          final List<DashboardGraphTuple> _result = new ArrayList<DashboardGraphTuple>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DashboardGraphTuple _item;
            final double _tmpTotalDistance;
            _tmpTotalDistance = _cursor.getDouble(_cursorIndexOfTotalDistance);
            final SessionTypeEnum _tmpSessionType;
            _tmpSessionType = SessionTypeConverter.toSessionType(_cursor.getInt(_cursorIndexOfSessionType));
            final Date _tmpSessionStartTime;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfSessionStartTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfSessionStartTime);
            }
            _tmpSessionStartTime = DateConverter.toDate(_tmp);
            // sessionId is read into a nullable Integer here, with an isNull check, unlike the int
            // reads of the same column in the other mappers.
            final Integer _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
            }
            final SportEnum _tmpSessionSport;
            _tmpSessionSport = SportConverter.toSport(_cursor.getInt(_cursorIndexOfSessionSport));
            // Constructor order is start time, totalDistance, sessionType, sessionId, sport, which
            // differs from the SELECT order.
            _item = new DashboardGraphTuple(_tmpSessionStartTime,_tmpTotalDistance,_tmpSessionType,_tmpSessionId,_tmpSessionSport);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<Integer>> getSessionIdsBySource(
      final SessionDataSourceEnum sessionDataSourceEnum) {
    final String _sql = "SELECT sessionId FROM Session WHERE sessionDataSource == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The enum is converted to its integer once, when this method is called, so every
    // recomputation filters on that same value.
    _statement.bindLong(_argIndex, SessionDataSourceConverter.fromSessionDataSource(sessionDataSourceEnum));
    return new ComputableLiveData<List<Integer>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Integer> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Session") {
            @Override
            public void onInvalidated(@NonNull final Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Integer _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<DetailedSessionViewPagerTuple> getViewPagerTuple(final int sessionId,
      final String userId) {
    final String _sql = "SELECT totalDistance, stepBalanceLeft, stepBalanceRight, maxSpeed, maxHeartRate FROM Session WHERE sessionId = ? AND userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return new ComputableLiveData<DetailedSessionViewPagerTuple>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected DetailedSessionViewPagerTuple compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Session") {
            @Override
            public void onInvalidated(@NonNull final Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfTotalDistance = _cursor.getColumnIndexOrThrow("totalDistance");
          final int _cursorIndexOfStepBalanceLeft = _cursor.getColumnIndexOrThrow("stepBalanceLeft");
          final int _cursorIndexOfStepBalanceRight = _cursor.getColumnIndexOrThrow("stepBalanceRight");
          final int _cursorIndexOfMaxSpeed = _cursor.getColumnIndexOrThrow("maxSpeed");
          final int _cursorIndexOfMaxHeartRate = _cursor.getColumnIndexOrThrow("maxHeartRate");
          final DetailedSessionViewPagerTuple _result;
          if (_cursor.moveToFirst()) {
            final double _tmpTotalDistance;
            _tmpTotalDistance = _cursor.getDouble(_cursorIndexOfTotalDistance);
            final int _tmpStepBalanceLeft;
            _tmpStepBalanceLeft = _cursor.getInt(_cursorIndexOfStepBalanceLeft);
            final int _tmpStepBalanceRight;
            _tmpStepBalanceRight = _cursor.getInt(_cursorIndexOfStepBalanceRight);
            final double _tmpMaxSpeed;
            _tmpMaxSpeed = _cursor.getDouble(_cursorIndexOfMaxSpeed);
            final int _tmpMaxHeartRate;
            _tmpMaxHeartRate = _cursor.getInt(_cursorIndexOfMaxHeartRate);
            _result = new DetailedSessionViewPagerTuple(_tmpTotalDistance,_tmpStepBalanceLeft,_tmpStepBalanceRight,_tmpMaxSpeed,_tmpMaxHeartRate);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
