/*
 * Maps the status, message and "status-code" envelope whose "data" member is an array of
 * APEXDevice entries. The sibling responses start their lists as null, but this list starts as an
 * empty ArrayList, so getApexDevices returns an empty list when the JSON has no data key.
 */
package com.elterix.apexconsumer.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.elterix.apexconsumer.model.APEXDevice;

import java.util.ArrayList;
import java.util.List;

public class GetUserApexDeviceResponse
{

    @Expose
    private String status;

    @Expose
    private String message;

    @Expose
    @SerializedName("status-code")
    private String statusCode;

    /**
     * An explicit JSON null under "data" still replaces this default with null, and so does
     * setApexDevices(null).
     */
    @Expose
    @SerializedName("data")
    private List<APEXDevice> apexDevices = new ArrayList<>();

    public List<APEXDevice> getApexDevices()
    {
        return apexDevices;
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

    public void setApexDevices(List<APEXDevice> apexDevices)
    {
        this.apexDevices = apexDevices;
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
