/*
 * Describes one achievement for display: whether it is unlocked or new, its description and title,
 * a centre value with a unit beside it, and its type, plus two integer identifiers. The shorter
 * constructor leaves both identifiers at zero, so callers set them afterwards or use the full
 * constructor.
 */
package com.elterix.apexconsumer.model;

import com.elterix.apexconsumer.model.enums.AchievementTypeEnum;

public class Achievement {

    /**
     * Two separate integers. Setters and the full constructor fill id and achievementId
     * independently.
     */
    private int id;
    private int achievementId;
    private boolean unlocked;
    private boolean isNew;
    private String description;
    /**
     * The centre value and its unit are kept as strings, so any number formatting happens before
     * they are set.
     */
    private String centerValue;
    private String centerValueRightUnit;
    private String title;
    private AchievementTypeEnum achievementType;

    public Achievement(boolean unlocked,
                       boolean isNew,
                       String description,
                       String centerValue,
                       String centerValueRightUnit,
                       String title,
                       AchievementTypeEnum achievementType) {
        this.unlocked = unlocked;
        this.isNew = isNew;
        this.description = description;
        this.centerValue = centerValue;
        this.centerValueRightUnit = centerValueRightUnit;
        this.title = title;
        this.achievementType = achievementType;
    }

    public int getAchievementId() {
        return achievementId;
    }

    public AchievementTypeEnum getAchievementType() {
        return achievementType;
    }

    public String getCenterValue() {
        return centerValue;
    }

    public String getCenterValueRightUnit() {
        return centerValueRightUnit;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Getter for the isNew field. Its setter is setNew, following the JavaBeans boolean naming
     * pattern.
     */
    public boolean isNew() {
        return isNew;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setAchievementId(int achievementId) {
        this.achievementId = achievementId;
    }

    public void setAchievementType(AchievementTypeEnum achievementType) {
        this.achievementType = achievementType;
    }

    public void setCenterValue(String centerValue) {
        this.centerValue = centerValue;
    }

    public void setCenterValueRightUnit(String centerValueRightUnit) {
        this.centerValueRightUnit = centerValueRightUnit;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    /**
     * The full constructor, which also sets both identifiers. It is otherwise identical to the
     * shorter one.
     */
    public Achievement(int id,
                       int achievementId,
                       boolean unlocked,
                       boolean isNew,
                       String description,
                       String centerValue,
                       String centerValueRightUnit,
                       String title,
                       AchievementTypeEnum achievementType) {
        this.id = id;
        this.achievementId = achievementId;
        this.unlocked = unlocked;
        this.isNew = isNew;
        this.description = description;
        this.centerValue = centerValue;
        this.centerValueRightUnit = centerValueRightUnit;
        this.title = title;
        this.achievementType = achievementType;
    }
}
