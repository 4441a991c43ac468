/*
 * Fills each @BindView field of ActivityAddSquads, including the code input, its layout, the terms
 * box and the helper text, with its view from the given root. Every lookup is required, so a
 * missing id or a wrong view type throws at once, naming the field, before onCreate goes on to use
 * these fields.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.elterix.apexconsumer.R;

public class ActivityAddSquads_ViewBinding implements Unbinder {
  public ActivityAddSquads_ViewBinding(ActivityAddSquads target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.codeInputLayout = Utils.findRequiredViewAsType(source, R.id.add_squad_codeInputLayout, "field 'codeInputLayout'", TextInputLayout.class);
    target.codeInput = Utils.findRequiredViewAsType(source, R.id.add_squad_codeInput, "field 'codeInput'", EditText.class);
    target.radioButtonTermsConfirmation = Utils.findRequiredViewAsType(source, R.id.add_squad_terms_confirmation, "field 'radioButtonTermsConfirmation'", RadioButton.class);
    target.tvTermsAndConditions = Utils.findRequiredViewAsType(source, R.id.add_squad_terms_conditions, "field 'tvTermsAndConditions'", TextView.class);
    target.addSquadButton = Utils.findRequiredViewAsType(source, R.id.add_squad_button, "field 'addSquadButton'", Button.class);
    target.tvaHelper = Utils.findRequiredViewAsType(source, R.id.add_squad_hintInput, "field 'tvaHelper'", TextView.class);
  }

  /**
   * Nothing is cleared here, so the bound fields stay set after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {

  }
}
