/*
 * Describes one coach attached to a squad: an id, a name, a numeric role and whether the invite
 * was accepted. It implements Serializable, which lets an Android Parcel write it inside the coach
 * list of SquadResponse.
 */
package com.elterix.apexconsumer.network.response.squads;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SquadCoachResponse implements Serializable {
    @Expose
    private String coachId;

    @Expose
    private String coachName;

    @Expose
    private Integer coachRole;

    @Expose
    private Boolean coachInviteAccepted;

    /**
     * All four fields are boxed types with no defaults, so a missing value stays null and callers
     * must check before unboxing coachRole or coachInviteAccepted.
     */
    public SquadCoachResponse(String coachId, String coachName, Integer coachRole, Boolean coachInviteAccepted) {
        this.coachId = coachId;
        this.coachName = coachName;
        this.coachRole = coachRole;
        this.coachInviteAccepted = coachInviteAccepted;
    }

    public String getCoachId() {
        return coachId;
    }

    public Boolean getCoachInviteAccepted() {
        return coachInviteAccepted;
    }

    public String getCoachName() {
        return coachName;
    }

    public Integer getCoachRole() {
        return coachRole;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public void setCoachInviteAccepted(Boolean coachInviteAccepted) {
        this.coachInviteAccepted = coachInviteAccepted;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public void setCoachRole(Integer coachRole) {
        this.coachRole = coachRole;
    }
}
