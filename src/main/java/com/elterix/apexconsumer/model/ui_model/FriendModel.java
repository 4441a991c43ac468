/*
 * Plain holder for three strings describing a friend: name, avatar and following value, built
 * empty and filled by setters or set all at once by the three-argument constructor.
 */
package com.elterix.apexconsumer.model.ui_model;

public class FriendModel {

    private String friendName;
    private String firendAvatar;
    private String friendFollowing;

    public FriendModel() {
    }

    public String getFirendAvatar() {
        return firendAvatar;
    }

    public String getFriendFollowing() {
        return friendFollowing;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFirendAvatar(String firendAvatar) {
        this.firendAvatar = firendAvatar;
    }

    public void setFriendFollowing(String friendFollowing) {
        this.friendFollowing = friendFollowing;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    /**
     * Arguments go name, avatar, following; all are String, so only the caller can keep their
     * order right.
     */
    public FriendModel(String friendName, String firendAvatar, String friendFollowing) {

        this.friendName = friendName;
        this.firendAvatar = firendAvatar;
        this.friendFollowing = friendFollowing;
    }
}
