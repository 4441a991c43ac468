/*
 * Declares persistence operations for pro player benchmark records: insert and update, fetch one
 * user's benchmark either once or as observable LiveData, and observe the list of benchmarks
 * filtered by club partnership and position.
 */
package com.elterix.apexconsumer.dao;

import androidx.lifecycle.LiveData;

import com.elterix.apexconsumer.model.ProPlayerBenchmarkData;
import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;
import com.elterix.apexconsumer.model.enums.PositionEnum;

import java.util.List;

public interface ProPlayerBenchmarkDao {
    void insert(ProPlayerBenchmarkData benchmark);
    
    void update(ProPlayerBenchmarkData benchmark);
    
    LiveData<ProPlayerBenchmarkData> observeBenchmark(String userId);
    
    ProPlayerBenchmarkData getBenchmark(String userId);
    
    LiveData<List<ProPlayerBenchmarkData>> observeByPartnershipAndPosition(ClubPartnershipEnum clubPartnership, PositionEnum position);
}
