/*
 * Maps a JSON envelope of status, message, a hyphenated "status-code" key and a "data" object into
 * typed fields, with a UserActivationCode as the payload. @SerializedName supplies the JSON keys
 * that differ from the Java names, and the setters let the same object be filled without Gson.
 */
package com.elterix.apexconsumer.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.elterix.apexconsumer.model.UserActivationCode;

public class DeviceAuthenticationResponse
{
    @Expose
    private String status;
    @Expose
    private String message;
    /**
     * A hyphen cannot appear in a Java identifier, so the "status-code" key is mapped explicitly.
     */
    @Expose
    @SerializedName("status-code")
    private String statusCode;
    /**
     * Without this name the field would look for a "userActivationCode" key and stay null.
     */
    @Expose
    @SerializedName("data")
    private UserActivationCode userActivationCode;

    public String getMessage()
    {
        return message;
    }

    public String getStatus()
    {
        return status;
    }

    public String getStatusCode()
    {
        return statusCode;
    }

    public UserActivationCode getUserActivationCode()
    {
        return userActivationCode;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setStatusCode(String statusCode)
    {
        this.statusCode = statusCode;
    }

    public void setUserActivationCode(UserActivationCode userActivationCode)
    {
        this.userActivationCode = userActivationCode;
    }
}
