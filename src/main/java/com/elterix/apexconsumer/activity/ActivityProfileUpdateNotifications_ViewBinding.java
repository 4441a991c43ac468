/*
 * Assigns the notifications activity's toolbar, title text and league-notification switch from a
 * root view, finding each by id and checking its type.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class ActivityProfileUpdateNotifications_ViewBinding implements Unbinder {
    /**
     * Each lookup throws if the id is missing or the view has the wrong type, naming the field in
     * the message; the fields must be non-private for these direct assignments.
     */
    public ActivityProfileUpdateNotifications_ViewBinding(ActivityProfileUpdateNotifications activityProfileUpdateNotifications, View view) {
        activityProfileUpdateNotifications.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activityProfileUpdateNotifications.tvToolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        activityProfileUpdateNotifications.switchPrivacy = Utils.findRequiredViewAsType(view, R.id.switchLeagueNotifications, "field 'switchPrivacy'", SwitchCompat.class);
    }

    /**
     * Nothing is released here; the activity fields keep their views.
     */
    @Override
    public void unbind() {
    }
}
