/*
 * Declares a read of upcoming sessions between two Long bounds, a bulk insert of them, and removal
 * of every stored one.
 */
package com.elterix.apexconsumer.dao;

import com.elterix.apexconsumer.model.UpcomingSession;

import java.util.List;

public interface UpcomingSessionDao {

    List<UpcomingSession> getUpcomingSessions(Long previousFourteenDaysFromNow, Long nextFourteenDaysFromNow);

    void insertUpcomingSessions(List<UpcomingSession> sessions);

    void deleteAll();
}
