/*
 * Fills the five view fields of ActivitySquads by finding each id in the given view and casting it
 * to the field's type, naming the field in the error raised when a view is missing. unbind is
 * empty, so the bound views stay referenced after unbinding.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class ActivitySquads_ViewBinding implements Unbinder {
    /**
     * Called with the activity to fill and the view that is searched for each id.
     */
    public ActivitySquads_ViewBinding(ActivitySquads squads, View view) {
        squads.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        squads.tvLearnMore = Utils.findRequiredViewAsType(view, R.id.squads_empty_learn_more_text, "field 'tvLearnMore'", TextView.class);
        squads.recyclerView = Utils.findRequiredViewAsType(view, R.id.squads_recyclerView, "field 'recyclerView'", RecyclerView.class);
        squads.layoutNoSquad = Utils.findRequiredViewAsType(view, R.id.squads_no_squads_layout, "field 'layoutNoSquad'", ConstraintLayout.class);
        squads.addSquadButton = Utils.findRequiredViewAsType(view, R.id.squads_empty_add_squad_button, "field 'addSquadButton'", Button.class);
    }

    @Override
    public void unbind() {
    }
}
