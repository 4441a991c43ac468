/*
 * Looks up the friends screen's toolbar, its title text and the suggested-friends list in a root
 * view and writes them into the matching package-visible fields of ActivityLeagueFriends.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class ActivityLeagueFriends_ViewBinding implements Unbinder {
    public ActivityLeagueFriends_ViewBinding(ActivityLeagueFriends target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_friends_suggested, "field 'recyclerView'", RecyclerView.class);
    }

    /**
     * Nothing is released here, so the target keeps its view references after unbind is called.
     */
    @Override
    public void unbind() {
    }
}
