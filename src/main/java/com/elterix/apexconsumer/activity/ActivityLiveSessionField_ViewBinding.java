/*
 * Binds the views of ActivityLiveSessionField's layout to the activity's annotated fields. The
 * constructor looks up each view by id under the given root view and assigns it to the matching
 * field, which is why those fields are not private. ButterKnife.bind(this) in the activity's
 * onCreate resolves this class and runs the constructor after setContentView, so every bound field
 * is set before any listener or observer uses it.
 */
package com.elterix.apexconsumer.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elterix.apexconsumer.R;

public class ActivityLiveSessionField_ViewBinding implements Unbinder {

    /**
     * Each findRequiredViewAsType call throws an exception naming the field when the id is absent
     * from the layout or the view is not of the given class. A renamed or retyped layout view
     * therefore fails here at bind time instead of later through a null field.
     */
    public ActivityLiveSessionField_ViewBinding(ActivityLiveSessionField target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivBtnStartStop = Utils.findRequiredViewAsType(source, R.id.btn_live_session_start_stop, "field 'ivBtnStartStop'", ImageView.class);
        target.llBtnSync = Utils.findRequiredViewAsType(source, R.id.btn_live_sync, "field 'llBtnSync'", Button.class);

        target.tvDurationValue = Utils.findRequiredViewAsType(source, R.id.live_session_metric_duration, "field 'tvDurationValue'", TextView.class);
        target.tvTotalDistanceValue = Utils.findRequiredViewAsType(source, R.id.live_session_metric_total_distance, "field 'tvTotalDistanceValue'", TextView.class);
        target.tvCurrentSpeedValue = Utils.findRequiredViewAsType(source, R.id.live_session_metric_current_speed, "field 'tvCurrentSpeedValue'", TextView.class);
        target.tvMaxSpeedValue = Utils.findRequiredViewAsType(source, R.id.live_session_metric_max_speed, "field 'tvMaxSpeedValue'", TextView.class);
        target.tvheartRateValue = Utils.findRequiredViewAsType(source, R.id.live_session_metric_heart_Rate, "field 'tvheartRateValue'", TextView.class);

        target.tvSpepBalanceLeftValue = Utils.findRequiredViewAsType(source, R.id.live_session_metric_left_step_balance, "field 'tvSpepBalanceLeftValue'", TextView.class);
        target.tvSpepBalanceRightValue = Utils.findRequiredViewAsType(source, R.id.live_session_metric_right_step_balance, "field 'tvSpepBalanceRightValue'", TextView.class);


        target.tvTotalDistanceUnit = Utils.findRequiredViewAsType(source, R.id.live_session_unit_total_distance, "field 'tvTotalDistanceUnit'", TextView.class);
        target.tvCurrentSpeedUnit = Utils.findRequiredViewAsType(source, R.id.live_session_unit_current_speed, "field 'tvCurrentSpeedUnit'", TextView.class);
        target.tvMaxSpeedUnit = Utils.findRequiredViewAsType(source, R.id.live_session_unit_max_speed, "field 'tvMaxSpeedUnit'", TextView.class);
        target.countdown_timer = Utils.findRequiredViewAsType(source, R.id.tv_countdown_timer, "field 'countdown_timer'", TextView.class);
        target.tvToolbarBluetoothConnectedIcon = Utils.findRequiredViewAsType(source, R.id.toolbar_bluetooth_connected_icon, "field 'tvToolbarBluetoothConnectedIcon'", ImageView.class);
        // gpsLockView is declared as a plain View, so this lookup needs no type argument.
        target.gpsLockView = Utils.findRequiredView(source, R.id.gps_lock_view, "field 'gpsLockView'");
        target.btnStartLiveSession = Utils.findRequiredViewAsType(source, R.id.btn_start_live_session, "field 'btnStartLiveSession'", Button.class);

        target.ivBtnToolarClose = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_close, "field 'ivBtnToolarClose'", ImageView.class);
        target.ivBtnOverlayClose = Utils.findRequiredViewAsType(source, R.id.iv_overlay_toolbar_close, "field 'ivBtnOverlayClose'", ImageView.class);

        target.llBtnSyncSessionComplete = Utils.findRequiredViewAsType(source, R.id.btn_sync, "field 'llBtnSyncSessionComplete'", Button.class);
        // Lookup order does not matter, because each call assigns a different field.
        target.tvaLiveInfo  = Utils.findRequiredViewAsType(source, R.id.tva_live_info, "field 'tvaLiveInfo'", TextView.class);
    }

    /**
     * Does nothing, so the activity's view fields stay set after unbind is called.
     */
    @Override
    public void unbind() {

    }
}
