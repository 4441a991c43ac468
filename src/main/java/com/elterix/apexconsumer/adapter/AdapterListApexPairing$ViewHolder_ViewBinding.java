/*
 * Wires the two views of one pairing row into an AdapterListApexPairing.ViewHolder: the
 * constructor looks up each required view by id in the row and stores it, typed, in the holder's
 * field, and unbind does nothing.
 */
package com.elterix.apexconsumer.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class AdapterListApexPairing$ViewHolder_ViewBinding implements Unbinder {
  public AdapterListApexPairing$ViewHolder_ViewBinding(
      AdapterListApexPairing.ViewHolder target, View source) {
    target.tvBleDeviceName = Utils.findRequiredViewAsType(source, R.id.cell_apex_pairing_tv_name, "field 'tvBleDeviceName'", TextView.class);
    target.btnApexConnect = Utils.findRequiredViewAsType(source, R.id.cell_apex_pairing_btn_connect, "field 'btnApexConnect'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
