/*
 * Carries the result of a profile request as either the returned User or a Throwable. Each
 * constructor fills one field and sets the other to null.
 */
package com.elterix.apexconsumer.network.response;

import com.elterix.apexconsumer.model.User;

public class AwsProfileResponse
{
    private User userModel;

    private Throwable error;

    public AwsProfileResponse(Throwable error)
    {
        this.error = error;
        this.userModel = null;
    }

    public AwsProfileResponse(User user)
    {
        this.userModel = user;
        this.error = null;
    }

    public User getUserProfile()
    {
        return userModel;
    }

    public Throwable getError()
    {
        return error;
    }

}
