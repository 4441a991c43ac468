/*
 * Binds the authentication screen's fields and click handlers by looking up views under the given
 * root; a missing id or a mismatched type throws at binding time.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class ActivityDeviceAuthentication_ViewBinding implements Unbinder {
  public ActivityDeviceAuthentication_ViewBinding(ActivityDeviceAuthentication target,
      View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditText.class);
    View view;
    // One lookup serves both the buy-now field and its click handler, so the cast and the listener
    // apply to the same view.
    view = Utils.findRequiredView(source, R.id.tv_buy_now, "field 'tvBuyNow' and method 'buyApex'");
    target.tvBuyNow = Utils.castView(view, R.id.tv_buy_now, "field 'tvBuyNow'", TextView.class);
    // The debouncing listener drops further clicks until it re-enables on the next main-thread
    // pass, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buyApex(v);
      }
    });
    // The next button has no field; only its click is routed to submitButton.
    view = Utils.findRequiredView(source, R.id.btn_auth_next, "method 'submitButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitButton(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
