/*
 * Connects FragmentPlayerPassport's @BindView fields to the inflated view. ButterKnife.bind(this,
 * view) in onCreateView builds this class, and its constructor looks up each id in that view,
 * checks the view's type and assigns it straight to the fragment field. The lookups run one after
 * another, so a missing or mistyped view stops binding at that field and leaves the later fields
 * unset.
 */
package com.elterix.apexconsumer.fragment;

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

/**
 * ButterKnife finds this class by its name, the target class name followed by _ViewBinding, and by
 * its constructor taking the fragment and the root view. Renaming either class or changing that
 * constructor breaks binding.
 */
public class FragmentPlayerPassport_ViewBinding implements Unbinder {
    /**
     * Fields are assigned directly, so they must not be private in FragmentPlayerPassport. Each
     * lookup throws IllegalStateException naming the field when the id is not in this view or the
     * view found has another type.
     */
    public FragmentPlayerPassport_ViewBinding(FragmentPlayerPassport fragment, View view) {
        // Ids are looked up only inside the given root view, so toolbar and toolbar_title must be
        // part of the passport layout itself, not the host activity's layout.
        fragment.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        fragment.tvaToolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'tvaToolbarTitle'", TextView.class);
        fragment.ivCircleImageView = Utils.findRequiredViewAsType(view, R.id.playerPassport_userProfileImage, "field 'ivCircleImageView'", CircleImageView.class);
        fragment.tvBirthDate = Utils.findRequiredViewAsType(view, R.id.playerPassport_userBirthDay, "field 'tvBirthDate'", TextView.class);
        fragment.tvaSportType = Utils.findRequiredViewAsType(view, R.id.playerPassport_sportType, "field 'tvaSportType'", TextView.class);
        fragment.tvUserName = Utils.findRequiredViewAsType(view, R.id.playerPassport_userFullName, "field 'tvUserName'", TextView.class);
        // Each metric has three views, for the value, the recorded date and the session name,
        // bound in that order for all five metrics. The fragment's bind methods write all three.
        fragment.tvTotalDistanceValue = Utils.findRequiredViewAsType(view, R.id.totalDistance_metricValue, "field 'tvTotalDistanceValue'", TextView.class);
        fragment.tvTotalDistanceDateRecorded = Utils.findRequiredViewAsType(view,
                R.id.playerPassport_totalDistance_dateRecorded,
                "field 'tvTotalDistanceDateRecorded'",
                TextView.class);
        fragment.tvTotalDistanceSessionName = Utils.findRequiredViewAsType(view,
                R.id.playerPassport_totalDistance_sessionName,
                "field 'tvTotalDistanceSessionName'",
                TextView.class);
        fragment.tvHsrValue = Utils.findRequiredViewAsType(view, R.id.playerPassport_HighSpeedRunning_metricValue, "field 'tvHsrValue'", TextView.class);
        fragment.tvHsrDateRecorded = Utils.findRequiredViewAsType(view,
                R.id.playerPassport_HighSpeedRunning_dateRecorded,
                "field 'tvHsrDateRecorded'",
                TextView.class);
        fragment.tvHsrSessionName = Utils.findRequiredViewAsType(view,
                R.id.playerPassport_HighSpeedRunning_sessionName,
                "field 'tvHsrSessionName'",
                TextView.class);
        fragment.tvHmldValue = Utils.findRequiredViewAsType(view,
                R.id.playerPassport_highMetabolicLoadDistance_metricValue,
                "field 'tvHmldValue'",
                TextView.class);
        fragment.tvHmldDateRecorded = Utils.findRequiredViewAsType(view,
                R.id.playerPassport_highMetabolicLoadDistance_dateRecorded,
                "field 'tvHmldDateRecorded'",
                TextView.class);
        fragment.tvHmldSessionName = Utils.findRequiredViewAsType(view,
                R.id.playerPassport_highMetabolicLoadDistance_sessionName,
                "field 'tvHmldSessionName'",
                TextView.class);
        fragment.tvDistMinValue = Utils.findRequiredViewAsType(view,
                R.id.playerPassport_distancePerMinute_metricValue,
                "field 'tvDistMinValue'",
                TextView.class);
        fragment.tvDistMinDateRecorded = Utils.findRequiredViewAsType(view,
                R.id.playerPassport_distancePerMinute_dateRecorded,
                "field 'tvDistMinDateRecorded'",
                TextView.class);
        fragment.tvDistMinSessionName = Utils.findRequiredViewAsType(view,
                R.id.playerPassport_distancePerMinute_sessionName,
                "field 'tvDistMinSessionName'",
                TextView.class);
        // The max speed value view gets a converted speed with a speed label, unlike the four
        // distance values.
        fragment.tvMaxSpeedValue = Utils.findRequiredViewAsType(view, R.id.playerPassport_maxSpeed_metricValue, "field 'tvMaxSpeedValue'", TextView.class);
        fragment.tvMaxSpeedDateRecorded = Utils.findRequiredViewAsType(view,
                R.id.playerPassport_maxSpeed_dateRecorded,
                "field 'tvMaxSpeedDateRecorded'",
                TextView.class);
        fragment.tvMaxSpeedSessionName = Utils.findRequiredViewAsType(view,
                R.id.playerPassport_maxSpeed_sessionName,
                "field 'tvMaxSpeedSessionName'",
                TextView.class);
        // The share icon is hidden during the capture of llContainer and shown again afterwards;
        // the drawing of llContainer becomes the shared screenshot.
        fragment.ivShareScreenshot = Utils.findRequiredViewAsType(view, R.id.playerPassport_shareIconImage, "field 'ivShareScreenshot'", ImageView.class);
        fragment.llContainer = Utils.findRequiredViewAsType(view, R.id.playerPassport_container, "field 'llContainer'", LinearLayout.class);

        // containerToAnimate must be bound for the enter animation in onCreateView and the exit animation in
        // onDetach.
        fragment.containerToAnimate = Utils.findRequiredViewAsType(view, R.id.activity_player_passport_main_layout, "field 'containerToAnimate'", ConstraintLayout.class);
        fragment.loaderLayout = Utils.findRequiredViewAsType(view, R.id.playerPassport_progressbarLayout, "field 'loaderLayout'", FrameLayout.class);
        // showNoData swaps noDataLayout and scrollViewMainLayout, and tvaNoDataDescription
        // receives the sport-specific text.
        fragment.noDataLayout = Utils.findRequiredViewAsType(view, R.id.playerPassport_noDataLayout, "field 'noDataLayout'", ConstraintLayout.class);
        fragment.tvaNoDataDescription = Utils.findRequiredViewAsType(view, R.id.noPlayerPassport_description, "field 'tvaNoDataDescription'", TextView.class);
        fragment.scrollViewMainLayout = Utils.findRequiredViewAsType(view, R.id.playerPassport_scrollView, "field 'scrollViewMainLayout'", ScrollView.class);
    }

    @Override
    public void unbind() {
    }
}
