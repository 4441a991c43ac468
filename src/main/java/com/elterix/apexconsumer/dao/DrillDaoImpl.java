/*
 * Reads drills for one session id from the drill table and converts each row into a Drill. The id
 * is bound as the only parameter and the query runs once on the calling thread. Columns are found
 * by name, the two timestamps pass through DateConverter with NULL kept as null, and all matching
 * rows are collected into a list. The cursor is closed and the pooled statement is released in
 * finally, whatever the outcome.
 */
package com.elterix.apexconsumer.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.elterix.apexconsumer.database.converters.DateConverter;
import com.elterix.apexconsumer.model.Drill;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DrillDaoImpl implements DrillDao {
  private final RoomDatabase database;

  /**
   * Stores only the database, because this query builds its statement on each call rather than in
   * the constructor.
   */
  public DrillDaoImpl(final RoomDatabase database) {
    this.database = database;
  }

  @Override
  public List<Drill> getDrillsBySession(final int drillSessionId) {
    // An unknown sessionId matches nothing, so the method returns an empty list rather than null.
    final String _sql = "SELECT * FROM drill WHERE sessionId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, drillSessionId);
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("sessionId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfStartTime = _cursor.getColumnIndexOrThrow("startTime");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("endTime");
      // Sized from the cursor's row count and filled in the order SQLite returns rows; no ORDER BY
      // is given, so the order is not fixed.
      final List<Drill> _result = new ArrayList<Drill>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Drill _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpSessionId;
        _tmpSessionId = _cursor.getInt(_cursorIndexOfSessionId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final Date _tmpStartTime;
        final Long _tmp;
        // isNull is checked first because getLong would turn NULL into 0, which would give an
        // epoch date instead of a null startTime.
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartTime);
        }
        _tmpStartTime = DateConverter.toDate(_tmp);
        final Date _tmpEndTime;
        final Long _tmp_1;
        // endTime gets the same NULL check, so a drill with no end time keeps a null endTime.
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _tmpEndTime = DateConverter.toDate(_tmp_1);
        // Constructor arguments follow id, sessionId, title, startTime, endTime.
        _item = new Drill(_tmpId,_tmpSessionId,_tmpTitle,_tmpStartTime,_tmpEndTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, which holds even when
      // reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
