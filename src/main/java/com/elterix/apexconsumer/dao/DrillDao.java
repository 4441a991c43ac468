/*
 * Declares one lookup that returns every drill recorded under a given session id.
 */
package com.elterix.apexconsumer.dao;

import com.elterix.apexconsumer.model.Drill;

import java.util.List;

public interface DrillDao {

    List<Drill> getDrillsBySession(int drillSessionId);
}
