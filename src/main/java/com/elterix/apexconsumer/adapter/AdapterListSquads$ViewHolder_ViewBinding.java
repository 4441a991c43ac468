/*
 * Fills the seven view fields of an AdapterListSquads.ViewHolder from a squad cell view: the squad
 * name, player count, admin name, pending placeholder and cancel-request TextViews, the
 * view-coaches Button and the circular squad image. Each is found by resource id and cast to its
 * widget type, and a missing id fails with an error naming the field. unbind is empty.
 */
package com.elterix.apexconsumer.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdapterListSquads$ViewHolder_ViewBinding implements Unbinder {
  public AdapterListSquads$ViewHolder_ViewBinding(AdapterListSquads.ViewHolder target,
      View source) {
    target.tvSquadName = Utils.findRequiredViewAsType(source, R.id.cell_squads_squadName, "field 'tvSquadName'", TextView.class);
    target.tvNumberOfPlayers = Utils.findRequiredViewAsType(source, R.id.cell_squads_numberOfPlayers, "field 'tvNumberOfPlayers'", TextView.class);
    target.tvAdminName = Utils.findRequiredViewAsType(source, R.id.cell_squads_adminName_real, "field 'tvAdminName'", TextView.class);
    target.tvPendingPlaceHolder = Utils.findRequiredViewAsType(source, R.id.cell_squads_pendingPlaceholder, "field 'tvPendingPlaceHolder'", TextView.class);
    target.tvCancelRequest = Utils.findRequiredViewAsType(source, R.id.cell_squads_cancelRequest, "field 'tvCancelRequest'", TextView.class);
    target.btnViewCoaches = Utils.findRequiredViewAsType(source, R.id.cell_squads_viewCoachesButton, "field 'btnViewCoaches'", Button.class);
    target.squadImage = Utils.findRequiredViewAsType(source, R.id.cell_squads_image, "field 'squadImage'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
