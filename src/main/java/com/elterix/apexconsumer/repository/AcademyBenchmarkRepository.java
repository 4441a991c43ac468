/*
 * Wraps the shared Room database's academy benchmark DAO behind one lazily created instance. Reads
 * return LiveData that follows a user id and position, and a save picks insert or update after
 * first looking the row up by id.
 */
package com.elterix.apexconsumer.repository;

import androidx.lifecycle.LiveData;

import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.database.AppDatabase;
import com.elterix.apexconsumer.model.AcademyBenchmarkData;
import com.elterix.apexconsumer.model.enums.PositionEnum;

public class AcademyBenchmarkRepository {
    private static AcademyBenchmarkRepository instance;
    private AppDatabase database;

    private AcademyBenchmarkRepository () {
        database = App.getInstance().getDatabase();
    }

    /**
     * Creates the instance at most once: the second null check inside the lock stops two threads
     * that both passed the first check from each building one.
     */
    public static AcademyBenchmarkRepository getInstance(){
        if (instance == null) {
            synchronized (AcademyBenchmarkRepository.class) {
                if (instance == null) {
                    instance = new AcademyBenchmarkRepository();
                }
            }
        }
        return instance;
    }

    public LiveData<AcademyBenchmarkData> getBenchmarkByIdAndPosition(String userId, PositionEnum position) {
        return database.academyBenchmarkDao().observeByNameAndPosition(userId, position);
    }

    public void saveBenchmark(AcademyBenchmarkData benchmark) {
        if (database.academyBenchmarkDao().getBenchmarkById(benchmark.getId()) == null) {
            database.academyBenchmarkDao().insert(benchmark);
        } else {
            database.academyBenchmarkDao().update(benchmark);
        }
    }
}
