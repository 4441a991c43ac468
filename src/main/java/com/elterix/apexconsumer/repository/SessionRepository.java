package com.elterix.apexconsumer.repository;

import androidx.lifecycle.LiveData;

import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.database.AppDatabase;
import com.elterix.apexconsumer.model.DashboardGraphTuple;
import com.elterix.apexconsumer.model.DetailedSessionFooterFourTuple;
import com.elterix.apexconsumer.model.DetailedSessionFooterOneTuple;
import com.elterix.apexconsumer.model.DetailedSessionFooterThreeTuple;
import com.elterix.apexconsumer.model.DetailedSessionFooterTwoTuple;
import com.elterix.apexconsumer.model.DetailedSessionViewPagerTuple;
import com.elterix.apexconsumer.model.Drill;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.SessionFieldCoordinates;
import com.elterix.apexconsumer.model.SessionTuple;
import com.elterix.apexconsumer.model.SessionWithDrills;
import com.elterix.apexconsumer.model.SessionWithSplits;
import com.elterix.apexconsumer.model.Split;
import com.elterix.apexconsumer.model.enums.SessionDataSourceEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;
import com.elterix.apexconsumer.sync.TaskQueue;

import java.util.List;

/**
 * Singleton over sessions and their child drills and splits. Saves and deletes also queue remote
 * work through TaskQueue.
 */
public class SessionRepository {
    private static SessionRepository instance;
    private AppDatabase database;

    private SessionRepository() {
        database = App.getInstance().getDatabase();
    }

    /**
     * Each drill is stamped with the session id before insertion so it links to its session. A
     * null list is skipped, but an empty list still reaches insertDrills.
     */
    private void saveDrillsForSession(Session session) {
        if (session.getSessionDrills() != null) {
            for (Drill drill: session.getSessionDrills()) {
                drill.setSessionId(session.getSessionId());
            }
            insertDrills(session.getSessionDrills());
        }
    }

    private void saveSplitsForSession(Session session) {
        // A null list is skipped. Each split gets the session id before the batch insert.
        if (session.getSessionSplits() != null) {
            for (Split split : session.getSessionSplits()) {
                split.setSessionId(session.getSessionId());
            }
            insertSplits(session.getSessionSplits());
        }
    }

    private void insertDrills(List<Drill> drills) {
        database.benchmarkCommunityDao().insertDrills(drills);
    }

    private void insertSplits(List<Split> splits) {
        database.upcomingSessionDao().insertSplits(splits);
    }

    /**
     * The caller must pass a non-null drill list, because this loop does not check for null.
     */
    private void upsertDrills(Session session){
        for (Drill drill: session.getSessionDrills()) {
            // Drills are upserted by id one at a time, so stored drills missing from the new list
            // are kept.
            if (database.benchmarkCommunityDao().countDrills(drill.getId()) > 0) { //exists
                database.benchmarkCommunityDao().updateDrill(drill);
            } else {
                // Only newly inserted drills get the session id here. Updated drills keep whatever
                // session id they already carry.
                drill.setSessionId(session.getSessionId());
                database.benchmarkCommunityDao().insertDrill(drill);
            }
        }
    }

    private void syncSessionRemotely(Session session) {
        TaskQueue.updateSession(session);
    }

    /**
     * The caller must pass a non-null split list. Stored splits are deleted before the insert, so
     * the saved set always matches the new list exactly.
     */
    private void replaceSplits(Session session) {
        for (Split split : session.getSessionSplits()) {
            split.setSessionId(session.getSessionId());
        }
        database.upcomingSessionDao().deleteSplitsForSession(session.getSessionId());
        database.upcomingSessionDao().insertSplits(session.getSessionSplits());
    }

    private void uploadSessionMedia(Session session) {
        // Metrics are queued every time. The image upload is queued only when the encoded image is
        // neither null nor empty.
        TaskQueue.syncSessionMetrics(session);

        if (session.getBase64EncodedSessionImage() != null && !session.getBase64EncodedSessionImage().equals("")) {
            TaskQueue.uploadSessionImage(session);
        }
    }

    private void uploadSession(Session session) {
        TaskQueue.deleteSession(session);
    }

    public static SessionRepository getInstance(){
        if (instance == null) {
            synchronized (SessionRepository.class) {
                if (instance == null) {
                    instance = new SessionRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Writes the session, then its children, then queues the remote update.
     */
    public void saveSession(Session session) {
        database.academyBenchmarkDao().saveSession(session);
        // An empty or null drill list leaves stored drills untouched. The size check also guards
        // upsertDrills, which does not check for null.
        if (null != session.getSessionDrills() && session.getSessionDrills().size() > 0) {
            upsertDrills(session);
        }
        // An empty or null split list leaves stored splits untouched. Otherwise replaceSplits
        // swaps them all.
        if (null != session.getSessionSplits() && session.getSessionSplits().size() > 0) {
            replaceSplits(session);
        }
        syncSessionRemotely(session);
    }

    public void deleteSession(Session session) {
        // A null session is ignored. Otherwise the session, its drills and its splits are removed
        // locally before the remote task is queued.
        if (null != session) {
            database.academyBenchmarkDao().deleteSession(session.getSessionId());
            database.benchmarkCommunityDao().deleteDrillsForSession(session.getSessionId());
            database.upcomingSessionDao().deleteSplitsForSession(session.getSessionId());
            uploadSession(session);
        }
    }

    public Session getSession(int sessionId) {
        return database.academyBenchmarkDao().getSession(sessionId);
    }

    public List<SessionTuple> getSessionTuples(String identifier) {
        return database.academyBenchmarkDao().getSessionTuples(identifier);
    }

    public LiveData<List<SessionTuple>> observeSessionTuples(String identifier) {
        return database.academyBenchmarkDao().observeSessionTuples(identifier);
    }

    public LiveData<List<Integer>> observeSessionIds(SessionDataSourceEnum dataSource) {
        return database.academyBenchmarkDao().observeSessionIds(dataSource);
    }

    public LiveData<List<DashboardGraphTuple>> getDashboardGraphData() {
        return database.academyBenchmarkDao().observeDashboardGraphData();
    }

    public LiveData<Double> observeSessionMetric(int sessionId, String metric) {
        return database.academyBenchmarkDao().observeSessionMetric(sessionId, metric);
    }

    public List<Integer> getSessionIds(String identifier) {
        return database.academyBenchmarkDao().getSessionIds(identifier);
    }

    public LiveData<byte[]> getSessionImage(int sessionId) {
        return database.academyBenchmarkDao().observeSessionImage(sessionId);
    }

    public LiveData<byte[]> getSessionThumbnail(int sessionId) {
        return database.academyBenchmarkDao().observeSessionThumbnail(sessionId);
    }

    public LiveData<SessionFieldCoordinates> getSessionFieldCoordinates(int sessionId) {
        return database.academyBenchmarkDao().observeFieldCoordinates(sessionId);
    }

    public LiveData<DetailedSessionFooterFourTuple> getDetailedSessionFooterFour(int sessionId, String footballType) {
        return database.academyBenchmarkDao().observeFooterFour(sessionId, footballType);
    }

    public LiveData<DetailedSessionFooterOneTuple> getDetailedSessionFooterOne(int sessionId, String footballType) {
        return database.academyBenchmarkDao().observeFooterOne(sessionId, footballType);
    }

    public LiveData<DetailedSessionFooterThreeTuple> getDetailedSessionFooterThree(int sessionId, String footballType) {
        return database.academyBenchmarkDao().observeFooterThree(sessionId, footballType);
    }

    public LiveData<DetailedSessionFooterTwoTuple> getDetailedSessionFooterTwo(int sessionId, String footballType) {
        return database.academyBenchmarkDao().observeFooterTwo(sessionId, footballType);
    }

    public LiveData<DetailedSessionViewPagerTuple> getDetailedSessionViewPager(int sessionId, String footballType) {
        return database.academyBenchmarkDao().observeViewPager(sessionId, footballType);
    }

    public LiveData<SessionWithSplits> getSessionWithSplits(int sessionId) {
        return database.upcomingSessionDao().observeSessionWithSplits(sessionId);
    }

    public LiveData<SessionWithDrills> getSessionWithDrills(int sessionId) {
        return database.benchmarkCommunityDao().observeSessionWithDrills(sessionId);
    }

    public LiveData<Double> observeSessionAverage(int activityId, String metric) {
        return database.academyBenchmarkDao().observeSessionAverage(activityId, metric);
    }

    public LiveData<SportEnum> getSessionSport(int activityId) {
        return database.academyBenchmarkDao().observeSport(activityId);
    }

    public void updateSession(Session session) {
        // Both calls run on every save. Which one takes effect for a new or existing row depends
        // on the DAO's conflict handling.
        database.academyBenchmarkDao().insertSession(session);
        database.academyBenchmarkDao().updateSession(session);
        saveDrillsForSession(session);
        saveSplitsForSession(session);
        // Unlike saveSession, this queues media and metrics rather than TaskQueue.updateSession.
        uploadSessionMedia(session);
    }

    public void updateSessionWithoutMedia(Session session) {
        // Same local writes as updateSession, but no remote task is queued.
        database.academyBenchmarkDao().insertSession(session);
        database.academyBenchmarkDao().updateSession(session);
        saveDrillsForSession(session);
        saveSplitsForSession(session);
    }
}
