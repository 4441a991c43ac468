/*
 * Fills each view field of ActivityLoginPasswordReset by finding its id under the given root view
 * and casting it to the field's type. Utils.findRequiredViewAsType fails with an exception naming
 * the quoted field when a view is absent or of another type, so a layout missing any of the eleven
 * ids cannot produce a half-bound screen. The constructor does all of the work. unbind leaves the
 * fields assigned.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.elterix.apexconsumer.R;

public class ActivityLoginPasswordReset_ViewBinding implements Unbinder {

    /**
     * The order of lookups does not matter; each assignment stands alone.
     */
    public ActivityLoginPasswordReset_ViewBinding(ActivityLoginPasswordReset loginPasswordReset, View view) {

        loginPasswordReset.btnNext = Utils.findRequiredViewAsType(view, R.id.btn_next, "field 'btnNext'", Button.class);
        loginPasswordReset.btnReset = Utils.findRequiredViewAsType(view, R.id.btn_reset, "field 'btnReset'", Button.class);
        loginPasswordReset.etaEmail = Utils.findRequiredViewAsType(view, R.id.login_et_email, "field 'etaEmail'", EditText.class);
        loginPasswordReset.etaCode = Utils.findRequiredViewAsType(view, R.id.reset_code_et_code, "field 'etaCode'", EditText.class);
        loginPasswordReset.etaPassword = Utils.findRequiredViewAsType(view, R.id.reset_code_et_password, "field 'etaPassword'", EditText.class);
        loginPasswordReset.tilCode = Utils.findRequiredViewAsType(view, R.id.login_reset_code_input_layout_code, "field 'tilCode'", TextInputLayout.class);
        loginPasswordReset.tilPassword = Utils.findRequiredViewAsType(view, R.id.login_reset_code_input_layout_password, "field 'tilPassword'", TextInputLayout.class);
        loginPasswordReset.tilEmail = Utils.findRequiredViewAsType(view, R.id.input_layout_email, "field 'tilEmail'", TextInputLayout.class);
        loginPasswordReset.ivToolbarBack = Utils.findRequiredViewAsType(view, R.id.iv_toolbar_back, "field 'ivToolbarBack'", ImageView.class);
        loginPasswordReset.topContainer = Utils.findRequiredViewAsType(view, R.id.forgot_password_email_container, "field 'topContainer'", LinearLayout.class);
        loginPasswordReset.bottomContainer = Utils.findRequiredViewAsType(view, R.id.forgot_password_password_container, "field 'bottomContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
