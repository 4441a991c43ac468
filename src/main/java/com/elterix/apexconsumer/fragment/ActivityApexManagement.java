/*
 * Lets the user edit the settings of a connected APEX device (name, sprint entry speed, maximum
 * heart rate and heart-rate mode) and save them through an embedded FragmentApexPairing, which
 * reports back through the PairingListener callbacks. Once the fragment reports a connection, the
 * activity observes DeviceUserViewModel. Device data fills the name, serial, firmware and mode
 * controls. User data fills the speed and heart-rate fields and stores the user that unit
 * conversion depends on. Number-picker dialogs edit speed and heart rate, and the resync button
 * converts the speed to metres per second and hands everything to the fragment. The configuring
 * flag ties a resync to later EventBus events: only while it is set is a message shown or a device
 * error reported back.
 */
package com.elterix.apexconsumer.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elterix.apexconsumer.R;
import com.elterix.apexconsumer.activity.ActivityBase;
import com.elterix.apexconsumer.bluetooth.ApexBleConnection;
import com.elterix.apexconsumer.util.UserAgeRating;
import com.elterix.apexconsumer.util.UnitConverter2;
import com.elterix.apexconsumer.util.UnitLabels;
import com.elterix.apexconsumer.viewmodel.DeviceUserViewModel;
import com.elterix.apexconsumer.model.APEXDevice;
import com.elterix.apexconsumer.model.User;
import com.elterix.apexconsumer.model.bus.ApexErrorEvent;
import com.elterix.apexconsumer.model.bus.CustomMessageEvent;
import com.elterix.apexconsumer.model.bus.WriteApexConfigEvent;
import com.elterix.apexconsumer.model.enums.ApexPairingScopeEnum;
import com.elterix.apexconsumer.model.enums.SpeedUnitsEnum;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityApexManagement extends ActivityBase implements FragmentApexPairing.PairingListener {

    /**
     * Passed to saveDeviceDetails as the mode-change flag; onResyncClicked sets it to true
     * depending on hrMode and magneticMode.
     */
    private boolean modeChanged = false;
    /**
     * Kept in step with hrMode by selectHrMode: true exactly when hrMode is 0.
     */
    private boolean magneticMode = true;

    /**
     * Created in setupPairingFragment; saving, connection checks and BLE resets are all delegated
     * to it.
     */
    private FragmentApexPairing pairingFragment;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.et_apex_name) EditText etApexName;
    @BindView(R.id.et_sprint_entry_speed) EditText etSprintEntrySpeed;
    @BindView(R.id.metric_unit) TextView metricUnit;

    @BindView(R.id.et_max_heart_rate) EditText etMaxHeartRate;
    @BindView(R.id.et_serial_code) TextView etSerialCode;
    @BindView(R.id.et_firmware_version) TextView etFirmwareVersion;
    @BindView(R.id.btn_re_sync) Button reSyncApex;
    @BindView(R.id.btn_forget_apex) TextView reForgetApex;
    @BindView(R.id.tv_progress) TextView tvProgressText;
    @BindView(R.id.include_progress_overlay) View connectingProgress;
    @BindView(R.id.apex_segmented_control_magnetic) LinearLayout segmentedMagnetic;
    @BindView(R.id.apex_segmented_control_ble) LinearLayout segmentedBLE;
    @BindView(R.id.ll_magnetic_hr_switch) LinearLayout llHrToggle;
    @BindView(R.id.button1) ImageButton SprintEntryTip;
    @BindView(R.id.button2) ImageButton HeartRateTip;

    private DeviceUserViewModel viewModel;
    /**
     * Last user delivered by the view model; while null, toDisplaySpeed returns 5.5 and
     * getSprintPickerMax returns 0.
     */
    private User user;

    /**
     * True from a valid resync click until the first CustomMessageEvent or ApexErrorEvent, or
     * until forget is clicked; the bus handlers act only while it is set.
     */
    private boolean configuring = false;
    /**
     * Local heart-rate mode, 0 for magnetic and 1 for BLE as in modeMagnetic and modeBle; the
     * device's getHrMode uses 1 for magnetic instead.
     */
    private int hrMode = 0;
    private int modeMagnetic = 0;
    private int modeBle = 1;

    /**
     * Opens a dialog with two pickers, whole part and one decimal digit, seeded from the current
     * field text; Next writes the pair back as "whole.decimal" text.
     */
    public void showSprintEntryPicker() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sprint_entry_picker, null, false);
        alertDialogBuilder.setView(view);

        // parse sprint entry speed number picker
        String[] sprintEntrySpeedWholeAndDecimal = {"0", "0"};
        // The field is expected to hold whole.decimal text, e.g. "5.5" splits into {"5", "5"};
        // with empty text both pickers start at 0.
        if(etSprintEntrySpeed.getText() != null && etSprintEntrySpeed.getText().length() > 0) {
            sprintEntrySpeedWholeAndDecimal = etSprintEntrySpeed.getText().toString().split("\\.");
        }

        NumberPicker readableSprintEntryWholeNumber = view.findViewById(R.id.pkr_sprint_entry_whole_number);
        readableSprintEntryWholeNumber.setMinValue(0);
        // The whole-number range depends on the user's speed unit, see getSprintPickerMax.
        readableSprintEntryWholeNumber.setMaxValue(getSprintPickerMax());
        readableSprintEntryWholeNumber.setValue(Integer.parseInt(sprintEntrySpeedWholeAndDecimal[0]));
        setPickerDividerColor(readableSprintEntryWholeNumber);

        NumberPicker readableSprintEntryDecimalNumber = view.findViewById(R.id.pkr_sprint_entry_decimal_number);
        readableSprintEntryDecimalNumber.setMinValue(0);
        readableSprintEntryDecimalNumber.setMaxValue(9);
        readableSprintEntryDecimalNumber.setValue(Integer.parseInt(sprintEntrySpeedWholeAndDecimal[1]));
        setPickerDividerColor(readableSprintEntryDecimalNumber);

        // show() builds and displays the dialog; the returned dialog goes to the Next listener so
        // it can dismiss itself.
        AlertDialog alertDialog = alertDialogBuilder.show();

        TextView tvNext = view.findViewById(R.id.tv_btn_sprint_entry_next);

        tvNext.setOnClickListener(getSprintEntryOnClickListener(readableSprintEntryWholeNumber, readableSprintEntryDecimalNumber, alertDialog));

    }

    /**
     * Despite its name, converts a speed typed in the user's unit back to metres per second by
     * dividing by a fixed factor; the result is what onResyncClicked saves.
     */
    private double toDisplaySpeed(double sprintEntrySpeed){
        double result = Double.NaN;
        if(user != null){
            // getUserSpeedUnit is used as an index into SpeedUnitsEnum.values(), so it must be a
            // valid ordinal.
            if (SpeedUnitsEnum.values()[user.getUserSpeedUnit()] == SpeedUnitsEnum.METERS_PER_SECOND) {
               result = sprintEntrySpeed;
            }else if (SpeedUnitsEnum.values()[user.getUserSpeedUnit()] == SpeedUnitsEnum.MILES_PER_HOUR) {
                // e.g. 12.3 mph / 2.237 gives about 5.50 m/s.
                sprintEntrySpeed = sprintEntrySpeed/2.237;
                result = sprintEntrySpeed;
            }else if (SpeedUnitsEnum.values()[user.getUserSpeedUnit()] == SpeedUnitsEnum.KILOMETERS_PER_HOUR) {
                sprintEntrySpeed = sprintEntrySpeed/3.6;
                result = sprintEntrySpeed;
            }else if (SpeedUnitsEnum.values()[user.getUserSpeedUnit()] == SpeedUnitsEnum.YARDS_PER_SECOND) {
                sprintEntrySpeed = sprintEntrySpeed/1.094;
                result = sprintEntrySpeed;
            }
            else{
                // An unmatched unit, like a missing user below, falls back to 5.5.
                result = 5.5;
            }
        }else{
            result = 5.5;
        }
        return result;
    }

    /**
     * Upper bound of the whole-number speed picker per unit; each value is 9 m/s in that unit
     * rounded up, e.g. 9 × 2.237 = 20.1 gives 21 mph and 9 × 3.6 = 32.4 gives 33 km/h.
     */
    private int getSprintPickerMax(){
        int result;
        if(user != null){
            if (SpeedUnitsEnum.values()[user.getUserSpeedUnit()] == SpeedUnitsEnum.METERS_PER_SECOND) {
                result = 9;
            }else if (SpeedUnitsEnum.values()[user.getUserSpeedUnit()] == SpeedUnitsEnum.MILES_PER_HOUR) {
                result = 21;
            }else if (SpeedUnitsEnum.values()[user.getUserSpeedUnit()] == SpeedUnitsEnum.KILOMETERS_PER_HOUR) {
                result = 33;
            }else if (SpeedUnitsEnum.values()[user.getUserSpeedUnit()] == SpeedUnitsEnum.YARDS_PER_SECOND) {
                result = 10;
            }
            else{
                result = 9;
            }
        }else{
            // With no user loaded, the whole-number picker is limited to 0.
            result = 0;
        }
        return result;
    }

    /**
     * Recolours a picker's selection divider by replacing a non-public framework field, found by
     * reflection, with a ColorDrawable; does nothing for null.
     */
    private static void setPickerDividerColor(NumberPicker picker) {
        if (picker == null) return;

        final int count = picker.getChildCount();
        for (int i = 0; i < count; i++) {
            try {
                // If the field cannot be found or set, the exception is logged as a warning and
                // the picker keeps its default divider.
                Field dividerField = picker.getClass().getDeclaredField("mSelectionDivider");
                dividerField.setAccessible(true);
                ColorDrawable colorDrawable = new ColorDrawable(picker.getResources().getColor(R.color.divider_background));
                dividerField.set(picker, colorDrawable);
                picker.invalidate();

            } catch (Exception e) {
                Log.w("setDividerColor", e);
            }
        }
    }

    /**
     * Opens a 60 to 220 picker seeded from the current field text; Next writes the chosen value
     * back.
     */
    private void showMaxHeartRatePicker() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_max_heart_rate_picker, null, false);
        alertDialogBuilder.setView(view);

        //parse max heart rate.
        String maxHeartRate = new String();
        if(etMaxHeartRate.getText().toString() != null){
             maxHeartRate = etMaxHeartRate.getText().toString();
        }

        NumberPicker readableMaxHeartRateWholeNumber = view.findViewById(R.id.pkr_max_heart_rate_whole_number);
        readableMaxHeartRateWholeNumber.setMinValue(60);
        readableMaxHeartRateWholeNumber.setMaxValue(220);
        // With empty text the picker keeps its own starting value; otherwise the text must parse
        // as an integer.
        if(!maxHeartRate.isEmpty()){
            readableMaxHeartRateWholeNumber.setValue(Integer.parseInt(maxHeartRate));
        }

        AlertDialog alertDialog = alertDialogBuilder.show();

        TextView tvNext = view.findViewById(R.id.max_heart_rate_next);

        tvNext.setOnClickListener(setMaxHeartRateOnClickListener(readableMaxHeartRateWholeNumber, alertDialog));
    }

    /**
     * Writes plain integer text, which onResyncClicked later parses with Integer.parseInt.
     */
    private View.OnClickListener setMaxHeartRateOnClickListener(NumberPicker readableMaxHeartRateWholeNumber, AlertDialog alertDialog){
        return view -> {
            etMaxHeartRate.setText(Integer.toString(readableMaxHeartRateWholeNumber.getValue()));
            alertDialog.dismiss();
        };
    }

    /**
     * Produces text such as "5.5", the whole.decimal form that showSprintEntryPicker splits and
     * onResyncClicked parses as a double.
     */
    private View.OnClickListener getSprintEntryOnClickListener(NumberPicker readableSprintEntryWholeNumber, NumberPicker readableSprintEntryDecimalNumber, AlertDialog alertDialog){
        return view -> {
            // set sprint entry speed text value
            etSprintEntrySpeed.setText(readableSprintEntryWholeNumber.getValue() + "." + readableSprintEntryDecimalNumber.getValue());
            alertDialog.dismiss();
        };
    }

    /**
     * Shows the progress overlay with the given text and a pulsing icon, or hides it; the work is
     * posted to the UI thread so callers on any thread can use it.
     */
    @Override
    public void onDeviceResetRequested(boolean show, String action) {
        Log.e("BleTest", "showProgressView: " + show);
        runOnUiThread(() -> {
            if (show) {
                tvProgressText.setText(action);
                connectingProgress.setVisibility(View.VISIBLE);
                ImageView progressPulsingView = connectingProgress.findViewById(R.id.iv_hr_connecting_icon);
                Animation pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.pulse);
                progressPulsingView.startAnimation(pulseAnimation);
            } else {
                connectingProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Validates that name, speed and heart rate are filled in; if so, shows the configuring
     * overlay and passes the converted values to the pairing fragment's saveDeviceDetails.
     */
    private void onResyncClicked(View view) {
        // Call FragmentApexPairing's saveDeviceDetails method
        if(etApexName.getText().toString().equals("") || etSprintEntrySpeed.getText().toString().equals("") ||
        etMaxHeartRate.getText().toString().equals("")){
            // Each empty field gets its own toast, so up to three can appear.
            if(etApexName.getText().toString().equals("")){
                Toast apexError  = Toast.makeText(this, getResources().getString(R.string.invalid_apex_name_msg), Toast.LENGTH_SHORT);
                apexError.show();
            }
            if(etSprintEntrySpeed.getText().toString().equals("")){
                Toast sprintEntryError = Toast.makeText(this, getResources().getString(R.string.invalid_sprint_entry_speed), Toast.LENGTH_SHORT);
                sprintEntryError.show();
            }
            if(etMaxHeartRate.getText().toString().equals("")){
                Toast maxHeartRateError = Toast.makeText(this, getResources().getString(R.string.invalid_max_heart_rate), Toast.LENGTH_SHORT);
                maxHeartRateError.show();
            }
        }else{
            // Arms the bus handlers so the outcome of this save is shown or reported.
            configuring = true;
            if((hrMode==1 && !magneticMode) || (hrMode == 0 && magneticMode)){
                modeChanged = true;
            }
            Log.e("BleTest", "resyncApex button");
            onDeviceResetRequested(true, getResources().getString(R.string.configuring));
            onDeviceResetRequested(true, getResources().getString(R.string.configuring));
            // The field holds the user's unit; toDisplaySpeed turns it into metres per second,
            // e.g. 19.8 km/h / 3.6 = 5.5.
            double convertedSpeed = toDisplaySpeed(Double.parseDouble(etSprintEntrySpeed.getText().toString()));
            int maxHeartRateInt = Integer.parseInt(etMaxHeartRate.getText().toString());
            pairingFragment.saveDeviceDetails(etApexName.getText().toString(), convertedSpeed, maxHeartRateInt, modeChanged);
        }
    }

    /**
     * Clears configuring so later bus events are not treated as a save result, shows the resetting
     * overlay and asks the fragment to check the APEX connection.
     */
    private void onForgetApexClicked(View view) {
        configuring = false;
        Log.e("BleTest", "reforget");
        onDeviceResetRequested(true, getResources().getString(R.string.resetting));
        if(pairingFragment != null){
            pairingFragment.checkApexConnection();
        }
    }

    private void onMagneticSegmentClicked( View view ) {
        selectHrMode(modeMagnetic);
    }

    private void onBleSegmentClicked( View view ) {
        selectHrMode(modeBle);
    }

    private void onNavigateBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Fills the screen from the view model: device changes go to onApexDeviceChanged, and two
     * observers on loadUser() fill the speed and heart-rate fields; all are tied to this
     * activity's lifecycle.
     */
    private void observeViewModel() {

        viewModel.getDevice().observe(this, this::onApexDeviceChanged);

        viewModel.loadUser().observe(this, this::applySprintEntrySpeed);
        viewModel.loadUser().observe(this, this::applyMaxHeartRate);
    }

    private void onApexDeviceChanged(APEXDevice device) {
        if (device != null) {
            populateFromDevice(device);
        }
    }

    /**
     * Stores the user for later conversions, shows its sprint entry speed in the user's unit and
     * sets the unit label.
     */
    private void applySprintEntrySpeed(User user) {
        // convert user sprint entry speed into their configured units.
            if(user != null) {
                this.user = user;
                // UnitConverter2 converts the stored speed into the chosen unit; resync converts
                // it back with toDisplaySpeed.
                etSprintEntrySpeed.setText(String.valueOf(UnitConverter2.convertSpeed(user.getUserSprintEntrySpeed(), SpeedUnitsEnum.values()[user.getUserSpeedUnit()])));
                metricUnit.setText(String.format("%s", UnitLabels.getSpeedLabel(SpeedUnitsEnum.values()[user.getUserSpeedUnit()], this)));
                etSprintEntrySpeed.setHint(getResources().getString(R.string.sprint_entry_speed));
            }
    }

    /**
     * Stores the user and shows its maximum heart rate as integer text, the form
     * showMaxHeartRatePicker parses.
     */
    private void applyMaxHeartRate(User user) {
        if (user != null) {
            this.user = user;
            etMaxHeartRate.setText(String.valueOf(user.getUserMaxHeartRate()));
            etMaxHeartRate.setHint(getResources().getString(R.string.max_heart_rate));
        }
    }

    /**
     * Builds the screen in dependency order: layout, view binding, bus registration, pairing
     * fragment, view model, toolbar, then click listeners.
     */
    @Override
    public void onCreate( Bundle savedInstanceState ) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_apex_management);
        // Must follow setContentView, since binding looks up the @BindView fields in the inflated
        // layout and every later step uses them.
        ButterKnife.bind(this);
        // Enables the @Subscribe handlers below; matched by unregister in onDestroy.
        EventBus.getDefault().register(this);

        setupPairingFragment();

        // observeViewModel needs this field; the fragment transaction above is only scheduled by
        // commit(), so its callbacks come after this assignment.
        viewModel = ViewModelProviders.of(this).get(DeviceUserViewModel.class);

        setupToolbar();

        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.img_icon_custom_back_white);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Routes the up arrow through onBackPressed so the fragment's BLE connection is reset
        // before leaving.
        toolbar.setNavigationOnClickListener(view -> onNavigateBackClicked(view));
    }

    /**
     * Creates the pairing fragment in CONFIGURE_APEX scope, registers this activity for its
     * callbacks and puts it in apex_pairing_layout, replacing any fragment there.
     */
    private void setupPairingFragment() {
        pairingFragment = FragmentApexPairing.newInstance(ApexPairingScopeEnum.CONFIGURE_APEX.toString(), null);
        pairingFragment.setListener(this);

        // add pairing fragment to ApexManagement layout
        getSupportFragmentManager().beginTransaction().replace(R.id.apex_pairing_layout, pairingFragment).commit();
    }

    private void bindClickListeners() {
        etSprintEntrySpeed.setOnClickListener(this::onSprintEntryClicked);
        etMaxHeartRate.setOnClickListener(this::onMaxHeartRateClicked);
        reSyncApex.setOnClickListener(this::onResyncClicked);
        reForgetApex.setOnClickListener(this::onForgetApexClicked);
        segmentedMagnetic.setOnClickListener(this::onMagneticSegmentClicked);
        segmentedBLE.setOnClickListener(this::onBleSegmentClicked);
    }

    private void onSprintEntryClicked(View v) {
        showSprintEntryPicker();
    }

    private void onMaxHeartRateClicked(View v) {
        showMaxHeartRatePicker();
    }

    /**
     * Shows the device's name, serial and firmware, selects the matching heart-rate mode and, for
     * supported hardware, reveals the mode toggle.
     */
    private void populateFromDevice(APEXDevice device) {
        etApexName.setText(device.getApexDeviceName());
        // e.g. an id of 0xab12 is shown as "AB12".
        etSerialCode.setText(Long.toHexString(device.getApex48Id()).toUpperCase());
        // The cast drops any fractional part of the main firmware version.
        etFirmwareVersion.setText(String.valueOf((long) device.getFirmwareVersionMain()));

        // Device mode 1 selects local magnetic mode 0; any other device value selects BLE.
        if(device.getHrMode() == 1){
            selectHrMode(modeMagnetic);
        }else{
            selectHrMode(modeBle);
        }

        // Shown only for major version 1 with key version 17 or higher; nothing here hides it
        // again.
        if(device.getDeviceVersionMajor() == 1 && device.getDeviceKeyVersion() >= 17){
            llHrToggle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mode 0 selects magnetic, any other value BLE; updates hrMode and magneticMode together and
     * swaps the segment backgrounds to show the choice.
     */
    private void selectHrMode(int hrModeNew) {
        if(hrModeNew == 0){
            hrMode = hrModeNew;
            magneticMode = true;
            segmentedMagnetic.setBackground(getResources().getDrawable(R.drawable.shape_segmented_left_selected, getApplicationContext().getTheme()));
            segmentedBLE.setBackground(getResources().getDrawable(R.drawable.shape_segmented_right_unselected, getApplicationContext().getTheme()));
        }else{
            hrMode = hrModeNew;
            magneticMode = false;
            segmentedMagnetic.setBackground(getResources().getDrawable(R.drawable.shape_segmented_left_unselected, getApplicationContext().getTheme()));
            segmentedBLE.setBackground(getResources().getDrawable(R.drawable.shape_segmented_right_selected, getApplicationContext().getTheme()));
        }
    }

    /**
     * Device and user data are observed only after the fragment reports a connection.
     */
    @Override
    public void onDeviceConnected(ApexBleConnection connection) {
        observeViewModel();
    }

    @Override
    public void onPairingFinished() {
        finish();
    }

    @Override
    public void onDeviceConfigured(ApexBleConnection connection) {}

    @Override
    public void onMessage(String message) { }

    private void showMessageToast(CustomMessageEvent mode) {
        Toast mhrError  = Toast.makeText(this, mode.getMessage(), Toast.LENGTH_SHORT);
        mhrError.show();
    }

    /**
     * Shows the first message that arrives after a resync, then clears configuring so later
     * messages are ignored.
     */
    @Subscribe
    public void onMessageEventReceived(CustomMessageEvent mode) {
        if(configuring){
            // EventBus delivers on the posting thread by default, so the toast is moved to the UI
            // thread.
            runOnUiThread(() -> showMessageToast(mode));
            configuring = false;
        }
    }

    /**
     * On a device error during a resync, clears configuring, gives the fragment empty device info
     * and posts a WriteApexConfigEvent(true).
     */
    @Subscribe
    public void onApexErrorReceived(ApexErrorEvent mode) {
        if(mode.isApexReceivedError() && configuring){
            configuring = false;
            pairingFragment.onDeviceInfoLoaded(null, null, null);
            WriteApexConfigEvent apexError = new WriteApexConfigEvent(true);
            EventBus.getDefault().post(apexError);
        }
    }

    /**
     * Shows the maximum heart rate explanation in a tooltip above button2.
     */
    public void HrToolTipPopupWindow(View v) {
        ImageButton button = (ImageButton) findViewById(R.id.button2);

        Tooltip.Builder builder = new Tooltip.Builder(101);
        builder.anchor(button, Tooltip.Gravity.TOP);

        Tooltip.ClosePolicy overlay = new Tooltip.ClosePolicy();
        overlay.insidePolicy(true, false);
        overlay.outsidePolicy(true, false);
        // The tooltip closes on a touch inside or outside it, or by itself after 4000 ms.
        builder.closePolicy(overlay, 4000L);

        builder.activateDelay(900L);
        builder.showDelay(400L);
        builder.text(getResources().getString(R.string.max_heart_rate_explanation));
        builder.withStyleId(R.style.ToolTipLayoutCustomisedStyle);
        builder.maxWidth(900);
        builder.withArrow(true);
        builder.withOverlay(true);

        builder.build();
        Tooltip.make(this, builder).show();
    }

    /**
     * Shows the sprint entry speed recommendation in a tooltip above button1, with the same timing
     * and close rules as the heart-rate tooltip.
     */
    public void SprintEntrySpeedToolTipPopupWindow(View v) {
        ImageButton button1 = (ImageButton) findViewById(R.id.button1);

        Tooltip.Builder builder1 = new Tooltip.Builder(101);
        builder1.anchor(button1, Tooltip.Gravity.TOP);

        Tooltip.ClosePolicy overlay1 = new Tooltip.ClosePolicy();
        overlay1.insidePolicy(true, false);
        overlay1.outsidePolicy(true, false);
        builder1.closePolicy(overlay1, 4000L);

        builder1.activateDelay(900L);
        builder1.showDelay(400L);
        // The text is formatted with the age multiplier of the stored user.
        String sprintEntryTip1 =  String.format(getResources().getString(R.string.sprint_entry_speed_change_sprint_recommendation_popup), UserAgeRating.getAgeMultiplier(user));
        builder1.text(sprintEntryTip1);
        builder1.withStyleId(R.style.ToolTipLayoutCustomisedStyle);
        builder1.maxWidth(900);
        builder1.withArrow(true);
        builder1.withOverlay(true);

        builder1.build();
        Tooltip.make(this, builder1).show();
    }

    /**
     * Resets the fragment's BLE connection before the default back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if(pairingFragment != null){
            pairingFragment.resetBleConnection();
        }
        super.onBackPressed();
    }
}
