/*
 * Every method takes no arguments and returns nothing, so a caller cannot tell how many rows were
 * removed. A full wipe means calling each method, and a new table needs a new method here.
 */
package com.elterix.apexconsumer.dao;

/**
 * Empties whole tables, one table per method; the logout wipe calls them all.
 */
public interface DatabaseClearDao {

    void deleteSessions();

    void deleteUpcomingSessions();

    void deleteAchievements();

    void deleteAchievementUnlocked();

    void deleteApexDevices();

    void deleteDrills();

    void deleteSplits();

    void deleteUsers();

    void deleteBenchmarks();

    void deleteBenchmarkCommunity();

    void deleteProPlayerBenchmarkData();

    void deleteAcademyBenchmarkData();

    void deleteUserActivationCodes();

    void deletePersonalBests();
}
