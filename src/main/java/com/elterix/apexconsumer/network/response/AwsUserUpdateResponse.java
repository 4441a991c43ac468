/*
 * Carries the result of a user update as either the returned User or a Throwable. Each constructor
 * fills one field and sets the other to null.
 */
package com.elterix.apexconsumer.network.response;

import com.elterix.apexconsumer.model.User;

public class AwsUserUpdateResponse
{
    private User userModel;

    private Throwable error;

    public AwsUserUpdateResponse(Throwable error)
    {
        this.error = error;
        this.userModel = null;
    }

    public AwsUserUpdateResponse(User response)
    {
        this.userModel = response;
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
