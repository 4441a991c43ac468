/*
 * Fills the eight view fields of an AdapterListNotifications.ViewHolder from a notification cell
 * view: the message, title and member-count TextViews, the circular avatar, the accept, view and
 * decline button containers, and the accept button's label. Each is found by resource id and cast
 * to the stated widget type, and a missing id makes the lookup fail with an error naming the
 * field. unbind is empty, so nothing is cleared when binding ends.
 */
package com.elterix.apexconsumer.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AdapterListNotifications$ViewHolder_ViewBinding implements Unbinder {
  public AdapterListNotifications$ViewHolder_ViewBinding(AdapterListNotifications.ViewHolder target,
      View source) {
    target.tvaNotificationMessage = Utils.findRequiredViewAsType(source, R.id.cell_notification_tv_message, "field 'tvaNotificationMessage'", TextView.class);
    target.tvaNotificationTitle = Utils.findRequiredViewAsType(source, R.id.cell_notification_tv_name, "field 'tvaNotificationTitle'", TextView.class);
    target.ivNotificationImage = Utils.findRequiredViewAsType(source, R.id.cell_notification_avatar, "field 'ivNotificationImage'", CircleImageView.class);
    target.tvaMemberCount = Utils.findRequiredViewAsType(source, R.id.cell_notification_tv_member_count, "field 'tvaMemberCount'", TextView.class);
    target.llBtnAccept = Utils.findRequiredViewAsType(source, R.id.notifications_accept_btn, "field 'llBtnAccept'", LinearLayout.class);
    target.llBtnView = Utils.findRequiredViewAsType(source, R.id.notifications_view_btn, "field 'llBtnView'", LinearLayout.class);
    target.tvaAcceptButtonText = Utils.findRequiredViewAsType(source, R.id.tva_accept_btn_text, "field 'tvaAcceptButtonText'", TextView.class);
    target.llBtnReject = Utils.findRequiredViewAsType(source, R.id.notifications_decline_btn, "field 'llBtnReject'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
