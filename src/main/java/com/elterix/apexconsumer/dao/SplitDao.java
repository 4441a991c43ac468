/*
 * Declares how split rows are written in bulk, read back grouped under their session as LiveData,
 * and removed per session.
 */
package com.elterix.apexconsumer.dao;

import androidx.lifecycle.LiveData;

import com.elterix.apexconsumer.model.SessionWithSplits;
import com.elterix.apexconsumer.model.Split;

import java.util.List;

public interface SplitDao {

    void insertSplits(List<Split> types);

    LiveData<SessionWithSplits> getSessionWithSplits(int sessionId);

    void deleteBySession(int sessionId);
}
