/*
 * Fills the bound view fields of FragmentApexScanList from an inflated layout. Each field is
 * looked up by its id in the source view, and most are cast to the field's declared type. The
 * constructor does all the work, so every field is set as soon as the binding is created. unbind
 * does nothing, so the fields keep their views afterwards.
 */
package com.elterix.apexconsumer.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class FragmentApexScanList_ViewBinding implements Unbinder {
  /**
   * A required lookup fails with an exception if the id is missing from the layout or the view has
   * the wrong type. The quoted text names the field in that message.
   */
  public FragmentApexScanList_ViewBinding(FragmentApexScanList target, View source) {
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.apex_units_listView, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvNoApexFoundMsg = Utils.findRequiredViewAsType(source, R.id.tv_no_apex_found_msg, "field 'tvNoApexFoundMsg'", LinearLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.ivScanningIcon = Utils.findRequiredViewAsType(source, R.id.toolbar_bluetooth_scanning_icon, "field 'ivScanningIcon'", ImageView.class);
    target.scanningProgressBar = Utils.findRequiredViewAsType(source, R.id.toolbar_bluetooth_scanning_progresbar, "field 'scanningProgressBar'", ProgressBar.class);
    // Uses findRequiredView without a type, since connectingProgress is declared as a plain View.
    target.connectingProgress = Utils.findRequiredView(source, R.id.include_progress_overlay, "field 'connectingProgress'");
    target.tvaNoApexHelp = Utils.findRequiredViewAsType(source, R.id.tva_no_apex_help, "field 'tvaNoApexHelp'", TextView.class);
    target.ivPairingAnimatedIcon = Utils.findRequiredViewAsType(source, R.id.iv_hr_connecting_icon, "field 'ivPairingAnimatedIcon'", ImageView.class);
  }

  /**
   * No field is reset here, so the fragment still refers to its views after unbinding.
   */
  @Override
  public void unbind() {
  }
}
