/*
 * Copies references to the live-session screen's views from an inflated layout into fields of the
 * given ActivityLiveSessionRunning, in the form ButterKnife uses for its binders. Each lookup goes
 * through Utils.findRequiredViewAsType or Utils.findRequiredView, so a missing id or a view of the
 * wrong class stops construction with an error that quotes the field name. The activity's fields
 * can be used only after the constructor returns. unbind does nothing, so the references stay set
 * for the activity's whole lifetime.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

/**
 * Keeps no state of its own. The constructor writes straight into the activity, and the Unbinder
 * interface only gives callers a handle to call unbind on.
 */
public class ActivityLiveSessionRunning_ViewBinding implements Unbinder {

    /**
     * The view argument is the root searched for every id. All assignments run in one pass in the
     * order shown, and the first required view that is missing or mistyped throws, which leaves
     * every later field unset.
     */
    public ActivityLiveSessionRunning_ViewBinding(ActivityLiveSessionRunning activityLiveSessionRunning, View view) {
        activityLiveSessionRunning.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activityLiveSessionRunning.ivToolbarClose = Utils.findRequiredViewAsType(view, R.id.iv_toolbar_close, "field 'ivToolbarClose'", ImageView.class);
        // The down and up toggles are bound from their own ids. A further down-toggle layout is
        // bound later from ll_live_session_down_toggle, so llToggleDown and
        // llLiveSessionDownToggle refer to different views.
        activityLiveSessionRunning.llToggleDown = Utils.findRequiredViewAsType(view, R.id.live_session_down_toggle, "field 'llToggleDown'", LinearLayout.class);
        activityLiveSessionRunning.llToggleUp = Utils.findRequiredViewAsType(view, R.id.live_session_up_toggle, "field 'llToggleUp'", LinearLayout.class);
        activityLiveSessionRunning.llMapContainer = Utils.findRequiredViewAsType(view, R.id.live_session_map_container, "field 'llMapContainer'", LinearLayout.class);
        activityLiveSessionRunning.llStatsContainer = Utils.findRequiredViewAsType(view, R.id.live_session_stats_container, "field 'llStatsContainer'", LinearLayout.class);
        activityLiveSessionRunning.startStopSession = Utils.findRequiredViewAsType(view, R.id.start_stop_session_btn, "field 'startStopSession'", Button.class);
        activityLiveSessionRunning.llBtnSync = Utils.findRequiredViewAsType(view, R.id.btn_sync_session, "field 'llBtnSync'", Button.class);
        activityLiveSessionRunning.centerMap = Utils.findRequiredViewAsType(view, R.id.center_map_iv, "field 'centerMap'", ImageView.class);
        // Metric readouts come as value/unit pairs, plus an "additional" set for distance,
        // duration and current speed. Each TextView has its own id, so the layout must define
        // every one of them or binding fails.
        activityLiveSessionRunning.tvTotalDistanceValue = Utils.findRequiredViewAsType(view, R.id.live_session_other_metric_total_distance, "field 'tvTotalDistanceValue'", TextView.class);
        activityLiveSessionRunning.tvTotalDurationValue = Utils.findRequiredViewAsType(view, R.id.live_session_other_metric_duration, "field 'tvTotalDurationValue'", TextView.class);
        activityLiveSessionRunning.tvCurrentSpeedUnit = Utils.findRequiredViewAsType(view, R.id.live_session_other_metric_current_speed_unit, "field 'tvCurrentSpeedUnit'", TextView.class);
        activityLiveSessionRunning.tvTotalDistanceUnit = Utils.findRequiredViewAsType(view, R.id.live_session_other_metric_total_distance_unit, "field 'tvTotalDistanceUnit'", TextView.class);
        activityLiveSessionRunning.tvCurrentSpeedValue = Utils.findRequiredViewAsType(view, R.id.live_session_other_metric_current_speed, "field 'tvCurrentSpeedValue'", TextView.class);
        activityLiveSessionRunning.tvTotalDistanceAdditionalValue = Utils.findRequiredViewAsType(view, R.id.live_session_other_metric_additional_total_distance, "field 'tvTotalDistanceAdditionalValue'", TextView.class);
        activityLiveSessionRunning.tvTotalDistanceAdditionalUnit = Utils.findRequiredViewAsType(view, R.id.live_session_other_metric_additional_total_distance_unit, "field 'tvTotalDistanceAdditionalUnit'", TextView.class);
        activityLiveSessionRunning.tvDurationAdditionalValue = Utils.findRequiredViewAsType(view, R.id.live_session_other_metric_additional_duration, "field 'tvDurationAdditionalValue'", TextView.class);
        activityLiveSessionRunning.tvCurrentSpeedAdditionalValue = Utils.findRequiredViewAsType(view, R.id.live_session_other_metric_additional_current_speed, "field 'tvCurrentSpeedAdditionalValue'", TextView.class);
        activityLiveSessionRunning.tvCurrentSpeedAdditionalUnit = Utils.findRequiredViewAsType(view, R.id.live_session_other_metric_additional_current_speed_unit, "field 'tvCurrentSpeedAdditionalUnit'", TextView.class);
        activityLiveSessionRunning.tvMaxSpeedValue = Utils.findRequiredViewAsType(view, R.id.live_session_other_metric_max_speed, "field 'tvMaxSpeedValue'", TextView.class);
        activityLiveSessionRunning.tvMaxSpeedUnit = Utils.findRequiredViewAsType(view, R.id.live_session_other_metric_max_speed_unit, "field 'tvMaxSpeedUnit'", TextView.class);
        // Heart rate and the left/right step balance are bound as values only, with no unit views.
        activityLiveSessionRunning.tvHeartRateValue = Utils.findRequiredViewAsType(view, R.id.live_session_other_metric_heart_Rate, "field 'tvHeartRateValue'", TextView.class);
        activityLiveSessionRunning.tvStepBalanceLeftValue = Utils.findRequiredViewAsType(view, R.id.live_session_other_metric_left_step_balance, "field 'tvStepBalanceLeftValue'", TextView.class);
        activityLiveSessionRunning.tvStepBalanceRightValue = Utils.findRequiredViewAsType(view, R.id.live_session_other_metric_right_step_balance, "field 'tvStepBalanceRightValue'", TextView.class);
        activityLiveSessionRunning.tvToolbarBluetoothConnectedIcon = Utils.findRequiredViewAsType(view, R.id.toolbar_bluetooth_connected_icon, "field 'tvToolbarBluetoothConnectedIcon'", ImageView.class);
        activityLiveSessionRunning.countdown_timer = Utils.findRequiredViewAsType(view, R.id.tv_countdown_timer, "field 'countdown_timer'", TextView.class);
        // gpsLockView is the only field fetched as a plain View, with no class check, so any view
        // type at this id is accepted.
        activityLiveSessionRunning.gpsLockView = Utils.findRequiredView(view, R.id.gps_lock_view, "field 'gpsLockView'");
        // The overlay controls from here on (start button, overlay close, start/stop image, sync
        // button) are separate views from the toolbar close, start/stop button and sync button
        // bound above.
        activityLiveSessionRunning.btnStartSession = Utils.findRequiredViewAsType(view, R.id.btn_start_live_session, "field 'btnStartSession'", Button.class);
        activityLiveSessionRunning.ivBtnOverlayClose = Utils.findRequiredViewAsType(view, R.id.iv_overlay_toolbar_close, "field 'ivBtnOverlayClose'", ImageView.class);
        activityLiveSessionRunning.llLiveSessionDownToggle = Utils.findRequiredViewAsType(view, R.id.ll_live_session_down_toggle, "field 'llLiveSessionDownToggle'", LinearLayout.class);
        activityLiveSessionRunning.ivBtnStartStop = Utils.findRequiredViewAsType(view, R.id.btn_live_session_start_stop, "field 'ivBtnStartStop'", ImageView.class);
        activityLiveSessionRunning.llBtnSyncSessionComplete = Utils.findRequiredViewAsType(view, R.id.btn_sync, "field 'llBtnSyncSessionComplete'", Button.class);
    }

    /**
     * Clears nothing. Fields set by the constructor keep pointing at the views after unbind is
     * called.
     */
    @Override
    public void unbind() {
    }
}
