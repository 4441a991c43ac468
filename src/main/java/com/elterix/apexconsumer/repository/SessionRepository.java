/*
 * Stores sessions with their drills and splits in the local database and queues remote work on
 * TaskQueue. There are two write paths. updateSession and updateSessionWithoutMedia call insert
 * and update on the session and then stamp and insert every drill and split, and the first of them
 * also queues metric and image upload. saveSession only updates the session row, upserts drills,
 * replaces splits and queues a remote session update. deleteSession removes the session with its
 * drill and split rows before queuing the remote delete, and reads are mostly LiveData views keyed
 * by session id.
 */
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

public class SessionRepository {
    private static SessionRepository instance;
    private AppDatabase database;

    private SessionRepository() {
        database = App.getInstance().getDatabase();
    }

    /**
     * Copies the parent's id onto each drill before the insert so the rows join back to this
     * session; a null drill list skips everything, while an empty list is passed to the insert as
     * is.
     */
    private void saveDrillsForSession(Session session) {
        if (session.getSessionDrills() != null) {
            for (Drill drill: session.getSessionDrills()) {
                drill.setSessionId(session.getSessionId());
            }
            insertDrills(session.getSessionDrills());
        }
    }

    /**
     * Same stamping as for drills: every split gets the session id first, then the whole list goes
     * to the split DAO in one insert call.
     */
    private void saveSplitsForSession(Session session) {
        if (session.getSessionSplits() != null) {
            for (Split split : session.getSessionSplits()) {
                split.setSessionId(session.getSessionId());
            }
            insertSplits(session.getSessionSplits());
        }
    }

    private void insertDrills(List<Drill> drills) {
        database.benchmarkCommunityDao().insertAll(drills);
    }

    private void insertSplits(List<Split> splits) {
        database.splitDao().insertSplits(splits);
    }

    /**
     * Called only when the drill list is non-empty. A drill for which getDrillId returns more than
     * zero counts as existing and is updated as given. Only newly inserted drills get the session
     * id stamped, so an updated drill keeps whatever session id it already carries.
     */
    private void upsertDrills(Session session){
        for (Drill drill: session.getSessionDrills()) {
            if (database.benchmarkCommunityDao().getDrillId(drill.getId()) > 0) { //exists
                database.benchmarkCommunityDao().update(drill);
            } else {
                drill.setSessionId(session.getSessionId());
                database.benchmarkCommunityDao().insert(drill);
            }
        }
    }

    private void syncSessionRemotely(Session session) {
        TaskQueue.updateSession(session);
    }

    /**
     * Deletes every stored split of the session before inserting the new list, so splits missing
     * from the new list disappear, whereas drills are only upserted. Stamping comes first so the
     * inserted rows carry the id that was just cleared.
     */
    private void replaceSplits(Session session) {
        for (Split split : session.getSessionSplits()) {
            split.setSessionId(session.getSessionId());
        }
        database.splitDao().deleteBySession(session.getSessionId());
        database.splitDao().insertSplits(session.getSessionSplits());
    }

    /**
     * Metrics are always queued; the image task is queued only when the encoded image is neither
     * null nor empty.
     */
    private void uploadSessionMedia(Session session) {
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
     * Only updates the session row, with no insert, so the session must already be stored. A null
     * or empty drill or split list leaves the stored children untouched, so sending an empty split
     * list does not clear old splits. The remote update is queued last, after all local writes.
     */
    public void saveSession(Session session) {
        database.sessionDao().update(session);
        if (null != session.getSessionDrills() && session.getSessionDrills().size() > 0) {
            upsertDrills(session);
        }
        if (null != session.getSessionSplits() && session.getSessionSplits().size() > 0) {
            replaceSplits(session);
        }
        syncSessionRemotely(session);
    }

    /**
     * A null session is ignored. Local rows for the session, its drills and its splits are removed
     * by session id, and only then is the remote delete queued through uploadSession.
     */
    public void deleteSession(Session session) {
        if (null != session) {
            database.sessionDao().deleteById(session.getSessionId());
            database.benchmarkCommunityDao().deleteBySession(session.getSessionId());
            database.splitDao().deleteBySession(session.getSessionId());
            uploadSession(session);
        }
    }

    public Session getSession(int sessionId) {
        return database.sessionDao().getSession(sessionId);
    }

    public List<SessionTuple> getSessionTuples(String identifier) {
        return database.sessionDao().getSessionTuples(identifier);
    }

    public LiveData<List<SessionTuple>> observeSessionTuples(String identifier) {
        return database.sessionDao().getSessionTuplesLive(identifier);
    }

    public LiveData<List<Integer>> observeSessionIds(SessionDataSourceEnum dataSource) {
        return database.sessionDao().getSessionIdsBySource(dataSource);
    }

    public LiveData<List<DashboardGraphTuple>> getDashboardGraphData() {
        return database.sessionDao().getDashboardGraphs();
    }

    public LiveData<Double> observeSessionMetric(int sessionId, String metric) {
        return database.sessionDao().getMaxMetric(sessionId, metric);
    }

    public List<Integer> getSessionIds(String identifier) {
        return database.sessionDao().getSessionIds(identifier);
    }

    public LiveData<byte[]> getSessionImage(int sessionId) {
        // The raw metric blob: the DAO's getSessionThumbnail selects sessionRawMetricData.
        return database.sessionDao().getSessionThumbnail(sessionId);
    }

    public LiveData<byte[]> getSessionThumbnail(int sessionId) {
        // The raw position blob: the DAO's getSessionData selects sessionRawPositionData.
        return database.sessionDao().getSessionData(sessionId);
    }

    public LiveData<SessionFieldCoordinates> getSessionFieldCoordinates(int sessionId) {
        return database.sessionDao().getFieldCoordinates(sessionId);
    }

    public LiveData<DetailedSessionFooterFourTuple> getDetailedSessionFooterFour(int sessionId, String footballType) {
        return database.sessionDao().getFooterFour(sessionId, footballType);
    }

    public LiveData<DetailedSessionFooterOneTuple> getDetailedSessionFooterOne(int sessionId, String footballType) {
        return database.sessionDao().getFooterOne(sessionId, footballType);
    }

    public LiveData<DetailedSessionFooterThreeTuple> getDetailedSessionFooterThree(int sessionId, String footballType) {
        return database.sessionDao().getFooterThree(sessionId, footballType);
    }

    public LiveData<DetailedSessionFooterTwoTuple> getDetailedSessionFooterTwo(int sessionId, String footballType) {
        return database.sessionDao().getFooterTwo(sessionId, footballType);
    }

    public LiveData<DetailedSessionViewPagerTuple> getDetailedSessionViewPager(int sessionId, String footballType) {
        return database.sessionDao().getViewPagerTuple(sessionId, footballType);
    }

    public LiveData<SessionWithSplits> getSessionWithSplits(int sessionId) {
        return database.splitDao().getSessionWithSplits(sessionId);
    }

    public LiveData<SessionWithDrills> getSessionWithDrills(int sessionId) {
        return database.benchmarkCommunityDao().getSessionWithDrills(sessionId);
    }

    public LiveData<Double> observeSessionAverage(int activityId, String metric) {
        return database.sessionDao().getAverageMetric(activityId, metric);
    }

    public LiveData<SportEnum> getSessionSport(int activityId) {
        return database.sessionDao().getSessionSport(activityId);
    }

    /**
     * Writes the session, then its drills and splits, and queues media only after every local
     * write has been issued. Children are inserted, not replaced, so earlier drills or splits of
     * the same session are not removed here.
     */
    public void updateSession(Session session) {
        database.sessionDao().insert(session);
        database.sessionDao().update(session);
        saveDrillsForSession(session);
        saveSplitsForSession(session);
        uploadSessionMedia(session);
    }

    /**
     * Same local writes as updateSession, but without queuing metric or image upload.
     */
    public void updateSessionWithoutMedia(Session session) {
        database.sessionDao().insert(session);
        database.sessionDao().update(session);
        saveDrillsForSession(session);
        saveSplitsForSession(session);
    }
}
