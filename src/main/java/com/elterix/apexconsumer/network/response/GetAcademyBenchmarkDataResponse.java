/*
 * Maps the status, message and "status-code" envelope whose "data" member is an array of
 * AcademyBenchmarkData. The list is reached through getBenchmarks and setBenchmarks even though
 * the field has another name, and it stays null when the response has no data key.
 */
package com.elterix.apexconsumer.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.elterix.apexconsumer.model.AcademyBenchmarkData;

import java.util.List;

public class GetAcademyBenchmarkDataResponse
{
    @Expose
    private String status;
    @Expose
    private String message;
    @Expose
    @SerializedName("status-code")
    private String statusCode;

    @Expose
    @SerializedName("data")
    private List<AcademyBenchmarkData> academyBenchmarkData;

    public List<AcademyBenchmarkData> getBenchmarks()
    {
        return academyBenchmarkData;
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

    public void setBenchmarks(List<AcademyBenchmarkData> benchmarks)
    {
        this.academyBenchmarkData = benchmarks;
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
