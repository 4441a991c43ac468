/*
 * Fills ActivityApexPair's pair button, buy text and close icon from the given root by layout id.
 * A missing id or a wrong view type throws at once, naming the field.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class ActivityApexPair_ViewBinding implements Unbinder {
  public ActivityApexPair_ViewBinding(ActivityApexPair target, View source) {
    target.btnPair = Utils.findRequiredViewAsType(source, R.id.apex_paired_buy, "field 'btnPair'", Button.class);
    target.btnBuy = Utils.findRequiredViewAsType(source, R.id.tva_tutorial_apex_buy, "field 'btnBuy'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_tutorial_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {

  }
}
