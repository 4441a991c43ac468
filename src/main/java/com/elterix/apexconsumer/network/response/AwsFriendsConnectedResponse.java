/*
 * Wraps the outcome of a friends-list request as either a list of FriendsConnected or a Throwable.
 * Each constructor sets one field and nulls the other, so a non-null getError marks a failed
 * request and leaves the list null.
 */
package com.elterix.apexconsumer.network.response;

import com.elterix.apexconsumer.model.ui_model.FriendsConnected;

import java.util.List;

public class AwsFriendsConnectedResponse
{
    private List<FriendsConnected> userFriendsList;

    private Throwable error;

    public AwsFriendsConnectedResponse(Throwable error)
    {
        this.error = error;
        this.userFriendsList = null;
    }

    public AwsFriendsConnectedResponse(List<FriendsConnected> userFriendsList)
    {
        this.userFriendsList = userFriendsList;
        this.error = null;
    }

    public List<FriendsConnected> getListConnectedFriends()
    {
        return userFriendsList;
    }

    public Throwable getError()
    {
        return error;
    }

}
