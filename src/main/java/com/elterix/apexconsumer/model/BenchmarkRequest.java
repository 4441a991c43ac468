/*
 * Request body of user filters (region, gender, sport type, professional flag) plus a sendAll
 * flag, with every field marked @Expose for Gson. Defaults apply to any field a constructor leaves
 * unset.
 */
package com.elterix.apexconsumer.model;

import com.google.gson.annotations.Expose;

public class BenchmarkRequest {
    /**
     * Defaults used by the no-argument constructor and, for region, gender and sport type, by the
     * two-argument one as well.
     */
    @Expose
    private String userRegion = "en_UK";
    @Expose
    private int userGender = 1;
    @Expose
    private int userSportType = 1;
    /**
     * The professional flag is a String holding "false", not a boolean, so it serialises as a JSON
     * string.
     */
    @Expose
    private String userProfessionalData = "false";

    /**
     * Only the five-argument and two-argument constructors set sendAll; there is no getter or
     * setter for it.
     */
    @Expose
    private Boolean sendAll = false;

    public BenchmarkRequest() {
    }

    public int getUserGender() {
        return userGender;
    }

    public String getUserProfessionalData() {
        return userProfessionalData;
    }

    public String getUserRegion() {
        return userRegion;
    }

    public int getUserSportType() {
        return userSportType;
    }

    public void setUserGender(int userGender) {
        this.userGender = userGender;
    }

    public void setUserProfessionalData(String userProfessionalData) {
        this.userProfessionalData = userProfessionalData;
    }

    public void setUserRegion(String userRegion) {
        this.userRegion = userRegion;
    }

    public void setUserSportType(int userSportType) {
        this.userSportType = userSportType;
    }

    public BenchmarkRequest(String userRegion, int userGender, int userSportType, String userProfessionalData) {
        this.userRegion = userRegion;
        this.userGender = userGender;
        this.userSportType = userSportType;
        this.userProfessionalData = userProfessionalData;
    }

    public BenchmarkRequest(String userRegion, int userGender, int userSportType, String userProfessionalData, Boolean sendAll) {
        this.userRegion = userRegion;
        this.userGender = userGender;
        this.userSportType = userSportType;
        this.userProfessionalData = userProfessionalData;
        this.sendAll = sendAll;
    }

    /**
     * Keeps the default region "en_UK", gender 1 and sport type 1, changing only the professional
     * flag and sendAll.
     */
    public BenchmarkRequest(String userProfessionalData, Boolean sendAll) {
        this.userProfessionalData = userProfessionalData;
        this.sendAll = sendAll;
    }
}
