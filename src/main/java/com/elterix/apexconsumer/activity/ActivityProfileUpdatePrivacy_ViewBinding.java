/*
 * Assigns the privacy activity's eight bound views from a root view by id, checking each against
 * its declared class.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class ActivityProfileUpdatePrivacy_ViewBinding implements Unbinder {
    /**
     * Lookups run in field order and the first missing or mistyped view throws, naming that field;
     * the delete control is bound as a TextView, matching its field type.
     */
    public ActivityProfileUpdatePrivacy_ViewBinding(ActivityProfileUpdatePrivacy activityProfileUpdatePrivacy, View view) {
        activityProfileUpdatePrivacy.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activityProfileUpdatePrivacy.tvToolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        activityProfileUpdatePrivacy.tvpPrivacyPolicy = Utils.findRequiredViewAsType(view, R.id.policy_tvp_privacy, "field 'tvpPrivacyPolicy'", TextView.class);
        activityProfileUpdatePrivacy.tvpTerms = Utils.findRequiredViewAsType(view, R.id.policy_tvp_terms, "field 'tvpTerms'", TextView.class);
        activityProfileUpdatePrivacy.llBtnMarketing = Utils.findRequiredViewAsType(view, R.id.ll_marketing, "field 'llBtnMarketing'", LinearLayout.class);
        activityProfileUpdatePrivacy.switchPrivacy = Utils.findRequiredViewAsType(view, R.id.switchPrivacy, "field 'switchPrivacy'", SwitchCompat.class);
        activityProfileUpdatePrivacy.switchMarketing = Utils.findRequiredViewAsType(view, R.id.switchMarketing, "field 'switchMarketing'", SwitchCompat.class);
        activityProfileUpdatePrivacy.llBtnDeleteAccount = Utils.findRequiredViewAsType(view, R.id.ll_btn_delete_account, "field 'llBtnDeleteAccount'", TextView.class);
    }

    /**
     * Unbinding clears nothing; the fields keep their views.
     */
    @Override
    public void unbind() {
    }
}
