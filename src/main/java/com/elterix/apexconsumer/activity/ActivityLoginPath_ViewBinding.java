/*
 * Assigns ActivityLoginPath's two buttons by required id lookup under the root view; a missing or
 * mistyped view throws an exception naming the field, and unbind leaves both assigned.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class ActivityLoginPath_ViewBinding implements Unbinder {

    public ActivityLoginPath_ViewBinding(ActivityLoginPath loginPath, View view) {
        loginPath.btnJoin = Utils.findRequiredViewAsType(view, R.id.btn_register, "field 'btnJoin'", Button.class);
        loginPath.btnLogin = Utils.findRequiredViewAsType(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    }

    @Override
    public void unbind() {
    }
}
