/*
 * Fills thirty-nine view fields on an ActivityProfileUpdate instance from a root view, one
 * required lookup per field. Each call finds the view by resource id, checks it against the stated
 * class and assigns it to the matching field. The layout must therefore contain every one of these
 * ids with a compatible view type, or construction fails at the first mismatch. unbind releases
 * nothing.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityProfileUpdate_ViewBinding implements Unbinder {
    /**
     * The class passed must accept the view in the layout: etvUsername is requested as a TextView,
     * so an EditText there still passes because EditText extends TextView, but etvFederations
     * requires an EditText and a plain TextView would throw.
     */
    public ActivityProfileUpdate_ViewBinding(ActivityProfileUpdate activityProfileUpdate, View view) {
        activityProfileUpdate.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activityProfileUpdate.tvToolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        // The avatar is requested as a CircleImageView, so a plain ImageView at cv_user_img would
        // fail the type check.
        activityProfileUpdate.ivCircleImageView = Utils.findRequiredViewAsType(view, R.id.cv_user_img, "field 'ivCircleImageView'", CircleImageView.class);
        // TextView values for the profile attributes follow, each id ending in _value apart from
        // the username, sign-up date and email.
        activityProfileUpdate.etvUsername = Utils.findRequiredViewAsType(view, R.id.etv_username, "field 'etvUsername'", TextView.class);
        activityProfileUpdate.tvSignupDate = Utils.findRequiredViewAsType(view, R.id.tv_signup_date, "field 'tvSignupDate'", TextView.class);
        activityProfileUpdate.tvUserEmail = Utils.findRequiredViewAsType(view, R.id.tv_user_email, "field 'tvUserEmail'", TextView.class);
        activityProfileUpdate.tvGender = Utils.findRequiredViewAsType(view, R.id.tv_gender_value, "field 'tvGender'", TextView.class);
        activityProfileUpdate.tvBirthdate = Utils.findRequiredViewAsType(view, R.id.tv_birthdate_value, "field 'tvBirthdate'", TextView.class);
        activityProfileUpdate.tvHeight = Utils.findRequiredViewAsType(view, R.id.tv_height_value, "field 'tvHeight'", TextView.class);
        activityProfileUpdate.tvWeight = Utils.findRequiredViewAsType(view, R.id.tv_weight_value, "field 'tvWeight'", TextView.class);
        activityProfileUpdate.tvSport = Utils.findRequiredViewAsType(view, R.id.tv_sport_value, "field 'tvSport'", TextView.class);
        activityProfileUpdate.tvCpAcademyValue = Utils.findRequiredViewAsType(view, R.id.tv_cp_academy_value, "field 'tvCpAcademyValue'", TextView.class);
        activityProfileUpdate.tvCommunity = Utils.findRequiredViewAsType(view, R.id.tv_community_value, "field 'tvCommunity'", TextView.class);
        activityProfileUpdate.tvPro = Utils.findRequiredViewAsType(view, R.id.tv_pro_value, "field 'tvPro'", TextView.class);
        // The two federation id and name pairs are the only EditText fields here; the second
        // pair's ids end in _2.
        activityProfileUpdate.etvFederations = Utils.findRequiredViewAsType(view, R.id.tv_federation_value, "field 'etvFederations'", EditText.class);
        activityProfileUpdate.etvFederationId2 = Utils.findRequiredViewAsType(view, R.id.tv_federation_value_2, "field 'etvFederationId2'", EditText.class);
        activityProfileUpdate.etvFederationName = Utils.findRequiredViewAsType(view, R.id.tv_federation_name_value, "field 'etvFederationName'", EditText.class);
        activityProfileUpdate.etvFederationName2 = Utils.findRequiredViewAsType(view, R.id.tv_federation_name_value_2, "field 'etvFederationName2'", EditText.class);
        activityProfileUpdate.tvSpeedUnitOfMeasure = Utils.findRequiredViewAsType(view, R.id.tv_speed_unit_value, "field 'tvSpeedUnitOfMeasure'", TextView.class);
        activityProfileUpdate.tvDistanceUnitOfMeasure = Utils.findRequiredViewAsType(view, R.id.tv_distance_unit_value, "field 'tvDistanceUnitOfMeasure'", TextView.class);
        // llDialogContainer is bound as a LinearLayout from edit_profile_ll_dialog_container.
        activityProfileUpdate.llDialogContainer = Utils.findRequiredViewAsType(view, R.id.edit_profile_ll_dialog_container, "field 'llDialogContainer'", LinearLayout.class);
        // Row containers for each attribute are LinearLayouts, except the speed and distance unit
        // rows, which must be RelativeLayouts.
        activityProfileUpdate.llBtnGender = Utils.findRequiredViewAsType(view, R.id.ll_btn_gender, "field 'llBtnGender'", LinearLayout.class);
        activityProfileUpdate.llBtnBirthDate = Utils.findRequiredViewAsType(view, R.id.ll_btn_birthdate, "field 'llBtnBirthDate'", LinearLayout.class);
        activityProfileUpdate.llBtnHeight = Utils.findRequiredViewAsType(view, R.id.ll_btn_height, "field 'llBtnHeight'", LinearLayout.class);
        activityProfileUpdate.llBtnWeight = Utils.findRequiredViewAsType(view, R.id.ll_btn_weight, "field 'llBtnWeight'", LinearLayout.class);
        activityProfileUpdate.llBtnSport = Utils.findRequiredViewAsType(view, R.id.ll_btn_sport, "field 'llBtnSport'", LinearLayout.class);
        activityProfileUpdate.llClubPartnershipAcademyData = Utils.findRequiredViewAsType(view, R.id.ll_btn_cp_academy_data, "field 'llClubPartnershipAcademyData'", LinearLayout.class);
        activityProfileUpdate.llCommunityData = Utils.findRequiredViewAsType(view, R.id.ll_btn_community_data, "field 'llCommunityData'", LinearLayout.class);
        activityProfileUpdate.llProData = Utils.findRequiredViewAsType(view, R.id.ll_btn_pro_data, "field 'llProData'", LinearLayout.class);
        activityProfileUpdate.llBtnFederation = Utils.findRequiredViewAsType(view, R.id.ll_btn_federation, "field 'llBtnFederation'", LinearLayout.class);
        activityProfileUpdate.llBtnSpeedUnit = Utils.findRequiredViewAsType(view, R.id.ll_btn_speed_unit, "field 'llBtnSpeedUnit'", RelativeLayout.class);
        activityProfileUpdate.llBtnDistanceUnit = Utils.findRequiredViewAsType(view, R.id.ll_btn_distance_unit, "field 'llBtnDistanceUnit'", RelativeLayout.class);
        activityProfileUpdate.llBtnNotifications = Utils.findRequiredViewAsType(view, R.id.ll_btn_notifications, "field 'llBtnNotifications'", LinearLayout.class);
        activityProfileUpdate.llBtnPrivacy = Utils.findRequiredViewAsType(view, R.id.ll_btn_privacy_settings, "field 'llBtnPrivacy'", LinearLayout.class);
        // llAddFederationRecord comes from ll_federation_details_title, so its field name and id
        // differ; the remaining fields cover the second federation block, its add/remove icon, a
        // divider and the save button.
        activityProfileUpdate.llAddFederationRecord = Utils.findRequiredViewAsType(view, R.id.ll_federation_details_title, "field 'llAddFederationRecord'", LinearLayout.class);
        activityProfileUpdate.llFederationDetails2 = Utils.findRequiredViewAsType(view, R.id.ll_federation_details_2, "field 'llFederationDetails2'", LinearLayout.class);
        activityProfileUpdate.ivFedAddRemoveIcon = Utils.findRequiredViewAsType(view, R.id.federation_add_remove, "field 'ivFedAddRemoveIcon'", ImageView.class);
        activityProfileUpdate.llDivideLine = Utils.findRequiredViewAsType(view, R.id.ll_divider_line, "field 'llDivideLine'", LinearLayout.class);
        activityProfileUpdate.btnSave = Utils.findRequiredViewAsType(view, R.id.btn_save, "field 'btnSave'", Button.class);
    }

    /**
     * No body, so the activity keeps its references to every bound view after unbind.
     */
    @Override
    public void unbind() {
    }
}
