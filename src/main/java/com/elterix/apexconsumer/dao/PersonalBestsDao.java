/*
 * Declares storage operations for personal-best records: insert and update single records, look
 * one up by metric name and sport, and read a user's records either once or as observable LiveData
 * lists.
 */
package com.elterix.apexconsumer.dao;

import androidx.lifecycle.LiveData;

import com.elterix.apexconsumer.model.PersonalBests;
import com.elterix.apexconsumer.model.enums.SportEnum;

import java.util.List;

public interface PersonalBestsDao {
    void insert(PersonalBests bests);

    LiveData<List<PersonalBests>> observeByUserAndSport(String userId, SportEnum sportEnum);

    LiveData<List<PersonalBests>> observeByUser(String userId);

    void update(PersonalBests bests);

    PersonalBests findByMetricAndSport(String metricName, SportEnum sportEnum);

    List<PersonalBests> getByUserAndSport(String userId, SportEnum sportEnum);
}
