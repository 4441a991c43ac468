/*
 * Links a session to an achievement by their ids, alongside its own id. Only sessionId and
 * achievementId carry @Expose, so a Gson instance using excludeFieldsWithoutExposeAnnotation
 * leaves id out of the JSON.
 */
package com.elterix.apexconsumer.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AchievementUnlocked implements Serializable {

    private int id;
    @Expose()
    private int sessionId;
    @Expose()
    private int achievementId;

    public AchievementUnlocked(int id, int sessionId, int achievementId) {
        this.id = id;
        this.sessionId = sessionId;
        this.achievementId = achievementId;
    }

    public int getAchievementId() {
        return achievementId;
    }

    public int getId() {
        return id;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setAchievementId(int achievementId) {
        this.achievementId = achievementId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }
}
