/*
 * Connects ActivityApexManagement's @BindView fields to views. The constructor looks up each id
 * under the given source view and assigns it to the matching field of the target.
 * Utils.findRequiredViewAsType throws when a required view is missing or has the wrong type,
 * naming the field in the message. A layout that lacks any of these ids therefore fails at bind
 * time rather than later.
 */
package com.elterix.apexconsumer.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class ActivityApexManagement_ViewBinding implements Unbinder {
  public ActivityApexManagement_ViewBinding(ActivityApexManagement target, View source) {

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etApexName = Utils.findRequiredViewAsType(source, R.id.et_apex_name, "field 'etApexName'", EditText.class);
    target.etSprintEntrySpeed = Utils.findRequiredViewAsType(source, R.id.et_sprint_entry_speed, "field 'etSprintEntrySpeed'", EditText.class);
    target.metricUnit = Utils.findRequiredViewAsType(source, R.id.metric_unit, "field 'metricUnit'", TextView.class);
    target.etMaxHeartRate = Utils.findRequiredViewAsType(source, R.id.et_max_heart_rate, "field 'etMaxHeartRate'", EditText.class);
    target.etSerialCode = Utils.findRequiredViewAsType(source, R.id.et_serial_code, "field 'etSerialCode'", TextView.class);
    target.etFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.et_firmware_version, "field 'etFirmwareVersion'", TextView.class);
    target.reSyncApex = Utils.findRequiredViewAsType(source, R.id.btn_re_sync, "field 'reSyncApex'", Button.class);
    target.reForgetApex = Utils.findRequiredViewAsType(source, R.id.btn_forget_apex, "field 'reForgetApex'", TextView.class);
    target.tvProgressText = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgressText'", TextView.class);
    // connectingProgress is declared as a plain View, so the untyped lookup is used.
    target.connectingProgress = Utils.findRequiredView(source, R.id.include_progress_overlay, "field 'connectingProgress'");
    target.segmentedMagnetic = Utils.findRequiredViewAsType(source, R.id.apex_segmented_control_magnetic, "field 'segmentedMagnetic'", LinearLayout.class);
    target.segmentedBLE = Utils.findRequiredViewAsType(source, R.id.apex_segmented_control_ble, "field 'segmentedBLE'", LinearLayout.class);
    target.llHrToggle = Utils.findRequiredViewAsType(source, R.id.ll_magnetic_hr_switch, "field 'llHrToggle'", LinearLayout.class);
    target.SprintEntryTip = Utils.findRequiredViewAsType(source, R.id.button1, "field 'SprintEntryTip'", ImageButton.class);
    target.HeartRateTip = Utils.findRequiredViewAsType(source, R.id.button2, "field 'HeartRateTip'", ImageButton.class);
  }

  /**
   * Leaves the target's fields as they are.
   */
  @Override
  public void unbind() {
  }
}
