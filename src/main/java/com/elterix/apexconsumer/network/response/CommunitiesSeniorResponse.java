/*
 * Gson fills data from the JSON; it stays null if the field is missing, and the getter returns it
 * as it is.
 */
package com.elterix.apexconsumer.network.response;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Response of benchmarks/senior/list: the community (senior) benchmarks in "data".
 */
public class CommunitiesSeniorResponse
{
    @Expose
    private List<CommunitySeniorDataResponse> data;

    public List<CommunitySeniorDataResponse> getData()
    {
        return data;
    }
}
