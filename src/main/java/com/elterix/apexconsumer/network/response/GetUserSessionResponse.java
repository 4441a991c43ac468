/*
 * @SerializedName maps the JSON "data" onto the session field; status is kept as the raw string,
 * no values are checked here, and either field may be null.
 */
package com.elterix.apexconsumer.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.elterix.apexconsumer.model.Session;

/**
 * Response of session/get: "status" and the stored session in "data".
 */
public class GetUserSessionResponse
{
    @Expose
    private String status;

    @Expose
    @SerializedName("data")
    private Session session;

    public String getStatus()
    {
        return status;
    }

    public Session getSession()
    {
        return session;
    }
}
