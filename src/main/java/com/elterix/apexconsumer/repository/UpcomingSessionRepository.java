/*
 * Caches upcoming sessions in the shared database: one call clears the table, one reads the
 * sessions in a start and end range passed to the DAO, and one inserts a whole list in a single
 * DAO call. Nothing here removes older rows on save, so replacing the cache means calling the
 * clear before the save.
 */
package com.elterix.apexconsumer.repository;

import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.database.AppDatabase;
import com.elterix.apexconsumer.model.UpcomingSession;

import java.util.List;

public class UpcomingSessionRepository {
    private static UpcomingSessionRepository instance;
    private AppDatabase database;

    private UpcomingSessionRepository(){
        database = App.getInstance().getDatabase();
    }

    public static UpcomingSessionRepository getInstance(){
        if (instance == null) {
            synchronized (UpcomingSessionRepository.class) {
                if (instance == null) {
                    instance = new UpcomingSessionRepository();
                }
            }
        }
        return instance;
    }

    public void clearUpcomingSessions() {
        database.upcomingSessionDao().deleteAll();
    }

    public List<UpcomingSession> getUpcomingSessions(Long startDate, Long endDate) {
        return database.upcomingSessionDao().getUpcomingSessions(startDate, endDate);
    }

    public void saveUpcomingSessions(List<UpcomingSession> upcomingSessions) {
        database.upcomingSessionDao().insertUpcomingSessions(upcomingSessions);
    }

}
