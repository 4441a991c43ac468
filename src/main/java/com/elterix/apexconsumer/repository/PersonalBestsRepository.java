/*
 * Reads and saves a user's personal bests through the shared database: a synchronous list query by
 * user and sport, LiveData queries by user with or without sport, a plain insert, and a bulk save.
 * For each item the bulk save looks up stored rows by metric name and sport alone, not by user,
 * and chooses insert or update from that.
 */
package com.elterix.apexconsumer.repository;

import androidx.lifecycle.LiveData;

import com.elterix.apexconsumer.application.App;
import com.elterix.apexconsumer.database.AppDatabase;
import com.elterix.apexconsumer.model.PersonalBests;
import com.elterix.apexconsumer.model.enums.SportEnum;

import java.util.List;

public class PersonalBestsRepository {
    private static PersonalBestsRepository instance;
    private AppDatabase database;

    private PersonalBestsRepository() {
        database = App.getInstance().getDatabase();
    }

    public static PersonalBestsRepository getInstance(){
        if (instance == null) {
            synchronized (PersonalBestsRepository.class) {
                if (instance == null) {
                    instance = new PersonalBestsRepository();
                }
            }
        }
        return instance;
    }

    public List<PersonalBests> getPersonalBests(String userId, SportEnum sport) {
        return database.personalBestsDao().getByUserAndSport(userId, sport);
    }

    public LiveData<List<PersonalBests>> observePersonalBests(String userId) {
        return database.personalBestsDao().observeByUser(userId);
    }

    public LiveData<List<PersonalBests>> observePersonalBestsBySport(String userId, SportEnum sport) {
        return database.personalBestsDao().observeByUserAndSport(userId, sport);
    }

    public void addPersonalBests(PersonalBests personalBests) {
        database.personalBestsDao().insert(personalBests);
    }

    /**
     * Entries are handled in list order with a lookup and a write each, so if the list holds two
     * items with the same metric and sport, the first is inserted and the second takes the update
     * branch.
     */
    public void savePersonalBestsList(List<PersonalBests> bests) {
        for (PersonalBests personalBests : bests) {
            if (database.personalBestsDao().findByMetricAndSport(personalBests.getMetricName(), personalBests.getSportEnum()) == null) {
                database.personalBestsDao().insert(personalBests);
            } else {
                database.personalBestsDao().update(personalBests);
            }
        }
    }
}
