package com.elterix.apexconsumer.dao;

import androidx.lifecycle.LiveData;

import com.elterix.apexconsumer.model.Drill;
import com.elterix.apexconsumer.model.SessionWithDrills;

import java.util.List;

public interface DrillDao2 {

    void insert(Drill drill);

    void insertAll(List<Drill> drills);

    void delete(Drill drill);

    LiveData<SessionWithDrills> getSessionWithDrills(int sessionId);

    /**
     * Removes every drill of one session in a single call, unlike delete, which takes one drill.
     */
    void deleteBySession(int sessionId);

    int getDrillCount(int sessionId);
}
