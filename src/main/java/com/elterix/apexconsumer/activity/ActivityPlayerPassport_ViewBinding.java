/*
 * Assigns each @BindView field of ActivityPlayerPassport from the given source view, looking up
 * each view by resource id and casting it to the field's type. Utils.findRequiredViewAsType throws
 * an exception that names the field when an id is missing or its view has another type, so the
 * layout must contain every listed view. The quoted field strings only feed those error messages.
 * The constructor assigns all fields at once. unbind leaves them as they are.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityPlayerPassport_ViewBinding implements Unbinder {
    /**
     * target is the activity whose fields are set. source is the root that every id is searched
     * under. Each lookup is independent, so the order of assignments does not matter.
     */
    public ActivityPlayerPassport_ViewBinding(ActivityPlayerPassport target, View source) {
        // setupToolbar later installs this view as the support action bar, so it must be a
        // Toolbar.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvaToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvaToolbarTitle'", TextView.class);
        target.ivCircleImageView = Utils.findRequiredViewAsType(source, R.id.playerPassport_userProfileImage, "field 'ivCircleImageView'", CircleImageView.class);
        target.tvBirthDate = Utils.findRequiredViewAsType(source, R.id.playerPassport_userBirthDay, "field 'tvBirthDate'", TextView.class);
        target.tvaSportType = Utils.findRequiredViewAsType(source, R.id.playerPassport_sportType, "field 'tvaSportType'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.playerPassport_userFullName, "field 'tvUserName'", TextView.class);
        // This id lacks the playerPassport_ prefix used by the other metric ids. The lookup uses
        // the exact id, so renaming it in the layout breaks binding.
        target.tvTotalDistanceValue = Utils.findRequiredViewAsType(source, R.id.totalDistance_metricValue, "field 'tvTotalDistanceValue'", TextView.class);
        target.tvTotalDistanceDateRecorded = Utils.findRequiredViewAsType(source, R.id.playerPassport_totalDistance_dateRecorded, "field 'tvTotalDistanceDateRecorded'", TextView.class);
        target.tvTotalDistanceSessionName = Utils.findRequiredViewAsType(source, R.id.playerPassport_totalDistance_sessionName, "field 'tvTotalDistanceSessionName'", TextView.class);
        target.tvHsrValue = Utils.findRequiredViewAsType(source, R.id.playerPassport_HighSpeedRunning_metricValue, "field 'tvHsrValue'", TextView.class);
        target.tvHsrDateRecorded = Utils.findRequiredViewAsType(source, R.id.playerPassport_HighSpeedRunning_dateRecorded, "field 'tvHsrDateRecorded'", TextView.class);
        target.tvHsrSessionName = Utils.findRequiredViewAsType(source, R.id.playerPassport_HighSpeedRunning_sessionName, "field 'tvHsrSessionName'", TextView.class);
        target.tvHmldValue = Utils.findRequiredViewAsType(source, R.id.playerPassport_highMetabolicLoadDistance_metricValue, "field 'tvHmldValue'", TextView.class);
        target.tvHmldDateRecorded = Utils.findRequiredViewAsType(source, R.id.playerPassport_highMetabolicLoadDistance_dateRecorded, "field 'tvHmldDateRecorded'", TextView.class);
        target.tvHmldSessionName = Utils.findRequiredViewAsType(source, R.id.playerPassport_highMetabolicLoadDistance_sessionName, "field 'tvHmldSessionName'", TextView.class);
        target.tvDistMinValue = Utils.findRequiredViewAsType(source, R.id.playerPassport_distancePerMinute_metricValue, "field 'tvDistMinValue'", TextView.class);
        target.tvDistMinDateRecorded = Utils.findRequiredViewAsType(source, R.id.playerPassport_distancePerMinute_dateRecorded, "field 'tvDistMinDateRecorded'", TextView.class);
        target.tvDistMinSessionName = Utils.findRequiredViewAsType(source, R.id.playerPassport_distancePerMinute_sessionName, "field 'tvDistMinSessionName'", TextView.class);
        target.tvMaxSpeedValue = Utils.findRequiredViewAsType(source, R.id.playerPassport_maxSpeed_metricValue, "field 'tvMaxSpeedValue'", TextView.class);
        target.tvMaxSpeedDateRecorded = Utils.findRequiredViewAsType(source, R.id.playerPassport_maxSpeed_dateRecorded, "field 'tvMaxSpeedDateRecorded'", TextView.class);
        target.tvMaxSpeedSessionName = Utils.findRequiredViewAsType(source, R.id.playerPassport_maxSpeed_sessionName, "field 'tvMaxSpeedSessionName'", TextView.class);
        // The share icon that takeScreenshot hides and restores around the capture.
        target.ivShareScreenshot = Utils.findRequiredViewAsType(source, R.id.playerPassport_shareIconImage, "field 'ivShareScreenshot'", ImageView.class);
        // The LinearLayout drawn into the shared screenshot.
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.playerPassport_container, "field 'llContainer'", LinearLayout.class);
        target.containerToAnimate = Utils.findRequiredViewAsType(source, R.id.activity_player_passport_main_layout, "field 'containerToAnimate'", ConstraintLayout.class);
        target.loaderLayout = Utils.findRequiredViewAsType(source, R.id.playerPassport_progressbarLayout, "field 'loaderLayout'", FrameLayout.class);
        // noDataLayout and scrollViewMainLayout are toggled against each other by populateViews
        // and showNoData.
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.playerPassport_noDataLayout, "field 'noDataLayout'", ConstraintLayout.class);
        target.tvaNoDataDescription = Utils.findRequiredViewAsType(source, R.id.noPlayerPassport_description, "field 'tvaNoDataDescription'", TextView.class);
        target.scrollViewMainLayout = Utils.findRequiredViewAsType(source, R.id.playerPassport_scrollView, "field 'scrollViewMainLayout'", ScrollView.class);
    }

    /**
     * No field is cleared here, so the views stay referenced by the activity.
     */
    @Override
    public void unbind() {
    }
}
