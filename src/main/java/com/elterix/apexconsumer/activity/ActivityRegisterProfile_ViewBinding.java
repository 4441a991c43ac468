/*
 * Attaches the view fields of ActivityRegisterProfile, the screen the account screen opens after a
 * successful sign-in, to the views in its layout. The constructor looks up each id under the given
 * root view and assigns the result, cast, straight to the target's field, so those fields cannot
 * be private. It binds ten TextInputLayouts, ten EditTexts, two LinearLayouts and one Button in a
 * single pass.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.elterix.apexconsumer.R;

public class ActivityRegisterProfile_ViewBinding implements Unbinder {
  /**
   * Each lookup is required: a missing id or a mismatched view type throws immediately, naming the
   * field in the message. A change of id in the layout must be matched here, or binding fails
   * before the screen can use any field.
   */
  public ActivityRegisterProfile_ViewBinding(ActivityRegisterProfile target, View source) {
    // The first ten lookups fetch TextInputLayout views and the following ten fetch EditText
    // views, each by its own id. Each text field and each container is therefore bound
    // independently.
    target.tilEtaName = Utils.findRequiredViewAsType(source, R.id.registration_til_first_name, "field 'tilEtaName'", TextInputLayout.class);
    target.tilEtaSurname = Utils.findRequiredViewAsType(source, R.id.registration_til_surname, "field 'tilEtaSurname'", TextInputLayout.class);
    target.tilDateOfBirth = Utils.findRequiredViewAsType(source, R.id.registration_til_date_of_birth, "field 'tilDateOfBirth'", TextInputLayout.class);
    target.tilAcademy = Utils.findRequiredViewAsType(source, R.id.registration_til_academy_data, "field 'tilAcademy'", TextInputLayout.class);
    target.tilProData = Utils.findRequiredViewAsType(source, R.id.registration_til_pro_data, "field 'tilProData'", TextInputLayout.class);
    target.tlCpAcademyData = Utils.findRequiredViewAsType(source, R.id.registration_til_cp_academy_data, "field 'tlCpAcademyData'", TextInputLayout.class);
    target.tilWeight = Utils.findRequiredViewAsType(source, R.id.registration_til_weight, "field 'tilWeight'", TextInputLayout.class);
    target.tilHeight = Utils.findRequiredViewAsType(source, R.id.registration_til_height, "field 'tilHeight'", TextInputLayout.class);
    target.tilSport = Utils.findRequiredViewAsType(source, R.id.registration_til_sport, "field 'tilSport'", TextInputLayout.class);
    target.tilMetricUnit = Utils.findRequiredViewAsType(source, R.id.registration_til_metric_units, "field 'tilMetricUnit'", TextInputLayout.class);
    target.etaName = Utils.findRequiredViewAsType(source, R.id.reg_pro_eta_first_name, "field 'etaName'", EditText.class);
    target.etaSurname = Utils.findRequiredViewAsType(source, R.id.reg_pro_eta_surname, "field 'etaSurname'", EditText.class);
    target.etaSport = Utils.findRequiredViewAsType(source, R.id.reg_pro_eta_sport, "field 'etaSport'", EditText.class);
    target.etaDateOfBirth = Utils.findRequiredViewAsType(source, R.id.reg_pro_eta_date_of_birth, "field 'etaDateOfBirth'", EditText.class);
    target.etaWeight = Utils.findRequiredViewAsType(source, R.id.reg_pro_eta_weight, "field 'etaWeight'", EditText.class);
    target.etaHeight = Utils.findRequiredViewAsType(source, R.id.reg_pro_eta_height, "field 'etaHeight'", EditText.class);
    target.etaMetricUnits = Utils.findRequiredViewAsType(source, R.id.reg_pro_eta_metric_units, "field 'etaMetricUnits'", EditText.class);
    target.etaAcademy = Utils.findRequiredViewAsType(source, R.id.registration_eta_academy_data, "field 'etaAcademy'", EditText.class);
    target.etaProData = Utils.findRequiredViewAsType(source, R.id.registration_eta_pro_data, "field 'etaProData'", EditText.class);
    target.etCpAcademyData = Utils.findRequiredViewAsType(source, R.id.registration_et_cp_academy_data, "field 'etCpAcademyData'", EditText.class);
    // The two LinearLayouts are bound as plain containers, so any tap handling for them must be
    // attached in the activity.
    target.llGenderMale = Utils.findRequiredViewAsType(source, R.id.registration_segmented_control_male, "field 'llGenderMale'", LinearLayout.class);
    target.llGenderFemale = Utils.findRequiredViewAsType(source, R.id.registration_segmented_control_female, "field 'llGenderFemale'", LinearLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  /**
   * Does nothing, so the target keeps its view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
