/*
 * Butter Knife binding for ActivityNotifications. It looks up the toolbar, its title, the list and
 * the empty-state layout in the given root view and assigns each one, cast to its declared type,
 * to the activity's package-visible field.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class ActivityNotifications_ViewBinding implements Unbinder {
    public ActivityNotifications_ViewBinding(ActivityNotifications target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_notifications, "field 'recyclerView'", RecyclerView.class);
        target.llEmptyListView = Utils.findRequiredViewAsType(source, R.id.notifications_empty, "field 'llEmptyListView'", LinearLayout.class);
    }

    /**
     * Empty, so the fields stay assigned after unbind.
     */
    @Override
    public void unbind() {
    }
}
