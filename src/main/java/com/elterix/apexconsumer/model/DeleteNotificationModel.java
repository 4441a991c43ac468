/*
 * Holds one id, fixed at construction and without a getter; it is only read when the body is
 * serialized.
 */
package com.elterix.apexconsumer.model;

import com.google.gson.annotations.Expose;

/**
 * Body of user/notifications/delete.
 */
public class DeleteNotificationModel {

    @Expose
    private String notificationId;

    public DeleteNotificationModel(String notificationId) {
        this.notificationId = notificationId;
    }
}
