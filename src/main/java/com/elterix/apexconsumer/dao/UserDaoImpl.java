/*
 * Stores and reads user profile rows in the `user` table of a Room database, turning one `User`
 * object into one row and back. Writes go through two statement adapters built once in the
 * constructor: one inserts a full row and one rewrites every column of the row whose `userId`
 * matches. Each write runs inside its own transaction. Reads come in two forms. Blocking getters
 * query on the caller's thread and return once. Observable getters wrap the same SQL in a LiveData
 * that re-runs the query on the database's query executor whenever Room reports a change to the
 * `user` table.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import com.elterix.apexconsumer.model.SpeedDistanceUnitTuple;
import com.elterix.apexconsumer.model.User;

import java.util.Set;

/**
 * Every method works through the one database handed to the constructor, and the two adapter
 * fields are built once there and reused by every write.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDaoImpl implements UserDao {
  private final RoomDatabase database;

  // Compiles the INSERT text once and reuses the statement; `bind` fills its 39 placeholders from
  // a `User` before each execution.
  private final EntityInsertionAdapter<User> insertionAdapter;

  // Holds the UPDATE adapter; `updateUser` is its only caller, and the statement it binds has 40
  // placeholders.
  private final EntityDeletionOrUpdateAdapter<User> updateAdapter;

  // The adapters take the database but do not run anything here; SQL is prepared and bound only
  // when `insertUser` or `updateUser` calls them.
  public UserDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<User>(database) {
      @Override
      public String createQuery() {
        // Column order here fixes the bind indices in `bind` below: `userId` is 1 and
        // `clubPartnershipAcademyName` is 39. Any column added or moved must change both the list
        // and every index after it. OR ABORT makes a constraint violation fail this statement and
        // throw, so `insertUser` never reaches `setTransactionSuccessful`.
        return "INSERT OR ABORT INTO `user`(`userId`,`userEmail`,`userName`,`userNameLowerCase`,`userAssociatedFederation`,`userAssociatedFederationId`,`userDOB`,`userDistanceUnit`,`userGender`,`userHeight`,`userHeightUnit`,`userLang`,`userLastSessionCompleted`,`userLastUpdatedDate`,`userNotificationComments`,`userNotificationFriendRequests`,`userNotificationLeagueInvites`,`userNotificationLikes`,`userPlatform`,`userProfileImageUrl`,`userProfileVisibility`,`userPushToken`,`userRegion`,`userRegistrationDate`,`userRegistrationType`,`userSessions`,`userSpeedUnit`,`userSportType`,`userSprintEntrySpeed`,`userMaxHeartRate`,`userTotalDistance`,`userType`,`userWeight`,`userWeightUnit`,`userLocationName`,`userMarketingMaterialOptIn`,`userAcadamy`,`userProData`,`clubPartnershipAcademyName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getUserEmail() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserEmail());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserName());
        }
        if (value.getUserNameLowerCase() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserNameLowerCase());
        }
        if (value.getUserAssociatedFederation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserAssociatedFederation());
        }
        if (value.getUserAssociatedFederationId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserAssociatedFederationId());
        }
        // Whole-number fields use bindLong and the three measurement fields (height at 10, sprint
        // entry speed at 29, weight at 33) use bindDouble, so they come back through
        // getLong/getInt and getDouble when read.
        stmt.bindLong(7, value.getUserDOB());
        stmt.bindLong(8, value.getUserDistanceUnit());
        stmt.bindLong(9, value.getUserGender());
        stmt.bindDouble(10, value.getUserHeight());
        stmt.bindLong(11, value.getUserHeightUnit());
        if (value.getUserLang() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserLang());
        }
        stmt.bindLong(13, value.getUserLastSessionCompleted());
        stmt.bindLong(14, value.getUserLastUpdatedDate());
        final int _tmp;
        // SQLite has no boolean type, so each flag is stored as the integer 1 for true and 0 for
        // false. The readers turn any non-zero value back into true.
        _tmp = value.isUserNotificationComments() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isUserNotificationFriendRequests() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isUserNotificationLeagueInvites() ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isUserNotificationLikes() ? 1 : 0;
        stmt.bindLong(18, _tmp_3);
        if (value.getUserPlatform() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getUserPlatform());
        }
        if (value.getUserProfileImageUrl() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUserProfileImageUrl());
        }
        stmt.bindLong(21, value.getUserProfileVisibility());
        if (value.getUserPushToken() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getUserPushToken());
        }
        if (value.getUserRegion() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getUserRegion());
        }
        stmt.bindLong(24, value.getUserRegistrationDate());
        if (value.getUserRegistrationType() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getUserRegistrationType());
        }
        stmt.bindLong(26, value.getUserSessions());
        stmt.bindLong(27, value.getUserSpeedUnit());
        stmt.bindLong(28, value.getUserSportType());
        stmt.bindDouble(29, value.getUserSprintEntrySpeed());
        stmt.bindLong(30, value.getUserMaxHeartRate());
        stmt.bindLong(31, value.getUserTotalDistance());
        stmt.bindLong(32, value.getUserType());
        stmt.bindDouble(33, value.getUserWeight());
        stmt.bindLong(34, value.getUserWeightUnit());
        if (value.getUserLocationName() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getUserLocationName());
        }
        final int _tmp_4;
        // The marketing opt-in flag follows the same 1/0 rule as the notification flags, at index
        // 36.
        _tmp_4 = value.isUserMarketingMaterialOptIn() ? 1 : 0;
        stmt.bindLong(36, _tmp_4);
        if (value.getUserAcadamy() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getUserAcadamy());
        }
        if (value.getUserProData() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getUserProData());
        }
        // Index 39 is the last placeholder. A bind index past 39 would not match the 39 question
        // marks in `createQuery`.
        if (value.getClubPartnershipAcademyName() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getClubPartnershipAcademyName());
        }
      }
    };
    // Deletion adapter is built but not kept; no query uses it.
    new EntityDeletionOrUpdateAdapter<User>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user` WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
      }
    };
    // Rewrites a whole stored row from a `User`, matching on `userId`; `updateUser` runs it inside
    // a transaction.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<User>(database) {
      @Override
      public String createQuery() {
        // The SET list binds indices 1 to 39 in the same order as the insert, and the WHERE clause
        // adds a 40th placeholder. Every column is overwritten, so any field left at its default
        // in the passed `User` replaces the stored value.
        return "UPDATE OR ABORT `user` SET `userId` = ?,`userEmail` = ?,`userName` = ?,`userNameLowerCase` = ?,`userAssociatedFederation` = ?,`userAssociatedFederationId` = ?,`userDOB` = ?,`userDistanceUnit` = ?,`userGender` = ?,`userHeight` = ?,`userHeightUnit` = ?,`userLang` = ?,`userLastSessionCompleted` = ?,`userLastUpdatedDate` = ?,`userNotificationComments` = ?,`userNotificationFriendRequests` = ?,`userNotificationLeagueInvites` = ?,`userNotificationLikes` = ?,`userPlatform` = ?,`userProfileImageUrl` = ?,`userProfileVisibility` = ?,`userPushToken` = ?,`userRegion` = ?,`userRegistrationDate` = ?,`userRegistrationType` = ?,`userSessions` = ?,`userSpeedUnit` = ?,`userSportType` = ?,`userSprintEntrySpeed` = ?,`userMaxHeartRate` = ?,`userTotalDistance` = ?,`userType` = ?,`userWeight` = ?,`userWeightUnit` = ?,`userLocationName` = ?,`userMarketingMaterialOptIn` = ?,`userAcadamy` = ?,`userProData` = ?,`clubPartnershipAcademyName` = ? WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getUserEmail() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserEmail());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserName());
        }
        if (value.getUserNameLowerCase() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserNameLowerCase());
        }
        if (value.getUserAssociatedFederation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserAssociatedFederation());
        }
        if (value.getUserAssociatedFederationId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUserAssociatedFederationId());
        }
        stmt.bindLong(7, value.getUserDOB());
        stmt.bindLong(8, value.getUserDistanceUnit());
        stmt.bindLong(9, value.getUserGender());
        stmt.bindDouble(10, value.getUserHeight());
        stmt.bindLong(11, value.getUserHeightUnit());
        if (value.getUserLang() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserLang());
        }
        stmt.bindLong(13, value.getUserLastSessionCompleted());
        stmt.bindLong(14, value.getUserLastUpdatedDate());
        final int _tmp;
        _tmp = value.isUserNotificationComments() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isUserNotificationFriendRequests() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isUserNotificationLeagueInvites() ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isUserNotificationLikes() ? 1 : 0;
        stmt.bindLong(18, _tmp_3);
        if (value.getUserPlatform() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getUserPlatform());
        }
        if (value.getUserProfileImageUrl() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUserProfileImageUrl());
        }
        stmt.bindLong(21, value.getUserProfileVisibility());
        if (value.getUserPushToken() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getUserPushToken());
        }
        if (value.getUserRegion() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getUserRegion());
        }
        stmt.bindLong(24, value.getUserRegistrationDate());
        if (value.getUserRegistrationType() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getUserRegistrationType());
        }
        stmt.bindLong(26, value.getUserSessions());
        stmt.bindLong(27, value.getUserSpeedUnit());
        stmt.bindLong(28, value.getUserSportType());
        stmt.bindDouble(29, value.getUserSprintEntrySpeed());
        stmt.bindLong(30, value.getUserMaxHeartRate());
        stmt.bindLong(31, value.getUserTotalDistance());
        stmt.bindLong(32, value.getUserType());
        stmt.bindDouble(33, value.getUserWeight());
        stmt.bindLong(34, value.getUserWeightUnit());
        if (value.getUserLocationName() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getUserLocationName());
        }
        final int _tmp_4;
        _tmp_4 = value.isUserMarketingMaterialOptIn() ? 1 : 0;
        stmt.bindLong(36, _tmp_4);
        if (value.getUserAcadamy() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getUserAcadamy());
        }
        if (value.getUserProData() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getUserProData());
        }
        if (value.getClubPartnershipAcademyName() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getClubPartnershipAcademyName());
        }
        // Index 40 feeds the WHERE clause with the same `userId` bound at index 1. The update can
        // therefore only rewrite the row that already has this id and cannot rename it. A null id
        // binds NULL, and `userId = NULL` matches no row, so nothing is changed.
        if (value.getUserId() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getUserId());
        }
      }
    };
  }

  @Override
  public long insertUser(User user) {
    long _result;
    // Starts a transaction so the insert either commits whole or is rolled back. When a caller
    // already holds an outer transaction, this one nests inside it.
    this.database.beginTransaction();
    try {
      _result = this.insertionAdapter.insertAndReturnId(user);
      // Reached only when the insert did not throw. Without this call, `endTransaction` would roll
      // the insert back.
      this.database.setTransactionSuccessful();
    } finally {
      // Runs on both the normal path and the failing path, so the transaction is always closed. It
      // commits only if it was marked successful above.
      this.database.endTransaction();
    }
    return _result;
  }

  @Override
  public void updateUser(User user) {
    this.database.beginTransaction();
    try {
      // `handle` returns how many rows changed, and that count is dropped here. A `User` whose id
      // has no stored row is therefore a silent no-op, not an error.
      this.updateAdapter.handle(user);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public int getDistanceUnitId(String userId) {
    final String _sql = "SELECT userDistanceUnit FROM user WHERE userId = ?";
    // Takes a statement from Room's shared pool, sized for one argument. It has to be handed back
    // with `release` in the finally block below, or the pooled entry is not returned.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL, not as a string. Since `userId = NULL` is never true in SQL,
    // the query returns no rows and the method falls through to its zero result.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _result;
      // Only the first row is read. An absent row gives 0, which the caller cannot tell apart from
      // a stored unit id of 0. This read is also not checked for NULL, unlike
      // `observeDistanceUnitId`.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, and both happen even when
      // reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public User findUserById(String userId) {
    final String _sql = "SELECT * FROM user WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      // Column positions are looked up by name rather than assumed from `SELECT *` order, so a
      // table whose columns are stored in another order still maps correctly. A missing column
      // makes getColumnIndexOrThrow throw IllegalArgumentException before any row is read.
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfUserEmail = _cursor.getColumnIndexOrThrow("userEmail");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
      final int _cursorIndexOfUserNameLowerCase = _cursor.getColumnIndexOrThrow("userNameLowerCase");
      final int _cursorIndexOfUserAssociatedFederation = _cursor.getColumnIndexOrThrow("userAssociatedFederation");
      final int _cursorIndexOfUserAssociatedFederationId = _cursor.getColumnIndexOrThrow("userAssociatedFederationId");
      final int _cursorIndexOfUserDOB = _cursor.getColumnIndexOrThrow("userDOB");
      final int _cursorIndexOfUserDistanceUnit = _cursor.getColumnIndexOrThrow("userDistanceUnit");
      final int _cursorIndexOfUserGender = _cursor.getColumnIndexOrThrow("userGender");
      final int _cursorIndexOfUserHeight = _cursor.getColumnIndexOrThrow("userHeight");
      final int _cursorIndexOfUserHeightUnit = _cursor.getColumnIndexOrThrow("userHeightUnit");
      final int _cursorIndexOfUserLang = _cursor.getColumnIndexOrThrow("userLang");
      final int _cursorIndexOfUserLastSessionCompleted = _cursor.getColumnIndexOrThrow("userLastSessionCompleted");
      final int _cursorIndexOfUserLastUpdatedDate = _cursor.getColumnIndexOrThrow("userLastUpdatedDate");
      final int _cursorIndexOfUserNotificationComments = _cursor.getColumnIndexOrThrow("userNotificationComments");
      final int _cursorIndexOfUserNotificationFriendRequests = _cursor.getColumnIndexOrThrow("userNotificationFriendRequests");
      final int _cursorIndexOfUserNotificationLeagueInvites = _cursor.getColumnIndexOrThrow("userNotificationLeagueInvites");
      final int _cursorIndexOfUserNotificationLikes = _cursor.getColumnIndexOrThrow("userNotificationLikes");
      final int _cursorIndexOfUserPlatform = _cursor.getColumnIndexOrThrow("userPlatform");
      final int _cursorIndexOfUserProfileImageUrl = _cursor.getColumnIndexOrThrow("userProfileImageUrl");
      final int _cursorIndexOfUserProfileVisibility = _cursor.getColumnIndexOrThrow("userProfileVisibility");
      final int _cursorIndexOfUserPushToken = _cursor.getColumnIndexOrThrow("userPushToken");
      final int _cursorIndexOfUserRegion = _cursor.getColumnIndexOrThrow("userRegion");
      final int _cursorIndexOfUserRegistrationDate = _cursor.getColumnIndexOrThrow("userRegistrationDate");
      final int _cursorIndexOfUserRegistrationType = _cursor.getColumnIndexOrThrow("userRegistrationType");
      final int _cursorIndexOfUserSessions = _cursor.getColumnIndexOrThrow("userSessions");
      final int _cursorIndexOfUserSpeedUnit = _cursor.getColumnIndexOrThrow("userSpeedUnit");
      final int _cursorIndexOfUserSportType = _cursor.getColumnIndexOrThrow("userSportType");
      final int _cursorIndexOfUserSprintEntrySpeed = _cursor.getColumnIndexOrThrow("userSprintEntrySpeed");
      final int _cursorIndexOfUserMaxHeartRate = _cursor.getColumnIndexOrThrow("userMaxHeartRate");
      final int _cursorIndexOfUserTotalDistance = _cursor.getColumnIndexOrThrow("userTotalDistance");
      final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("userType");
      final int _cursorIndexOfUserWeight = _cursor.getColumnIndexOrThrow("userWeight");
      final int _cursorIndexOfUserWeightUnit = _cursor.getColumnIndexOrThrow("userWeightUnit");
      final int _cursorIndexOfUserLocationName = _cursor.getColumnIndexOrThrow("userLocationName");
      final int _cursorIndexOfUserMarketingMaterialOptIn = _cursor.getColumnIndexOrThrow("userMarketingMaterialOptIn");
      final int _cursorIndexOfUserAcadamy = _cursor.getColumnIndexOrThrow("userAcadamy");
      final int _cursorIndexOfUserProData = _cursor.getColumnIndexOrThrow("userProData");
      final int _cursorIndexOfClubPartnershipAcademyName = _cursor.getColumnIndexOrThrow("clubPartnershipAcademyName");
      final User _result;
      // Only the first row is used. If more than one row matched, the others would be ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpUserEmail = _cursor.getString(_cursorIndexOfUserEmail);
        final String _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final String _tmpUserNameLowerCase = _cursor.getString(_cursorIndexOfUserNameLowerCase);
        final String _tmpUserAssociatedFederation = _cursor.getString(_cursorIndexOfUserAssociatedFederation);
        final String _tmpUserAssociatedFederationId = _cursor.getString(_cursorIndexOfUserAssociatedFederationId);
        final long _tmpUserDOB = _cursor.getLong(_cursorIndexOfUserDOB);
        final int _tmpUserDistanceUnit = _cursor.getInt(_cursorIndexOfUserDistanceUnit);
        final int _tmpUserGender = _cursor.getInt(_cursorIndexOfUserGender);
        final double _tmpUserHeight = _cursor.getDouble(_cursorIndexOfUserHeight);
        final int _tmpUserHeightUnit = _cursor.getInt(_cursorIndexOfUserHeightUnit);
        final String _tmpUserLang = _cursor.getString(_cursorIndexOfUserLang);
        final long _tmpUserLastSessionCompleted = _cursor.getLong(_cursorIndexOfUserLastSessionCompleted);
        final long _tmpUserLastUpdatedDate = _cursor.getLong(_cursorIndexOfUserLastUpdatedDate);
        final boolean _tmpUserNotificationComments;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUserNotificationComments);
        // Booleans are restored with the `!= 0` rule, so a stored 1 reads as true, 0 as false, and
        // any other integer such as 2 also as true.
        _tmpUserNotificationComments = _tmp != 0;
        final boolean _tmpUserNotificationFriendRequests;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUserNotificationFriendRequests);
        _tmpUserNotificationFriendRequests = _tmp_1 != 0;
        final boolean _tmpUserNotificationLeagueInvites;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfUserNotificationLeagueInvites);
        _tmpUserNotificationLeagueInvites = _tmp_2 != 0;
        final boolean _tmpUserNotificationLikes;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfUserNotificationLikes);
        _tmpUserNotificationLikes = _tmp_3 != 0;
        final String _tmpUserPlatform = _cursor.getString(_cursorIndexOfUserPlatform);
        final String _tmpUserProfileImageUrl = _cursor.getString(_cursorIndexOfUserProfileImageUrl);
        final int _tmpUserProfileVisibility = _cursor.getInt(_cursorIndexOfUserProfileVisibility);
        final String _tmpUserPushToken = _cursor.getString(_cursorIndexOfUserPushToken);
        final String _tmpUserRegion = _cursor.getString(_cursorIndexOfUserRegion);
        final long _tmpUserRegistrationDate = _cursor.getLong(_cursorIndexOfUserRegistrationDate);
        final String _tmpUserRegistrationType = _cursor.getString(_cursorIndexOfUserRegistrationType);
        final int _tmpUserSessions = _cursor.getInt(_cursorIndexOfUserSessions);
        final int _tmpUserSpeedUnit = _cursor.getInt(_cursorIndexOfUserSpeedUnit);
        final int _tmpUserSportType = _cursor.getInt(_cursorIndexOfUserSportType);
        final double _tmpUserSprintEntrySpeed = _cursor.getDouble(_cursorIndexOfUserSprintEntrySpeed);
        final int _tmpUserMaxHeartRate = _cursor.getInt(_cursorIndexOfUserMaxHeartRate);
        final long _tmpUserTotalDistance = _cursor.getLong(_cursorIndexOfUserTotalDistance);
        final int _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
        final double _tmpUserWeight = _cursor.getDouble(_cursorIndexOfUserWeight);
        final int _tmpUserWeightUnit = _cursor.getInt(_cursorIndexOfUserWeightUnit);
        final String _tmpUserLocationName = _cursor.getString(_cursorIndexOfUserLocationName);
        final boolean _tmpUserMarketingMaterialOptIn;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfUserMarketingMaterialOptIn);
        _tmpUserMarketingMaterialOptIn = _tmp_4 != 0;
        final String _tmpUserAcadamy = _cursor.getString(_cursorIndexOfUserAcadamy);
        final String _tmpUserProData = _cursor.getString(_cursorIndexOfUserProData);
        final String _tmpClubPartnershipAcademyName = _cursor.getString(_cursorIndexOfClubPartnershipAcademyName);
        // The arguments follow the same 39-column order as the insert bind list. The `User`
        // constructor has to take them in exactly this order, since swapping two same-typed fields
        // here would not be caught when the code compiles.
        _result = new User(_tmpUserId,_tmpUserEmail,_tmpUserName,_tmpUserNameLowerCase,_tmpUserAssociatedFederation,_tmpUserAssociatedFederationId,_tmpUserDOB,_tmpUserDistanceUnit,_tmpUserGender,_tmpUserHeight,_tmpUserHeightUnit,_tmpUserLang,_tmpUserLastSessionCompleted,_tmpUserLastUpdatedDate,_tmpUserNotificationComments,_tmpUserNotificationFriendRequests,_tmpUserNotificationLeagueInvites,_tmpUserNotificationLikes,_tmpUserPlatform,_tmpUserProfileImageUrl,_tmpUserProfileVisibility,_tmpUserPushToken,_tmpUserRegion,_tmpUserRegistrationDate,_tmpUserRegistrationType,_tmpUserSessions,_tmpUserSpeedUnit,_tmpUserSportType,_tmpUserSprintEntrySpeed,_tmpUserMaxHeartRate,_tmpUserTotalDistance,_tmpUserType,_tmpUserWeight,_tmpUserWeightUnit,_tmpUserLocationName,_tmpUserMarketingMaterialOptIn,_tmpUserAcadamy,_tmpUserProData,_tmpClubPartnershipAcademyName);
      } else {
        // No row gives null, not an empty `User`, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<User> observeUserById(String userId) {
    final String _sql = "SELECT * FROM user WHERE userId = ?";
    // This one pooled statement is acquired here and shared by every later recomputation. It goes
    // back to the pool only in `finalize` below, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // `compute` runs on Room's query executor, so the LiveData can be observed from the main
    // thread without querying on it.
    return new ComputableLiveData<User>(database.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected User compute() {
        // The invalidation observer is created and registered on the first compute only, and the
        // null check stops it being registered again on later recomputations.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("user") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any write that touches the `user` table, including writes to other users' rows,
              // marks this value stale. The LiveData then runs `compute` again on the executor.
              invalidate();
            }
          };
          // The tracker keeps only a weak reference to the observer. The `_observer` field holds
          // the strong one, so it stays registered only as long as this LiveData object is
          // reachable.
          database.getInvalidationTracker().addWeakObserver(_observer);
        }
        // A fresh cursor is opened on every recompute, using the shared statement with its id
        // already bound.
        final Cursor _cursor = database.query(_statement);
        try {
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfUserEmail = _cursor.getColumnIndexOrThrow("userEmail");
          final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
          final int _cursorIndexOfUserNameLowerCase = _cursor.getColumnIndexOrThrow("userNameLowerCase");
          final int _cursorIndexOfUserAssociatedFederation = _cursor.getColumnIndexOrThrow("userAssociatedFederation");
          final int _cursorIndexOfUserAssociatedFederationId = _cursor.getColumnIndexOrThrow("userAssociatedFederationId");
          final int _cursorIndexOfUserDOB = _cursor.getColumnIndexOrThrow("userDOB");
          final int _cursorIndexOfUserDistanceUnit = _cursor.getColumnIndexOrThrow("userDistanceUnit");
          final int _cursorIndexOfUserGender = _cursor.getColumnIndexOrThrow("userGender");
          final int _cursorIndexOfUserHeight = _cursor.getColumnIndexOrThrow("userHeight");
          final int _cursorIndexOfUserHeightUnit = _cursor.getColumnIndexOrThrow("userHeightUnit");
          final int _cursorIndexOfUserLang = _cursor.getColumnIndexOrThrow("userLang");
          final int _cursorIndexOfUserLastSessionCompleted = _cursor.getColumnIndexOrThrow("userLastSessionCompleted");
          final int _cursorIndexOfUserLastUpdatedDate = _cursor.getColumnIndexOrThrow("userLastUpdatedDate");
          final int _cursorIndexOfUserNotificationComments = _cursor.getColumnIndexOrThrow("userNotificationComments");
          final int _cursorIndexOfUserNotificationFriendRequests = _cursor.getColumnIndexOrThrow("userNotificationFriendRequests");
          final int _cursorIndexOfUserNotificationLeagueInvites = _cursor.getColumnIndexOrThrow("userNotificationLeagueInvites");
          final int _cursorIndexOfUserNotificationLikes = _cursor.getColumnIndexOrThrow("userNotificationLikes");
          final int _cursorIndexOfUserPlatform = _cursor.getColumnIndexOrThrow("userPlatform");
          final int _cursorIndexOfUserProfileImageUrl = _cursor.getColumnIndexOrThrow("userProfileImageUrl");
          final int _cursorIndexOfUserProfileVisibility = _cursor.getColumnIndexOrThrow("userProfileVisibility");
          final int _cursorIndexOfUserPushToken = _cursor.getColumnIndexOrThrow("userPushToken");
          final int _cursorIndexOfUserRegion = _cursor.getColumnIndexOrThrow("userRegion");
          final int _cursorIndexOfUserRegistrationDate = _cursor.getColumnIndexOrThrow("userRegistrationDate");
          final int _cursorIndexOfUserRegistrationType = _cursor.getColumnIndexOrThrow("userRegistrationType");
          final int _cursorIndexOfUserSessions = _cursor.getColumnIndexOrThrow("userSessions");
          final int _cursorIndexOfUserSpeedUnit = _cursor.getColumnIndexOrThrow("userSpeedUnit");
          final int _cursorIndexOfUserSportType = _cursor.getColumnIndexOrThrow("userSportType");
          final int _cursorIndexOfUserSprintEntrySpeed = _cursor.getColumnIndexOrThrow("userSprintEntrySpeed");
          final int _cursorIndexOfUserMaxHeartRate = _cursor.getColumnIndexOrThrow("userMaxHeartRate");
          final int _cursorIndexOfUserTotalDistance = _cursor.getColumnIndexOrThrow("userTotalDistance");
          final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("userType");
          final int _cursorIndexOfUserWeight = _cursor.getColumnIndexOrThrow("userWeight");
          final int _cursorIndexOfUserWeightUnit = _cursor.getColumnIndexOrThrow("userWeightUnit");
          final int _cursorIndexOfUserLocationName = _cursor.getColumnIndexOrThrow("userLocationName");
          final int _cursorIndexOfUserMarketingMaterialOptIn = _cursor.getColumnIndexOrThrow("userMarketingMaterialOptIn");
          final int _cursorIndexOfUserAcadamy = _cursor.getColumnIndexOrThrow("userAcadamy");
          final int _cursorIndexOfUserProData = _cursor.getColumnIndexOrThrow("userProData");
          final int _cursorIndexOfClubPartnershipAcademyName = _cursor.getColumnIndexOrThrow("clubPartnershipAcademyName");
          final User _result;
          // Empty results map to null exactly as in `findUserById`, so observers see null until a
          // row with this id exists, and again after it is removed.
          if(_cursor.moveToFirst()) {
            final String _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            final String _tmpUserEmail = _cursor.getString(_cursorIndexOfUserEmail);
            final String _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            final String _tmpUserNameLowerCase = _cursor.getString(_cursorIndexOfUserNameLowerCase);
            final String _tmpUserAssociatedFederation = _cursor.getString(_cursorIndexOfUserAssociatedFederation);
            final String _tmpUserAssociatedFederationId = _cursor.getString(_cursorIndexOfUserAssociatedFederationId);
            final long _tmpUserDOB = _cursor.getLong(_cursorIndexOfUserDOB);
            final int _tmpUserDistanceUnit = _cursor.getInt(_cursorIndexOfUserDistanceUnit);
            final int _tmpUserGender = _cursor.getInt(_cursorIndexOfUserGender);
            final double _tmpUserHeight = _cursor.getDouble(_cursorIndexOfUserHeight);
            final int _tmpUserHeightUnit = _cursor.getInt(_cursorIndexOfUserHeightUnit);
            final String _tmpUserLang = _cursor.getString(_cursorIndexOfUserLang);
            final long _tmpUserLastSessionCompleted = _cursor.getLong(_cursorIndexOfUserLastSessionCompleted);
            final long _tmpUserLastUpdatedDate = _cursor.getLong(_cursorIndexOfUserLastUpdatedDate);
            final boolean _tmpUserNotificationComments;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfUserNotificationComments);
            _tmpUserNotificationComments = _tmp != 0;
            final boolean _tmpUserNotificationFriendRequests;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUserNotificationFriendRequests);
            _tmpUserNotificationFriendRequests = _tmp_1 != 0;
            final boolean _tmpUserNotificationLeagueInvites;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfUserNotificationLeagueInvites);
            _tmpUserNotificationLeagueInvites = _tmp_2 != 0;
            final boolean _tmpUserNotificationLikes;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfUserNotificationLikes);
            _tmpUserNotificationLikes = _tmp_3 != 0;
            final String _tmpUserPlatform = _cursor.getString(_cursorIndexOfUserPlatform);
            final String _tmpUserProfileImageUrl = _cursor.getString(_cursorIndexOfUserProfileImageUrl);
            final int _tmpUserProfileVisibility = _cursor.getInt(_cursorIndexOfUserProfileVisibility);
            final String _tmpUserPushToken = _cursor.getString(_cursorIndexOfUserPushToken);
            final String _tmpUserRegion = _cursor.getString(_cursorIndexOfUserRegion);
            final long _tmpUserRegistrationDate = _cursor.getLong(_cursorIndexOfUserRegistrationDate);
            final String _tmpUserRegistrationType = _cursor.getString(_cursorIndexOfUserRegistrationType);
            final int _tmpUserSessions = _cursor.getInt(_cursorIndexOfUserSessions);
            final int _tmpUserSpeedUnit = _cursor.getInt(_cursorIndexOfUserSpeedUnit);
            final int _tmpUserSportType = _cursor.getInt(_cursorIndexOfUserSportType);
            final double _tmpUserSprintEntrySpeed = _cursor.getDouble(_cursorIndexOfUserSprintEntrySpeed);
            final int _tmpUserMaxHeartRate = _cursor.getInt(_cursorIndexOfUserMaxHeartRate);
            final long _tmpUserTotalDistance = _cursor.getLong(_cursorIndexOfUserTotalDistance);
            final int _tmpUserType = _cursor.getInt(_cursorIndexOfUserType);
            final double _tmpUserWeight = _cursor.getDouble(_cursorIndexOfUserWeight);
            final int _tmpUserWeightUnit = _cursor.getInt(_cursorIndexOfUserWeightUnit);
            final String _tmpUserLocationName = _cursor.getString(_cursorIndexOfUserLocationName);
            final boolean _tmpUserMarketingMaterialOptIn;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfUserMarketingMaterialOptIn);
            _tmpUserMarketingMaterialOptIn = _tmp_4 != 0;
            final String _tmpUserAcadamy = _cursor.getString(_cursorIndexOfUserAcadamy);
            final String _tmpUserProData = _cursor.getString(_cursorIndexOfUserProData);
            final String _tmpClubPartnershipAcademyName = _cursor.getString(_cursorIndexOfClubPartnershipAcademyName);
            _result = new User(_tmpUserId,_tmpUserEmail,_tmpUserName,_tmpUserNameLowerCase,_tmpUserAssociatedFederation,_tmpUserAssociatedFederationId,_tmpUserDOB,_tmpUserDistanceUnit,_tmpUserGender,_tmpUserHeight,_tmpUserHeightUnit,_tmpUserLang,_tmpUserLastSessionCompleted,_tmpUserLastUpdatedDate,_tmpUserNotificationComments,_tmpUserNotificationFriendRequests,_tmpUserNotificationLeagueInvites,_tmpUserNotificationLikes,_tmpUserPlatform,_tmpUserProfileImageUrl,_tmpUserProfileVisibility,_tmpUserPushToken,_tmpUserRegion,_tmpUserRegistrationDate,_tmpUserRegistrationType,_tmpUserSessions,_tmpUserSpeedUnit,_tmpUserSportType,_tmpUserSprintEntrySpeed,_tmpUserMaxHeartRate,_tmpUserTotalDistance,_tmpUserType,_tmpUserWeight,_tmpUserWeightUnit,_tmpUserLocationName,_tmpUserMarketingMaterialOptIn,_tmpUserAcadamy,_tmpUserProData,_tmpClubPartnershipAcademyName);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement must stay unreleased, because the next
          // invalidation reuses it.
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
  public LiveData<SpeedDistanceUnitTuple> observeSpeedDistanceUnit(String userId) {
    final String _sql = "SELECT userDistanceUnit, userSpeedUnit FROM user WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // It follows the same pattern as `observeUserById`: the observer is registered lazily, a
    // cursor is opened per compute, and the statement is released in `finalize`.
    return new ComputableLiveData<SpeedDistanceUnitTuple>(database.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected SpeedDistanceUnitTuple compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("user") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          database.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = database.query(_statement);
        try {
          // Only the two selected columns exist in this cursor, so the name lookup finds them at
          // positions 0 and 1. Naming them keeps the mapping right even if the SELECT order
          // changes.
          final int _cursorIndexOfUserDistanceUnit = _cursor.getColumnIndexOrThrow("userDistanceUnit");
          final int _cursorIndexOfUserSpeedUnit = _cursor.getColumnIndexOrThrow("userSpeedUnit");
          final SpeedDistanceUnitTuple _result;
          if(_cursor.moveToFirst()) {
            final int _tmpUserDistanceUnit;
            _tmpUserDistanceUnit = _cursor.getInt(_cursorIndexOfUserDistanceUnit);
            final int _tmpUserSpeedUnit;
            _tmpUserSpeedUnit = _cursor.getInt(_cursorIndexOfUserSpeedUnit);
            // A NULL stored in either column is read with getInt and is not checked with isNull
            // first, so the tuple always gets two plain ints.
            _result = new SpeedDistanceUnitTuple(_tmpUserDistanceUnit,_tmpUserSpeedUnit);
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
  public LiveData<Integer> observeDistanceUnitId(String userId) {
    final String _sql = "SELECT userDistanceUnit FROM user WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return new ComputableLiveData<Integer>(database.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Integer compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("user") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          database.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = database.query(_statement);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // Unlike `getDistanceUnitId`, a NULL column is kept as a null `Integer` here rather
            // than read as an int. For example, a row with `userDistanceUnit` NULL emits null,
            // while a row with 0 emits 0.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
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
  public LiveData<Integer> observeSpeedUnitId(String userId) {
    final String _sql = "SELECT userSpeedUnit FROM user WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return new ComputableLiveData<Integer>(database.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Integer compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("user") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          database.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = database.query(_statement);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // It checks isNull before getInt, so a NULL column and an absent row both end in null
            // rather than 0.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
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
  public int getSpeedUnitId(String userId) {
    final String _sql = "SELECT userSpeedUnit FROM user WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is `userSpeedUnit`, the only column selected. As in `getDistanceUnitId`, no
        // NULL check is made, and a missing row falls back to 0 in the else branch.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released on every path, including when
      // getInt throws.
      _cursor.close();
      _statement.release();
    }
  }
}
