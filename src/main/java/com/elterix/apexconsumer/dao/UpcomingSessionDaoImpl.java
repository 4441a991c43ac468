/*
 * Stores and reads upcoming sessions in the upcoming_session table through the Room database
 * passed to the constructor. The constructor builds two reusable helpers that share that database.
 * One is an insertion adapter whose bind step maps each UpcomingSession field to a fixed parameter
 * position of an INSERT OR REPLACE statement. The other is a shared DELETE statement. Reads run a
 * date-range query and rebuild each object column by column through its setters. Writes wrap a
 * helper in a transaction that commits only when the statement finishes without throwing.
 */
package com.elterix.apexconsumer.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elterix.apexconsumer.model.UpcomingSession;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"deprecation", "unchecked"})
public final class UpcomingSessionDaoImpl implements UpcomingSessionDao {
  // Database that every query, insert and transaction in this class runs on; both helpers below
  // are bound to this same instance.
  private final RoomDatabase __db;

  // Prepared once in the constructor and reused for every batch passed to insertUpcomingSessions.
  private final EntityInsertionAdapter __insertionAdapterOfUpcomingSession;

  // Compiled once and lent out through acquire and release, so repeated deleteAll calls can reuse
  // the statement instead of preparing it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UpcomingSessionDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUpcomingSession = new EntityInsertionAdapter<UpcomingSession>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the parameter positions used in bind: sessionId is 1,
        // sessionDate is 9 and sessionSquadName is 15. Reordering a column means changing its bind
        // index too. OR REPLACE makes a row that clashes on a key overwrite the stored row instead
        // of failing the insert.
        return "INSERT OR REPLACE INTO `upcoming_session`(`sessionId`,`sessionSecondHalfEndTime`,`sessionStartTime`,`sessionEndTime`,`sessionFirstHalfEndTime`,`sessionFirstHalfStartTime`,`sessionLocation`,`sessionOppoTeamName`,`sessionDate`,`sessionPitchId`,`sessionSecondHalfStartTime`,`sessionType`,`sessionTitle`,`sessionSquadId`,`sessionSquadName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UpcomingSession value) {
        // Android's statement binding rejects a null string, so each string field is checked and
        // written as SQL NULL through bindNull when it is null.
        if (value.getSessionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSessionId());
        }
        // Time, date and type fields are bound with bindLong and have no null branch, unlike the
        // string fields.
        stmt.bindLong(2, value.getSessionSecondHalfEndTime());
        stmt.bindLong(3, value.getSessionStartTime());
        stmt.bindLong(4, value.getSessionEndTime());
        stmt.bindLong(5, value.getSessionFirstHalfEndTime());
        stmt.bindLong(6, value.getSessionFirstHalfStartTime());
        if (value.getSessionLocation() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSessionLocation());
        }
        if (value.getSessionOppoTeamName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSessionOppoTeamName());
        }
        stmt.bindLong(9, value.getSessionDate());
        if (value.getSessionPitchId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSessionPitchId());
        }
        stmt.bindLong(11, value.getSessionSecondHalfStartTime());
        // sessionType is written as a long but read back with getInt in getUpcomingSessions.
        stmt.bindLong(12, value.getSessionType());
        if (value.getSessionTitle() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSessionTitle());
        }
        if (value.getSessionSquadId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSessionSquadId());
        }
        if (value.getSessionSquadName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSessionSquadName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, this statement removes every row in the table.
        final String _query = "DELETE from upcoming_session";
        return _query;
      }
    };
  }

  // BETWEEN includes both ends. For example, timeStart 100 and timeEnd 200 return rows whose
  // sessionDate is 100, 150 or 200, but not 201. If either bound is null, it is bound as NULL,
  // every comparison yields NULL, and the list comes back empty. There is no ORDER BY, so row
  // order is not fixed.
  @Override
  public List<UpcomingSession> getUpcomingSessions(final Long timeStart, final Long timeEnd) {
    final String _sql = "SELECT * FROM upcoming_session WHERE sessionDate BETWEEN ? AND ?";
    // Takes a pooled query object sized for two arguments; the finally block below returns it to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (timeStart == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, timeStart);
    }
    _argIndex = 2;
    if (timeEnd == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, timeEnd);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the table lacks a column, so a renamed column fails here
      // rather than per row.
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
      final int _cursorIndexOfSessionSecondHalfEndTime = _cursor.getColumnIndexOrThrow("sessionSecondHalfEndTime");
      final int _cursorIndexOfSessionStartTime = _cursor.getColumnIndexOrThrow("sessionStartTime");
      final int _cursorIndexOfSessionEndTime = _cursor.getColumnIndexOrThrow("sessionEndTime");
      final int _cursorIndexOfSessionFirstHalfEndTime = _cursor.getColumnIndexOrThrow("sessionFirstHalfEndTime");
      final int _cursorIndexOfSessionFirstHalfStartTime = _cursor.getColumnIndexOrThrow("sessionFirstHalfStartTime");
      final int _cursorIndexOfSessionLocation = _cursor.getColumnIndexOrThrow("sessionLocation");
      final int _cursorIndexOfSessionOppoTeamName = _cursor.getColumnIndexOrThrow("sessionOppoTeamName");
      final int _cursorIndexOfSessionDate = _cursor.getColumnIndexOrThrow("sessionDate");
      final int _cursorIndexOfSessionPitchId = _cursor.getColumnIndexOrThrow("sessionPitchId");
      final int _cursorIndexOfSessionSecondHalfStartTime = _cursor.getColumnIndexOrThrow("sessionSecondHalfStartTime");
      final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("sessionType");
      final int _cursorIndexOfSessionTitle = _cursor.getColumnIndexOrThrow("sessionTitle");
      final int _cursorIndexOfSessionSquadId = _cursor.getColumnIndexOrThrow("sessionSquadId");
      final int _cursorIndexOfSessionSquadName = _cursor.getColumnIndexOrThrow("sessionSquadName");
      // Capacity is presized to the cursor's row count, so adding every row never resizes the
      // list.
      final List<UpcomingSession> _result = new ArrayList<UpcomingSession>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UpcomingSession _item;
        _item = new UpcomingSession();
        final String _tmpSessionId;
        // getString yields null for a NULL column, and the setter receives it as is.
        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        _item.setSessionId(_tmpSessionId);
        final long _tmpSessionSecondHalfEndTime;
        _tmpSessionSecondHalfEndTime = _cursor.getLong(_cursorIndexOfSessionSecondHalfEndTime);
        _item.setSessionSecondHalfEndTime(_tmpSessionSecondHalfEndTime);
        final long _tmpSessionStartTime;
        _tmpSessionStartTime = _cursor.getLong(_cursorIndexOfSessionStartTime);
        _item.setSessionStartTime(_tmpSessionStartTime);
        final long _tmpSessionEndTime;
        _tmpSessionEndTime = _cursor.getLong(_cursorIndexOfSessionEndTime);
        _item.setSessionEndTime(_tmpSessionEndTime);
        final long _tmpSessionFirstHalfEndTime;
        _tmpSessionFirstHalfEndTime = _cursor.getLong(_cursorIndexOfSessionFirstHalfEndTime);
        _item.setSessionFirstHalfEndTime(_tmpSessionFirstHalfEndTime);
        final long _tmpSessionFirstHalfStartTime;
        _tmpSessionFirstHalfStartTime = _cursor.getLong(_cursorIndexOfSessionFirstHalfStartTime);
        _item.setSessionFirstHalfStartTime(_tmpSessionFirstHalfStartTime);
        final String _tmpSessionLocation;
        _tmpSessionLocation = _cursor.getString(_cursorIndexOfSessionLocation);
        _item.setSessionLocation(_tmpSessionLocation);
        final String _tmpSessionOppoTeamName;
        _tmpSessionOppoTeamName = _cursor.getString(_cursorIndexOfSessionOppoTeamName);
        _item.setSessionOppoTeamName(_tmpSessionOppoTeamName);
        final long _tmpSessionDate;
        _tmpSessionDate = _cursor.getLong(_cursorIndexOfSessionDate);
        _item.setSessionDate(_tmpSessionDate);
        final String _tmpSessionPitchId;
        _tmpSessionPitchId = _cursor.getString(_cursorIndexOfSessionPitchId);
        _item.setSessionPitchId(_tmpSessionPitchId);
        final long _tmpSessionSecondHalfStartTime;
        _tmpSessionSecondHalfStartTime = _cursor.getLong(_cursorIndexOfSessionSecondHalfStartTime);
        _item.setSessionSecondHalfStartTime(_tmpSessionSecondHalfStartTime);
        final int _tmpSessionType;
        _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
        _item.setSessionType(_tmpSessionType);
        final String _tmpSessionTitle;
        _tmpSessionTitle = _cursor.getString(_cursorIndexOfSessionTitle);
        _item.setSessionTitle(_tmpSessionTitle);
        final String _tmpSessionSquadId;
        _tmpSessionSquadId = _cursor.getString(_cursorIndexOfSessionSquadId);
        _item.setSessionSquadId(_tmpSessionSquadId);
        final String _tmpSessionSquadName;
        _tmpSessionSquadName = _cursor.getString(_cursorIndexOfSessionSquadName);
        _item.setSessionSquadName(_tmpSessionSquadName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The whole list goes in one transaction. If any row's insert throws, setTransactionSuccessful
  // is skipped and endTransaction rolls back every row already written in this call.
  @Override
  public void insertUpcomingSessions(final List<UpcomingSession> sessions) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUpcomingSession.insert(sessions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction opens and released only after
    // endTransaction, so no other caller gets it while the delete is still running.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows returned here is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
