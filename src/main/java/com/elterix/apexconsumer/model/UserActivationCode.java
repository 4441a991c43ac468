/*
 * Holds one activation-code record: the unlockCode and unlockUserId strings, a ClubPartnershipEnum
 * flag, two long time values and a local int id. Values come only through the all-argument
 * constructor or the setters, because there is no no-argument constructor. There is no equals
 * override, so two records match only as the same reference.
 */
package com.elterix.apexconsumer.model;

import com.google.gson.annotations.Expose;

import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;

public class UserActivationCode {
    private int id;
    @Expose
    private ClubPartnershipEnum cpFlag;
    @Expose
    private long dateGenerated;
    @Expose
    private long dateUnlocked;
    @Expose
    private String unlockCode;
    @Expose
    private String unlockUserId;

    public UserActivationCode(int id, ClubPartnershipEnum cpFlag, long dateGenerated, long dateUnlocked, String unlockCode, String unlockUserId) {
        this.id = id;
        this.cpFlag = cpFlag;
        this.dateGenerated = dateGenerated;
        this.dateUnlocked = dateUnlocked;
        this.unlockCode = unlockCode;
        this.unlockUserId = unlockUserId;
    }

    public ClubPartnershipEnum getCpFlag() {
        return cpFlag;
    }

    public long getDateGenerated() {
        return dateGenerated;
    }

    public long getDateUnlocked() {
        return dateUnlocked;
    }

    public int getId() {
        return id;
    }

    public String getUnlockCode() {
        return unlockCode;
    }

    public String getUnlockUserId() {
        return unlockUserId;
    }

    public void setCpFlag(ClubPartnershipEnum cpFlag) {
        this.cpFlag = cpFlag;
    }

    public void setDateGenerated(long dateGenerated) {
        this.dateGenerated = dateGenerated;
    }

    public void setDateUnlocked(long dateUnlocked) {
        this.dateUnlocked = dateUnlocked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUnlockCode(String unlockCode) {
        this.unlockCode = unlockCode;
    }

    public void setUnlockUserId(String unlockUserId) {
        this.unlockUserId = unlockUserId;
    }
}
