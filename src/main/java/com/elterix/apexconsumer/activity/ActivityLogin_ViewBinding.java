/*
 * Assigns ten view fields of ActivityLogin by looking up each id under the root view and casting
 * it to its widget type. findRequiredViewAsType throws an exception naming the quoted field when a
 * view is missing or of another type. The email field and the email input layout use the same ids
 * as the password-reset screen, and the password field uses its own id. unbind leaves every field
 * assigned.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.elterix.apexconsumer.R;

public class ActivityLogin_ViewBinding implements Unbinder {

    /**
     * The four text views hold the privacy, terms, forgot-password and join links, read as their
     * field names state; each lookup is independent of the others.
     */
    public ActivityLogin_ViewBinding(ActivityLogin login, View view) {

        login.etaEmail = Utils.findRequiredViewAsType(view, R.id.login_et_email, "field 'etaEmail'", EditText.class);
        login.etaPassword = Utils.findRequiredViewAsType(view, R.id.login_et_password, "field 'etaPassword'", EditText.class);
        login.btnLogin = Utils.findRequiredViewAsType(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        login.tilEmail = Utils.findRequiredViewAsType(view, R.id.input_layout_email, "field 'tilEmail'", TextInputLayout.class);
        login.tilPassword = Utils.findRequiredViewAsType(view, R.id.input_layout_password, "field 'tilPassword'", TextInputLayout.class);
        login.tvpPrivacyPolicy = Utils.findRequiredViewAsType(view, R.id.login_tvp_privacy, "field 'tvpPrivacyPolicy'", TextView.class);
        login.tvpTerms = Utils.findRequiredViewAsType(view, R.id.login_tvp_terms, "field 'tvpTerms'", TextView.class);
        login.tvpForgotPassword = Utils.findRequiredViewAsType(view, R.id.login_tvp_forgot_password, "field 'tvpForgotPassword'", TextView.class);
        login.tvpForgotPasswordEnd = Utils.findRequiredViewAsType(view, R.id.login_tvp_forgot_password_bold, "field 'tvpForgotPasswordEnd'", TextView.class);
        login.tvpJoinNow = Utils.findRequiredViewAsType(view, R.id.login_tvp_join_now, "field 'tvpJoinNow'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
