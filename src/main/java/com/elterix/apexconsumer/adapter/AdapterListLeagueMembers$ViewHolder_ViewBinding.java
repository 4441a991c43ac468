/*
 * Binds a league member row to an AdapterListLeagueMembers.ViewHolder: the circular profile image,
 * the member name and the status text. Each view is looked up by id as a required view of the
 * stated type and stored in the holder; unbind does nothing.
 */
package com.elterix.apexconsumer.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdapterListLeagueMembers$ViewHolder_ViewBinding implements Unbinder {
  public AdapterListLeagueMembers$ViewHolder_ViewBinding(
      AdapterListLeagueMembers.ViewHolder target, View source) {
    target.ivMemberProfile = Utils.findRequiredViewAsType(source, R.id.cv_img, "field 'ivMemberProfile'", CircleImageView.class);
    target.tvaMemberName = Utils.findRequiredViewAsType(source, R.id.tva_member_name, "field 'tvaMemberName'", TextView.class);
    target.tvaLeagueAdmin = Utils.findRequiredViewAsType(source, R.id.tva_member_status, "field 'tvaLeagueAdmin'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
