/*
 * Fills the fields of a FragmentApexPairing from the pairing screen's inflated layout when built
 * with the target and its root view. The fields cover the container, a progress overlay with its
 * text, an error overlay, close icons, description and forgotten-state panels, and the retry,
 * pair, support and new-pod controls. All lookups run once, in the constructor, and none is undone
 * later.
 */
package com.elterix.apexconsumer.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class FragmentApexPairing_ViewBinding implements Unbinder {
  public FragmentApexPairing_ViewBinding(final FragmentApexPairing target, View source) {
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.activity_apex_pairing_frame_layout, "field 'frameLayout'", FrameLayout.class);
    // findRequiredView returns an uncast View, so these fields take whatever root type the
    // included layout has, while the typed lookups below fail if the element is not the requested
    // class.
    target.connectingProgress = Utils.findRequiredView(source, R.id.incl_progress_overlay, "field 'connectingProgress'");
    target.tvProgressText = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgressText'", TextView.class);
    target.connectionErrorOverlay = Utils.findRequiredView(source, R.id.incl_hr_no_apex_overlay, "field 'connectionErrorOverlay'");
    // Both close controls are bound as ImageView, so the elements with these IDs must be
    // ImageViews or subclasses of it.
    target.closeSuccessfullyForgotBtn = Utils.findRequiredViewAsType(source, R.id.forgot_apex_close_btn, "field 'closeSuccessfullyForgotBtn'", ImageView.class);
    target.closeFailConnectApexBtn = Utils.findRequiredViewAsType(source, R.id.iv_overlay_close, "field 'closeFailConnectApexBtn'", ImageView.class);
    target.hrDescription = Utils.findRequiredView(source, R.id.before_connect_hr_descriprion,
        "field 'hrDescription'");
    target.successfullyForgot  = Utils.findRequiredView(source, R.id.apex_successfully_forgotten_id,
            "field 'successfullyForgot'");

    target.tryAgainBtn = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'tryAgainBtn'", Button.class);
    // These two actions are bound as TextView rather than Button, so any TextView subclass, Button
    // included, satisfies the cast for these IDs.
    target.pairNewPodBtn = Utils.findRequiredViewAsType(source, R.id.btn_dont_have_original_pod, "field 'pairNewPodBtn'", TextView.class);
    target.viewSupportBtn = Utils.findRequiredViewAsType(source, R.id.tva_btn_support, "field 'viewSupportBtn'", TextView.class);
    target.pairYourApexPodBtn = Utils.findRequiredViewAsType(source, R.id.btn_pair_apex, "field 'pairYourApexPodBtn'", Button.class);
  }

  /**
   * Empty, so unbinding leaves every assigned field pointing at its view.
   */
  @Override
  public void unbind() {}
}
