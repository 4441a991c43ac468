/*
 * Stores and reads sports benchmark data in a Room database: Benchmark rows in the benchmark
 * table, looked up by benchmarkGroupId, and CommunitySeniorDataResponse rows in the
 * benchmark_community table. The constructor builds the write statements once around the shared
 * __db, and each write method runs one of them inside its own transaction. Reads come in two
 * forms. getBenchmarkByKey queries on the calling thread and returns at once. The LiveData readers
 * bind their arguments when called, then rerun the same query on the database's query executor
 * each time the InvalidationTracker reports a change to the table they watch.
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

import com.elterix.apexconsumer.model.Benchmark;
import com.elterix.apexconsumer.network.response.CommunitySeniorDataResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Every field is final and set in the constructor, so one instance can serve any number of
 * callers. The only state that changes lives inside each LiveData object the readers return: its
 * observer and its bound query.
 */
@SuppressWarnings("unchecked")
public final class BenchmarkDao2 implements BenchmarkDao {
    /**
     * The single database handle behind everything here. Writes use its transaction calls, the
     * synchronous read uses query directly, and the LiveData readers use its query executor and
     * its invalidation tracker.
     */
    private final RoomDatabase __db;

    /**
     * Writes a whole Benchmark with INSERT OR REPLACE. In SQLite, a row that clashes with a stored
     * one on a primary or unique key is deleted before the new row goes in. Inserting an existing
     * key therefore overwrites every column rather than failing.
     */
    private final EntityInsertionAdapter<Benchmark> __insertionAdapterOfBenchmark;

    /**
     * Rewrites all columns of the benchmark row whose benchmarkGroupId equals the one on the
     * object passed to updateBenchmark.
     */
    private final EntityDeletionOrUpdateAdapter<Benchmark> __updateAdapterOfBenchmark;

    /**
     * Writes one CommunitySeniorDataResponse into benchmark_community with INSERT OR REPLACE, so
     * the same overwrite-on-conflict rule applies as for the benchmark insert.
     */
    private final EntityInsertionAdapter<CommunitySeniorDataResponse> __insertionAdapterOfCommunitySeniorDataResponse;

    /**
     * Holds a DELETE on benchmark_community with no arguments. As a SharedSQLiteStatement it is
     * compiled once and lent out through acquire, so every acquire must be matched by a release or
     * later callers cannot reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearCommunityTable;

    /**
     * Only wires up statement objects against the database it is given. It runs no SQL, so
     * building the DAO leaves stored data untouched.
     */
    public BenchmarkDao2(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBenchmark = new EntityInsertionAdapter<Benchmark>(__db) {
            @Override
            public String createQuery() {
                // The column list and the 26 placeholders share one order, and bind below fills
                // slot n with the value for the nth column. Adding, removing or moving a column
                // means changing this string, this bind method and the update adapter together.
                return "INSERT OR REPLACE INTO `benchmark`(`benchmarkGroupId`,`benchmarkGroupIsPro`,`benchmarkGroupName`,`benchmarkGroupRegion`,`benchmarkGroupSport`,`benchmarkGroupGender`,`benchmarkPositions`,`soccerCentreBack`,`soccerCentreMidfield`,`soccerForward`,`soccerFullback`,`soccerWinger`,`rugbyBackRow`,`rugbyBackThree`,`rugbyCentres`,`rugbyFrontRow`,`rugbyHalfBack`,`rugbySecondRow`,`gaaFullBack`,`gaaFullForward`,`gaaHalfBack`,`gaaHalfForward`,`gaaMidField`,`hockeyDefender`,`hockeyForward`,`hockeyMidField`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Benchmark value) {
                if (value.getBenchmarkGroupId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getBenchmarkGroupId());
                }
                final int _tmp;
                // The flag is stored as an integer: true becomes 1 and false becomes 0. The
                // readers below turn any non-zero value back into true.
                _tmp = value.isBenchmarkGroupIsPro() ? 1 : 0;
                statement.bindLong(2, _tmp);
                if (value.getBenchmarkGroupName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getBenchmarkGroupName());
                }
                if (value.getBenchmarkGroupRegion() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getBenchmarkGroupRegion());
                }
                // Sport and gender have no null branch and go straight to bindLong. The readers
                // fetch them with getInt, so they round-trip as whole numbers, and
                // getBenchmarksByFilter matches them by exact value.
                statement.bindLong(5, value.getBenchmarkGroupSport());
                statement.bindLong(6, value.getBenchmarkGroupGender());
                if (value.getBenchmarkPositions() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getBenchmarkPositions());
                }
                // The nineteen position columns that follow use the same null-or-string pattern in
                // column order. Slot 8 is soccerCentreBack and slot 26 is hockeyMidField, matching
                // the insert statement's list.
                if (value.getSoccerCentreBack() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getSoccerCentreBack());
                }
                if (value.getSoccerCentreMidfield() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getSoccerCentreMidfield());
                }
                if (value.getSoccerForward() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getSoccerForward());
                }
                if (value.getSoccerFullback() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getSoccerFullback());
                }
                if (value.getSoccerWinger() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getSoccerWinger());
                }
                if (value.getRugbyBackRow() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getRugbyBackRow());
                }
                if (value.getRugbyBackThree() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getRugbyBackThree());
                }
                if (value.getRugbyCentres() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getRugbyCentres());
                }
                if (value.getRugbyFrontRow() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getRugbyFrontRow());
                }
                if (value.getRugbyHalfBack() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getRugbyHalfBack());
                }
                if (value.getRugbySecondRow() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getRugbySecondRow());
                }
                if (value.getGaaFullBack() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getGaaFullBack());
                }
                if (value.getGaaFullForward() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getGaaFullForward());
                }
                if (value.getGaaHalfBack() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getGaaHalfBack());
                }
                if (value.getGaaHalfForward() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getGaaHalfForward());
                }
                if (value.getGaaMidField() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getGaaMidField());
                }
                if (value.getHockeyDefender() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getHockeyDefender());
                }
                if (value.getHockeyForward() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.getHockeyForward());
                }
                if (value.getHockeyMidField() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.getHockeyMidField());
                }
            }
        };
        // Built but never kept; nothing in this class deletes single benchmarks.
        new EntityDeletionOrUpdateAdapter<Benchmark>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `benchmark` WHERE `benchmarkGroupId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Benchmark value) {
                if (value.getBenchmarkGroupId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getBenchmarkGroupId());
                }
            }
        };
        // Built for updateBenchmark, which sends each object through handle on this adapter.
        this.__updateAdapterOfBenchmark = new EntityDeletionOrUpdateAdapter<Benchmark>(__db) {
            @Override
            public String createQuery() {
                // Twenty-six SET placeholders in the insert's column order, plus a 27th for the
                // WHERE key. For a Benchmark whose id is "g1", slots 1 and 27 both receive "g1",
                // so the statement rewrites the row keyed "g1" and leaves its key unchanged. OR
                // REPLACE lets the update overwrite another row it would otherwise clash with on a
                // unique constraint.
                return "UPDATE OR REPLACE `benchmark` SET `benchmarkGroupId` = ?,`benchmarkGroupIsPro` = ?,`benchmarkGroupName` = ?,`benchmarkGroupRegion` = ?,`benchmarkGroupSport` = ?,`benchmarkGroupGender` = ?,`benchmarkPositions` = ?,`soccerCentreBack` = ?,`soccerCentreMidfield` = ?,`soccerForward` = ?,`soccerFullback` = ?,`soccerWinger` = ?,`rugbyBackRow` = ?,`rugbyBackThree` = ?,`rugbyCentres` = ?,`rugbyFrontRow` = ?,`rugbyHalfBack` = ?,`rugbySecondRow` = ?,`gaaFullBack` = ?,`gaaFullForward` = ?,`gaaHalfBack` = ?,`gaaHalfForward` = ?,`gaaMidField` = ?,`hockeyDefender` = ?,`hockeyForward` = ?,`hockeyMidField` = ? WHERE `benchmarkGroupId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Benchmark value) {
                if (value.getBenchmarkGroupId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getBenchmarkGroupId());
                }
                final int _tmp;
                _tmp = value.isBenchmarkGroupIsPro() ? 1 : 0;
                statement.bindLong(2, _tmp);
                if (value.getBenchmarkGroupName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getBenchmarkGroupName());
                }
                if (value.getBenchmarkGroupRegion() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getBenchmarkGroupRegion());
                }
                statement.bindLong(5, value.getBenchmarkGroupSport());
                statement.bindLong(6, value.getBenchmarkGroupGender());
                if (value.getBenchmarkPositions() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getBenchmarkPositions());
                }
                if (value.getSoccerCentreBack() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getSoccerCentreBack());
                }
                if (value.getSoccerCentreMidfield() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getSoccerCentreMidfield());
                }
                if (value.getSoccerForward() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getSoccerForward());
                }
                if (value.getSoccerFullback() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getSoccerFullback());
                }
                if (value.getSoccerWinger() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getSoccerWinger());
                }
                if (value.getRugbyBackRow() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getRugbyBackRow());
                }
                if (value.getRugbyBackThree() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getRugbyBackThree());
                }
                if (value.getRugbyCentres() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, value.getRugbyCentres());
                }
                if (value.getRugbyFrontRow() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getRugbyFrontRow());
                }
                if (value.getRugbyHalfBack() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, value.getRugbyHalfBack());
                }
                if (value.getRugbySecondRow() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getRugbySecondRow());
                }
                if (value.getGaaFullBack() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getGaaFullBack());
                }
                if (value.getGaaFullForward() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getGaaFullForward());
                }
                if (value.getGaaHalfBack() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getGaaHalfBack());
                }
                if (value.getGaaHalfForward() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getGaaHalfForward());
                }
                if (value.getGaaMidField() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.getGaaMidField());
                }
                if (value.getHockeyDefender() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getHockeyDefender());
                }
                if (value.getHockeyForward() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.getHockeyForward());
                }
                if (value.getHockeyMidField() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.getHockeyMidField());
                }
                // The key is bound a second time for the WHERE clause. A null id binds NULL there,
                // and an equality test against NULL is never true, so such an update touches no
                // row.
                if (value.getBenchmarkGroupId() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, value.getBenchmarkGroupId());
                }
            }
        };
        this.__insertionAdapterOfCommunitySeniorDataResponse = new EntityInsertionAdapter<CommunitySeniorDataResponse>(__db) {
            @Override
            public String createQuery() {
                // Nine columns and nine placeholders, in the same order as the bind calls below.
                return "INSERT OR REPLACE INTO `benchmark_community`(`id`,`benchmarkDistance`,`benchmarkMetersMin`,`benchmarkHighSpeedRunning`,`benchmarkSpeedValue`,`benchmarkHMLD`,`benchmarkSport`,`benchmarkFieldPositionId`,`benchmarkGender`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                          CommunitySeniorDataResponse value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId());
                }

                if (value.getBenchmarkDistance() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindDouble(2, value.getBenchmarkDistance());
                }

                if (value.getBenchmarkMetersMin() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindDouble(3, value.getBenchmarkMetersMin());
                }

                if (value.getBenchmarkHighSpeedRunning() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindDouble(4, value.getBenchmarkHighSpeedRunning());
                }

                if (value.getBenchmarkSpeedValue() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindDouble(5, value.getBenchmarkSpeedValue());
                }

                if (value.getBenchmarkHMLD() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindDouble(6, value.getBenchmarkHMLD());
                }

                if (value.getBenchmarkSport() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getBenchmarkSport());
                }

                if (value.getBenchmarkFieldPositionId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getBenchmarkFieldPositionId());
                }
                if (value.getBenchmarkGender() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, value.getBenchmarkGender());
                }
            }
        };
        // Built but never kept; nothing in this class updates community rows.
        new EntityDeletionOrUpdateAdapter<CommunitySeniorDataResponse>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `benchmark_community` SET `id` = ?,`benchmarkDistance` = ?,`benchmarkMetersMin` = ?,`benchmarkHighSpeedRunning` = ?,`benchmarkSpeedValue` = ?,`benchmarkHMLD` = ?,`benchmarkSport` = ?,`benchmarkFieldPositionId` = ?,`benchmarkGender` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, CommunitySeniorDataResponse value) {
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId());
                }

                if (value.getBenchmarkDistance() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindDouble(2, value.getBenchmarkDistance());
                }

                if (value.getBenchmarkMetersMin() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindDouble(3, value.getBenchmarkMetersMin());
                }

                if (value.getBenchmarkHighSpeedRunning() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindDouble(4, value.getBenchmarkHighSpeedRunning());
                }

                if (value.getBenchmarkSpeedValue() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindDouble(5, value.getBenchmarkSpeedValue());
                }

                if (value.getBenchmarkHMLD() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindDouble(6, value.getBenchmarkHMLD());
                }

                if (value.getBenchmarkSport() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getBenchmarkSport());
                }

                if (value.getBenchmarkFieldPositionId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getBenchmarkFieldPositionId());
                }

                if (value.getBenchmarkGender() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, value.getBenchmarkGender());
                }

                if (value.getId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, value.getId());
                }
            }
        };
        // A compiled clearing statement kept for reuse, so repeated clears do not compile the SQL
        // again.
        this.__preparedStmtOfClearCommunityTable = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM benchmark_community";
            }
        };
    }

    @Override
    public void insertBenchmark(Benchmark benchmark) {
        // __db.endTransaction() sits in finally, so it runs even when the write or __db.setTransactionSuccessful() throws. __db.setTransactionSuccessful() is
        // only reached after the write has returned normally.
        __db.beginTransaction();
        try {
            // The adapter acquires its compiled statement, fills it through the bind method above
            // and executes it. A stored row that clashes on a key is replaced by this one.
            __insertionAdapterOfBenchmark.insert(benchmark);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<Benchmark>> getAllBenchmarks() {
        final String _sql = "SELECT * FROM benchmark";
        // acquire takes a query object from Room's shared pool, sized for the given number of
        // arguments; here there are none. The object is kept for the life of the returned LiveData
        // rather than released after one read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Each computation of this LiveData runs compute(), which reuses the statement built above. The
        // observer field keeps the registration to one per returned object.
        return new ComputableLiveData<List<Benchmark>>(__db.getQueryExecutor()) {
            // Null until the first compute, so nothing is registered with the tracker until the
            // LiveData first becomes active and runs its query.
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Benchmark> compute() {
                // Register once so the query reruns whenever the table changes.
                if (_observer == null) {
                    // Only changes to the benchmark table trigger a rerun; writes to
                    // benchmark_community leave this list alone.
                    _observer = new InvalidationTracker.Observer("benchmark") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // invalidate() marks the held list stale, so ComputableLiveData runs
                            // compute() again on the query executor and posts the fresh list to
                            // observers.
                            invalidate();
                        }
                    };
                    // The tracker keeps only a weak reference, so the _observer field is what
                    // keeps the observer alive. Once this LiveData object becomes unreachable, the
                    // registration lapses with it.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // Runs on the executor thread given to the ComputableLiveData constructor, not on
                // the caller's thread, so callers receive the list only through the LiveData.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column positions are looked up by name once per run rather than once per
                    // row. getColumnIndexOrThrow throws IllegalArgumentException if the table
                    // lacks any of these names, which ends the run before any row is read.
                    final int _cursorIndexOfBenchmarkGroupId = _cursor.getColumnIndexOrThrow("benchmarkGroupId");
                    final int _cursorIndexOfBenchmarkGroupIsPro = _cursor.getColumnIndexOrThrow("benchmarkGroupIsPro");
                    final int _cursorIndexOfBenchmarkGroupName = _cursor.getColumnIndexOrThrow("benchmarkGroupName");
                    final int _cursorIndexOfBenchmarkGroupRegion = _cursor.getColumnIndexOrThrow("benchmarkGroupRegion");
                    final int _cursorIndexOfBenchmarkGroupSport = _cursor.getColumnIndexOrThrow("benchmarkGroupSport");
                    final int _cursorIndexOfBenchmarkGroupGender = _cursor.getColumnIndexOrThrow("benchmarkGroupGender");
                    final int _cursorIndexOfBenchmarkPositions = _cursor.getColumnIndexOrThrow("benchmarkPositions");
                    final int _cursorIndexOfSoccerCentreBack = _cursor.getColumnIndexOrThrow("soccerCentreBack");
                    final int _cursorIndexOfSoccerCentreMidfield = _cursor.getColumnIndexOrThrow("soccerCentreMidfield");
                    final int _cursorIndexOfSoccerForward = _cursor.getColumnIndexOrThrow("soccerForward");
                    final int _cursorIndexOfSoccerFullback = _cursor.getColumnIndexOrThrow("soccerFullback");
                    final int _cursorIndexOfSoccerWinger = _cursor.getColumnIndexOrThrow("soccerWinger");
                    final int _cursorIndexOfRugbyBackRow = _cursor.getColumnIndexOrThrow("rugbyBackRow");
                    final int _cursorIndexOfRugbyBackThree = _cursor.getColumnIndexOrThrow("rugbyBackThree");
                    final int _cursorIndexOfRugbyCentres = _cursor.getColumnIndexOrThrow("rugbyCentres");
                    final int _cursorIndexOfRugbyFrontRow = _cursor.getColumnIndexOrThrow("rugbyFrontRow");
                    final int _cursorIndexOfRugbyHalfBack = _cursor.getColumnIndexOrThrow("rugbyHalfBack");
                    final int _cursorIndexOfRugbySecondRow = _cursor.getColumnIndexOrThrow("rugbySecondRow");
                    final int _cursorIndexOfGaaFullBack = _cursor.getColumnIndexOrThrow("gaaFullBack");
                    final int _cursorIndexOfGaaFullForward = _cursor.getColumnIndexOrThrow("gaaFullForward");
                    final int _cursorIndexOfGaaHalfBack = _cursor.getColumnIndexOrThrow("gaaHalfBack");
                    final int _cursorIndexOfGaaHalfForward = _cursor.getColumnIndexOrThrow("gaaHalfForward");
                    final int _cursorIndexOfGaaMidField = _cursor.getColumnIndexOrThrow("gaaMidField");
                    final int _cursorIndexOfHockeyDefender = _cursor.getColumnIndexOrThrow("hockeyDefender");
                    final int _cursorIndexOfHockeyForward = _cursor.getColumnIndexOrThrow("hockeyForward");
                    final int _cursorIndexOfHockeyMidField = _cursor.getColumnIndexOrThrow("hockeyMidField");
                    // Sized from the row count up front. An empty table yields an empty list,
                    // never null.
                    final List<Benchmark> _result = new ArrayList<Benchmark>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row once
                    // and stops after the last.
                    while (_cursor.moveToNext()) {
                        final Benchmark _item;
                        // A fresh Benchmark for each row, filled through its setters, so no two
                        // list entries share an object.
                        _item = new Benchmark();
                        _item.setBenchmarkGroupId(_cursor.getString(_cursorIndexOfBenchmarkGroupId));
                        final boolean _tmpBenchmarkGroupIsPro;
                        final int _tmp;
                        // The flag column is read with getInt, and non-zero means true. A stored 1
                        // gives true, 0 gives false, and a NULL, which getInt returns as 0, also
                        // gives false.
                        _tmp = _cursor.getInt(_cursorIndexOfBenchmarkGroupIsPro);
                        _tmpBenchmarkGroupIsPro = _tmp != 0;
                        _item.setBenchmarkGroupIsPro(_tmpBenchmarkGroupIsPro);
                        _item.setBenchmarkGroupName(_cursor.getString(_cursorIndexOfBenchmarkGroupName));
                        _item.setBenchmarkGroupRegion(_cursor.getString(_cursorIndexOfBenchmarkGroupRegion));
                        // Sport and gender also come back through getInt, so a NULL in either
                        // column is read as 0.
                        _item.setBenchmarkGroupSport(_cursor.getInt(_cursorIndexOfBenchmarkGroupSport));
                        _item.setBenchmarkGroupGender(_cursor.getInt(_cursorIndexOfBenchmarkGroupGender));
                        // The string columns pass through getString, which returns null for SQL
                        // NULL, so null fields round-trip as null without extra checks.
                        _item.setBenchmarkPositions(_cursor.getString(_cursorIndexOfBenchmarkPositions));
                        _item.setSoccerCentreBack(_cursor.getString(_cursorIndexOfSoccerCentreBack));
                        _item.setSoccerCentreMidfield(_cursor.getString(_cursorIndexOfSoccerCentreMidfield));
                        _item.setSoccerForward(_cursor.getString(_cursorIndexOfSoccerForward));
                        _item.setSoccerFullback(_cursor.getString(_cursorIndexOfSoccerFullback));
                        _item.setSoccerWinger(_cursor.getString(_cursorIndexOfSoccerWinger));
                        _item.setRugbyBackRow(_cursor.getString(_cursorIndexOfRugbyBackRow));
                        _item.setRugbyBackThree(_cursor.getString(_cursorIndexOfRugbyBackThree));
                        _item.setRugbyCentres(_cursor.getString(_cursorIndexOfRugbyCentres));
                        _item.setRugbyFrontRow(_cursor.getString(_cursorIndexOfRugbyFrontRow));
                        _item.setRugbyHalfBack(_cursor.getString(_cursorIndexOfRugbyHalfBack));
                        _item.setRugbySecondRow(_cursor.getString(_cursorIndexOfRugbySecondRow));
                        _item.setGaaFullBack(_cursor.getString(_cursorIndexOfGaaFullBack));
                        _item.setGaaFullForward(_cursor.getString(_cursorIndexOfGaaFullForward));
                        _item.setGaaHalfBack(_cursor.getString(_cursorIndexOfGaaHalfBack));
                        _item.setGaaHalfForward(_cursor.getString(_cursorIndexOfGaaHalfForward));
                        _item.setGaaMidField(_cursor.getString(_cursorIndexOfGaaMidField));
                        _item.setHockeyDefender(_cursor.getString(_cursorIndexOfHockeyDefender));
                        _item.setHockeyForward(_cursor.getString(_cursorIndexOfHockeyForward));
                        _item.setHockeyMidField(_cursor.getString(_cursorIndexOfHockeyMidField));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally, so the cursor is freed even when a column lookup throws
                    // or mapping fails partway through the rows.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement outlives each query because compute() reuses it on every recompute. It
                // is therefore handed to release() only here, when this object is collected, and not
                // after each read.
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public void updateBenchmark(Benchmark benchmark) {
        // Same ordering as insertBenchmark: __db.setTransactionSuccessful() follows the write, and __db.endTransaction() runs on every
        // path.
        __db.beginTransaction();
        try {
            // handle binds the object through the update adapter and executes it. The changed-row
            // count it yields is not used, so updating a group id with no stored row changes
            // nothing and raises no error.
            __updateAdapterOfBenchmark.handle(benchmark);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<Benchmark>> getBenchmarksByFilter(
            final int gender, final int sportId, final Boolean isPro) {
        // Filters on three columns with one placeholder each, bound below in order: gender, sport,
        // then the pro flag.
        final String _sql =
                "SELECT * FROM benchmark WHERE benchmarkGroupGender = ? AND benchmarkGroupSport = ? AND benchmarkGroupIsPro = ?";
        // Sized for three arguments, matching the three placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, gender);
        _argIndex = 2;
        _statement.bindLong(_argIndex, sportId);
        _argIndex = 3;
        // The Boolean becomes a nullable integer the same way the insert stores it. A call with
        // gender 2, sportId 3 and isPro true therefore binds 2, 3 and 1. A null isPro binds SQL
        // NULL, and an equality test with NULL never matches, so that call yields an empty list.
        final Integer _tmp;
        if (isPro == null) {
            _tmp = null;
        } else {
            _tmp = isPro ? 1 : 0;
        }
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        // Uses the same recompute scheme as getAllBenchmarks, but the three values are bound once
        // above. The returned object keeps answering for the filter it was created with, so a
        // different filter needs a new call and a new LiveData.
        return new ComputableLiveData<List<Benchmark>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<Benchmark> compute() {
                if (_observer == null) {
                    // Any write to benchmark reruns this query, even one that touches no rows
                    // matching the filter, and the list is rebuilt whole each time.
                    _observer = new InvalidationTracker.Observer("benchmark") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfBenchmarkGroupId = _cursor.getColumnIndexOrThrow("benchmarkGroupId");
                    final int _cursorIndexOfBenchmarkGroupIsPro = _cursor.getColumnIndexOrThrow("benchmarkGroupIsPro");
                    final int _cursorIndexOfBenchmarkGroupName = _cursor.getColumnIndexOrThrow("benchmarkGroupName");
                    final int _cursorIndexOfBenchmarkGroupRegion = _cursor.getColumnIndexOrThrow("benchmarkGroupRegion");
                    final int _cursorIndexOfBenchmarkGroupSport = _cursor.getColumnIndexOrThrow("benchmarkGroupSport");
                    final int _cursorIndexOfBenchmarkGroupGender = _cursor.getColumnIndexOrThrow("benchmarkGroupGender");
                    final int _cursorIndexOfBenchmarkPositions = _cursor.getColumnIndexOrThrow("benchmarkPositions");
                    final int _cursorIndexOfSoccerCentreBack = _cursor.getColumnIndexOrThrow("soccerCentreBack");
                    final int _cursorIndexOfSoccerCentreMidfield = _cursor.getColumnIndexOrThrow("soccerCentreMidfield");
                    final int _cursorIndexOfSoccerForward = _cursor.getColumnIndexOrThrow("soccerForward");
                    final int _cursorIndexOfSoccerFullback = _cursor.getColumnIndexOrThrow("soccerFullback");
                    final int _cursorIndexOfSoccerWinger = _cursor.getColumnIndexOrThrow("soccerWinger");
                    final int _cursorIndexOfRugbyBackRow = _cursor.getColumnIndexOrThrow("rugbyBackRow");
                    final int _cursorIndexOfRugbyBackThree = _cursor.getColumnIndexOrThrow("rugbyBackThree");
                    final int _cursorIndexOfRugbyCentres = _cursor.getColumnIndexOrThrow("rugbyCentres");
                    final int _cursorIndexOfRugbyFrontRow = _cursor.getColumnIndexOrThrow("rugbyFrontRow");
                    final int _cursorIndexOfRugbyHalfBack = _cursor.getColumnIndexOrThrow("rugbyHalfBack");
                    final int _cursorIndexOfRugbySecondRow = _cursor.getColumnIndexOrThrow("rugbySecondRow");
                    final int _cursorIndexOfGaaFullBack = _cursor.getColumnIndexOrThrow("gaaFullBack");
                    final int _cursorIndexOfGaaFullForward = _cursor.getColumnIndexOrThrow("gaaFullForward");
                    final int _cursorIndexOfGaaHalfBack = _cursor.getColumnIndexOrThrow("gaaHalfBack");
                    final int _cursorIndexOfGaaHalfForward = _cursor.getColumnIndexOrThrow("gaaHalfForward");
                    final int _cursorIndexOfGaaMidField = _cursor.getColumnIndexOrThrow("gaaMidField");
                    final int _cursorIndexOfHockeyDefender = _cursor.getColumnIndexOrThrow("hockeyDefender");
                    final int _cursorIndexOfHockeyForward = _cursor.getColumnIndexOrThrow("hockeyForward");
                    final int _cursorIndexOfHockeyMidField = _cursor.getColumnIndexOrThrow("hockeyMidField");
                    // Rows map exactly as in getAllBenchmarks, and a filter with no matches yields
                    // an empty list.
                    final List<Benchmark> _result = new ArrayList<Benchmark>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Benchmark _item;
                        _item = new Benchmark();
                        _item.setBenchmarkGroupId(_cursor.getString(_cursorIndexOfBenchmarkGroupId));
                        final boolean _tmpBenchmarkGroupIsPro;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfBenchmarkGroupIsPro);
                        _tmpBenchmarkGroupIsPro = _tmp_1 != 0;
                        _item.setBenchmarkGroupIsPro(_tmpBenchmarkGroupIsPro);
                        _item.setBenchmarkGroupName(_cursor.getString(_cursorIndexOfBenchmarkGroupName));
                        _item.setBenchmarkGroupRegion(_cursor.getString(_cursorIndexOfBenchmarkGroupRegion));
                        _item.setBenchmarkGroupSport(_cursor.getInt(_cursorIndexOfBenchmarkGroupSport));
                        _item.setBenchmarkGroupGender(_cursor.getInt(_cursorIndexOfBenchmarkGroupGender));
                        _item.setBenchmarkPositions(_cursor.getString(_cursorIndexOfBenchmarkPositions));
                        _item.setSoccerCentreBack(_cursor.getString(_cursorIndexOfSoccerCentreBack));
                        _item.setSoccerCentreMidfield(_cursor.getString(_cursorIndexOfSoccerCentreMidfield));
                        _item.setSoccerForward(_cursor.getString(_cursorIndexOfSoccerForward));
                        _item.setSoccerFullback(_cursor.getString(_cursorIndexOfSoccerFullback));
                        _item.setSoccerWinger(_cursor.getString(_cursorIndexOfSoccerWinger));
                        _item.setRugbyBackRow(_cursor.getString(_cursorIndexOfRugbyBackRow));
                        _item.setRugbyBackThree(_cursor.getString(_cursorIndexOfRugbyBackThree));
                        _item.setRugbyCentres(_cursor.getString(_cursorIndexOfRugbyCentres));
                        _item.setRugbyFrontRow(_cursor.getString(_cursorIndexOfRugbyFrontRow));
                        _item.setRugbyHalfBack(_cursor.getString(_cursorIndexOfRugbyHalfBack));
                        _item.setRugbySecondRow(_cursor.getString(_cursorIndexOfRugbySecondRow));
                        _item.setGaaFullBack(_cursor.getString(_cursorIndexOfGaaFullBack));
                        _item.setGaaFullForward(_cursor.getString(_cursorIndexOfGaaFullForward));
                        _item.setGaaHalfBack(_cursor.getString(_cursorIndexOfGaaHalfBack));
                        _item.setGaaHalfForward(_cursor.getString(_cursorIndexOfGaaHalfForward));
                        _item.setGaaMidField(_cursor.getString(_cursorIndexOfGaaMidField));
                        _item.setHockeyDefender(_cursor.getString(_cursorIndexOfHockeyDefender));
                        _item.setHockeyForward(_cursor.getString(_cursorIndexOfHockeyForward));
                        _item.setHockeyMidField(_cursor.getString(_cursorIndexOfHockeyMidField));
                        _result.add(_item);
                    }
                    // The returned list goes to observers in place of the previous one.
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
    public void deleteAllBenchmarks() {
        // _stmt is taken before the try and passed back through release(_stmt) in finally, after
        // __db.endTransaction(). This happens on every path, including a failed write.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearCommunityTable.acquire();
        // The transaction opens after the statement is acquired, so the finally block always has a
        // statement to hand back.
        __db.beginTransaction();
        try {
            // executeUpdateDelete runs the statement and returns how many rows it removed; this
            // method does not use that count.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearCommunityTable.release(_stmt);
        }
    }

    @Override
    public void insertCommunityData(CommunitySeniorDataResponse communityDataResponse) {
        // One community row per call, with the same try/finally ordering as the other writes. A
        // thrown write skips __db.setTransactionSuccessful() but still reaches __db.endTransaction().
        __db.beginTransaction();
        try {
            // Writes one row per call, so a caller storing several rows pays for one transaction
            // each. A clash on a key replaces the stored row.
            __insertionAdapterOfCommunitySeniorDataResponse.insert(communityDataResponse);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the lookup on the calling thread and returns the mapped row directly, unlike
     * getBenchmarkLiveByKey, which wraps the same SQL in LiveData.
     */
    @Override
    public Benchmark getBenchmarkByKey(String key) {
        final String _sql =
                "SELECT * FROM benchmark WHERE benchmarkGroupId = ?";
        // A single-argument query object taken from the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null key binds SQL NULL, which no equality test matches, so the method then returns
        // null.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        // The query runs at once on this thread, and the cursor holds its rows until the finally
        // block closes it.
        final Cursor _cursor = __db.query(_statement);
        try {
            // The same name-based column lookup as the list readers, with the same exception if a
            // column is absent.
            final int _cursorIndexOfBenchmarkGroupId = _cursor.getColumnIndexOrThrow("benchmarkGroupId");
            final int _cursorIndexOfBenchmarkGroupIsPro = _cursor.getColumnIndexOrThrow("benchmarkGroupIsPro");
            final int _cursorIndexOfBenchmarkGroupName = _cursor.getColumnIndexOrThrow("benchmarkGroupName");
            final int _cursorIndexOfBenchmarkGroupRegion = _cursor.getColumnIndexOrThrow("benchmarkGroupRegion");
            final int _cursorIndexOfBenchmarkGroupSport = _cursor.getColumnIndexOrThrow("benchmarkGroupSport");
            final int _cursorIndexOfBenchmarkGroupGender = _cursor.getColumnIndexOrThrow("benchmarkGroupGender");
            final int _cursorIndexOfBenchmarkPositions = _cursor.getColumnIndexOrThrow("benchmarkPositions");
            final int _cursorIndexOfSoccerCentreBack = _cursor.getColumnIndexOrThrow("soccerCentreBack");
            final int _cursorIndexOfSoccerCentreMidfield = _cursor.getColumnIndexOrThrow("soccerCentreMidfield");
            final int _cursorIndexOfSoccerForward = _cursor.getColumnIndexOrThrow("soccerForward");
            final int _cursorIndexOfSoccerFullback = _cursor.getColumnIndexOrThrow("soccerFullback");
            final int _cursorIndexOfSoccerWinger = _cursor.getColumnIndexOrThrow("soccerWinger");
            final int _cursorIndexOfRugbyBackRow = _cursor.getColumnIndexOrThrow("rugbyBackRow");
            final int _cursorIndexOfRugbyBackThree = _cursor.getColumnIndexOrThrow("rugbyBackThree");
            final int _cursorIndexOfRugbyCentres = _cursor.getColumnIndexOrThrow("rugbyCentres");
            final int _cursorIndexOfRugbyFrontRow = _cursor.getColumnIndexOrThrow("rugbyFrontRow");
            final int _cursorIndexOfRugbyHalfBack = _cursor.getColumnIndexOrThrow("rugbyHalfBack");
            final int _cursorIndexOfRugbySecondRow = _cursor.getColumnIndexOrThrow("rugbySecondRow");
            final int _cursorIndexOfGaaFullBack = _cursor.getColumnIndexOrThrow("gaaFullBack");
            final int _cursorIndexOfGaaFullForward = _cursor.getColumnIndexOrThrow("gaaFullForward");
            final int _cursorIndexOfGaaHalfBack = _cursor.getColumnIndexOrThrow("gaaHalfBack");
            final int _cursorIndexOfGaaHalfForward = _cursor.getColumnIndexOrThrow("gaaHalfForward");
            final int _cursorIndexOfGaaMidField = _cursor.getColumnIndexOrThrow("gaaMidField");
            final int _cursorIndexOfHockeyDefender = _cursor.getColumnIndexOrThrow("hockeyDefender");
            final int _cursorIndexOfHockeyForward = _cursor.getColumnIndexOrThrow("hockeyForward");
            final int _cursorIndexOfHockeyMidField = _cursor.getColumnIndexOrThrow("hockeyMidField");
            final Benchmark _result;
            // Only the first row is read. With no match the method returns null, and if more than
            // one row shared the key the rest would be ignored.
            if (_cursor.moveToFirst()) {
                _result = new Benchmark();
                _result.setBenchmarkGroupId(_cursor.getString(_cursorIndexOfBenchmarkGroupId));
                final boolean _tmpBenchmarkGroupIsPro;
                final int _tmp;
                // The same flag decoding as the list readers: 0 gives false and any other value
                // gives true.
                _tmp = _cursor.getInt(_cursorIndexOfBenchmarkGroupIsPro);
                _tmpBenchmarkGroupIsPro = _tmp != 0;
                _result.setBenchmarkGroupIsPro(_tmpBenchmarkGroupIsPro);
                _result.setBenchmarkGroupName(_cursor.getString(_cursorIndexOfBenchmarkGroupName));
                _result.setBenchmarkGroupRegion(_cursor.getString(_cursorIndexOfBenchmarkGroupRegion));
                _result.setBenchmarkGroupSport(_cursor.getInt(_cursorIndexOfBenchmarkGroupSport));
                _result.setBenchmarkGroupGender(_cursor.getInt(_cursorIndexOfBenchmarkGroupGender));
                _result.setBenchmarkPositions(_cursor.getString(_cursorIndexOfBenchmarkPositions));
                _result.setSoccerCentreBack(_cursor.getString(_cursorIndexOfSoccerCentreBack));
                _result.setSoccerCentreMidfield(_cursor.getString(_cursorIndexOfSoccerCentreMidfield));
                _result.setSoccerForward(_cursor.getString(_cursorIndexOfSoccerForward));
                _result.setSoccerFullback(_cursor.getString(_cursorIndexOfSoccerFullback));
                _result.setSoccerWinger(_cursor.getString(_cursorIndexOfSoccerWinger));
                _result.setRugbyBackRow(_cursor.getString(_cursorIndexOfRugbyBackRow));
                _result.setRugbyBackThree(_cursor.getString(_cursorIndexOfRugbyBackThree));
                _result.setRugbyCentres(_cursor.getString(_cursorIndexOfRugbyCentres));
                _result.setRugbyFrontRow(_cursor.getString(_cursorIndexOfRugbyFrontRow));
                _result.setRugbyHalfBack(_cursor.getString(_cursorIndexOfRugbyHalfBack));
                _result.setRugbySecondRow(_cursor.getString(_cursorIndexOfRugbySecondRow));
                _result.setGaaFullBack(_cursor.getString(_cursorIndexOfGaaFullBack));
                _result.setGaaFullForward(_cursor.getString(_cursorIndexOfGaaFullForward));
                _result.setGaaHalfBack(_cursor.getString(_cursorIndexOfGaaHalfBack));
                _result.setGaaHalfForward(_cursor.getString(_cursorIndexOfGaaHalfForward));
                _result.setGaaMidField(_cursor.getString(_cursorIndexOfGaaMidField));
                _result.setHockeyDefender(_cursor.getString(_cursorIndexOfHockeyDefender));
                _result.setHockeyForward(_cursor.getString(_cursorIndexOfHockeyForward));
                _result.setHockeyMidField(_cursor.getString(_cursorIndexOfHockeyMidField));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // This statement serves a single read, unlike the ones held by the LiveData readers,
            // so release() runs right after the cursor is closed on every path.
            _statement.release();
        }
    }

    /**
     * Returns a LiveData holding the single matching Benchmark, or null while no row has that key.
     * The key is bound once here and stays fixed for this object.
     */
    @Override
    public LiveData<Benchmark> getBenchmarkLiveByKey(String key) {
        final String _sql =
                "SELECT * FROM benchmark WHERE benchmarkGroupId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        // Recomputes after every write to benchmark. The LiveData therefore moves from null to the
        // row once a row with this key is inserted, and back to null if that row is removed.
        return new ComputableLiveData<Benchmark>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected Benchmark compute() {
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("benchmark") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // Each recompute reuses the statement bound above, so the key never changes
                // between runs.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfBenchmarkGroupId = _cursor.getColumnIndexOrThrow("benchmarkGroupId");
                    final int _cursorIndexOfBenchmarkGroupIsPro = _cursor.getColumnIndexOrThrow("benchmarkGroupIsPro");
                    final int _cursorIndexOfBenchmarkGroupName = _cursor.getColumnIndexOrThrow("benchmarkGroupName");
                    final int _cursorIndexOfBenchmarkGroupRegion = _cursor.getColumnIndexOrThrow("benchmarkGroupRegion");
                    final int _cursorIndexOfBenchmarkGroupSport = _cursor.getColumnIndexOrThrow("benchmarkGroupSport");
                    final int _cursorIndexOfBenchmarkGroupGender = _cursor.getColumnIndexOrThrow("benchmarkGroupGender");
                    final int _cursorIndexOfBenchmarkPositions = _cursor.getColumnIndexOrThrow("benchmarkPositions");
                    final int _cursorIndexOfSoccerCentreBack = _cursor.getColumnIndexOrThrow("soccerCentreBack");
                    final int _cursorIndexOfSoccerCentreMidfield = _cursor.getColumnIndexOrThrow("soccerCentreMidfield");
                    final int _cursorIndexOfSoccerForward = _cursor.getColumnIndexOrThrow("soccerForward");
                    final int _cursorIndexOfSoccerFullback = _cursor.getColumnIndexOrThrow("soccerFullback");
                    final int _cursorIndexOfSoccerWinger = _cursor.getColumnIndexOrThrow("soccerWinger");
                    final int _cursorIndexOfRugbyBackRow = _cursor.getColumnIndexOrThrow("rugbyBackRow");
                    final int _cursorIndexOfRugbyBackThree = _cursor.getColumnIndexOrThrow("rugbyBackThree");
                    final int _cursorIndexOfRugbyCentres = _cursor.getColumnIndexOrThrow("rugbyCentres");
                    final int _cursorIndexOfRugbyFrontRow = _cursor.getColumnIndexOrThrow("rugbyFrontRow");
                    final int _cursorIndexOfRugbyHalfBack = _cursor.getColumnIndexOrThrow("rugbyHalfBack");
                    final int _cursorIndexOfRugbySecondRow = _cursor.getColumnIndexOrThrow("rugbySecondRow");
                    final int _cursorIndexOfGaaFullBack = _cursor.getColumnIndexOrThrow("gaaFullBack");
                    final int _cursorIndexOfGaaFullForward = _cursor.getColumnIndexOrThrow("gaaFullForward");
                    final int _cursorIndexOfGaaHalfBack = _cursor.getColumnIndexOrThrow("gaaHalfBack");
                    final int _cursorIndexOfGaaHalfForward = _cursor.getColumnIndexOrThrow("gaaHalfForward");
                    final int _cursorIndexOfGaaMidField = _cursor.getColumnIndexOrThrow("gaaMidField");
                    final int _cursorIndexOfHockeyDefender = _cursor.getColumnIndexOrThrow("hockeyDefender");
                    final int _cursorIndexOfHockeyForward = _cursor.getColumnIndexOrThrow("hockeyForward");
                    final int _cursorIndexOfHockeyMidField = _cursor.getColumnIndexOrThrow("hockeyMidField");
                    final Benchmark _result;
                    // First row only. An empty result posts null to observers rather than keeping
                    // the last row, because whatever compute returns is what gets posted.
                    if (_cursor.moveToFirst()) {
                        _result = new Benchmark();
                        _result.setBenchmarkGroupId(_cursor.getString(_cursorIndexOfBenchmarkGroupId));
                        final boolean _tmpBenchmarkGroupIsPro;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfBenchmarkGroupIsPro);
                        _tmpBenchmarkGroupIsPro = _tmp != 0;
                        _result.setBenchmarkGroupIsPro(_tmpBenchmarkGroupIsPro);
                        _result.setBenchmarkGroupName(_cursor.getString(_cursorIndexOfBenchmarkGroupName));
                        _result.setBenchmarkGroupRegion(_cursor.getString(_cursorIndexOfBenchmarkGroupRegion));
                        _result.setBenchmarkGroupSport(_cursor.getInt(_cursorIndexOfBenchmarkGroupSport));
                        _result.setBenchmarkGroupGender(_cursor.getInt(_cursorIndexOfBenchmarkGroupGender));
                        _result.setBenchmarkPositions(_cursor.getString(_cursorIndexOfBenchmarkPositions));
                        _result.setSoccerCentreBack(_cursor.getString(_cursorIndexOfSoccerCentreBack));
                        _result.setSoccerCentreMidfield(_cursor.getString(_cursorIndexOfSoccerCentreMidfield));
                        _result.setSoccerForward(_cursor.getString(_cursorIndexOfSoccerForward));
                        _result.setSoccerFullback(_cursor.getString(_cursorIndexOfSoccerFullback));
                        _result.setSoccerWinger(_cursor.getString(_cursorIndexOfSoccerWinger));
                        _result.setRugbyBackRow(_cursor.getString(_cursorIndexOfRugbyBackRow));
                        _result.setRugbyBackThree(_cursor.getString(_cursorIndexOfRugbyBackThree));
                        _result.setRugbyCentres(_cursor.getString(_cursorIndexOfRugbyCentres));
                        _result.setRugbyFrontRow(_cursor.getString(_cursorIndexOfRugbyFrontRow));
                        _result.setRugbyHalfBack(_cursor.getString(_cursorIndexOfRugbyHalfBack));
                        _result.setRugbySecondRow(_cursor.getString(_cursorIndexOfRugbySecondRow));
                        _result.setGaaFullBack(_cursor.getString(_cursorIndexOfGaaFullBack));
                        _result.setGaaFullForward(_cursor.getString(_cursorIndexOfGaaFullForward));
                        _result.setGaaHalfBack(_cursor.getString(_cursorIndexOfGaaHalfBack));
                        _result.setGaaHalfForward(_cursor.getString(_cursorIndexOfGaaHalfForward));
                        _result.setGaaMidField(_cursor.getString(_cursorIndexOfGaaMidField));
                        _result.setHockeyDefender(_cursor.getString(_cursorIndexOfHockeyDefender));
                        _result.setHockeyForward(_cursor.getString(_cursorIndexOfHockeyForward));
                        _result.setHockeyMidField(_cursor.getString(_cursorIndexOfHockeyMidField));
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

    /**
     * Returns a LiveData of the first benchmark_community row matching all three arguments, rerun
     * whenever that table changes.
     */
    @Override
    public LiveData<CommunitySeniorDataResponse> getCommunitySeniorData(final int gender,
                                                                        final String sport,
                                                                        final String position) {
        // Case in the SQL keywords makes no difference to SQLite. The three placeholders are bound
        // in the order gender, sport, position; for example gender 1, sport "s" and position "p"
        // bind 1, "s" and "p".
        final String _sql =
                "Select * FROM benchmark_community where benchmarkGender = ? AND benchmarkSport = ? AND benchmarkFieldPositionId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, gender);
        _argIndex = 2;
        // A null sport or position binds SQL NULL, which matches no row, so that LiveData holds
        // null.
        if (sport == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sport);
        }
        _argIndex = 3;
        if (position == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, position);
        }
        return new ComputableLiveData<CommunitySeniorDataResponse>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected CommunitySeniorDataResponse compute() {
                if (_observer == null) {
                    // Watches benchmark_community, the table this query reads, so writes to
                    // benchmark do not rerun it.
                    _observer = new InvalidationTracker.Observer("benchmark_community") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Nine lookups for the nine columns that the community insert adapter writes.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfBenchmarkDistance = _cursor.getColumnIndexOrThrow("benchmarkDistance");
                    final int _cursorIndexOfBenchmarkMetersMin = _cursor.getColumnIndexOrThrow("benchmarkMetersMin");
                    final int _cursorIndexOfBenchmarkHighSpeedRunning = _cursor.getColumnIndexOrThrow("benchmarkHighSpeedRunning");
                    final int _cursorIndexOfBenchmarkSpeedValue = _cursor.getColumnIndexOrThrow("benchmarkSpeedValue");
                    final int _cursorIndexOfBenchmarkHMLD = _cursor.getColumnIndexOrThrow("benchmarkHMLD");
                    final int _cursorIndexOfBenchmarkSport = _cursor.getColumnIndexOrThrow("benchmarkSport");
                    final int _cursorIndexOfBenchmarkFieldPositionId = _cursor.getColumnIndexOrThrow("benchmarkFieldPositionId");
                    final int _cursorIndexOfBenchmarkGender = _cursor.getColumnIndexOrThrow("benchmarkGender");
                    final CommunitySeniorDataResponse _result;
                    if (_cursor.moveToFirst()) {
                        _result = new CommunitySeniorDataResponse();
                        // Each numeric column is checked with isNull before reading, because
                        // getInt and getDouble would turn NULL into 0 or 0.0. A NULL distance
                        // stays a null Double while a stored 0.0 stays 0.0, so callers can tell a
                        // missing value from a zero.
                        final Integer _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                        }
                        _result.setId(_tmpId);
                        final Double _tmpBenchmarkDistance;
                        if (_cursor.isNull(_cursorIndexOfBenchmarkDistance)) {
                            _tmpBenchmarkDistance = null;
                        } else {
                            _tmpBenchmarkDistance = _cursor.getDouble(_cursorIndexOfBenchmarkDistance);
                        }
                        _result.setBenchmarkDistance(_tmpBenchmarkDistance);
                        final Double _tmpBenchmarkMetersMin;
                        if (_cursor.isNull(_cursorIndexOfBenchmarkMetersMin)) {
                            _tmpBenchmarkMetersMin = null;
                        } else {
                            _tmpBenchmarkMetersMin = _cursor.getDouble(_cursorIndexOfBenchmarkMetersMin);
                        }
                        _result.setBenchmarkMetersMin(_tmpBenchmarkMetersMin);
                        final Double _tmpBenchmarkHighSpeedRunning;
                        if (_cursor.isNull(_cursorIndexOfBenchmarkHighSpeedRunning)) {
                            _tmpBenchmarkHighSpeedRunning = null;
                        } else {
                            _tmpBenchmarkHighSpeedRunning = _cursor.getDouble(_cursorIndexOfBenchmarkHighSpeedRunning);
                        }
                        _result.setBenchmarkHighSpeedRunning(_tmpBenchmarkHighSpeedRunning);
                        final Double _tmpBenchmarkSpeedValue;
                        if (_cursor.isNull(_cursorIndexOfBenchmarkSpeedValue)) {
                            _tmpBenchmarkSpeedValue = null;
                        } else {
                            _tmpBenchmarkSpeedValue = _cursor.getDouble(_cursorIndexOfBenchmarkSpeedValue);
                        }
                        _result.setBenchmarkSpeedValue(_tmpBenchmarkSpeedValue);
                        final Double _tmpBenchmarkHMLD;
                        if (_cursor.isNull(_cursorIndexOfBenchmarkHMLD)) {
                            _tmpBenchmarkHMLD = null;
                        } else {
                            _tmpBenchmarkHMLD = _cursor.getDouble(_cursorIndexOfBenchmarkHMLD);
                        }
                        _result.setBenchmarkHMLD(_tmpBenchmarkHMLD);
                        final String _tmpBenchmarkSport;
                        // Strings need no isNull check, since getString already returns null for
                        // SQL NULL.
                        _tmpBenchmarkSport = _cursor.getString(_cursorIndexOfBenchmarkSport);
                        _result.setBenchmarkSport(_tmpBenchmarkSport);
                        final String _tmpBenchmarkFieldPositionId;
                        _tmpBenchmarkFieldPositionId = _cursor.getString(_cursorIndexOfBenchmarkFieldPositionId);
                        _result.setBenchmarkFieldPositionId(_tmpBenchmarkFieldPositionId);
                        final Integer _tmpBenchmarkGender;
                        if (_cursor.isNull(_cursorIndexOfBenchmarkGender)) {
                            _tmpBenchmarkGender = null;
                        } else {
                            _tmpBenchmarkGender = _cursor.getInt(_cursorIndexOfBenchmarkGender);
                        }
                        _result.setBenchmarkGender(_tmpBenchmarkGender);
                    } else {
                        // No match gives null, which the LiveData then posts to its observers.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }


            @Override
            protected void finalize() {
                // The statement carries the gender, sport and position bound at call time. It is
                // kept for every recompute and handed to release() only here.
                _statement.release();
            }
        }.getLiveData();
    }
}
