/*
 * Stores drill rows in the `drill` table and reads one session together with its drills. The
 * constructor builds an insert adapter, an update adapter and a shared delete statement once;
 * insert, insertAll, update and deleteBySession each wrap one of them in their own transaction.
 * getSessionWithDrills returns LiveData whose compute() reads one session row, maps its columns
 * into a Session with nested field coordinates and metric data, then fills that session's drill
 * list through loadDrillsBySessionIds inside the same transaction. An invalidation observer on the
 * drill and session tables makes compute() run again after either table changes, while getDrillId
 * is a one-shot existence lookup.
 */
package com.elterix.apexconsumer.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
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
import com.elterix.apexconsumer.model.Drill;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.SessionFieldCoordinates;
import com.elterix.apexconsumer.model.SessionMetricData;
import com.elterix.apexconsumer.model.SessionWithDrills;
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
 * Every statement and query in this class goes through the single database passed to the
 * constructor. The three statement holders are created once and reused by each call, so no
 * per-call setup beyond binding is needed.
 */
public final class DrillDaoImpl2 implements DrillDao2 {
  /**
   * Source of every query, transaction and invalidation tracker used below; the adapters and the
   * shared delete statement are bound to this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Writes a Drill as one five-column row. Used by both insert and insertAll, which supply the
   * transaction around it.
   */
  private final EntityInsertionAdapter<Drill> __insertionAdapterOfDrill;

  /**
   * Rewrites all five columns of the row whose id equals the drill's id. Used only by update.
   */
  private final EntityDeletionOrUpdateAdapter<Drill> __updateAdapterOfDrill;

  /**
   * Holds the one compiled DELETE statement; deleteBySession acquires it, binds the session id and
   * hands it back after each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBySession;

  /**
   * Only builds the statement holders; no SQL runs until one of the DAO methods is called.
   */
  public DrillDaoImpl2(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDrill = new EntityInsertionAdapter<Drill>(__db) {
      @Override
      public String createQuery() {
        // The first placeholder goes through nullif, so an id of 0 is stored as NULL in the id
        // column while any other id is stored as given. Example: a Drill with id 0 binds 0, and
        // the column receives NULL; a Drill with id 7 stores 7. With OR ABORT, a constraint
        // conflict such as an existing nonzero id makes the statement throw instead of replacing
        // the row.
        return "INSERT OR ABORT INTO `drill`(`id`,`sessionId`,`title`,`startTime`,`endTime`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Drill entity) {
        // Placeholder positions 1 to 5 follow the column list in the INSERT text above; reordering
        // either one without the other puts values into the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getSessionId());
        // A null title must go through bindNull, because bindString needs a non-null value; the
        // column then holds SQL NULL.
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        final Long _tmp;
        // The Date is turned into a Long by DateConverter; when that Long is null, position 4 is
        // bound to NULL so the start time is stored as absent rather than as a number.
        _tmp = DateConverter.fromDate(entity.getStartTime());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        final Long _tmp_1;
        // Same conversion for the end time at position 5; a missing end time is stored as NULL
        // independently of the start time.
        _tmp_1 = DateConverter.fromDate(entity.getEndTime());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_1);
        }
      }
    };
    this.__updateAdapterOfDrill = new EntityDeletionOrUpdateAdapter<Drill>(__db) {
      @Override
      public String createQuery() {
        // The id appears twice: once in SET and once in WHERE. Both come from the same getter, so
        // the key of the matched row is written back unchanged and only the other four columns can
        // really change.
        return "UPDATE OR ABORT `drill` SET `id` = ?,`sessionId` = ?,`title` = ?,`startTime` = ?,`endTime` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Drill entity) {
        // Positions 1 to 5 mirror the insert adapter's binding order, so a new column must be
        // added to both the SET list and this binding sequence.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getSessionId());
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        final Long _tmp;
        _tmp = DateConverter.fromDate(entity.getStartTime());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.fromDate(entity.getEndTime());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, _tmp_1);
        }
        // Position 6 is the WHERE id. Example: a drill with id 12 binds 12 at positions 1 and 6,
        // updating row 12 in place; if no row has id 12, nothing changes.
        statement.bindLong(6, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteBySession = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every drill whose sessionId equals the bound value; no row matching is not an
        // error. The statement itself opens no transaction, so deleteBySession supplies one.
        final String _query = "DELETE FROM drill WHERE sessionId = ?";
        return _query;
      }
    };
  }

  /**
   * Fills the caller's lists in place: each key is a session id and each value is the list that
   * receives that session's drills. The caller must put one list per wanted key before calling,
   * because rows whose session id is not already a key are dropped; nothing is returned.
   */
  private void loadDrillsBySessionIds(final ArrayMap<Long, ArrayList<Drill>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    // With no keys there is nothing to ask for, and an IN () clause with no placeholders is never
    // built.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are loaded in batches of 999 keys per query.
    if (_map.size() > 999) {
      // The inner map shares the caller's list objects as values, so drills added during a
      // recursive batch land directly in the lists of the outer map. Example: 2500 keys run as
      // batches of 999, 999 and 502, each with its own query.
      final ArrayMap<Long, ArrayList<Drill>> _tmpInnerMap = new ArrayMap<Long, ArrayList<Drill>>(999);
      int _tmpInnerMapItemCount = 0;
      for (int i = 0; i < _map.size(); i++) {
        final Long mapKey = _map.keyAt(i);
        _tmpInnerMap.put(mapKey, _map.valueAt(i));
        _tmpInnerMapItemCount++;
        if (_tmpInnerMapItemCount == 999) {
          loadDrillsBySessionIds(_tmpInnerMap);
          // Clearing the batch and resetting the counter after each full batch lets the next 999
          // keys start from an empty map; the lists themselves are untouched because only the
          // inner map's entries are removed.
          _tmpInnerMap.clear();
          _tmpInnerMapItemCount = 0;
        }
      }
      // Sends the leftover keys that did not fill a whole batch, such as the final 502 in the
      // 2500-key example; with an exact multiple of 999 the count is 0 and this is skipped.
      if (_tmpInnerMapItemCount > 0) {
        loadDrillsBySessionIds(_tmpInnerMap);
      }
      // Returns so the oversized map is not also sent as one query after its batches have already
      // been loaded.
      return;
    }
    // Builds the IN clause with one placeholder per key. Example: three keys produce `... WHERE
    // sessionId IN (?,?,?)`, bound at positions 1, 2 and 3.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`sessionId`,`title`,`startTime`,`endTime` FROM `drill` WHERE `sessionId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The key set is the only source of arguments, so the bound-argument count equals the number
    // of keys, at most 999 once batching has run.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set order starting at position 1; a null key is bound as NULL, which
    // never matches in an IN comparison, so it yields no drills.
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // No transaction is opened here; when called from getSessionWithDrills, the caller's open
    // transaction covers this read so the drills match the session row it read.
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("sessionId");
      // getColumnIndex returns -1 when the result has no sessionId column; then no drills are
      // attached and the finally block still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These lookups throw if a column is missing, unlike the key lookup above, which returns
      // quietly.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
      while (_cursor.moveToNext()) {
        // Rows whose sessionId is NULL cannot be matched to a key and are skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // The key is read as a long to match the map's Long keys; a session id that is not in
          // the map returns null and that row is ignored.
          final ArrayList<Drill> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Drill _item_1;
            final int _tmpId;
            // The id and sessionId are read again as ints for the Drill constructor, even though
            // the key above was read as a long.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpSessionId;
            _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final Date _tmpStartTime;
            final Long _tmp;
            // A NULL timestamp is passed on as a null Long, and DateConverter produces the Date or
            // null from it; the end time below follows the same rule independently.
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfStartTime);
            }
            _tmpStartTime = DateConverter.toDate(_tmp);
            final Date _tmpEndTime;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfEndTime);
            }
            _tmpEndTime = DateConverter.toDate(_tmp_1);
            // One new Drill per row is appended to its session's list. The query has no ORDER BY,
            // so list order follows the order in which the cursor returns rows.
            _item_1 = new Drill(_tmpId,_tmpSessionId,_tmpTitle,_tmpStartTime,_tmpEndTime);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Runs on every exit, including the early return when the sessionId column is missing and
      // any exception from the getters.
      _cursor.close();
    }
  }

  /**
   * Adds one drill through the insert adapter; the id chosen for the row is not returned to the
   * caller, and a conflict makes the call throw after the transaction is rolled back.
   */
  @Override
  public void insert(final Drill drill) {
    // setTransactionSuccessful() is reached only when the insert returns normally. endTransaction() must stay in finally so it runs
    // even when the insert throws.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDrill.insert(drill);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Drill> drills) {
    __db.beginTransaction();
    try {
      // The whole list goes through one beginTransaction()/endTransaction() bracket. If any drill throws, setTransactionSuccessful() is skipped for
      // all of them.
      __insertionAdapterOfDrill.insert(drills);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<SessionWithDrills> getSessionWithDrills(final int sessionId) {
    // Every column of the session row is selected, and each is then found by name below, so the
    // column order of the table does not affect the mapping.
    final String _sql = "SELECT * from session WHERE sessionId = ?";
    // The statement is bound once, outside the observable, and reused by every later call to compute().
    // Its release() is deferred to finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int session id is bound as a long at the single placeholder; the binding stays fixed for
    // the life of this LiveData.
    _statement.bindLong(_argIndex, sessionId);
    // compute() runs on the database's query executor rather than on the thread that called this
    // method; getLiveData at the end exposes the result.
    return new ComputableLiveData<SessionWithDrills>(__db.getQueryExecutor()) {
      // Kept in a field because the tracker holds the observer only weakly; without this strong
      // reference it could be garbage collected and table changes would stop triggering
      // recomputation.
      private InvalidationTracker.Observer _observer;

      @Override
      protected SessionWithDrills compute() {
        // The observer is created and registered only on the first call to compute(). It lists both the
        // "drill" and the "session" table names, the two tables the result is read from.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("drill","session") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the current value stale so compute() runs again and a fresh
              // SessionWithDrills is posted to observers.
              invalidate();
            }
          };
          // Registered once per LiveData instance; later compute() calls see a non-null field and
          // skip registration, so one observer exists per returned LiveData.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The session row and its drills are read under one transaction, so the drill list
        // reflects the same database state as the session it is attached to.
        __db.beginTransaction();
        try {
          final Cursor _cursor = __db.query(_statement);
          try {
            // Drill lists keyed by session id; a key is put here for the session that was read,
            // and the list is filled later by loadDrillsBySessionIds.
            final ArrayMap<Long, ArrayList<Drill>> _collectionDrills = new ArrayMap<Long, ArrayList<Drill>>();
            // Each lookup throws if the named column is missing from the result, so a schema that
            // renames a session column fails here instead of reading the wrong value.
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
            final SessionWithDrills _result;
            // Only the first row is used; if no row has this session id, the result is null.
            if (_cursor.moveToFirst()) {
              final Session _tmpSession;
              // The Session object is left null only when every selected column is NULL; a single
              // non-null column is enough for a full Session to be built, with the remaining
              // columns read as they are.
              if (_cursor.isNull(_cursorIndexOfSessionId) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfSessionApexId) && _cursor.isNull(_cursorIndexOfSessionTitle) && _cursor.isNull(_cursorIndexOfSessionSport) && _cursor.isNull(_cursorIndexOfCpFlag) && _cursor.isNull(_cursorIndexOfProPlayerId) && _cursor.isNull(_cursorIndexOfSessionDataSource) && _cursor.isNull(_cursorIndexOfSessionLocationName) && _cursor.isNull(_cursorIndexOfSessionPositionLat) && _cursor.isNull(_cursorIndexOfSessionPositionLon) && _cursor.isNull(_cursorIndexOfSessionStartTime) && _cursor.isNull(_cursorIndexOfSessionEndTime) && _cursor.isNull(_cursorIndexOfSessionTotalDuration) && _cursor.isNull(_cursorIndexOfSessionTotalDistance) && _cursor.isNull(_cursorIndexOfSessionAveragePace) && _cursor.isNull(_cursorIndexOfSessionMaxSpeed) && _cursor.isNull(_cursorIndexOfSessionHasBeenDeleted) && _cursor.isNull(_cursorIndexOfSessionType) && _cursor.isNull(_cursorIndexOfSessionSplitDistanceThreshold) && _cursor.isNull(_cursorIndexOfSessionSprintEntrySpeed) && _cursor.isNull(_cursorIndexOfSessionRawSummaryData) && _cursor.isNull(_cursorIndexOfSessionRawPositionData) && _cursor.isNull(_cursorIndexOfSessionRawSpeedData) && _cursor.isNull(_cursorIndexOfSessionRawHeartRateData) && _cursor.isNull(_cursorIndexOfSessionRawMetricData) && _cursor.isNull(_cursorIndexOfSessionFieldPosition) && _cursor.isNull(_cursorIndexOfSessionUserFieldPositionId) && _cursor.isNull(_cursorIndexOfSessionUserProfileVisibility) && _cursor.isNull(_cursorIndexOfSessionUserName) && _cursor.isNull(_cursorIndexOfSessionUserProfileImageUrl) && _cursor.isNull(_cursorIndexOfSessionImageUrl) && _cursor.isNull(_cursorIndexOfSessionSquadId) && _cursor.isNull(_cursorIndexOfSessionSquadName) && _cursor.isNull(_cursorIndexOfSessionManagementId) && _cursor.isNull(_cursorIndexOfIsFirstHalfPositionTop) && _cursor.isNull(_cursorIndexOfBearing) && _cursor.isNull(_cursorIndexOfTopLeftLatitude) && _cursor.isNull(_cursorIndexOfTopLeftLongitude) && _cursor.isNull(_cursorIndexOfTopRightLatitude) && _cursor.isNull(_cursorIndexOfTopRightLongitude) && _cursor.isNull(_cursorIndexOfBottomLeftLatitude) && _cursor.isNull(_cursorIndexOfBottomLeftLongitude) && _cursor.isNull(_cursorIndexOfBottomRightLatitude) && _cursor.isNull(_cursorIndexOfBottomRightLongitude) && _cursor.isNull(_cursorIndexOfTotalTime) && _cursor.isNull(_cursorIndexOfAveragePace) && _cursor.isNull(_cursorIndexOfStepBalanceLeft) && _cursor.isNull(_cursorIndexOfStepBalanceRight) && _cursor.isNull(_cursorIndexOfDynamicStressLoad) && _cursor.isNull(_cursorIndexOfSpeedIntensity) && _cursor.isNull(_cursorIndexOfAccelerations) && _cursor.isNull(_cursorIndexOfDecelerations) && _cursor.isNull(_cursorIndexOfTimeInRedZone) && _cursor.isNull(_cursorIndexOfHeartRate) && _cursor.isNull(_cursorIndexOfHeartRateExertion) && _cursor.isNull(_cursorIndexOfAverageHr) && _cursor.isNull(_cursorIndexOfMaxHeartRate) && _cursor.isNull(_cursorIndexOfTotalDistance) && _cursor.isNull(_cursorIndexOfDistancePerMinute) && _cursor.isNull(_cursorIndexOfHighSpeedRunning) && _cursor.isNull(_cursorIndexOfHighSpeedRunningPerMinute) && _cursor.isNull(_cursorIndexOfHighMetabolicLoadDistance) && _cursor.isNull(_cursorIndexOfHighMetabolicLoadDistancePerMinute) && _cursor.isNull(_cursorIndexOfDistanceZone5) && _cursor.isNull(_cursorIndexOfDistanceZone6) && _cursor.isNull(_cursorIndexOfCurrentSpeed) && _cursor.isNull(_cursorIndexOfMaxSpeed) && _cursor.isNull(_cursorIndexOfSprintDistance) && _cursor.isNull(_cursorIndexOfNumberOfSprints) && _cursor.isNull(_cursorIndexOfEntriesZone5) && _cursor.isNull(_cursorIndexOfEntriesZone6) && _cursor.isNull(_cursorIndexOfImpacts) && _cursor.isNull(_cursorIndexOfFatigueIndex) && _cursor.isNull(_cursorIndexOfCalories) && _cursor.isNull(_cursorIndexOfEquivalentMetabolicDistance) && _cursor.isNull(_cursorIndexOfAverageMetabolicPower)) {
                _tmpSession = null;
              } else {
                final int _tmpSessionId;
                _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                final String _tmpSessionApexId;
                _tmpSessionApexId = _cursor.getString(_cursorIndexOfSessionApexId);
                final String _tmpSessionTitle;
                _tmpSessionTitle = _cursor.getString(_cursorIndexOfSessionTitle);
                final SportEnum _tmpSessionSport;
                final int _tmp;
                // Enum-like fields are stored as ints and mapped back through their converters;
                // the same pattern applies to the club partnership, data source, session type and
                // profile visibility below.
                _tmp = _cursor.getInt(_cursorIndexOfSessionSport);
                _tmpSessionSport = SportConverter.toSport(_tmp);
                final ClubPartnershipEnum _tmpCpFlag;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfCpFlag);
                _tmpCpFlag = ClubPartnershipConverter.toClubPartnership(_tmp_1);
                final String _tmpProPlayerId;
                _tmpProPlayerId = _cursor.getString(_cursorIndexOfProPlayerId);
                final SessionDataSourceEnum _tmpSessionDataSource;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfSessionDataSource);
                _tmpSessionDataSource = SessionDataSourceConverter.toSessionDataSource(_tmp_2);
                final String _tmpSessionLocationName;
                _tmpSessionLocationName = _cursor.getString(_cursorIndexOfSessionLocationName);
                final double _tmpSessionPositionLat;
                _tmpSessionPositionLat = _cursor.getDouble(_cursorIndexOfSessionPositionLat);
                final double _tmpSessionPositionLon;
                _tmpSessionPositionLon = _cursor.getDouble(_cursorIndexOfSessionPositionLon);
                final Date _tmpSessionStartTime;
                final Long _tmp_3;
                // Session start and end times are nullable; a NULL column becomes a null Long and
                // then goes through DateConverter, just as in the drill mapping.
                if (_cursor.isNull(_cursorIndexOfSessionStartTime)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getLong(_cursorIndexOfSessionStartTime);
                }
                _tmpSessionStartTime = DateConverter.toDate(_tmp_3);
                final Date _tmpSessionEndTime;
                final Long _tmp_4;
                if (_cursor.isNull(_cursorIndexOfSessionEndTime)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getLong(_cursorIndexOfSessionEndTime);
                }
                _tmpSessionEndTime = DateConverter.toDate(_tmp_4);
                final long _tmpSessionTotalDuration;
                _tmpSessionTotalDuration = _cursor.getLong(_cursorIndexOfSessionTotalDuration);
                final double _tmpSessionTotalDistance;
                _tmpSessionTotalDistance = _cursor.getDouble(_cursorIndexOfSessionTotalDistance);
                final double _tmpSessionAveragePace;
                _tmpSessionAveragePace = _cursor.getDouble(_cursorIndexOfSessionAveragePace);
                final double _tmpSessionMaxSpeed;
                _tmpSessionMaxSpeed = _cursor.getDouble(_cursorIndexOfSessionMaxSpeed);
                final boolean _tmpSessionHasBeenDeleted;
                final int _tmp_5;
                // The deleted flag is stored as an int; any nonzero value is true. Example: 1 or 2
                // gives true, 0 gives false.
                _tmp_5 = _cursor.getInt(_cursorIndexOfSessionHasBeenDeleted);
                _tmpSessionHasBeenDeleted = _tmp_5 != 0;
                final SessionTypeEnum _tmpSessionType;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfSessionType);
                _tmpSessionType = SessionTypeConverter.toSessionType(_tmp_6);
                final double _tmpSessionSplitDistanceThreshold;
                _tmpSessionSplitDistanceThreshold = _cursor.getDouble(_cursorIndexOfSessionSplitDistanceThreshold);
                final double _tmpSessionSprintEntrySpeed;
                _tmpSessionSprintEntrySpeed = _cursor.getDouble(_cursorIndexOfSessionSprintEntrySpeed);
                final byte[] _tmpSessionRawSummaryData;
                // The raw data columns are read as byte arrays, each taken as stored, without any
                // decoding here.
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
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfSessionUserProfileVisibility);
                _tmpSessionUserProfileVisibility = UserProfileVisibilityConverter.toUserProfileVisibility(_tmp_7);
                final String _tmpSessionUserName;
                _tmpSessionUserName = _cursor.getString(_cursorIndexOfSessionUserName);
                final String _tmpSessionUserProfileImageUrl;
                _tmpSessionUserProfileImageUrl = _cursor.getString(_cursorIndexOfSessionUserProfileImageUrl);
                final String _tmpSessionImageUrl;
                _tmpSessionImageUrl = _cursor.getString(_cursorIndexOfSessionImageUrl);
                final SessionFieldCoordinates _tmpSessionFieldCoordinates;
                // The field coordinates object is null only when the bearing and all eight corner
                // columns are NULL; otherwise it is built even if some corners are missing.
                if (_cursor.isNull(_cursorIndexOfBearing) && _cursor.isNull(_cursorIndexOfTopLeftLatitude) && _cursor.isNull(_cursorIndexOfTopLeftLongitude) && _cursor.isNull(_cursorIndexOfTopRightLatitude) && _cursor.isNull(_cursorIndexOfTopRightLongitude) && _cursor.isNull(_cursorIndexOfBottomLeftLatitude) && _cursor.isNull(_cursorIndexOfBottomLeftLongitude) && _cursor.isNull(_cursorIndexOfBottomRightLatitude) && _cursor.isNull(_cursorIndexOfBottomRightLongitude)) {
                  _tmpSessionFieldCoordinates = null;
                } else {
                  final float _tmpBearing;
                  // The bearing is read as a float whenever the coordinates object is built, even
                  // if only a corner column was non-null.
                  _tmpBearing = _cursor.getFloat(_cursorIndexOfBearing);
                  final TopLeft _tmpTopLeft;
                  // Each corner is null only when both its latitude and longitude are NULL; if
                  // just one of them is present, the corner is built and the other value is read
                  // with getDouble.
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
                  // Arguments go in the order top left, top right, bottom left, bottom right, then
                  // bearing, which is not the order in which the columns were read.
                  _tmpSessionFieldCoordinates = new SessionFieldCoordinates(_tmpTopLeft,_tmpTopRight,_tmpBottomLeft,_tmpBottomRight,_tmpBearing);
                }
                final SessionMetricData _tmpSessionSessionMetricData;
                // The metric data object is null only when every one of its metric columns is
                // NULL; any single non-null metric builds the whole object with the rest read as
                // they are.
                if (_cursor.isNull(_cursorIndexOfTotalTime) && _cursor.isNull(_cursorIndexOfAveragePace) && _cursor.isNull(_cursorIndexOfStepBalanceLeft) && _cursor.isNull(_cursorIndexOfStepBalanceRight) && _cursor.isNull(_cursorIndexOfDynamicStressLoad) && _cursor.isNull(_cursorIndexOfSpeedIntensity) && _cursor.isNull(_cursorIndexOfAccelerations) && _cursor.isNull(_cursorIndexOfDecelerations) && _cursor.isNull(_cursorIndexOfTimeInRedZone) && _cursor.isNull(_cursorIndexOfHeartRate) && _cursor.isNull(_cursorIndexOfHeartRateExertion) && _cursor.isNull(_cursorIndexOfAverageHr) && _cursor.isNull(_cursorIndexOfMaxHeartRate) && _cursor.isNull(_cursorIndexOfTotalDistance) && _cursor.isNull(_cursorIndexOfDistancePerMinute) && _cursor.isNull(_cursorIndexOfHighSpeedRunning) && _cursor.isNull(_cursorIndexOfHighSpeedRunningPerMinute) && _cursor.isNull(_cursorIndexOfHighMetabolicLoadDistance) && _cursor.isNull(_cursorIndexOfHighMetabolicLoadDistancePerMinute) && _cursor.isNull(_cursorIndexOfDistanceZone5) && _cursor.isNull(_cursorIndexOfDistanceZone6) && _cursor.isNull(_cursorIndexOfCurrentSpeed) && _cursor.isNull(_cursorIndexOfMaxSpeed) && _cursor.isNull(_cursorIndexOfSprintDistance) && _cursor.isNull(_cursorIndexOfNumberOfSprints) && _cursor.isNull(_cursorIndexOfEntriesZone5) && _cursor.isNull(_cursorIndexOfEntriesZone6) && _cursor.isNull(_cursorIndexOfImpacts) && _cursor.isNull(_cursorIndexOfFatigueIndex) && _cursor.isNull(_cursorIndexOfCalories) && _cursor.isNull(_cursorIndexOfEquivalentMetabolicDistance) && _cursor.isNull(_cursorIndexOfAverageMetabolicPower)) {
                  _tmpSessionSessionMetricData = null;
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
                  // The argument order matches the order in which the metrics were read above, so
                  // a new metric must be inserted at the same position in both places.
                  _tmpSessionSessionMetricData = new SessionMetricData(_tmpTotalTime,_tmpAveragePace,_tmpStepBalanceLeft,_tmpStepBalanceRight,_tmpDynamicStressLoad,_tmpSpeedIntensity,_tmpAccelerations,_tmpDecelerations,_tmpTimeInRedZone,_tmpHeartRate,_tmpHeartRateExertion,_tmpAverageHr,_tmpMaxHeartRate,_tmpTotalDistance,_tmpDistancePerMinute,_tmpHighSpeedRunning,_tmpHighSpeedRunningPerMinute,_tmpHighMetabolicLoadDistance,_tmpHighMetabolicLoadDistancePerMinute,_tmpDistanceZone5,_tmpDistanceZone6,_tmpCurrentSpeed,_tmpMaxSpeed,_tmpSprintDistance,_tmpNumberOfSprints,_tmpEntriesZone5,_tmpEntriesZone6,_tmpImpacts,_tmpFatigueIndex,_tmpCalories,_tmpEquivalentMetabolicDistance,_tmpAverageMetabolicPower);
                }
                // The constructor's argument order differs from the column order: userId comes
                // before sessionId, and proPlayerId and cpFlag come last. A new Session field must
                // be placed by its position in this call, not by its column.
                _tmpSession = new Session(_tmpUserId,_tmpSessionId,_tmpSessionApexId,_tmpSessionTitle,_tmpSessionSport,_tmpSessionDataSource,_tmpSessionLocationName,_tmpSessionPositionLat,_tmpSessionPositionLon,_tmpSessionStartTime,_tmpSessionEndTime,_tmpSessionTotalDuration,_tmpSessionTotalDistance,_tmpSessionAveragePace,_tmpSessionMaxSpeed,_tmpSessionHasBeenDeleted,_tmpSessionType,_tmpSessionSplitDistanceThreshold,_tmpSessionSprintEntrySpeed,_tmpSessionRawSummaryData,_tmpSessionRawPositionData,_tmpSessionRawSpeedData,_tmpSessionRawHeartRateData,_tmpSessionRawMetricData,_tmpSessionFieldCoordinates,_tmpSessionSessionMetricData,_tmpSessionFieldPosition,_tmpSessionUserFieldPositionId,_tmpSessionUserProfileVisibility,_tmpSessionUserName,_tmpSessionUserProfileImageUrl,_tmpSessionImageUrl,_tmpProPlayerId,_tmpCpFlag);
                // The squad id, squad name and management id are not constructor parameters, so
                // they are set through setters after the Session exists.
                final String _tmpSessionSquadId;
                _tmpSessionSquadId = _cursor.getString(_cursorIndexOfSessionSquadId);
                _tmpSession.setSessionSquadId(_tmpSessionSquadId);
                final String _tmpSessionSquadName;
                _tmpSessionSquadName = _cursor.getString(_cursorIndexOfSessionSquadName);
                _tmpSession.setSessionSquadName(_tmpSessionSquadName);
                final String _tmpSessionManagementId;
                _tmpSessionManagementId = _cursor.getString(_cursorIndexOfSessionManagementId);
                _tmpSession.setSessionManagementId(_tmpSessionManagementId);
                // This flag is a nullable Boolean with three states: NULL stays null, 0 gives
                // false and any other int gives true.
                final Boolean _tmpIsFirstHalfPositionTop;
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfIsFirstHalfPositionTop)) {
                  _tmp_8 = null;
                } else {
                  _tmp_8 = _cursor.getInt(_cursorIndexOfIsFirstHalfPositionTop);
                }
                if (_tmp_8 == null) {
                  _tmpIsFirstHalfPositionTop = null;
                } else {
                  _tmpIsFirstHalfPositionTop = _tmp_8 != 0;
                }
                _tmpSession.setFirstHalfPositionTop(_tmpIsFirstHalfPositionTop);
              }
              // Created whenever a row was found, even if the Session itself turned out null.
              _result = new SessionWithDrills();
              // The drill list is attached only when the sessionId column is non-null. The same
              // list object is stored in the map and on the result before the load runs, so it is
              // filled afterwards in place. Example: session 5 gives the map {5: []}, and after
              // the load {5: [all drills of session 5]}.
              if (!_cursor.isNull(_cursorIndexOfSessionId)) {
                final long _tmpKey_1;
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfSessionId);
                ArrayList<Drill> _tmpDrillsCollection = _collectionDrills.get(_tmpKey_1);
                if (null == _tmpDrillsCollection) {
                  _tmpDrillsCollection = new ArrayList<Drill>();
                  _collectionDrills.put(_tmpKey_1, _tmpDrillsCollection);
                }
                _result.drills = _tmpDrillsCollection;
              }
              // The session, or null, is set after the drills so both are on the result before the
              // load completes.
              _result.session = _tmpSession;
            } else {
              // With no row, the map stays empty and loadDrillsBySessionIds returns without
              // querying.
              _result = null;
            }
            // This runs inside the same beginTransaction()/endTransaction() bracket as the session read, and before setTransactionSuccessful(). If
            // the load throws, setTransactionSuccessful() is skipped.
            loadDrillsBySessionIds(_collectionDrills);
            __db.setTransactionSuccessful();
            // Returning from inside the try still runs the cursor close and then endTransaction(), in that
            // order.
            return _result;
          } finally {
            // Closes the session cursor before the transaction ends, on both the normal return and
            // any exception path.
            _cursor.close();
          }
        } finally {
          // Ends the transaction on every path; if setTransactionSuccessful was not reached, it is
          // rolled back.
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
  public void update(final Drill drill) {
    __db.beginTransaction();
    try {
      // Matching is by the drill's id alone. A drill whose id has no row changes nothing, and setTransactionSuccessful()
      // is still reached.
      __updateAdapterOfDrill.handle(drill);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int getDrillId(final int id) {
    // LIMIT 1 stops the read at the first match because only the existence of a row matters.
    final String _sql = "SELECT id FROM drill WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // This single read runs without a transaction; it sees whatever the database holds at that
    // moment.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is used directly because the query selects only the id column.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before release() is called on the statement, and both happen on every
      // path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteBySession(final int sessionId) {
    // The statement is obtained before beginTransaction() and handed back with release(_stmt) only after endTransaction(). It is
    // returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySession.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, sessionId);
      // The number of deleted rows is returned by executeUpdateDelete but discarded, so callers
      // cannot tell whether anything was removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySession.release(_stmt);
    }
  }
}
