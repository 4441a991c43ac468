/*
 * Maps the status, message and "status-code" envelope whose "data" member is a single Benchmark
 * object rather than a list. The payload field stays null when the response carries no data key,
 * so getBenchmark can return null.
 */
package com.elterix.apexconsumer.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.elterix.apexconsumer.model.Benchmark;

public class GetCommunityDataResponse
{
    @Expose
    private String status;
    @Expose
    private String message;
    /**
     * A hyphenated JSON key cannot be a Java identifier, so it needs this explicit name.
     */
    @Expose
    @SerializedName("status-code")
    private String statusCode;

    @Expose
    @SerializedName("data")
    private Benchmark benchmark;

    public Benchmark getBenchmark()
    {
        return benchmark;
    }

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

    public void setBenchmark(Benchmark benchmark)
    {
        this.benchmark = benchmark;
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
}
