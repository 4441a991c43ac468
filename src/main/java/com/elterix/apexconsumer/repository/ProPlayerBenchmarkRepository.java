/*
 * Serves professional player benchmarks from the shared database as LiveData, either as a list for
 * a club partnership and position or as one record by id, and saves one record at a time. A save
 * looks the id up synchronously and takes the insert branch only when nothing is found, otherwise
 * the update branch.
 */
package com.elterix.apexconsumer.repository;

import androidx.lifecycle.LiveData;

import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.database.AppDatabase;
import com.elterix.apexconsumer.model.ProPlayerBenchmarkData;
import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;
import com.elterix.apexconsumer.model.enums.PositionEnum;

import java.util.List;

public class ProPlayerBenchmarkRepository {
    private static ProPlayerBenchmarkRepository instance;
    private AppDatabase database;

    private ProPlayerBenchmarkRepository () {
        database = App.getInstance().getDatabase();
    }

    /**
     * The lazy instance is built under the class lock after a second null check, so concurrent
     * first calls share one object.
     */
    public static ProPlayerBenchmarkRepository getInstance(){
        if (instance == null) {
            synchronized (ProPlayerBenchmarkRepository.class) {
                if (instance == null) {
                    instance = new ProPlayerBenchmarkRepository();
                }
            }
        }
        return instance;
    }

    public LiveData<List<ProPlayerBenchmarkData>> getProPlayerBenchmarks(ClubPartnershipEnum partnership, PositionEnum position) {
        return database.proPlayerBenchmarkDao().observeByPartnershipAndPosition(partnership, position);
    }

    public LiveData<ProPlayerBenchmarkData> getProPlayerBenchmark(String benchmarkId) {
        return database.proPlayerBenchmarkDao().observeBenchmark(benchmarkId);
    }

    public void saveProPlayerBenchmark(ProPlayerBenchmarkData benchmark) {
        if (database.proPlayerBenchmarkDao().getBenchmark(benchmark.getId()) == null) {
            database.proPlayerBenchmarkDao().insert(benchmark);
        } else {
            database.proPlayerBenchmarkDao().update(benchmark);
        }
    }
}
