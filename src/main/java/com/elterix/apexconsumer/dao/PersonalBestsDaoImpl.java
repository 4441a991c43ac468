/*
 * Reads and writes PersonalBests rows in a Room database through SQLite statements. Writes go
 * through an insertion adapter and an update adapter built once in the constructor, and each write
 * runs in its own transaction. The two observe methods wrap a query in a ComputableLiveData that
 * registers a table observer on its first compute and re-queries whenever the table is
 * invalidated. The two one-shot methods run their query on the calling thread and release the
 * statement at once. Every read maps cursor columns by name into a new PersonalBests, turning the
 * stored integer back into a SportEnum through SportConverter.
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

import com.elterix.apexconsumer.database.converters.SportConverter;
import com.elterix.apexconsumer.model.PersonalBests;
import com.elterix.apexconsumer.model.enums.SportEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class PersonalBestsDaoImpl implements PersonalBestsDao {
  /**
   * Shared database handle; every statement, transaction, query executor and invalidation tracker
   * used below comes from it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insert call; its statement has seven
   * placeholders, bound in the order of its column list.
   */
  private final EntityInsertionAdapter<PersonalBests> __insertionAdapterOfPersonalBests;

  /**
   * Reused by every update call; it binds nine placeholders, the seven new column values followed
   * by the two key values of the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<PersonalBests> __updateAdapterOfPersonalBests;

  /**
   * Only prepares the adapters; no SQL runs until one of the DAO methods is called.
   */
  public PersonalBestsDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPersonalBests = new EntityInsertionAdapter<PersonalBests>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with a unique key of the table is deleted and the
        // new one written, so inserting an existing personal best overwrites it instead of
        // failing.
        return "INSERT OR REPLACE INTO `personalBests`(`metricName`,`userId`,`metricValue`,`sessionId`,`dateRecorded`,`sessionTitle`,`sportEnum`) VALUES (?,?,?,?,?,?,?)";
      }

      // Placeholders are numbered from 1 in the order of the column list; each nullable string
      // takes an explicit bindNull branch so that a null field is stored as SQL NULL.
      @Override
      public void bind(final SupportSQLiteStatement statement, final PersonalBests entity) {
        if (entity.getMetricName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMetricName());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserId());
        }
        // metricValue and dateRecorded are bound as a REAL and an INTEGER with no null branch,
        // unlike the string columns.
        statement.bindDouble(3, entity.getMetricValue());
        if (entity.getSessionId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSessionId());
        }
        statement.bindLong(5, entity.getDateRecorded());
        if (entity.getSessionTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSessionTitle());
        }
        // The sport is stored as the integer that SportConverter.fromSport returns, and every read
        // path turns it back with SportConverter.toSport, so the two must stay in step.
        statement.bindLong(7, SportConverter.fromSport(entity.getSportEnum()));
      }
    };
    this.__updateAdapterOfPersonalBests = new EntityDeletionOrUpdateAdapter<PersonalBests>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop this statement and undo its changes; the row
        // is found by metricName and sportEnum alone, so userId is one of the columns written
        // rather than part of the match.
        return "UPDATE OR ABORT `personalBests` SET `metricName` = ?,`userId` = ?,`metricValue` = ?,`sessionId` = ?,`dateRecorded` = ?,`sessionTitle` = ?,`sportEnum` = ? WHERE `metricName` = ? AND `sportEnum` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PersonalBests entity) {
        if (entity.getMetricName() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getMetricName());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserId());
        }
        statement.bindDouble(3, entity.getMetricValue());
        if (entity.getSessionId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSessionId());
        }
        statement.bindLong(5, entity.getDateRecorded());
        if (entity.getSessionTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSessionTitle());
        }
        statement.bindLong(7, SportConverter.fromSport(entity.getSportEnum()));
        // Placeholders 8 and 9 repeat the metric name and sport for the WHERE clause; since the
        // same values are also written to 1 and 7, the key columns of the matched row keep their
        // values.
        if (entity.getMetricName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getMetricName());
        }
        statement.bindLong(9, SportConverter.fromSport(entity.getSportEnum()));
      }
    };
    // Delete-all statement; constructed but not kept
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from personalBests";
        return _query;
      }
    };
  }

  /**
   * If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
   * block rolls the write back.
   */
  @Override
  public void insert(final PersonalBests bests) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPersonalBests.insert(bests);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns a LiveData holding the rows that match both the user and the sport, refreshed whenever
   * the table changes.
   */
  @Override
  public LiveData<List<PersonalBests>> observeByUserAndSport(final String userId, final SportEnum sport) {
    // SQLite matches table names without regard to case, so PersonalBests here is the same table
    // as personalBests in the write statements.
    final String _sql = "SELECT * FROM PersonalBests WHERE userId = ? AND sportEnum = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null userId is bound as NULL, and since userId = NULL is never true in SQL, the result is
    // then an empty list.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, SportConverter.fromSport(sport));
    // compute runs on the database's query executor when the LiveData becomes active or has been
    // invalidated, not on the caller's thread.
    return new ComputableLiveData<List<PersonalBests>>(__db.getQueryExecutor()) {
      // Kept in a field because the tracker holds it only through a weak reference; without this
      // reference the observer could be collected and updates would stop.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<PersonalBests> compute() {
        // Re-run the query whenever the PersonalBests table changes
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("PersonalBests") {
            @Override
            public void onInvalidated(@NonNull final Set<String> tables) {
              // invalidate marks the current value stale and schedules another compute, which
              // re-runs the query and posts the new list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs the query synchronously on the executor thread; the cursor is closed in finally
        // even if mapping a row throws.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter; a
          // missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
          final int _cursorIndexOfMetricName = _cursor.getColumnIndexOrThrow("metricName");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfMetricValue = _cursor.getColumnIndexOrThrow("metricValue");
          final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
          final int _cursorIndexOfDateRecorded = _cursor.getColumnIndexOrThrow("dateRecorded");
          final int _cursorIndexOfSessionTitle = _cursor.getColumnIndexOrThrow("sessionTitle");
          final int _cursorIndexOfSportEnum = _cursor.getColumnIndexOrThrow("sportEnum");
          // The cursor's row count sets the initial capacity; with no matching rows the list is
          // empty, never null.
          final List<PersonalBests> _result = new ArrayList<PersonalBests>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PersonalBests _item;
            final String _tmpMetricName;
            _tmpMetricName = _cursor.getString(_cursorIndexOfMetricName);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final double _tmpMetricValue;
            _tmpMetricValue = _cursor.getDouble(_cursorIndexOfMetricValue);
            final String _tmpSessionId;
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            final long _tmpDateRecorded;
            _tmpDateRecorded = _cursor.getLong(_cursorIndexOfDateRecorded);
            final String _tmpSessionTitle;
            _tmpSessionTitle = _cursor.getString(_cursorIndexOfSessionTitle);
            final SportEnum _tmpSportEnum;
            _tmpSportEnum = SportConverter.toSport(_cursor.getInt(_cursorIndexOfSportEnum));
            // The constructor takes userId before metricName and sessionTitle before dateRecorded,
            // unlike the column order, so arguments must be matched by name whenever the model
            // changes.
            _item = new PersonalBests(_tmpUserId,_tmpMetricName,_tmpMetricValue,_tmpSessionId,_tmpSessionTitle,_tmpDateRecorded,_tmpSportEnum);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is passed to release only here, when the LiveData itself is collected, since
        // every re-query reuses it.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Works like observeByUserAndSport but matches on the user alone, so one list holds that user's
   * bests across every sport.
   */
  @Override
  public LiveData<List<PersonalBests>> observeByUser(final String userId) {
    final String _sql = "SELECT * FROM PersonalBests WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return new ComputableLiveData<List<PersonalBests>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<PersonalBests> compute() {
        // Re-run the query whenever the PersonalBests table changes
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("PersonalBests") {
            @Override
            public void onInvalidated(@NonNull final Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMetricName = _cursor.getColumnIndexOrThrow("metricName");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfMetricValue = _cursor.getColumnIndexOrThrow("metricValue");
          final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
          final int _cursorIndexOfDateRecorded = _cursor.getColumnIndexOrThrow("dateRecorded");
          final int _cursorIndexOfSessionTitle = _cursor.getColumnIndexOrThrow("sessionTitle");
          final int _cursorIndexOfSportEnum = _cursor.getColumnIndexOrThrow("sportEnum");
          final List<PersonalBests> _result = new ArrayList<PersonalBests>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PersonalBests _item;
            final String _tmpMetricName;
            _tmpMetricName = _cursor.getString(_cursorIndexOfMetricName);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final double _tmpMetricValue;
            _tmpMetricValue = _cursor.getDouble(_cursorIndexOfMetricValue);
            final String _tmpSessionId;
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            final long _tmpDateRecorded;
            _tmpDateRecorded = _cursor.getLong(_cursorIndexOfDateRecorded);
            final String _tmpSessionTitle;
            _tmpSessionTitle = _cursor.getString(_cursorIndexOfSessionTitle);
            final SportEnum _tmpSportEnum;
            _tmpSportEnum = SportConverter.toSport(_cursor.getInt(_cursorIndexOfSportEnum));
            _item = new PersonalBests(_tmpUserId,_tmpMetricName,_tmpMetricValue,_tmpSessionId,_tmpSessionTitle,_tmpDateRecorded,_tmpSportEnum);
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

  /**
   * Writes the new field values over the row with the same metric name and sport; if no row
   * matches, nothing changes and no error is raised.
   */
  @Override
  public void update(final PersonalBests bests) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is discarded here.
      __updateAdapterOfPersonalBests.handle(bests);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Looks up one record by metric name and sport with no user filter; it queries on the calling
   * thread and returns null when nothing matches.
   */
  @Override
  public PersonalBests findByMetricAndSport(final String metricName, final SportEnum sport) {
    final String _sql = "SELECT * FROM PersonalBests WHERE metricName = ? AND sportEnum = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (metricName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, metricName);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, SportConverter.fromSport(sport));
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMetricName = _cursor.getColumnIndexOrThrow("metricName");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfMetricValue = _cursor.getColumnIndexOrThrow("metricValue");
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
      final int _cursorIndexOfDateRecorded = _cursor.getColumnIndexOrThrow("dateRecorded");
      final int _cursorIndexOfSessionTitle = _cursor.getColumnIndexOrThrow("sessionTitle");
      final int _cursorIndexOfSportEnum = _cursor.getColumnIndexOrThrow("sportEnum");
      final PersonalBests _result;
      // Only the first row is read; if several rows share the metric name and sport, the rest are
      // ignored, and the query has no ORDER BY to fix which one comes first.
      if (_cursor.moveToFirst()) {
        final String _tmpMetricName;
        _tmpMetricName = _cursor.getString(_cursorIndexOfMetricName);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final double _tmpMetricValue;
        _tmpMetricValue = _cursor.getDouble(_cursorIndexOfMetricValue);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        final long _tmpDateRecorded;
        _tmpDateRecorded = _cursor.getLong(_cursorIndexOfDateRecorded);
        final String _tmpSessionTitle;
        _tmpSessionTitle = _cursor.getString(_cursorIndexOfSessionTitle);
        final SportEnum _tmpSportEnum;
        _tmpSportEnum = SportConverter.toSport(_cursor.getInt(_cursorIndexOfSportEnum));
        _result = new PersonalBests(_tmpUserId,_tmpMetricName,_tmpMetricValue,_tmpSessionId,_tmpSessionTitle,_tmpDateRecorded,_tmpSportEnum);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData queries, this statement is used once, so it goes to release right after the
      // cursor closes.
      _statement.release();
    }
  }

  /**
   * One-shot form of observeByUserAndSport with the same query and mapping, run on the calling
   * thread and returning a snapshot that does not update.
   */
  @Override
  public List<PersonalBests> getByUserAndSport(final String userId, final SportEnum sport) {
    final String _sql = "SELECT * FROM PersonalBests WHERE userId = ? AND sportEnum = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, SportConverter.fromSport(sport));
    // The query runs immediately, and unlike the LiveData methods no invalidation observer is
    // registered.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMetricName = _cursor.getColumnIndexOrThrow("metricName");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfMetricValue = _cursor.getColumnIndexOrThrow("metricValue");
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
      final int _cursorIndexOfDateRecorded = _cursor.getColumnIndexOrThrow("dateRecorded");
      final int _cursorIndexOfSessionTitle = _cursor.getColumnIndexOrThrow("sessionTitle");
      final int _cursorIndexOfSportEnum = _cursor.getColumnIndexOrThrow("sportEnum");
      final List<PersonalBests> _result = new ArrayList<PersonalBests>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PersonalBests _item;
        final String _tmpMetricName;
        _tmpMetricName = _cursor.getString(_cursorIndexOfMetricName);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final double _tmpMetricValue;
        _tmpMetricValue = _cursor.getDouble(_cursorIndexOfMetricValue);
        final String _tmpSessionId;
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        final long _tmpDateRecorded;
        _tmpDateRecorded = _cursor.getLong(_cursorIndexOfDateRecorded);
        final String _tmpSessionTitle;
        _tmpSessionTitle = _cursor.getString(_cursorIndexOfSessionTitle);
        final SportEnum _tmpSportEnum;
        _tmpSportEnum = SportConverter.toSport(_cursor.getInt(_cursorIndexOfSportEnum));
        _item = new PersonalBests(_tmpUserId,_tmpMetricName,_tmpMetricValue,_tmpSessionId,_tmpSessionTitle,_tmpDateRecorded,_tmpSportEnum);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
