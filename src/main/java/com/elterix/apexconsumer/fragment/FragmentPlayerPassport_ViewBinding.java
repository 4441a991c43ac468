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
import butterknife.b.c_2;

import com.elterix.apexconsumer.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentPlayerPassport_ViewBinding implements Unbinder {
    public FragmentPlayerPassport_ViewBinding(FragmentPlayerPassport fragment, View view) {
        fragment.toolbar = c_2.c(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        fragment.tvaToolbarTitle = c_2.c(view, R.id.toolbar_title, "field 'tvaToolbarTitle'", TextView.class);
        fragment.ivCircleImageView = c_2.c(view, R.id.playerPassport_userProfileImage, "field 'ivCircleImageView'", CircleImageView.class);
        fragment.tvBirthDate = c_2.c(view, R.id.playerPassport_userBirthDay, "field 'tvBirthDate'", TextView.class);
        fragment.tvaSportType = c_2.c(view, R.id.playerPassport_sportType, "field 'tvaSportType'", TextView.class);
        fragment.tvUserName = c_2.c(view, R.id.playerPassport_userFullName, "field 'tvUserName'", TextView.class);
        fragment.tvTotalDistanceValue = c_2.c(view, R.id.totalDistance_metricValue, "field 'tvTotalDistanceValue'", TextView.class);
        fragment.tvTotalDistanceDateRecorded = c_2.c(view,
                R.id.playerPassport_totalDistance_dateRecorded,
                "field 'tvTotalDistanceDateRecorded'",
                TextView.class);
        fragment.tvTotalDistanceSessionName = c_2.c(view,
                R.id.playerPassport_totalDistance_sessionName,
                "field 'tvTotalDistanceSessionName'",
                TextView.class);
        fragment.tvHsrValue = c_2.c(view, R.id.playerPassport_HighSpeedRunning_metricValue, "field 'tvHsrValue'", TextView.class);
        fragment.tvHsrDateRecorded = c_2.c(view,
                R.id.playerPassport_HighSpeedRunning_dateRecorded,
                "field 'tvHsrDateRecorded'",
                TextView.class);
        fragment.tvHsrSessionName = c_2.c(view,
                R.id.playerPassport_HighSpeedRunning_sessionName,
                "field 'tvHsrSessionName'",
                TextView.class);
        fragment.tvHmldValue = c_2.c(view,
                R.id.playerPassport_highMetabolicLoadDistance_metricValue,
                "field 'tvHmldValue'",
                TextView.class);
        fragment.tvHmldDateRecorded = c_2.c(view,
                R.id.playerPassport_highMetabolicLoadDistance_dateRecorded,
                "field 'tvHmldDateRecorded'",
                TextView.class);
        fragment.tvHmldSessionName = c_2.c(view,
                R.id.playerPassport_highMetabolicLoadDistance_sessionName,
                "field 'tvHmldSessionName'",
                TextView.class);
        fragment.tvDistMinValue = c_2.c(view,
                R.id.playerPassport_distancePerMinute_metricValue,
                "field 'tvDistMinValue'",
                TextView.class);
        fragment.tvDistMinDateRecorded = c_2.c(view,
                R.id.playerPassport_distancePerMinute_dateRecorded,
                "field 'tvDistMinDateRecorded'",
                TextView.class);
        fragment.tvDistMinSessionName = c_2.c(view,
                R.id.playerPassport_distancePerMinute_sessionName,
                "field 'tvDistMinSessionName'",
                TextView.class);
        fragment.tvMaxSpeedValue = c_2.c(view, R.id.playerPassport_maxSpeed_metricValue, "field 'tvMaxSpeedValue'", TextView.class);
        fragment.tvMaxSpeedDateRecorded = c_2.c(view,
                R.id.playerPassport_maxSpeed_dateRecorded,
                "field 'tvMaxSpeedDateRecorded'",
                TextView.class);
        fragment.tvMaxSpeedSessionName = c_2.c(view,
                R.id.playerPassport_maxSpeed_sessionName,
                "field 'tvMaxSpeedSessionName'",
                TextView.class);
        fragment.ivShareScreenshot = c_2.c(view, R.id.playerPassport_shareIconImage, "field 'ivShareScreenshot'", ImageView.class);
        fragment.llContainer = c_2.c(view, R.id.playerPassport_container, "field 'llContainer'", LinearLayout.class);

        // containerToAnimate must be bound for the enter animation in t0 and the exit animation in
        // x0.
        fragment.containerToAnimate = c_2.c(view, R.id.activity_player_passport_main_layout, "field 'containerToAnimate'", ConstraintLayout.class);
        fragment.loaderLayout = c_2.c(view, R.id.playerPassport_progressbarLayout, "field 'loaderLayout'", FrameLayout.class);
        // noDataLayout and scrollViewMainLayout are swapped by showNoData, so both ids must be
        // present in the layout.
        fragment.noDataLayout = c_2.c(view, R.id.playerPassport_noDataLayout, "field 'noDataLayout'", ConstraintLayout.class);
        fragment.tvaNoDataDescription = c_2.c(view, R.id.noPlayerPassport_description, "field 'tvaNoDataDescription'", TextView.class);
        fragment.scrollViewMainLayout = c_2.c(view, R.id.playerPassport_scrollView, "field 'scrollViewMainLayout'", ScrollView.class);
    }
}
