/*
 * Binds the activity's close icon and record list by view id from the given root view, each
 * through ButterKnife's findRequiredViewAsType, which needs the view to exist with the expected
 * type. unbind here does nothing.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class ActivityNewPersonalBest_ViewBinding implements Unbinder {

    public ActivityNewPersonalBest_ViewBinding(ActivityNewPersonalBest target, View source) {
        // butterknife binding
        target.ivToolbarClose = Utils.findRequiredViewAsType(source, R.id.toolbar_close, "field 'ivToolbarClose'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source,
                R.id.activity_new_personal_best_view_pager, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() { }

}
