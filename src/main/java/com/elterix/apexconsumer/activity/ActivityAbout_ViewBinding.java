/*
 * Fills each @BindView field of ActivityAbout with its view from the given root, matched by layout
 * id. Every lookup is required, so a missing id or a view of another type throws at once with the
 * field's description string in the message. As a result, none of these fields is left null once
 * the constructor returns.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class ActivityAbout_ViewBinding implements Unbinder {
  public ActivityAbout_ViewBinding(ActivityAbout target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvVersionNumber = Utils.findRequiredViewAsType(source, R.id.activity_about_versionNumber, "field 'tvVersionNumber'", TextView.class);
    target.tvaEmail = Utils.findRequiredViewAsType(source, R.id.tva_email, "field 'tvaEmail'", TextView.class);
    target.tvaWebsite = Utils.findRequiredViewAsType(source, R.id.tva_website, "field 'tvaWebsite'", TextView.class);
    target.tvBuildNumber = Utils.findRequiredViewAsType(source, R.id.tv_version_value, "field 'tvBuildNumber'", TextView.class);
    target.llPolicyLink = Utils.findRequiredViewAsType(source, R.id.ll_privacy_policy, "field 'llPolicyLink'", LinearLayout.class);
    target.llEulaLink = Utils.findRequiredViewAsType(source, R.id.ll_eula_policy, "field 'llEulaLink'", LinearLayout.class);
    target.btnSendFeedback = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSendFeedback'", Button.class);
  }

  /**
   * Nothing is cleared here, so the activity's view fields stay set after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {

  }
}
