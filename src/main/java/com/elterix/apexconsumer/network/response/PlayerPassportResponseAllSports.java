/*
 * Pairs a UserPlayerPassportResponse, serialized under the key pbObject, with a SportEnum
 * serialized under sportNumber. Both values come straight from the constructor or the setters, and
 * each instance carries exactly one sport alongside its passport.
 */
package com.elterix.apexconsumer.network.response;

import com.google.gson.annotations.Expose;

import com.elterix.apexconsumer.model.enums.SportEnum;

public class PlayerPassportResponseAllSports {

    @Expose
    private UserPlayerPassportResponse pbObject;

    @Expose
    private SportEnum sportNumber;

    public PlayerPassportResponseAllSports(final UserPlayerPassportResponse pbObject, final SportEnum sportNumber) {
        this.pbObject = pbObject;
        this.sportNumber = sportNumber;
    }

    public UserPlayerPassportResponse getPbObject() {
        return pbObject;
    }

    public SportEnum getSportNumber() {
        return sportNumber;
    }

    public void setPbObject(final UserPlayerPassportResponse pbObject) {
        this.pbObject = pbObject;
    }

    public void setSportNumber(final SportEnum sportNumber) {
        this.sportNumber = sportNumber;
    }
}
