/*
 * Gives one shared access point to the benchmark tables of the app database: filtered and keyed
 * reads return LiveData, and saves write straight through the benchmark DAO. Benchmarks are
 * matched on their group id, so saving the same group twice updates the first row instead of
 * adding another; community senior data is written with a plain insert and no lookup.
 */
package com.elterix.apexconsumer.repository;

import androidx.lifecycle.LiveData;

import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.database.AppDatabase;
import com.elterix.apexconsumer.model.Benchmark;
import com.elterix.apexconsumer.network.response.CommunitySeniorDataResponse;

import java.util.List;

public class BenchmarkRepository {
    private static BenchmarkRepository instance;
    private AppDatabase database = null;

    private BenchmarkRepository() {  database = App.getInstance().getDatabase(); }

    /**
     * Lazily builds the single instance; the recheck under the class lock keeps concurrent first
     * callers from creating two.
     */
    public static BenchmarkRepository getInstance() {
        if (instance == null) {
            synchronized (BenchmarkRepository.class) {
                if (instance == null) {
                    instance = new BenchmarkRepository();
                }
            }
        }
        return instance;
    }

    public void clearBenchmarks() {
        database.benchmarkDao().deleteAllBenchmarks();
    }

    public LiveData<List<Benchmark>> getAllBenchmarks() {
        return database.benchmarkDao().getAllBenchmarks();
    }

    public LiveData<List<Benchmark>> getBenchmarks(int systemId, int sportId, Boolean igtAccountLevel) {
        return database.benchmarkDao().getBenchmarksByFilter(systemId, sportId, igtAccountLevel);
    }

    public LiveData<Benchmark> getBenchmark(String benchmarkGroupId) {
        return database.benchmarkDao().getBenchmarkLiveByKey(benchmarkGroupId);
    }

    public LiveData<CommunitySeniorDataResponse> getCommunitySeniorData(int systemId, String sport, String metric) {
        return database.benchmarkDao().getCommunitySeniorData(systemId, sport, metric);
    }

    /**
     * Looks the group id up first and inserts only when nothing is stored under it; the returned
     * string is the same on both branches, so it tells callers nothing about which path ran.
     */
    public String saveBenchmark(Benchmark benchmark) {
        Benchmark benchmarkExists = database.benchmarkDao().getBenchmarkByKey(benchmark.getBenchmarkGroupId());
        if (benchmarkExists == null) {
            database.benchmarkDao().insertBenchmark(benchmark);
        } else {
            database.benchmarkDao().updateBenchmark(benchmark);
        }
        return "";
    }

    public void saveCommunitySeniorData(CommunitySeniorDataResponse data) {
        database.benchmarkDao().insertCommunityData(data);
    }
}
