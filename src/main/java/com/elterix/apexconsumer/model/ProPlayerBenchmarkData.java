package com.elterix.apexconsumer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;
import com.elterix.apexconsumer.model.enums.GenderEnum;
import com.elterix.apexconsumer.model.enums.PositionEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;

public class ProPlayerBenchmarkData {

    @Expose
    @SerializedName("ID")
    private String id;

    /**
     * By default Gson reads enum fields by constant name, so a JSON value that matches no constant
     * leaves the field null.
     */
    @Expose
    private ClubPartnershipEnum cpFlag;

    @Expose
    private String playerName;

    @Expose
    private String playerAvatar;

    @Expose
    private GenderEnum playerGender;

    @Expose
    private PositionEnum playerPosition;

    @Expose
    private SportEnum playerSport;

    /**
     * These doubles default to 0.0 when the JSON leaves them out, so a missing figure cannot be
     * told apart from a real zero.
     */
    @Expose
    private double playerDistancePerMinute;

    @Expose
    private double playerTotalDistance;

    @Expose
    private double playerHighSpeedRunning;

    @Expose
    private double playerHmld;

    @Expose
    private double playerMaxSpeed;

    /**
     * Fields stay at their defaults until Gson or the setters fill them.
     */
    public ProPlayerBenchmarkData() {

    }

    public ClubPartnershipEnum getCpFlag() {
        return cpFlag;
    }

    public String getId() {
        return id;
    }

    public String getPlayerAvatar() {
        return playerAvatar;
    }

    public double getPlayerDistancePerMinute() {
        return playerDistancePerMinute;
    }

    public GenderEnum getPlayerGender() {
        return playerGender;
    }

    public double getPlayerHighSpeedRunning() {
        return playerHighSpeedRunning;
    }

    public double getPlayerHmld() {
        return playerHmld;
    }

    public double getPlayerMaxSpeed() {
        return playerMaxSpeed;
    }

    public String getPlayerName() {
        return playerName;
    }

    public PositionEnum getPlayerPosition() {
        return playerPosition;
    }

    public SportEnum getPlayerSport() {
        return playerSport;
    }

    public double getPlayerTotalDistance() {
        return playerTotalDistance;
    }

    public void setCpFlag(ClubPartnershipEnum cpFlag) {
        this.cpFlag = cpFlag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlayerAvatar(String playerAvatar) {
        this.playerAvatar = playerAvatar;
    }

    public void setPlayerDistancePerMinute(double playerDistancePerMinute) {
        this.playerDistancePerMinute = playerDistancePerMinute;
    }

    public void setPlayerGender(GenderEnum playerGender) {
        this.playerGender = playerGender;
    }

    public void setPlayerHighSpeedRunning(double playerHighSpeedRunning) {
        this.playerHighSpeedRunning = playerHighSpeedRunning;
    }

    public void setPlayerHmld(double playerHmld) {
        this.playerHmld = playerHmld;
    }

    public void setPlayerMaxSpeed(double playerMaxSpeed) {
        this.playerMaxSpeed = playerMaxSpeed;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setPlayerPosition(PositionEnum playerPosition) {
        this.playerPosition = playerPosition;
    }

    public void setPlayerSport(SportEnum playerSport) {
        this.playerSport = playerSport;
    }

    public void setPlayerTotalDistance(double playerTotalDistance) {
        this.playerTotalDistance = playerTotalDistance;
    }

    /**
     * The argument order follows the field declarations, with the five figures last.
     */
    public ProPlayerBenchmarkData(String id, ClubPartnershipEnum cpFlag, String playerName, String playerAvatar, GenderEnum playerGender, PositionEnum playerPosition, SportEnum playerSport, double playerDistancePerMinute, double playerTotalDistance, double playerHighSpeedRunning, double playerHmld, double playerMaxSpeed) {
        this.id = id;
        this.cpFlag = cpFlag;
        this.playerName = playerName;
        this.playerAvatar = playerAvatar;
        this.playerGender = playerGender;
        this.playerPosition = playerPosition;
        this.playerSport = playerSport;
        this.playerDistancePerMinute = playerDistancePerMinute;
        this.playerTotalDistance = playerTotalDistance;
        this.playerHighSpeedRunning = playerHighSpeedRunning;
        this.playerHmld = playerHmld;
        this.playerMaxSpeed = playerMaxSpeed;
    }
}
