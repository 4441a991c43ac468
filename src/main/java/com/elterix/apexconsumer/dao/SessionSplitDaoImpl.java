/*
 * Stores and reads per-session split rows in a Room database and serves one session together with
 * its splits as observable data. Writes go through two transactional methods: one inserts a list
 * of splits through a prepared insert adapter, and the other deletes every split of one session
 * through a reusable shared statement. The read path returns LiveData whose compute step runs on
 * the database query executor. Inside a transaction, it maps the session row into a Session with
 * optional embedded field coordinates and metric data, then fills that session's split list
 * through loadSplits. An invalidation observer on the split and session tables reruns that step
 * after writes to either table, so inserts and deletes here refresh any active observer.
 */
package com.elterix.apexconsumer.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elterix.apexconsumer.database.converters.ClubPartnershipConverter;
import com.elterix.apexconsumer.database.converters.DateConverter;
import com.elterix.apexconsumer.database.converters.SessionDataSourceConverter;
import com.elterix.apexconsumer.database.converters.SessionTypeConverter;
import com.elterix.apexconsumer.database.converters.SportConverter;
import com.elterix.apexconsumer.database.converters.UserProfileVisibilityConverter;
import com.elterix.apexconsumer.model.BottomLeft;
import com.elterix.apexconsumer.model.BottomRight;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.SessionFieldCoordinates;
import com.elterix.apexconsumer.model.SessionMetricData;
import com.elterix.apexconsumer.model.SessionWithSplits;
import com.elterix.apexconsumer.model.Split;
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
 * Implements SplitDao over a single RoomDatabase. All three fields are set once in the constructor
 * and never reassigned, so every method works against the same database and the same prepared
 * statement helpers.
 */
@SuppressWarnings("unchecked")
public final class SessionSplitDaoImpl implements SplitDao {
  /**
   * Database that every query, transaction and invalidation observer in this class runs against;
   * it also supplies the executor on which the LiveData query is computed.
   */
  private final RoomDatabase database;

  /**
   * Binds Split objects to the insert statement defined in the constructor; insertSplits drives it
   * inside its own transaction.
   */
  private final EntityInsertionAdapter<Split> insertAdapter;

  /**
   * Reusable delete statement keyed by session id; each use must pair acquire with release, as
   * deleteBySession does in its finally block.
   */
  private final SharedSQLiteStatement deleteStatement;

  /**
   * Only builds the two statement helpers from the given database; their SQL strings are supplied
   * on demand through createQuery, so construction itself runs no SQL.
   */
  public SessionSplitDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<Split>(database) {
      @Override
      public String createQuery() {
        // Binding an id of 0 goes through nullif and becomes NULL rather than 0, so splits built
        // with id 0 leave the key choice to the database, while any other id is inserted as given;
        // OR ABORT makes a conflicting row, such as a duplicate id, raise an error instead of
        // replacing or skipping it.
        return "INSERT OR ABORT INTO `split`(`id`,`sessionId`,`distanceCovered`,`timeTaken`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Split value) {
        // Binding positions follow the column list in createQuery: 1 id, 2 sessionId, 3
        // distanceCovered, 4 timeTaken; changing one side without the other would store values in
        // the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSessionId());
        // distanceCovered is the only value bound as a double and timeTaken is bound as a long,
        // matching how loadSplits reads them back with getDouble and getLong.
        stmt.bindDouble(3, value.getDistanceCovered());
        stmt.bindLong(4, value.getTimeTaken());
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Matches every split of one session; a session with no splits simply affects zero rows
        // and is not an error.
        final String _query = "DELETE FROM split WHERE sessionId = ?";
        return _query;
      }
    };
  }

  /**
   * Deletes every split whose sessionId matches, inside a transaction. When the transaction ends,
   * Room's invalidation tracker can notify observers of the split table, such as the LiveData
   * returned by getSessionWithSplits, which then recomputes.
   */
  @Override
  public void deleteBySession(final int sessionId) {
    // The statement is acquired before the transaction starts and released only after it ends, so
    // it goes back to the shared pool even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    database.beginTransaction();
    try {
      int _argIndex = 1;
      // Rebinding on every call overwrites whatever session id was left from the previous use of
      // the shared statement.
      _stmt.bindLong(_argIndex, sessionId);
      _stmt.executeUpdateDelete();
      // Success is marked only after the update, so an exception from executeUpdateDelete skips
      // this line and endTransaction rolls the delete back.
      database.setTransactionSuccessful();
    } finally {
      // The transaction is closed before the statement is released, keeping the statement out of
      // the pool until the work that used it is finished.
      database.endTransaction();
      deleteStatement.release(_stmt);
    }
  }

  /**
   * Inserts the whole list in one transaction. If any row fails, for example on a duplicate id
   * under OR ABORT, the exception propagates and setTransactionSuccessful is skipped.
   * endTransaction then rolls back every split already inserted from the same list. An empty list
   * commits an empty transaction.
   */
  @Override
  public void insertSplits(final List<Split> splits) {
    database.beginTransaction();
    try {
      insertAdapter.insert(splits);
      database.setTransactionSuccessful();
    } finally {
      // Always runs, committing when success was marked and rolling back otherwise, so a partial
      // list is never left behind.
      database.endTransaction();
    }
  }

  /**
   * Returns LiveData holding the session with the given id plus its splits, or null when no
   * session row matches. The query object is acquired and bound once here and reused by every
   * recomputation, so the session id is fixed for the life of the returned LiveData; a different
   * id needs a new call.
   */
  @Override
  public LiveData<SessionWithSplits> getSessionWithSplits(final int sessionId) {
    final String _sql = "SELECT * from session where sessionId = ?";
    // Acquires a pooled query with one bind slot; it is released only when the anonymous
    // ComputableLiveData below is finalized, not after each compute.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sessionId);
    // ComputableLiveData runs compute on the database query executor, off the calling thread, when
    // the LiveData becomes active and again after each invalidate call.
    return new ComputableLiveData<SessionWithSplits>(database.getQueryExecutor()) {
      // Created on the first compute and kept in this field for as long as the LiveData wrapper
      // lives. The tracker holds observers only weakly, so this strong reference is what keeps
      // notifications arriving.
      private InvalidationTracker.Observer _observer;

      @Override
      protected SessionWithSplits compute() {
        // Registering lazily inside compute ties the observer to the first real query, and the
        // null check keeps it to a single registration even though compute runs many times.
        if (_observer == null) {
          // Watching both tables means a change to the session row or to any split row marks the
          // result stale; onInvalidated ignores which tables changed.
          _observer = new InvalidationTracker.Observer("split", "session") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // invalidate only schedules a new compute on the query executor; the callback itself
              // does no database work.
              invalidate();
            }
          };
          database.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The session query here and the split query in loadSplits run inside this one
        // transaction, so the session and its splits are read from the same database state and a
        // write cannot land between the two reads.
        database.beginTransaction();
        try {
          // The cursor is closed in the inner finally and the transaction ended in the outer one,
          // so both are released in reverse order of opening even when mapping a column throws.
          final Cursor _cursor = database.query(_statement);
          try {
            // Maps each session id to the list that will receive its splits; loadSplits fills
            // these lists in place later, so references handed out before that call still see the
            // loaded rows.
            final ArrayMap<Long, ArrayList<Split>> _collectionSplits = new ArrayMap<Long, ArrayList<Split>>();
            // Positions are looked up by name because the query selects every column of the
            // session table; getColumnIndexOrThrow fails the whole compute with an exception if
            // any expected column is absent from the result.
            final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
            final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
            final int _cursorIndexOfSessionApexId = _cursor.getColumnIndexOrThrow("sessionApexId");
            final int _cursorIndexOfSessionTitle = _cursor.getColumnIndexOrThrow("sessionTitle");
            final int _cursorIndexOfSessionSport = _cursor.getColumnIndexOrThrow("sessionSport");
            final int _cursorIndexOfCpflag = _cursor.getColumnIndexOrThrow("cpFlag");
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
            // Only the first row is read; the query filters on sessionId, and any further rows the
            // cursor holds are ignored.
            final SessionWithSplits _result;
            if (_cursor.moveToFirst()) {
              final Session _tmpSession;
              // The Session is null only when every one of its mapped columns, including the
              // embedded coordinate and metric columns, is NULL; one non-null column, such as just
              // a title, is enough to build a full Session. A SessionWithSplits wrapper is still
              // created below either way.
              if (_cursor.isNull(_cursorIndexOfSessionId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfSessionApexId) && _cursor.isNull(_cursorIndexOfSessionTitle) && _cursor.isNull(_cursorIndexOfSessionSport) && _cursor.isNull(_cursorIndexOfCpflag) && _cursor.isNull(_cursorIndexOfProPlayerId) && _cursor.isNull(_cursorIndexOfSessionDataSource) && _cursor.isNull(_cursorIndexOfSessionLocationName) && _cursor.isNull(_cursorIndexOfSessionPositionLat) && _cursor.isNull(_cursorIndexOfSessionPositionLon) && _cursor.isNull(_cursorIndexOfSessionStartTime) && _cursor.isNull(_cursorIndexOfSessionEndTime) && _cursor.isNull(_cursorIndexOfSessionTotalDuration) && _cursor.isNull(_cursorIndexOfSessionTotalDistance) && _cursor.isNull(_cursorIndexOfSessionAveragePace) && _cursor.isNull(_cursorIndexOfSessionMaxSpeed) && _cursor.isNull(_cursorIndexOfSessionHasBeenDeleted) && _cursor.isNull(_cursorIndexOfSessionType) && _cursor.isNull(_cursorIndexOfSessionSplitDistanceThreshold) && _cursor.isNull(_cursorIndexOfSessionSprintEntrySpeed) && _cursor.isNull(_cursorIndexOfSessionRawSummaryData) && _cursor.isNull(_cursorIndexOfSessionRawPositionData) && _cursor.isNull(_cursorIndexOfSessionRawSpeedData) && _cursor.isNull(_cursorIndexOfSessionRawHeartRateData) && _cursor.isNull(_cursorIndexOfSessionRawMetricData) && _cursor.isNull(_cursorIndexOfSessionFieldPosition) && _cursor.isNull(_cursorIndexOfSessionUserFieldPositionId) && _cursor.isNull(_cursorIndexOfSessionUserProfileVisibility) && _cursor.isNull(_cursorIndexOfSessionUserName) && _cursor.isNull(_cursorIndexOfSessionUserProfileImageUrl) && _cursor.isNull(_cursorIndexOfSessionImageUrl) && _cursor.isNull(_cursorIndexOfSessionSquadId) && _cursor.isNull(_cursorIndexOfSessionSquadName) && _cursor.isNull(_cursorIndexOfSessionManagementId) && _cursor.isNull(_cursorIndexOfIsFirstHalfPositionTop) && _cursor.isNull(_cursorIndexOfBearing) && _cursor.isNull(_cursorIndexOfTopLeftLatitude) && _cursor.isNull(_cursorIndexOfTopLeftLongitude) && _cursor.isNull(_cursorIndexOfTopRightLatitude) && _cursor.isNull(_cursorIndexOfTopRightLongitude) && _cursor.isNull(_cursorIndexOfBottomLeftLatitude) && _cursor.isNull(_cursorIndexOfBottomLeftLongitude) && _cursor.isNull(_cursorIndexOfBottomRightLatitude) && _cursor.isNull(_cursorIndexOfBottomRightLongitude) && _cursor.isNull(_cursorIndexOfTotalTime) && _cursor.isNull(_cursorIndexOfAveragePace) && _cursor.isNull(_cursorIndexOfStepBalanceLeft) && _cursor.isNull(_cursorIndexOfStepBalanceRight) && _cursor.isNull(_cursorIndexOfDynamicStressLoad) && _cursor.isNull(_cursorIndexOfSpeedIntensity) && _cursor.isNull(_cursorIndexOfAccelerations) && _cursor.isNull(_cursorIndexOfDecelerations) && _cursor.isNull(_cursorIndexOfTimeInRedZone) && _cursor.isNull(_cursorIndexOfHeartRate) && _cursor.isNull(_cursorIndexOfHeartRateExertion) && _cursor.isNull(_cursorIndexOfAverageHr) && _cursor.isNull(_cursorIndexOfMaxHeartRate) && _cursor.isNull(_cursorIndexOfTotalDistance) && _cursor.isNull(_cursorIndexOfDistancePerMinute) && _cursor.isNull(_cursorIndexOfHighSpeedRunning) && _cursor.isNull(_cursorIndexOfHighSpeedRunningPerMinute) && _cursor.isNull(_cursorIndexOfHighMetabolicLoadDistance) && _cursor.isNull(_cursorIndexOfHighMetabolicLoadDistancePerMinute) && _cursor.isNull(_cursorIndexOfDistanceZone5) && _cursor.isNull(_cursorIndexOfDistanceZone6) && _cursor.isNull(_cursorIndexOfCurrentSpeed) && _cursor.isNull(_cursorIndexOfMaxSpeed) && _cursor.isNull(_cursorIndexOfSprintDistance) && _cursor.isNull(_cursorIndexOfNumberOfSprints) && _cursor.isNull(_cursorIndexOfEntriesZone5) && _cursor.isNull(_cursorIndexOfEntriesZone6) && _cursor.isNull(_cursorIndexOfImpacts) && _cursor.isNull(_cursorIndexOfFatigueIndex) && _cursor.isNull(_cursorIndexOfCalories) && _cursor.isNull(_cursorIndexOfEquivalentMetabolicDistance) && _cursor.isNull(_cursorIndexOfAverageMetabolicPower)) {
                _tmpSession = null;
              } else {
                final int _tmpSessionId;
                // Plain columns are read straight into primitives or strings, while enum columns
                // are stored as integers and turned back into enums by the converter classes, for
                // example sessionSport through SportConverter.
                _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                final String _tmpSessionApexId;
                _tmpSessionApexId = _cursor.getString(_cursorIndexOfSessionApexId);
                final String _tmpSessionTitle;
                _tmpSessionTitle = _cursor.getString(_cursorIndexOfSessionTitle);
                final SportEnum _tmpSessionSport;
                _tmpSessionSport = SportConverter.toSport(_cursor.getInt(_cursorIndexOfSessionSport));
                final ClubPartnershipEnum _tmpCpflag;
                _tmpCpflag = ClubPartnershipConverter.toClubPartnership(_cursor.getInt(_cursorIndexOfCpflag));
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
                // Start and end times are nullable: a NULL column is passed to DateConverter as a
                // null Long instead of being read with getLong, so the converter decides what a
                // missing time becomes.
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
                // Booleans are stored as integers and any non-zero value reads as true, so 1 gives
                // true and 0 gives false.
                _tmpSessionHasBeenDeleted = _tmp_2 != 0;
                final SessionTypeEnum _tmpSessionType;
                _tmpSessionType = SessionTypeConverter.toSessionType(_cursor.getInt(_cursorIndexOfSessionType));
                final double _tmpSessionSplitDistanceThreshold;
                _tmpSessionSplitDistanceThreshold = _cursor.getDouble(_cursorIndexOfSessionSplitDistanceThreshold);
                final double _tmpSessionSprintEntrySpeed;
                _tmpSessionSprintEntrySpeed = _cursor.getDouble(_cursorIndexOfSessionSprintEntrySpeed);
                final byte[] _tmpSessionRawSummaryData;
                // Raw data columns are read as byte arrays and passed to Session unchanged;
                // nothing here decodes them.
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
                // Field coordinates become null only when the bearing and all eight corner columns
                // are NULL; otherwise an object is built even if only the bearing is set, in which
                // case all four corners stay null.
                if (_cursor.isNull(_cursorIndexOfBearing) && _cursor.isNull(_cursorIndexOfTopLeftLatitude) && _cursor.isNull(_cursorIndexOfTopLeftLongitude) && _cursor.isNull(_cursorIndexOfTopRightLatitude) && _cursor.isNull(_cursorIndexOfTopRightLongitude) && _cursor.isNull(_cursorIndexOfBottomLeftLatitude) && _cursor.isNull(_cursorIndexOfBottomLeftLongitude) && _cursor.isNull(_cursorIndexOfBottomRightLatitude) && _cursor.isNull(_cursorIndexOfBottomRightLongitude)) {
                  _tmpSessionFieldCoordinates = null;
                } else {
                  final float _tmpBearing;
                  _tmpBearing = _cursor.getFloat(_cursorIndexOfBearing);
                  final TopLeft _tmpTopLeft;
                  // Each corner follows the same rule on its own: it is null when both its
                  // latitude and longitude are NULL, and is created and filled through setters
                  // when either one is present.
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
                  // Constructor order is top-left, top-right, bottom-left, bottom-right, then
                  // bearing, unlike the column lookups above where bearing comes first.
                  _tmpSessionFieldCoordinates = new SessionFieldCoordinates(_tmpTopLeft,_tmpTopRight,_tmpBottomLeft,_tmpBottomRight,_tmpBearing);
                }
                final SessionMetricData _tmpSessionMetricData;
                // Metric data follows the same all-NULL rule as the coordinates: one non-null
                // metric column, for example only calories, is enough to build a SessionMetricData
                // from every metric column.
                if (_cursor.isNull(_cursorIndexOfTotalTime) && _cursor.isNull(_cursorIndexOfAveragePace) && _cursor.isNull(_cursorIndexOfStepBalanceLeft) && _cursor.isNull(_cursorIndexOfStepBalanceRight) && _cursor.isNull(_cursorIndexOfDynamicStressLoad) && _cursor.isNull(_cursorIndexOfSpeedIntensity) && _cursor.isNull(_cursorIndexOfAccelerations) && _cursor.isNull(_cursorIndexOfDecelerations) && _cursor.isNull(_cursorIndexOfTimeInRedZone) && _cursor.isNull(_cursorIndexOfHeartRate) && _cursor.isNull(_cursorIndexOfHeartRateExertion) && _cursor.isNull(_cursorIndexOfAverageHr) && _cursor.isNull(_cursorIndexOfMaxHeartRate) && _cursor.isNull(_cursorIndexOfTotalDistance) && _cursor.isNull(_cursorIndexOfDistancePerMinute) && _cursor.isNull(_cursorIndexOfHighSpeedRunning) && _cursor.isNull(_cursorIndexOfHighSpeedRunningPerMinute) && _cursor.isNull(_cursorIndexOfHighMetabolicLoadDistance) && _cursor.isNull(_cursorIndexOfHighMetabolicLoadDistancePerMinute) && _cursor.isNull(_cursorIndexOfDistanceZone5) && _cursor.isNull(_cursorIndexOfDistanceZone6) && _cursor.isNull(_cursorIndexOfCurrentSpeed) && _cursor.isNull(_cursorIndexOfMaxSpeed) && _cursor.isNull(_cursorIndexOfSprintDistance) && _cursor.isNull(_cursorIndexOfNumberOfSprints) && _cursor.isNull(_cursorIndexOfEntriesZone5) && _cursor.isNull(_cursorIndexOfEntriesZone6) && _cursor.isNull(_cursorIndexOfImpacts) && _cursor.isNull(_cursorIndexOfFatigueIndex) && _cursor.isNull(_cursorIndexOfCalories) && _cursor.isNull(_cursorIndexOfEquivalentMetabolicDistance) && _cursor.isNull(_cursorIndexOfAverageMetabolicPower)) {
                  _tmpSessionMetricData = null;
                } else {
                  // Counts such as accelerations, sprints, zone entries and impacts are read as
                  // int, totalTime as long and the rest as double; each type must match the
                  // matching SessionMetricData constructor parameter.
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
                  // Arguments are passed positionally in constructor order, so adding or
                  // reordering a metric means changing both the reads above and this call
                  // together.
                  _tmpSessionMetricData = new SessionMetricData(_tmpTotalTime,_tmpAveragePace,_tmpStepBalanceLeft,_tmpStepBalanceRight,_tmpDynamicStressLoad,_tmpSpeedIntensity,_tmpAccelerations,_tmpDecelerations,_tmpTimeInRedZone,_tmpHeartRate,_tmpHeartRateExertion,_tmpAverageHr,_tmpMaxHeartRate,_tmpTotalDistance,_tmpDistancePerMinute,_tmpHighSpeedRunning,_tmpHighSpeedRunningPerMinute,_tmpHighMetabolicLoadDistance,_tmpHighMetabolicLoadDistancePerMinute,_tmpDistanceZone5,_tmpDistanceZone6,_tmpCurrentSpeed,_tmpMaxSpeed,_tmpSprintDistance,_tmpNumberOfSprints,_tmpEntriesZone5,_tmpEntriesZone6,_tmpImpacts,_tmpFatigueIndex,_tmpCalories,_tmpEquivalentMetabolicDistance,_tmpAverageMetabolicPower);
                }
                // The constructor takes userId before sessionId and ends with proPlayerId and
                // cpFlag, an order unlike the column order, so a new column must be threaded into
                // the right position here.
                _tmpSession = new Session(_tmpUserId,_tmpSessionId,_tmpSessionApexId,_tmpSessionTitle,_tmpSessionSport,_tmpSessionDataSource,_tmpSessionLocationName,_tmpSessionPositionLat,_tmpSessionPositionLon,_tmpSessionStartTime,_tmpSessionEndTime,_tmpSessionTotalDuration,_tmpSessionTotalDistance,_tmpSessionAveragePace,_tmpSessionMaxSpeed,_tmpSessionHasBeenDeleted,_tmpSessionType,_tmpSessionSplitDistanceThreshold,_tmpSessionSprintEntrySpeed,_tmpSessionRawSummaryData,_tmpSessionRawPositionData,_tmpSessionRawSpeedData,_tmpSessionRawHeartRateData,_tmpSessionRawMetricData,_tmpSessionFieldCoordinates,_tmpSessionMetricData,_tmpSessionFieldPosition,_tmpSessionUserFieldPositionId,_tmpSessionUserProfileVisibility,_tmpSessionUserName,_tmpSessionUserProfileImageUrl,_tmpSessionImageUrl,_tmpProPlayerId,_tmpCpflag);
                // Squad id, squad name and management id are not constructor parameters; they are
                // applied through setters after the Session exists.
                final String _tmpSessionSquadId;
                _tmpSessionSquadId = _cursor.getString(_cursorIndexOfSessionSquadId);
                _tmpSession.setSessionSquadId(_tmpSessionSquadId);
                final String _tmpSessionSquadName;
                _tmpSessionSquadName = _cursor.getString(_cursorIndexOfSessionSquadName);
                _tmpSession.setSessionSquadName(_tmpSessionSquadName);
                final String _tmpSessionManagementId;
                _tmpSessionManagementId = _cursor.getString(_cursorIndexOfSessionManagementId);
                _tmpSession.setSessionManagementId(_tmpSessionManagementId);
                final Boolean _tmpIsFirstHalfPositionTop;
                // isFirstHalfPositionTop is a nullable three-state flag: a NULL column stays null,
                // 0 becomes false and any other value becomes true, so an unknown value is kept
                // distinct from false.
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfIsFirstHalfPositionTop)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getInt(_cursorIndexOfIsFirstHalfPositionTop);
                }
                if (_tmp_3 == null) {
                  _tmpIsFirstHalfPositionTop = null;
                } else {
                  _tmpIsFirstHalfPositionTop = _tmp_3 != 0;
                }
                _tmpSession.setFirstHalfPositionTop(_tmpIsFirstHalfPositionTop);
              }
              // The wrapper is created whenever a row exists, even if the Session inside it was
              // mapped to null.
              _result = new SessionWithSplits();
              final Long _tmpKey;
              // The relation key is read again from sessionId as a nullable Long, so a NULL id
              // skips the split lookup instead of being treated as 0.
              if (_cursor.isNull(_cursorIndexOfSessionId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getLong(_cursorIndexOfSessionId);
              }
              if (_tmpKey != null) {
                // Reusing an existing list for the same key avoids two lists for one session; with
                // a single row the map always starts empty, so a new list is created and
                // registered.
                ArrayList<Split> _tmpSplitsCollection = _collectionSplits.get(_tmpKey);
                if (_tmpSplitsCollection == null) {
                  _tmpSplitsCollection = new ArrayList<Split>();
                  _collectionSplits.put(_tmpKey, _tmpSplitsCollection);
                }
                // The result holds the same list object as the map, so splits added later by
                // loadSplits appear in the returned value without a copy; when the key is NULL,
                // splits is left as SessionWithSplits initializes it.
                _result.splits = _tmpSplitsCollection;
              }
              _result.session = _tmpSession;
            } else {
              // No matching row yields a null LiveData value and leaves the map empty, so the
              // loadSplits call below returns without querying.
              _result = null;
            }
            // Splits are loaded after the session row is mapped but before the transaction commits
            // and the cursor closes, keeping both reads inside the same transaction.
            loadSplits(_collectionSplits);
            // The transaction only reads, so marking it successful just lets endTransaction commit
            // rather than roll back; an exception during mapping skips this line.
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Compute never rebinds the query, so the single bound statement stays in use until this
        // object is collected and only then goes back to the pool.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Fills the lists in the map with split rows whose sessionId matches a map key, adding rows to
   * the existing lists in place rather than returning a new collection. Keys with no split rows
   * keep an empty list.
   */
  private void loadSplits(final ArrayMap<Long, ArrayList<Split>> map) {
    Set<Long> __mapKeys = map.keySet();
    // An empty map needs no query; this is the path taken when no session row was found.
    if (__mapKeys.isEmpty()) {
      return;
    }
    // Queries are limited in bound parameters, so large maps are loaded in chunks.
    if(map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Large maps are copied into chunks of at most MAX_BIND_PARAMETER_CNT entries, each loaded
      // by a recursive call that takes the single-query path below; for example, with a limit of
      // 999 and 2,100 keys, the calls cover 999, 999 and then 102 keys.
      ArrayMap<Long, ArrayList<Split>> __tmpMap = new ArrayMap<Long, ArrayList<Split>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int __tmpIndex = 0;
      int __mapIndex = 0;
      int __limit = map.size();
      while (__mapIndex < __limit) {
        // The chunk holds the caller's own list objects, not copies, so rows loaded for a chunk
        // land in the original map's lists.
        __tmpMap.put(map.keyAt(__mapIndex), map.valueAt(__mapIndex));
        __mapIndex++;
        __tmpIndex++;
        // When the chunk is full it is loaded and replaced by a fresh map, and the counter resets;
        // the loop then continues from the next key of the original map.
        if (__tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          loadSplits(__tmpMap);
          __tmpMap = new ArrayMap<Long, ArrayList<Split>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          __tmpIndex = 0;
        }
      }
      // A partial last chunk is loaded here; when the key count is an exact multiple of the limit,
      // the counter is 0 and no empty chunk is queried.
      if(__tmpIndex > 0) {
        loadSplits(__tmpMap);
      }
      // Returning keeps the full map, which exceeds the limit, from falling through to the
      // single-query path.
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Builds an IN list with one placeholder per key, so three keys give IN (?,?,?), and the bind
    // count below equals that key count.
    _stringBuilder.append("SELECT `id`,`sessionId`,`distanceCovered`,`timeTaken` FROM `split` WHERE `sessionId` IN (");
    final int _inputSize = __mapKeys.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's iteration order, one per placeholder starting at 1; a null key
    // is bound as NULL, which matches no row in an IN comparison.
    for (Long _item : __mapKeys) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The query runs on the caller's thread and, when called from getSessionWithSplits, inside the
    // caller's open transaction; this method starts none of its own.
    final Cursor _cursor = database.query(_stmt);
    try {
      // getColumnIndex returns -1 instead of throwing when sessionId is missing from the result,
      // in which case no splits are attached and the finally block still closes the cursor.
      final int _itemKeyIndex = _cursor.getColumnIndex("sessionId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
      final int _cursorIndexOfDistanceCovered = _cursor.getColumnIndexOrThrow("distanceCovered");
      final int _cursorIndexOfTimeTaken = _cursor.getColumnIndexOrThrow("timeTaken");
      // No ORDER BY is given, so splits are appended to each list in whatever order the database
      // returns the rows.
      while (_cursor.moveToNext()) {
        final Long _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getLong(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          // Each row is routed back to its list by sessionId; the null check only guards a key
          // that finds no list in this map.
          final ArrayList<Split> _tmpRelation = map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Split _item_1;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpSessionId;
            _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
            final double _tmpDistanceCovered;
            _tmpDistanceCovered = _cursor.getDouble(_cursorIndexOfDistanceCovered);
            final long _tmpTimeTaken;
            _tmpTimeTaken = _cursor.getLong(_cursorIndexOfTimeTaken);
            // Split is built from id, sessionId, distanceCovered and timeTaken in that order, the
            // same four columns the insert adapter writes.
            _item_1 = new Split(_tmpId,_tmpSessionId,_tmpDistanceCovered,_tmpTimeTaken);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
