/*
 * Reads and writes rows of the userActivationCode table on a Room database.
 * ClubPartnershipConverter turns ClubPartnershipEnum into an integer column and back. Inserts go
 * through an INSERT OR REPLACE adapter inside a transaction and return the row id. The observe
 * method binds its arguments once and hands the query to a ComputableLiveData. That object reruns
 * the query on the database's query executor and registers an invalidation observer on the table,
 * so a later write triggers a fresh read.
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
import com.elterix.apexconsumer.model.UserActivationCode;
import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;

import java.util.Set;

@SuppressWarnings({"deprecation", "unchecked"})
public final class UserActivationCodeDaoImpl implements UserActivationCodeDao {
  private final RoomDatabase __db;

  // Built in the constructor and reused by every insertCode call.
  private final EntityInsertionAdapter __insertionAdapterOfUserActivationCode;

  public UserActivationCodeDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserActivationCode = new EntityInsertionAdapter<UserActivationCode>(__db) {
      @Override
      public String createQuery() {
        // The column order sets the bind positions below. cpFlag holds the converter's numeric
        // form of the enum, not the enum itself.
        return "INSERT OR REPLACE INTO `userActivationCode`(`id`,`cpFlag`,`dateGenerated`,`dateUnlocked`,`unlockCode`,`unlockUserId`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          UserActivationCode value) {
        stmt.bindLong(1, value.getId());
        // This is the same conversion the query uses for its cpFlag argument, so stored and
        // queried values match.
        stmt.bindLong(2, ClubPartnershipConverter.fromClubPartnership(value.getCpFlag()));
        stmt.bindLong(3, value.getDateGenerated());
        stmt.bindLong(4, value.getDateUnlocked());
        if (value.getUnlockCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUnlockCode());
        }
        if (value.getUnlockUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUnlockUserId());
        }
      }
    };
    // The update adapter is built but never kept or used.
    new EntityDeletionOrUpdateAdapter<UserActivationCode>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `userActivationCode` SET `id` = ?,`cpFlag` = ?,`dateGenerated` = ?,`dateUnlocked` = ?,`unlockCode` = ?,`unlockUserId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt,
          UserActivationCode value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, ClubPartnershipConverter.fromClubPartnership(value.getCpFlag()));
        stmt.bindLong(3, value.getDateGenerated());
        stmt.bindLong(4, value.getDateUnlocked());
        if (value.getUnlockCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUnlockCode());
        }
        if (value.getUnlockUserId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUnlockUserId());
        }
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public long insertCode(final UserActivationCode code) {
    __db.beginTransaction();
    try {
      // The row id comes back only after the insert succeeds. If it throws, the transaction ends
      // without being marked successful and is rolled back.
      long _result = __insertionAdapterOfUserActivationCode.insertAndReturnId(code);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The LiveData holds null when no row matches. When several rows match, only the first cursor
  // row is used, and with no ORDER BY which row that is is not fixed.
  @Override
  public LiveData<UserActivationCode> observeByUnlockUser(final String userId,
      final ClubPartnershipEnum clubPartnership) {
    final String _sql = "SELECT * FROM userActivationCode WHERE unlockUserId = ? AND cpFlag = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null userId is bound as NULL, and "unlockUserId = NULL" is never true, so the result is
    // always null in that case.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, ClubPartnershipConverter.fromClubPartnership(clubPartnership));
    // compute runs on the database's query executor rather than the caller's thread, and
    // getLiveData exposes its results.
    return new ComputableLiveData<UserActivationCode>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected UserActivationCode compute() {
        // The observer is created on the first compute only, so later recomputes do not register
        // duplicates. The tracker holds it weakly, so this field keeps it reachable for as long as
        // this object lives.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("userActivationCode") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any change to the userActivationCode table marks the value stale and recomputes
              // it, including changes to rows for other users.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The statement bound once above is reused on every recompute, so it must stay unreleased
        // between runs.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfCpFlag = _cursor.getColumnIndexOrThrow("cpFlag");
          final int _cursorIndexOfDateGenerated = _cursor.getColumnIndexOrThrow("dateGenerated");
          final int _cursorIndexOfDateUnlocked = _cursor.getColumnIndexOrThrow("dateUnlocked");
          final int _cursorIndexOfUnlockCode = _cursor.getColumnIndexOrThrow("unlockCode");
          final int _cursorIndexOfUnlockUserId = _cursor.getColumnIndexOrThrow("unlockUserId");
          final UserActivationCode _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final ClubPartnershipEnum _tmpCpFlag;
            // The stored integer is turned back into the enum by the converter's counterpart of
            // the one used when writing.
            _tmpCpFlag = ClubPartnershipConverter.toClubPartnership(_cursor.getInt(_cursorIndexOfCpFlag));
            final long _tmpDateGenerated;
            _tmpDateGenerated = _cursor.getLong(_cursorIndexOfDateGenerated);
            final long _tmpDateUnlocked;
            _tmpDateUnlocked = _cursor.getLong(_cursorIndexOfDateUnlocked);
            final String _tmpUnlockCode;
            _tmpUnlockCode = _cursor.getString(_cursorIndexOfUnlockCode);
            final String _tmpUnlockUserId;
            _tmpUnlockUserId = _cursor.getString(_cursorIndexOfUnlockUserId);
            _result = new UserActivationCode(_tmpId,_tmpCpFlag,_tmpDateGenerated,_tmpDateUnlocked,_tmpUnlockCode,_tmpUnlockUserId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is released here, when this object is finalized, because every
      // compute needs it still bound.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
