/*
 * Groups a Session with a list of AchievementUnlocked entries in public, mutable fields.
 */
package com.elterix.apexconsumer.model;

import java.util.List;

public class SessionWithAchievementsUnlocked {

    public Session session;

    public List<AchievementUnlocked> achievementUnlockeds;

}
