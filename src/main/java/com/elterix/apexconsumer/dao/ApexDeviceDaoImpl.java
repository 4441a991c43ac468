/*
 * Maps APEXDevice objects to and from rows of the apexDevice table in a RoomDatabase. The
 * constructor builds three statement adapters once: insert-or-replace, delete by id, and
 * update-or-replace by id. The insert, delete and update methods each run one adapter inside its
 * own transaction. The three read methods bind userId, with null bound as SQL NULL, and bind
 * cpFlag after converting it to an integer. They rebuild devices with the same converters used for
 * writing: ClubPartnershipConverter for cpFlag, IntArrayConverter for the key array, DateConverter
 * for the timestamp, and 0/1 for deviceAccepted. observeDevicesByPartnership returns a LiveData
 * that re-runs its query on the query executor whenever the table is invalidated, while the other
 * two reads run once on the calling thread.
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
import com.elterix.apexconsumer.database.converters.DateConverter;
import com.elterix.apexconsumer.database.converters.IntArrayConverter;
import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Holds the database and three entity adapters that are created once per DAO instance and reused
 * by every write call.
 */
@SuppressWarnings("unchecked")
public final class ApexDeviceDaoImpl implements ApexDeviceDao {
  /**
   * Shared by all adapters and queries; its transactions wrap every write and its invalidation
   * tracker drives the observed query.
   */
  private final RoomDatabase database;

  /**
   * Writes a whole device row; its column list and bind positions must stay in step with the
   * update adapter and with the readers below.
   */
  private final EntityInsertionAdapter<APEXDevice> insertAdapter;

  /**
   * Binds only the id, so every other field of the passed device is ignored when deleting.
   */
  private final EntityDeletionOrUpdateAdapter<APEXDevice> deleteAdapter;

  /**
   * Rewrites every column of the row whose id matches the device's id.
   */
  private final EntityDeletionOrUpdateAdapter<APEXDevice> updateAdapter;

  public ApexDeviceDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<APEXDevice>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new rowid: a device with id
        // 0 is added as a new row, while a device with id 5 replaces row 5 because OR REPLACE
        // first removes the conflicting row.
        return "INSERT OR REPLACE INTO `apexDevice`(`id`,`userId`,`cpFlag`,`apexDeviceId`,`apexBleAddress`,`apexDeviceName`,`apexEncryptionKey`,`apex48Id`,`apex16Id`,`firmwareVersionMain`,`firmwareVersionBeta`,`firmwareVersionBoot`,`firmwareVersionDisk`,`deviceAccepted`,`deviceKeyVersion`,`deviceVersionMajor`,`deviceLastUpdated`,`hrMode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, APEXDevice value) {
        // Bind positions follow the column list in createQuery: 1 is id through 18 hrMode, so
        // adding a column means shifting every later index here and in the update adapter.
        stmt.bindLong(1, value.getId());
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        // cpFlag is stored as the integer from ClubPartnershipConverter, and readers turn it back
        // with toClubPartnership.
        final Integer _tmp = ClubPartnershipConverter.fromClubPartnership(value.getCpFlag());
        stmt.bindLong(3, _tmp);
        if (value.getApexDeviceId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getApexDeviceId());
        }
        if (value.getApexBleAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getApexBleAddress());
        }
        if (value.getApexDeviceName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getApexDeviceName());
        }
        // The key array is stored as the string IntArrayConverter returns; a null result is
        // written as NULL, so readers get back whatever toIntArray yields for null.
        final String _tmp_1 = IntArrayConverter.fromIntArray(value.getApexEncryptionKey());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        // apex48Id is written and read as a long, while apex16Id is read back with getInt, so
        // values beyond int range would not round-trip.
        stmt.bindLong(8, value.getApex48Id());
        stmt.bindLong(9, value.getApex16Id());
        stmt.bindDouble(10, value.getFirmwareVersionMain());
        stmt.bindDouble(11, value.getFirmwareVersionBeta());
        stmt.bindDouble(12, value.getFirmwareVersionBoot());
        stmt.bindDouble(13, value.getFirmwareVersionDisk());
        // Stored as 1 or 0; readers treat any nonzero value as true.
        final int _tmp_2 = value.getDeviceAccepted() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        stmt.bindLong(15, value.getDeviceKeyVersion());
        stmt.bindLong(16, value.getDeviceVersionMajor());
        // The date is stored as the Long from DateConverter, and a null date becomes NULL so that
        // readers can restore null.
        final Long _tmp_3 = DateConverter.fromDate(value.getDeviceLastUpdated());
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_3);
        }
        stmt.bindLong(18, value.getHrMode());
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<APEXDevice>(database) {
      @Override
      public String createQuery() {
        // A device whose id matches no row deletes nothing and raises no error.
        return "DELETE FROM `apexDevice` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, APEXDevice value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<APEXDevice>(database) {
      @Override
      public String createQuery() {
        // The 18 SET values are followed by a 19th parameter for the WHERE clause. OR REPLACE
        // means that if the new values clash with a uniqueness constraint held by another row,
        // that other row is removed.
        return "UPDATE OR REPLACE `apexDevice` SET `id` = ?,`userId` = ?,`cpFlag` = ?,`apexDeviceId` = ?,`apexBleAddress` = ?,`apexDeviceName` = ?,`apexEncryptionKey` = ?,`apex48Id` = ?,`apex16Id` = ?,`firmwareVersionMain` = ?,`firmwareVersionBeta` = ?,`firmwareVersionBoot` = ?,`firmwareVersionDisk` = ?,`deviceAccepted` = ?,`deviceKeyVersion` = ?,`deviceVersionMajor` = ?,`deviceLastUpdated` = ?,`hrMode` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, APEXDevice value) {
        stmt.bindLong(1, value.getId());
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        final Integer _tmp = ClubPartnershipConverter.fromClubPartnership(value.getCpFlag());
        stmt.bindLong(3, _tmp);
        if (value.getApexDeviceId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getApexDeviceId());
        }
        if (value.getApexBleAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getApexBleAddress());
        }
        if (value.getApexDeviceName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getApexDeviceName());
        }
        final String _tmp_1 = IntArrayConverter.fromIntArray(value.getApexEncryptionKey());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        stmt.bindLong(8, value.getApex48Id());
        stmt.bindLong(9, value.getApex16Id());
        stmt.bindDouble(10, value.getFirmwareVersionMain());
        stmt.bindDouble(11, value.getFirmwareVersionBeta());
        stmt.bindDouble(12, value.getFirmwareVersionBoot());
        stmt.bindDouble(13, value.getFirmwareVersionDisk());
        final int _tmp_2 = value.getDeviceAccepted() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        stmt.bindLong(15, value.getDeviceKeyVersion());
        stmt.bindLong(16, value.getDeviceVersionMajor());
        final Long _tmp_3 = DateConverter.fromDate(value.getDeviceLastUpdated());
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_3);
        }
        stmt.bindLong(18, value.getHrMode());
        // Position 19 repeats the id for the WHERE clause, so the row keeps its id and a device
        // with an unknown id changes nothing.
        stmt.bindLong(19, value.getId());
      }
    };
  }

  @Override
  public void insert(final APEXDevice apexDevice) {
    // setTransactionSuccessful is only reached when the insert does not throw; the finally block
    // always ends the transaction, committing when it was marked and rolling back otherwise.
    database.beginTransaction();
    try {
      insertAdapter.insert(apexDevice);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(final APEXDevice apexDevice) {
    database.beginTransaction();
    try {
      // handle binds the device's id and runs the DELETE inside the transaction opened above.
      deleteAdapter.handle(apexDevice);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(final APEXDevice apexDevice) {
    database.beginTransaction();
    try {
      // Runs the same commit-or-rollback pattern as insert, using the update adapter.
      updateAdapter.handle(apexDevice);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public LiveData<APEXDevice> observeDevicesByPartnership(final String userId,
      final ClubPartnershipEnum cpFlag) {
    final String _sql = "SELECT * FROM apexDevice WHERE userId = ? AND cpFlag = ?";
    // The two placeholders are bound once here and stay bound for every recompute of the LiveData
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null userId binds NULL, and since "userId = NULL" never matches in SQL, a null user always
    // observes null.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    final Integer _tmp = ClubPartnershipConverter.fromClubPartnership(cpFlag);
    _statement.bindLong(_argIndex, _tmp);
    // ComputableLiveData runs compute on the database's query executor, not on the caller's
    // thread.
    return new ComputableLiveData<APEXDevice>(database.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected APEXDevice compute() {
        // The observer is created and registered on the first compute only. Because it is
        // registered weakly, the registration does not keep this LiveData alive.
        if (_observer == null) {
          // Recompute whenever the apexDevice table changes.
          _observer = new InvalidationTracker.Observer("apexDevice") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Marks the value stale so compute runs again and the LiveData emits the fresh row.
              invalidate();
            }
          };
          database.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The same bound statement is re-queried on every recompute and is therefore not released
        // here.
        final Cursor _cursor = database.query(_statement);
        try {
          // Columns are located by name, so the order produced by SELECT * does not matter; a
          // missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfCpFlag = _cursor.getColumnIndexOrThrow("cpFlag");
          final int _cursorIndexOfApexDeviceId = _cursor.getColumnIndexOrThrow("apexDeviceId");
          final int _cursorIndexOfApexBleAddress = _cursor.getColumnIndexOrThrow("apexBleAddress");
          final int _cursorIndexOfApexDeviceName = _cursor.getColumnIndexOrThrow("apexDeviceName");
          final int _cursorIndexOfApexEncryptionKey = _cursor.getColumnIndexOrThrow("apexEncryptionKey");
          final int _cursorIndexOfApex48Id = _cursor.getColumnIndexOrThrow("apex48Id");
          final int _cursorIndexOfApex16Id = _cursor.getColumnIndexOrThrow("apex16Id");
          final int _cursorIndexOfFirmwareVersionMain = _cursor.getColumnIndexOrThrow("firmwareVersionMain");
          final int _cursorIndexOfFirmwareVersionBeta = _cursor.getColumnIndexOrThrow("firmwareVersionBeta");
          final int _cursorIndexOfFirmwareVersionBoot = _cursor.getColumnIndexOrThrow("firmwareVersionBoot");
          final int _cursorIndexOfFirmwareVersionDisk = _cursor.getColumnIndexOrThrow("firmwareVersionDisk");
          final int _cursorIndexOfDeviceAccepted = _cursor.getColumnIndexOrThrow("deviceAccepted");
          final int _cursorIndexOfDeviceKeyVersion = _cursor.getColumnIndexOrThrow("deviceKeyVersion");
          final int _cursorIndexOfDeviceVersionMajor = _cursor.getColumnIndexOrThrow("deviceVersionMajor");
          final int _cursorIndexOfDeviceLastUpdated = _cursor.getColumnIndexOrThrow("deviceLastUpdated");
          final int _cursorIndexOfHrMode = _cursor.getColumnIndexOrThrow("hrMode");
          final APEXDevice _result;
          // Only the first matching row is used; if several devices share the userId and cpFlag,
          // the rest are ignored, and no match emits null.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final ClubPartnershipEnum _tmpCpFlag;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfCpFlag);
            _tmpCpFlag = ClubPartnershipConverter.toClubPartnership(_tmp_1);
            final String _tmpApexDeviceId;
            _tmpApexDeviceId = _cursor.getString(_cursorIndexOfApexDeviceId);
            final String _tmpApexBleAddress;
            _tmpApexBleAddress = _cursor.getString(_cursorIndexOfApexBleAddress);
            final String _tmpApexDeviceName;
            _tmpApexDeviceName = _cursor.getString(_cursorIndexOfApexDeviceName);
            final int[] _tmpApexEncryptionKey;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfApexEncryptionKey);
            _tmpApexEncryptionKey = IntArrayConverter.toIntArray(_tmp_2);
            final long _tmpApex48Id;
            _tmpApex48Id = _cursor.getLong(_cursorIndexOfApex48Id);
            final int _tmpApex16Id;
            _tmpApex16Id = _cursor.getInt(_cursorIndexOfApex16Id);
            final double _tmpFirmwareVersionMain;
            _tmpFirmwareVersionMain = _cursor.getDouble(_cursorIndexOfFirmwareVersionMain);
            final double _tmpFirmwareVersionBeta;
            _tmpFirmwareVersionBeta = _cursor.getDouble(_cursorIndexOfFirmwareVersionBeta);
            final double _tmpFirmwareVersionBoot;
            _tmpFirmwareVersionBoot = _cursor.getDouble(_cursorIndexOfFirmwareVersionBoot);
            final double _tmpFirmwareVersionDisk;
            _tmpFirmwareVersionDisk = _cursor.getDouble(_cursorIndexOfFirmwareVersionDisk);
            final boolean _tmpDeviceAccepted;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfDeviceAccepted);
            _tmpDeviceAccepted = _tmp_3 != 0;
            final int _tmpDeviceKeyVersion;
            _tmpDeviceKeyVersion = _cursor.getInt(_cursorIndexOfDeviceKeyVersion);
            final int _tmpDeviceVersionMajor;
            _tmpDeviceVersionMajor = _cursor.getInt(_cursorIndexOfDeviceVersionMajor);
            final Date _tmpDeviceLastUpdated;
            final Long _tmp_4;
            // isNull is checked first because getLong on NULL returns 0, which would give an epoch
            // date instead of null.
            if (_cursor.isNull(_cursorIndexOfDeviceLastUpdated)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfDeviceLastUpdated);
            }
            _tmpDeviceLastUpdated = DateConverter.toDate(_tmp_4);
            final int _tmpHrMode;
            _tmpHrMode = _cursor.getInt(_cursorIndexOfHrMode);
            // The constructor takes cpFlag last, unlike the column order, so the arguments must
            // not be reordered to match the table.
            _result = new APEXDevice(_tmpId,_tmpUserId,_tmpApexDeviceId,_tmpApexBleAddress,_tmpApexDeviceName,_tmpApexEncryptionKey,_tmpApex48Id,_tmpApex16Id,_tmpFirmwareVersionMain,_tmpFirmwareVersionBeta,_tmpFirmwareVersionBoot,_tmpFirmwareVersionDisk,_tmpDeviceAccepted,_tmpDeviceKeyVersion,_tmpDeviceVersionMajor,_tmpDeviceLastUpdated,_tmpHrMode,_tmpCpFlag);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Each compute closes its own cursor, even when reading a column throws.
          _cursor.close();
        }
      }

      // The query stays bound for the lifetime of the LiveData and is released once it is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<APEXDevice> getDevicesByTeam(final String userId) {
    // Reads every device of the user once, with no cpFlag filter, and returns an empty list when
    // none match.
    final String _sql = "SELECT * FROM apexDevice WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfCpFlag = _cursor.getColumnIndexOrThrow("cpFlag");
      final int _cursorIndexOfApexDeviceId = _cursor.getColumnIndexOrThrow("apexDeviceId");
      final int _cursorIndexOfApexBleAddress = _cursor.getColumnIndexOrThrow("apexBleAddress");
      final int _cursorIndexOfApexDeviceName = _cursor.getColumnIndexOrThrow("apexDeviceName");
      final int _cursorIndexOfApexEncryptionKey = _cursor.getColumnIndexOrThrow("apexEncryptionKey");
      final int _cursorIndexOfApex48Id = _cursor.getColumnIndexOrThrow("apex48Id");
      final int _cursorIndexOfApex16Id = _cursor.getColumnIndexOrThrow("apex16Id");
      final int _cursorIndexOfFirmwareVersionMain = _cursor.getColumnIndexOrThrow("firmwareVersionMain");
      final int _cursorIndexOfFirmwareVersionBeta = _cursor.getColumnIndexOrThrow("firmwareVersionBeta");
      final int _cursorIndexOfFirmwareVersionBoot = _cursor.getColumnIndexOrThrow("firmwareVersionBoot");
      final int _cursorIndexOfFirmwareVersionDisk = _cursor.getColumnIndexOrThrow("firmwareVersionDisk");
      final int _cursorIndexOfDeviceAccepted = _cursor.getColumnIndexOrThrow("deviceAccepted");
      final int _cursorIndexOfDeviceKeyVersion = _cursor.getColumnIndexOrThrow("deviceKeyVersion");
      final int _cursorIndexOfDeviceVersionMajor = _cursor.getColumnIndexOrThrow("deviceVersionMajor");
      final int _cursorIndexOfDeviceLastUpdated = _cursor.getColumnIndexOrThrow("deviceLastUpdated");
      final int _cursorIndexOfHrMode = _cursor.getColumnIndexOrThrow("hrMode");
      // Sized from the cursor's row count so the list does not grow while it is filled.
      final List<APEXDevice> _result = new ArrayList<APEXDevice>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final APEXDevice _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final ClubPartnershipEnum _tmpCpFlag;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCpFlag);
        _tmpCpFlag = ClubPartnershipConverter.toClubPartnership(_tmp);
        final String _tmpApexDeviceId;
        _tmpApexDeviceId = _cursor.getString(_cursorIndexOfApexDeviceId);
        final String _tmpApexBleAddress;
        _tmpApexBleAddress = _cursor.getString(_cursorIndexOfApexBleAddress);
        final String _tmpApexDeviceName;
        _tmpApexDeviceName = _cursor.getString(_cursorIndexOfApexDeviceName);
        final int[] _tmpApexEncryptionKey;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfApexEncryptionKey);
        _tmpApexEncryptionKey = IntArrayConverter.toIntArray(_tmp_1);
        final long _tmpApex48Id;
        _tmpApex48Id = _cursor.getLong(_cursorIndexOfApex48Id);
        final int _tmpApex16Id;
        _tmpApex16Id = _cursor.getInt(_cursorIndexOfApex16Id);
        final double _tmpFirmwareVersionMain;
        _tmpFirmwareVersionMain = _cursor.getDouble(_cursorIndexOfFirmwareVersionMain);
        final double _tmpFirmwareVersionBeta;
        _tmpFirmwareVersionBeta = _cursor.getDouble(_cursorIndexOfFirmwareVersionBeta);
        final double _tmpFirmwareVersionBoot;
        _tmpFirmwareVersionBoot = _cursor.getDouble(_cursorIndexOfFirmwareVersionBoot);
        final double _tmpFirmwareVersionDisk;
        _tmpFirmwareVersionDisk = _cursor.getDouble(_cursorIndexOfFirmwareVersionDisk);
        final boolean _tmpDeviceAccepted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeviceAccepted);
        _tmpDeviceAccepted = _tmp_2 != 0;
        final int _tmpDeviceKeyVersion;
        _tmpDeviceKeyVersion = _cursor.getInt(_cursorIndexOfDeviceKeyVersion);
        final int _tmpDeviceVersionMajor;
        _tmpDeviceVersionMajor = _cursor.getInt(_cursorIndexOfDeviceVersionMajor);
        final Date _tmpDeviceLastUpdated;
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDeviceLastUpdated)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDeviceLastUpdated);
        }
        _tmpDeviceLastUpdated = DateConverter.toDate(_tmp_3);
        final int _tmpHrMode;
        _tmpHrMode = _cursor.getInt(_cursorIndexOfHrMode);
        _item = new APEXDevice(_tmpId,_tmpUserId,_tmpApexDeviceId,_tmpApexBleAddress,_tmpApexDeviceName,_tmpApexEncryptionKey,_tmpApex48Id,_tmpApex16Id,_tmpFirmwareVersionMain,_tmpFirmwareVersionBeta,_tmpFirmwareVersionBoot,_tmpFirmwareVersionDisk,_tmpDeviceAccepted,_tmpDeviceKeyVersion,_tmpDeviceVersionMajor,_tmpDeviceLastUpdated,_tmpHrMode,_tmpCpFlag);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the observed query, this one-shot statement goes back to the pool right after the
      // cursor closes.
      _statement.release();
    }
  }

  @Override
  public String getDeviceIdByPartnership(final String userId, final ClubPartnershipEnum cpFlag) {
    // Only apexDeviceId is selected, so the value is read from column 0.
    final String _sql = "SELECT apexDeviceId FROM apexDevice WHERE userId = ? AND cpFlag = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    final Integer _tmp = ClubPartnershipConverter.fromClubPartnership(cpFlag);
    _statement.bindLong(_argIndex, _tmp);
    final Cursor _cursor = database.query(_statement);
    try {
      final String _result;
      // Returns the first match; null means either that no row matched or that the stored
      // apexDeviceId is NULL, and callers cannot tell these apart.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
