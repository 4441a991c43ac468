package com.elterix.apexconsumer.dao;

import androidx.lifecycle.LiveData;

import com.elterix.apexconsumer.model.Drill;
import com.elterix.apexconsumer.model.SessionWithDrills;

import java.util.List;

public interface DrillDao2 {

    void insert(Drill drill);

    void insertAll(List<Drill> drills);

    void update(Drill drill);

    LiveData<SessionWithDrills> getSessionWithDrills(int sessionId);

    /**
     * Removes every drill of one session in a single call.
     */
    void deleteBySession(int sessionId);

    /**
     * The drill's own id when a drill with this id is stored, else 0.
     */
    int getDrillId(int id);
}
