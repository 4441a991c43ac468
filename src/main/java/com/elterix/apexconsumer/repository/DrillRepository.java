/*
 * Gives singleton read access to stored drills through one synchronous lookup, which passes its
 * argument to the DAO's by-session query, so the value given is treated as a session id.
 */
package com.elterix.apexconsumer.repository;

import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.database.AppDatabase;
import com.elterix.apexconsumer.model.Drill;

import java.util.List;

public class DrillRepository {
    private static DrillRepository instance;
    private AppDatabase database = null;

    private DrillRepository() {
        database = App.getInstance().getDatabase();
    }

    /**
     * Builds the instance once; the inner null check under the lock covers threads that raced past
     * the outer one.
     */
    public static DrillRepository getInstance() {
        if (instance == null) {
            synchronized (DrillRepository.class) {
                if (instance == null) {
                    instance = new DrillRepository();
                }
            }
        }
        return instance;
    }

    public List<Drill> getDrills(int drillId) {
        return database.drillDao().getDrillsBySession(drillId);
    }
}
