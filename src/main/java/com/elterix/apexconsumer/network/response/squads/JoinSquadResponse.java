/*
 * Carries the result of a squad join: the squad's name, avatar, admin, pending flag, player count
 * and id, plus a free-text message. The constructor fills every field, and the getters and setters
 * pass each value through unchanged with no checks, so null is stored and returned as is.
 */
package com.elterix.apexconsumer.network.response.squads;

import com.google.gson.annotations.Expose;

public class JoinSquadResponse {
    @Expose
    private String squadName = "";

    @Expose
    private String squadAvatar = "";

    @Expose
    private String squadAdmin = "";

    @Expose
    private Boolean inPending = false;

    @Expose
    private Integer squadPlayers = 0;

    @Expose
    private String squadId = "";

    private String message;

    /**
     * Every field is overwritten here, so the initial defaults (empty strings, false, 0) never
     * survive construction through this path, and a null argument is stored as null.
     */
    public JoinSquadResponse(String message, String squadName, String squadAvatar, String squadAdmin, Boolean inPending, Integer squadPlayers, String squadId) {
        this.message = message;
        this.squadName = squadName;
        this.squadAvatar = squadAvatar;
        this.squadAdmin = squadAdmin;
        this.inPending = inPending;
        this.squadPlayers = squadPlayers;
        this.squadId = squadId;
    }

    public Boolean getInPending() {
        return inPending;
    }

    public String getMessage() {
        return message;
    }

    public String getSquadAdmin() {
        return squadAdmin;
    }

    public String getSquadAvatar() {
        return squadAvatar;
    }

    public String getSquadId() {
        return squadId;
    }

    public String getSquadName() {
        return squadName;
    }

    public Integer getSquadPlayers() {
        return squadPlayers;
    }

    public void setInPending(Boolean inPending) {
        this.inPending = inPending;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSquadAdmin(String squadAdmin) {
        this.squadAdmin = squadAdmin;
    }

    public void setSquadAvatar(String squadAvatar) {
        this.squadAvatar = squadAvatar;
    }

    public void setSquadId(String squadId) {
        this.squadId = squadId;
    }

    public void setSquadName(String squadName) {
        this.squadName = squadName;
    }

    public void setSquadPlayers(Integer squadPlayers) {
        this.squadPlayers = squadPlayers;
    }
}
