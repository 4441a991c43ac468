/*
 * Wraps a single benchmark; data is null when the response carries no such field.
 */
package com.elterix.apexconsumer.network.response;

import com.google.gson.annotations.Expose;

/**
 * Response of benchmarks/senior/get: one community (senior) benchmark in "data".
 */
public class CommunitySeniorResponse
{
    @Expose
    private CommunitySeniorDataResponse data;

    public CommunitySeniorDataResponse getData()
    {
        return data;
    }
}
