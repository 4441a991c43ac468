/*
 * Carries one academy's benchmark figures together with its name, avatar, gender, position, sport
 * and partnership flag, for Gson to read and write. Every field is marked @Expose, so a Gson built
 * with excludeFieldsWithoutExposeAnnotation still includes all of them.
 */
package com.elterix.apexconsumer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.elterix.apexconsumer.model.enums.ClubPartnershipEnum;
import com.elterix.apexconsumer.model.enums.GenderEnum;
import com.elterix.apexconsumer.model.enums.PositionEnum;
import com.elterix.apexconsumer.model.enums.SportEnum;

public class AcademyBenchmarkData {

    /**
     * The JSON key is "ID", not "id". Renaming the Java field leaves the serialized form
     * unchanged.
     */
    @Expose
    @SerializedName("ID")
    private String id;
    /**
     * By default Gson maps enum fields by constant name, so a JSON value that matches no constant
     * deserializes as null.
     */
    @Expose
    private ClubPartnershipEnum cpFlag;

    /**
     * The other fields use their Java names as JSON keys unless the Gson instance applies a naming
     * policy.
     */
    @Expose
    private String academyName;
    @Expose
    private String academyAvatar;
    @Expose
    private GenderEnum academyGender;
    @Expose
    private PositionEnum academyPosition;
    @Expose
    private SportEnum academySport;
    /**
     * The benchmark values are plain doubles. This class applies no scaling to them, so they keep
     * whatever units the source provides.
     */
    @Expose
    private double academyDistancePerMinute;
    @Expose
    private double academyTotalDistance;
    @Expose
    private double academyHighSpeedRunning;
    @Expose
    private double academyHmld;
    @Expose
    private double academyMaxSpeed;


    /**
     * With this no-argument constructor, doubles stay 0.0 and references stay null until fields
     * are filled, whether by Gson or by the setters.
     */
    public AcademyBenchmarkData() {
    }

    public String getAcademyAvatar() {
        return academyAvatar;
    }

    public double getAcademyDistancePerMinute() {
        return academyDistancePerMinute;
    }

    public GenderEnum getAcademyGender() {
        return academyGender;
    }

    public double getAcademyHighSpeedRunning() {
        return academyHighSpeedRunning;
    }

    public double getAcademyHmld() {
        return academyHmld;
    }

    public double getAcademyMaxSpeed() {
        return academyMaxSpeed;
    }

    public String getAcademyName() {
        return academyName;
    }

    public PositionEnum getAcademyPosition() {
        return academyPosition;
    }

    public SportEnum getAcademySport() {
        return academySport;
    }

    public double getAcademyTotalDistance() {
        return academyTotalDistance;
    }

    public ClubPartnershipEnum getCpFlag() {
        return cpFlag;
    }

    public String getId() {
        return id;
    }

    public void setAcademyAvatar(String academyAvatar) {
        this.academyAvatar = academyAvatar;
    }

    public void setAcademyDistancePerMinute(double academyDistancePerMinute) {
        this.academyDistancePerMinute = academyDistancePerMinute;
    }

    public void setAcademyGender(GenderEnum academyGender) {
        this.academyGender = academyGender;
    }

    public void setAcademyHighSpeedRunning(double academyHighSpeedRunning) {
        this.academyHighSpeedRunning = academyHighSpeedRunning;
    }

    public void setAcademyHmld(double academyHmld) {
        this.academyHmld = academyHmld;
    }

    public void setAcademyMaxSpeed(double academyMaxSpeed) {
        this.academyMaxSpeed = academyMaxSpeed;
    }

    public void setAcademyName(String academyName) {
        this.academyName = academyName;
    }

    public void setAcademyPosition(PositionEnum academyPosition) {
        this.academyPosition = academyPosition;
    }

    public void setAcademySport(SportEnum academySport) {
        this.academySport = academySport;
    }

    public void setAcademyTotalDistance(double academyTotalDistance) {
        this.academyTotalDistance = academyTotalDistance;
    }

    public void setCpFlag(ClubPartnershipEnum cpFlag) {
        this.cpFlag = cpFlag;
    }

    public void setId(String id) {
        this.id = id;
    }


    /**
     * Sets every field in the order declared. No argument is checked, so null strings and enums
     * are stored as they are.
     */
    public AcademyBenchmarkData(String id, ClubPartnershipEnum cpFlag, String academyName, String academyAvatar, GenderEnum academyGender, PositionEnum academyPosition, SportEnum academySport, double academyDistancePerMinute, double academyTotalDistance, double academyHighSpeedRunning, double academyHmld, double academyMaxSpeed) {
        this.id = id;
        this.cpFlag = cpFlag;
        this.academyName = academyName;
        this.academyAvatar = academyAvatar;
        this.academyGender = academyGender;
        this.academyPosition = academyPosition;
        this.academySport = academySport;
        this.academyDistancePerMinute = academyDistancePerMinute;
        this.academyTotalDistance = academyTotalDistance;
        this.academyHighSpeedRunning = academyHighSpeedRunning;
        this.academyHmld = academyHmld;
        this.academyMaxSpeed = academyMaxSpeed;
    }
}
