/*
 * Year and month are fixed at construction, with no getters and no range checks; the month
 * numbering is whatever the caller passes.
 */
package com.elterix.apexconsumer.model;

import com.google.gson.annotations.Expose;

/**
 * Body of session-management/user/get: the month whose scheduled sessions are asked for.
 */
public class UpcomingSessionDateModel {

    @Expose
    private int year;

    @Expose
    private int month;

    public UpcomingSessionDateModel(int year, int month) {
        this.year = year;
        this.month = month;
    }
}
