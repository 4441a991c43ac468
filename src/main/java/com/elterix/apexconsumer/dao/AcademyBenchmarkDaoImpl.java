/*
 * Implements AcademyBenchmarkDao on a Room database by mapping AcademyBenchmarkData to and from
 * the twelve columns of the academyBenchmarkData table, with the enum fields stored as integers
 * through the converter classes. Inserts and updates each run one prepared adapter statement
 * inside a transaction on the shared RoomDatabase. getBenchmarkById runs a single query on the
 * calling thread. observeByNameAndPosition returns LiveData that registers an invalidation
 * observer on the table, so every write to that table makes it query again and deliver the new row
 * or null. The values bound by position in both adapters must stay in the order of the column
 * lists in their SQL strings.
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
import com.elterix.apexconsumer.model.AcademyBenchmarkData;
import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;
import com.elterix.apexconsumer.model.enums.GenderEnum;
import com.elterix.apexconsumer.model.enums.PositionEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;

import java.util.Set;

@SuppressWarnings("unchecked")
public final class AcademyBenchmarkDaoImpl implements AcademyBenchmarkDao {
  /**
   * Shared by all four methods, it supplies the transactions, the cursor queries, the background
   * executor and the invalidation tracker that the observing query relies on.
   */
  private final RoomDatabase __db;

  /**
   * With INSERT OR REPLACE, inserting a row whose id or other unique key already exists replaces
   * the old row instead of failing.
   */
  private final EntityInsertionAdapter<AcademyBenchmarkData> __insertionAdapterOfAcademyBenchmarkData;

  /**
   * Runs UPDATE OR ABORT, so a constraint violation aborts the statement, and rows are matched by
   * id.
   */
  private final EntityDeletionOrUpdateAdapter<AcademyBenchmarkData> __updateAdapterOfAcademyBenchmarkData;

  public AcademyBenchmarkDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Statement positions 1 to 12 follow the column list in createQuery, so adding or moving a
    // column means changing the SQL and these binds together.
    this.__insertionAdapterOfAcademyBenchmarkData = new EntityInsertionAdapter<AcademyBenchmarkData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `academyBenchmarkData`(`id`,`cpFlag`,`academyName`,`academyAvatar`,`academyGender`,`academyPosition`,`academySport`,`academyDistancePerMinute`,`academyTotalDistance`,`academyHighSpeedRunning`,`academyHmld`,`academyMaxSpeed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AcademyBenchmarkData entity) {
        // id, academyName and academyAvatar are the only nullable String columns, so each is
        // checked and a null value is bound as SQL NULL rather than passed to bindString.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        // Each enum is written as the integer its converter returns, and the reads map it back
        // through the matching toX method. The double fields are primitives, so they need no null
        // check.
        statement.bindLong(2, ClubPartnershipConverter.fromClubPartnership(entity.getCpFlag()));
        if (entity.getAcademyName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAcademyName());
        }
        if (entity.getAcademyAvatar() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAcademyAvatar());
        }
        statement.bindLong(5, GenderConverter.fromGender(entity.getAcademyGender()));
        statement.bindLong(6, PositionConverter.fromPosition(entity.getAcademyPosition()));
        statement.bindLong(7, SportConverter.fromSport(entity.getAcademySport()));
        statement.bindDouble(8, entity.getAcademyDistancePerMinute());
        statement.bindDouble(9, entity.getAcademyTotalDistance());
        statement.bindDouble(10, entity.getAcademyHighSpeedRunning());
        statement.bindDouble(11, entity.getAcademyHmld());
        statement.bindDouble(12, entity.getAcademyMaxSpeed());
      }
    };
    this.__updateAdapterOfAcademyBenchmarkData = new EntityDeletionOrUpdateAdapter<AcademyBenchmarkData>(__db) {
      @Override
      public String createQuery() {
        // Binds the same twelve values as the insert, then the id again at position 13 for the
        // WHERE clause. An entity whose id matches no row changes nothing.
        return "UPDATE OR ABORT `academyBenchmarkData` SET `id` = ?,`cpFlag` = ?,`academyName` = ?,`academyAvatar` = ?,`academyGender` = ?,`academyPosition` = ?,`academySport` = ?,`academyDistancePerMinute` = ?,`academyTotalDistance` = ?,`academyHighSpeedRunning` = ?,`academyHmld` = ?,`academyMaxSpeed` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AcademyBenchmarkData entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        statement.bindLong(2, ClubPartnershipConverter.fromClubPartnership(entity.getCpFlag()));
        if (entity.getAcademyName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAcademyName());
        }
        if (entity.getAcademyAvatar() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getAcademyAvatar());
        }
        statement.bindLong(5, GenderConverter.fromGender(entity.getAcademyGender()));
        statement.bindLong(6, PositionConverter.fromPosition(entity.getAcademyPosition()));
        statement.bindLong(7, SportConverter.fromSport(entity.getAcademySport()));
        statement.bindDouble(8, entity.getAcademyDistancePerMinute());
        statement.bindDouble(9, entity.getAcademyTotalDistance());
        statement.bindDouble(10, entity.getAcademyHighSpeedRunning());
        statement.bindDouble(11, entity.getAcademyHmld());
        statement.bindDouble(12, entity.getAcademyMaxSpeed());
        // When id is null, the WHERE clause becomes "id = NULL", which is never true in SQL, so
        // the update touches no row.
        if (entity.getId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getId());
        }
      }
    };
  }

  @Override
  public LiveData<AcademyBenchmarkData> observeByNameAndPosition(String name, PositionEnum position) {
    // The statement is bound once here and reused by every recompute of the returned LiveData, so
    // it is released in finalize rather than after each query.
    final String _sql = "SELECT * FROM academyBenchmarkData WHERE academyName = ? AND academyPosition = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    _argIndex = 2;
    // The position is compared in its converted integer form, the same form the adapters store, so
    // a row matches only if its position was written through the same converter.
    _statement.bindLong(_argIndex, PositionConverter.fromPosition(position));
    // ComputableLiveData runs compute on the database's query executor when the LiveData becomes
    // active and again after each invalidate, then publishes the result to observers.
    return new ComputableLiveData<AcademyBenchmarkData>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected AcademyBenchmarkData compute() {
        // The observer is created and registered on the first compute only, once for each returned
        // LiveData. The weak registration lets the tracker drop it once nothing else holds the
        // observer.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("academyBenchmarkData") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // A write to academyBenchmarkData through insert or update marks the value stale and
              // triggers a fresh compute, so observers receive the changed row.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Only the cursor is closed in finally; the statement stays acquired for later recomputes.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indices are looked up by name, so the column order of SELECT * does not matter.
          // A missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCpFlag = _cursor.getColumnIndexOrThrow("cpFlag");
          final int _cursorIndexOfAcademyName = _cursor.getColumnIndexOrThrow("academyName");
          final int _cursorIndexOfAcademyAvatar = _cursor.getColumnIndexOrThrow("academyAvatar");
          final int _cursorIndexOfAcademyGender = _cursor.getColumnIndexOrThrow("academyGender");
          final int _cursorIndexOfAcademyPosition = _cursor.getColumnIndexOrThrow("academyPosition");
          final int _cursorIndexOfAcademySport = _cursor.getColumnIndexOrThrow("academySport");
          final int _cursorIndexOfAcademyDistancePerMinute = _cursor.getColumnIndexOrThrow("academyDistancePerMinute");
          final int _cursorIndexOfAcademyTotalDistance = _cursor.getColumnIndexOrThrow("academyTotalDistance");
          final int _cursorIndexOfAcademyHighSpeedRunning = _cursor.getColumnIndexOrThrow("academyHighSpeedRunning");
          final int _cursorIndexOfAcademyHmld = _cursor.getColumnIndexOrThrow("academyHmld");
          final int _cursorIndexOfAcademyMaxSpeed = _cursor.getColumnIndexOrThrow("academyMaxSpeed");
          final AcademyBenchmarkData _result;
          // Only the first row is mapped. If several rows share the name and position, the rest
          // are ignored, and with no match the LiveData emits null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final ClubPartnershipEnum _tmpCpFlag;
            _tmpCpFlag = ClubPartnershipConverter.toClubPartnership(_cursor.getInt(_cursorIndexOfCpFlag));
            final String _tmpAcademyName;
            _tmpAcademyName = _cursor.getString(_cursorIndexOfAcademyName);
            final String _tmpAcademyAvatar;
            _tmpAcademyAvatar = _cursor.getString(_cursorIndexOfAcademyAvatar);
            final GenderEnum _tmpAcademyGender;
            _tmpAcademyGender = GenderConverter.toGender(_cursor.getInt(_cursorIndexOfAcademyGender));
            final PositionEnum _tmpAcademyPosition;
            _tmpAcademyPosition = PositionConverter.toPosition(_cursor.getInt(_cursorIndexOfAcademyPosition));
            final SportEnum _tmpAcademySport;
            _tmpAcademySport = SportConverter.toSport(_cursor.getInt(_cursorIndexOfAcademySport));
            final double _tmpAcademyDistancePerMinute;
            _tmpAcademyDistancePerMinute = _cursor.getDouble(_cursorIndexOfAcademyDistancePerMinute);
            final double _tmpAcademyTotalDistance;
            _tmpAcademyTotalDistance = _cursor.getDouble(_cursorIndexOfAcademyTotalDistance);
            final double _tmpAcademyHighSpeedRunning;
            _tmpAcademyHighSpeedRunning = _cursor.getDouble(_cursorIndexOfAcademyHighSpeedRunning);
            final double _tmpAcademyHmld;
            _tmpAcademyHmld = _cursor.getDouble(_cursorIndexOfAcademyHmld);
            final double _tmpAcademyMaxSpeed;
            _tmpAcademyMaxSpeed = _cursor.getDouble(_cursorIndexOfAcademyMaxSpeed);
            _result = new AcademyBenchmarkData(_tmpId,_tmpCpFlag,_tmpAcademyName,_tmpAcademyAvatar,_tmpAcademyGender,_tmpAcademyPosition,_tmpAcademySport,_tmpAcademyDistancePerMinute,_tmpAcademyTotalDistance,_tmpAcademyHighSpeedRunning,_tmpAcademyHmld,_tmpAcademyMaxSpeed);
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
        // Releases the shared statement only when this ComputableLiveData is garbage collected,
        // since compute may still need it before then.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public AcademyBenchmarkData getBenchmarkById(String id) {
    // Runs once on the calling thread, and the statement is released together with the cursor in
    // finally because it is not reused.
    final String _sql = "SELECT * FROM academyBenchmarkData WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCpFlag = _cursor.getColumnIndexOrThrow("cpFlag");
      final int _cursorIndexOfAcademyName = _cursor.getColumnIndexOrThrow("academyName");
      final int _cursorIndexOfAcademyAvatar = _cursor.getColumnIndexOrThrow("academyAvatar");
      final int _cursorIndexOfAcademyGender = _cursor.getColumnIndexOrThrow("academyGender");
      final int _cursorIndexOfAcademyPosition = _cursor.getColumnIndexOrThrow("academyPosition");
      final int _cursorIndexOfAcademySport = _cursor.getColumnIndexOrThrow("academySport");
      final int _cursorIndexOfAcademyDistancePerMinute = _cursor.getColumnIndexOrThrow("academyDistancePerMinute");
      final int _cursorIndexOfAcademyTotalDistance = _cursor.getColumnIndexOrThrow("academyTotalDistance");
      final int _cursorIndexOfAcademyHighSpeedRunning = _cursor.getColumnIndexOrThrow("academyHighSpeedRunning");
      final int _cursorIndexOfAcademyHmld = _cursor.getColumnIndexOrThrow("academyHmld");
      final int _cursorIndexOfAcademyMaxSpeed = _cursor.getColumnIndexOrThrow("academyMaxSpeed");
      final AcademyBenchmarkData _result;
      // Only the first matching row is mapped, and a missing id, or a null id since "id = NULL"
      // matches nothing, returns null.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final ClubPartnershipEnum _tmpCpFlag;
        _tmpCpFlag = ClubPartnershipConverter.toClubPartnership(_cursor.getInt(_cursorIndexOfCpFlag));
        final String _tmpAcademyName;
        _tmpAcademyName = _cursor.getString(_cursorIndexOfAcademyName);
        final String _tmpAcademyAvatar;
        _tmpAcademyAvatar = _cursor.getString(_cursorIndexOfAcademyAvatar);
        final GenderEnum _tmpAcademyGender;
        _tmpAcademyGender = GenderConverter.toGender(_cursor.getInt(_cursorIndexOfAcademyGender));
        final PositionEnum _tmpAcademyPosition;
        _tmpAcademyPosition = PositionConverter.toPosition(_cursor.getInt(_cursorIndexOfAcademyPosition));
        final SportEnum _tmpAcademySport;
        _tmpAcademySport = SportConverter.toSport(_cursor.getInt(_cursorIndexOfAcademySport));
        final double _tmpAcademyDistancePerMinute;
        _tmpAcademyDistancePerMinute = _cursor.getDouble(_cursorIndexOfAcademyDistancePerMinute);
        final double _tmpAcademyTotalDistance;
        _tmpAcademyTotalDistance = _cursor.getDouble(_cursorIndexOfAcademyTotalDistance);
        final double _tmpAcademyHighSpeedRunning;
        _tmpAcademyHighSpeedRunning = _cursor.getDouble(_cursorIndexOfAcademyHighSpeedRunning);
        final double _tmpAcademyHmld;
        _tmpAcademyHmld = _cursor.getDouble(_cursorIndexOfAcademyHmld);
        final double _tmpAcademyMaxSpeed;
        _tmpAcademyMaxSpeed = _cursor.getDouble(_cursorIndexOfAcademyMaxSpeed);
        _result = new AcademyBenchmarkData(_tmpId,_tmpCpFlag,_tmpAcademyName,_tmpAcademyAvatar,_tmpAcademyGender,_tmpAcademyPosition,_tmpAcademySport,_tmpAcademyDistancePerMinute,_tmpAcademyTotalDistance,_tmpAcademyHighSpeedRunning,_tmpAcademyHmld,_tmpAcademyMaxSpeed);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing the statement after the cursor closes hands it back to RoomSQLiteQuery for reuse
      // by later acquire calls.
      _statement.release();
    }
  }

  @Override
  public void insert(AcademyBenchmarkData benchmarkData) {
    // The write runs inside a transaction. If the adapter throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the write back instead of committing it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAcademyBenchmarkData.insert(benchmarkData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(AcademyBenchmarkData benchmarkData) {
    __db.beginTransaction();
    try {
      // handle binds the entity and runs the UPDATE for its id. Under UPDATE OR ABORT, a
      // constraint violation throws and the transaction rolls back.
      __updateAdapterOfAcademyBenchmarkData.handle(benchmarkData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
