/*
 * Fills the five view fields of ActivitySquadCoaches by looking up each id in the given view and
 * casting it to the declared type; the string names the field in the error a missing view raises.
 * unbind does nothing, so the fields keep their views after unbinding.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivitySquadCoaches_ViewBinding implements Unbinder {
    /**
     * The first argument is the activity being filled and the second is the view tree that is
     * searched for each id.
     */
    public ActivitySquadCoaches_ViewBinding(ActivitySquadCoaches squadCoaches, View container) {
        squadCoaches.toolbar = Utils.findRequiredViewAsType(container, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        squadCoaches.scrollView = Utils.findRequiredViewAsType(container, R.id.squad_coaches_scrollView, "field 'scrollView'", NestedScrollView.class);
        squadCoaches.squadImage = Utils.findRequiredViewAsType(container, R.id.squad_coaches_image, "field 'squadImage'", CircleImageView.class);
        squadCoaches.tvSquadName = Utils.findRequiredViewAsType(container, R.id.squad_coaches_squadName, "field 'tvSquadName'", TextView.class);
        squadCoaches.recyclerView = Utils.findRequiredViewAsType(container, R.id.squad_coaches_recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
