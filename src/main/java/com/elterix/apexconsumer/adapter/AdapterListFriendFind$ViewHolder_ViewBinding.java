/*
 * Binds the eight views of a friend row to an AdapterListFriendFind.ViewHolder. The constructor
 * finds each required view by id in the row and assigns it, cast to the stated type, to the holder
 * field named in the message string. Three of the pairs are a container plus the text inside it,
 * for the follow, cancel-invite and invited states, and the last is the circular profile image.
 * unbind does nothing, so the fields keep their views.
 */
package com.elterix.apexconsumer.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdapterListFriendFind$ViewHolder_ViewBinding implements Unbinder {
  public AdapterListFriendFind$ViewHolder_ViewBinding(AdapterListFriendFind.ViewHolder target,
                                                      View source) {
    target.tvaFriendName = Utils.findRequiredViewAsType(source, R.id.cell_friend_tv_name, "field 'tvaFriendName'", TextView.class);
    target.llBtnFollow = Utils.findRequiredViewAsType(source, R.id.cell_friends_btn_follow, "field 'llBtnFollow'", LinearLayout.class);
    target.tvaBtnFollow = Utils.findRequiredViewAsType(source, R.id.cell_friends_btn_tv_follow, "field 'tvaBtnFollow'", TextView.class);
    target.llBtnCancelInvite = Utils.findRequiredViewAsType(source, R.id.cell_friends_btn_cancelInvite, "field 'llBtnCancelInvite'", LinearLayout.class);
    target.tvaBtnCancelInvite = Utils.findRequiredViewAsType(source, R.id.cell_friends_btn_tv_cancelInvite, "field 'tvaBtnCancelInvite'", TextView.class);
    target.llBtnInvited = Utils.findRequiredViewAsType(source, R.id.cell_friends_btn_invited, "field 'llBtnInvited'", LinearLayout.class);
    target.tvaBtnInvited = Utils.findRequiredViewAsType(source, R.id.cell_friends_btn_tv_invited, "field 'tvaBtnInvited'", TextView.class);
    target.civFriendProfilePic = Utils.findRequiredViewAsType(source, R.id.civ_user_profile_image, "field 'civFriendProfilePic'", CircleImageView.class);
  }

  @Override
  public void unbind() {
  }
}
