/*
 * Carries the result of a media upload as either the returned User or a Throwable. Each
 * constructor fills one field and sets the other to null.
 */
package com.elterix.apexconsumer.network.response;

import com.elterix.apexconsumer.model.User;

public class AwsMediaUploadResponse
{
    private User result;

    private Throwable error;

    public AwsMediaUploadResponse(Throwable error)
    {
        this.error = error;
        this.result = null;
    }

    public AwsMediaUploadResponse(User result)
    {
        this.result = result;
        this.error = null;
    }

    public User getUploadResult()
    {
        return result;
    }

    public Throwable getError()
    {
        return error;
    }
}
