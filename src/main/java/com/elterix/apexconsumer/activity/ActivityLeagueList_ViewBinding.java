/*
 * Fills the bound view fields of ActivityLeagueList from a root view; ButterKnife.bind(this) in
 * that activity finds this class by its name and passes the window's decor view as the source, so
 * the fields are null until bind returns.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class ActivityLeagueList_ViewBinding implements Unbinder {
    public ActivityLeagueList_ViewBinding(ActivityLeagueList target, View source) {
        // Each lookup throws if the id is missing or the view has a different type, and the quoted
        // field name appears in that error, so the layout must hold all six ids.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listViewLeagues, "field 'recyclerView'", RecyclerView.class);
        target.llEmptyListView = Utils.findRequiredViewAsType(source, R.id.leagues_empty, "field 'llEmptyListView'", LinearLayout.class);
        target.btnAddLeague = Utils.findRequiredViewAsType(source, R.id.btn_add_league, "field 'btnAddLeague'", Button.class);
        target.cvLeagueOverlay = Utils.findRequiredViewAsType(source, R.id.cv_league_overlay, "field 'cvLeagueOverlay'", ConstraintLayout.class);
        target.ivLeagueCreate = Utils.findRequiredViewAsType(source, R.id.iv_league_create_icon, "field 'ivLeagueCreate'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
