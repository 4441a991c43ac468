/*
 * Fills the thirteen @BindView fields of ActivityHrPairing when ButterKnife.bind runs in its
 * onCreate. That happens before setupToolbar hides ivToolbarRefresh and before setupClickListeners
 * attaches the refresh, connect, finish and retry handlers. Every lookup is required, so a layout
 * that lacks any of these ids throws an IllegalStateException naming the field. Without that, a
 * null field would fail later during an overlay toggle.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class ActivityHrPairing_ViewBinding implements Unbinder {
  public ActivityHrPairing_ViewBinding(ActivityHrPairing activityHrPairing, View view) {
    activityHrPairing.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'",
        Toolbar.class);
    activityHrPairing.ivToolbarRefresh = Utils.findRequiredViewAsType(view, R.id.iv_toolbar_refresh, "field 'ivToolbarRefresh'",
        ImageView.class);
    // The three overlays stay untyped Views, because the activity only switches their visibility
    // and uses findViewById inside them to reach the close and connecting icons.
    activityHrPairing.connectingProgressOverlay = Utils.findRequiredView(view, R.id.incl_hr_progress_overlay,"field 'connectingProgressOverlay'");
    activityHrPairing.connectedProgressOverlay = Utils.findRequiredView(view, R.id.incl_hr_connected_overlay,"field 'connectedProgressOverlay'");
    activityHrPairing.connectionErrorOverlay = Utils.findRequiredView(view, R.id.incl_hr_no_apex_overlay, "field 'connectionErrorOverlay'");
    activityHrPairing.llFakeCell = Utils.findRequiredViewAsType(view, R.id.ll_fake_cell,"field 'llFakeCell'",LinearLayout.class);
    activityHrPairing.llNoHrFoundMessage = Utils.findRequiredViewAsType(view, R.id.ll_no_hr_message, "field 'llNoHrFoundMessage'",LinearLayout.class);
    activityHrPairing.tvHrName = Utils.findRequiredViewAsType(view, R.id.tv_hr_name, "field 'tvHrName'", TextView.class);
    // The connect control is a LinearLayout, not a Button; onConnectClick is attached as a plain
    // click listener, so only View behaviour is needed from it.
    activityHrPairing.llBtnHrPairing = Utils.findRequiredViewAsType(view, R.id.cell_hr_pairing_btn_connect, "field 'llBtnHrPairing'", LinearLayout.class);
    activityHrPairing.tvProgressText = Utils.findRequiredViewAsType(view,R.id.tv_progress,"field 'tvProgressText'",
        TextView.class);
    activityHrPairing.tvaHeartRate = Utils.findRequiredViewAsType(view, R.id.tva_hr_connected_bpm,"field 'tvaHeartRate'",
        TextView.class);
    activityHrPairing.btnPairingFinish = Utils.findRequiredViewAsType(view, R.id.btn_finish_hr_pairing,"field 'btnPairingFinish'", Button.class);
    activityHrPairing.btnRetry = Utils.findRequiredViewAsType(view, R.id.btn_retry, "field 'btnRetry'", Button.class);
  }

  /**
   * Does no work; the bound fields are left in place.
   */
  @Override
  public void unbind() {
  }
}
