/*
 * Stores and reads pro player benchmark rows in the proPlayerBenchmarkData table through the Room
 * database passed to the constructor. Writes go through two adapters built once in the
 * constructor. Each adapter binds all twelve columns of an entity in a fixed order, and each write
 * runs in its own transaction. Reads run one parameterised SELECT, find columns by name and turn
 * the integer enum columns back into enums through the converter classes. The two observable reads
 * re-run that query whenever Room reports a change to the table, while getBenchmark answers once,
 * on the calling thread.
 */
package com.elterix.apexconsumer.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elterix.apexconsumer.database.converters.ClubPartnershipConverter;
import com.elterix.apexconsumer.database.converters.GenderConverter;
import com.elterix.apexconsumer.database.converters.PositionConverter;
import com.elterix.apexconsumer.database.converters.SportConverter;
import com.elterix.apexconsumer.model.ProPlayerBenchmarkData;
import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;
import com.elterix.apexconsumer.model.enums.GenderEnum;
import com.elterix.apexconsumer.model.enums.PositionEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class ProPlayerBenchmarkDaoImpl implements ProPlayerBenchmarkDao {
  /**
   * Every method uses this handle for its query executor, its invalidation tracker and its
   * transaction calls; the DAO never closes it.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insert; its INSERT OR REPLACE statement deletes a row that
   * clashes on a uniqueness constraint and writes the new one in its place, so insert also
   * overwrites.
   */
  private final EntityInsertionAdapter<ProPlayerBenchmarkData> __insertionAdapterOfProPlayerBenchmarkData;

  /**
   * Built once and reused for every update; it binds thirteen values, the twelve new column values
   * plus the id again for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<ProPlayerBenchmarkData> __updateAdapterOfProPlayerBenchmarkData;

  /**
   * Only builds the two write adapters; no SQL runs until a method is called, and each read
   * acquires its own statement.
   */
  public ProPlayerBenchmarkDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProPlayerBenchmarkData = new EntityInsertionAdapter<ProPlayerBenchmarkData>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind positions 1 to 12 below, so adding or reordering a
        // column means changing this list and bind together.
        return "INSERT OR REPLACE INTO `proPlayerBenchmarkData`(`id`,`cpFlag`,`playerName`,`playerAvatar`,`playerGender`,`playerPosition`,`playerSport`,`playerDistancePerMinute`,`playerTotalDistance`,`playerHighSpeedRunning`,`playerHmld`,`playerMaxSpeed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProPlayerBenchmarkData value) {
        // Only the three String fields (id, name and avatar) are checked for null and bound as SQL
        // NULL; enums are bound as the longs their converters return, and the five metrics as
        // doubles.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // Each enum is stored as its converter's number and read back through the matching
        // to-method, so the two directions of a converter must agree for a row to round-trip.
        stmt.bindLong(2, ClubPartnershipConverter.fromClubPartnership(value.getCpFlag()));
        if (value.getPlayerName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPlayerName());
        }
        if (value.getPlayerAvatar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPlayerAvatar());
        }
        stmt.bindLong(5, GenderConverter.fromGender(value.getPlayerGender()));
        stmt.bindLong(6, PositionConverter.fromPosition(value.getPlayerPosition()));
        stmt.bindLong(7, SportConverter.fromSport(value.getPlayerSport()));
        stmt.bindDouble(8, value.getPlayerDistancePerMinute());
        stmt.bindDouble(9, value.getPlayerTotalDistance());
        stmt.bindDouble(10, value.getPlayerHighSpeedRunning());
        stmt.bindDouble(11, value.getPlayerHmld());
        stmt.bindDouble(12, value.getPlayerMaxSpeed());
      }
    };
    this.__updateAdapterOfProPlayerBenchmarkData = new EntityDeletionOrUpdateAdapter<ProPlayerBenchmarkData>(__db) {
      @Override
      public String createQuery() {
        // Sets every column, id included, on the row whose id matches; under OR ABORT a constraint
        // clash makes the statement fail with an exception, so update's transaction ends without
        // being marked successful.
        return "UPDATE OR ABORT `proPlayerBenchmarkData` SET `id` = ?,`cpFlag` = ?,`playerName` = ?,`playerAvatar` = ?,`playerGender` = ?,`playerPosition` = ?,`playerSport` = ?,`playerDistancePerMinute` = ?,`playerTotalDistance` = ?,`playerHighSpeedRunning` = ?,`playerHmld` = ?,`playerMaxSpeed` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProPlayerBenchmarkData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, ClubPartnershipConverter.fromClubPartnership(value.getCpFlag()));
        if (value.getPlayerName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPlayerName());
        }
        if (value.getPlayerAvatar() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPlayerAvatar());
        }
        stmt.bindLong(5, GenderConverter.fromGender(value.getPlayerGender()));
        stmt.bindLong(6, PositionConverter.fromPosition(value.getPlayerPosition()));
        stmt.bindLong(7, SportConverter.fromSport(value.getPlayerSport()));
        stmt.bindDouble(8, value.getPlayerDistancePerMinute());
        stmt.bindDouble(9, value.getPlayerTotalDistance());
        stmt.bindDouble(10, value.getPlayerHighSpeedRunning());
        stmt.bindDouble(11, value.getPlayerHmld());
        stmt.bindDouble(12, value.getPlayerMaxSpeed());
        // Position 13 feeds the WHERE clause with the same id as position 1, so the id column
        // keeps its value: for id "p7" both slots get "p7". A null id matches no row, because NULL
        // never equals anything in SQL.
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getId());
        }
      }
    };
  }

  @Override
  public LiveData<ProPlayerBenchmarkData> observeBenchmark(String id) {
    // The statement is acquired once and kept by the LiveData below for every re-run of compute,
    // so it is released in finalize rather than after the first query.
    final String _sql = "SELECT * FROM proPlayerBenchmarkData WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL; since id = NULL is never true, the LiveData then emits null on
    // every run.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return new ComputableLiveData<ProPlayerBenchmarkData>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected ProPlayerBenchmarkData compute() {
        // The observer is registered lazily, on the first compute. It is kept in a field because
        // addWeakObserver lets the tracker hold it only weakly, and without this reference it
        // could be dropped.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("proPlayerBenchmarkData") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Marks the value stale so that ComputableLiveData runs compute again on the query
              // executor and posts the new row.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are found by name, so the table's physical column order does not matter; a
          // missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCpFlag = _cursor.getColumnIndexOrThrow("cpFlag");
          final int _cursorIndexOfPlayerName = _cursor.getColumnIndexOrThrow("playerName");
          final int _cursorIndexOfPlayerAvatar = _cursor.getColumnIndexOrThrow("playerAvatar");
          final int _cursorIndexOfPlayerGender = _cursor.getColumnIndexOrThrow("playerGender");
          final int _cursorIndexOfPlayerPosition = _cursor.getColumnIndexOrThrow("playerPosition");
          final int _cursorIndexOfPlayerSport = _cursor.getColumnIndexOrThrow("playerSport");
          final int _cursorIndexOfPlayerDistancePerMinute = _cursor.getColumnIndexOrThrow("playerDistancePerMinute");
          final int _cursorIndexOfPlayerTotalDistance = _cursor.getColumnIndexOrThrow("playerTotalDistance");
          final int _cursorIndexOfPlayerHighSpeedRunning = _cursor.getColumnIndexOrThrow("playerHighSpeedRunning");
          final int _cursorIndexOfPlayerHmld = _cursor.getColumnIndexOrThrow("playerHmld");
          final int _cursorIndexOfPlayerMaxSpeed = _cursor.getColumnIndexOrThrow("playerMaxSpeed");
          final ProPlayerBenchmarkData _result;
          // Only the first row is read. With no matching row the result is null, and the LiveData
          // emits that null as its value.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final ClubPartnershipEnum _tmpCpFlag;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCpFlag);
            _tmpCpFlag = ClubPartnershipConverter.toClubPartnership(_tmp);
            final String _tmpPlayerName;
            _tmpPlayerName = _cursor.getString(_cursorIndexOfPlayerName);
            final String _tmpPlayerAvatar;
            _tmpPlayerAvatar = _cursor.getString(_cursorIndexOfPlayerAvatar);
            final GenderEnum _tmpPlayerGender;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPlayerGender);
            _tmpPlayerGender = GenderConverter.toGender(_tmp_1);
            final PositionEnum _tmpPlayerPosition;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPlayerPosition);
            _tmpPlayerPosition = PositionConverter.toPosition(_tmp_2);
            final SportEnum _tmpPlayerSport;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPlayerSport);
            _tmpPlayerSport = SportConverter.toSport(_tmp_3);
            final double _tmpPlayerDistancePerMinute;
            _tmpPlayerDistancePerMinute = _cursor.getDouble(_cursorIndexOfPlayerDistancePerMinute);
            final double _tmpPlayerTotalDistance;
            _tmpPlayerTotalDistance = _cursor.getDouble(_cursorIndexOfPlayerTotalDistance);
            final double _tmpPlayerHighSpeedRunning;
            _tmpPlayerHighSpeedRunning = _cursor.getDouble(_cursorIndexOfPlayerHighSpeedRunning);
            final double _tmpPlayerHmld;
            _tmpPlayerHmld = _cursor.getDouble(_cursorIndexOfPlayerHmld);
            final double _tmpPlayerMaxSpeed;
            _tmpPlayerMaxSpeed = _cursor.getDouble(_cursorIndexOfPlayerMaxSpeed);
            // The constructor arguments follow the INSERT column list, id first and max speed
            // last.
            _result = new ProPlayerBenchmarkData(_tmpId,_tmpCpFlag,_tmpPlayerName,_tmpPlayerAvatar,_tmpPlayerGender,_tmpPlayerPosition,_tmpPlayerSport,_tmpPlayerDistancePerMinute,_tmpPlayerTotalDistance,_tmpPlayerHighSpeedRunning,_tmpPlayerHmld,_tmpPlayerMaxSpeed);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a getter or converter throws; the
          // statement stays open for the next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is needed by every run of compute, so it goes back to Room's query pool
        // only when this computer object is garbage-collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public ProPlayerBenchmarkData getBenchmark(String id) {
    final String _sql = "SELECT * FROM proPlayerBenchmarkData WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Queries on the caller's thread and returns once, with no invalidation observer, so later
    // table changes are not reported.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCpFlag = _cursor.getColumnIndexOrThrow("cpFlag");
      final int _cursorIndexOfPlayerName = _cursor.getColumnIndexOrThrow("playerName");
      final int _cursorIndexOfPlayerAvatar = _cursor.getColumnIndexOrThrow("playerAvatar");
      final int _cursorIndexOfPlayerGender = _cursor.getColumnIndexOrThrow("playerGender");
      final int _cursorIndexOfPlayerPosition = _cursor.getColumnIndexOrThrow("playerPosition");
      final int _cursorIndexOfPlayerSport = _cursor.getColumnIndexOrThrow("playerSport");
      final int _cursorIndexOfPlayerDistancePerMinute = _cursor.getColumnIndexOrThrow("playerDistancePerMinute");
      final int _cursorIndexOfPlayerTotalDistance = _cursor.getColumnIndexOrThrow("playerTotalDistance");
      final int _cursorIndexOfPlayerHighSpeedRunning = _cursor.getColumnIndexOrThrow("playerHighSpeedRunning");
      final int _cursorIndexOfPlayerHmld = _cursor.getColumnIndexOrThrow("playerHmld");
      final int _cursorIndexOfPlayerMaxSpeed = _cursor.getColumnIndexOrThrow("playerMaxSpeed");
      final ProPlayerBenchmarkData _result;
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final ClubPartnershipEnum _tmpCpFlag;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCpFlag);
        _tmpCpFlag = ClubPartnershipConverter.toClubPartnership(_tmp);
        final String _tmpPlayerName;
        _tmpPlayerName = _cursor.getString(_cursorIndexOfPlayerName);
        final String _tmpPlayerAvatar;
        _tmpPlayerAvatar = _cursor.getString(_cursorIndexOfPlayerAvatar);
        final GenderEnum _tmpPlayerGender;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPlayerGender);
        _tmpPlayerGender = GenderConverter.toGender(_tmp_1);
        final PositionEnum _tmpPlayerPosition;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPlayerPosition);
        _tmpPlayerPosition = PositionConverter.toPosition(_tmp_2);
        final SportEnum _tmpPlayerSport;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfPlayerSport);
        _tmpPlayerSport = SportConverter.toSport(_tmp_3);
        final double _tmpPlayerDistancePerMinute;
        _tmpPlayerDistancePerMinute = _cursor.getDouble(_cursorIndexOfPlayerDistancePerMinute);
        final double _tmpPlayerTotalDistance;
        _tmpPlayerTotalDistance = _cursor.getDouble(_cursorIndexOfPlayerTotalDistance);
        final double _tmpPlayerHighSpeedRunning;
        _tmpPlayerHighSpeedRunning = _cursor.getDouble(_cursorIndexOfPlayerHighSpeedRunning);
        final double _tmpPlayerHmld;
        _tmpPlayerHmld = _cursor.getDouble(_cursorIndexOfPlayerHmld);
        final double _tmpPlayerMaxSpeed;
        _tmpPlayerMaxSpeed = _cursor.getDouble(_cursorIndexOfPlayerMaxSpeed);
        _result = new ProPlayerBenchmarkData(_tmpId,_tmpCpFlag,_tmpPlayerName,_tmpPlayerAvatar,_tmpPlayerGender,_tmpPlayerPosition,_tmpPlayerSport,_tmpPlayerDistancePerMinute,_tmpPlayerTotalDistance,_tmpPlayerHighSpeedRunning,_tmpPlayerHmld,_tmpPlayerMaxSpeed);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the two observable reads, this method uses the statement for exactly one query, so
      // it releases it here.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ProPlayerBenchmarkData>> observeByPartnershipAndPosition(
      ClubPartnershipEnum partnership, PositionEnum position) {
    final String _sql = "SELECT * FROM proPlayerBenchmarkData WHERE cpFlag = ? AND playerPosition = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Both filters are bound as the integers their converters produce, the same form bind stores
    // in cpFlag and playerPosition.
    _statement.bindLong(_argIndex, ClubPartnershipConverter.fromClubPartnership(partnership));
    _argIndex = 2;
    _statement.bindLong(_argIndex, PositionConverter.fromPosition(position));
    return new ComputableLiveData<List<ProPlayerBenchmarkData>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ProPlayerBenchmarkData> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("proPlayerBenchmarkData") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCpFlag = _cursor.getColumnIndexOrThrow("cpFlag");
          final int _cursorIndexOfPlayerName = _cursor.getColumnIndexOrThrow("playerName");
          final int _cursorIndexOfPlayerAvatar = _cursor.getColumnIndexOrThrow("playerAvatar");
          final int _cursorIndexOfPlayerGender = _cursor.getColumnIndexOrThrow("playerGender");
          final int _cursorIndexOfPlayerPosition = _cursor.getColumnIndexOrThrow("playerPosition");
          final int _cursorIndexOfPlayerSport = _cursor.getColumnIndexOrThrow("playerSport");
          final int _cursorIndexOfPlayerDistancePerMinute = _cursor.getColumnIndexOrThrow("playerDistancePerMinute");
          final int _cursorIndexOfPlayerTotalDistance = _cursor.getColumnIndexOrThrow("playerTotalDistance");
          final int _cursorIndexOfPlayerHighSpeedRunning = _cursor.getColumnIndexOrThrow("playerHighSpeedRunning");
          final int _cursorIndexOfPlayerHmld = _cursor.getColumnIndexOrThrow("playerHmld");
          final int _cursorIndexOfPlayerMaxSpeed = _cursor.getColumnIndexOrThrow("playerMaxSpeed");
          // The list is presized to the row count and filled in cursor order; when nothing matches
          // it stays empty, so observers get an empty list, not null.
          final List<ProPlayerBenchmarkData> _result = new ArrayList<ProPlayerBenchmarkData>(_cursor.getCount());
          // On a fresh cursor, moveToNext moves to the first row, so the loop visits each row
          // once: three matches give three items.
          while(_cursor.moveToNext()) {
            final ProPlayerBenchmarkData _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final ClubPartnershipEnum _tmpCpFlag;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCpFlag);
            _tmpCpFlag = ClubPartnershipConverter.toClubPartnership(_tmp);
            final String _tmpPlayerName;
            _tmpPlayerName = _cursor.getString(_cursorIndexOfPlayerName);
            final String _tmpPlayerAvatar;
            _tmpPlayerAvatar = _cursor.getString(_cursorIndexOfPlayerAvatar);
            final GenderEnum _tmpPlayerGender;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPlayerGender);
            _tmpPlayerGender = GenderConverter.toGender(_tmp_1);
            final PositionEnum _tmpPlayerPosition;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPlayerPosition);
            _tmpPlayerPosition = PositionConverter.toPosition(_tmp_2);
            final SportEnum _tmpPlayerSport;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPlayerSport);
            _tmpPlayerSport = SportConverter.toSport(_tmp_3);
            final double _tmpPlayerDistancePerMinute;
            _tmpPlayerDistancePerMinute = _cursor.getDouble(_cursorIndexOfPlayerDistancePerMinute);
            final double _tmpPlayerTotalDistance;
            _tmpPlayerTotalDistance = _cursor.getDouble(_cursorIndexOfPlayerTotalDistance);
            final double _tmpPlayerHighSpeedRunning;
            _tmpPlayerHighSpeedRunning = _cursor.getDouble(_cursorIndexOfPlayerHighSpeedRunning);
            final double _tmpPlayerHmld;
            _tmpPlayerHmld = _cursor.getDouble(_cursorIndexOfPlayerHmld);
            final double _tmpPlayerMaxSpeed;
            _tmpPlayerMaxSpeed = _cursor.getDouble(_cursorIndexOfPlayerMaxSpeed);
            _item = new ProPlayerBenchmarkData(_tmpId,_tmpCpFlag,_tmpPlayerName,_tmpPlayerAvatar,_tmpPlayerGender,_tmpPlayerPosition,_tmpPlayerSport,_tmpPlayerDistancePerMinute,_tmpPlayerTotalDistance,_tmpPlayerHighSpeedRunning,_tmpPlayerHmld,_tmpPlayerMaxSpeed);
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
  public void insert(ProPlayerBenchmarkData benchmarkData) {
    // setTransactionSuccessful is reached only if the adapter did not throw; endTransaction then
    // commits, and otherwise it rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfProPlayerBenchmarkData.insert(benchmarkData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(ProPlayerBenchmarkData benchmarkData) {
    __db.beginTransaction();
    try {
      // handle binds the entity and executes the UPDATE; an id with no stored row changes nothing
      // and raises no error.
      __updateAdapterOfProPlayerBenchmarkData.handle(benchmarkData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
