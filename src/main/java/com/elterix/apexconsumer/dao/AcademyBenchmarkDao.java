package com.elterix.apexconsumer.dao;

import androidx.lifecycle.LiveData;

import com.elterix.apexconsumer.model.AcademyBenchmarkData;
import com.elterix.apexconsumer.model.enums.PositionEnum;

/**
 * Storage for academy benchmark rows, looked up by academy name and position, or by id.
 */
public interface AcademyBenchmarkDao {

    /** Observes the benchmark row for the given academy name + position; the value is null when there is none. */
    LiveData<AcademyBenchmarkData> observeByNameAndPosition(String name, PositionEnum position);

    /** Returns the benchmark row with the given id, or null. */
    AcademyBenchmarkData getBenchmarkById(String id);

    /**
     * Writes the row, replacing any stored row that conflicts with it on a key.
     */
    void insert(AcademyBenchmarkData benchmarkData);

    /**
     * Rewrites the row whose id matches; when none matches, nothing changes.
     */
    void update(AcademyBenchmarkData benchmarkData);
}
