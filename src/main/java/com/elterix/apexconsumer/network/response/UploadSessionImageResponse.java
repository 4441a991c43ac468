/*
 * Maps the reply to a session image upload: status, status-code and message strings plus a data
 * object whose one field carries the image link. Through @SerializedName, Gson reads the data key
 * into responseData and sessionImage into sessionImageUrl, so renaming these Java fields does not
 * change the JSON they match.
 */
package com.elterix.apexconsumer.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadSessionImageResponse {

    public class Data {

        @Expose
        @SerializedName("sessionImage")
        private String sessionImageUrl;

        public String getSessionImageUrl() {
            return sessionImageUrl;
        }

        public void setSessionImageUrl(final String sessionImageUrl) {
            this.sessionImageUrl = sessionImageUrl;
        }
    }

    @Expose
    private String message;
    /**
     * Stays null when the reply has no data object, and getResponseData then returns null.
     */
    @Expose
    @SerializedName("data")
    private Data responseData;
    @Expose
    private String status;
    @Expose
    @SerializedName("status-code")
    private String statusCode;

    public String getMessage() {
        return message;
    }

    public Data getResponseData() {
        return responseData;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setResponseData(final Data responseData) {
        this.responseData = responseData;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public void setStatusCode(final String statusCode) {
        this.statusCode = statusCode;
    }
}
