/*
 * Describes a friend link between two users, with names, ids, a profile image and two flags, and
 * is shaped for Gson: the friend name field accepts either of two JSON keys. Objects come from
 * JSON through the no-arg constructor or from code through one of two constructors that differ in
 * how much they set.
 */
package com.elterix.apexconsumer.model.ui_model;

import com.google.gson.annotations.SerializedName;

public class FriendsConnected {

    private String userId;
    /**
     * When Gson reads JSON, a key named userFriendName or userName fills this field; when it
     * writes, the key is always userFriendName.
     */
    @SerializedName(value = "userFriendName", alternate = {"userName"}) private String userFriendName;
    private boolean userFriendRequestor;
    private String userFriendId;
    private String userProfileImageUrl;
    private boolean userFriendStatus;

    /**
     * Gson uses a no-arg constructor when one exists, so keys absent from the JSON leave their
     * fields null or false.
     */
    public FriendsConnected() {
    }

    public String getUserFriendId() {
        return userFriendId;
    }

    public String getUserFriendName() {
        return userFriendName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserProfileImageUrl() {
        return userProfileImageUrl;
    }

    public boolean isUserFriendRequestor() {
        return userFriendRequestor;
    }

    public boolean isUserFriendStatus() {
        return userFriendStatus;
    }

    public void setUserFriendId(String userFriendId) {
        this.userFriendId = userFriendId;
    }

    public void setUserFriendName(String userFriendName) {
        this.userFriendName = userFriendName;
    }

    public void setUserFriendRequestor(boolean userFriendRequestor) {
        this.userFriendRequestor = userFriendRequestor;
    }

    public void setUserFriendStatus(boolean userFriendStatus) {
        this.userFriendStatus = userFriendStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserProfileImageUrl(String userProfileImageUrl) {
        this.userProfileImageUrl = userProfileImageUrl;
    }

    /**
     * Parameter order differs from field order: name, requestor, userId, friendId, status, image;
     * the two adjacent String ids swap without a compile error.
     */
    public FriendsConnected(
            String userFriendName, boolean userFriendRequestor, String userId, String userFriendId, boolean userFriendStatus, String userProfileImageUrl) {
        this.userFriendName = userFriendName;
        this.userFriendRequestor = userFriendRequestor;
        this.userId = userId;
        this.userFriendId = userFriendId;
        this.userFriendStatus = userFriendStatus;
        this.userProfileImageUrl = userProfileImageUrl;
    }

    /**
     * Leaves userFriendId null and both flags false.
     */
    public FriendsConnected(String userFriendName, String userId, String userProfileImageUrl) {
        this.userFriendName = userFriendName;
        this.userId = userId;
        this.userProfileImageUrl = userProfileImageUrl;
    }
}
