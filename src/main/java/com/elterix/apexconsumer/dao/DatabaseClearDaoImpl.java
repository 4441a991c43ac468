/*
 * Empties fourteen tables, one method per table, each with no filter so that every row goes. The
 * constructor builds one reusable SharedSQLiteStatement per table. Each method acquires its
 * statement, runs it inside its own transaction and releases it. The methods are independent:
 * clearing several tables takes several calls, each committed on its own, so a failure partway
 * leaves the tables already cleared empty. No order between tables is enforced here.
 */
package com.elterix.apexconsumer.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Holds the database and one reusable DELETE statement per table.
 */
@SuppressWarnings("unchecked")
public final class DatabaseClearDaoImpl implements DatabaseClearDao {
  private final RoomDatabase database;

  /**
   * Each SharedSQLiteStatement compiles its SQL once and lends out the same statement; every
   * acquire must be paired with a release.
   */
  private final SharedSQLiteStatement sessionDeleteQuery;

  private final SharedSQLiteStatement upcomingSessionDeleteQuery;

  private final SharedSQLiteStatement achievementDeleteQuery;

  private final SharedSQLiteStatement achievementUnlockedDeleteQuery;

  private final SharedSQLiteStatement apexDeviceDeleteQuery;

  private final SharedSQLiteStatement drillDeleteQuery;

  private final SharedSQLiteStatement splitDeleteQuery;

  private final SharedSQLiteStatement userDeleteQuery;

  private final SharedSQLiteStatement benchmarkDeleteQuery;

  private final SharedSQLiteStatement benchmarkCommunityDeleteQuery;

  private final SharedSQLiteStatement proPlayerBenchmarkDataDeleteQuery;

  private final SharedSQLiteStatement academyBenchmarkDataDeleteQuery;

  private final SharedSQLiteStatement userActivationCodeDeleteQuery;

  private final SharedSQLiteStatement personalBestsDeleteQuery;

  public DatabaseClearDaoImpl(final RoomDatabase database) {
    this.database = database;
    // Each anonymous subclass supplies only its SQL, which has no placeholders, so the reused
    // statement never needs rebinding.
    this.sessionDeleteQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every row in the table is removed.
        final String _query = "DELETE FROM session";
        return _query;
      }
    };
    this.upcomingSessionDeleteQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM upcoming_session";
        return _query;
      }
    };
    this.achievementDeleteQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM achievement";
        return _query;
      }
    };
    this.achievementUnlockedDeleteQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM achievementUnlocked";
        return _query;
      }
    };
    // Empties the same table that ApexDeviceDaoImpl reads and writes.
    this.apexDeviceDeleteQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM apexDevice";
        return _query;
      }
    };
    this.drillDeleteQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM drill";
        return _query;
      }
    };
    this.splitDeleteQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM split";
        return _query;
      }
    };
    this.userDeleteQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
    this.benchmarkDeleteQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM benchmark";
        return _query;
      }
    };
    this.benchmarkCommunityDeleteQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM benchmark_community";
        return _query;
      }
    };
    this.proPlayerBenchmarkDataDeleteQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM proPlayerBenchmarkData";
        return _query;
      }
    };
    this.academyBenchmarkDataDeleteQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM academyBenchmarkData";
        return _query;
      }
    };
    this.userActivationCodeDeleteQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM userActivationCode";
        return _query;
      }
    };
    this.personalBestsDeleteQuery = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM personalBests";
        return _query;
      }
    };
  }

  @Override
  public void deleteSessions() {
    // The statement is acquired before the transaction begins and released in finally after it
    // ends, so it goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = sessionDeleteQuery.acquire();
    database.beginTransaction();
    try {
      // The number of deleted rows is returned by executeUpdateDelete but not used.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // endTransaction commits only when setTransactionSuccessful has run; otherwise the delete is
      // rolled back.
      database.endTransaction();
      sessionDeleteQuery.release(_stmt);
    }
  }

  @Override
  public void deleteUpcomingSessions() {
    // Uses the same acquire, transaction and release pattern as deleteSessions, applied to the
    // upcoming_session table.
    final SupportSQLiteStatement _stmt = upcomingSessionDeleteQuery.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      upcomingSessionDeleteQuery.release(_stmt);
    }
  }

  @Override
  public void deleteAchievements() {
    final SupportSQLiteStatement _stmt = achievementDeleteQuery.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      achievementDeleteQuery.release(_stmt);
    }
  }

  @Override
  public void deleteAchievementUnlocked() {
    final SupportSQLiteStatement _stmt = achievementUnlockedDeleteQuery.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      achievementUnlockedDeleteQuery.release(_stmt);
    }
  }

  @Override
  public void deleteApexDevices() {
    // Any LiveData observing apexDevice through the invalidation tracker is told of the change
    // once this transaction commits.
    final SupportSQLiteStatement _stmt = apexDeviceDeleteQuery.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      apexDeviceDeleteQuery.release(_stmt);
    }
  }

  @Override
  public void deleteDrills() {
    // Clears every drill, whatever its sessionId, and has no effect on the session table.
    final SupportSQLiteStatement _stmt = drillDeleteQuery.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      drillDeleteQuery.release(_stmt);
    }
  }

  @Override
  public void deleteSplits() {
    final SupportSQLiteStatement _stmt = splitDeleteQuery.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      splitDeleteQuery.release(_stmt);
    }
  }

  @Override
  public void deleteUsers() {
    // Uses the same acquire, transaction and release pattern, so that the user table is cleared in
    // its own commit.
    final SupportSQLiteStatement _stmt = userDeleteQuery.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      userDeleteQuery.release(_stmt);
    }
  }

  @Override
  public void deleteBenchmarks() {
    final SupportSQLiteStatement _stmt = benchmarkDeleteQuery.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      benchmarkDeleteQuery.release(_stmt);
    }
  }

  @Override
  public void deleteBenchmarkCommunity() {
    final SupportSQLiteStatement _stmt = benchmarkCommunityDeleteQuery.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      benchmarkCommunityDeleteQuery.release(_stmt);
    }
  }

  @Override
  public void deleteProPlayerBenchmarkData() {
    final SupportSQLiteStatement _stmt = proPlayerBenchmarkDataDeleteQuery.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      proPlayerBenchmarkDataDeleteQuery.release(_stmt);
    }
  }

  @Override
  public void deleteAcademyBenchmarkData() {
    final SupportSQLiteStatement _stmt = academyBenchmarkDataDeleteQuery.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      academyBenchmarkDataDeleteQuery.release(_stmt);
    }
  }

  @Override
  public void deleteUserActivationCodes() {
    final SupportSQLiteStatement _stmt = userActivationCodeDeleteQuery.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      userActivationCodeDeleteQuery.release(_stmt);
    }
  }

  @Override
  public void deletePersonalBests() {
    // The last of the fourteen clears, following the same pattern; calling it on an already empty
    // table deletes nothing and succeeds.
    final SupportSQLiteStatement _stmt = personalBestsDeleteQuery.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      personalBestsDeleteQuery.release(_stmt);
    }
  }
}
