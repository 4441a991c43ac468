/*
 * Attaches each @BindView field of ActivityRegisterAccount to its view by looking up the matching
 * id under the given root view and casting it to the field's type. ButterKnife.bind in that
 * activity's onCreate builds this object, so the lookups run once, after setContentView has
 * inflated the layout.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.elterix.apexconsumer.R;

public class ActivityRegisterAccount_ViewBinding implements Unbinder {
  /**
   * Every lookup is required: a missing id or a view of another type throws, with the quoted field
   * description in the message. The layout must therefore keep all eleven ids.
   */
  public ActivityRegisterAccount_ViewBinding(ActivityRegisterAccount target, View source) {
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.registration_til_email, "field 'tilEmail'", TextInputLayout.class);
    target.etaEmail = Utils.findRequiredViewAsType(source, R.id.reg_acc_eta_email, "field 'etaEmail'", EditText.class);
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.registration_til_password, "field 'tilPassword'", TextInputLayout.class);
    target.etaPassword = Utils.findRequiredViewAsType(source, R.id.reg_acc_eta_password, "field 'etaPassword'", EditText.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    target.llBtnLogin = Utils.findRequiredViewAsType(source, R.id.reg_acc_login_container, "field 'llBtnLogin'", LinearLayout.class);
    target.rdoMarketingOptIn = Utils.findRequiredViewAsType(source, R.id.reg_acc_radio_marketing_opt_in, "field 'rdoMarketingOptIn'", RadioButton.class);
    target.rdoPrivacyOptIn = Utils.findRequiredViewAsType(source, R.id.reg_acc_radio_privicy_opt_in, "field 'rdoPrivacyOptIn'", RadioButton.class);
    target.tvpBtnPrivacy = Utils.findRequiredViewAsType(source, R.id.account_tvp_privacy, "field 'tvpBtnPrivacy'", TextView.class);
    target.tvpBtnTerms = Utils.findRequiredViewAsType(source, R.id.account_tvp_terms, "field 'tvpBtnTerms'", TextView.class);
    target.tvLoginNow = Utils.findRequiredViewAsType(source, R.id.tv_login_now, "field 'tvLoginNow'", TextView.class);
  }

  /**
   * Does nothing, so the target's fields keep their view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
