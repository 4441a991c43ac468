/*
 * Declares benchmark storage operations: LiveData reads for all benchmarks, for one benchmark by
 * key, for community senior data and for a filtered list, plus a direct key lookup, inserts, an
 * update and a bulk delete.
 */
package com.elterix.apexconsumer.dao;

import androidx.lifecycle.LiveData;

import com.elterix.apexconsumer.model.Benchmark;
import com.elterix.apexconsumer.network.response.CommunitySeniorDataResponse;

import java.util.List;

public interface BenchmarkDao {

    LiveData<List<Benchmark>> getAllBenchmarks();

    /**
     * Returns the value directly rather than through LiveData, so the caller receives one snapshot
     * with no change notifications.
     */
    Benchmark getBenchmarkByKey(String key);

    LiveData<Benchmark> getBenchmarkLiveByKey(String key);

    LiveData<CommunitySeniorDataResponse> getCommunitySeniorData(final int communityId, final String gameType, final String available);

    LiveData<List<Benchmark>> getBenchmarksByFilter(final int gameType, final int positionGroup, final Boolean benchmarkAvailable);

    void insertBenchmark(final Benchmark benchmark);

    void insertCommunityData(final CommunitySeniorDataResponse communitySeniorDataResponse);

    void updateBenchmark(final Benchmark benchmark);

    void deleteAllBenchmarks();
}
