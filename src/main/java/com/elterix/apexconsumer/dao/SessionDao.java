/*
 * Declares the session reads and writes, keyed by an athlete id, a session id or a data source.
 * Reads typed as LiveData deliver their results to observers, while the plain-typed reads and the
 * writes return straight to the caller. The footer, view-pager and metric reads all take the same
 * session and athlete pair.
 */
package com.elterix.apexconsumer.dao;

import androidx.lifecycle.LiveData;

import com.elterix.apexconsumer.model.DashboardGraphTuple;
import com.elterix.apexconsumer.model.DetailedSessionFooterFourTuple;
import com.elterix.apexconsumer.model.DetailedSessionFooterOneTuple;
import com.elterix.apexconsumer.model.DetailedSessionFooterThreeTuple;
import com.elterix.apexconsumer.model.DetailedSessionFooterTwoTuple;
import com.elterix.apexconsumer.model.DetailedSessionViewPagerTuple;
import com.elterix.apexconsumer.model.Session;
import com.elterix.apexconsumer.model.SessionFieldCoordinates;
import com.elterix.apexconsumer.model.SessionTuple;
import com.elterix.apexconsumer.model.enums.SessionDataSourceEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;

import java.util.List;

public interface SessionDao {

    LiveData<List<SessionTuple>> getSessionTuplesLive(String athleteId);

    List<SessionTuple> getSessionTuples(String athleteId);

    /**
     * Takes the same athlete id argument as the two tuple reads above but returns only integer
     * session ids.
     */
    List<Integer> getSessionIds(String athleteId);

    LiveData<List<Integer>> getSessionIdsBySource(SessionDataSourceEnum sessionDataSourceEnum);

    Session getSession(int sessionId);

    /**
     * The only write here that returns a value, a long; delete, deleteById and update return
     * nothing.
     */
    long insert(Session session);

    void delete(Session session);

    void deleteById(int sessionId);

    void update(Session session);

    /**
     * Session data and the thumbnail come back as raw byte arrays, and decoding them is left to
     * the caller.
     */
    LiveData<byte[]> getSessionData(int sessionId);

    LiveData<byte[]> getSessionThumbnail(int sessionId);

    LiveData<SessionFieldCoordinates> getFieldCoordinates(int sessionId);

    LiveData<List<DashboardGraphTuple>> getDashboardGraphs();


// DetailedSessionView Queries


    LiveData<SportEnum> getSessionSport(int sessionId);

    LiveData<DetailedSessionFooterOneTuple> getFooterOne(int sessionId, String athleteId);

    LiveData<DetailedSessionFooterTwoTuple> getFooterTwo(int sessionId, String athleteId);

    LiveData<DetailedSessionFooterThreeTuple> getFooterThree(int sessionId, String athleteId);

    LiveData<DetailedSessionFooterFourTuple> getFooterFour(int sessionId, String athleteId);

    LiveData<DetailedSessionViewPagerTuple> getViewPagerTuple(int sessionId, String athleteId);

    LiveData<Double> getAverageMetric(int sessionId, String athleteId);

    LiveData<Double> getMaxMetric(int sessionId, String athleteId);


}
