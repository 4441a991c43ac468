/*
 * Wraps one UserPlayerPassportResponse under the JSON key userPlayerPassportResponse. The
 * constructor and setter store the reference as given, so a null passport stays null.
 */
package com.elterix.apexconsumer.network.response;

import com.google.gson.annotations.Expose;

public class PbObject {

    @Expose
    private UserPlayerPassportResponse userPlayerPassportResponse;

    public PbObject(final UserPlayerPassportResponse userPlayerPassportResponse) {
        this.userPlayerPassportResponse = userPlayerPassportResponse;
    }

    public UserPlayerPassportResponse getUserPlayerPassportResponse() {
        return userPlayerPassportResponse;
    }

    public void setUserPlayerPassportResponse(final UserPlayerPassportResponse userPlayerPassportResponse) {
        this.userPlayerPassportResponse = userPlayerPassportResponse;
    }
}
