/*
 * Fills eighteen view fields of FragmentApexScan from an inflated layout, all within the
 * constructor. Because the fields are assigned directly from this class, FragmentApexScan must
 * declare them with at least package access. Each lookup is required, so the layout must contain
 * every id and each view must match the field's type, or the lookup throws an exception naming the
 * field. The metric fields come from ids in the same source view as the others. unbind is empty,
 * so none of the references are cleared.
 */
package com.elterix.apexconsumer.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class FragmentApexScan_ViewBinding implements Unbinder {
  /**
   * The order of assignments does not matter, since each lookup reads only from source and writes
   * only to one field.
   */
  public FragmentApexScan_ViewBinding(FragmentApexScan target, View source) {
    target.tvConnectedToMsg = Utils.findRequiredViewAsType(source, R.id.tv_connected_to_msg, "field 'tvConnectedToMsg'", TextView.class);
    target.tvSkipMsg = Utils.findRequiredViewAsType(source, R.id.tv_skip_message, "field 'tvSkipMsg'", TextView.class);
    target.tvApexName = Utils.findRequiredViewAsType(source, R.id.tv_apex_name, "field 'tvApexName'", TextView.class);
    target.tvSkipApexPairing = Utils.findRequiredViewAsType(source, R.id.tv_skip_apex_pairing, "field 'tvSkipApexPairing'", TextView.class);
    target.etApexName = Utils.findRequiredViewAsType(source, R.id.et_apex_name, "field 'etApexName'", EditText.class);
    target.btnScanForApex = Utils.findRequiredViewAsType(source, R.id.btn_scan_for_apex, "field 'btnScanForApex'", Button.class);
    target.tvProgressText = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgressText'", TextView.class);
    // connectingProgress and setUpView are looked up untyped because they are declared as View.
    // Their ids only need to exist, whatever their widget class.
    target.connectingProgress = Utils.findRequiredView(source, R.id.include_progress_overlay, "field 'connectingProgress'");
    target.llApexName = Utils.findRequiredViewAsType(source, R.id.ll_apex_name, "field 'llApexName'", LinearLayout.class);
    target.setUpView = Utils.findRequiredView(source, R.id.incl_sprintentry_heartrate_view, "field 'setUpView'");
    // The metric button, icon, title, name, input, unit and both explanation texts follow. Each
    // must have its declared widget type in the layout.
    target.metricButton = Utils.findRequiredViewAsType(source, R.id.metric_button, "field 'metricButton'", Button.class);
    target.ivMetricIcon = Utils.findRequiredViewAsType(source, R.id.metric_icon, "field 'ivMetricIcon'", ImageView.class);
    target.metricTitle = Utils.findRequiredViewAsType(source, R.id.metric_title, "field 'metricTitle'", TextView.class);
    target.metricName = Utils.findRequiredViewAsType(source, R.id.metric_name, "field 'metricName'", TextView.class);
    target.etMetric = Utils.findRequiredViewAsType(source, R.id.et_metric, "field 'etMetric'", EditText.class);
    target.metricUnit = Utils.findRequiredViewAsType(source, R.id.metric_unit, "field 'metricUnit'", TextView.class);
    target.metricExplanation = Utils.findRequiredViewAsType(source, R.id.metric_explanation, "field 'metricExplanation'", TextView.class);
    target.metricExplanationTwo = Utils.findRequiredViewAsType(source, R.id.metric_explanation_two, "field 'metricExplanationTwo'", TextView.class);
  }

  /**
   * Nothing is cleared on unbind, so these references last as long as the fragment object does.
   */
  @Override
  public void unbind() {
  }
}
