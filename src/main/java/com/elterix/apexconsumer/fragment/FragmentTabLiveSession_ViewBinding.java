/*
 * Finds the live-session tab's two buttons in the inflated view and stores them in the fragment's
 * fields; findRequiredViewAsType throws if an id is missing or the view is not a Button.
 */
package com.elterix.apexconsumer.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class FragmentTabLiveSession_ViewBinding implements Unbinder {
  public FragmentTabLiveSession_ViewBinding(FragmentTabLiveSession target, View source) {
    target.btnStartLiveSession = Utils.findRequiredViewAsType(source, R.id.btn_apex_only, "field 'btnStartLiveSession'", Button.class);
    target.btnSyncLater = Utils.findRequiredViewAsType(source, R.id.btn_sync_later, "field 'btnSyncLater'", Button.class);
  }

  /**
   * Leaves both fields set.
   */
  @Override
  public void unbind() {
  }
}
