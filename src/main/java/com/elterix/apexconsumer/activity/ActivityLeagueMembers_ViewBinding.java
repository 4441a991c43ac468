/*
 * Resolves the views of the league members screen from a root view into ActivityLeagueMembers
 * fields: the toolbar and its title, the league image, name and member list, and a bottom sheet of
 * action rows whose containers group the rename and delete actions, the leave action, and the
 * resend and remove actions.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityLeagueMembers_ViewBinding implements Unbinder {
    public ActivityLeagueMembers_ViewBinding(ActivityLeagueMembers target, View source) {
        // Every lookup is required, so a layout lacking any of these ids, or giving one a
        // different view type, fails here with an exception that names the field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        // The layout view must be a CircleImageView from the hdodenhof library, not a plain
        // ImageView, or the typed lookup fails.
        target.civLeagueImage = Utils.findRequiredViewAsType(source, R.id.cv_league_image, "field 'civLeagueImage'", CircleImageView.class);
        // Field names do not always echo ids: mRecyclerView reads listViewLeagueMembers and
        // tvaEditLeagueName reads tva_sheet_rename, so search by id when editing the layout.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.listViewLeagueMembers, "field 'mRecyclerView'", RecyclerView.class);
        target.llLeagueContent = Utils.findRequiredViewAsType(source, R.id.league_content_league, "field 'llLeagueContent'", LinearLayout.class);
        target.tvaLeagueMember = Utils.findRequiredViewAsType(source, R.id.league_members, "field 'tvaLeagueMember'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.league_members_arrow, "field 'ivArrow'", ImageView.class);
        target.tvaLeagueName = Utils.findRequiredViewAsType(source, R.id.league_name, "field 'tvaLeagueName'", TextView.class);
        target.llLeagueMembers = Utils.findRequiredViewAsType(source, R.id.ll_league_members, "field 'llLeagueMembers'", LinearLayout.class);
        target.tvaCancel = Utils.findRequiredViewAsType(source, R.id.tva_sheet_cancel, "field 'tvaCancel'", TextView.class);
        target.tvaDeleteLeague = Utils.findRequiredViewAsType(source, R.id.tva_sheet_delete, "field 'tvaDeleteLeague'", TextView.class);
        target.tvaEditLeagueName = Utils.findRequiredViewAsType(source, R.id.tva_sheet_rename, "field 'tvaEditLeagueName'", TextView.class);
        target.tvaLeaveLeague = Utils.findRequiredViewAsType(source, R.id.tva_sheet_leave, "field 'tvaLeaveLeague'", TextView.class);
        target.tvaRemoveUser = Utils.findRequiredViewAsType(source, R.id.tva_sheet_remove, "field 'tvaRemoveUser'", TextView.class);
        target.tvaResendInvite = Utils.findRequiredViewAsType(source, R.id.tva_sheet_resend_invite, "field 'tvaResendInvite'", TextView.class);
        // The three containers are bound apart from the action texts they hold, so a whole group
        // can be shown or hidden as one view.
        target.llSheetDeleteRename = Utils.findRequiredViewAsType(source, R.id.linear_admin_rename_delete_container, "field 'llSheetDeleteRename'", LinearLayout.class);
        target.llSheetLeave = Utils.findRequiredViewAsType(source, R.id.linear_leave_league, "field 'llSheetLeave'", LinearLayout.class);
        target.llSheetResendRemove = Utils.findRequiredViewAsType(source, R.id.linear_admin_league_remove, "field 'llSheetResendRemove'", LinearLayout.class);
        target.llBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'llBottomSheet'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
