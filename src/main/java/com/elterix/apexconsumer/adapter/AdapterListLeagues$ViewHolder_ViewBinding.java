/*
 * Looks up the four views of a league row in the given row view by resource id and stores each,
 * cast to its widget type, in the matching field of the AdapterListLeagues.ViewHolder.
 */
package com.elterix.apexconsumer.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdapterListLeagues$ViewHolder_ViewBinding implements Unbinder {
  public AdapterListLeagues$ViewHolder_ViewBinding(AdapterListLeagues.ViewHolder target,
      View source) {
    // Each lookup fails with an error naming the field if the id is absent from the row. unbind is
    // empty, so the holder keeps these references.
    target.ivLeagueImage = Utils.findRequiredViewAsType(source, R.id.cv_img, "field 'ivLeagueImage'", CircleImageView.class);
    target.tvaLeagueTitle = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvaLeagueTitle'", TextView.class);
    target.tvaLeagueAdmin = Utils.findRequiredViewAsType(source, R.id.tvp_admin, "field 'tvaLeagueAdmin'", TextView.class);
    target.tvaLeagueMemberCount = Utils.findRequiredViewAsType(source, R.id.tvp_member_count, "field 'tvaLeagueMemberCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
